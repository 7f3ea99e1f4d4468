/*
 * Core platform module. It initializes the native core class, hands the native side the app data
 * directory as its root path before starting it, and stops it natively. Uninit and dump only log
 * and return true.
 */
package vellabex.api.internal.platform.core.impl;

import vellabex.api.internal.platform.core.FvlCorePlatform;
import vellabex.api.internal.platform.core.FvlCorePlatformBase;
import vellabex.api.util.FvlLogger;

public final class FvlCorePlatformImpl extends FvlCorePlatformBase implements FvlCorePlatform {

    private static FvlLogger logger = FvlLogger.getLogger(FvlCorePlatformImpl.class.getSimpleName(), 3);

    public FvlCorePlatformImpl() {

        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#init()
     */
    @Override
    public boolean init() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("init");
        }

        // Success means the native call returned 0.
        result = (nativeInitClass() == 0);

        return result;
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#start()
     */
    @Override
    public boolean start() {
        int fvlResult;

        if (logger.isLoggable()) {
            logger.v("start");
        }

        // May be "" when the data directory is unavailable; that value is still passed to the
        // native side.
        String rootPath = getDataPath();

        if (logger.isLoggable()) {
            logger.v("start: dataPath = " + rootPath);
        }

        fvlResult = nativeSetRootPath(rootPath);
        // A failure to set the root path is only logged. Start still goes on to nativeStart, and
        // the value returned reflects only that second call.
        if (fvlResult != 0) {
            logger.e("start: nativeSetRootPath faild.");
        }

        fvlResult = nativeStart();
        if (fvlResult != 0) {
            logger.e("start: nativeStart faild.");
        }

        return fvlResult == 0;
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#stop()
     */
    @Override
    public boolean stop() {
        int fvlResult;

        if (logger.isLoggable()) {
            logger.v("stop(");
        }

        // Returns true only when the native stop reports 0.
        fvlResult = nativeStop();

        return (fvlResult == 0);
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#uninit()
     */
    @Override
    public boolean uninit() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("uninit");
        }

        return result;
    }


    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#dump()
     */
    @Override
    public boolean dump() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("dump");
        }

        return result;
    }

    @Override
    public String getRootPath() {
        // Computed fresh on each call from the application info. It ends with "/" or is "".
        return getDataPath();
    }
}
