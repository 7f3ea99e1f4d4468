package vellabex.api.internal.base.dsskey.impl.binder;

import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.internal.base.dsskey.impl.binder.IDSSKeyStateChangedCallback;
import vellabex.api.internal.base.dsskey.impl.binder.IDSSKeyUrlProcessCallback;

/** The DSS keys. */
interface IFvlDSSKeyService {
    FvlDSSKey getDSSKey(int index);
    boolean isStoredBLFKey(String numberOrUri, int line);
    int getUsableDSSKeyIndex();
    boolean deleteDSSKey(int index);
    boolean saveDSSKey(in FvlDSSKey key);
    int getDSSKeyIndex(String numberOrUri, int line, int type, int subType);
    FvlDSSKey[] getValidBLFDSSKeys();
    boolean setDSSKey(int index, in FvlDSSKey key);
    void setStateChangedCallback(IDSSKeyStateChangedCallback callback);
    void setUrlProcessCallback(IDSSKeyUrlProcessCallback callback);
    void fetchDSSKey();
}
