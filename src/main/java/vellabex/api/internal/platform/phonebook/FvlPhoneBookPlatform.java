/*
 * Contract for phone book access in which each call names a phone book by a type and an index
 * within that type. In FvlPhoneBookPlatformImpl, type 2 sends reads, paging and search to an LDAP
 * handler, while other types and every write go to the native layer; int results carry the status
 * codes those layers return.
 */
package vellabex.api.internal.platform.phonebook;

import vellabex.api.internal.platform.core.FvlPlatformBase;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;

/**
 * @addtogroup vellabex.api
 *
 * Platform management for accessing platform using.
 */

/**
 * The PHONEBOOK platform layer main controller API.
 *
 * Upper lay can use this to access data of PHONEBOOK.
 *
 */
public interface FvlPhoneBookPlatform extends FvlPlatformBase {

  public int getPhoneBookCount(int type);

  /**
   * Open, close, up and down form one set; the implementation routes all four by the same type
   * check, so a book opened through LDAP is also closed and paged through LDAP.
   */
  public int openPhoneBook(int type, int index);

  public int closePhoneBook(int type, int index);

  public int upPhoneBook(int type, int index);

  public int downPhoneBook(int type, int index, int row);

  public int getContactCount(int type, int index);

  int[] getGroupIdByContactId(int type,int index, int contactId);

  public FvlContact getContactByIndex(int type, int index, int row);

  public FvlContact getContact(int type, int index, int contactId);

  public int setContact(int type, int index, FvlContact contact);

  public int addContact(int type, int index, FvlContact contact);

  public int deleteContact(int type, int index, int contactId);

  public int deleteAllContact(int type, int index);

  public FvlContact[] searchContact(int type, int index, FvlContactSearchProfile search);

  public FvlContact getContactByNumber(int type, int index, String number);

  /**
   * These two take no type or index: the implementation answers the first from the native layer
   * and the second from the LDAP handler.
   */
  public FvlContact getLocalContactByNumber(String number);

  public FvlContact getLdapContactByNumber(String number);

  public int getGroupCount(int type, int index);

  public FvlGroup getGroup(int type, int index, int groupId);

  public int getGroupMemberCount(int type, int index, int groupId);

  public int[] getGroupMembers(int type, int index, int groupId);

  public int addGroup(int type, int index, FvlGroup group);

  public int deleteGroup(int type, int index, int groupId);

  public int deleteAllGroup(int type, int index);
}
