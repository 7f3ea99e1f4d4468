/*
 * Drives the DSS key screens under Robolectric and checks both the visible list rows and what
 * FvlDSSKeyManager stores. Each test either adds a key through the add dialogs or stores keys with
 * FvlDSSKeyHelper.saveDsskey, and only then calls open(). The helpers fetch a dialog fragment by
 * its tag after idling the main looper, press a dialog's positive button, and lay out the list so
 * that its rows exist before their text or lamp state is read. setUp starts the SDK before each
 * test, and tearDown resets it afterwards.
 */
package com.telvivik.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivik.subscription.activity.DssKeyListActivity;
import com.telvivik.subscription.activity.DssKeySelectionActivity;
import com.telvivik.subscription.adapter.DssKeyListAdapter;
import com.telvivik.subscription.customview.SubscriptionLamp;
import com.telvivik.subscription.entry.IndexedDSSKey;
import com.telvivik.subscription.utils.FvlDSSKeyHelper;
import com.vellabex.TestSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import vellabex.api.dsskey.FvlDSSBlfKey;
import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.dsskey.FvlDSSKeyManager;
import vellabex.device.ShadowFvlDSSKeyPlatform;

/** The DSS key app's BLF keys are added, listed with their lamps, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DssKeyAppTest {
    /**
     * Kept so that one test can recreate the activity; after recreate(), mActivity and mList must
     * be fetched again because they still point at the destroyed screen.
     */
    private ActivityController<DssKeyListActivity> mController;
    private DssKeyListActivity mActivity;
    private ListView mList;

    @Before
    public void setUp() {
        TestSupport.startSdk();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private void open() {
        // setup() runs the activity through create, start, resume and visible, so the list view
        // can be found at once.
        mController = Robolectric.buildActivity(DssKeyListActivity.class).setup();
        mActivity = mController.get();
        mList = (ListView) mActivity.findViewById(R.id.list_dsskey);
    }

    private Dialog dialog(String tag) {
        // Showing a DialogFragment commits a fragment transaction that is posted to the main
        // looper, so the looper is idled first; otherwise findFragmentByTag returns null and
        // getDialog throws.
        TestSupport.idle();
        return ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog();
    }

    private void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work posted by the click (toast, list refresh, dismissal) is done before
        // the caller asserts.
        TestSupport.idle();
    }

    private View row(int position) {
        // A ListView only makes its child views during layout; measuring with 0 specs
        // (unspecified) and laying it out in a 480 by 800 box fills its rows. The position is a
        // child index, which matches the list position only while all rows fit and the list is not
        // scrolled.
        mList.measure(0, 0);
        mList.layout(0, 0, 480, 800);
        return mList.getChildAt(position);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int lampState(int position) {
        // The lamp's state is read by reflection from its field mCurrentState, so renaming that
        // field breaks these tests.
        return ReflectionHelpers.getField(row(position).findViewById(R.id.lamp), "mCurrentState");
    }

    @Test
    public void addedKeyIsListedWithItsLamp() {
        open();
        shadowOf(mActivity).clickMenuItem(R.id.menu_dsskey_add);
        // The add menu opens AddDsskeyDialogFragment, and its customapeend entry opens the edit
        // dialog that the rest of the test fills in.
        dialog("AddDsskeyDialogFragment").findViewById(R.id.customapeend).performClick();
        Dialog edit = dialog("EditDsskeyDialogFragment");
        ((EditText) edit.findViewById(R.id.et_username)).setText("Reception");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("2001");
        edit.findViewById(R.id.rb_line2).performClick();
        ok(edit);

        assertEquals(mActivity.getString(R.string.dsskey_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, mList.getCount());
        assertEquals("Reception", rowText(0, R.id.tv_name));
        assertEquals("2001", rowText(0, R.id.tv_phone));
        assertEquals("L2", rowText(0, R.id.tv_line));
        FvlDSSBlfKey stored = (FvlDSSBlfKey) FvlDSSKeyManager.getInstance().getValidBLFDSSKeys()[0];
        assertEquals(2, stored.getLine());
        // No device state has been reported for the new key, so its lamp shows STATE_NOREGESTER.
        assertEquals(SubscriptionLamp.STATE_NOREGESTER, lampState(0));
    }

    @Test
    public void lampFollowsTheDevice() {
        FvlDSSKeyHelper.saveDsskey("Reception", "2001", 1);
        open();
        // The key's slot index on the device, not its list position, is what the shadow platform
        // and getDSSKey take.
        int index = ((IndexedDSSKey) mList.getItemAtPosition(0)).getIndex();
        // Each state set on the device reaches the lamp only after an idle: BLF idle shows
        // STATE_REGSTER and talking shows STATE_BUSYING.
        ShadowFvlDSSKeyPlatform.setKeyState(index, FvlDSSBlfKey.DSS_APP_BLF_IDLE);
        TestSupport.idle();
        assertEquals(SubscriptionLamp.STATE_REGSTER, lampState(0));
        ShadowFvlDSSKeyPlatform.setKeyState(index, FvlDSSBlfKey.DSS_APP_BLF_TALKING);
        TestSupport.idle();
        assertEquals(SubscriptionLamp.STATE_BUSYING, lampState(0));
    }

    @Test
    public void editedKeyKeepsItsSlot() {
        FvlDSSKeyHelper.saveDsskey("Reception", "2001", 1);
        open();
        int index = ((IndexedDSSKey) mList.getItemAtPosition(0)).getIndex();
        // Tapping a row opens ProcessDsskeyDialogFragment, whose edit entry opens the edit dialog
        // already filled with the key's values.
        shadowOf(mList).performItemClick(0);
        dialog("ProcessDsskeyDialogFragment").findViewById(R.id.edit).performClick();
        Dialog edit = dialog("EditDsskeyDialogFragment");
        assertEquals("2001", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_username)).setText("Front desk");
        ok(edit);

        assertEquals(mActivity.getString(R.string.dsskey_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, mList.getCount());
        assertEquals("Front desk", rowText(0, R.id.tv_name));
        // The title changed at the same index, so the edit rewrote the key in its slot and did not
        // add a second one.
        assertEquals("Front desk", FvlDSSKeyManager.getInstance().getDSSKey(index).getTitle());

        // the edit dialog still edits once the screen is made anew, as on a turn
        shadowOf(mList).performItemClick(0);
        dialog("ProcessDsskeyDialogFragment").findViewById(R.id.edit).performClick();
        TestSupport.idle();
        // recreate() destroys and rebuilds the activity; the edit dialog shown before it is
        // fetched again from the new activity's fragment manager.
        mActivity = mController.recreate().get();
        mList = (ListView) mActivity.findViewById(R.id.list_dsskey);
        edit = dialog("EditDsskeyDialogFragment");
        ((EditText) edit.findViewById(R.id.et_username)).setText("Lobby");
        ok(edit);
        // After the restored dialog saves there is still one key, and slot index holds the new
        // title.
        assertEquals(1, FvlDSSKeyManager.getInstance().getValidBLFDSSKeys().length);
        assertEquals("Lobby", FvlDSSKeyManager.getInstance().getDSSKey(index).getTitle());
    }

    @Test
    public void keyIsDeletedThroughItsActions() {
        FvlDSSKeyHelper.saveDsskey("Reception", "2001", 1);
        FvlDSSKeyHelper.saveDsskey("Lab", "2002", 1);
        open();
        // The list is ordered by name, so row 1 is Reception and Lab is left after the delete.
        row(1).findViewById(R.id.button_more).performClick();
        // The more button opens HandleDsskeyDialogFragment; its delete entry asks for confirmation
        // in DeleteDialogFragment.
        dialog("HandleDsskeyDialogFragment").findViewById(R.id.delete).performClick();
        ok(dialog("DeleteDialogFragment"));

        assertEquals(1, mList.getCount());
        assertEquals("Lab", ((IndexedDSSKey) mList.getItemAtPosition(0)).getName());
        assertEquals(1, FvlDSSKeyManager.getInstance().getValidBLFDSSKeys().length);
    }

    @Test
    public void checkedKeysAreDeletedOnTheSelectionScreen() {
        FvlDSSKeyHelper.saveDsskey("Reception", "2001", 1);
        FvlDSSKeyHelper.saveDsskey("Lab", "2002", 1);
        FvlDSSKeyHelper.saveDsskey("Door", "2003", 2);
        open();
        shadowOf(mActivity).clickMenuItem(R.id.menu_dsskey_delete);
        // Robolectric only records started activities, so the selection screen is built by hand
        // from the recorded intent, which carries open_style 101.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(101, intent.getIntExtra("open_style", 0));
        DssKeySelectionActivity selection = Robolectric.buildActivity(
                DssKeySelectionActivity.class, intent).setup().get();
        // The selection list is the first child of the ll_fragment container.
        ListView list = (ListView) ((ViewGroup) selection.findViewById(R.id.ll_fragment))
                .getChildAt(0);
        // In name order the rows are Door, Lab and Reception; checking positions 0 and 2 marks
        // Door and Reception, so only Lab is left.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        shadowOf(selection).clickMenuItem(R.id.menu_delete_dsskey_item);
        TestSupport.idle();
        DialogFragment confirm = (DialogFragment) selection.getSupportFragmentManager()
                .findFragmentByTag("DeleteDialogFragment");
        ok(confirm.getDialog());

        // Confirming the delete also finishes the selection screen.
        assertTrue(selection.isFinishing());
        FvlDSSKey[] left = FvlDSSKeyManager.getInstance().getValidBLFDSSKeys();
        assertEquals(1, left.length);
        assertEquals("Lab", left[0].getTitle());
    }

    @Test
    public void saveRefusesDuplicatesAndAFullDevice() {
        assertEquals(FvlDSSKeyHelper.CODE_SUCCESS, FvlDSSKeyHelper.saveDsskey("Reception", "2001", 1));
        // The free slot that the next save will take, so lab is the slot Lab lands in.
        int lab = FvlDSSKeyManager.getInstance().getUsableDSSKeyIndex();
        // The same number on a different line is accepted.
        assertEquals(FvlDSSKeyHelper.CODE_SUCCESS, FvlDSSKeyHelper.saveDsskey("Lab", "2001", 2));
        assertEquals(FvlDSSKeyHelper.CODE_DUPLICATE, FvlDSSKeyHelper.saveDsskey("Again", "20 01", 1));
        assertEquals(FvlDSSKeyHelper.CODE_DUPLICATE,
                FvlDSSKeyHelper.saveDsskey(lab, "Lab", "2001", 1));
        assertEquals(2, ((FvlDSSBlfKey) FvlDSSKeyManager.getInstance().getDSSKey(lab)).getLine());
        // Adds keys 3 to 100 with distinct numbers from 33 to 3100, which brings the count to 100
        // if each save succeeds; the next save then gets CODE_FULL.
        for (int i = 3; i <= 100; i++) {
            FvlDSSKeyHelper.saveDsskey("Key " + i, "3" + i, 1);
        }
        assertEquals(FvlDSSKeyHelper.CODE_FULL, FvlDSSKeyHelper.saveDsskey("Last", "4000", 1));
    }

    @Test
    public void listFindsSectionsAndShowsLampsAgain() {
        FvlDSSKeyHelper.saveDsskey("Anna", "2001", 1);
        FvlDSSKeyHelper.saveDsskey("Bob", "2002", 1);
        // A blank name falls under "#", which sorts before the letters; with rows blank, Anna,
        // Bob, position 2 is Bob in section 2, and section 2 starts at position 2.
        FvlDSSKeyHelper.saveDsskey(" ", "2003", 1);
        open();
        DssKeyListAdapter adapter = (DssKeyListAdapter) mList.getAdapter();
        assertEquals(Arrays.asList("#", "A", "B"), Arrays.asList(adapter.getSections()));
        assertEquals(2, adapter.getSectionForPosition(2));
        assertEquals(2, adapter.getPositionForSection(2));

        // With lamps turned off, the lamp is INVISIBLE, so it keeps its space in the row.
        adapter.isShowSubscriptLamp(false);
        View row = adapter.getView(0, null, mList);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.lamp).getVisibility());
        adapter.isShowSubscriptLamp(true);
        // The old row is passed back as the convertView, which checks that a recycled row shows
        // its lamp again.
        assertEquals(View.VISIBLE, adapter.getView(0, row, mList).findViewById(R.id.lamp).getVisibility());
    }
}
