/*
 * Parcelable carrying a device type and two string parameters for a call. The private constructor
 * leaves the shared NONE instance and parcel unpacking as the only ways to get one. getDoorInfo
 * exposes the parameters only when the type is DEVICE_DOOR.
 */
package vellabex.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Used to pass extra IPV device info
 */
public class FvlCallDeviceInfo implements Parcelable {

    private int mDeviceType;
    private String mParam1;
    private String mParam2;

    public static final int DEVICE_NONE = 0;
    public static final int DEVICE_DOOR = 1;

    /**
     * Shared empty value: its type is DEVICE_NONE and both parameters are null, so getDoorInfo on
     * it returns null.
     */
    public static final FvlCallDeviceInfo NONE = new FvlCallDeviceInfo();
    static {
        NONE.mDeviceType = DEVICE_NONE;
    }

    private FvlCallDeviceInfo() { }

    protected FvlCallDeviceInfo(Parcel in) {
        mDeviceType = in.readInt();
        mParam1 = in.readString();
        mParam2 = in.readString();
    }

    public static final Creator<FvlCallDeviceInfo> CREATOR = new Creator<FvlCallDeviceInfo>() {
        @Override
        public FvlCallDeviceInfo createFromParcel(Parcel in) {
            return new FvlCallDeviceInfo(in);
        }

        @Override
        public FvlCallDeviceInfo[] newArray(int size) {
            return new FvlCallDeviceInfo[size];
        }
    };

    public DoorInfo getDoorInfo() {
        return mDeviceType == DEVICE_DOOR ? new DoorInfo() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDeviceType);
        dest.writeString(mParam1);
        dest.writeString(mParam2);
    }

    /**
     * Reads the outer fields on each call; param1 is the access code and param2 the password,
     * matching parcel order.
     */
    public class DoorInfo {

        public String getPassword() {
            return mParam2;
        }

        public String getAccessCode() {
            return mParam1;
        }
    }
}
