package vellabex.api.internal.base.dsskey.impl.binder;

import android.os.RemoteException;

import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.internal.base.dsskey.FvlDSSKeyServiceAdapter;
import vellabex.api.util.FvlLogger;

/**
 * Forwards each DSS key call to the remote service. A missing service or a failed call gives the
 * fallback value (null, false, or -1 for an index) instead of an exception.
 */
public class FvlDSSKeyServiceAdapterImpl implements FvlDSSKeyServiceAdapter {
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlDSSKeyServiceAdapterImpl.class.getSimpleName(), 3);

    private IFvlDSSKeyService mService;

    public FvlDSSKeyServiceAdapterImpl(IFvlDSSKeyService service) {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mService = service;
    }

    @Override
    public void fetchDSSKey() {
        if (logger.isLoggable()) {
            logger.v("fetchDSSKey");
        }
        if (mService != null) {
            try {
                mService.fetchDSSKey();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("fetchDSSKey: mService is null.");
        }
    }

    @Override
    public FvlDSSKey getDSSKey(int index) {
        if (logger.isLoggable()) {
            logger.v("getDSSKey: index=" + index);
        }
        if (mService != null) {
            try {
                return mService.getDSSKey(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getDSSKey: mService is null.");
        }
        return null;
    }

    @Override
    public boolean setDSSKey(int index, FvlDSSKey key) {
        if (logger.isLoggable()) {
            logger.v("setDSSKey: index=" + index + " key=" + key);
        }
        if (mService != null) {
            try {
                return mService.setDSSKey(index, key);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("setDSSKey: mService is null.");
        }
        return false;
    }

    @Override
    public boolean isStoredBLFKey(String numberOrUri, int line) {
        if (logger.isLoggable()) {
            logger.v("isStoredBLFKey: " + numberOrUri + " line=" + line);
        }
        if (mService != null) {
            try {
                return mService.isStoredBLFKey(numberOrUri, line);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("isStoredBLFKey: mService is null.");
        }
        return false;
    }

    @Override
    public int getDSSKeyIndex(String numberOrUri, int line, int type, int subType) {
        if (logger.isLoggable()) {
            logger.v("getDSSKeyIndex: " + numberOrUri + " line=" + line + " type=" + type
                    + " subType=" + subType);
        }
        if (mService != null) {
            try {
                return mService.getDSSKeyIndex(numberOrUri, line, type, subType);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getDSSKeyIndex: mService is null.");
        }
        // -1 is the service's own "no such key" value.
        return -1;
    }

    @Override
    public int getUsableDSSKeyIndex() {
        if (logger.isLoggable()) {
            logger.v("getUsableDSSKeyIndex");
        }
        if (mService != null) {
            try {
                return mService.getUsableDSSKeyIndex();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getUsableDSSKeyIndex: mService is null.");
        }
        return -1;
    }

    @Override
    public boolean deleteDSSKey(int index) {
        if (logger.isLoggable()) {
            logger.v("deleteDSSKey: index=" + index);
        }
        if (mService != null) {
            try {
                return mService.deleteDSSKey(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("deleteDSSKey: mService is null.");
        }
        return false;
    }

    @Override
    public boolean saveDSSKey(FvlDSSKey key) {
        if (logger.isLoggable()) {
            logger.v("saveDSSKey: key=" + key);
        }
        if (mService != null) {
            try {
                return mService.saveDSSKey(key);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("saveDSSKey: mService is null.");
        }
        return false;
    }

    @Override
    public FvlDSSKey[] getValidBLFDSSKeys() {
        if (logger.isLoggable()) {
            logger.v("getValidBLFDSSKeys");
        }
        if (mService != null) {
            try {
                return mService.getValidBLFDSSKeys();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getValidBLFDSSKeys: mService is null.");
        }
        return null;
    }

    @Override
    public void setStateChangedCallback(IDSSKeyStateChangedCallback callback) {
        if (logger.isLoggable()) {
            logger.v("setStateChangedCallback: " + callback);
        }
        if (mService != null) {
            try {
                mService.setStateChangedCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("setStateChangedCallback: mService is null.");
        }
    }

    @Override
    public void setUrlProcessCallback(IDSSKeyUrlProcessCallback callback) {
        if (logger.isLoggable()) {
            logger.v("setUrlProcessCallback: " + callback);
        }
        if (mService != null) {
            try {
                mService.setUrlProcessCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("setUrlProcessCallback: mService is null.");
        }
    }
}
