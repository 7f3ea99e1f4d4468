package vellabex.api.internal.platform.dsskey;

/**
 *
 * @brief A URL process callback to process a dsskey callback
 */
public interface FvlDSSKeyPlatformUrlProcessCallback {
    /**
     * Receives the URL unchanged together with the flat key index.
     */
    public void onDSSKeyUrlProcess(int index, String url);
}
