package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

/**
 * Holds one listener and declares native hooks into the config store; nativeInitClass is declared
 * here for native setup.
 */
public abstract class FvlConfigPlatformBase {

    private static FvlLogger logger = FvlLogger.getLogger(FvlConfigPlatformBase.class.getSimpleName(), 3);

    protected FvlConfigPlatformListener mListener;

    protected FvlConfigPlatformBase() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    /**
     * Only one listener is held; adding a second replaces the first.
     */
    public void addFvlConfigPlatformListener(FvlConfigPlatformListener listener) {
        if (logger.isLoggable()) {
            logger.v("addFvlConfigPlatformListener: listener= " + listener);
        }

        mListener = listener;
    }

    /**
     * Clears the listener whatever the argument is, even when it is not the one registered.
     */
    public void removeFvlConfigPlatformListener(
            FvlConfigPlatformListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeFvlConfigPlatformListener: listener= " + listener);
        }

        mListener = null;
    }

    /** Native **/

    public native int nativeSetGroupErrno(String moduleTitleName, String submoduleTitleName, int baseErrno, int defaultErrno);

    /**
     * Sets the error number reported for a single item.
     */
    public native int nativeSetItemErrno(String moduleTitle, String submoduleTitle, String itemTitle, int errno);

    public native int nativeReservePreClearByModule(String moduleTitle, String submoduleTitle);

    public native int nativeReservePreClearByItem(String moduleTitle, String submoduleTitle,String itemTitle);

    public native int nativeCheckBoxErrorCheck(String name);

    public native int nativeFileValidityCheck(String fullFileName);

    public native int nativeIpAddressErrorCheck(String ipAddress);

    /**
     * Returns the last error recorded by the native layer.
     */
    public native int nativeGetError();

    /**
     * no parameters
     ** return error code, specified to config modules
     */
    public native int nativeConfigSave();

    /**
     * no parameters
     ** return error code, specified to config modules
     */
    public native int nativeConfigApply();

    /**
     * no parameters
     ** return error code, specified to config modules
     */
    public native int nativeConfigApplyAndSave();

    /**
     * return the value of the given item
     */
    public native String nativeConfigGet(String moduleTitle,
                                         String submoduleTitle, String itemTitle);

    /**
     * return error code, specified to config modules
     */
    public native int nativeConfigSet(String moduleTitle, String submoduleTitle,
                                      String itemTitle, String value);

    /**
     * return error code, specified to config modules
     */
    public native int nativeConfigCancel();

    /**
     * no parameters
     */
    public native int nativeInitClass();

    /**
     * no parameters
     */
    public native int nativeClear();

    /**
     * Called when a config value changes; implemented by subclasses.
     */
    protected abstract void onConfigChanged(String key, String timerName);
}
