/*
 * Extends the memory dss key with a pickup string and a monitored-line status, and carries both
 * across a Parcel after the parent's fields.
 */
package vellabex.api.dsskey;

import android.os.Parcel;

/**
 * blf dss key object {@link FvlDSSKeyManager}
 *
 */
public class FvlDSSBlfKey extends FvlDSSMemoryKey {
    public static final int DSS_APP_BLF_INVALID = -1;
    public static final int DSS_APP_BLF_IDLE = 0;
    public static final int DSS_APP_BLF_RINGING = 1;
    public static final int DSS_APP_BLF_TALKING = 2;
    public static final int DSS_APP_BLF_FAILED = 3;
    public static final int DSS_APP_BLF_SUCESS = 4;
    public static final int DSS_APP_BLF_ONGOING = 5;
    public static final int DSS_APP_BLF_MAX = 6;

    protected String mPickup;
    protected int mStatus;

    /**
     * Reads in exactly the order writeToParcel writes: parent fields first, then mPickup, then
     * mStatus. Changing one side without the other misaligns every later field.
     */
    protected FvlDSSBlfKey(Parcel in) {
        super(in);
        mPickup = in.readString();
        mStatus = in.readInt();
    }

    /**
     * set status of blf dss key
     * @param status the status of monitor line
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    public FvlDSSBlfKey(int index) {
        super(index);

        // Sets the sub type to 1 and starts the status at DSS_APP_BLF_INVALID until setStatus
        // supplies another DSS_APP_BLF_ value.
        mSubType = 1;
        mStatus = DSS_APP_BLF_INVALID;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mPickup);
        dest.writeInt(mStatus);
    }

    @Override
    public String toString() {
        return "FvlDSSBlfKey{type:" + mType + ",title:" + mTitle + ",number:" + mNumber
                + ",line:" + mLine + ",status:" + mStatus + "}";
    }

    /**
     * Rebuilds the object through the Parcel constructor, so a parcelled key keeps its pickup and
     * status fields.
     */
    public static final Creator<FvlDSSBlfKey> CREATOR = new Creator<FvlDSSBlfKey>() {
        @Override
        public FvlDSSBlfKey createFromParcel(Parcel in) {
            return new FvlDSSBlfKey(in);
        }

        @Override
        public FvlDSSBlfKey[] newArray(int size) {
            return new FvlDSSBlfKey[size];
        }
    };


}
