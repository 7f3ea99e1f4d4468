package vellabex.api.phonebook;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.config.FvlConfig;
import vellabex.api.util.FvlLogger;

/**
 * Configuration of one LDAP phone book: an index plus a Bundle of settings keyed by
 * FvlConfig.PhoneFeature.Ldap constants. Each getter returns its own default when the key is
 * absent, so an empty Bundle reads as an unconfigured book.
 */
public class FvlLdapPhoneBookConfig implements Parcelable {
	private static FvlLogger logger = FvlLogger.getLogger(FvlLdapPhoneBookConfig.class.getSimpleName(), 3);

	/* Parcelable.Creator that instantiates FvlLdapPhoneBookConfig objects */
	public static final Parcelable.Creator<FvlLdapPhoneBookConfig> CREATOR = new Parcelable.Creator<FvlLdapPhoneBookConfig>() {
		@Override
		public FvlLdapPhoneBookConfig createFromParcel(Parcel source) {
			return new FvlLdapPhoneBookConfig(source);
		}

		@Override
		public FvlLdapPhoneBookConfig[] newArray(int size) {
			return new FvlLdapPhoneBookConfig[size];
		}
	};

	private int mIndex;
	/**
	 * Replaced by the constructors that take a Bundle, copy a source or read a parcel, so this
	 * default Bundle survives only until one of them runs.
	 */
	private Bundle mData = new Bundle();
	
	/**
	 * Constructs a FvlLdapPhoneBookConfig from the index.
	 * 
	 * @param index The configuration index.
	 * @param data The configuration data.
	 */
	public FvlLdapPhoneBookConfig(int index, Bundle data) {
		mIndex = index;
		// The caller's Bundle is kept by reference, so later changes through either holder are
		// seen by both. A null data makes every getter and setter throw NullPointerException.
		mData = data;
	}

	/**
	 * Constructs a FvlLdapPhoneBookConfig from the parcel.
	 * 
	 * @param source The parcel contains the configuration.
	 */
	public FvlLdapPhoneBookConfig(Parcel source) {
		// Both fields must be read in the order writeToParcel wrote them: the index first, then
		// the Bundle.
		readFromParcel(source);
	}

	/**
	 * Constructs a FvlLdapPhoneBookConfig from the another configuration.
	 * 
	 * @param source A source FvlLdapPhoneBookConfig objects. 
	 */
	public FvlLdapPhoneBookConfig(FvlLdapPhoneBookConfig source) {
		// Takes a shallow Bundle clone, so this copy can be edited without touching the source's
		// top-level keys.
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
		// Returns the live Bundle, not a copy; puts made through it change this configuration.
		return mData;
	}

