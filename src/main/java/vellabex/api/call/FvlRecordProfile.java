package vellabex.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.util.FvlLogger;

/**
 * {@code FvlRecordProfile} contains all the information about {@code FvlCall}
 * recording.
 *
 * {@hide}
 */
public class FvlRecordProfile implements Parcelable {
    /**
     * Snapshot of call recording; the time values are stored and compared but not interpreted
     * here.
     */
    private static FvlLogger logger =
        FvlLogger.getLogger(FvlRecordProfile.class.getSimpleName(), 3);

    /*************************************************************************
     *
     * Variable definitions
     *
     *************************************************************************/
    private int mState = FvlCall.RecordState.INVALID.value();
    private String mFileName = "";
    private long mEndTime = 0;
    private long mStartTick = 0;
    private long mEndTick = 0;

    /**
     * The Parcel constructor relies on readFromParcel matching writeToParcel's order.
     */
    public static final Parcelable.Creator<FvlRecordProfile> CREATOR =
        new Parcelable.Creator<FvlRecordProfile>() {
        public FvlRecordProfile createFromParcel(Parcel in) {
            return new FvlRecordProfile(in);
        }

        public FvlRecordProfile[] newArray(int size) {
            return new FvlRecordProfile[size];
        }
    };

    /*************************************************************************
     *
     * Constructors
     *
     *************************************************************************/

    /**
     * Dummy Constructor.
     */
    public FvlRecordProfile() {
    }

    /**
     * Construct a {@code FvlRecordProfile} from the given source.
     *
     * @param source The parcel to read the {@code FvlRecordProfile}.
     */
    public FvlRecordProfile(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Construct a {@code FvlRecordProfile} from another {@code FvlRecordProfile}.
     *
     * @param other The other {@code FvlRecordProfile} instance.
     */
    public FvlRecordProfile(FvlRecordProfile other) {
        copyFrom(other);
    }

    /**
     * Copy the fields from another {@code FvlRecordProfile} instance.
     *
     * @param other The other {@code FvlRecordProfile} instance.
     */
    public void copyFrom(FvlRecordProfile other) {
        mState = other.mState;
        mFileName = other.mFileName;
        mEndTime = other.mEndTime;
        mStartTick = other.mStartTick;
        mEndTick = other.mEndTick;
    }

    /** Returns the record state.
     *
     * @return RecordState
     */
    public FvlCall.RecordState getState() {
        // May return null for an unknown number, which toString() would then dereference.
        return FvlCall.RecordState.valueOf(mState);
    }

    /** Returns the file name for this RecordProfile.
     *
     *  @return The file name of the record.
     */
    public String getFileName() {
        return mFileName;
    }

    /** Returns the end time of the recording.
     *
     *  @return End time.
     */
    public long getEndTime() {
        return mEndTime;
    }

    /** Returns the start tick of this recording.
     *
     *  @return The start tick of this recording.
     */
    public long getStartTick() {
        return mStartTick;
    }

    /** Returns the end tick of this recording.
     *
     *  @return The end tick of this recording.
     */
    public long getEndTick() {
        return mEndTick;
    }

    /**
     * Returns the string representation contains only the name and value
     * for all variables of this class.
     *
     * @return String Text representation of this {@code FvlRecordProfile}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\tFvlRecordProfile {");
        builder.append(" State: ").append(getState().toString());
        builder.append(" FileName: ").append(mFileName);
        builder.append(" EndTime: ").append(mEndTime);
        builder.append(" StartTick: ").append(mStartTick);
        builder.append(" EndTick: ").append(mEndTick);
        builder.append(" }").append("\n");

        return builder.toString();
    }

    /**
     * Compares the state of this {@code FvlRecordProfile} with another and
     * logs every field that differs.
     *
     * @param that The other {@code FvlRecordProfile} to compare to.
     * @return 1 if they are the same, 0 if any field differs,
     *         -1 if 'that' is null.
     */
    public int compareTo(FvlRecordProfile that) {
        int result = 1;
        if (that == null) {
            result = -1;
        } else {
            if (!(this.mState == that.mState)) {
                logger.w("compareTo: State changed: " +
                    FvlCall.RecordState.valueOf(this.mState) + " ==> " +
                    FvlCall.RecordState.valueOf(that.mState));
                result = 0;
            }
            // Unlike FvlNumberProfile, a null name here always counts as changed, even when both
            // are null.
            if (!(this.mFileName != null && that.mFileName != null &&
                this.mFileName.equals(that.mFileName))) {
                logger.w("compareTo: FileName changed: " +
                    this.mFileName + " ==> " + that.mFileName);
                result = 0;
            }
            if (!(this.mEndTime == that.mEndTime)) {
                logger.w("compareTo: EndTime changed: " +
                    this.mEndTime + " ==> " + that.mEndTime);
                result = 0;
            }
            if (!(this.mStartTick == that.mStartTick)) {
                logger.w("compareTo: StartTick changed: " +
                    this.mStartTick + " ==> " + that.mStartTick);
                result = 0;
            }
            if (!(this.mEndTick == that.mEndTick)) {
                logger.w("compareTo: EndTick changed: " +
                    this.mEndTick + " ==> " + that.mEndTick);
                result = 0;
            }
        }
        return result;
    }

    /**
     * Describe the type of special {@link android.os.Parcelable} marshalled
     * objects.
     *
     * @return A bitmask indicating the set of special object types marshalled
     *         by this Parcelable object instance. Values are either 0 or
     *         {@link #CONTENTS_FILE_DESCRIPTOR}.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *        May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is int, string, then three longs; readFromParcel must keep it.
        dest.writeInt(mState);
        dest.writeString(mFileName);
        dest.writeLong(mEndTime);
        dest.writeLong(mStartTick);
        dest.writeLong(mEndTick);
    }

    /**
     * This is the separate implementation of classic Parcelable.Creator.
     * It must also be used to construct this object.
     */
    public void readFromParcel(Parcel source) {
        mState = source.readInt();
        // May set mFileName to null, which compareTo then reports as changed.
        mFileName = source.readString();
        mEndTime = source.readLong();
        mStartTick = source.readLong();
        mEndTick = source.readLong();
    }

    /**
     * Creates a copy of this {@code FvlRecordProfile}.
     *
     * @return The newly created {@code FvlRecordProfile}.
     */
    public FvlRecordProfile clone() {
        // Copies every field; the file name string reference is shared.
        return new FvlRecordProfile(this);
    }
}
