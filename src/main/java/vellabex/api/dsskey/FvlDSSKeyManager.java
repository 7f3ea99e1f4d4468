package vellabex.api.dsskey;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import vellabex.api.config.FvlConfigEventCallback;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.internal.base.core.FvlServiceBindCallback;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.dsskey.FvlDSSKeyServiceAdapter;
import vellabex.api.internal.base.dsskey.impl.binder.IDSSKeyStateChangedCallback;
import vellabex.api.internal.base.dsskey.impl.binder.IDSSKeyUrlProcessCallback;
import vellabex.api.util.FvlLogger;

/**
 * This class provides access the dss key function {@link FvlDSSKey} registered.
 *
 */
public final class FvlDSSKeyManager implements FvlConfigEventCallback {

    private static FvlDSSKeyManager sInstance;

    private FvlDSSKeyServiceAdapter mFvlDSSKeyServiceAdapter;
    private static FvlLogger logger = FvlLogger.getLogger(FvlDSSKeyManager.class.getSimpleName(),
            3);
    private List<FvlDSSKeyStateChangedCallback> mStateChangedCallbacks;
    private List<FvlDSSKeyUrlProcessCallback> mUrlProcessCallbacks;
    private Set<OnReadyListener> mReadyListeners;

    /**
     * Called when a config module changes; refetches dss keys for the dss key module.
     * @param moudle module
     * @param subMoudle submodule
     */
    @Override
    public void onConfigChanged(String moudle, String subMoudle) {
        if (logger.isLoggable()) {
            logger.i("moudle" + moudle);
        }
        if (TextUtils.equals(moudle, "<DSSKEY CONFIG MODULE>")) {
            if (logger.isLoggable()) {
                logger.i("onConfigChanged");
            }
            fetchDSSKey();
            dispatchServiceBound();
        }
    }

    /**
     * Unregisters from both the service factory and the config manager, because either one would
     * otherwise keep this instance reachable.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        FvlServiceFactoryAdapter.getInstance().removeServiceBindCallback(mBindCallback);
        FvlConfigManager.getInstance().removeFvlConfigEventCallback(this);
    }

    /**
     * True only between onServiceBound and onServiceUnbound. An adapter obtained lazily before
     * binding does not set it.
     */
    public boolean mIsReady = false;

