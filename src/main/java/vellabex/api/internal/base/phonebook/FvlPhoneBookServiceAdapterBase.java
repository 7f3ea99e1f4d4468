/*
 * Abstract base that implements the phone book service adapter interface by redeclaring all eleven
 * of its methods as abstract, so a concrete service subclass must supply config access, XML and
 * LDAP phone book lookup, per-type counting and contact search. It holds no state and adds no
 * behaviour.
 */
package vellabex.api.internal.base.phonebook;

import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlXmlPhoneBook;
import vellabex.api.phonebook.FvlXmlPhoneBookConfig;

/**
 * FvlPhoneBookServiceAdapterBase is a base class of service function adapter.
 */
public abstract class FvlPhoneBookServiceAdapterBase
 implements FvlPhoneBookServiceAdapter {

    
    public abstract FvlXmlPhoneBookConfig getXmlPhoneBookConfig(int index);
    public abstract boolean setXmlPhoneBookConfig(FvlXmlPhoneBookConfig config);
    
    public abstract FvlLdapPhoneBookConfig getLdapPhoneBookConfig(int index);
    public abstract boolean setLdapPhoneBookConfig(FvlLdapPhoneBookConfig config);

    public abstract FvlXmlPhoneBook getXmlPhoneBook(int index);
    public abstract FvlXmlPhoneBook[] getAllXmlPhoneBook();
    public abstract FvlLdapPhoneBook getLdapPhoneBook(int index);
    public abstract FvlLdapPhoneBook[] getAllLdapPhoneBook();

    public abstract int getPhoneBookCount(int type);
    /**
     * The phonebook argument is a FvlPhoneBookBase, which carries the type and index that identify
     * the book to search.
     */
    public abstract FvlContact[] searchContact(FvlPhoneBookBase phonebook, FvlContactSearchProfile searchProfile);
    public abstract FvlContact searchContactByNumber(FvlPhoneBookBase phonebook, String number);
}
