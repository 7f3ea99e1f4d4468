/*
 * Exercises FvlDSSKeyManager over the DSS key platform shadow, whose slots are flat indexes
 * counted from 1. BLF keys made by DSSKeyFactory are saved, read, listed and deleted. The shadow's
 * up-calls fire the manager's state and URL callbacks. TestSupport.startSdk runs before the
 * manager is used.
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

import vellabex.api.dsskey.FvlDSSBlfKey;
import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.dsskey.FvlDSSKeyManager;
import vellabex.api.dsskey.FvlDSSMemoryKey;
import vellabex.api.dsskey.dsskeyfactory.DSSKeyFactory;
import vellabex.device.ShadowFvlDSSKeyPlatform;

/** BLF keys are saved at a free index, listed with their lamp state, hand on their URLs, and are deleted. */
@RunWith(RobolectricTestRunner.class)
public class DssKeyTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void blfKeySavedListedLitAndDeleted() {
        TestSupport.startSdk();
        FvlDSSKeyManager keys = FvlDSSKeyManager.getInstance();
        final List<FvlDSSKey> lamps = new ArrayList<>();
        keys.addStateChangedCallback((index, key) -> lamps.add(key));
        // With no key stored the first usable index is 1; after a save there it moves to 2, and
        // deleting frees 1 again.
        int index = keys.getUsableDSSKeyIndex();
        assertEquals(1, index);
        assertFalse(keys.isStoredBLFKey("1002", 1));
        assertTrue(keys.saveDSSKey(DSSKeyFactory.getInstance().GenerateFvlDSSBlfKey(index, "Bob", "1002", 1)));
        assertEquals(2, keys.getUsableDSSKeyIndex());
        assertEquals("1002", ((FvlDSSBlfKey) keys.getDSSKey(index)).getNumber());

        // The shadow passes the state to the platform's up-call; after idling, the callback has
        // one key carrying that state, and listing reads the same state back.
        ShadowFvlDSSKeyPlatform.setKeyState(index, FvlDSSBlfKey.DSS_APP_BLF_TALKING);
        TestSupport.idle();
        assertEquals(1, lamps.size());
        assertEquals(FvlDSSBlfKey.DSS_APP_BLF_TALKING, ((FvlDSSBlfKey) lamps.get(0)).getStatus());
        FvlDSSKey[] listed = keys.getValidBLFDSSKeys();
        assertEquals(1, listed.length);
        assertEquals(FvlDSSBlfKey.DSS_APP_BLF_TALKING, ((FvlDSSBlfKey) listed[0]).getStatus());
        final List<String> urls = new ArrayList<>();
        // The callback gets the flat index, the stored key and the URL, formatted here as "1 1002
        // sip:1002"; no idling is needed before the check.
        keys.addUrlProcessCallback((i, key, url) -> urls.add(i + " " + ((FvlDSSBlfKey) key).getNumber() + " " + url));
        ShadowFvlDSSKeyPlatform.processUrl(index, "sip:1002");
        assertEquals("[1 1002 sip:1002]", urls.toString());

        assertTrue(keys.deleteDSSKey(index));
        assertEquals(0, keys.getValidBLFDSSKeys().length);
        assertEquals(1, keys.getUsableDSSKeyIndex());
    }

    @Test
    public void duplicateBlfRefusedBesideOtherMemoryKeys() {
        TestSupport.startSdk();
        FvlDSSKeyManager keys = FvlDSSKeyManager.getInstance();
        FvlDSSMemoryKey speedDial = new FvlDSSMemoryKey(1);
        speedDial.setType(FvlDSSKey.DSS_KEY_MEMORY);
        speedDial.setNumber("1003");
        speedDial.setLine(1);
        // A memory key at slot 1 sits beside the BLF key at slot 2 and counts neither in duplicate
        // checks nor in BLF listing.
        assertTrue(keys.setDSSKey(1, speedDial));
        assertTrue(keys.saveDSSKey(DSSKeyFactory.getInstance().GenerateFvlDSSBlfKey(2, "Bob", "1002", 1)));
        assertTrue(keys.isStoredBLFKey("10 02", 1));
        assertFalse(keys.isStoredBLFKey("1002", 2));
        // A second BLF for the same number and line is refused even at a free slot, leaving one
        // BLF listed.
        assertFalse(keys.saveDSSKey(DSSKeyFactory.getInstance().GenerateFvlDSSBlfKey(3, "Bob", "1002", 1)));
        assertFalse(keys.isStoredBLFKey("1003", 1));
        assertEquals(1, keys.getValidBLFDSSKeys().length);
    }
}
