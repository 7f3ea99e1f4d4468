package vellabex.api.phonebook;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import vellabex.api.util.FvlLogger;

/**
 * Phone book contact. compareTo reports field-by-field equality rather than an ordering, so it
 * must not be used for sorting.
 */
public final class FvlContact implements Parcelable, Comparable<FvlContact> {
    // Declare the Logger.
    private static FvlLogger logger = FvlLogger.getLogger(FvlContact.class.getSimpleName(), Log.DEBUG);

    /**
     * Called when this class is created from Parcel.
     */
    public static final Parcelable.Creator<FvlContact> CREATOR = new Parcelable.Creator<FvlContact>() {
        @Override
        public FvlContact createFromParcel(Parcel source) {
            return new FvlContact(source);
        }

        @Override
        public FvlContact[] newArray(int size) {
            return new FvlContact[size];
        }
    };

    /**
     * The id of contact.
     */
    private int mId;

    /**
     * The name of contact.
     */
    private String mName;

    /**
     * The first phone number of contact.
     */
    private String mNumber1;

    /**
     * The second phone number of contact.
     */
    private String mNumber2;

    /**
     * The third phone number of contact.
     */
    private String mNumber3;

    /**
     * The mail of contact.
     */
    private String mMail;

    /**
     * The url of contact.
     */
    private String mUrl;

    /**
     * The ringId of contact.
     */
    private String mRingId;

    /**
     * The groups which the contact is belong to.
     */
    private FvlGroup[] mGroups;

    /**
     * The line of contact.
     */
    private int mLine;

    /**
     * Default constructor.
     */
    public FvlContact() {
        // -1 marks an id and a line that have not been set; the string fields start empty rather
        // than null.
        mId = -1;
        mName = "";
        mNumber1 = "";
        mNumber2 = "";
        mNumber3 = "";
        mMail = "";
        mUrl = "";
        mRingId = "";
        mGroups = null;
        mLine = -1;
    }

    /**
     * Constructor with id and url.
     * @param id The id to set.
     * @param url The url to set.
     */
    public FvlContact(int id, String url) {
        // Starts from the defaults, so every field not given here keeps its empty value or -1.
        this();
        mId = id;
        mUrl = url;
    }

    /**
     * Constructor from parcel.
     * @param source The source parcel to read from.
     */
    public FvlContact(Parcel source) {
        // The groups are not in the parcel, so a contact built from a parcel has null groups.
        readFromParcel(source);
    }

    /**
     * Copy constructor.
     * @param info The {@link FvlContact} to copy from.
     */
    public FvlContact(FvlContact info) {
        copyFrom(info);
    }

