package vellabex.api.phonebook;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import vellabex.api.internal.base.phonebook.FvlPhoneBookBase;
import vellabex.api.util.FvlLogger;

/**
 * This class represents a single LDAP phonebook.
 */
public class FvlLdapPhoneBook extends FvlPhoneBookBase implements Parcelable {
    // Declare the Logger.
    private static FvlLogger logger = FvlLogger.getLogger(FvlLdapPhoneBook.class.getSimpleName(), Log.DEBUG);

    /**
     * Called when this class is created from Parcel.
     */
    public static final Parcelable.Creator<FvlLdapPhoneBook> CREATOR = new Parcelable.Creator<FvlLdapPhoneBook>() {
        @Override
        public FvlLdapPhoneBook createFromParcel(Parcel source) {
            return new FvlLdapPhoneBook(source);
        }

        @Override
        public FvlLdapPhoneBook[] newArray(int size) {
            return new FvlLdapPhoneBook[size];
        }
    };

    /**
     * The configuration of the LDAP phonebook.
     */
    private FvlLdapPhoneBookConfig mConfig;

    /**
     * Default constructor.
     */
    public FvlLdapPhoneBook() {
        super();
    }

    /**
     * Constructor with line type and index.
     * @param type The line type.
     * @param index The index.
     */
    public FvlLdapPhoneBook(int type, int index) {
        super(type, index);
    }

    /**
     * Constructor from parcel.
     * @param source The source parcel to read from.
     */
    public FvlLdapPhoneBook(Parcel source) {
        // Only the base state is read. The config is not in the parcel, so it is null afterwards.
        super.readFromParcel(source);
    }

    /**
     * Copy constructor.
     * @param phonebook The {@link FvlLdapPhoneBook} to copy from.
     */
    public FvlLdapPhoneBook(FvlLdapPhoneBook phonebook) {
        // The base state is copied first, then the config is copied by copyFrom below.
        super.copyFrom(phonebook);
        copyFrom(phonebook);
    }

    /**
     * Copies the content of other to this.
     * @param other The {@link FvlLdapPhoneBook} to copy.
     */
    private void copyFrom(FvlLdapPhoneBook other) {
        mConfig = (other.mConfig != null) ? other.mConfig.clone() : null;
    }

    /**
     * Sets the value of config.
     * @param config The config to set.
     */
    public void setConfig(FvlLdapPhoneBookConfig config) {
        // Stores a copy so that later changes to the caller's config have no effect here. A null
        // config throws a NullPointerException.
        mConfig = config.clone();
    }

    /**
     * Gets the value of config.
     * @return The value of config.
     */
    public FvlLdapPhoneBookConfig getConfig() {
        // Returns the internal copy itself, so changes made by the caller change this phone book.
        return mConfig;
    }

    public boolean isActive() {
        // A phone book without a config is reported as inactive.
        return (mConfig != null) && mConfig.isActive();
    }

	/**
	 * Opens this phone book.
	 * 
	 * @return The return status of the open method for this phone book.
	 */
    @Override
	public boolean open(){
        return super.open();
    }
    
	/**
	 * Closes this phone book.
	 * 
	 * @return The return status of the close method for this phone book.
	 */
	@Override
    public boolean close(){
        return super.close();
    }
    
	/**
	 * Initializes this phone book.
	 * 
	 * @return false if the initialize failed, or true if the
	 * initialize succeed.
	 */
	@Override
	public boolean up(){
        return super.up();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // The opening brace added here is never closed in this method.
        sb.append("\tFvlLdapPhoneBook {").append(super.toString());

        return sb.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public FvlLdapPhoneBook clone() {
        return new FvlLdapPhoneBook(this);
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
        // Only the base state is written, which matches readFromParcel.
        super.writeToParcel(dest, flags);
    }

    /**
     * Read from parcel.
     * @param source The source parcel to read.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