	/**
	 * Gets the title of LDAP phone book.
	 *
	 * @return The title of LDAP phone book.
	 */
	public String getTitle() {
		return mData.getString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TITLE, "");
	}

	/**
	 * Sets the title of LDAP phone book.
	 *
	 * @param title The title of LDAP phone book.
	 */
	public void setTitle(String title) {
		mData.putString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TITLE, title);
	}

	/**
	 * Gets the server address.
	 * 
	 * @return The server address.
	 */
	public String getServerAddress() {
		return mData.getString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SERVER, "");
	}

	/**
	 * Sets the server address.
	 * 
	 * @param address The server address. 
	 */
	public void setServerAddress(String address) {
		mData.putString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SERVER, address);
	}

	/**
	 * Gets the server port. 
	 * 
	 * @return The server port.
	 */
	public int getServerPort() {
		// A port of 0 means the key is missing; callers cannot tell it apart from an explicit 0.
		return mData.getInt(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PORT, 0);
	}

	/**
	 * Sets the server port.
	 * 
	 * @param port The server port to be set.
	 */
	public void setServerPort(int port) {
		mData.putInt(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PORT, port);
	}

	/**
	 * Gets the base DN.
	 * 
	 * @return The base DN.
	 */
	public String getBase() {
		return mData.getString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_BASE, "");
	}

	/**
	 * Sets the base DN.
	 * 
	 * @param base The base DN.
	 */
	public void setBase(String base) {
		mData.putString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_BASE, base);
	}

	/**
	 * Gets if use ssl.
	 * 
	 * @return True if use ssl.
	 */
	public boolean getEnableUseSsl() {
		return mData.getBoolean(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USE_SSL, false);
	}

	/**
	 * Sets use ssl.
	 * 
	 * @param enable The boolean specifies true to enable ssl, false to disable.
	 */
	public void setEnableUseSsl(boolean enable) {
		mData.putBoolean(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USE_SSL, enable);
	}

	/**
	 * Gets the LDAP version.
	 * 
	 * @return The LDAP version.
	 */
	public int getVersion() {
		// A version of 0 means the key is missing.
		return mData.getInt(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_VERSION, 0);
	}

	/**
	 * Sets the LDAP version.
	 * 
	 * @param version The LDAP version to be set.
	 */
	public void setVersion(int version) {
		mData.putInt(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_VERSION, version);
	}

	/**
	 * Gets sip line.
	 * 
	 * @return The sip line used by LDAP.
	 */
	public int getSipLine() {
		// -1 is returned when no sip line is stored.
		return mData.getInt(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SIPLINE, -1);
	}

	/**
	 * Sets sip line.
	 * 
	 * @param line The sip line used by LDAP phone book.
	 */
	public void setSipLine(int line) {
		mData.putInt(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SIPLINE, line);
	}

	/**
	 * Gets if enable search LDAP.
	 * 
	 * @return The boolean indicates whether enable search LDAP or not.
	 */
	public boolean getEnableSearch() {
		return mData.getBoolean(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ENABLE_SEARCH, false);
	}

	/**
	 * Enables search LDAP.
	 * 
	 * @param enable The boolean specifies true to enable, false to disable.
	 */
	public void setEnableSearch(boolean enable) {
		mData.putBoolean(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ENABLE_SEARCH, enable);
	}

	/**
	 * Gets if access server anonymously.
	 * 
	 * @return The boolean indicates access server anonymously or not.
	 */
	public boolean getEnableAnonymous() {
		return mData.getBoolean(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ANONYMOUS, false);
	}

	/**
	 * Sets access server anonymously.
	 * 
	 * @param enable The boolean specifies true to access LDAP server anonymously, false not.
	 */
	public void setEnableAnonymous(boolean enable) {
		mData.putBoolean(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ANONYMOUS, enable);
	}

	/**
	 * Gets authenticate type.
	 * 
	 * @return The authenticate type to be get.
	 */
	public int getAuthenticateType() {
		// -1 is returned when no authenticate type is stored.
		return mData.getInt(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_AUTHENTICATE_TYPE, -1);
	}

	/**
	 * Sets authenticate type.
	 * 
	 * @param type The authenticate type to be set.
	 */
	public void setAuthenticateType(int type) {
		mData.putInt(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_AUTHENTICATE_TYPE, type);
	}

	/**
	 * Gets user name to authenticate LDAP server.
	 * 
	 * @return The user name to authenticate LDAP server.
	 */
	public String getUserName() {
		return mData.getString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USER_NAME, "");
	}

	/**
	 * Sets user name to authenticate LDAP server.
	 * 
	 * @param name The user name to authenticate LDAP server.
	 */
	public void setUserName(String name) {
		mData.putString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USER_NAME, name);
	}

	/**
	 * Gets password to authenticate LDAP server.
	 * 
	 * @return The password to authenticate LDAP server.
	 */
	public String getPassword() {
		return mData.getString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PASSWORD, "");
	}

	/**
	 * Sets password to authenticate LDAP server.
	 * 
	 * @param password The password to authenticate LDAP server.
	 */
	public void setPassword(String password) {
		mData.putString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PASSWORD, password);
	}

	/**
	 * Gets common name attribute of number in LDAP server.
	 * 
	 * @return The common name attribute of number in LDAP server.
	 */
	public String getTelAttribute() {
		return mData.getString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TEL_ATTR, "");
	}

	/**
	 * Sets the common name attribute of number in LDAP server.
	 * 
	 * @param attr The common name attribute of number in LDAP server.
	 */
	public void setTelAttribute(String attr) {
		mData.putString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TEL_ATTR, attr);
	}

	/**
	 * Gets the common name about mobile number in LDAP server.
	 * 
	 * @return The common name about mobile number in LDAP server.
	 */
	public String getMobileAttribute() {
		return mData.getString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_MOBILE_ATTR, "");
	}

	/**
	 * Sets the common name for mobile number in LDAP server.
	 * 
	 * @param attr The common name for mobile number in LDAP.
	 */
	public void setMobileAttribute(String attr) {
		mData.putString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_MOBILE_ATTR, attr);
	}

	/**
	 * Gets other common name in LDAP server.
	 * 
	 * @return The other common name in LDAP server.
	 */
	public String getOtherAttribute() {
		return mData.getString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_OTHER_ATTR, "");
	}

	/**
	 * Sets other common name in LDAP server.
	 * 
	 * @param attr The other common name in LDAP server.
	 */
	public void setOtherAttribute(String attr) {
		mData.putString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_OTHER_ATTR, attr);
	}

	/**
	 * Gets the display name.
	 * 
	 * @return The display name.
	 */
	public String getDisplayName() {
		return mData.getString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_DISPLAY_NAME, "");
	}

	/**
	 * Sets the display name.
	 * 
	 * @param name The display name to be set.
	 */
	public void setDisplayName(String name) {
		mData.putString(FvlConfig.PhoneFeature.Ldap.KEY_LDAP_DISPLAY_NAME, name);
	}

	/**
	 * Copies configuration from the source.
	 * 
	 * @param source The source configuration for copying.
	 */
	public void copyFrom(FvlLdapPhoneBookConfig source) {
		mIndex = source.mIndex;
		// Bundle.clone is shallow: nested Bundles or mutable values are shared with the source.
		mData = (Bundle) source.mData.clone();
	}

	/**
	 * Returns a string containing a concise, human-readable description of this object.
	 */
	@Override
    public String toString() {
		StringBuilder builder = new StringBuilder();
		// This label text is also used by FvlXmlPhoneBookConfig.toString, so log output alone does
		// not tell the two types apart.
		builder.append("\n\tFvlLdapPhoNeBooKConfig {");
		builder.append(" Index: ").append(mIndex);
		// mData can be null after readFromParcel when the parcel held a null Bundle.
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
		// The write order here must match readFromParcel: the int index, then the Bundle.
		dest.writeInt(mIndex);
		dest.writeBundle(mData);
	};
	public void readFromParcel(Parcel source) {
		mIndex = source.readInt();
		// May yield null if a null Bundle was written; getters would then throw.
		mData = source.readBundle();
	}

	/**
	 * Creates a copy of this object.
	 * 
	 * @return a new FvlLdapPhoneBookConfig, with the same fields as this one.
	 */
	public FvlLdapPhoneBookConfig clone() {
		return new FvlLdapPhoneBookConfig(this);
    }

	/**
	 * Gets whether LDAP phone book is activated.
	 * <P>
	 * The LDAP phone book is activated if server address and base DN are set.
	 * </P>
	 * 
	 * @return True if LDAP phone book is activated.
	 */
	public boolean isActive() {
		// Both the server address and the base DN must be non-empty; the null checks matter only
		// if null was stored explicitly, since absent keys read as "".
		boolean active = false;
		String address = this.getServerAddress();
		if (address != null && address.length() != 0) {
			String baseDN = this.getBase();
			if (baseDN != null && baseDN.length() != 0) {
				active = true;
			}
		}
		return active;
	}
	
	/**
	 * Checks if object has same content with the specified object.
	 * <P>
	 * Any object will be equal to this if and only if they are both decedent of the FvlLdapPhoneBookConfig.
	 * Two FvlLdapPhoneBookConfig objects are equal if they have the same index and the same configuration data.
	 * </P>
	 * 
	 * @return True if the specified object is the same object or has same 
	 * index and configuration data; false otherwise.
	 */
	@Override
	public boolean equals(Object object) {
		boolean val = true;
		if (object != this) {
			if (!(object instanceof FvlLdapPhoneBookConfig)) {
				val = false;
			} else {
				FvlLdapPhoneBookConfig config = (FvlLdapPhoneBookConfig) object;
				// Bundle has no content equality, so the two Bundles are compared by their
				// toString text. Both sides must be non-null, or this throws.
				// Reading the size unpacks a Bundle read from a parcel, so its text lists the keys.
				this.mData.size();
				config.mData.size();
				String bundle = this.mData.toString();
				String targetBundle = config.mData.toString();
				// Equality needs both the same index and the same Bundle text.
				if (this.mIndex != config.mIndex || !bundle.equals(targetBundle)) {
					val = false;
				}
			}
		}
		return val;
	}

	@Override
	public int hashCode() {
		return mIndex;
	}
}
