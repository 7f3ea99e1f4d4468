package vellabex.api.phonebook;

import java.util.ArrayList;
import java.util.List;

import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.phonebook.FvlPhoneBookServiceAdapter;
import vellabex.api.util.FvlLogger;

/**
 * Manager class for local/xml/ldap phone book.
 * <p>
 * By this class, supports several methods for use in order to manipulate phone book.
 * Gets/puts configuration of the phone book.
 * </p>
 * 
 * <h1>Access xml/ldap phone book</h1>
 * <P>
 * Application should consider how many xml/ldap phone book be accessed in the same time.
 * You can get the number of xml/ldap phone book by method FvlPhoneBookManager.getPhoneBookCount(type).
 * Get phone book object accessed by its index:
 *  <ul>
 *  <li>For xml phone book:    FvlXmlPhoneBook phoneBook = getXmlPhoneBook(index);</li>
 *  <li>For ldap phone book:  FvlLdapPhoneBook phoneBook = getLdapPhoneBook(index);</li>
 *  </ul> 
 * </P>
 * 
 * 
 * <h1>Update configuration of xml/ldap phone book</h1>
 * <P>
 * #1 Get configuration of the phone book:<br>
 * 	For xml phone book: FvlXmlPhoneBookConfig config = getXmlPhoneBookConfig(phoneBook);<br>
 * 	For ldap phone book: FvlLdapPhoneBookConfig config = getLdapPhoneBookConfig(phoneBook); <br>
 * #2 Update configuration to server. <br>
 *  For xml phone book: FvlPhoneBookManager.getInstance().setXmlPhoneBookConfig(config); <br>
 *  For ldap phone book: FvlPhoneBookManager.getInstance().setLdapPhoneBookConfig(config); <br>
 * </P>
 */
public final class FvlPhoneBookManager {
	private static FvlLogger logger = FvlLogger.getLogger(FvlPhoneBookManager.class.getSimpleName(), 3);
	
	/********************************************** Interface Function **********************************************/
	
	/**
	 * PhoneBook type Local
	 */
	public static final int PHONE_BOOK_TYPE_LOCAL = 0;
	
	/**
	 * PhoneBook type Xml
	 */
	public static final int PHONE_BOOK_TYPE_XML = 1;
	
	/**
	 * PhoneBook type LDAP
	 */
	public static final int PHONE_BOOK_TYPE_LDAP = 2;
	
	/**
	 * Max PhoneBook type
	 */
	public static final int PHONE_BOOK_TYPE_MAX = 2;
	
	/**
	 * Invalid PhoneBook type
	 */
	public static final int PHONE_BOOK_TYPE_INVALID = -1;
	
	/**
	 * Gets the singleton instance of FvlPhoneBookManager.
	 *<p>
	 *Use this instead of the constructor to get the single instance of this class.
	 *</p> 
	 * @return An instance of FvlPhoneBookManager.
	 */
	public static FvlPhoneBookManager getInstance() {
		// Lazy creation with no synchronization; two threads calling this at once may each build
		// an instance.
		if (sInstance == null) {
			sInstance = new FvlPhoneBookManager();
		}
		return sInstance;
	}

	/**
	 * Gets number of phone book on the terminal.
	 * 
	 * @param type {@link #PHONE_BOOK_TYPE_LOCAL}, {@link #PHONE_BOOK_TYPE_XML}, {@link #PHONE_BOOK_TYPE_LDAP}
	 * @return Count of the phone book, or -1 if the service is unavailable.
	 */
	public int getPhoneBookCount(int type) {
		// Both the check and the call go through getServiceAdapter, which retries the factory
		// while the adapter is still null.
		return (getServiceAdapter() == null)? -1 : getServiceAdapter().getPhoneBookCount(type);
	}
	
	/**
	 * Gets one XML phone book.
	 * 
	 * @param index The Index of phone books on the terminal.
	 * @return XML phone book.
	 */
	public FvlXmlPhoneBook getXmlPhoneBook(int index) {
		// Returns null when the service adapter is unavailable.
		return (getServiceAdapter() == null)? null : getServiceAdapter().getXmlPhoneBook(index);
	}

	/**
	 * Gets all XML phone book.
	 * 
	 * @return XML phone book array.
	 * @see #getXmlPhoneBook(int)
	 */
	public FvlXmlPhoneBook[] getAllXmlPhoneBook() {
		// Returns null, not an empty array, when the service is unavailable; getActiveXmlPhoneBook
		// depends on that.
		return (getServiceAdapter() == null)? null : getServiceAdapter().getAllXmlPhoneBook();
	}

	/**
	 * Gets active phone book array.
	 * <p>
	 * ActiveXmlPhoneBook is the xml phone book which is active.
	 * </p>
	 * 
	 * @return Active XML phone book array.
	 * @see FvlXmlPhoneBookConfig#isActive()
	 * @see #getAllXmlPhoneBook()
	 */
	public FvlXmlPhoneBook[] getActiveXmlPhoneBook() {
		// Stays null only when no array could be fetched; an array with no active book gives an
		// empty array.
		FvlXmlPhoneBook[] result = null;
		FvlXmlPhoneBook[] source = getAllXmlPhoneBook();
		if (source != null) {
			List<FvlXmlPhoneBook> list = new ArrayList<FvlXmlPhoneBook>();
			for (int i = 0; i < source.length; i++) {
				// Null slots in the service's array are skipped, not treated as inactive books.
				if (source[i] == null) {
					continue;
				}
	
				if (source[i].isActive()){
					list.add(source[i]);
				}
			}
	
			result = list.toArray(new FvlXmlPhoneBook[list.size()]);
		}
		return result;
	}
	
