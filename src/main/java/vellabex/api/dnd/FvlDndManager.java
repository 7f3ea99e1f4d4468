package vellabex.api.dnd;

import android.os.RemoteException;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.internal.base.core.FvlServiceBindCallback;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.dnd.FvlDndServiceAdapter;
import vellabex.api.internal.base.dnd.impl.binder.IFvlDndConfigChanged;
import vellabex.api.util.FvlLogger;

/**
 * FvlDndManager
 */
public class FvlDndManager {

    /**
     * Values expected from getDndType(): 0 off, 1 whole phone, 2 per line.
     */
    public static final int DND_TYPE_OFF = 0;

    public static final int DND_TYPE_PHONE = 1;

    public static final int DND_TYPE_LINE = 2;

    /**
     * Lazily created singleton with no synchronization. Its listener sets are plain HashSets and
     * are not thread safe.
     */
    private static FvlDndManager sFvlDndManager;

    private static FvlLogger logger = FvlLogger.getLogger(FvlDndManager.class.getSimpleName(),
            3);

    // DND service
    private FvlDndServiceAdapter mFvlDndServiceAdapter;
    /**
     * Sets, so onReady order is unspecified and a listener added twice is called once.
     */
    private Set<OnReadyListener> mReadyListeners = Sets.newHashSet();
    private Set<FvlDndConfigChangedCallback> mFvlDndConfigChangedCallbacks =
            new CopyOnWriteArraySet<FvlDndConfigChangedCallback>();
    /**
     * Interface definition for a callback to be invoked when the DND service is bound.
     */
    public interface OnReadyListener {
        public void onReady();
    }

    /**
     * Tries to fetch the service right away and also registers for bind events, so it works
     * whether the service is already bound or binds later.
     */
    private FvlDndManager() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mFvlDndServiceAdapter = getFvlDndServiceAdapter();
        FvlServiceFactoryAdapter.getInstance().addServiceBindCallback(mBindCallback);
    }

    /**
     * get this FvlDndManager singleton.
     *
     * @return FvlDndManager
     */
    public static FvlDndManager getInstance() {
        if (sFvlDndManager == null) {
            sFvlDndManager = new FvlDndManager();
        }
        return sFvlDndManager;
    }

    /**
     * To obtain DND type.
     *
     * @return dnd type
     */
    public int getDndType() {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        // Reads the global DND mode config. Compare the result with the DND_TYPE_* constants.
        return cm.getInt(FvlConfig.CallFeature.Global.KEY_DND_MODE);
    }

    /**
     * To obtain DND status by line.
     *
     * @param line line id
     * @return true enable false disable
     */
    public boolean isLineEnabled(int line) {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        // Falls back to false when the per-line setting is absent.
        return cm.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, line, false);
    }

    /**
     * Add the listener that will be called when FvlDndManager is ready.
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

    /**
     * Notifies ready listeners first and only then re-registers the config change binder on the
     * adapter.
     */
    private void dispatchServiceBound() {
        for (OnReadyListener listener : Sets.newHashSet(mReadyListeners)) {
            listener.onReady();
        }
        //add DND config changed callback
        if (mFvlDndServiceAdapter != null) {
            // A fresh binder stub is registered on every bind, because after rebinding the service
            // no longer holds the earlier one.
            mFvlDndServiceAdapter.setFvlDndConfigChanged(
                    new FvlDndConfigChanged());
        }
    }

    private FvlServiceBindCallback mBindCallback = new FvlServiceBindCallback() {

        @Override
        public void onServiceBound() {
            // The field is still null from onServiceUnbound here, so getFvlDndServiceAdapter
            // fetches a new adapter instead of keeping a stale one.
            mFvlDndServiceAdapter = getFvlDndServiceAdapter();
            dispatchServiceBound();
        }

        @Override
        public void onServiceUnbound() {
            // Clearing the field forces the next getFvlDndServiceAdapter call to fetch the adapter
            // again.
            mFvlDndServiceAdapter = null;
        }
    };

    /**
     * add DND config changed callback
     *
     * @param callback
     *        FvlDndConfigChangedCallback
     */
    public void addFvlDndConfigChanged(
            FvlDndConfigChangedCallback callback) {
        mFvlDndConfigChangedCallbacks.add(callback);
    }

    /**
     * Remove the DND config changed callback
     *
     * @param callback
     *        FvlDndConfigChangedCallback
     */
    public void removeFvlDndConfigChanged(
            FvlDndConfigChangedCallback callback) {
        mFvlDndConfigChangedCallbacks.remove(callback);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mFvlDndConfigChangedCallbacks.clear();
        // Unregisters the bind callback, because the service factory would otherwise hold a
        // reference to this manager.
        FvlServiceFactoryAdapter.getInstance().removeServiceBindCallback(mBindCallback);
    }

    /**
     * Returns the cached adapter when present. Whenever an adapter exists it registers a new
     * config change stub, which also assigns mFvlDndServiceAdapter as a side effect.
     */
    private FvlDndServiceAdapter getFvlDndServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlDndServiceAdapter");
        }
        if (mFvlDndServiceAdapter == null) {
            mFvlDndServiceAdapter = FvlServiceFactoryAdapter.getInstance()
                    .getFvlDndServiceAdapter();
        }
        if (mFvlDndServiceAdapter != null) {
            mFvlDndServiceAdapter.setFvlDndConfigChanged(
                    new FvlDndConfigChanged());
        }

        return mFvlDndServiceAdapter;
    }

    /**
     * Binder callback from the DND service. It fans each change out to every registered
     * FvlDndConfigChangedCallback.
     */
    private class FvlDndConfigChanged extends IFvlDndConfigChanged.Stub {

        @Override
        public void onDndConfigChanged() throws RemoteException {
            if (logger.isLoggable()) {
                logger.v("FvlDndManager receive onDndConfigChanged ");
            }

            // Runs on the binder thread over a copy-on-write set, so a callback added or removed
            // from another thread during this loop does not disturb it.
            for (FvlDndConfigChangedCallback fvlDndConfigChangedCallback :
                    mFvlDndConfigChangedCallbacks) {
                fvlDndConfigChangedCallback.onFvlDndConfigChanged();
            }
        }
    }

}
