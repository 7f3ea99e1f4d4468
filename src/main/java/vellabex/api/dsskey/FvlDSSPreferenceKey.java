/*
 * Extends the memory key with a pickup string and a presence status, starting as a
 * presence-function key whose status is DSS_APP_PRESENCE_INVALID. Parceling appends the two extra
 * fields after everything the memory key writes.
 */
package vellabex.api.dsskey;

import android.os.Parcel;
import android.os.Parcelable;

public class FvlDSSPreferenceKey extends FvlDSSMemoryKey {

    /**
     * Presence states stored in mStatus through setStatus; DSS_APP_PRESENCE_MAX lies one above the
     * highest state, so the named states run 0 through 5.
     */
    public static final int DSS_APP_PRESENCE_INVALID = -1;
    public static final int DSS_APP_PRESENCE_OFFLINE = 0;
    public static final int DSS_APP_PRESENCE_ONLINE = 1;
    public static final int DSS_APP_PRESENCE_TALKING = 2;
    public static final int DSS_APP_PRESENCE_RINGING = 3;
    public static final int DSS_APP_PRESENCE_FAILED = 4;
    public static final int DSS_APP_PRESENCE_ONGOING = 5;
    public static final int DSS_APP_PRESENCE_MAX = 6;

    protected String mPickup;
    protected int mStatus;

    public FvlDSSPreferenceKey(int index) {
        super(index);
        this.mSubType = MEMORY_FUNC_PRESENCE;
        this.mStatus = DSS_APP_PRESENCE_INVALID;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * Reads the two extra fields only after the memory key's own fields, matching the order in
     * which writeToParcel writes them.
     */
    protected FvlDSSPreferenceKey(Parcel in) {
        super(in);
        mPickup = in.readString();
        mStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mPickup);
        dest.writeInt(mStatus);
    }

    /**
     * This CREATOR hides the memory key's one, so unparceling through this class yields the
     * preference subtype together with its extra fields.
     */
    public static final Parcelable.Creator<FvlDSSPreferenceKey> CREATOR = new Parcelable.Creator<FvlDSSPreferenceKey>() {
        @Override
        public FvlDSSPreferenceKey createFromParcel(Parcel in) {
            return new FvlDSSPreferenceKey(in);
        }

        @Override
        public FvlDSSPreferenceKey[] newArray(int size) {
            return new FvlDSSPreferenceKey[size];
        }
    };
}
