package vellabex.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The media attributes of a call. The device's native layer builds and fills it through the
 * no-arg constructor; the Java side only passes it between the call service and the app (IFvlCall
 * getMediaProfile/updateMediaProfile). No attribute is read or set from Java, so none is declared
 * here and nothing is written to a parcel.
 */
public class FvlMediaProfile implements Parcelable {

    public FvlMediaProfile() {
    }

    private FvlMediaProfile(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields: createFromParcel reads nothing back either.
    }

    @Override
    public String toString() {
        return "FvlMediaProfile{}";
    }

    public static final Creator<FvlMediaProfile> CREATOR = new Creator<FvlMediaProfile>() {
        @Override
        public FvlMediaProfile createFromParcel(Parcel source) {
            return new FvlMediaProfile(source);
        }

        @Override
        public FvlMediaProfile[] newArray(int size) {
            return new FvlMediaProfile[size];
        }
    };
}
