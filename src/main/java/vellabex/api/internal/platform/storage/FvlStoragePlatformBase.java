/*
 * Base class for storage platforms that logs its construction and exposes nativeInitClass, whose
 * error code FvlStoragePlatformImpl reads as success only when it is zero.
 */
package vellabex.api.internal.platform.storage;

import vellabex.api.util.FvlLogger;

public class FvlStoragePlatformBase {

    private static FvlLogger logger = FvlLogger.getLogger(FvlStoragePlatformBase.class
            .getSimpleName(), 3);

    protected FvlStoragePlatformBase() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    /**
     * Initialization native structures
     * 
     * @return Error code
     */
    public native int nativeInitClass();

}
