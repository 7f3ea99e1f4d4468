package vellabex.api.internal.base.dnd.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.dnd.FvlDndServiceAdapter;
import vellabex.api.util.FvlLogger;

/**
 * Forwards to the remote DND service. A missing service or a failed call is logged or printed,
 * never thrown.
 */
public class FvlDndServiceAdapterImpl implements FvlDndServiceAdapter {
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlDndServiceAdapterImpl.class.getSimpleName(), 3);

    private IFvlDndService mService;

    public FvlDndServiceAdapterImpl(IFvlDndService service) {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mService = service;
    }

    @Override
    public void setFvlDndConfigChanged(IFvlDndConfigChanged callback) {
        if (logger.isLoggable()) {
            logger.v("setFvlDndConfigChanged: " + callback);
        }
        if (mService != null) {
            try {
                mService.setFvlDndConfigChanged(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("setFvlDndConfigChanged: mService is null.");
        }
    }
}
