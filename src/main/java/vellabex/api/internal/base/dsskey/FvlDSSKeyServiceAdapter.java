package vellabex.api.internal.base.dsskey;

import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.internal.base.dsskey.impl.binder.IDSSKeyStateChangedCallback;
import vellabex.api.internal.base.dsskey.impl.binder.IDSSKeyUrlProcessCallback;

/**
 * Contract for reading and changing the DSS keys. The binder implementation returns null, false
 * or -1 when the service is absent or the call fails.
 */
public interface FvlDSSKeyServiceAdapter {
    /**
     * Asks the service to reload the DSS keys from the system.
     */
    public void fetchDSSKey();

    /**
     * @param index key index
     * @return the key at index, or null
     */
    public FvlDSSKey getDSSKey(int index);

    /**
     * Stores a key at the given index.
     *
     * @return true if the key was stored
     */
    public boolean setDSSKey(int index, FvlDSSKey key);

    /**
     * @return true if a BLF key for the number or URI on the line is stored
     */
    public boolean isStoredBLFKey(String numberOrUri, int line);

    /**
     * @return the index of the matching key, or -1 if there is none
     */
    public int getDSSKeyIndex(String numberOrUri, int line, int type, int subType);

    /**
     * @return the first free key index, or -1 if there is none
     */
    public int getUsableDSSKeyIndex();

    /**
     * @return true if the key at index was deleted
     */
    public boolean deleteDSSKey(int index);

    /**
     * Stores a key at the index it carries.
     *
     * @return true if the key was stored
     */
    public boolean saveDSSKey(FvlDSSKey key);

    /**
     * @return the configured BLF keys, or null
     */
    public FvlDSSKey[] getValidBLFDSSKeys();

    /**
     * Registers the callback told about key state changes; the service keeps only the last one.
     */
    public void setStateChangedCallback(IDSSKeyStateChangedCallback callback);

    /**
     * Registers the callback told when a key asks for a URL; the service keeps only the last one.
     */
    public void setUrlProcessCallback(IDSSKeyUrlProcessCallback callback);
}
