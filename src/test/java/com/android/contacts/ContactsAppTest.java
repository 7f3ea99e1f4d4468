/*
 * Robolectric tests of ContactsLandActivity's four tabs and the screens it opens. setUp installs a
 * contacts provider through ContactsProviderStandIn and starts the SDK, and tearDown resets both
 * through TestSupport. Each test picks tabs through radio buttons and uses Toolbar menu items to
 * add or delete. It answers the AlertDialogs that appear by fetching the latest one and pressing
 * its positive button, and reads rows by asking the list's adapter for views. Loaders fill lists
 * and set visibility off the main thread, so rows() and shown() poll, idling the looper up to 300
 * times with 10 ms sleeps, before asserting.
 */
package com.android.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.activities.ContactSearchActivity;
import com.vellabex.HomeActivity;
import com.vellabex.TestSupport;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.settings.netcontact.NetContactSettingsActivity;
import com.vellabex.settings.preference.SettingsEditTextPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlPhoneBookManager;
import vellabex.api.storage.VellaBexEntranceGuard;
import vellabex.device.ContactsProviderStandIn;

/**
 * The contacts app's tabs list contacts, groups, net phone books and doors, add and
 * delete reach the tab, search finds a contact; a net phone book is edited, saved and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsAppTest {
    private ContactsLandActivity mActivity;

    @Before
    public void setUp() {
        ContactsProviderStandIn.install();
        TestSupport.startSdk();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void contactsTabAddsListsSearchesAndDeletesContacts() throws Exception {
        mActivity = Robolectric.buildActivity(ContactsLandActivity.class).setup().get();
        // The contacts tab shows the delete item, while the groups tab below hides it.
        assertTrue(menu().findItem(R.id.menu_home_delete_sub).isVisible());
        // Add new opens a dialog with name and number fields; OK saves the contact and the grid
        // reloads.
        shadowOf(mActivity).clickMenuItem(R.id.menu_add_new);
        AlertDialog add = dialog();
        ((EditText) add.findViewById(R.id.contact_name)).setText("Alice Smith");
        ((EditText) add.findViewById(R.id.contact_number)).setText("7001");
        ok(add);
        AdapterView<?> grid = rows((AdapterView<?>) mActivity.findViewById(R.id.contacts_grid), 1);
        assertEquals("Alice Smith", text(grid, 0, android.R.id.text1));

        // Tapping the action bar's custom view starts ContactSearchActivity; the started intent is
        // replayed into a newly built instance.
        mActivity.getSupportActionBar().getCustomView().performClick();
        Intent search = shadowOf(mActivity).getNextStartedActivity();
        ContactSearchActivity searching = Robolectric.buildActivity(ContactSearchActivity.class, search)
                .setup().get();
        ((EditText) searching.findViewById(R.id.search_view)).setText("smi");
        ListView found = rows((ListView) searching.findViewById(R.id.search_list), 1);
        assertEquals("Alice Smith", text(found, 0, R.id.name_item));
        assertEquals("7001", text(found, 0, R.id.number_item));

        shadowOf(mActivity).clickMenuItem(R.id.menu_home_delete_sub);
        AlertDialog delete = dialog();
        // Checks the first entry in the delete dialog's list before confirming, which empties the
        // grid.
        delete.getListView().performItemClick(null, 0, 0);
        ok(delete);
        rows(grid, 0);
    }

    @Test
    public void otherTabsListGroupsNetPhoneBooksAndDoors() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The door with line "8002" is added first, but the list shows "Front door" first, so the
        // doors are not listed in the order they were added.
        VellaBexEntranceGuard.addEntranceGuard(app, 2, "8002", "", "", "", 0);
        VellaBexEntranceGuard.addEntranceGuard(app, 1, "8001", "Front door", "", "", 0);
        mActivity = Robolectric.buildActivity(ContactsLandActivity.class).setup().get();

        ListView groups = tab(R.id.radiobutton2);
        assertFalse(menu().findItem(R.id.menu_home_delete_sub).isVisible());
        shadowOf(mActivity).clickMenuItem(R.id.menu_add_new);
        AlertDialog add = dialog();
        ((EditText) ((ViewGroup) add.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0))
                .setText("Team");
        ok(add);
        assertEquals("Team", text(rows(groups, 1), 0, android.R.id.text1));

        ListView books = tab(R.id.radiobutton3);
        // On the net phone book tab the add item is hidden.
        assertFalse(menu().findItem(R.id.menu_add_new).isVisible());
        // Eight book entries: the first XML book is at position 0 and the first LDAP book at
        // position 4.
        assertEquals(8, books.getAdapter().getCount());
        assertEquals("XML phone book 1", books.getAdapter().getItem(0));
        assertEquals("LDAP phone book 1", books.getAdapter().getItem(4));

        ListView doors = rows(tab(R.id.radiobutton4), 2);
        assertEquals("Front door", text(doors, 0, android.R.id.text1));
        // A door saved with an empty name is listed as "Door 2".
        assertEquals("Door 2", text(doors, 1, android.R.id.text1));
        assertEquals("8002", text(doors, 1, android.R.id.text2));
    }

    @Test
    public void netPhoneBookIsEditedSavedAndDeleted() throws Exception {
        ActivityController<ContactsLandActivity> contacts =
                Robolectric.buildActivity(ContactsLandActivity.class).setup();
        mActivity = contacts.get();
        ListView books = tab(R.id.radiobutton3);
        // Position 4 opens the first LDAP book, which is LDAP config index 0 below.
        NetContactSettingsActivity ldap = openBook(books, 4);
        type(ldap, "FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TITLE", "Office");
        type(ldap, "FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SERVER", "127.0.0.1");
        // Turning SSL on changes the stored port to 636, as checked after the save.
        screen(ldap).findPreference("FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USE_SSL").performClick();
        shadowOf(ldap).clickMenuItem(R.id.menu_save_net_phone_book);
        assertTrue(ldap.isFinishing());
        FvlLdapPhoneBookConfig saved = FvlPhoneBookManager.getInstance().getLdapPhoneBookConfig(0);
        assertEquals("127.0.0.1", saved.getServerAddress());
        assertEquals(636, saved.getServerPort());
        // Pausing and resuming the contacts screen makes the list pick up the new title "Office".
        contacts.pause().resume();
        assertEquals("Office", books.getAdapter().getItem(4));

        ldap = openBook(books, 4);
        shadowOf(ldap).clickMenuItem(R.id.menu_delete_net_phone_book);
        // The delete menu asks for confirmation; once confirmed, config 0 goes back to an empty
        // title and port 389.
        ok(dialog());
        assertTrue(ldap.isFinishing());
        FvlLdapPhoneBookConfig deleted = FvlPhoneBookManager.getInstance().getLdapPhoneBookConfig(0);
        assertEquals("", deleted.getTitle());
        assertEquals(389, deleted.getServerPort());
    }

    @Test
    public void netPhoneBookSettingsWithoutABookShowNone() {
        NetContactSettingsActivity none = Robolectric.buildActivity(NetContactSettingsActivity.class)
                .setup().get();
        // When the activity is started with no intent naming a book, no preference fragment is
        // added.
        assertNull(none.getSupportFragmentManager().findFragmentById(R.id.content));
    }

    @Test
    public void dialerAddContactOpensTheAddDialogWithTheNumber() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCheck.CONTACTS_PERMISSIONS);
        TestSupport.addContact("Alice", "7001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditText input = home.findViewById(R.id.dialer_input);
        input.setText("7002");
        // The dialer's add-contact button only becomes visible once its loader finds that no
        // contact has the number 7002.
        View addContact = shown(home.findViewById(R.id.dialer_add_contact), View.VISIBLE);
        addContact.performClick();
        Intent insert = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactsLandActivity.class.getName(),
                home.getPackageManager().resolveActivity(insert, 0).activityInfo.name);
        // The intent from the dialer makes ContactsLandActivity open its add dialog with the
        // number already filled in.
        mActivity = Robolectric.buildActivity(ContactsLandActivity.class, insert).setup().get();
        AlertDialog add = dialog();
        assertEquals("7002", ((EditText) add.findViewById(R.id.contact_number)).getText().toString());
        ((EditText) add.findViewById(R.id.contact_name)).setText("Bob");
        ok(add);
        // Bob is checked at position 1 of the two contacts, after Alice.
        assertEquals("Bob", text(rows((AdapterView<?>) mActivity.findViewById(R.id.contacts_grid), 2),
                1, android.R.id.text1));
        // Setting the same text again runs the lookup again; now that Bob has 7002, the button
        // becomes invisible.
        input.setText("7002");
        shown(addContact, View.INVISIBLE);
    }

    private Menu menu() {
        // Idles first so pending menu updates are applied before the Toolbar menu is read.
        TestSupport.idle();
        return ((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Picks the tab and gives its list. */
    private ListView tab(int radioButton) {
        mActivity.findViewById(radioButton).performClick();
        TestSupport.idle();
        // Only the shown fragment is returned; if every fragment is hidden, the test fails with an
        // AssertionError.
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return ((ListFragment) fragment).getListView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    private NetContactSettingsActivity openBook(ListView books, int position) {
        // Clicks the book at that position, then builds the settings activity from the intent this
        // starts.
        books.performItemClick(null, position, position);
        Intent edit = shadowOf(mActivity).getNextStartedActivity();
        return Robolectric.buildActivity(NetContactSettingsActivity.class, edit).setup().get();
    }

    private static PreferenceFragmentCompat screen(NetContactSettingsActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
    }

    /** Taps an edit-text preference, types the text in its dialog and presses OK. */
    private static void type(NetContactSettingsActivity activity, String key, String text) {
        SettingsEditTextPreference preference =
                (SettingsEditTextPreference) screen(activity).findPreference(key);
        // The click opens the preference's edit dialog; the text is typed into its EditText and
        // confirmed with OK.
        preference.performClick();
        TestSupport.idle();
        preference.getEditText().setText(text);
        ok(dialog());
    }

    private static AlertDialog dialog() {
        TestSupport.idle();
        // The dialog shown most recently, after the looper has run so that a newly requested
        // dialog is present.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static String text(AdapterView<?> list, int position, int id) {
        // Asks the adapter for a new row view for that position, so this works even when the row
        // is not laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The view once the loader that decides it, which queries off the main thread, has set it. */
    private static View shown(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 300 && view.getVisibility() != visibility; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertEquals(visibility, view.getVisibility());
        return view;
    }

    /** The list once its loader, which queries off the main thread, has filled it. */
    private static <T extends AdapterView<?>> T rows(T list, int rows) throws InterruptedException {
        for (int i = 0; i < 300 && list.getAdapter().getCount() != rows; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }
}
