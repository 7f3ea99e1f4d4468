/*
 * Carries one line's hotspot setting as an index and a Bundle, parcelled in that order, with the
 * enable flag stored under FvlConfig.SipHotspot.Line.KEY_ENABLE_SIPHOTSPOT. Construction from a
 * Bundle, copyFrom and clone keep the given Bundle reference rather than copying it, so all such
 * objects see one another's changes.
 */
package vellabex.api.siphotspot;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.config.FvlConfig;
import vellabex.api.util.FvlLogger;

public class FvlSipHotspotLineConfig implements Parcelable {
    private static FvlLogger logger = FvlLogger.getLogger(FvlSipHotspotLineConfig.class.getSimpleName(), 3);
    /**
     * -1 stays when the no-argument constructor is used; nothing in this class sets the index
     * later.
     */
    private int mIndex = -1;
    private Bundle mData = new Bundle();

    public FvlSipHotspotLineConfig() {
    }

    public FvlSipHotspotLineConfig(int index, Bundle data) {
        mIndex = index;
        mData = data;
    }

    public FvlSipHotspotLineConfig(Parcel source) {
        readFromParcel(source);
    }

    public FvlSipHotspotLineConfig(FvlSipHotspotLineConfig lineConfig) {
        copyFrom(lineConfig);
    }

    public int getIndex() {
        return mIndex;
    }

    public Bundle getData() {
        return mData;
    }

    public boolean isEnabled() {
        // A line with no stored flag reads as disabled.
        return mData.getBoolean(FvlConfig.SipHotspot.Line.KEY_ENABLE_SIPHOTSPOT, false);
    }

    public void setEnable(boolean enable) {
        mData.putBoolean(FvlConfig.SipHotspot.Line.KEY_ENABLE_SIPHOTSPOT, enable);
    }

    public void copyFrom(FvlSipHotspotLineConfig lineConfig) {
        mIndex = lineConfig.mIndex;
        // Shares the source's Bundle, so setEnable on the copy also changes the source.
        mData = lineConfig.mData;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("\n");
        builder.append("\tFvlSipHotspotLineConfig {");
        builder.append(" Index: ").append(mIndex);
        if (mData != null) {
            builder.append(mData.toString());
        } else {
            // Reached when a null Bundle was passed in or came out of the parcel.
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
        mIndex = source.readInt();
        // The index is read first because writeToParcel writes it before the Bundle; the class's
        // loader is given for unparcelling the Bundle's contents.
        mData = source.readBundle(getClass().getClassLoader());
    }

    @Override
    public FvlSipHotspotLineConfig clone() {
        return new FvlSipHotspotLineConfig(this);
    }

    public static final Creator<FvlSipHotspotLineConfig> CREATOR = new Creator<FvlSipHotspotLineConfig>() {
        @Override
        public FvlSipHotspotLineConfig createFromParcel(Parcel source) {
            return new FvlSipHotspotLineConfig(source);
        }

        @Override
        public FvlSipHotspotLineConfig[] newArray(int size) {
            return new FvlSipHotspotLineConfig[size];
        }
    };
}
