package vellabex.api.siphotspot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A SIP hotspot server seen by a hotspot client. The platform builds it (native getServer) and the
 * service sets its id to its position in the client's server list; the app builds one with
 * {@link #setAddress(String, int)} only to add a server. The connect state is 0 disconnected,
 * 1 connecting, 2 connected.
 */
public class FvlSipHotspotServer implements Parcelable {
    /**
     * -1 means no id yet: a server the app builds with setAddress keeps it until the service
     * assigns its position in the list.
     */
    private int mId = -1;
    private String mAddress;
    private int mPort;
    private int mState;
    private boolean mOnLine;

    public FvlSipHotspotServer() {
    }

    private FvlSipHotspotServer(Parcel source) {
        // Same order as writeToParcel.
        mId = source.readInt();
        mAddress = source.readString();
        mPort = source.readInt();
        mState = source.readInt();
        // The boolean travels as an int, 1 for true; any nonzero value reads back as true.
        mOnLine = source.readInt() != 0;
    }

    /**
     * @return the server's index in its client's server list, or -1 if the platform has not
     * assigned one.
     */
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getAddress() {
        return mAddress;
    }

    public int getPort() {
        return mPort;
    }

    /**
     * Address and port are only set together, so a server is never left with one from another
     * address.
     */
    public void setAddress(String address, int port) {
        mAddress = address;
        mPort = port;
    }

    /**
     * @return 0 disconnected, 1 connecting, 2 connected.
     */
    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    /**
     * @return whether the server is currently reachable, as reported by the platform; independent
     * of the connect state.
     */
    public boolean isOnLine() {
        return mOnLine;
    }

    @Override
    public String toString() {
        return "FvlSipHotspotServer { Id: " + mId + " Address: " + mAddress + ":" + mPort
                + " State: " + mState + " OnLine: " + mOnLine + " }";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor, which reads fields back by position;
        // a reordered field would be read into the wrong member.
        dest.writeInt(mId);
        dest.writeString(mAddress);
        dest.writeInt(mPort);
        dest.writeInt(mState);
        dest.writeInt(mOnLine ? 1 : 0);
    }

    public static final Creator<FvlSipHotspotServer> CREATOR = new Creator<FvlSipHotspotServer>() {
        @Override
        public FvlSipHotspotServer createFromParcel(Parcel source) {
            return new FvlSipHotspotServer(source);
        }

        @Override
        public FvlSipHotspotServer[] newArray(int size) {
            return new FvlSipHotspotServer[size];
        }
    };
}
