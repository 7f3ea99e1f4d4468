/*
 * Carries a client id and a server id through Android Parcels: writeToParcel and readFromParcel
 * move the two ints in the same order, CREATOR rebuilds instances through the Parcel constructor,
 * and copyFrom backs both the copy constructor and clone. The event kind is not stored in an
 * instance.
 */
package vellabex.api.internal.platform.siphotspot;

import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.util.FvlLogger;

public class FvlSipHotspotEvent implements android.os.Parcelable {
	private static FvlLogger logger = FvlLogger.getLogger(
			FvlSipHotspotEvent.class.getSimpleName(), 3);

    private int mClientId;
    private int mServerId;

    public static final Parcelable.Creator<FvlSipHotspotEvent> CREATOR
            = new Parcelable.Creator<FvlSipHotspotEvent>() {
        public FvlSipHotspotEvent createFromParcel(Parcel in) {
            return new FvlSipHotspotEvent(in);
        }

        public FvlSipHotspotEvent[] newArray(int size) {
            return new FvlSipHotspotEvent[size];
        }
    };


    /**
     * Four distinct type codes, 0 to 3; nothing in this class checks or records which one applies
     * to an instance.
     */
    public static final int EVENT_CONNECTION_CHANGED = 0;
    public static final int EVENT_SERVER_INFO_CHANGED = 1;
    public static final int EVENT_SERVER_COUNT_CHANGED = 2;
    public static final int EVENT_CLIENT_INFO_CHANGED = 3;


    /**
     * Defaults are client id 0 and server id -1; getServerId returns -1 until setServerId,
     * copyFrom or a parcel read replaces it.
     */
    public FvlSipHotspotEvent() {
        mClientId = 0;
        mServerId = -1;
    }

    public FvlSipHotspotEvent(Parcel source) {
        readFromParcel(source);
    }

    public FvlSipHotspotEvent(FvlSipHotspotEvent src) {
        copyFrom(src);
    }

    /**
     * Copies both fields from src; a null src throws NullPointerException, and so does the copy
     * constructor that calls this.
     */
    public void copyFrom(FvlSipHotspotEvent src) {
    	mClientId = src.mClientId;
        mServerId = src.mServerId;
    }


    public int getClientId() {
        return mClientId;
    }

    public void setClientId(int clientId) {
        mClientId = clientId;
    }

    public int getServerId() {
        return mServerId;
    }

    public void setServerId(int serverId) {
        mServerId = serverId;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("\n\tFvlSipHotspotEvent {");
        builder.append(" ClientId: ");
        builder.append(mClientId);
        builder.append(" ServerId: ");
        builder.append(mServerId);
        builder.append(" }\n");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mClientId);
        dest.writeInt(mServerId);
    }

    /**
     * Must read in the order writeToParcel writes, client id first and then server id; reordering
     * either method swaps the two ids on the receiving side.
     */
    public void readFromParcel(Parcel source) {
        mClientId = source.readInt();
        mServerId = source.readInt();
    }

    @Override
    public FvlSipHotspotEvent clone() {
        return new FvlSipHotspotEvent(this);
    }

}
