/*
 * Wraps the global hotspot settings in a Bundle so they can be sent as a Parcelable; unlike the
 * client and line configs it carries no index. Accessors use the FvlConfig.SipHotspot.Global keys,
 * and setMode stores only a mode that FvlConfig.SipHotspot.Global.isModeValid accepts. The parcel
 * holds the Bundle alone, and copies share the source's Bundle.
 */
package vellabex.api.siphotspot;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.config.FvlConfig;
import vellabex.api.util.FvlLogger;

public class FvlSipHotspotConfig implements Parcelable {
    private static FvlLogger logger = FvlLogger.getLogger(FvlSipHotspotConfig.class.getSimpleName(), 3);

    private Bundle mData = new Bundle();

    public FvlSipHotspotConfig(Bundle data) {
        mData = data;
    }

    public FvlSipHotspotConfig(Parcel source) {
        readFromParcel(source);
    }

    public FvlSipHotspotConfig(FvlSipHotspotConfig sipHotspotConfig) {
        copyFrom(sipHotspotConfig);
    }

    public void copyFrom(FvlSipHotspotConfig sipHotspotConfig) {
        mData = sipHotspotConfig.mData;
    }

    public void setData( Bundle data ) { mData = data; }

    public Bundle getData() { return mData; }

    public boolean isEnabled() {
        // With no default given, Bundle.getBoolean yields false when the enable key is missing.
        return mData.getBoolean(FvlConfig.SipHotspot.Global.KEY_ENABLE_SIPHOTSPOT);
    }

    public void setEnable(boolean enable) {
        mData.putBoolean(FvlConfig.SipHotspot.Global.KEY_ENABLE_SIPHOTSPOT, enable);
    }

    public int getMode() {
        // Returns -1 when no mode has been stored.
        return mData.getInt(FvlConfig.SipHotspot.Global.KEY_MODE, -1);
    }

  /** Returns 0 when the mode was stored, -1 when it is invalid. */
  public int setMode(int mode) {
    int result;

    if (FvlConfig.SipHotspot.Global.isModeValid(mode)) {
      mData.putInt(FvlConfig.SipHotspot.Global.KEY_MODE, mode);
      result = 0;
    } else {
      // An invalid mode leaves any earlier stored mode in place; the caller learns of the
      // rejection only through the -1.
      result = -1;
    }

    return result;
  }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("\n");
        builder.append("\tFvlSipHotspotConfig {");
        // Shows none of the Bundle's contents, only the class name.
        builder.append(" }\n");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mData);
    }

    public void readFromParcel(Parcel source) {
        // The Bundle's contents are unparcelled with this class's loader rather than the default
        // one.
        mData = source.readBundle(getClass().getClassLoader());
    }

    @Override
    public FvlSipHotspotConfig clone() {
        return new FvlSipHotspotConfig(this);
    }

    public static final Creator<FvlSipHotspotConfig> CREATOR = new Creator<FvlSipHotspotConfig>() {
        @Override
        public FvlSipHotspotConfig createFromParcel(Parcel source) {
            return new FvlSipHotspotConfig(source);
        }

        @Override
        public FvlSipHotspotConfig[] newArray(int size) {
            return new FvlSipHotspotConfig[size];
        }
    };
}
