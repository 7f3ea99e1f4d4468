/*
 * Implements the phone book service by forwarding each call to a platform object obtained once at
 * construction, passing the phone book's type and index so the platform knows which book to act
 * on. Guard checks turn a missing platform, phone book or argument into a fixed fallback value
 * instead of a call, and platform status codes of zero become true. A second part copies XML and
 * LDAP phone book settings between Android Bundles and the config service. That service is fetched
 * again from the service factory before every load or save and kept in a field the private helpers
 * read. The lifecycle methods only log.
 */
package vellabex.api.internal.services.phonebook;

import android.os.Bundle;

import java.util.ArrayList;

import vellabex.api.config.FvlConfig;
import vellabex.api.internal.base.phonebook.FvlPhoneBookBase;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.phonebook.FvlPhoneBookPlatform;
import vellabex.api.internal.services.config.FvlConfigService;
import vellabex.api.internal.services.core.FvlServiceFactory;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;
import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlXmlPhoneBook;
import vellabex.api.phonebook.FvlXmlPhoneBookConfig;
import vellabex.api.util.FvlLogger;

public class FvlPhoneBookServiceBase implements FvlPhoneBookService {
	private static FvlLogger logger = FvlLogger.getLogger(
			FvlPhoneBookServiceBase.class.getSimpleName(), 3);

	/**
	 * Set only in the constructor; when it is null every phone book call returns its fallback
	 * value without touching the platform.
	 */
	private FvlPhoneBookPlatform mFvlPhoneBookPlatform = null;
	/**
	 * Reassigned at the start of each load or save method; the private helpers dereference it, so
	 * they must only run after such a method has found it non-null.
	 */
	private FvlConfigService mFvlConfigService = null;

	public FvlPhoneBookServiceBase() {
		if (logger.isLoggable()) {
			logger.v("Constructor");
		}
		// getFvlPhoneBookPlatform is protected, so a subclass override runs here, before that
		// subclass's own field initializers have run.
		mFvlPhoneBookPlatform = getFvlPhoneBookPlatform();
	}

	/**
	 * init, start, stop, uninit and dump only log and return true; this class holds nothing they
	 * set up or release.
	 */
	@Override
	public boolean init() {
		if (logger.isLoggable()) {
			logger.v("init");
		}
		return true;
	}

	@Override
	public boolean start() {
		if (logger.isLoggable()) {
			logger.v("start");
		}
		return true;
	}

	@Override
	public boolean stop() {
		if (logger.isLoggable()) {
			logger.v("stop");
		}
		return true;
	}

	@Override
	public boolean uninit() {
		if (logger.isLoggable()) {
			logger.v("uninit");
		}
		return true;
	}

	@Override
	public boolean dump() {
		if (logger.isLoggable()) {
			logger.v("dump");
		}
		return true;
	}

	/**
	 * Returns -1 when there is no platform, otherwise whatever the platform reports for the given
	 * type.
	 */
	public int getPhoneBookCount(int type) {
		int result = -1;
		if (mFvlPhoneBookPlatform != null) {
			result = mFvlPhoneBookPlatform.getPhoneBookCount(type);
		}
		return result;
	}

	/**
	 * Passes the caller's zero-based index on, since loadXmlPhoneBookConfig adds the one itself.
	 * Returns null only when the config service is unavailable, because the load otherwise always
	 * fills a Bundle.
	 */
	public FvlXmlPhoneBookConfig getXmlPhoneBookConfig(int index) {
		FvlXmlPhoneBookConfig result = null;
		Bundle data = loadXmlPhoneBookConfig(index);
		if (data != null) {
			result = new FvlXmlPhoneBookConfig(index, data);
		}
		return result;
	}

	/**
	 * The config object carries its own index and Bundle, so both are taken from it; false for a
	 * null config or an unavailable config service.
	 */
	public boolean setXmlPhoneBookConfig(FvlXmlPhoneBookConfig xmlPhoneBookConfig) {
		boolean result = false;
		if (xmlPhoneBookConfig != null) {
			result = saveXmlPhoneBookConfig(xmlPhoneBookConfig.getIndex(),
					xmlPhoneBookConfig.getData());
		}
		return result;
	}

