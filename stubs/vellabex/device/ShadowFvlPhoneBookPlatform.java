/*
 * Device stand-in (test class path only): the phone books of the device's native library, as a
 * Robolectric shadow of the native methods of FvlPhoneBookPlatformBase. The device holds one local
 * book and four XML books (the XML books as downloaded from their servers), kept in memory: each
 * has its contacts in order and its groups, a contact belonging to the groups it was saved with.
 * Ids are given out per book from 1. It also reports four LDAP book slots; the LDAP books
 * themselves are searched in Java (LdapPhoneBookPlatformImpl). Every read returns a fresh copy.
 */
package vellabex.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vellabex.api.internal.platform.phonebook.FvlPhoneBookPlatformBase;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;

/**
 * Keeps every book in one static map, which is shared by all platform instances and kept until
 * reset() clears it; book() creates a book the first time a local or XML slot is touched, while
 * LDAP slots and out-of-range indexes get no book, so every call on them returns -1 or null. A
 * saved contact keeps only the group ids that already exist in its book.
 */
@Implements(FvlPhoneBookPlatformBase.class)
public class ShadowFvlPhoneBookPlatform {
    /** Books per type: local, XML, LDAP. */
    private static final int[] BOOKS = {1, 4, 4};

    private static final Map<String, Book> sBooks = new HashMap<>();

    /** One book: contacts and groups by id in the order they were added. */
    private static class Book {
        final Map<Integer, FvlContact> contacts = new LinkedHashMap<>();
        final Map<Integer, int[]> memberships = new HashMap<>();
        final Map<Integer, FvlGroup> groups = new LinkedHashMap<>();
        int nextContactId = 1;
        int nextGroupId = 1;
    }

    @Implementation
    protected int nativeInitClass() {
        return 0;
    }

    @Implementation
    protected int nativeGetPhoneBookCount(int type) {
        return type >= 0 && type < BOOKS.length ? BOOKS[type] : -1;
    }

    @Implementation
    protected int nativeOpenPhoneBook(int type, int index) {
        return book(type, index) != null ? 0 : -1;
    }

    @Implementation
    protected int nativeClosePhoneBook(int type, int index) {
        return book(type, index) != null ? 0 : -1;
    }

    @Implementation
    protected int nativeGetContactCount(int type, int index) {
        Book book = book(type, index);
        return book != null ? book.contacts.size() : -1;
    }

    @Implementation
    protected FvlContact nativeGetContactByIndex(int type, int index, int row) {
        Book book = book(type, index);
        if (book == null || row < 0 || row >= book.contacts.size()) {
            return null;
        }
        return new FvlContact(new ArrayList<>(book.contacts.values()).get(row));
    }

    @Implementation
    protected FvlContact nativeGetContact(int type, int index, int contactId) {
        Book book = book(type, index);
        FvlContact contact = book != null ? book.contacts.get(contactId) : null;
        return contact != null ? new FvlContact(contact) : null;
    }

    @Implementation
    protected int nativeAddContact(int type, int index, FvlContact contact) {
        Book book = book(type, index);
        if (book == null) {
            return -1;
        }
        FvlContact stored = new FvlContact(contact);
        stored.setId(book.nextContactId++);
        return store(book, stored, contact);
    }

    @Implementation
    protected int nativeSetContact(int type, int index, FvlContact contact) {
        Book book = book(type, index);
        if (book == null || !book.contacts.containsKey(contact.getId())) {
            return -1;
        }
        return store(book, new FvlContact(contact), contact);
    }

    @Implementation
    protected int nativeDeleteContact(int type, int index, int contactId) {
        Book book = book(type, index);
        if (book == null || book.contacts.remove(contactId) == null) {
            return -1;
        }
        book.memberships.remove(contactId);
        return 0;
    }

