/*
 * Parcelable width and height pair with value equality. It is written to a Parcel as two ints in
 * the order width, then height. FvlMediaCapabilities uses it for its resolution lists.
 */
package vellabex.api.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The size of capabilities Info.
 */
public class FvlSize implements Parcelable {
    public int width;
    public int height;

    /**
     * Width and height both start at 0.
     */
    public FvlSize() {
    }

    public FvlSize(int w, int h) {
        width = w;
        height = h;
    }

    public FvlSize(FvlSize size) {
        copyFrom(size);
    }

    public FvlSize(Parcel source) {
        readFromParcel(source);
    }

    /**
     * size must not be null. Both values are copied.
     */
    public void copyFrom(FvlSize size) {
        width = size.width;
        height = size.height;
    }

    @Override
    public boolean equals(Object object) {
        boolean ret = false;

        if (object instanceof FvlSize) {
            FvlSize size = (FvlSize) object;
            ret = (width == size.width) && (height == size.height);
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // Matches equals because it uses the same two fields. For example, 320x240 gives
        // 31*320+240 = 10160.
        return 31 * width + height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads width, then height, so the two must keep the same order.
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public void readFromParcel(Parcel source) {
        width = source.readInt();
        height = source.readInt();
    }

    public Object clone() {
        // Returns a new FvlSize built through the copy constructor, not through Object.clone.
        return new FvlSize(this);
    }

    public static final Parcelable.Creator<FvlSize> CREATOR = new Parcelable.Creator<FvlSize>() {
        public FvlSize createFromParcel(Parcel in) {
            return new FvlSize(in);
        }

        public FvlSize[] newArray(int size) {
            return new FvlSize[size];
        }
    };
}