	/**
	 * Same flow as getXmlPhoneBookConfig, for the LDAP settings.
	 */
	public FvlLdapPhoneBookConfig getLdapPhoneBookConfig(int index) {
		FvlLdapPhoneBookConfig result = null;
		Bundle data = loadLdapPhoneBookConfig(index);
		if (data != null) {
			result = new FvlLdapPhoneBookConfig(index, data);
		}
		return result;
	}

	public boolean setLdapPhoneBookConfig(FvlLdapPhoneBookConfig ldapPhoneBookConfig) {
		boolean result = false;
		if (ldapPhoneBookConfig != null) {
			result = saveLdapPhoneBookConfig(ldapPhoneBookConfig.getIndex(),
					ldapPhoneBookConfig.getData());
		}
		return result;
	}

	// For FvlPhoneBookBase.
	@Override
	public int open(FvlPhoneBookBase fvlPhoneBook) {
		// open, close and up return 0 both when the platform returns 0 and when the platform or
		// phone book is null, so a zero result does not prove the call reached the platform.
		int result = 0;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			result = mFvlPhoneBookPlatform.openPhoneBook(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex());
		}
		return result;
	}

	@Override
	public int close(FvlPhoneBookBase fvlPhoneBook) {
		int result = 0;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			result = mFvlPhoneBookPlatform.closePhoneBook(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex());
		}
		return result;
	}

	@Override
	public int up(FvlPhoneBookBase fvlPhoneBook) {
		int result = 0;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			result = mFvlPhoneBookPlatform.upPhoneBook(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex());
		}
		return result;
	}

	@Override
	public int down(FvlPhoneBookBase fvlPhoneBook, FvlContact contact) {
		int result = 0;
		// down also needs a contact, and only its id is handed to the platform.
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null && contact != null) {
			result = mFvlPhoneBookPlatform.downPhoneBook(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), contact.getId());
		}
		return result;
	}

	@Override
	public int getContactCount(FvlPhoneBookBase fvlPhoneBook) {
		// -1 marks a missing platform or phone book; getAllContact treats any value below one as
		// no contacts.
		int result = -1;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			result = mFvlPhoneBookPlatform.getContactCount(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex());
		}
		return result;
	}

	@Override
	public FvlContact[] getAllContact(FvlPhoneBookBase fvlPhoneBook) {
		FvlContact[] result = null;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			// Reuses getContactCount, then asks the platform for each position from 0 to count
			// minus one.
			int count = getContactCount(fvlPhoneBook);
			// A count of zero or -1 leaves result null rather than an empty array.
			if (count > 0) {
				ArrayList<FvlContact> arrayList = new ArrayList<FvlContact>();
				int type = fvlPhoneBook.getType();
				int index = fvlPhoneBook.getIndex();
				for (int i = 0; i < count; i++) {
					FvlContact con = mFvlPhoneBookPlatform.getContactByIndex(type, index, i);
					// Positions the platform cannot resolve are dropped, so the array can be
					// shorter than count: with count 3 and position 1 returning null, two contacts
					// come back.
					if (con != null) {
						arrayList.add(con);
					}
				}
				result = arrayList.toArray(new FvlContact[arrayList.size()]);
			}
		}
		return result;
	}

	@Override
	public FvlGroup[] getContactGroup(FvlPhoneBookBase fvlPhoneBook, FvlContact contact) {
		FvlGroup[] result = null;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null && contact != null) {
			// The platform maps the contact's id to group ids, and each id is then looked up
			// separately.
			int[] contactGroups = mFvlPhoneBookPlatform.getGroupIdByContactId(
					fvlPhoneBook.getType(), fvlPhoneBook.getIndex(), contact.getId());
			// A null id array gives null, but an empty one gives an empty array, unlike
			// getAllContact.
			if (contactGroups != null) {
				ArrayList<FvlGroup> arrayList = new ArrayList<FvlGroup>();
				for (int i = 0; i < contactGroups.length; i++) {
					FvlGroup group = mFvlPhoneBookPlatform.getGroup(fvlPhoneBook.getType(),
							fvlPhoneBook.getIndex(), contactGroups[i]);
					// Ids that do not resolve to a group are skipped.
					if (group != null) {
						arrayList.add(group);
					}
				}
				result = arrayList.toArray(new FvlGroup[arrayList.size()]);
			}
		}
		return result;
	}

	@Override
	public FvlContact getContact(FvlPhoneBookBase fvlPhoneBook, int contactId) {
		FvlContact result = null;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			result = mFvlPhoneBookPlatform.getContact(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), contactId);
		}
		return result;
	}

	@Override
	public boolean setContact(FvlPhoneBookBase fvlPhoneBook, FvlContact contact) {
		boolean result = false;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null && contact != null) {
			int ret = mFvlPhoneBookPlatform.setContact(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), contact);
			// Only a status of 0 is success; every other platform code becomes false, the same
			// value a null argument gives, so callers cannot tell them apart.
			if (ret == 0) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean deleteContact(FvlPhoneBookBase fvlPhoneBook, FvlContact contact) {
		boolean result = false;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null && contact != null) {
			// Deletion goes by the contact's id alone; no other field of the passed contact is
			// used.
			int ret = mFvlPhoneBookPlatform.deleteContact(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), contact.getId());
			if (ret == 0) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean deleteAllContact(FvlPhoneBookBase fvlPhoneBook) {
		boolean result = false;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			int ret = mFvlPhoneBookPlatform.deleteAllContact(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex());
			if (ret == 0) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean addContact(FvlPhoneBookBase fvlPhoneBook, FvlContact contact) {
		boolean result = false;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null && contact != null) {
			// The whole contact object goes to the platform, whereas deleteContact passes only the
			// id.
			int ret = mFvlPhoneBookPlatform.addContact(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), contact);
			if (ret == 0) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int getGroupCount(FvlPhoneBookBase fvlPhoneBook) {
		// -1 marks a missing platform or phone book.
		int result = -1;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			result = mFvlPhoneBookPlatform.getGroupCount(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex());
		}
		return result;
	}

	@Override
	public boolean addGroup(FvlPhoneBookBase fvlPhoneBook, FvlGroup group) {
		boolean result = false;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null && group != null) {
			int ret = mFvlPhoneBookPlatform.addGroup(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), group);
			if (ret == 0) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public FvlGroup getGroup(FvlPhoneBookBase fvlPhoneBook, int groupId) {
		FvlGroup result = null;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			result = mFvlPhoneBookPlatform.getGroup(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), groupId);
		}
		return result;
	}

	@Override
	public int getGroupContactCount(FvlPhoneBookBase fvlPhoneBook, FvlGroup group) {
		int result = -1;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null && group != null) {
			// The platform receives only the group's id.
			result = mFvlPhoneBookPlatform.getGroupMemberCount(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), group.getId());
		}
		return result;
	}

	@Override
	public FvlContact[] getGroupMembers(FvlPhoneBookBase fvlPhoneBook, FvlGroup group) {
		FvlContact[] result = null;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null && group != null) {
			// Member contact ids come back as ints and are resolved one at a time through the
			// platform's getContact.
			int[] members = mFvlPhoneBookPlatform.getGroupMembers(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), group.getId());
			// Same null versus empty rule as getContactGroup; ids with no contact are dropped.
			if (members != null) {
				ArrayList<FvlContact> arrayList = new ArrayList<FvlContact>();
				for (int i = 0; i < members.length; i++) {
					FvlContact contact = mFvlPhoneBookPlatform.getContact(fvlPhoneBook.getType(),
							fvlPhoneBook.getIndex(), members[i]);
					if (contact != null) {
						arrayList.add(contact);
					}
				}
				result = arrayList.toArray(new FvlContact[arrayList.size()]);
			}
		}
		return result;
	}

	@Override
	public boolean deleteGroup(FvlPhoneBookBase fvlPhoneBook, FvlGroup group) {
		boolean result = false;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null && group != null) {
			int ret = mFvlPhoneBookPlatform.deleteGroup(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), group.getId());
			if (ret == 0) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean deleteAllGroup(FvlPhoneBookBase fvlPhoneBook) {
		boolean result = false;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			int ret = mFvlPhoneBookPlatform.deleteAllGroup(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex());
			if (ret == 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The search profile is not null-checked here; the platform's array is returned as it comes.
	 */
	@Override
	public FvlContact[] searchContact(FvlPhoneBookBase fvlPhoneBook,
			FvlContactSearchProfile contactSearchProfile) {
		// Like the other calls, this one returns null when there is no platform or phone book.
		FvlContact[] result = null;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			result = mFvlPhoneBookPlatform.searchContact(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), contactSearchProfile);
		}
		return result;
	}

	@Override
	public FvlContact searchContactByNumber(FvlPhoneBookBase fvlPhoneBook, String number) {
		// The number is passed to the platform unchecked; its single match, or null, is returned.
		FvlContact result = null;
		if (mFvlPhoneBookPlatform != null && fvlPhoneBook != null) {
			result = mFvlPhoneBookPlatform.getContactByNumber(fvlPhoneBook.getType(),
					fvlPhoneBook.getIndex(), number);
		}
		return result;
	}

	/**
	 * Reloads the stored XML settings for the phone book's index and attaches them as a new config
	 * object. On false, from a null phone book or an unavailable config service, the phone book's
	 * existing config is left in place.
	 */
	public boolean updateXmlPhoneBookConfig(FvlXmlPhoneBook xmlPhoneBook) {
		boolean result = false;
		if (xmlPhoneBook != null) {
			final int index = xmlPhoneBook.getIndex();
			Bundle data = loadXmlPhoneBookConfig(index);
			if (data != null) {
				FvlXmlPhoneBookConfig config = new FvlXmlPhoneBookConfig(index, data);
				xmlPhoneBook.setConfig(config);
				result = true;
			}
		}
		return result;
	}

	/**
	 * LDAP counterpart of updateXmlPhoneBookConfig.
	 */
	public boolean updateLdapPhoneBookConfig(FvlLdapPhoneBook ldapPhoneBook) {
		boolean result = false;
		if (ldapPhoneBook != null) {
			final int index = ldapPhoneBook.getIndex();
			Bundle data = loadLdapPhoneBookConfig(index);
			if (data != null) {
				FvlLdapPhoneBookConfig config = new FvlLdapPhoneBookConfig(index, data);
				ldapPhoneBook.setConfig(config);
				result = true;
			}
		}
		return result;
	}

	// For updating Xml.
	public Bundle loadXmlPhoneBookConfig(int index) {
		// Null only when the config service is unavailable; otherwise every key is put in the
		// Bundle, read with its default passed to the config service.
		Bundle data = null;
		mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();
		if (mFvlConfigService != null) {
			data = new Bundle();
			// Config slots are shifted up by one: phone book index 0 reads slot 1, index 2 reads
			// slot 3.
			index += 1;
			loadString(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_NAME, "");
			loadString(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_ADDRESS, "");
			loadString(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_USER_NAME, "");
			loadString(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_PASSWORD, "");
			// The SIP line defaults to -1 and the string keys default to empty.
			loadInt(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_SIPLINE, -1);
		}
		return data;
	}

	public boolean saveXmlPhoneBookConfig(int index, Bundle data) {
		boolean result = false;
		mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();
		if (mFvlConfigService != null && data != null) {
			// Writes the slot the load method reads, index plus one.
			index += 1;
			// The default applies when the Bundle has no value of that type for the key, so a
			// partial Bundle writes empty strings or -1 over the stored settings for the keys it
			// lacks.
			saveString(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_NAME, "");
			saveString(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_ADDRESS, "");
			saveString(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_USER_NAME, "");
			saveString(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_PASSWORD, "");
			saveInt(data, index, FvlConfig.PhoneFeature.Xml.KEY_XML_SIPLINE, -1);
			// True once all keys are written; the config service setters' results are not checked.
			result = true;
		}
		return result;
	}

	// For updating Ldap.
	public Bundle loadLdapPhoneBookConfig(int index) {
		Bundle data = null;
		mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();
		if (mFvlConfigService != null) {
			data = new Bundle();
			// Same one-up slot shift as the XML load.
			index += 1;
			loadString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TITLE, "");
			loadString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SERVER, "");
			// Port and version default to 0, SIP line and authentication type to -1, and the three
			// flags to false.
			loadInt(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PORT, 0);
			loadString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_BASE, "");
			loadBoolean(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USE_SSL, false);
			loadInt(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_VERSION, 0);
			loadInt(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SIPLINE, -1);
			loadBoolean(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ENABLE_SEARCH, false);
			loadBoolean(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ANONYMOUS, false);
			loadInt(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_AUTHENTICATE_TYPE, -1);
			loadString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USER_NAME, "");
			loadString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PASSWORD, "");
			loadString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TEL_ATTR, "");
			loadString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_MOBILE_ATTR, "");
			loadString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_OTHER_ATTR, "");
			loadString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_DISPLAY_NAME, "");
		}
		return data;
	}

	public boolean saveLdapPhoneBookConfig(int index, Bundle data) {
		boolean result = false;
		mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();
		if (mFvlConfigService != null && data != null) {
			// Must match the shift in loadLdapPhoneBookConfig, or saved settings would land in the
			// neighbouring slot.
			index += 1;
			saveString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TITLE, "");
			saveString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SERVER, "");
			saveInt(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PORT, 0);
			saveString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_BASE, "");
			saveBoolean(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USE_SSL, false);
			saveInt(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_VERSION, 0);
			saveInt(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SIPLINE, -1);
			saveBoolean(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ENABLE_SEARCH, false);
			saveBoolean(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ANONYMOUS, false);
			saveInt(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_AUTHENTICATE_TYPE, -1);
			saveString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USER_NAME, "");
			saveString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PASSWORD, "");
			saveString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TEL_ATTR, "");
			saveString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_MOBILE_ATTR, "");
			saveString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_OTHER_ATTR, "");
			saveString(data, index, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_DISPLAY_NAME, "");
			result = true;
		}
		return result;
	}

	/**
	 * The helpers read mFvlConfigService without a check; they are called only from the load and
	 * save methods, after their non-null test.
	 */
	private void loadString(Bundle data, int index, String key, String defValue) {
		data.putString(key, mFvlConfigService.getString(key, index, defValue));
	}

	private void loadInt(Bundle data, int index, String key, int defValue) {
		data.putInt(key, mFvlConfigService.getInt(key, index, defValue));
	}

	private void loadBoolean(Bundle data, int index, String key, boolean defValue) {
		data.putBoolean(key, mFvlConfigService.getBoolean(key, index, defValue));
	}

	/**
	 * Writes the Bundle's value, or defValue if the key is absent, into the given config slot.
	 */
	private void saveString(Bundle data, int index, String key, String defValue) {
		mFvlConfigService.setString(key, index, data.getString(key, defValue));
	}

	private void saveInt(Bundle data, int index, String key, int defValue) {
		mFvlConfigService.setInt(key, index, data.getInt(key, defValue));
	}

	private void saveBoolean(Bundle data, int index, String key, boolean defValue) {
		mFvlConfigService.setBoolean(key, index, data.getBoolean(key, defValue));
	}

	/**
	 * Sole source of mFvlPhoneBookPlatform; a subclass can override it to supply another platform.
	 */
	protected FvlPhoneBookPlatform getFvlPhoneBookPlatform() {
		return FvlPlatformFactory.getInstance().getFvlPhoneBookPlatform();
	}

}
