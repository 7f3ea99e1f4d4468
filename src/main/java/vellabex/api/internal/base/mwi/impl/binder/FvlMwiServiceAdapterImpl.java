package vellabex.api.internal.base.mwi.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.mwi.FvlMwiServiceAdapter;
import vellabex.api.util.FvlLogger;

/**
 * Forwards to the remote MWI service. A missing service or a failed call is logged or printed,
 * and a count then falls back to 0.
 */
public class FvlMwiServiceAdapterImpl implements FvlMwiServiceAdapter {
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlMwiServiceAdapterImpl.class.getSimpleName(), 3);

    /**
     * May be null if the constructor was given none. Every method then logs and falls back instead
     * of throwing.
     */
    private IFvlMwiService mService;

    public FvlMwiServiceAdapterImpl(IFvlMwiService service) {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mService = service;
    }

    @Override
    public void setMwiEventCallback(IMwiEventCallback callback) {
        if (logger.isLoggable()) {
            logger.v("setMwiEventCallback: " + callback);
        }
        if (mService != null) {
            try {
                // A RemoteException means the service process failed or died. The callback is then
                // not registered, and the caller is not told.
                mService.setMwiEventCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("setMwiEventCallback: mService is null.");
        }
    }

    @Override
    public int getMwiUnreadCount(int line) {
        if (logger.isLoggable()) {
            logger.v("getMwiUnreadCount: line=" + line);
        }
        if (mService != null) {
            try {
                // The count is whatever the service returns for the line. Line numbering and range
                // checks are left to the service.
                return mService.getMwiUnreadCount(line);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getMwiUnreadCount: mService is null.");
        }
        // 0 is read by the app as "nothing to show", the same as no unread messages.
        return 0;
    }
}