    private FvlDSSKeyManager() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mStateChangedCallbacks = new CopyOnWriteArrayList<FvlDSSKeyStateChangedCallback>();
        mUrlProcessCallbacks = new CopyOnWriteArrayList<FvlDSSKeyUrlProcessCallback>();
        mReadyListeners = Sets.newHashSet();
        mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        FvlServiceFactoryAdapter.getInstance().addServiceBindCallback(mBindCallback);
        FvlConfigManager.getInstance().addFvlConfigEventCallback(this);
    }

    /**
     * get this FvlDSSKeyManager singleton.
     *
     * @return FvlDSSKeyManager
     */
    public static synchronized FvlDSSKeyManager getInstance() {
        if (sInstance == null) {
            sInstance = new FvlDSSKeyManager();
        }
        return sInstance;
    }

    /**
     * The listener that will be called when FvlDSSKeyManager is ready.
     */
    public interface OnReadyListener {
        public void onReady();
    }

    /**
     * Add the listener that will be called when FvlDSSKeyManager is ready.
     */
    public void addOnReadyListener(OnReadyListener listener) {
        mReadyListeners.add(listener);
    }

    /**
     * Removes a listener added with addOnReadyListener.
     */
    public void removeOnReadyListener(OnReadyListener listener) {
        mReadyListeners.remove(listener);
    }

    private void dispatchServiceBound() {
        for (OnReadyListener listener : Sets.newHashSet(mReadyListeners)) {
            listener.onReady();
        }
    }

    /**
     * On bind, refetches keys before telling ready listeners, so listeners can query keys that are
     * already current.
     */
    private FvlServiceBindCallback mBindCallback = new FvlServiceBindCallback() {

        @Override
        public void onServiceBound() {
            if (logger.isLoggable()) {
                logger.i("onServiceBound");
            }
            mIsReady = true;
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
            fetchDSSKey();
            dispatchServiceBound();
        }

        @Override
        public void onServiceUnbound() {
            mIsReady = false;
            // Clearing the field makes the next call fetch a new adapter from the factory.
            mFvlDSSKeyServiceAdapter = null;
        }
    };

    /**
     * The method to fetch system dsskeys information.
     */
    public void fetchDSSKey() {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        if (mFvlDSSKeyServiceAdapter != null) {
            mFvlDSSKeyServiceAdapter.fetchDSSKey();
        }
    }

    /**
     * Add status changed callback.
     *
     * @param callback Application set the callback
     * @see #removeStateChangedCallback(FvlDSSKeyStateChangedCallback)
     */
    public void addStateChangedCallback(FvlDSSKeyStateChangedCallback callback) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }

        // Duplicates are rejected with equals(). Null is also accepted and stored.
        if (!mStateChangedCallbacks.contains(callback)) {
            mStateChangedCallbacks.add(callback);
        }
    }

    /**
     * get dss key by index.
     * @param index which dss key
     * @return FvlDSSKey
     */
    public FvlDSSKey getDSSKey(int index) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        // Returns null when the service is unavailable, the same as a missing key. Use
        // FvlDSSKey.isEmpty to handle both.
        return mFvlDSSKeyServiceAdapter != null ? mFvlDSSKeyServiceAdapter.getDSSKey(index) : null;
    }

    /**
     * Store a dsskey to system by index.
     * @param index dsskey index
     * @param dssKey dsskey object need be stored.
     * @return true is success
     */
    public boolean setDSSKey(int index, FvlDSSKey dssKey) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        return mFvlDSSKeyServiceAdapter != null ? mFvlDSSKeyServiceAdapter.setDSSKey(index, dssKey)
                : false;

    }

    /**
     * to achieve whether store blf dssKey
     * @param number blf number
     * @param line which line
     * @return true is stored
     */
    public boolean isStoredBLFKey(String number, int line) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        return mFvlDSSKeyServiceAdapter != null
                ? mFvlDSSKeyServiceAdapter.isStoredBLFKey(number, line) : false;
    }

    /**
     * get DSS key index.
     * @param value
     *          dss key target value
     * @param accountId
     *          dss key register account id
     * @param keyType
     *          key type
     * @param keyMode
     *          dss key mode
     * @return index
     */
    public int getDSSKeyIndex(String value, int accountId, int keyType, int keyMode) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        // Returns 0 when the service is unavailable, so callers cannot tell that case apart from a
        // real index 0.
        return (mFvlDSSKeyServiceAdapter != null ? mFvlDSSKeyServiceAdapter.getDSSKeyIndex(value, accountId,
                keyType, keyMode) : 0);
    }

    /**
     * Get usable dsskey index.
     * @return index
     */
    public int getUsableDSSKeyIndex() {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        // Returns 0 when the service is unavailable, as getDSSKeyIndex does.
        return (mFvlDSSKeyServiceAdapter != null ? mFvlDSSKeyServiceAdapter.getUsableDSSKeyIndex() : 0);
    }

    /**
     * Delete dsskey by dsskey index.
     * @param index dsskey index
     * @return true is success
     */
    public boolean deleteDSSKey(int index) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        // Short-circuit evaluation means no service call is made when no adapter exists, and the
        // result is false.
        boolean success = mFvlDSSKeyServiceAdapter != null
                && mFvlDSSKeyServiceAdapter.deleteDSSKey(index);

        return success;
    }

    public boolean saveDSSKey(FvlDSSKey fvlDSSKey) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        boolean success = mFvlDSSKeyServiceAdapter != null
                && mFvlDSSKeyServiceAdapter.saveDSSKey(fvlDSSKey);
        return success;
    }

    /**
     * Get the dsskeys for use.
     * @return dsskeys
     */
    public FvlDSSKey[] getValidBLFDSSKeys() {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        // Returns null, not an empty array, when the service is unavailable.
        return mFvlDSSKeyServiceAdapter != null ? mFvlDSSKeyServiceAdapter.getValidBLFDSSKeys()
                : null;
    }

    /**
     * Remove status changed callback.<br>
     *
     * @param callback
     *            Application set the callback
     * @see #addStateChangedCallback(FvlDSSKeyStateChangedCallback)
     */
    public void removeStateChangedCallback(FvlDSSKeyStateChangedCallback callback) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        mStateChangedCallbacks.remove(callback);
    }

    /**
     * Add url event callback.<br>
     *
     * @param callback
     *            Application set the callback
     * @see #removeUrlProcessCallback(FvlDSSKeyUrlProcessCallback)
     */
    public void addUrlProcessCallback(FvlDSSKeyUrlProcessCallback callback) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }

        if (!mUrlProcessCallbacks.contains(callback)) {
            mUrlProcessCallbacks.add(callback);
        }
    }

    /**
     * Remove url event callback.<br>
     *
     * @param callback
     *            Application set the callback
     * @see #addUrlProcessCallback(FvlDSSKeyUrlProcessCallback)
     */
    public void removeUrlProcessCallback(FvlDSSKeyUrlProcessCallback callback) {
        if (mFvlDSSKeyServiceAdapter == null) {
            mFvlDSSKeyServiceAdapter = getFvlDSSKeyServiceAdapter();
        }
        mUrlProcessCallbacks.remove(callback);
    }

    /**
     * Every call builds a new adapter reference and registers new callback stubs, even when an
     * adapter already exists.
     */
    private FvlDSSKeyServiceAdapter getFvlDSSKeyServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlDSSKeyServiceAdapter");
        }
        FvlDSSKeyServiceAdapter adapter = FvlServiceFactoryAdapter.getInstance()
                .getFvlDSSKeyServiceAdapter();
        if (adapter != null) {
            adapter.setStateChangedCallback(new StateChangedCallback());
            adapter.setUrlProcessCallback(new UrlProcessCallback());
        }

        return adapter;
    }

    /**
     * Binder callback that forwards each key state change to every registered
     * FvlDSSKeyStateChangedCallback in the order they were added.
     */
    private class StateChangedCallback extends IDSSKeyStateChangedCallback.Stub {

        @Override
        public void onDSSKeyStateChanged(int index, FvlDSSKey dssKey) throws RemoteException {
            if (logger.isLoggable()) {
                logger.v("DssKeyManager receive index = " + index);
            }
            // Runs on the binder thread over a copy-on-write list, so a callback added or removed at
            // the same time does not disturb this iteration.
            for (FvlDSSKeyStateChangedCallback callback : mStateChangedCallbacks) {
                callback.onDSSKeyStateChanged(index, dssKey);
            }
        }
    }

    /**
     * Binder callback that forwards URL processing events to every registered
     * FvlDSSKeyUrlProcessCallback in the order they were added.
     */
    private class UrlProcessCallback extends IDSSKeyUrlProcessCallback.Stub {

        @Override
        public void onDSSKeyUrlProcess(int index, FvlDSSKey dssKey, String urlValue)
                throws RemoteException {
            for (FvlDSSKeyUrlProcessCallback callback : mUrlProcessCallbacks) {
                callback.onDSSKeyUrlProcess(index, dssKey, urlValue);
            }
        }
    }

}
