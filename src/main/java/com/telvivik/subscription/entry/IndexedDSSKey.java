package com.telvivik.subscription.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telvivik.subscription.customview.SubscriptionLamp;

import vellabex.api.dsskey.FvlDSSBlfKey;

/**
 * A stored BLF key as the lists show it: its slot, name, number, line and lamp state, indexed by
 * the first letter of the name it shows ("#" when that is not a letter), and whether it is checked
 * in a selection.
 */
public class IndexedDSSKey implements Parcelable {
    private final int mIndex;
    private final String mName;
    private final String mPhonenumber;
    private final int mLine;
    private final int mStatus;
    private boolean mChecked;

    public IndexedDSSKey(FvlDSSBlfKey key) {
        mIndex = key.getIndex();
        // A null title becomes "", so getFirstLetter and the sort can trim and compare the name
        // without a null check.
        mName = key.getTitle() == null ? "" : key.getTitle();
        mPhonenumber = key.getNumber();
        mLine = key.getLine();
        mStatus = key.getStatus();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Change both together.
     */
    private IndexedDSSKey(Parcel in) {
        mIndex = in.readInt();
        mName = in.readString();
        mPhonenumber = in.readString();
        mLine = in.readInt();
        mStatus = in.readInt();
        mChecked = in.readInt() != 0;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public String getPhonenumber() {
        return mPhonenumber;
    }

    public int getLine() {
        return mLine;
    }

    /**
     * The lamp state for the BLF status of the watched number: idle is green, ringing blinks,
     * talking is red, and no status or a failed subscription is grey.
     */
    public int getState() {
        if (mStatus == FvlDSSBlfKey.DSS_APP_BLF_IDLE) {
            return SubscriptionLamp.STATE_REGSTER;
        } else if (mStatus == FvlDSSBlfKey.DSS_APP_BLF_RINGING) {
            return SubscriptionLamp.STATE_RINGING;
        } else if (mStatus == FvlDSSBlfKey.DSS_APP_BLF_TALKING
                || mStatus == FvlDSSBlfKey.DSS_APP_BLF_ONGOING) {
            return SubscriptionLamp.STATE_BUSYING;
        }
        // Any other status, including none, is grey.
        return SubscriptionLamp.STATE_NOREGESTER;
    }

    public String getFirstLetter() {
        // A blank name falls back to the number. For example, name "  " with number "8001" gives
        // "#", and name "bob" gives "B".
        String shown = TextUtils.isEmpty(mName.trim()) ? mPhonenumber : mName.trim();
        char first = TextUtils.isEmpty(shown) ? '#' : Character.toUpperCase(shown.charAt(0));
        // Only ASCII A to Z count as letters. A name starting with a digit or an accented letter
        // goes under "#".
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public String toString() {
        return "IndexedDSSKey{index:" + mIndex + ",name:" + mName + ",number:" + mPhonenumber
                + ",line:" + mLine + ",status:" + mStatus + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIndex);
        dest.writeString(mName);
        dest.writeString(mPhonenumber);
        dest.writeInt(mLine);
        dest.writeInt(mStatus);
        // Written as 1 or 0. The constructor reads any non-zero value as checked.
        dest.writeInt(mChecked ? 1 : 0);
    }

    public static final Creator<IndexedDSSKey> CREATOR = new Creator<IndexedDSSKey>() {
        @Override
        public IndexedDSSKey createFromParcel(Parcel in) {
            return new IndexedDSSKey(in);
        }

        @Override
        public IndexedDSSKey[] newArray(int size) {
            return new IndexedDSSKey[size];
        }
    };
}
