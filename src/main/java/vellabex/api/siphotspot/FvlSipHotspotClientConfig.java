/*
 * Holds one hotspot client's settings as an index plus a Bundle of keyed values, so the settings
 * can cross process boundaries as a Parcelable. Typed getters and setters read and write the
 * Bundle under the FvlConfig.SipHotspot.Client keys and return a fixed default when a key is
 * absent. Parceling writes and reads the index first and then the Bundle. Copies made through the
 * copy constructor or clone hold the same Bundle object as their source.
 */
package vellabex.api.siphotspot;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.config.FvlConfig;
import vellabex.api.util.FvlLogger;

public class FvlSipHotspotClientConfig implements Parcelable {
    private static FvlLogger logger = FvlLogger.getLogger(FvlSipHotspotClientConfig.class.getSimpleName(), 3);
    /**
     * -1 marks a config built without an index, such as through the no-argument constructor;
     * nothing in this class sets the index later.
     */
    private int mIndex = -1;
    private Bundle mData = new Bundle();

    public FvlSipHotspotClientConfig() {
    }

    public FvlSipHotspotClientConfig(int index, Bundle data) {
        mIndex = index;
        // The Bundle is kept as passed, not copied, so later changes the caller makes to it show
        // through the getters.
        mData = data;
    }

    public FvlSipHotspotClientConfig(Parcel source) {
        readFromParcel(source);
    }

    public FvlSipHotspotClientConfig(FvlSipHotspotClientConfig clientConfig) {
        copyFrom(clientConfig);
    }

    public int getIndex() {
        return mIndex;
    }

    public Bundle getData() {
        return mData;
    }

    public int getListenType() {
        // Returns -1 when no listen type has been stored.
        return mData.getInt(FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE, -1);
    }

    public void setListenType(int listenType) {
        mData.putInt(FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE, listenType);
    }

    public String getListenIp() {
        return mData.getString(FvlConfig.SipHotspot.Client.KEY_LISTEN_IP, "");
    }

    public void setListenIp(String listenIp) {
        mData.putString(FvlConfig.SipHotspot.Client.KEY_LISTEN_IP, listenIp);
    }

    public int getListenPort() {
        // Returns 0 when no port has been stored.
        return mData.getInt(FvlConfig.SipHotspot.Client.KEY_LISTEN_PORT, 0);
    }

    public void setListenPort(int listenPort) {
        mData.putInt(FvlConfig.SipHotspot.Client.KEY_LISTEN_PORT, listenPort);
    }

    public String getName() {
        return mData.getString(FvlConfig.SipHotspot.Client.KEY_OWN_NAME, "");
    }

    public void setName(String name) {
        mData.putString(FvlConfig.SipHotspot.Client.KEY_OWN_NAME, name);
    }

    public void copyFrom(FvlSipHotspotClientConfig clientConfig) {
        mIndex = clientConfig.mIndex;
        // Only the reference is copied, so a setter called afterwards on either object changes the
        // one Bundle both of them read.
        mData = clientConfig.mData;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("\n");
        builder.append("\tFvlSipHotspotClientConfig {");
        builder.append(" Index: ").append(mIndex);
        if (mData != null) {
            builder.append(mData.toString());
        } else {
            // Reached when a null Bundle was passed to the two-argument constructor or came out of
            // the parcel.
            builder.append("\tConfig: (null)").append("\n");
        }
        builder.append("}\n");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIndex);
        dest.writeBundle(mData);
    }

    public void readFromParcel(Parcel source) {
        // Same order as writeToParcel
        mIndex = source.readInt();
        mData = source.readBundle();
    }

    @Override
    public FvlSipHotspotClientConfig clone() {
        return new FvlSipHotspotClientConfig(this);
    }

    public static final Creator<FvlSipHotspotClientConfig> CREATOR = new Creator<FvlSipHotspotClientConfig>() {
        @Override
        public FvlSipHotspotClientConfig createFromParcel(Parcel source) {
            return new FvlSipHotspotClientConfig(source);
        }

        @Override
        public FvlSipHotspotClientConfig[] newArray(int size) {
            return new FvlSipHotspotClientConfig[size];
        }
    };
}
