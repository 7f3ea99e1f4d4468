package vellabex.api.dsskey;

/**
 * Callback interface for application to get DSSKey url process.
 *
 */
public interface FvlDSSKeyUrlProcessCallback {
    /**
     * DSSKey process.
     * @param index index of dss key
     * @param dssKey dss key
     * @param url target url
     */
    public void onDSSKeyUrlProcess(int index, FvlDSSKey dssKey, String url);
}
