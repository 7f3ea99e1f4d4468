/*
 * Device stand-in (test class path only): the DSS keys of the device, as a Robolectric shadow of
 * the native methods of FvlDSSKeyPlatformBase. It holds 4 blocks of 25 keys; an unused slot is an
 * empty key. A stored key is kept as a parcelled copy, so each read gives a fresh object of the
 * stored class, as the native side builds one. A test changes a key's state (a BLF lamp) or hands
 * on a key's URL through the platform's up-calls.
 */
package vellabex.device;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatformBase;

@Implements(FvlDSSKeyPlatformBase.class)
public class ShadowFvlDSSKeyPlatform {
    private static final int BLOCKS = 4;
    private static final int KEYS = 25;
    private static final Map<Integer, byte[]> sKeys = new HashMap<>();
    private static FvlDSSKeyPlatformBase sPlatform;

    @RealObject
    private FvlDSSKeyPlatformBase mRealObject;

    /** The device reports a new state of the key at a flat index (1..100). */
    public static void setKeyState(int index, int state) {
        if (sPlatform != null) {
            sPlatform.onDSSKeyStateChanged(index, state);
        }
    }

    /** The device hands on the URL that the key at a flat index asks to process. */
    public static void processUrl(int index, String url) {
        if (sPlatform != null) {
            sPlatform.onDSSKeyUrlProcess(index, url);
        }
    }

    @Implementation
    protected int nativeInitClass() {
        sPlatform = mRealObject;
        return 0;
    }

    @Implementation
    protected FvlDSSKey nativeGetDssKey(int block, int index) {
        byte[] stored = sKeys.get(slot(block, index));
        if (stored == null) {
            return new FvlDSSKey(slot(block, index));
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(stored, 0, stored.length);
            parcel.setDataPosition(0);
            return parcel.readParcelable(FvlDSSKey.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    @Implementation
    protected int nativeSetDssKey(int block, int index, FvlDSSKey key) {
        if (block < 1 || block > BLOCKS || index < 1 || index > KEYS) {
            return -1;
        }
        if (key == null) {
            sKeys.remove(slot(block, index));
            return 0;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(key, 0);
            sKeys.put(slot(block, index), parcel.marshall());
        } finally {
            parcel.recycle();
        }
        return 0;
    }

    @Implementation
    protected int nativeGetDssKeyBlockNums() {
        return BLOCKS;
    }

    @Implementation
    protected int nativeGetDssKeyNums() {
        return KEYS;
    }

    private static int slot(int block, int index) {
        return (block - 1) * KEYS + index;
    }

    static void reset() {
        sKeys.clear();
        sPlatform = null;
    }
}
