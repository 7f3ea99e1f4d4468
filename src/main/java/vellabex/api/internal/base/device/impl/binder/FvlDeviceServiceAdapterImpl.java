package vellabex.api.internal.base.device.impl.binder;

import android.os.RemoteException;

import vellabex.api.device.FvlDeviceManager;
import vellabex.api.internal.base.device.FvlDeviceServiceAdapter;
import vellabex.api.util.FvlLogger;

/**
 * Registers a key event dispatcher with the remote device service when constructed, so hard key
 * events from the device reach FvlDeviceManager and its listeners. With a null service nothing is
 * registered and no key event ever arrives.
 */
public class FvlDeviceServiceAdapterImpl implements FvlDeviceServiceAdapter {
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlDeviceServiceAdapterImpl.class.getSimpleName(), 3);

    private IFvlDeviceService mService;

    /**
     * Held here so the stub stays reachable for as long as the adapter exists.
     */
    private final IFvlDeviceEventDispatcher mDispatcher = new IFvlDeviceEventDispatcher.Stub() {
        @Override
        public boolean dispatchKeyEvent(int keyType, int status) throws RemoteException {
            if (logger.isLoggable()) {
                logger.v("dispatchKeyEvent: keyType=" + keyType + " status=" + status);
            }
            // The manager is looked up per event, so it is created on the first key event if no
            // one asked for it before.
            return FvlDeviceManager.getInstance().dispatchKeyEvent(keyType, status);
        }
    };

    public FvlDeviceServiceAdapterImpl(IFvlDeviceService service) {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mService = service;
        setFvlDeviceEventDispatcher(mDispatcher);
    }

    private void setFvlDeviceEventDispatcher(IFvlDeviceEventDispatcher dispatcher) {
        if (mService != null) {
            try {
                mService.setFvlDeviceEventDispatcher(dispatcher);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("setFvlDeviceEventDispatcher: mService is null.");
        }
    }
}
