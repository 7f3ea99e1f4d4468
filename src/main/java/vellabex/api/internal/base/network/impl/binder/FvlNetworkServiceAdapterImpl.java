/*
 * Forwards each network query to a remote service handle given once at construction. Every method
 * follows the same steps: check the handle, make the binder call, and turn a RemoteException or
 * NullPointerException into a printed stack trace. The method then returns its fixed fallback: 0
 * for packed addresses, false for connection flags, an empty string for the name and a zero-length
 * array for the MAC. The setter has no result, so its failures reach the caller only as log
 * output.
 */
package vellabex.api.internal.base.network.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.network.FvlNetworkServiceAdapter;
import vellabex.api.util.FvlLogger;

/**
 * Forwards each network query to the remote service. A missing service or a failed call gives
 * the same fallback FvlNetworkManager uses when it has no adapter: 0, false, "" or an empty array.
 */
public class FvlNetworkServiceAdapterImpl implements FvlNetworkServiceAdapter {
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlNetworkServiceAdapterImpl.class.getSimpleName(), 3);

    /**
     * Assigned only in the constructor and possibly null, which is why each method tests it before
     * every call.
     */
    private IFvlNetworkService mService;

    public FvlNetworkServiceAdapterImpl(IFvlNetworkService service) {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        // A null service is accepted here without complaint; each later call then logs an error
        // and gives its fallback.
        mService = service;
    }

    @Override
    public int getActiveIp() {
        if (logger.isLoggable()) {
            logger.v("getActiveIp");
        }
        if (mService != null) {
            try {
                // Neither caught exception reaches the caller; both fall through to the fallback
                // below.
                return mService.getActiveIp();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getActiveIp: mService is null.");
        }
        return 0;
    }

    @Override
    public int getActiveSubnetMask() {
        if (logger.isLoggable()) {
            logger.v("getActiveSubnetMask");
        }
        if (mService != null) {
            try {
                return mService.getActiveSubnetMask();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getActiveSubnetMask: mService is null.");
        }
        return 0;
    }

    @Override
    public byte[] getActiveMacAddress() {
        if (logger.isLoggable()) {
            logger.v("getActiveMacAddress");
        }
        if (mService != null) {
            try {
                // The array is passed on as the binder delivered it, so its length is whatever the
                // service sent.
                return mService.getActiveMacAddress();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getActiveMacAddress: mService is null.");
        }
        // A zero-length array rather than null, so callers can read its length without a null
        // check.
        return new byte[0];
    }

    @Override
    public String getActiveInterfaceName() {
        if (logger.isLoggable()) {
            logger.v("getActiveInterfaceName");
        }
        if (mService != null) {
            try {
                return mService.getActiveInterfaceName();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getActiveInterfaceName: mService is null.");
        }
        // An empty string rather than null, in line with the non-null fallbacks of the other
        // methods.
        return "";
    }

    @Override
    public int getDefaultGateway() {
        if (logger.isLoggable()) {
            logger.v("getDefaultGateway");
        }
        if (mService != null) {
            try {
                return mService.getDefaultGateway();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getDefaultGateway: mService is null.");
        }
        // 0 is also what a network with no default gateway would unpack to, so the two cases look
        // the same.
        return 0;
    }

    @Override
    public boolean isConnectedMobile() {
        if (logger.isLoggable()) {
            logger.v("isConnectedMobile");
        }
        if (mService != null) {
            try {
                return mService.isConnectedMobile();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("isConnectedMobile: mService is null.");
        }
        // false here covers both "not on mobile data" and "the service could not be asked".
        return false;
    }

    @Override
    public boolean isNetworkConnected() {
        if (logger.isLoggable()) {
            logger.v("isNetworkConnected");
        }
        if (mService != null) {
            try {
                return mService.isNetworkConnected();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("isNetworkConnected: mService is null.");
        }
        // As with isConnectedMobile, false cannot be told apart from a failed call.
        return false;
    }

    @Override
    public void setUseMobileData(boolean use) {
        if (logger.isLoggable()) {
            logger.v("setUseMobileData: " + use);
        }
        if (mService != null) {
            try {
                // With no result returned, a caller cannot learn that the setting was not applied
                // when the remote call fails.
                mService.setUseMobileData(use);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("setUseMobileData: mService is null.");
        }
    }
}