    /**
     * Copy the content of other to this.
     * @param other The {@link FvlContact} to copy.
     */
    public void copyFrom(FvlContact other) {
        mId = other.mId;
        mName = other.mName;
        mNumber1 = other.mNumber1;
        mNumber2 = other.mNumber2;
        mNumber3 = other.mNumber3;
        mMail = other.mMail;
        mUrl = other.mUrl;
        mRingId = other.mRingId;
        mLine = other.mLine;

        // When the source has no groups, the existing groups on this object are kept rather than
        // cleared to null.
        if (other.mGroups != null) {
            mGroups = new FvlGroup[other.mGroups.length];
            for (int i = 0; i < mGroups.length; i++) {
                // Deep copy that keeps null entries, so later changes to the source groups do not
                // reach this copy.
                mGroups[i] = other.mGroups[i] != null ? other.mGroups[i].clone() : null;
            }
        }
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

    /**
     * Set the first number.
     * @param number The number to set.
     */
    public void setNumber1(String number) {
        mNumber1 = number;
    }

    /**
     * Gets the first number.
     * @return The value of number.
     */
    public String getNumber1() {
        return mNumber1;
    }

    /**
     * Set the second number.
     * @param number The number to set.
     */
    public void setNumber2(String number) {
        mNumber2 = number;
    }

    /**
     * Gets the second number.
     * @return The value of number.
     */
    public String getNumber2() {
        return mNumber2;
    }

    /**
     * Set the third number.
     * @param number The number to set.
     */
    public void setNumber3(String number) {
        mNumber3 = number;
    }

    /**
     * Gets the third number.
     * @return The value of number.
     */
    public String getNumber3() {
        return mNumber3;
    }

    /**
     * Gets the value of url.
     * @return The value of url.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Set the value of groups.
     * @param groups The groups to set.
     */
    public void setGroups(FvlGroup[] groups) {
        // Passing null leaves the current groups unchanged. A null element inside the array throws
        // a NullPointerException during the copy.
        if (groups != null) {
            if (mGroups != null) {
                mGroups = null;
            }

            // Do a deep copy.
            mGroups = new FvlGroup[groups.length];
            for (int i = 0; i < groups.length; i++) {
                mGroups[i] = groups[i].clone();
            }
        }
    }

    /**
     * Gets the value of groups.
     * @return The value of groups.
     */
    public FvlGroup[] getGroups() {
        // Returns the internal array itself, so changes made by the caller change this contact.
        return mGroups;
    }

    /**
     * Set the line.
     * @param line The line to set.
     */
    public void setLine(int line) {
        mLine = line;
    }

    /**
     * Gets the value of line.
     * @return The value of line.
     */
    public int getLine() {
        return mLine;
    }

    /**
     * Judge whether this contact is directory.
     * @return True if this contact is directory.
     * This is validated by the uri of contact.
     */
    public boolean isDirectory() {
        // An empty or null url, or one starting with "cn" or "CN" in exactly that case, is not
        // treated as a directory; "Cn" still counts as one.
        return !TextUtils.isEmpty(mUrl)
               && !mUrl.startsWith("cn") && !mUrl.startsWith("CN");
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\tFvlContact {");
        sb.append(" Id: ").append(mId);
        sb.append(" Name: ").append(mName);
        sb.append(" Number1: ").append(mNumber1);
        sb.append(" Number2: ").append(mNumber2);
        sb.append(" Number3: ").append(mNumber3);
        sb.append(" Mail: ").append(mMail);
        sb.append(" Url: ").append(mUrl);
        sb.append(" RingId: ").append(mRingId);
        sb.append(" Line: ").append(mLine);
        if (mGroups != null) {
            for (int i = 0; i < mGroups.length; i++) {
                // A null group entry, which copyFrom can produce, throws a NullPointerException
                // here.
                sb.append(" Group").append(i).append(": ").append(mGroups[i].toString());
            }
        }
        sb.append(" }\n");

        return sb.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public FvlContact clone() {
        return new FvlContact(this);
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
	@Override
    public int compareTo(FvlContact another) {
		// 1 when all fields match, 0 when any differs, -1 for null.
		int result = 1;

        if (another == null) {
        	// Nothing is logged for a null argument, unlike the field checks below.
        	result = -1;

        } else {
	        // Every check runs even after the first difference so that each changed field gets its
	        // own warning. mLine and the groups are not compared.
	        if (mId != another.mId) {
	        	logger.w("compareTo: Id changed: " + mId + " ==> " + another.mId);
	        	result = 0;
	        }
	        // A null on either side counts as a change even when both are null, so a contact read
	        // with null strings never compares equal to itself.
	        if (mName == null || another.mName == null || !mName.equals(another.mName)) {
	        	logger.w("compareTo: Name changed: " + mName + " ==> " + another.mName);
	        	result = 0;
	        }
	        if (mNumber1 == null || another.mNumber1 == null || !mNumber1.equals(another.mNumber1)) {
	        	logger.w("compareTo: Number1 changed: " + mNumber1 + " ==> " + another.mNumber1);
	        	result = 0;
	        }
	        if (mNumber2 == null || another.mNumber2 == null || !mNumber2.equals(another.mNumber2)) {
	        	logger.w("compareTo: Number2 changed: " + mNumber2 + " ==> " + another.mNumber2);
	        	result = 0;
	        }
	        if (mNumber3 == null || another.mNumber3 == null || !mNumber3.equals(another.mNumber3)) {
	        	logger.w("compareTo: Number3 changed: " + mNumber3 + " ==> " + another.mNumber3);
	        	result = 0;
	        }
	        if (mMail == null || another.mMail == null || !mMail.equals(another.mMail)) {
	        	logger.w("compareTo: Mail changed: " + mMail + " ==> " + another.mMail);
	        	result = 0;
	        }
	        if (mUrl == null || another.mUrl == null || !mUrl.equals(another.mUrl)) {
	        	logger.w("compareTo: Url changed: " + mUrl + " ==> " + another.mUrl);
	        	result = 0;
	        }
	        if (mRingId == null || another.mRingId == null || !mRingId.equals(another.mRingId)) {
	        	logger.w("compareTo: RingId changed: " + mRingId + " ==> " + another.mRingId);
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
        // The write order must match readFromParcel exactly. The groups are not written, so they
        // are lost when the contact crosses a parcel.
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mNumber1);
        dest.writeString(mNumber2);
        dest.writeString(mNumber3);
        dest.writeString(mMail);
        dest.writeString(mUrl);
        dest.writeString(mRingId);
        dest.writeInt(mLine);
    }

    /**
     * Read from parcel.
     * @param source The source parcel to read from.
     */
    public void readFromParcel(Parcel source) {
    	mId = source.readInt();
    	mName = source.readString();
    	mNumber1 = source.readString();
    	mNumber2 = source.readString();
    	mNumber3 = source.readString();
    	mMail = source.readString();
    	mUrl = source.readString();
    	mRingId = source.readString();
    	mLine = source.readInt();
    }
}
