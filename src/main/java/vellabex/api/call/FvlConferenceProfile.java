package vellabex.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.util.FvlLogger;

/**
 * Conference snapshot that can be parcelled; INVALID (-1) marks fields that were never set.
 */
public class FvlConferenceProfile implements Parcelable {
    private static FvlLogger logger =
        FvlLogger.getLogger(FvlConferenceProfile.class.getSimpleName(), 3);

    /*************************************************************************
     *
     * Inner class or interface declarations
     *
     *************************************************************************/
    public static final Parcelable.Creator<FvlConferenceProfile> CREATOR =
        new Parcelable.Creator<FvlConferenceProfile>() {
        public FvlConferenceProfile createFromParcel(Parcel in) {
            return new FvlConferenceProfile(in);
        }

        public FvlConferenceProfile[] newArray(int size) {
            return new FvlConferenceProfile[size];
        }
    };

    /*************************************************************************
     *
     * Constants definitions
     *
     *************************************************************************/
    public static final int INVALID = -1;
    /* The number of max supported call channel */
    public static final int MAX_CALL_CHAN = 10;

    /*************************************************************************
     *
     * Variable definitions
     *
     *************************************************************************/
    /*
     * conf internal id
     */
    private int mConfId;

    /*
     * host call
     */
    private int mHostCall;

    /*
     * call profiles
     */
    private int[] mCalls = new int[MAX_CALL_CHAN];

    /*
     * conf state
     */
    private int mConfState;

    /*************************************************************************
     *
     * Constructors
     *
     *************************************************************************/
    public FvlConferenceProfile() {
        // All three fields start at INVALID; getState() then returns null, since State has no
        // value for -1.
        mConfId = INVALID;
        mHostCall = INVALID;
        mConfState = INVALID;
    }

    /**
     * Construct a FvlConferenceProfile object from the given parcel.
     *
     * @param source The parcel to read the call from.
     */
    public FvlConferenceProfile(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Construct a {@link FvlConferenceProfile} object from the given source.
     *
     * @param info The other {@code FvlConferenceProfile}
     *
     */
    public FvlConferenceProfile(FvlConferenceProfile info) {
        // Reads from info without a null check, so a null argument throws NullPointerException.
        copyFrom(info);
    }

    /**
     * Copy the fields from another {@code FvlConferenceProfile} instance.
     *
     * @param other The other FvlConferenceProfile
     */
    public void copyFrom(FvlConferenceProfile other) {
        // mCalls is not copied, so a copy keeps its own array of MAX_CALL_CHAN zeros.
        this.mConfId= other.mConfId;
        this.mHostCall= other.mHostCall;
        this.mConfState= other.mConfState;
    }

    public int getId() {
        return mConfId;
    }

    public int getHostId() {
        return mHostCall;
    }

    public FvlConference.State getState() {
        // Returns null for any number outside 0 to 2, including INVALID.
        return FvlConference.State.valueOf(mConfState);
    }

    /**
     * The opening brace is never closed in the output.
     */
    public String toString() {
        final int length = 1024;
        StringBuilder builder = new StringBuilder(length);
        builder.append("\n\tFvlConferenceProfile = {");
        builder.append(" ConfId: ").append(mConfId);
        builder.append(" HostCall: ").append(mHostCall);
        builder.append(" ConfState: ").append(mConfState);

        return builder.toString();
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
        dest.writeInt(mConfId);
        dest.writeInt(mHostCall);
        // Written with its length; createIntArray in readFromParcel reads it back in the same
        // position.
        dest.writeIntArray(mCalls);
        dest.writeInt(mConfState);
    }

    public void readFromParcel(Parcel source) {
        mConfId = source.readInt();
        mHostCall = source.readInt();
        // Replaces the array with whatever length was sent, or null if null was written.
        mCalls = source.createIntArray();
        mConfState = source.readInt();
    }

    /**
     * Creates a copy of this {@link FvlConferenceProfile}.
     *
     * @return The newly created {@link FvlConferenceProfile}.
     */
    public FvlConferenceProfile clone() {
        // Shallow in content: mCalls is not carried over (see copyFrom).
        return new FvlConferenceProfile(this);
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj The reference object with which to compare this object.
     *
     * @return {@code true} if this object is the same as the obj, {@code false}
     *         otherwise.
     *
     * @see #hashCode()
     * @see java.util.Hashtable
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj)
            result = true;
        else
        if (!(obj instanceof FvlConferenceProfile))
            result = false;
        else {
            FvlConferenceProfile target = (FvlConferenceProfile)obj;

            // Equality depends on mConfId alone; host, calls and state are ignored, as in hashCode.
            if (this.mConfId != target.mConfId)
                result = false;
            else
                result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return mConfId;
    }
}
