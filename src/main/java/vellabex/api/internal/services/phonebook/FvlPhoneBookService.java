/*
 * Declares the phone book operations of the service layer on top of the lifecycle calls inherited
 * from FvlServiceBase. Every operation takes the target phone book as its first argument, so one
 * service object can serve any number of books. Contacts and groups are addressed either by object
 * or by numeric id. Count and navigation calls return int codes, mutations return booleans, and
 * lookups return contacts or groups, singly or as arrays.
 */
package vellabex.api.internal.services.phonebook;

import vellabex.api.internal.base.phonebook.FvlPhoneBookBase;
import vellabex.api.internal.services.core.FvlServiceBase;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;

public interface FvlPhoneBookService extends FvlServiceBase {

	public boolean addContact(FvlPhoneBookBase fvlPhoneBook, FvlContact contact);

	public boolean addGroup(FvlPhoneBookBase fvlPhoneBook, FvlGroup group);

	public int close(FvlPhoneBookBase fvlPhoneBook);

	public boolean deleteAllContact(FvlPhoneBookBase fvlPhoneBook);

	public boolean deleteAllGroup(FvlPhoneBookBase fvlPhoneBook);

	public boolean deleteContact(FvlPhoneBookBase fvlPhoneBook, FvlContact contact);

	public boolean deleteGroup(FvlPhoneBookBase fvlPhoneBook, FvlGroup group);

	public int down(FvlPhoneBookBase fvlPhoneBook, FvlContact contact);

	public FvlContact[] getAllContact(FvlPhoneBookBase fvlPhoneBook);

	public FvlContact getContact(FvlPhoneBookBase fvlPhoneBook, int contactId);

	public int getContactCount(FvlPhoneBookBase fvlPhoneBook);

	public FvlGroup[] getContactGroup(FvlPhoneBookBase fvlPhoneBook, FvlContact contact);

	public FvlGroup getGroup(FvlPhoneBookBase fvlPhoneBook, int groupId);

	public int getGroupContactCount(FvlPhoneBookBase fvlPhoneBook, FvlGroup group);

	public int getGroupCount(FvlPhoneBookBase fvlPhoneBook);

	public FvlContact[] getGroupMembers(FvlPhoneBookBase fvlPhoneBook, FvlGroup group);

	public int open(FvlPhoneBookBase fvlPhoneBook);

	/**
	 * searchContact returns every match for a profile as an array, while searchContactByNumber
	 * yields a single contact.
	 */
	public FvlContact[] searchContact(FvlPhoneBookBase fvlPhoneBook, FvlContactSearchProfile contactSearchProfile);
	public FvlContact searchContactByNumber(FvlPhoneBookBase fvlPhoneBook,String number);
	public boolean setContact(FvlPhoneBookBase fvlPhoneBook, FvlContact contact);

	public int up(FvlPhoneBookBase fvlPhoneBook);

}
