/*
 * Holds four long timing values for a call and lets them be copied, compared and sent through an
 * Android Parcel. compareTo is used as an equality check rather than an ordering: it returns 1
 * when every field matches, 0 when any differs (logging each difference) and -1 for a null
 * argument. FvlCallProfile clones, compares and parcels its call time through these methods, so
 * the field order in writeToParcel and readFromParcel must stay the same.
 */
package vellabex.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.util.FvlLogger;

/**
 * Call time information
 */
public class FvlCallTime implements Parcelable, Comparable<FvlCallTime>
{

    /* end time */
    private long mEndTime = 0;

    /* create tick */
    private long mCreateTick = 0;

    /* start tick */
    private long mStartTick = 0;

    /* end tick */
    private long mEndTick = 0;

    /**
     * Used only by compareTo to log each field that differs.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlCallTime.class.getSimpleName(), 3);

    public FvlCallTime() {}

    /**
     * Fields are filled in the same order writeToParcel wrote them.
     */
    public FvlCallTime(final Parcel source) {
        readFromParcel(source);
    }

    public FvlCallTime(final FvlCallTime time) {
        copyFrom(time);
    }

    /**
     * Copies all four primitives, so the two objects share no state; a null argument throws
     * NullPointerException.
     */
    public void copyFrom(final FvlCallTime that) {
        mEndTime = that.mEndTime;
        mCreateTick = that.mCreateTick;
        mStartTick = that.mStartTick;
        mEndTick = that.mEndTick;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public long getCreateTick() {
        return mCreateTick;
    }

    public long getStartTick() {
        return mStartTick;
    }

    public long getEndTick() {
        return mEndTick;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("\tFvlCallTime {");

        sb.append(" EndTime: ").append(mEndTime);
        sb.append(" CreateTick: ").append(mCreateTick);
        sb.append(" StartTick: ").append(mStartTick);
        sb.append(" EndTick: ").append(mEndTick);

        sb.append(" }\n");
        return sb.toString();
    }

    /**
     * All four checks run without stopping early, so every changed field is logged. For example,
     * matching end times but start ticks of 5 and 7 log one StartTick warning and return 0.
     * FvlCallProfile treats any result other than 1 as a change.
     */
    public int compareTo(final FvlCallTime rhs) {
        if (rhs == null) {
            return -1;
        }

        boolean isChanged = true;

        if (this.mEndTime != rhs.mEndTime) {
            logger.w("compareTo: EndTime changed: " + this.mEndTime + " ==> "
                    + rhs.mEndTime);
            isChanged = false;
        }

        if (this.mCreateTick != rhs.mCreateTick) {
            logger.w("compareTo: CreateTick changed: " + this.mCreateTick + " ==> "
                    + rhs.mCreateTick);
            isChanged = false;
        }

        if (this.mStartTick != rhs.mStartTick) {
            logger.w("compareTo: StartTick changed: " + this.mStartTick + " ==> "
                    + rhs.mStartTick);
            isChanged = false;
        }

        if (this.mEndTick != rhs.mEndTick) {
            logger.w("compareTo: EndTick changed: " + this.mEndTick + " ==> "
                    + rhs.mEndTick);
            isChanged = false;
        }

        return isChanged ? 1 : 0;
    }

    public FvlCallTime clone() {
        return new FvlCallTime(this);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is EndTime, CreateTick, StartTick, EndTick; readFromParcel depends on it.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.mEndTime);
        dest.writeLong(this.mCreateTick);
        dest.writeLong(this.mStartTick);
        dest.writeLong(this.mEndTick);
    }

    public void readFromParcel(final Parcel source) {
        this.mEndTime = source.readLong();
        this.mCreateTick = source.readLong();
        this.mStartTick = source.readLong();
        this.mEndTick = source.readLong();
    }

    /**
     * Parcel.readParcelable uses this creator, as FvlCallProfile.readFromParcel does for its call
     * time.
     */
    public static final Parcelable.Creator<FvlCallTime> CREATOR =
        new Parcelable.Creator<FvlCallTime>()
    {

        public FvlCallTime createFromParcel(final Parcel source) {
            return new FvlCallTime(source);
        }

        public FvlCallTime[] newArray(final int size) {
            return new FvlCallTime[size];
        }
    };
}
