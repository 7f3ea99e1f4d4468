/*
 * Turns LDAP search results into FvlContact objects according to an FvlLdapPhoneBookConfig. For
 * each entry it collects the configured attributes, builds a display name from the configured name
 * attributes, fills up to three phone numbers from the telephone, mobile and other attributes, and
 * sets the configured SIP line. Entries whose reading throws an LDAPException are skipped, and
 * contact ids count only entries that parse.
 */
package vellabex.api.internal.platform.phonebook.impl;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.util.FvlLogger;

/**
 * Parse the LDAPSearchResults into list<FvlContact>
 */
class LdapContactParser {
  private static final String TAG = "LdapContactParser";
  private FvlLdapPhoneBookConfig mConfig;
  private static FvlLogger sLog = FvlLogger.getLogger("LdapContactParser",
          3);

  public LdapContactParser(FvlLdapPhoneBookConfig config) {
    mConfig = config;
  }

    /**
     * Parse the LDAPSearchResults
     *
     * @return List of FvlContact objects.
     */
  public List<FvlContact> parse(LDAPSearchResults searchResults) {
    List<FvlContact> contacts = new ArrayList<>();
    LDAPEntry entry;
    // Ids are assigned in result order starting at 0; the counter advances only after
    // parseOneEntry returns, so failed entries leave no gap.
    int contactId = 0;
    FvlContact contact = null;
    // A null searchResults yields an empty list rather than an exception.
    while (searchResults != null && searchResults.hasMore()) {
      // Reset on each pass so the previous entry's contact is not added again when next() throws.
      contact = null;
      try {
        entry = searchResults.next();
        contact = parseOneEntry(contactId, entry);
        contactId++;
      } catch (LDAPException ignored) {

      }
      if (contact != null) {
        sLog.d("parseOneEntry contact = " + contact);
        contacts.add(contact);
      }
    }
    return contacts;
  }

    /**
     * Parse the LDAPContact.
     *
     * @return  parse Contact which is configured in LDAP configuration file.
     */
  private FvlContact parseOneEntry(int contactId, LDAPEntry entry) {
    String[] searchAttrArray = LdapUtils.getSearchAttributes(mConfig);
    Map<String, String[]> attrMap = Maps.newHashMap();
    for (String attrName : searchAttrArray) {
      LDAPAttribute attr = entry.getAttribute(attrName);
      // Attributes absent from the entry get no map key, which the name and number lookups treat
      // like an empty value.
      if (attr != null) {
        String[] values = attr.getStringValueArray();
        attrMap.put(attrName, values);
      }
    }

    FvlContact contact = new FvlContact(contactId, entry.getDN());

    String name = constructName(attrMap);
    contact.setName(name);

    parsePhoneNumber(contact, attrMap);
    contact.setLine(mConfig.getSipLine());
    return contact;
  }

  private String constructName(Map<String, String[]> attrMap) {
    String attrDisplayName = mConfig.getDisplayName();
    String displayName = "";

    // A space in the configured display name means several attributes joined by single spaces,
    // using only each one's first value. Example: config "givenName sn" with givenName [Ann] and
    // no sn gives "Ann ", since the separator is added even when a part is missing.
    if (attrDisplayName.contains(" ")) {
      String[] attrArray = attrDisplayName.split(" ");
      for (int i = 0; i < attrArray.length; i++) {
        String attr = attrArray[i];
        String[] values = attrMap.get(attr);

        if (values != null && values.length > 0) {
          if (!TextUtils.isEmpty(values[0])) {
            displayName += values[0];
          }
        }

        if (i != attrArray.length - 1) {
          displayName += " ";
        }
      }
    } else {
      // A single attribute name takes its first value, or leaves the name empty when that
      // attribute is missing or blank.
      String[] values = attrMap.get(attrDisplayName);
      if (values != null && values.length > 0) {
         if (!TextUtils.isEmpty(values[0])) {
           displayName = values[0];
         }
      }
    }
    return displayName;
  }

    /**
     * Parse the phone numbers configured in the LDAP configuration into the contact.
     */
  private void parsePhoneNumber(FvlContact contact, Map<String, String[]> attrMap) {
    List<String> attrArray = Lists.newArrayList();
    attrArray.addAll(LdapUtils.getSplitAttributes(mConfig.getTelAttribute()));
    attrArray.addAll(LdapUtils.getSplitAttributes(mConfig.getMobileAttribute()));
    attrArray.addAll(LdapUtils.getSplitAttributes(mConfig.getOtherAttribute()));

    List<String> numberArray = new ArrayList<>();
    for (String attr : attrArray) {
      String[] valueArray = attrMap.get(attr);
      if (valueArray != null) {
        for (String v : valueArray) {
          // Blank values are dropped before slots are assigned, so they never occupy a number
          // field.
          if (!TextUtils.isEmpty(v)) {
            numberArray.add(v);
          }
        }
      }
    }

    // Numbers fill slots in the order the attribute names were collected, telephone then mobile
    // then other; for example, two telephone values and two mobile values give number1 and number2
    // from telephone and number3 from the first mobile, and the fourth is dropped.
    for (int i = 0; i < numberArray.size(); i++) {
      String number = numberArray.get(i);
      if (i == 0) {
        contact.setNumber1(number);
      } else if (i == 1) {
        contact.setNumber2(number);
      } else if (i == 2) {
        contact.setNumber3(number);
      }
    }
  }
}
