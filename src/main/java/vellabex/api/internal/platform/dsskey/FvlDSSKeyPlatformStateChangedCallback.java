package vellabex.api.internal.platform.dsskey;

import android.os.RemoteException;

/**
 *
 * @brief A state changed callback class to get callback for a dsskey state changed
 */
public interface FvlDSSKeyPlatformStateChangedCallback {
    /**
     * Declared to throw RemoteException so that an implementation can forward the change across a
     * binder.
     */
    public void onDSSKeyStateChanged(int index, int state) throws RemoteException;
}