	/**
	 * Gets one LDAP phone book.
	 * 
	 * @param index The Index of phone books.
	 * @return LDAP phone book.
	 */
	public FvlLdapPhoneBook getLdapPhoneBook(int index) {
		return (getServiceAdapter() == null)? null : getServiceAdapter().getLdapPhoneBook(index);
	}
	
	/**
	 * Gets all LDAP phone book.
	 * 
	 * @return LDAP phone book array.
	 * @see #getLdapPhoneBook(int)
	 */
	public FvlLdapPhoneBook[] getAllLdapPhoneBook() {
		return (getServiceAdapter() == null)? null : getServiceAdapter().getAllLdapPhoneBook();
	}
	
	/**
	 * Gets active LDAP phone book array.
	 * <p>
	 * ActiveLdapPhoneBook is the ldap phone book which is active. 
	 * </p>
	 * 
	 * @return Active LDAP phone book array.
	 * @see FvlLdapPhoneBookConfig#isActive()
	 * @see #getAllLdapPhoneBook()
	 */
	public FvlLdapPhoneBook[] getActiveLdapPhoneBook() {
		FvlLdapPhoneBook[] result = null;
		// Follows the same rules as getActiveXmlPhoneBook: null when the service fails, otherwise
		// only the non-null active entries.
		FvlLdapPhoneBook[] source = getAllLdapPhoneBook();
		if (source != null) {
			List<FvlLdapPhoneBook> list = new ArrayList<FvlLdapPhoneBook>();
			for (int i = 0; i < source.length; i++) {
				if (source[i] == null) {
					continue;
				}
	
				if (source[i].isActive()){
					list.add(source[i]);
				}
			}
	
			result = list.toArray(new FvlLdapPhoneBook[list.size()]);
		}
		return result;
	}
	
	/**
	 * Gets configuration of xml phone book from the server.
	 *
	 * @param index The Index is refered to the phone books on the terminal.
	 * @return The configuration of specified XML phone book.
	 */
	public FvlXmlPhoneBookConfig getXmlPhoneBookConfig(int index) {
		return (getServiceAdapter() == null)? null : getServiceAdapter().getXmlPhoneBookConfig(index);
	}

	/**
	 * Gets configuration of xml phone book from the server.
	 *  <p>
	 *  Get configuration of xml phone book  by index of phonebook.
	 *  </p>
	 * 
	 * @param phonebook The XML phone book whose index is used.
	 * @return The configuration of specified XML phone book.
	 */
	public FvlXmlPhoneBookConfig getXmlPhoneBookConfig(FvlXmlPhoneBook phonebook) {
		// Only the book's index is used; the config is fetched fresh from the service, not read
		// from the book object.
		return (phonebook == null)? null : this.getXmlPhoneBookConfig(phonebook.getIndex());
	}

	/**
	 * Sets XML phone book configuration.
	 *  <p>
	 *  You must check that whether the parameter configuration belongs to any phone book 
	 *  or not before calling this method to modify the configuration of this XML phone book.
	 *  <p>
	 *  @return True if this operation is successful, false otherwise.
	 */
	public boolean setXmlPhoneBookConfig(FvlXmlPhoneBookConfig config) {
		return (getServiceAdapter() == null)? false : getServiceAdapter().setXmlPhoneBookConfig(config);
	}

	/**
	 * Gets configuration of LDAP phone book for server.
	 *  <p>
	 *  Get configuration of LDAP phone book  by index of phonebook.
	 *  </p>
	 * 
	 * @return The configuration of specified LDAP phone book.
	 */
	public FvlLdapPhoneBookConfig getLdapPhoneBookConfig(int index) {
		return (getServiceAdapter() == null)? null : getServiceAdapter().getLdapPhoneBookConfig(index);
	}

	/**
	 * Gets configuration of LDAP phone book for server.
	 *<p>
	 * Get configuration of LDAP phone book by FvlLdapPhoneBook object.
	 *</p>
	 * 
	 * @return The configuration of specified LDAP phone book.
	 */
	public FvlLdapPhoneBookConfig getLdapPhoneBookConfig(FvlLdapPhoneBook phonebook) {
		// A null phone book yields null without calling the service.
		return (phonebook == null)? null : this.getLdapPhoneBookConfig(phonebook.getIndex());
	}

	/**
	 * Sets configuration of LDAP phone book.
	 *<p>
	 *You must check that whether the parameter configuration belongs to any phone book 
	 * or not before calling this method to modify the configuration of this LDAP phone book.
	 *</p>
	 * 
	 * @return True if this operation is successful, false otherwise.
	 */
	public boolean setLdapPhoneBookConfig(FvlLdapPhoneBookConfig config) {
		// Reports false both when the service is unavailable and when the service rejects the
		// config.
		return (getServiceAdapter() == null)? false : getServiceAdapter().setLdapPhoneBookConfig(config);
	}
	
	/********************************************** Private Function **********************************************/
	
	private FvlPhoneBookManager() {
		if (logger.isLoggable()) {
			logger.v("Constructor");
		}
		// Tries to bind the adapter up front; if this fails, every later call retries.
		getServiceAdapter();
	}

	private FvlPhoneBookServiceAdapter getServiceAdapter() {
		if (logger.isLoggable()) {
			logger.v("getServiceAdapter");
		}

		if (mServiceAdapter == null) {
			// Cached once non-null; a null result is not cached, so the factory is asked again
			// next time.
			mServiceAdapter = FvlServiceFactoryAdapter.getInstance().getFvlPhoneBookServiceAdapter();
		}
		return mServiceAdapter;
	}
	
	/********************************************** Content Value **********************************************/
	
	private static FvlPhoneBookManager sInstance = null;
	private FvlPhoneBookServiceAdapter mServiceAdapter;

}
