/*
 * Checks `FvlDndManager` and `FvlMwiManager` after SDK start. DND values written through
 * `FvlConfigManager` only reach the DND listeners after `applyAndSave` and a run of pending work.
 * After that, the DND type and per-line state read back the new values. Voicemail counts are set
 * on `ShadowFvlPfmPlatform` and read back per line, and the MWI callback is handed the new count.
 */
package vellabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellabex.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.dnd.FvlDndManager;
import vellabex.api.mwi.FvlMwiManager;
import vellabex.device.ShadowFvlPfmPlatform;

/** DND set in config reaches the DND listeners; voicemail counts and notices per line. */
@RunWith(RobolectricTestRunner.class)
public class DndMwiTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void dndSetInConfigReachesListeners() {
        TestSupport.startSdk();
        FvlDndManager dnd = FvlDndManager.getInstance();
        // A one-element array lets the lambda change the count.
        final int[] changes = {0};
        dnd.addFvlDndConfigChanged(() -> changes[0]++);
        FvlConfigManager config = FvlConfigManager.getInstance();

        // Setting alone does nothing for the listeners; the change is passed on only once
        // `applyAndSave` and `idle` run.
        config.setInt(FvlConfig.CallFeature.Global.KEY_DND_MODE, FvlDndManager.DND_TYPE_PHONE);
        config.applyAndSave();
        TestSupport.idle();
        assertEquals(1, changes[0]);
        assertEquals(FvlDndManager.DND_TYPE_PHONE, dnd.getDndType());

        config.setInt(FvlConfig.CallFeature.Global.KEY_DND_MODE, FvlDndManager.DND_TYPE_LINE);
        config.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, 2, true);
        config.applyAndSave();
        TestSupport.idle();
        assertEquals(3, changes[0]);
        assertTrue(dnd.isLineEnabled(2));
        assertFalse(dnd.isLineEnabled(1));
    }

    @Test
    public void voicemailCountsAndNoticesPerLine() {
        TestSupport.startSdk();
        FvlMwiManager mwi = FvlMwiManager.getInstance();
        final List<Integer> notices = new ArrayList<>();
        mwi.addFvlMwiEventCallback(notices::add);
        ShadowFvlPfmPlatform.setMessages(2, 3, 1);
        TestSupport.idle();
        assertEquals(3, mwi.getMwiUnreadCount(2));
        assertEquals(0, mwi.getMwiUnreadCount(1));
        // The callback was handed the new unread count, 3, once.
        assertEquals(List.of(3), notices);
    }
}
