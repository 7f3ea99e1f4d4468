/*
 * Keeps one process-wide manager that holds hard-key listeners and passes each incoming key event
 * to them. getInstance creates the manager on its first call, and the constructor fetches the
 * device service adapter from the service factory. Listeners are added and removed under mLock.
 * dispatchKeyEvent walks the same list under that lock, turns the raw status number into a
 * KeyStatus, and stops at the first listener that reports the event handled.
 */
package vellabex.api.device;

import java.util.ArrayList;

import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.device.FvlDeviceServiceAdapter;
import vellabex.api.util.FvlLogger;

public final class FvlDeviceManager {

    private static FvlDeviceManager sInstance;

    private static FvlLogger logger = FvlLogger.getLogger(FvlDeviceManager.class.getSimpleName(),
            3);

    private final Object mLock = new Object();
    /**
     * Registration order is dispatch order. Entries are unique by reference, not by equals,
     * because findDisplayListenerLocked compares with ==.
     */
    private final ArrayList<FvlKeyEventListener> mKeyEventListeners
            = new ArrayList<FvlKeyEventListener>();

    /**
     * FvlDeviceService
     */
    private FvlDeviceServiceAdapter mFvlDeviceServiceAdapter;

    private FvlDeviceManager() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mFvlDeviceServiceAdapter = getFvlDeviceServiceAdapter();

    }

    /**
     * Get instance.
     * @return
     *        FvlDeviceManager
     */
    public static FvlDeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new FvlDeviceManager();
        }
        return sInstance;
    }


    private FvlDeviceServiceAdapter getFvlDeviceServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlDeviceServiceAdapter");
        }
        return FvlServiceFactoryAdapter.getInstance().getFvlDeviceServiceAdapter();
    }


    public void addFvlKeyEventListener(FvlKeyEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mLock) {
            // Adding a listener that is already present does nothing, so a listener is never
            // called twice for one event.
            int index = findDisplayListenerLocked(listener);
            if (index < 0) {
                mKeyEventListeners.add(listener);
            }
        }
    }

    /**
     * Remove key event listener.
     * @param listener
     *      Key event listener
     */
    public void removeFvlKeyEventListener(FvlKeyEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mLock) {
            int index = findDisplayListenerLocked(listener);
            if (index >= 0) {
                mKeyEventListeners.remove(index);
            }
        }
    }

    /**
     * The caller must hold mLock. Returns the position of that exact object, or -1 when it is
     * absent.
     */
    private int findDisplayListenerLocked(FvlKeyEventListener listener) {
        final int numListeners = mKeyEventListeners.size();
        for (int i = 0; i < numListeners; i++) {
            if (mKeyEventListeners.get(i) == listener) {
                return i;
            }
        }
        return -1;
    }


    public boolean dispatchKeyEvent(int keyType, int status) {
        if (logger.isLoggable()) {
            logger.v("dispatchKeyEvent: keyType=" + keyType + " status=" + status);
        }
        // Stays false when no listeners are registered or when none of them handles the event.
        boolean result = false;
        synchronized (mLock) {
            final int numListeners = mKeyEventListeners.size();
            // With A and B registered, A returning false and B returning true gives true, and any
            // later listener is skipped. The lock is held throughout, so add and remove calls from
            // other threads wait until dispatch ends.
            for (int i = 0; i < numListeners; i++) {
                result = mKeyEventListeners.get(i).onKeyEvent(keyType, KeyStatus.valueOf(status));
                if (result) {
                    if (logger.isLoggable()) {
                        logger.v("Listener=" + mKeyEventListeners.get(i));
                    }
                    break;
                }
            }
        }
        return result;
    }


    public interface FvlKeyEventListener {
        /**
         * Called when a hard key event is dispatched.
         *
         * @param keyType
         *      hardKey type
         * @param status
         *      hardKey status
         * @return true if the event was handled and should not reach further listeners
         */
        boolean onKeyEvent(int keyType, KeyStatus status);
    }

    public enum KeyStatus {
        PRESSED(0),
        RELEASED(1),
        LONG_CLICKED(2);

        private int value;

        KeyStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Linear search over the three constants. Any unmatched number, such as 7 or -1, falls
         * back to RELEASED instead of failing.
         */
        public static KeyStatus valueOf(int value) {
            for (KeyStatus status : values()) {
                if (status.value() == value) {
                    return status;
                }
            }
            return RELEASED;
        }

    }

}
