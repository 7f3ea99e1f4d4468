package vellabex.api.dsskey;

/**
 * Callback interface for application to get DSSKey state changed.
 *
 */
public interface FvlDSSKeyStateChangedCallback {
    /**
     * On dssKey state changed.
     * @param index index of dss key
     * @param dssKey dss key
     */
    public void onDSSKeyStateChanged(int index, FvlDSSKey dssKey);
}
