/*
 * Tests the block list and whitelist screens through their menus and dialogs. Results are checked
 * both in the rows shown and in each list's content provider. Each list is reached from the block
 * list settings screen by key, then started by hand from the recorded intent. Rows load off the
 * main thread, so waitForRows polls until the adapter holds the expected count. add fills the
 * name, number and line in the add dialog. deleteAll opens the delete screen of the right type,
 * picks every row, confirms, and waits for that screen to finish.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellabex.R;
import com.vellabex.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vellabex.api.storage.VellaBexBlacklist;
import vellabex.api.storage.VellaBexWhitelist;

/** Numbers added to, edited in and deleted from the block and white lists. */
@RunWith(RobolectricTestRunner.class)
public class BlockListSettingsTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void blacklistNumbersAreAddedEditedAndDeletedTogether() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingsActivity blacklist = openList("blacklist");

        add(blacklist, "Spam", "5551", 1);
        ListView list = waitForRows(blacklist, 1);
        // A row reads name, number, then line label, with empty or hidden texts dropped by texts.
        assertEquals("Spam 5551 Line 1", texts(list.getAdapter().getView(0, null, list)));
        // performItemClick with a null view still calls the list's item click listener, which
        // opens the edit dialog here.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        AlertDialog edit = Screens.dialog();
        EditText number = edit.findViewById(R.id.custom_dialog_number);
        assertEquals("5551", number.getText().toString());
        number.setText("5552");
        Screens.ok(edit);
        // Rows read back as name|number|line: the edit kept the name and line and changed only the
        // number.
        assertEquals("Spam|5552|1", rows(context, VellaBexBlacklist.CONTENT_URI));

        // The duplicate check goes by number alone, so a different name with the existing 5552 is
        // refused.
        add(blacklist, "Other", "5552", 1);
        assertEquals("5552 is already in the blacklist", ShadowToast.getTextOfLatestToast());
        // With an empty name the stored cached_name is the number itself, and auto line is stored
        // as 0, giving 5553|5553|0.
        add(blacklist, "", "5553", 0);
        assertEquals("Spam|5552|1,5553|5553|0", rows(context, VellaBexBlacklist.CONTENT_URI));

        assertTrue(deleteAll(blacklist, BlockListDetailSettings.TYPE_BLACKLIST, 2).isFinishing());
        assertEquals("", rows(context, VellaBexBlacklist.CONTENT_URI));
    }

    @Test
    public void emptyNumberFullListAndEmptySelectionAreRefused() throws Exception {
        TestSupport.startSdk();
        Context context = RuntimeEnvironment.getApplication();
        // MAXNUM rows numbered from 7000 upward, inserted in one bulk call, fill the list before
        // the screen opens.
        ContentValues[] full = new ContentValues[BlockListDetailSettings.MAXNUM];
        for (int i = 0; i < full.length; i++) {
            full[i] = new ContentValues();
            full[i].put("number", String.valueOf(7000 + i));
        }
        context.getContentResolver().bulkInsert(VellaBexBlacklist.CONTENT_URI, full);
        SettingsActivity blacklist = Screens.open("BLOCKLIST");
        // The list is already full, yet the message asks for a number, so the empty-number check
        // comes before the capacity check.
        add(blacklist, "Spam", "", 0);
        assertEquals("Enter a number", ShadowToast.getTextOfLatestToast());
        add(blacklist, "Spam", "5551", 0);
        assertEquals("The list is full: it holds at most 500 numbers", ShadowToast.getTextOfLatestToast());

        SettingsActivity deletion = Screens.open("BLOCKLIST_DELETE");
        waitForRows(deletion, BlockListDetailSettings.MAXNUM);
        // Nothing is picked here, unlike deleteAll, which taps the pick button before the delete
        // menu.
        shadowOf(deletion).clickMenuItem(R.id.menu_deleteContact_blocklist);
        assertEquals("No number selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whitelistNumbersAreAddedAndDeletedInTheirScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingsActivity whitelist = openList("whitelist");
        add(whitelist, "Boss", "6001", 2);
        ListView list = waitForRows(whitelist, 1);
        assertEquals("Boss 6001 Line 2", texts(list.getAdapter().getView(0, null, list)));
        add(whitelist, "Other", "6001", 2);
        assertEquals("6001 is already in the whitelist", ShadowToast.getTextOfLatestToast());
        // Still one row: the duplicate add changed nothing, and the first name stays.
        assertEquals("Boss|6001|2", rows(context, VellaBexWhitelist.CONTENT_URI));

        assertTrue(deleteAll(whitelist, BlockListDetailSettings.TYPE_WHITE_LIST, 1).isFinishing());
        assertEquals("", rows(context, VellaBexWhitelist.CONTENT_URI));
    }

    /** The list's delete menu: its delete screen, of the list's type, with every row picked and deleted. */
    private static SettingsActivity deleteAll(SettingsActivity list, int type, int rows) throws InterruptedException {
        // The delete menu only records an intent. Its type extra tells the delete screen which
        // list to work on, and -1 would mean the extra is missing.
        shadowOf(list).clickMenuItem(R.id.menu_deleteContact_blocklist);
        Intent delete = shadowOf(list).getNextStartedActivity();
        assertEquals(type, delete.getIntExtra("type", -1));
        SettingsActivity deletion = Screens.start(delete).get();
        waitForRows(deletion, rows);
        // Picks the rows first; without this, the delete menu only shows "No number selected", as
        // the second test shows.
        deletion.findViewById(R.id.floating_add_blocklist).performClick();
        shadowOf(deletion).clickMenuItem(R.id.menu_deleteContact_blocklist);
        Screens.ok(Screens.dialog());
        // Deletion completes asynchronously. This polls up to about 3 s until the screen finishes,
        // and returns it so callers can assert isFinishing.
        for (int i = 0; i < 300 && !deletion.isFinishing(); i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        return deletion;
    }

    /** The list the block list screen opens for the key. */
    private static SettingsActivity openList(String key) {
        TestSupport.startSdk();
        SettingsActivity lists = Screens.open("BLOCKLIST_SETTINGS");
        Screens.tap(lists, key);
        // Robolectric only records the started list screen, so it is launched by hand from that
        // intent.
        return Screens.start(shadowOf(lists).getNextStartedActivity()).get();
    }

    /** The list's add menu: name, number and line (0 auto, 1, 2) entered in its dialog, then OK. */
    private static void add(SettingsActivity activity, String name, String number, int line) {
        shadowOf(activity).clickMenuItem(R.id.menu_add_blocklist);
        TestSupport.idle();
        AlertDialog dialog = Screens.dialog();
        ((EditText) dialog.findViewById(R.id.custom_dialog_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.custom_dialog_number)).setText(number);
        ((ViewGroup) dialog.findViewById(R.id.line_group)).getChildAt(line).performClick();
        Screens.ok(dialog);
    }

    /** The list once its loader, which queries off the main thread, has filled it. */
    private static ListView waitForRows(SettingsActivity activity, int rows) throws InterruptedException {
        // The list is found in the view of the fragment that Screens.screen returns, under
        // android.R.id.list.
        ListView list = Screens.screen(activity).getView().findViewById(android.R.id.list);
        // Polls up to 300 times at 10 ms. The assert after the loop then fails with the actual
        // count if the rows never arrived.
        for (int i = 0; i < 300 && list.getAdapter().getCount() != rows; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }

    /** The texts a row shows, in order. */
    private static String texts(View view) {
        // A TextView counts only when it is visible and has text, so a hidden label adds nothing.
        // Visibility of groups is not checked.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return view.getVisibility() == View.VISIBLE && text.length() > 0 ? text.toString() : "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    texts.append(texts.length() > 0 ? " " : "").append(child);
                }
            }
        }
        return texts.toString();
    }

    private static String rows(Context context, Uri uri) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {"cached_name", "number", "line"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // Rows are joined by commas and fields by "|". line is read as an int, giving for
                // example "Spam|5552|1".
                rows.append(rows.length() > 0 ? "," : "").append(cursor.getString(0)).append('|')
                        .append(cursor.getString(1)).append('|').append(cursor.getInt(2));
            }
        }
        return rows.toString();
    }
}
