/*
 * Exercises `FvlPhoneBookManager` with a configured XML book and with an LDAP book served by an
 * in-process UnboundID directory on a free loopback port. A book becomes active only after its
 * config is saved with an address. It then answers counts, full lists, substring searches by
 * number or name, exact number look-ups and group membership. For LDAP, the test counts bind
 * requests through the server's access log to show that each query on the server binds once.
 */
package vellabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.vellabex.TestSupport;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;
import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlPhoneBookManager;
import vellabex.api.phonebook.FvlXmlPhoneBook;
import vellabex.api.phonebook.FvlXmlPhoneBookConfig;

/** Local, XML and LDAP books answer count, get, search and by-number look-ups; groups. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {
    /**
     * Kept in a field so that `tearDown` can stop the server even when a test fails partway
     * through.
     */
    private InMemoryDirectoryServer mLdap;

    @After
    public void tearDown() {
        if (mLdap != null) {
            mLdap.shutDown(true);
        }
        TestSupport.reset();
    }

    @Test
    public void xmlBookConfiguredWithContactsAndGroups() {
        TestSupport.startSdk();
        FvlPhoneBookManager books = FvlPhoneBookManager.getInstance();
        // One local book and four XML book slots exist by default, but no XML book is active until
        // a slot is configured.
        assertEquals(1, books.getPhoneBookCount(FvlPhoneBookManager.PHONE_BOOK_TYPE_LOCAL));
        assertEquals(4, books.getPhoneBookCount(FvlPhoneBookManager.PHONE_BOOK_TYPE_XML));
        assertEquals(0, books.getActiveXmlPhoneBook().length);
        FvlXmlPhoneBookConfig config = books.getXmlPhoneBookConfig(1);
        config.setName("Office");
        config.setServerAddress("http://127.0.0.1/office.xml");
        assertTrue(books.setXmlPhoneBookConfig(config));
        assertEquals("Office", books.getXmlPhoneBookConfig(1).getName());
        FvlXmlPhoneBook[] active = books.getActiveXmlPhoneBook();
        assertEquals(1, active.length);
        FvlXmlPhoneBook book = active[0];
        assertEquals(1, book.getIndex());
        assertTrue(book.clone().isActive());

        FvlGroup team = new FvlGroup();
        team.setName("Team");
        assertTrue(book.addGroup(team));
        // The group is fetched back at index 1 so the contact refers to the stored group rather
        // than to the unsaved object.
        team = book.getGroup(1);
        FvlContact alice = new FvlContact();
        alice.setName("Alice");
        alice.setNumber1("1001");
        alice.setGroups(new FvlGroup[] {team});
        FvlContact bob = new FvlContact();
        bob.setName("Bob");
        bob.setNumber1("2001");
        bob.setNumber2("1009");
        assertTrue(book.addContact(alice));
        assertTrue(book.addContact(bob));
        assertEquals(2, book.getContactCount());
        assertEquals("Bob", book.getAllContact()[1].getName());
        // Searching by number matches substrings in any number field: "100" finds Alice's 1001 and
        // Bob's second number, 1009.
        assertEquals(2, book.searchContact(FvlContactSearchProfile.createSearchByNumber("100")).length);
        // The name search ignores case, so "ali" finds "Alice".
        assertEquals("Alice", book.searchContact(FvlContactSearchProfile.createSearchNameAndNumber("ali"))[0].getName());
        assertEquals("Bob", book.searchContactByNumber("1009").getName());
        // Look-up by number needs an exact match, so the partial "100" finds nothing.
        assertNull(book.searchContactByNumber("100"));
        assertEquals(1, book.getGroupMemberCount(team));
        assertEquals("Alice", book.getGroupMembers(team)[0].getName());
        assertEquals("Team", book.getContactGroup(book.getAllContact()[0])[0].getName());
    }

    @Test
    public void ldapBookSearchedOnServerConfiguredForIt() throws Exception {
        // Counts access-log records of bind requests, one per connection the book authenticates
        // on.
        final AtomicInteger binds = new AtomicInteger();
        InMemoryDirectoryServerConfig serverConfig = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        serverConfig.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getLoopbackAddress(), 0, null));
        serverConfig.setAccessLogHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getMessage().contains("BIND REQUEST")) {
                    binds.incrementAndGet();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        mLdap = new InMemoryDirectoryServer(serverConfig);
        mLdap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        mLdap.add("dn: cn=Alice Smith,dc=example,dc=com", "objectClass: inetOrgPerson", "cn: Alice Smith",
                "sn: Smith", "telephoneNumber: 1001", "mobile: 0170 555");
        mLdap.add("dn: cn=Bob Jones,dc=example,dc=com", "objectClass: inetOrgPerson", "cn: Bob Jones",
                "sn: Jones", "telephoneNumber: 2001");
        mLdap.startListening();
        TestSupport.startSdk();

        // as NetContactSettingsActivity saves an LDAP book: anonymous, searchable, on line 2, no
        // "other" number attribute
        FvlPhoneBookManager books = FvlPhoneBookManager.getInstance();
        assertEquals(0, books.getActiveLdapPhoneBook().length);
        // Slot 0 is inactive until a server address is saved into it.
        FvlLdapPhoneBookConfig config = books.getLdapPhoneBookConfig(0);
        config.setServerAddress("127.0.0.1");
        config.setServerPort(mLdap.getListenPort());
        config.setBase("dc=example,dc=com");
        config.setAuthenticateType(0);
        config.setEnableSearch(true);
        config.setSipLine(2);
        config.setDisplayName("cn");
        config.setTelAttribute("telephoneNumber");
        config.setMobileAttribute("mobile");
        assertTrue(books.setLdapPhoneBookConfig(config));

        // as ContactDisplayManager looks a caller up
        FvlLdapPhoneBook[] active = books.getActiveLdapPhoneBook();
        assertEquals(1, active.length);
        assertTrue(active[0].getConfig().getEnableSearch());
        assertTrue(active[0].clone().isActive());
        // The count comes from a query on the server, so it sees both people entries.
        assertEquals(2, active[0].getContactCount());
        FvlContact[] found = active[0].searchContact(FvlContactSearchProfile.createSearchByNumber("0170"));
        assertEquals(1, found.length);
        assertEquals("Alice Smith", found[0].getName());
        // A match on the mobile attribute lands in the contact's second number.
        assertEquals("0170 555", found[0].getNumber2());
        // Contacts from this book carry the SIP line set in its config.
        assertEquals(2, found[0].getLine());
        // one bind for each search on the server
        assertEquals(2, binds.get());
        // Exact look-up by the telephone number attribute.
        assertEquals("Bob Jones", active[0].searchContactByNumber("2001").getName());
    }
}