    @Implementation
    protected FvlContact[] nativeSearchContact(int type, int index, FvlContactSearchProfile search) {
        Book book = book(type, index);
        if (book == null || search == null) {
            return null;
        }
        String filter = search.getFilter() != null ? search.getFilter() : "";
        List<FvlContact> found = new ArrayList<>();
        for (FvlContact contact : book.contacts.values()) {
            boolean byName = contact.getName().toLowerCase(Locale.ROOT)
                    .contains(filter.toLowerCase(Locale.ROOT));
            boolean byNumber = contact.getNumber1().startsWith(filter)
                    || contact.getNumber2().startsWith(filter) || contact.getNumber3().startsWith(filter);
            switch (search.getSearchType()) {
                case FvlContactSearchProfile.SEARCH_ALL:
                    break;
                case FvlContactSearchProfile.SEARCH_CONTACT_NUMBER:
                    if (!byNumber) {
                        continue;
                    }
                    break;
                case FvlContactSearchProfile.SEARCH_CONTACT_NAME:
                    if (!byName) {
                        continue;
                    }
                    break;
                case FvlContactSearchProfile.SEARCH_CONTACT_NAME_AND_NUMBER:
                    if (!byName && !byNumber) {
                        continue;
                    }
                    break;
                default:
                    return null;
            }
            found.add(new FvlContact(contact));
        }
        return found.toArray(new FvlContact[found.size()]);
    }

    @Implementation
    protected FvlContact nativeGetContactByNumber(int type, int index, String number) {
        Book book = book(type, index);
        if (book != null && number != null) {
            for (FvlContact contact : book.contacts.values()) {
                if (number.equals(contact.getNumber1()) || number.equals(contact.getNumber2())
                        || number.equals(contact.getNumber3())) {
                    return new FvlContact(contact);
                }
            }
        }
        return null;
    }

    @Implementation
    protected int[] nativeGetGroupIdByContactId(int type, int index, int contactId) {
        Book book = book(type, index);
        return book != null && book.contacts.containsKey(contactId) ? book.memberships.get(contactId) : null;
    }

    @Implementation
    protected int nativeGetGroupCount(int type, int index) {
        Book book = book(type, index);
        return book != null ? book.groups.size() : -1;
    }

    @Implementation
    protected FvlGroup nativeGetGroup(int type, int index, int groupId) {
        Book book = book(type, index);
        FvlGroup group = book != null ? book.groups.get(groupId) : null;
        return group != null ? new FvlGroup(group) : null;
    }

    @Implementation
    protected int nativeGetGroupMemberCount(int type, int index, int groupId) {
        int[] members = nativeGetGroupMembers(type, index, groupId);
        return members != null ? members.length : -1;
    }

    @Implementation
    protected int[] nativeGetGroupMembers(int type, int index, int groupId) {
        Book book = book(type, index);
        if (book == null || !book.groups.containsKey(groupId)) {
            return null;
        }
        List<Integer> members = new ArrayList<>();
        for (Map.Entry<Integer, int[]> entry : book.memberships.entrySet()) {
            for (int id : entry.getValue()) {
                if (id == groupId) {
                    members.add(entry.getKey());
                }
            }
        }
        int[] result = new int[members.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = members.get(i);
        }
        return result;
    }

    @Implementation
    protected int nativeAddGroup(int type, int index, FvlGroup group) {
        Book book = book(type, index);
        if (book == null) {
            return -1;
        }
        FvlGroup stored = new FvlGroup(group);
        stored.setId(book.nextGroupId++);
        book.groups.put(stored.getId(), stored);
        return 0;
    }

    @Implementation
    protected int nativeDeleteGroup(int type, int index, int groupId) {
        Book book = book(type, index);
        if (book == null || book.groups.remove(groupId) == null) {
            return -1;
        }
        return 0;
    }

    /** Keeps the contact and the ids of the groups it was given (unknown groups are left out). */
    private static int store(Book book, FvlContact stored, FvlContact given) {
        FvlGroup[] groups = given.getGroups();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; groups != null && i < groups.length; i++) {
            if (book.groups.containsKey(groups[i].getId())) {
                ids.add(groups[i].getId());
            }
        }
        int[] memberships = new int[ids.size()];
        for (int i = 0; i < memberships.length; i++) {
            memberships[i] = ids.get(i);
        }
        book.contacts.put(stored.getId(), stored);
        book.memberships.put(stored.getId(), memberships);
        return 0;
    }

    /** The in-memory book, or null for an LDAP slot or an index the device does not have. */
    private static Book book(int type, int index) {
        if (type < 0 || type > 1 || index < 0 || index >= BOOKS[type]) {
            return null;
        }
        String key = type + "/" + index;
        Book book = sBooks.get(key);
        if (book == null) {
            book = new Book();
            sBooks.put(key, book);
        }
        return book;
    }

    static void reset() {
        sBooks.clear();
    }
}
