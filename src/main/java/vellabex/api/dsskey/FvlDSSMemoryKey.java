/*
 * Holds the settings of a memory-type key (sub-function code, number, line and media) on top of
 * the base key fields, and carries them across processes as a Parcelable. The Parcel constructor
 * reads exactly what writeToParcel writes, in the same order, after the superclass fields.
 * Equality is decided by line and number alone.
 */
package vellabex.api.dsskey;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FvlDSSMemoryKey extends FvlDSSKey {

    /**
     * Sub-function codes kept in mSubType through setSubType; a new key starts at
     * MEMORY_FUNC_INVALID until one is assigned.
     */
    public static final int MEMORY_FUNC_INVALID  = -1;
    public static final int MEMORY_FUNC_NONE = 0;
    public static final int MEMORY_FUNC_BLF = 1;
    public static final int MEMORY_FUNC_PRESENCE = 2;
    public static final int MEMORY_FUNC_MWI = 3;
    public static final int MEMORY_FUNC_INTERCOM = 5;
    public static final int MEMORY_FUNC_CALLPARK = 6;
    public static final int MEMORY_FUNC_CALLFORWARD = 7;
    public static final int MEMORY_FUNC_TRANSFER = 8;

    protected int mSubType;
    protected String mNumber;
    protected int mLine;
    protected int mMedia;

    public FvlDSSMemoryKey(int index) {
        super(index);
        // Base type 1 is the same value the factory sets on the BLF keys it builds, while the
        // sub-function stays INVALID until setSubType is called.
        mType = 1;
        mSubType = MEMORY_FUNC_INVALID;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, base fields first; reordering
     * either side makes every later read pick up the wrong value.
     */
    protected FvlDSSMemoryKey(Parcel in) {
        super(in);
        mSubType = in.readInt();
        mNumber = in.readString();
        mLine = in.readInt();
        mMedia = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mSubType);
        dest.writeString(mNumber);
        dest.writeInt(mLine);
        dest.writeInt(mMedia);
    }

    public static final Parcelable.Creator<FvlDSSMemoryKey> CREATOR = new Parcelable.Creator<FvlDSSMemoryKey>() {
        @Override
        public FvlDSSMemoryKey createFromParcel(Parcel in) {
            return new FvlDSSMemoryKey(in);
        }

        @Override
        public FvlDSSMemoryKey[] newArray(int size) {
            return new FvlDSSMemoryKey[size];
        }
    };

    public int getSubType() {
        return mSubType;
    }

    public void setSubType(int type) {
        this.mSubType = type;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public int getLine() {
        return mLine;
    }

    public void setLine(int line) {
        this.mLine = line;
    }

    public int getMedia() {
        return mMedia;
    }

    public void setMedia(int media) {
        this.mMedia = media;
    }

    @Override
    public String toString() {
        return "FvlDSSMemoryKey{" +
                "type:" + mType +
                ",title:" + mTitle +
                ",number:" + mNumber +
                ",line:" + mLine +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is not a FvlDSSMemoryKey, including null, gives false.
        if (!(o instanceof FvlDSSMemoryKey)) {
            return false;
        }
        FvlDSSMemoryKey key = (FvlDSSMemoryKey) o;
        // A null or empty number on either side gives false, so a key without a number matches no
        // key, itself included.
        if (TextUtils.isEmpty(key.getNumber()) || TextUtils.isEmpty(this.getNumber()))
            return false;
        return (this.getLine() == key.getLine()) && TextUtils.equals(key.getNumber(), this.getNumber());
    }
}
