/*
 * Routes every FvlPhoneBookPlatform call either to an in-Java LDAP phone book or to the JNI
 * methods inherited from FvlPhoneBookPlatformBase. Type 2 selects the LDAP path for opening,
 * closing, paging, counting, reading and searching contacts; other types, plus every write, group
 * and phone-book-count call regardless of type, go native. Lifecycle methods only log, except
 * init, which runs the native class setup and turns its status into a boolean.
 */
package vellabex.api.internal.platform.phonebook.impl;

import vellabex.api.internal.platform.phonebook.FvlPhoneBookPlatform;
import vellabex.api.internal.platform.phonebook.FvlPhoneBookPlatformBase;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;
import vellabex.api.util.FvlLogger;

/**
 * @addtogroup vellabex.api
 * PHONEBOOK platform.
 */

/**
 * Implementation of the PHONEBOOK platform layer.
 * Phone book type 2 is the LDAP phone book, handled in Java; other types go to the native layer.
 */
public final class FvlPhoneBookPlatformImpl extends FvlPhoneBookPlatformBase implements FvlPhoneBookPlatform {
  private static FvlLogger logger = FvlLogger.getLogger(FvlPhoneBookPlatformImpl.class.getSimpleName(),
      3);;
  /**
   * Created once in the constructor and shared by every type 2 request, so the open, page and read
   * calls on the LDAP path all reach the same instance.
   */
  private LdapPhoneBookPlatformImpl mLdapPhoneBook;

  /**
   * Contructor.
   */
  public FvlPhoneBookPlatformImpl() {
    if (logger.isLoggable()) {
      logger.v("Constructor");
    }
    mLdapPhoneBook = new LdapPhoneBookPlatformImpl();
  }

