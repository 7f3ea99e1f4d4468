/*
 * Maps a flat, one-based DSS key index onto the native layer's pair of block and key-in-block,
 * using four blocks of 25 keys for 100 keys in all. Reads go straight to native code. A write
 * succeeds only when both the native store and the config platform's applyAndSaveConfig return 0.
 * Native state-change events are re-posted through a Handler to the registered state callback,
 * while URL events reach their callback on the calling thread. The lifecycle methods do no work
 * and report true.
 */
package vellabex.api.internal.platform.dsskey.impl;

import android.os.Handler;
import android.os.RemoteException;

import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatformBase;
import vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatformStateChangedCallback;
import vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatformUrlProcessCallback;
import vellabex.api.util.FvlLogger;

public class FvlDSSKeyPlatformImpl extends FvlDSSKeyPlatformBase {

    private static FvlLogger logger = FvlLogger.getLogger(FvlDSSKeyPlatformImpl.class.getSimpleName(), 3);
    /* dsskey nums per block */
    private static final int DSSKEY_COUNT = 25;
    /**
     * Bound to the Looper of the thread that runs the constructor, so state callbacks run on that
     * thread. A no-argument Handler throws when that thread has no Looper.
     */
    private Handler mHandler;

    private final int mDssKeyBlockNums;
    private final int mDssKeyNums;
    /**
     * Product of the two counts, 100, and the upper bound that both getDSSKey and setDSSKey check
     * against.
     */
    private final int mMaxDssKeyNums;

    /* number of dsskey blocks */
    private static final int DSSKEY_PAGE_COUNT = 4;

    private FvlDSSKeyPlatformStateChangedCallback mStateChangedCallback;
    private FvlDSSKeyPlatformUrlProcessCallback mUrlProcessCallback;


    public FvlDSSKeyPlatformImpl() {
        mHandler = new Handler();
        // Native class setup runs before any other native call, and its return value is not
        // checked.
        nativeInitClass();
        mDssKeyBlockNums = DSSKEY_PAGE_COUNT;
        mDssKeyNums = DSSKEY_COUNT;
        mMaxDssKeyNums = mDssKeyNums * mDssKeyBlockNums;
        if(logger.isLoggable()) {
            logger.i("mDssKeyBlockNums = " + mDssKeyBlockNums + " mDssKeyNums = " + mDssKeyNums + " mMaxDssKeyNums = " + mMaxDssKeyNums);
        }
    }

    /**
     * The lifecycle and dump methods hold no state and report success unconditionally.
     */
    public boolean init() {
        return true;
    }

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    public boolean uninit() {
        return true;
    }

    public boolean dump() {
        return true;
    }

    /**
     * The field is read when the posted runnable runs, not when the event arrives, so a callback
     * swapped in between still receives pending events, and null silences them.
     */
    public void setStateChangedCallback(FvlDSSKeyPlatformStateChangedCallback callback) {
        mStateChangedCallback = callback;
    }

    public void setUrlProcessCallback(FvlDSSKeyPlatformUrlProcessCallback callback) {
        mUrlProcessCallback = callback;
    }
    /*
     * call backs from native layer
     */

    public void onDSSKeyStateChanged(final int index, final int status) {

        if(logger.isLoggable()) {
            logger.i("onDSSKeyStateChanged" + " index=" + index + " status=" + status);
        }
        // Index and status are captured in the runnable and delivered later on the Handler's
        // thread. A RemoteException from the callback is printed and dropped.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateChangedCallback != null) {
                    try {
                        mStateChangedCallback.onDSSKeyStateChanged(index, status);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Unlike state changes, this runs the URL callback synchronously on the calling thread, and
     * does nothing when no callback is set.
     */
    public void onDSSKeyUrlProcess(int index, String url) {
        if (mUrlProcessCallback != null) {
            mUrlProcessCallback.onDSSKeyUrlProcess(index, url);
        }
    }

    /*
     * Currently not used
     */
    public void onDSSKeyCallStateChanged(int index) {}
    public void onDSSKeyEditProcess(int index) {}

    public FvlDSSKey getDSSKey(final int index) {
        FvlDSSKey fvlDSSKey = null;
        // Only the upper bound is checked here: index 101 returns null, while index 100 is
        // accepted.
        if (index > mMaxDssKeyNums)
            return null;
        else {
            int[] blockIndex = changeKeyIndexToVcoreIndex(index);
            if (logger.isLoggable()) {
                logger.i("getDSSKey" + " keyIndex = " + index + " blockIndex = " + blockIndex[0] + "keyInBlockIndex = " + blockIndex[1]);
            }
            fvlDSSKey = nativeGetDssKey(blockIndex[0], blockIndex[1]);
            // The caller's flat index is set on the returned key, so it matches the numbering
            // callers use rather than the block pair.
            fvlDSSKey.setIndex(index);
            return fvlDSSKey;
        }
    }

    public boolean setDSSKey(final int index, FvlDSSKey jdsskey) {
        boolean ret = false;
        if (index > mMaxDssKeyNums) {
            return ret;
        } else {
            int[] blockIndex = changeKeyIndexToVcoreIndex(index);
            if (logger.isLoggable()) {
                logger.i("setDSSKey" + " keyIndex = " + index + " blockIndex = " + blockIndex[0] + "keyInBlockIndex = " + blockIndex[1]);
            }
            // A native result of 0 means the key was stored. Only then is the config applied and
            // saved, and the method returns true only if that also returns 0.
            int result = nativeSetDssKey(blockIndex[0], blockIndex[1], jdsskey);
            if (result == 0) {
                int result2 = FvlPlatformFactory.getInstance().getFvlConfigPlatform().applyAndSaveConfig();
                if (result2 == 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public int getDssKeyMaxNumber() {
        return mMaxDssKeyNums;
    }

    public int[] changeKeyIndexToVcoreIndex(int index) {
        // Keys are numbered from 1 within each block. Index 26 gives 26 % 25 = 1, so the block is
        // 26 / 25 + 1 = 2 and the key is 1. Index 50 divides evenly, giving block 2 and key 25
        // rather than key 0.
        int blockIndex = index % mDssKeyNums == 0 ? (index / mDssKeyNums) : (index / mDssKeyNums + 1);
        int keyInBlockIndex = index % mDssKeyNums == 0 ? mDssKeyNums : (index % mDssKeyNums);

        // Element 0 holds the block and element 1 holds the key within it, which is the argument
        // order of the native calls.
        int[] res = new int[2];
        res[0] = blockIndex;
        res[1] = keyInBlockIndex;
        return res;
    }

}
