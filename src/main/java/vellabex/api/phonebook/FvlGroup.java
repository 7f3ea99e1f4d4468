package vellabex.api.phonebook;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import vellabex.api.util.FvlLogger;

/**
 * Phone book group. compareTo reports whether the groups are equal and is not an ordering.
 */
public final class FvlGroup implements Parcelable, Comparable<FvlGroup> {
    // Declare the Logger.
    private static FvlLogger logger = FvlLogger.getLogger(FvlGroup.class.getSimpleName(), Log.DEBUG);

    /**
     * Called when this class is created from Parcel.
     */
    public static final Parcelable.Creator<FvlGroup> CREATOR = new Parcelable.Creator<FvlGroup>() {
        @Override
        public FvlGroup createFromParcel(Parcel source) {
            return new FvlGroup(source);
        }

        @Override
        public FvlGroup[] newArray(int size) {
            return new FvlGroup[size];
        }
    };

    /**
     * The id of group.
     */
    private int mId;

    /**
     * The name of group.
     */
    private String mName;

    /**
     * The contacts of group.
     */
    private FvlContact[] mContacts;

    /**
     * Default constructor.
     */
    public FvlGroup() {
        // mContacts is never set in this class, and it is not copied or parcelled, so it stays
        // null.
        mId = -1;
        mName = "";
    }

    /**
     * Constructor from parcel.
     * @param source The source parcel to read from.
     */
    public FvlGroup(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Copy constructor.
     * @param info The {@link FvlGroup} to copy from.
     */
    public FvlGroup(FvlGroup info) {
        copyFrom(info);
    }

    /**
     * Copy the content of other to this.
     * @param other The {@link FvlGroup} to copy.
     */
    public void copyFrom(FvlGroup other) {
    	mId = other.mId;
        // Only the id and the name are copied; the contacts array is not.
        mName = other.mName;
    }

    /**
     * Set the id.
     * @param id The id to set.
     */
    public void setId(int id) {
        mId = id;
    }

    /**
     * Gets the value of id.
     * @return The value of id.
     */
    public int getId() {
        return mId;
    }

    /**
     * Set the name.
     * @param name The name to set.
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * Gets the value of name.
     * @return The value of name.
     */
    public String getName() {
        return mName;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("\tFvlGroup {");
        sb.append(" Id: ").append(mId);
        sb.append(" Name: ").append(mName);
        sb.append(" }\n");

        return sb.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone
     */
    @Override
    public FvlGroup clone() {
        return new FvlGroup(this);
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(FvlGroup another) {
        // 1 when all fields match, 0 when any differs, -1 for null.
        int result = 1;

        if (another == null) {
            result = -1;

        } else {
            // Both fields are always checked so that each difference is logged. Null names are
            // always treated as different.
            if (mId != another.mId) {
                logger.w("compareTo: Id changed: " + mId + " ==> " + another.mId);
                result = 0;
            }

            if (mName == null || another.mName == null || !mName.equals(another.mName)) {
                logger.w("compareTo: Name changed: " + mName + " ==> " + another.mName);
                result = 0;
            }
        }

        return result;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match readFromParcel.
        dest.writeInt(mId);
        dest.writeString(mName);
    }

    /**
     * Read from parcel.
     * @param source The source parcel to read from.
     */
    public void readFromParcel(Parcel source) {
        mId = source.readInt();
        mName = source.readString();
    }

}
