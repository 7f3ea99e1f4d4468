/*
 * Parcelable pair of int bounds, mMin and mMax, with value equality. It is written to a Parcel as
 * two ints in the order min, then max. No check ties mMin to mMax.
 */
package vellabex.api.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The specific range of media Info.
 */
public class FvlRange implements Parcelable {

    public int mMin;
    public int mMax;

    /**
     * Both bounds start at 0.
     */
    public FvlRange() {
    }

    public FvlRange(int min, int max) {
        this.mMin = min;
        this.mMax = max;
    }

    public FvlRange(FvlRange range) {
        copyFrom(range);
    }

    public FvlRange(Parcel source) {
        readFromParcel(source);
    }

    /**
     * range must not be null. Both bounds are copied by value.
     */
    public void copyFrom(FvlRange range) {
        this.mMin = range.mMin;
        this.mMax = range.mMax;
    }

    @Override
    public boolean equals(Object object) {
        boolean ret = false;

        if (object instanceof FvlRange) {
            FvlRange range = (FvlRange) object;
            ret = (this.mMin == range.mMin) && (this.mMax == range.mMax);
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // Matches equals because it uses the same two fields. For example, min 3000 and max 15000
        // give 31*3000+15000 = 108000, and int overflow just wraps.
        return 31 * mMin + mMax;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads the bounds back in this same order, so the two must stay in step.
        dest.writeInt(this.mMin);
        dest.writeInt(this.mMax);
    }

    public void readFromParcel(Parcel source) {
        this.mMin = source.readInt();
        this.mMax = source.readInt();
    }

    public Object clone() {
        // Builds a new range through the copy constructor instead of calling Object.clone.
        return new FvlRange(this);
    }

    public static final Parcelable.Creator<FvlRange> CREATOR = new Parcelable.Creator<FvlRange>() {
        public FvlRange createFromParcel(Parcel in) {
            return new FvlRange(in);
        }

        public FvlRange[] newArray(int size) {
            return new FvlRange[size];
        }
    };
}
