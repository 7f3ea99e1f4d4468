package vellabex.api.dsskey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * base dss key object {@link FvlDSSKeyManager}
 *
 */
public class FvlDSSKey implements Parcelable {

    /**
     * -1 marks a key that has never been set. isEmpty treats it the same as DSS_KEY_NONE.
     */
    public static final int DSS_KEY_TYPE_INVALID = -1;

    public static final int DSS_KEY_NONE = 0;
    public static final int DSS_KEY_MEMORY = 1;
    public static final int DSS_KEY_LINE = 2;
    public static final int DSS_KEY_HARDKEY = 3;
    public static final int DSS_KEY_DTMF = 4;
    /**
     * Type codes are not contiguous. Values such as 5, 6 and 8 to 13 are not defined here.
     */
    public static final int DSS_KEY_URL = 7;
    public static final int DSS_KEY_MCAST_PAGE = 14;

    public static final int MAX_TITLE_LENGTH = 64;
    public static final int MAX_VALUE_LENGTH = 128;

    protected int mIndex;
    protected int mType;
    protected String mTitle;
    protected int mBindChan;

    /**
     * Field order must match writeToParcel exactly: index, type, title, bindChan.
     */
    protected FvlDSSKey(Parcel in) {
        mIndex = in.readInt();
        mType = in.readInt();
        mTitle = in.readString();
        mBindChan = in.readInt();
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * simple constructor method.
     * @param index which dss key
     */
    public FvlDSSKey(int index) {
        mIndex = index;
        mType = DSS_KEY_TYPE_INVALID;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getType() {
        return mType;
    }


    /**
     * Set the dsskeys title.
     * @param title dss key title
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Get title.
     *
     * @return title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * For writing java object to parcel {{@link Parcelable}}.
     * @param dest parcel
     * @param flags parcel flag
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this before writing their own fields, so these four values always come
        // first in the parcel.
        dest.writeInt(mIndex);
        dest.writeInt(mType);
        dest.writeString(mTitle);
        dest.writeInt(mBindChan);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "FvlDSSKey{type:" + mType + ",title" + mTitle + "}";
    }

    public static final Creator<FvlDSSKey> CREATOR = new Creator<FvlDSSKey>() {
        @Override
        public FvlDSSKey createFromParcel(Parcel in) {
            return new FvlDSSKey(in);
        }

        @Override
        public FvlDSSKey[] newArray(int size) {
            return new FvlDSSKey[size];
        }
    };

    /**
     * Whether the dss key is missing or has no usable type.
     * @param dssKey dss key
     * @return true if null, none or invalid
     */
    public static boolean isEmpty(FvlDSSKey dssKey) {
        return dssKey == null
                || dssKey.getType() == FvlDSSKey.DSS_KEY_NONE
                || FvlDSSKey.DSS_KEY_TYPE_INVALID == dssKey.getType();
    }

}