  @Override
  public boolean init() {
    if (logger.isLoggable()) {
      logger.v("init");
    }

    int status = this.nativeInitClass();
    // A native status of 0 means success; any other value makes init return false.
    return (status == 0 ? true : false);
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

  @Override
  public int getPhoneBookCount(int type) {
    // No type check here: the number of phone books comes from the native layer even for type 2.
    return nativeGetPhoneBookCount(type);
  }

  @Override
  public int openPhoneBook(int type, int index) {
    // Example: openPhoneBook(2, 0) calls mLdapPhoneBook.openPhoneBook(0) and drops the type, while
    // openPhoneBook(1, 0) passes both values to the native layer.
    return (2 == type) ? mLdapPhoneBook.openPhoneBook(index) :
            nativeOpenPhoneBook(type, index);
  }

  @Override
  public int closePhoneBook(int type, int index) {
    return (2 == type) ? mLdapPhoneBook.closePhoneBook(index) :
            nativeClosePhoneBook(type, index);
  }

  @Override
  public int upPhoneBook(int type, int index) {
    int upPhoneBook;
    // The LDAP and native branches differ only in their target and log text; the returned status
    // is passed through unchanged.
    if (2 == type) {
      upPhoneBook = mLdapPhoneBook.upPhoneBook(index);
      if (logger.isLoggable()) {
        logger.i("upPhoneBook FvlPhoneBookManager.PHONE_BOOK_TYPE_LDAP phonebookIndex" + index
                + "upPhoneBook=" + upPhoneBook);
      }
    } else {
      upPhoneBook = nativeUpPhoneBook(type, index);
      if (logger.isLoggable()) {
        logger.i("upPhoneBook FvlPhoneBookManager.PHONE_BOOK_TYPE_LDAP phonebookIndex" + index
                + "nativeUpPhoneBook" + upPhoneBook);
      }
    }
    return upPhoneBook;
  }

  @Override
  public int downPhoneBook(int type, int index, int row) {
    return (2 == type) ? mLdapPhoneBook.downPhoneBook(index, row) :
            nativeDownPhoneBook(type, index, row);
  }

  @Override
  public int getContactCount(int type, int index) {
    int contactCount;
    // For type 2 the count comes from the LDAP handler, the same object that serves
    // getContactByIndex rows for that type.
    if (2 == type) {
      contactCount = mLdapPhoneBook.getContactCount(index);
      if (logger.isLoggable()) {
        logger.i("getContactCount contactCount=" + contactCount);
      }

    } else {
      contactCount = nativeGetContactCount(type, index);
      if (logger.isLoggable()) {
        logger.i("getContactCount nativeGetContactCount=" + contactCount + "phonebookIndex ="
                + index);
      }
    }
    return contactCount;
  }

  @Override
  public int[] getGroupIdByContactId(int type,int index, int contactId) {
    // Group membership has no LDAP branch, so type 2 also reaches the native layer here.
    return nativeGetGroupIdByContactId(type, index, contactId);
  }

  @Override
  public FvlContact getContactByIndex(int type, int index, int row) {
    FvlContact contact;
    if (2 == type) {
      if (logger.isLoggable()) {
        logger.i("getContactByIndex phonebook = FvlPhoneBookManager.PHONE_BOOK_TYPE_LDAP"
                + "phonebookindex" + index + "rowIndex=" + row);
      }
      // On the LDAP path the row is resolved by mLdapPhoneBook from the phone book index alone,
      // without the type.
      contact = mLdapPhoneBook.getContactByIndex(index, row);
    } else {
      if (logger.isLoggable()) {
        logger.i("getContactByIndex phonebook = FvlPhoneBookManager.PHONE_BOOK_TYPE_XML"
                + "phonebookindex" + index + "rowIndex=" + row);
      }
      contact = nativeGetContactByIndex(type, index, row);
    }
    return contact;
  }

  @Override
  public FvlContact getContact(int type, int index, int contactId) {
    return (2 == type) ? mLdapPhoneBook.getContact(index, contactId) :
            nativeGetContact(type, index, contactId);
  }

  @Override
  public int setContact(int type, int index, FvlContact contact) {
    // Writes (set, add, delete, delete all) have no type 2 branch and always call the native layer
    // with the given type.
    return nativeSetContact(type, index, contact);
  }

  @Override
  public int addContact(int type, int index, FvlContact contact) {
    return nativeAddContact(type, index, contact);
  }

  @Override
  public int deleteContact(int type, int index, int contactId) {
    return nativeDeleteContact(type, index, contactId);
  }

  @Override
  public int deleteAllContact(int type, int index) {
    return nativeDeleteAllContact(type, index);
  }

  @Override
  public int getGroupCount(int type, int index) {
    // Group queries and changes likewise go native for every type.
    return nativeGetGroupCount(type, index);
  }

  @Override
  public FvlGroup getGroup(int type, int index, int groupId) {
    return nativeGetGroup(type, index, groupId);
  }

  @Override
  public int getGroupMemberCount(int type, int index, int groupId) {
    return nativeGetGroupMemberCount(type, index, groupId);
  }

  @Override
  public int[] getGroupMembers(int type, int index, int groupId) {
    return nativeGetGroupMembers(type, index, groupId);
  }

  @Override
  public int addGroup(int type, int index, FvlGroup group) {
    return nativeAddGroup(type, index, group);
  }

  @Override
  public int deleteGroup(int type, int index, int groupId) {
    return nativeDeleteGroup(type, index, groupId);
  }

  @Override
  public int deleteAllGroup(int type, int index) {
    return nativeDeleteAllGroup(type, index);
  }

  @Override
  public FvlContact[] searchContact(int type, int index, FvlContactSearchProfile search) {
    // Search follows the same split: type 2 searches through LDAP with the index and profile,
    // other types search natively.
    return (2 == type ? mLdapPhoneBook.searchContact(index, search)
            : nativeSearchContact(type, index, search));
  }

  @Override
  public FvlContact getContactByNumber(int type, int index, String number) {
    return (2 == type) ? mLdapPhoneBook.getContactByNumber(index, number) :
            nativeGetContactByNumber(type, index, number);
  }

  @Override
  public FvlContact getLocalContactByNumber(String number) {
    // Local lookup needs no type or index and always goes native; the LDAP variant below calls the
    // handler's one-argument overload, with no phone book index.
    return nativeGetLocalContactByNumber(number);
  }

  @Override
  public FvlContact getLdapContactByNumber(String number) {
    return mLdapPhoneBook.getContactByNumber(number);
  }
}
