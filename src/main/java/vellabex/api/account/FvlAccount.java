/*
 * Parcelable view of one SIP line. The numeric id and the last reported registration state travel
 * across processes, while user, display name, server address and port are not stored but read from
 * FvlConfigManager under the line id on each call. Raw integer codes become State and FailedState
 * through their valueOf lookups, which fall back to a default for unknown codes.
 */
package vellabex.api.account;

import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

/**
 * Represent account information (sip server address, user, display name,etc.)
 */
public class FvlAccount implements Parcelable {

    private final int mId;
    /**
     * Starts as REGISTER_FAILED with UNAPPLIED until updateState or a parcel supplies codes.
     */
    private State mState = State.REGISTER_FAILED;
    private FailedState mFailedState = FailedState.UNAPPLIED;

    public static final int DEFAULT_SEVER_PORT = 5060;

    public FvlAccount(int id) {
        mId = id;
    }

    /**
     * Reads in the same order writeToParcel writes: id, state code, then failed-state code.
     * Changing one order without the other mixes the fields up.
     */
    protected FvlAccount(Parcel in) {
        mId = in.readInt();
        updateState(in.readInt(), in.readInt());
    }

    public static final Creator<FvlAccount> CREATOR = new Creator<FvlAccount>() {
        @Override
        public FvlAccount createFromParcel(Parcel in) {
            return new FvlAccount(in);
        }

        @Override
        public FvlAccount[] newArray(int size) {
            return new FvlAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mState.value());
        dest.writeInt(mFailedState.value());
    }

    public State getRegisterState() {
        return mState;
    }

    public FailedState getRegisterFailedState() {
        return mFailedState;
    }

    /**
     * Unknown codes do not throw: updateState(5, 999) leaves REGISTER_FAILED and UNAPPLIED, since
     * both lookups fall back.
     */
    public void updateState(int state, int failedState) {
        mState = State.valueOf(state);
        mFailedState = FailedState.valueOf(failedState);
    }

    public int getLine() {
        return mId;
    }

    /**
     * Get the account for sip signaling from sever
     * @return the account for sip signaling from sever
     */
    public String getUser() {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        return cm.getString(FvlConfig.Sip.Line.KEY_SIP_USER, mId, "");
    }

    /**
     * Get the display name for account. This is conveniently provided as a label for
     * particular account in circumstances when the user name is not appropriate.
     * @return the display name for account.
     */
    public String getDisplayName() {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        return cm.getString(FvlConfig.Sip.Line.KEY_SIP_DISPLAY_NAME, mId, "");
    }

    /**
     * Get the sip server address.
     * @return the sip server address
     */
    public String getServerAddress() {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        return cm.getString(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS, mId, "");
    }

    public int getServerPort() {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        // Falls back to 5060 when the line has no port configured.
        return cm.getInt(FvlConfig.Sip.Line.KEY_SIP_SERVER_PORT, mId, DEFAULT_SEVER_PORT);
    }

    @Override
    public String toString() {
        // Reads the configuration three times, so the string shows current config values beside
        // the cached registration state.
        return "FvlAccount{" +
                mId +
                ",regState=" + mState +
                ",regFailedState=" + mFailedState +
                "," + getUser() + "@" + getServerAddress() +
                ":" + getServerPort() +
                '}';
    }

    public enum State {
        REGISTER_FAILED(-1),
        UNREGISTERED(0),
        REGISTER_SUCCESS(1),
        REGISTER_ONGOING(2);

        private int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Linear match on the numeric code, so it does not depend on declaration order; any
         * unmatched value, such as 3, maps to REGISTER_FAILED.
         */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) return state;
            }
            return REGISTER_FAILED;
        }
    }

    /**
     * Codes are listed out of numeric order and include negatives. valueOf matches on value, so
     * the listing order does not matter, but each value must stay unique or the first match wins.
     */
    public enum FailedState {
        UNAPPLIED(0),
        REGISTERED(200),
        TRYING(100),
        BADSERVER(-1),
        TIMEOUT(-60),
        SYSTEM_ERROR(-5),
        ERROR_403(403),
        WAIT_STUN(1),
        STARTING(2),
        PORT_BIND_ERR(-101),
        NET_NOT_AVAILABLE(-102);

        private int value;

        FailedState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static FailedState valueOf(int value) {
            for (FailedState state : values()) {
                if (state.value == value) return state;
            }
            return FailedState.UNAPPLIED;
        }
    }
}
