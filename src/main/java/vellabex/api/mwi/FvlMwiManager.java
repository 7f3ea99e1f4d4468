package vellabex.api.mwi;

import android.os.RemoteException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import vellabex.api.internal.base.core.FvlServiceBindCallback;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.mwi.FvlMwiServiceAdapter;
import vellabex.api.internal.base.mwi.impl.binder.IMwiEventCallback;
import vellabex.api.util.FvlLogger;

/**
 * Process-wide entry point for voicemail (MWI): unread counts per line, and events when the
 * unread count changes.
 */
public final class FvlMwiManager {

    /**
     * Set once by getInstance and never cleared, so the manager and its bind callback live for the
     * process.
     */
    private static FvlMwiManager sInstance;

    private static FvlLogger logger = FvlLogger.getLogger(FvlMwiManager.class.getSimpleName(),
            3);

    private FvlMwiServiceAdapter mFvlMwiServiceAdapter;

    /**
     * Copy-on-write, because events arrive on the service's thread while the app adds and
     * removes callbacks from its own.
     */
    private final Set<FvlMwiEventCallback> mFvlMwiEventCallbacks =
            new CopyOnWriteArraySet<FvlMwiEventCallback>();

    private FvlServiceBindCallback mBindCallback = new FvlServiceBindCallback() {

        @Override
        public void onServiceBound() {
            // A rebind hands out a new adapter, and the new service holds no callback yet.
            mFvlMwiServiceAdapter = null;
            // Fetching at once registers a new event stub with the new service. Events then resume
            // without waiting for the next count query.
            getFvlMwiServiceAdapter();
        }

        @Override
        public void onServiceUnbound() {
            // Until the next bind, getMwiUnreadCount finds no adapter and returns 0.
            mFvlMwiServiceAdapter = null;
        }
    };

    private FvlMwiManager() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        // Fetched before the bind callback is added. If the service is not bound yet the adapter
        // stays null, and onServiceBound or a later query fills it.
        getFvlMwiServiceAdapter();
        FvlServiceFactoryAdapter.getInstance().addServiceBindCallback(mBindCallback);
    }

    /**
     * Get this FvlMwiManager singleton. Not synchronized, so the first call is expected from
     * one thread.
     *
     * @return FvlMwiManager
     */
    public static FvlMwiManager getInstance() {
        if (sInstance == null) {
            sInstance = new FvlMwiManager();
        }
        return sInstance;
    }

    /**
     * Add a callback told when the unread voicemail count changes. Adding the same callback
     * twice keeps one entry.
     *
     * @param callback FvlMwiEventCallback
     */
    public void addFvlMwiEventCallback(FvlMwiEventCallback callback) {
        if (callback != null) {
            mFvlMwiEventCallbacks.add(callback);
        }
    }

    /**
     * Remove a callback added with addFvlMwiEventCallback; removing one that is not registered
     * does nothing.
     *
     * @param callback FvlMwiEventCallback
     */
    public void removeFvlMwiEventCallback(FvlMwiEventCallback callback) {
        mFvlMwiEventCallbacks.remove(callback);
    }

    /**
     * Get the number of unread voice messages on a line.
     *
     * @param line the SIP line, starting at 1
     * @return the unread count, or 0 when the service is not available
     */
    public int getMwiUnreadCount(int line) {
        FvlMwiServiceAdapter adapter = getFvlMwiServiceAdapter();
        // With no adapter the result is 0, the same value the adapter returns on failure.
        return (adapter != null) ? adapter.getMwiUnreadCount(line) : 0;
    }

    /**
     * Returns the cached adapter, or fetches it from the factory. A newly fetched adapter gets a
     * fresh event stub, because the service keeps only the last callback set.
     */
    private FvlMwiServiceAdapter getFvlMwiServiceAdapter() {
        if (mFvlMwiServiceAdapter == null) {
            if (logger.isLoggable()) {
                logger.v("getFvlMwiServiceAdapter");
            }
            mFvlMwiServiceAdapter = FvlServiceFactoryAdapter.getInstance()
                    .getFvlMWIServiceAdapter();
            if (mFvlMwiServiceAdapter != null) {
                // Set as soon as the adapter is fetched, so events are wired before the first
                // count is read through it.
                mFvlMwiServiceAdapter.setMwiEventCallback(new MwiEventCallback());
            }
        }
        return mFvlMwiServiceAdapter;
    }

    /**
     * Binder callback from the MWI service; fans each event out to the registered callbacks.
     */
    private class MwiEventCallback extends IMwiEventCallback.Stub {

        @Override
        public void onMwiUnreadNotify(int unreadCount) throws RemoteException {
            if (logger.isLoggable()) {
                logger.v("onMwiUnreadNotify: unreadCount=" + unreadCount);
            }
            // The set is iterated as a snapshot, so a callback may remove itself while handling
            // the event.
            for (FvlMwiEventCallback callback : mFvlMwiEventCallbacks) {
                // An exception thrown by one app callback ends the loop, and the callbacks after
                // it miss this event.
                callback.onMwiUnreadNotify(unreadCount);
            }
        }
    }
}
