package vellabex.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.util.FvlLogger;

/**
 * A {@code FvlNumberProfile} may contain call number and related information.
 *
 * {@hide}
 */
public final class FvlNumberProfile implements Parcelable, Comparable<FvlNumberProfile> {
    /**
     * Level 3 is passed to the logger; compareTo uses it for its warnings.
     */
    private static FvlLogger logger =
        FvlLogger.getLogger(FvlNumberProfile.class.getSimpleName(), 3);

    /*************************************************************************
     *
     * Variable definitions
     *
     *************************************************************************/
    private String mDialedNumber = "";
    /**
     * Parcelled and copied but has no getter or setter here.
     */
    private int mCursor = -1;
    private int mMediaType = FvlCall.MediaType.NONE.value();
    private int mLine = -1;
    private int mFeatureType = FvlCall.FeatureType.NONE.value();
    private int mDialingSubState = FvlCall.DialingSubState.INVALID.value();

    public static final Parcelable.Creator<FvlNumberProfile> CREATOR =
        new Parcelable.Creator<FvlNumberProfile>() {
        public FvlNumberProfile createFromParcel(Parcel in) {
            return new FvlNumberProfile(in);
        }

        public FvlNumberProfile[] newArray(int size) {
            return new FvlNumberProfile[size];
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
    public FvlNumberProfile() {
    }

    /**
     * Construct a {@code FvlNumberProfile} from the given source.
     *
     * @param source The parcel to read the {@code FvlNumberProfile}.
     */
    public FvlNumberProfile(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Construct a {@code FvlNumberProfile} from another {@code FvlNumberProfile}.
     *
     * @param info The other {@code FvlNumberProfile} instance.
     */
    public FvlNumberProfile(FvlNumberProfile info) {
        copyFrom(info);
    }

    /**
     * Copy the fields from another {@code FvlNumberProfile} instance.
     *
     * @param other The other {@code FvlNumberProfile}.
     */
    public void copyFrom(FvlNumberProfile other) {
        this.mDialedNumber = other.mDialedNumber;
        this.mCursor = other.mCursor;
        this.mMediaType = other.mMediaType;
        this.mLine = other.mLine;
        this.mFeatureType = other.mFeatureType;
        this.mDialingSubState = other.mDialingSubState;
    }

    /**
     *  Set the dialed number.
     *
     */
    public void setDialedNumber(String number) {
        mDialedNumber = number;
    }

    /**
     * Get the dialed number.
     *
     * @return Number.
     */
    public String getDialedNumber() {
        return mDialedNumber;
    }

    /**
     * Set type of the media.
     *
     */
    public void setMediaType(FvlCall.MediaType media) {
        // A null media type throws NullPointerException.
        mMediaType = media.value();
    }

    /**
     * Get the type of the media.
     *
     * @return type.
     */
    public FvlCall.MediaType getMediaType() {
        // The valueOf result may be null for an unknown value, and toString() would then throw.
        return FvlCall.MediaType.valueOf(mMediaType);
    }

    /**
     * Set type of the service available.
     *
     */
    public void setFeatureType(FvlCall.FeatureType feature) {
        mFeatureType = feature.value();
    }

    /**
     * Get the type of the service.
     *
     * @return type.
     */
    public FvlCall.FeatureType getFeatureType() {
        return FvlCall.FeatureType.valueOf(mFeatureType);
    }

     /**
     * Set the line to be used to make a call or to be used to answer a call.
     *
     */
    public void setLine(int line) {
        mLine = line;
    }

    /**
     * Get the line.
     *
     * @return Line.
     */
    public int getLine() {
        return mLine;
    }

    /**
     * Sets the dialing sub state.
     *
     * @param state DialingSubState
     */
    public void setDialingSubState(FvlCall.DialingSubState state) {
        mDialingSubState = state.value();
    }

    /**
     * Gets the dialing sub state.
     *
     * @return DialingSubState
     */
    public FvlCall.DialingSubState getDialingSubState() {
        return FvlCall.DialingSubState.valueOf(mDialingSubState);
    }

    /**
     * Returns the string representation contains only the name and value
     * for all variables of this class.
     *
     * @return String Text representation of this {@code FvlNumberProfile}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\tFvlNumberProfile {");
        builder.append(" DialedNumber: ").append(mDialedNumber);
        builder.append(" MediaType: ").append(getMediaType().toString());
        builder.append(" FeatureType: ").append(getFeatureType().toString());
        builder.append(" Line: ").append(mLine);
        builder.append(" DialingSubState: ").append(getDialingSubState().toString());
        builder.append(" }").append("\n");

        return builder.toString();
    }

    /**
     * Creates a copy of this {@code FvlNumberProfile}.
     *
     * @return The newly created {@code FvlNumberProfile}.
     */
    public FvlNumberProfile clone() {
        return new FvlNumberProfile(this);
    }

    /**
     * Compares the state of this {@code FvlNumberProfile} with another and
     * logs every field that differs.
     *
     * @param that The other {@code FvlNumberProfile} to compare to.
     * @return 1 if they are the same, 0 if any field differs,
     *         -1 if 'that' is null.
     */
    public int compareTo(FvlNumberProfile that) {
        int result = 1;
        if (that == null) {
            result = -1;
        } else {
            // Null-safe: two null numbers count as equal.
            if (!(this.mDialedNumber == null ?
                  that.mDialedNumber == null : this.mDialedNumber.equals(that.mDialedNumber))) {
                logger.w("compareTo: DialedNumber changed: " +
                    this.mDialedNumber + " ==> " + that.mDialedNumber);
                result = 0;
            }
            // mCursor is not compared, so profiles that differ only in cursor return 1.
            if (!(this.mMediaType == that.mMediaType)) {
                logger.w("compareTo: MediaType changed: " +
                    this.mMediaType + " ==> " + that.mMediaType);
                result = 0;
            }
            if (!(this.mFeatureType == that.mFeatureType)) {
                logger.w("compareTo: FeatureType changed: " +
                    this.mFeatureType + " ==> " + that.mFeatureType);
                result = 0;
            }
            if (!(this.mLine == that.mLine)) {
                logger.w("compareTo: Line changed: " +
                    this.mLine + " ==> " + that.mLine);
                result = 0;
            }
            if (!(this.mDialingSubState == that.mDialingSubState)) {
                logger.w("compareTo: DialSubState changed: " +
                    this.mDialingSubState + " ==> " + that.mDialingSubState);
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
        // The field order must match readFromParcel exactly; changing one side alone shifts every
        // later field.
        dest.writeString(mDialedNumber);
        dest.writeInt(mCursor);
        dest.writeInt(mMediaType);
        dest.writeInt(mFeatureType);
        dest.writeInt(mLine);
        dest.writeInt(mDialingSubState);
    }

    /**
     * This is the separate implementation of classic Parcelable.Creator.
     * It must also be used to construct this object.
     */
    public void readFromParcel(Parcel source) {
        // readString may return null, so mDialedNumber can be null after unparcelling despite its
        // "" default.
        mDialedNumber = source.readString();
        mCursor = source.readInt();
        mMediaType = source.readInt();
        mFeatureType = source.readInt();
        mLine = source.readInt();
        mDialingSubState = source.readInt();
    }

    /*************************************************************************
     *
     * Classes definitions
     *
     *************************************************************************/
    /**
     * {@code FvlNumberProfile.Builder} helps caller to create a new {@code FvlNumberProfile}.
     * <p>
     * It provides methods to fill {@code FvlNumberProfile} with the required data.
     */
   public static class Builder {
        /**
         * The same instance is returned by each build(), so later setter calls also change
         * profiles that were already built.
         */
        FvlNumberProfile mProfile;
        /**
         * Constructs a new {@code FvlNumberProfile.Builder} with no data.
         * <p>
         * Please refer to {@link FvlNumberProfile} for details about the meanings of the fields.
         */
       public Builder() {
            mProfile = new FvlNumberProfile();
       }

        /**
         * Sets the dialed number.
         *
         * @param number
         *
         * @return the same Builder object
         */
        public Builder setDialedNumber(String number) {
            mProfile.setDialedNumber(number);
            return this;
        }

        /**
         * Sets the media type.
         *
         * @param media
         *
         * @return the same Builder object
         */
        public Builder setMediaType(FvlCall.MediaType media) {
            mProfile.setMediaType(media);
            return this;
        }

        /**
         * Sets the feature type.
         *
         * @param feature
         *
         * @return the same Builder object
         */
        public Builder setFeatureType(FvlCall.FeatureType feature) {
            mProfile.setFeatureType(feature);
            return this;
        }

        /**
         * Sets the line.
         *
         * @param line
         *
         * @return the same Builder object
         */
        public Builder setLine(int line) {
            mProfile.setLine(line);
            return this;
        }

        /**
         * Sets the dialing sub state.
         *
         * @param state
         *
         * @return the same Builder object
         */
        public Builder setDialingSubState(FvlCall.DialingSubState state) {
            mProfile.setDialingSubState(state);
            return this;
        }

        /**
         * Creates the {@code FvlNumberProfile} object with the values set in this
         * {@code FvlNumberProfile.Builder}.
         *
         * @return the newly created {@code FvlNumberProfile}.
         */
        public FvlNumberProfile build() {
            // Returns the live instance, not a copy.
            return mProfile;
        }
    }
}
