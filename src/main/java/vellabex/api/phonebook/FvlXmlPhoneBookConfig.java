package vellabex.api.phonebook;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.config.FvlConfig;
import vellabex.api.util.FvlLogger;

/**
 * Configuration of one XML phone book: an index plus a Bundle of settings keyed by
 * FvlConfig.PhoneFeature.Xml constants, with a default for each absent key.
 */
public class FvlXmlPhoneBookConfig implements Parcelable {
	private static FvlLogger logger = FvlLogger.getLogger(FvlXmlPhoneBookConfig.class.getSimpleName(), 3);

	/* Parcelable.Creator that instantiates FvlXmlPhoneBookConfig objects */
	public static final Parcelable.Creator<FvlXmlPhoneBookConfig> CREATOR = new Parcelable.Creator<FvlXmlPhoneBookConfig>() {
		@Override
		public FvlXmlPhoneBookConfig createFromParcel(Parcel source) {
			return new FvlXmlPhoneBookConfig(source);
		}

		@Override
		public FvlXmlPhoneBookConfig[] newArray(int size) {
			return new FvlXmlPhoneBookConfig[size];
		}
	};

	private int mIndex;
	private Bundle mData = new Bundle();
	
	/**
	 * Constructs an empty configuration.
	 */
	public FvlXmlPhoneBookConfig() {
		// -1 marks a configuration that belongs to no phone book; the Bundle starts empty.
		mIndex = -1;
	}

	/**
	 * Constructs a FvlXmlPhoneBookConfig from the index.
	 * 
	 * @param index The configuration index.
	 * @param data The configuration data.
	 */
	public FvlXmlPhoneBookConfig(int index, Bundle data) {
		mIndex = index;
		// The caller's Bundle is kept by reference; a null data makes every accessor throw.
		mData = data;
	}

	/**
	 * Constructs a FvlXmlPhoneBookConfig from the parcel.
	 * 
	 * @param source The parcel contains the configuration.
	 */
	public FvlXmlPhoneBookConfig(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Constructs a FvlXmlPhoneBookConfig from the another configuration.
	 * 
	 * @param source A source FvlXmlPhoneBookConfig objects. 
	 */
	public FvlXmlPhoneBookConfig(FvlXmlPhoneBookConfig source) {
		copyFrom(source);
	}

	/**
	 * Gets index of the phone book.
	 * 
	 * @return The index of the phone book.
	 */
	public int getIndex() {
		return mIndex;
	}

	/**
	 * Gets the configuration of Bundle.
	 * 
	 * @return The configuration of Bundle.
	 */
	public Bundle getData() {
		return mData;
	}

	/**
	 * Gets the name of phone book.
	 * 
	 * @return The name of phone book.
	 */
	public String getName() {
		return mData.getString(FvlConfig.PhoneFeature.Xml.KEY_XML_NAME, "");
	}
	/** 
	 * Sets the name of phone book.
	 * 
	 * @param name The name of phone book.
	 */
	public void setName(String name) {
		mData.putString(FvlConfig.PhoneFeature.Xml.KEY_XML_NAME, name);
	}

	/**
	 * Gets the server address.
	 * 
	 * @return The server address.
	 */
	public String getServerAddress() {
		return mData.getString(FvlConfig.PhoneFeature.Xml.KEY_XML_ADDRESS, "");
	}

	/**
	 * Sets the server address.
	 * 
	 * @param address The server address.
	 */
	public void setServerAddress(String address) {
		mData.putString(FvlConfig.PhoneFeature.Xml.KEY_XML_ADDRESS, address);
	}

	/**
	 * Gets the user name to authenticate XML server.
	 * 
	 * @return The user name to authenticate XML server.
	 */
	public String getUserName() {
		return mData.getString(FvlConfig.PhoneFeature.Xml.KEY_XML_USER_NAME, "");
	}

	/**
	 * Sets the user name to authenticate XML server.
	 * 
	 * @param name The user name to authenticate XML server.
	 */
	public void setUserName(String name) {
		mData.putString(FvlConfig.PhoneFeature.Xml.KEY_XML_USER_NAME, name);
	}

	/**
	 * Gets the password to authenticate XML server.
	 * 
	 * @return The user password to authenticate XML server.
	 */
	public String getPassword() {
		return mData.getString(FvlConfig.PhoneFeature.Xml.KEY_XML_PASSWORD, "");
	}

	/**
	 * Sets the password to authenticate XML server.
	 * 
	 * @param password The user password to authenticate XML server.
	 */
	public void setPassword(String password) {
		mData.putString(FvlConfig.PhoneFeature.Xml.KEY_XML_PASSWORD, password);
	}

	/**
	 * Gets sip line.
	 * 
	 * @return The sip line used by XML phone book.
	 */
	public int getSipLine() {
		// -1 is returned when no sip line is stored; FvlXmlPhoneBook passes it on to its contacts.
		return mData.getInt(FvlConfig.PhoneFeature.Xml.KEY_XML_SIPLINE, -1);
	}

	/**
	 * Sets sip line.
	 * 
	 * @param line The sip line used by XML phone book.
	 */
	public void setSipLine(int line) {
		mData.putInt(FvlConfig.PhoneFeature.Xml.KEY_XML_SIPLINE, line);
	}

	/**
	 * Copies configuration from the source.
	 * 
	 * @param source The source configuration for copying.
	 */
	public void copyFrom(FvlXmlPhoneBookConfig source) {
		mIndex = source.mIndex;
		// A shallow clone: the top-level keys are independent, but nested values are shared with
		// the source.
		mData = (Bundle) source.mData.clone();
	}

	/**
	 * Returns a string containing a concise, human-readable description of this object.
	 */
	@Override
    public String toString() {
		StringBuilder builder = new StringBuilder();
		// This prints the same label as the LDAP configuration.
		builder.append("\n\tFvlLdapPhoNeBooKConfig {");
		builder.append(" Index: ").append(mIndex);
		if (mData != null) {
			builder.append(mData.toString());
		} else {
			builder.append("\tConfig: (null)").append("\n");
		}
		builder.append("}\n");
		return builder.toString();
	}

	// implements method of Parcelable
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The order must match readFromParcel: the index first, then the Bundle.
		dest.writeInt(mIndex);
		dest.writeBundle(mData);
	}

	public void readFromParcel(Parcel source) {
		mIndex = source.readInt();
		// Leaves mData null if a null Bundle was written, and later getters would throw.
		mData = source.readBundle();
	}

	/**
	 * Creates a copy of this object.
	 * 
	 * @return a new FvlXmlPhoneBookConfig, with the same fields as this one.
	 */
	public FvlXmlPhoneBookConfig clone() {
		return new FvlXmlPhoneBookConfig(this);
    }
	
	/**
	 * Gets whether XML phone book is activated.
	 * <P>
	 * The xml phone book is activated if server address is set.
	 * </P>
	 * 
	 * @return True if XML phone book is activated.
	 */
	public boolean isActive() {
		String address = this.getServerAddress();
		// Only a non-empty server address makes the book active; the name and credentials play no
		// part.
		boolean result = (address != null) && (address.length() != 0);
		return result;
	}
}
