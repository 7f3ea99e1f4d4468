/*
 * Runs the phone app's HomeActivity under Robolectric. The tests cover the application class and
 * the SDK start, the dialer's suggestions from the call log, the blacklist and an LDAP book, and
 * the voicemail dialog opened from its notification or from an intent. The LDAP test serves one
 * entry from an in-memory UnboundID server on loopback and points phone book 0 at it. setUp hides
 * the config guide before any activity is built. tearDown stops the LDAP server if a test started
 * one and then resets the SDK state.
 */
package com.vellabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivik.subscription.dialog.MWIDialogFragment;
import com.vellabex.settings.guide.GuidConfig;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlPhoneBookManager;
import vellabex.api.storage.VellaBexBlacklist;
import vellabex.api.storage.VellaBexCallLog;
import vellabex.device.ShadowFvlPfmPlatform;

/**
 * The phone app starts over the SDK; its dialer suggests the call-log, blacklist
 * and LDAP numbers that match what is typed; the voicemail notice's dialog dials the voicemail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Set only by the LDAP test; it stays null elsewhere, and tearDown checks for that.
     */
    private InMemoryDirectoryServer mLdap;

    @Before
    public void setUp() {
        GuidConfig.setHideConfigGuide(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        if (mLdap != null) {
            // Passing true also closes any client connections still open.
            mLdap.shutDown(true);
        }
        TestSupport.reset();
    }

    @Test
    public void appStartsThePhoneOverTheSdk() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric makes the application class named in the manifest.
        assertTrue(app instanceof VellaBexApplication);
        TestSupport.startSdk();
        // The SDK bound the app's FanPhoneService, whose start posts the lines' notification.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(-2));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView line = home.findViewById(R.id.dialer_line);
        // No line is registered, so the line label reads L1 … Unregistered; the first assert
        // passes the label as its message so a failure shows it.
        assertTrue(line.getText().toString(), line.getText().toString().startsWith("L1"));
        assertTrue(line.getText().toString().endsWith("Unregistered"));
    }

    @Test
    public void typingListsMatchesOfTheActiveLdapBook() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getListenPort; the null
        // socket factory gives plain LDAP.
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getLoopbackAddress(), 0, null));
        mLdap = new InMemoryDirectoryServer(config);
        // The base entry must exist before an entry can be added under it.
        mLdap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        mLdap.add("dn: cn=Alice Smith,dc=example,dc=com", "objectClass: inetOrgPerson",
                "cn: Alice Smith", "sn: Smith", "telephoneNumber: 7001");
        mLdap.startListening();
        TestSupport.startSdk();
        FvlPhoneBookManager books = FvlPhoneBookManager.getInstance();
        // Book 0 is edited and then saved back with setLdapPhoneBookConfig; search is turned on,
        // names come from cn and numbers from telephoneNumber.
        FvlLdapPhoneBookConfig book = books.getLdapPhoneBookConfig(0);
        book.setServerAddress("127.0.0.1");
        book.setServerPort(mLdap.getListenPort());
        book.setBase("dc=example,dc=com");
        book.setEnableSearch(true);
        book.setDisplayName("cn");
        book.setTelAttribute("telephoneNumber");
        books.setLdapPhoneBookConfig(book);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.dialer_input)).setText("70");
        ListView list = waitForRows(home, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice Smith", ((TextView) row.findViewById(R.id.name_item)).getText().toString());
        assertEquals("7001", ((TextView) row.findViewById(R.id.number_item)).getText().toString());
    }

    @Test
    public void typingListsMatchingEntriesAndAPickFillsTheNumber() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.startSdk();
        // Of the two logged calls, only 1234 starts with 12; 5678 must not be listed.
        VellaBexCallLog.addCall(app, "1234", VellaBexCallLog.OUTGOING_TYPE, 1, false, false, 1L, 5L);
        VellaBexCallLog.addCall(app, "5678", VellaBexCallLog.OUTGOING_TYPE, 1, false, false, 1L, 5L);
        ContentValues blocked = new ContentValues();
        blocked.put(VellaBexBlacklist.NUMBER, "1299");
        app.getContentResolver().insert(VellaBexBlacklist.CONTENT_URI, blocked);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup dialpad = home.findViewById(R.id.dialpad);
        // The first two pad keys type "12", as the next assert shows.
        dialpad.getChildAt(0).performClick();
        dialpad.getChildAt(1).performClick();
        EditText input = home.findViewById(R.id.dialer_input);
        assertEquals("12", input.getText().toString());

        // Two rows match "12": the blacklisted 1299 comes first and the logged 1234 second.
        ListView list = waitForRows(home, 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1299", ((TextView) first.findViewById(R.id.number_item)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("1234", ((TextView) second.findViewById(R.id.number_item)).getText().toString());

        // Picking row 1 (id 1) puts its number into the input field.
        list.performItemClick(second, 1, 1);
        assertEquals("1234", input.getText().toString());
    }

    @Test
    public void voicemailNoticeOpensTheDialogThatDialsTheVoicemail() {
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.startSdk();
        FvlConfigManager.getInstance().setString(FvlConfig.Sip.Line.KEY_SIP_MWI_NUMBER, 2, "*97");
        ShadowFvlPfmPlatform.setMessages(2, 3, 0);
        TestSupport.idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent keeps its intent, which starts HomeActivity as a tap
        // would.
        Intent tap = shadowOf(shadowOf(nm).getNotification(3).contentIntent).getSavedIntent();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        MWIDialogFragment dialog = (MWIDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("mwi");
        // Opening the dialog has removed notification 3.
        assertNull(shadowOf(nm).getNotification(3));
        dialog.getDialog().findViewById(com.telvivik.subscription.R.id.dail_wmi_number).performClick();
        TestSupport.idle();
        FvlCall call = FvlCallManager.getInstance().getCurrentCall();
        assertEquals("*97", call.getDialedNumber());
        assertEquals(2, call.getLine());
    }

    @Test
    public void voicemailDialogWithoutANumberOpensTheDialerOnItsLine() {
        TestSupport.startSdk();
        ShadowFvlPfmPlatform.setMessages(2, 1, 0);
        TestSupport.idle();
        // The "showmwifragment" action opens the dialog without a notification tap.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent("showmwifragment")).setup().get();
        MWIDialogFragment dialog = (MWIDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("mwi");
        dialog.getDialog().findViewById(com.telvivik.subscription.R.id.dail_wmi_number).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals("sip:@2", dial.getDataString());
        assertEquals(HomeActivity.class.getName(), home.getPackageManager()
                .resolveActivity(dial, 0).activityInfo.name);
        HomeActivity dialer = Robolectric.buildActivity(HomeActivity.class, dial).setup().get();
        assertTrue(((TextView) dialer.findViewById(R.id.dialer_line)).getText().toString().startsWith("L2"));
    }

    /** The dialer's list once its loaders, which query off the main thread, have filled it. */
    private static ListView waitForRows(HomeActivity home, int rows) throws InterruptedException {
        ListView list = home.findViewById(R.id.dialer_list);
        // Polls up to 300 times, sleeping 10 ms each time (about 3 s), and idles the main looper
        // each pass so loader results are delivered. It stops as soon as the count is reached, and
        // the assert fails on fewer rows, or on more.
        for (int i = 0; i < 300 && list.getAdapter().getCount() < rows; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }
}
