/*
 * Declares the JNI entry points for phone book, contact and group operations, each mirroring an
 * FvlPhoneBookPlatform method under a native prefix. It does not implement that interface itself;
 * FvlPhoneBookPlatformImpl adds the interface and chooses which of these native calls to make. The
 * constructor only logs, so nativeInitClass runs only when the implementation's init calls it.
 */
package vellabex.api.internal.platform.phonebook;

import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;
import vellabex.api.util.FvlLogger;

/**
 * PHONEBOOK platform base class. To access the native system part of PHONEBOOK platform.
 *
 */
public class FvlPhoneBookPlatformBase {
  private static FvlLogger logger = FvlLogger.getLogger(
      FvlPhoneBookPlatformBase.class.getSimpleName(),3);;

  /**
   * Protected constructor.
   */
  protected FvlPhoneBookPlatformBase() {
    if (logger.isLoggable()) {
      logger.v("Constructor");
    }
  }

  // --------------------------------------------------
  // Native Layer Methods.
  // --------------------------------------------------

  //phone book
  public native int nativeInitClass();

  /**
   * In this group and those below, type and index select the phone book; down also takes a row.
   */
  public native int nativeGetPhoneBookCount(int type);

  public native int nativeOpenPhoneBook(int type, int index);

  public native int nativeClosePhoneBook(int type, int index);

  public native int nativeUpPhoneBook(int type, int index);

  public native int nativeDownPhoneBook(int type, int index, int row);

  //contact
  public native int nativeGetContactCount(int type, int index);

  public native int[] nativeGetGroupIdByContactId(int type,int index, int contactId);

  public native FvlContact nativeGetContactByIndex(int type, int index, int row);

  public native FvlContact nativeGetContact(int type, int index, int contactId);

  public native int nativeSetContact(int type, int index, FvlContact contact);

  public native int nativeAddContact(int type, int index, FvlContact contact);

  public native int nativeDeleteContact(int type, int index, int contactId);

  public native int nativeDeleteAllContact(int type, int index);

  public native FvlContact[] nativeSearchContact(int type, int index, FvlContactSearchProfile search);

  public native FvlContact nativeGetContactByNumber(int type, int index, String number);

  /**
   * The only lookup here without type and index; there is no native method for an LDAP lookup by
   * number, which the implementation handles in Java.
   */
  public native FvlContact nativeGetLocalContactByNumber(String number);
  //group
  public native int nativeGetGroupCount(int type, int index);

  public native FvlGroup nativeGetGroup(int type, int index, int groupId);

  public native int nativeGetGroupMemberCount(int type, int index, int groupId);

  public native int[] nativeGetGroupMembers(int type, int index, int groupId);

  public native int nativeAddGroup(int type, int index, FvlGroup group);

  public native int nativeDeleteGroup(int type, int index, int groupId);

  public native int nativeDeleteAllGroup(int type, int index);

}
