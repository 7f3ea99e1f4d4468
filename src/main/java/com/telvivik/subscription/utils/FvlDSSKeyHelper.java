package com.telvivik.subscription.utils;

import android.content.Context;

import com.telvivik.subscription.entry.IndexedDSSKey;

import vellabex.api.dsskey.FvlDSSBlfKey;
import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.dsskey.FvlDSSKeyManager;
import vellabex.api.dsskey.FvlDSSMemoryKey;
import vellabex.api.dsskey.dsskeyfactory.DSSKeyFactory;
import vellabex.api.util.FvlLogger;

/**
 * Stores and deletes BLF keys through FvlDSSKeyManager. A save answers with a code that
 * ToastUtils shows: 0 when the key is stored.
 */
public class FvlDSSKeyHelper {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FULL = 1;
    public static final int CODE_DUPLICATE = 2;
    public static final int CODE_FAILED = 3;

    private static FvlLogger logger = FvlLogger.getLogger(FvlDSSKeyHelper.class.getSimpleName(), 3);

    /**
     * Stores a new BLF key in the first free slot.
     */
    public static int saveDsskey(String name, String number, int line) {
        int index = FvlDSSKeyManager.getInstance().getUsableDSSKeyIndex();
        // The service answers -1 when every slot is taken; the manager answers 0 while unbound.
        if (index < 0) {
            return CODE_FULL;
        } else if (index == 0) {
            return CODE_FAILED;
        }
        // Slots that reach here are at least 1, since 0 and below have already returned.
        return saveDsskey(index, name, number, line);
    }

    /**
     * Stores the BLF key in the given slot, replacing what it holds. A number already watched on
     * that line by another slot is refused.
     */
    public static int saveDsskey(int index, String name, String number, int line) {
        FvlDSSKeyManager manager = FvlDSSKeyManager.getInstance();
        // Finds the slot that already holds a BLF memory key for this number and line. 0 or below
        // means none.
        int stored = manager.getDSSKeyIndex(number, line, FvlDSSKey.DSS_KEY_MEMORY,
                FvlDSSMemoryKey.MEMORY_FUNC_BLF);
        // A slot may keep its own number, so editing a key in place passes. The same number on
        // another line is not a duplicate.
        if (stored > 0 && stored != index) {
            return CODE_DUPLICATE;
        }
        FvlDSSBlfKey key = DSSKeyFactory.getInstance().GenerateFvlDSSBlfKey(index, name, number,
                line);
        // A refusal from setDSSKey maps to CODE_FAILED.
        return manager.setDSSKey(index, key) ? CODE_SUCCESS : CODE_FAILED;
    }

    public static boolean deleteDsskey(IndexedDSSKey key) {
        return FvlDSSKeyManager.getInstance().deleteDSSKey(key.getIndex());
    }

    /**
     * Deletes by slot only. number is used only in the log line.
     */
    public static boolean deleteDsskey(Context context, String number, int index) {
        if (logger.isLoggable()) {
            logger.i("deleteDsskey " + number + " at " + index);
        }
        return FvlDSSKeyManager.getInstance().deleteDSSKey(index);
    }
}
