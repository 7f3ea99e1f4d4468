package vellabex.api.internal.base.phonebook;

import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlXmlPhoneBook;
import vellabex.api.phonebook.FvlXmlPhoneBookConfig;

/**
 * FvlPhoneBookServiceAdapter is the phone book adapter of VellaBex API service.
 */
public interface FvlPhoneBookServiceAdapter {

    /**
     * Get phone book count of the specified type.
     * 
     * @param type: The phone book type to get phone book count.
     * 
     * @return The phone book count of the specified type.
     */
    int getPhoneBookCount(int type);

    /**
     * Get XML phone book config by index.
     * 
     * @param index: The xml phone book index.
     * 
     * @return The xml phone book config.
     */
    FvlXmlPhoneBookConfig getXmlPhoneBookConfig(int index);

    /**
     * Set XML phone book config.
     * 
     * @param config: The xml phone book config.
     * 
     * @return true, if the configuration was accepted. 
     */
    boolean setXmlPhoneBookConfig(FvlXmlPhoneBookConfig config);

    /**
     * Get LDAP phone book config by index.
     * 
     * @param index: The ldap phone book index.
     * 
     * @return The ldap phone book config.
     */
    FvlLdapPhoneBookConfig getLdapPhoneBookConfig(int index);

    /**
     * Set LDAP phone book config.
     * 
     * @param config: The ldap phone book config.
     * 
     * @return true, if the configuration was accepted. 
     */
    boolean setLdapPhoneBookConfig(FvlLdapPhoneBookConfig config);

    /**
     * Get XML phone book by index.
     * 
     * @param index: The xml phone book index.
     * 
     * @return The xml phone book.
     */
    FvlXmlPhoneBook getXmlPhoneBook(int index);

    /**
     * Get all the XML phone book.
     * 
     * @return A list, contains all the XML phone book.
     */
    FvlXmlPhoneBook[] getAllXmlPhoneBook();

    /**
     * Get LDAP phone book by index.
     * 
     * @param index: The LDAP phone book index.
     * 
     * @return The LDAP phone book.
     */
    FvlLdapPhoneBook getLdapPhoneBook(int index);

    /**
     * Get all the LDAP phone book.
     * 
     * @return A list, contains all the LDAP phone book.
     */
    FvlLdapPhoneBook[] getAllLdapPhoneBook();

    /**
     * Search contacts from the phone book.<br>
     * 
     * @param phonebook: The phone book to search.
     * @param searchProfile: The profile of the searching task.
     * @return A list, contains all the contacts matched the profile of the searching task.
     */
    FvlContact[] searchContact(FvlPhoneBookBase phonebook, FvlContactSearchProfile searchProfile);

    /**
     * Search a contact from the phone book by using a number.<br>
     * 
     * @param phonebook: The phone book to search.
     * @param number: The number to search phone book with.
     * @return The first contact matched the number.
     */
    FvlContact searchContactByNumber(FvlPhoneBookBase phonebook, String number);

}
