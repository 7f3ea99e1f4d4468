/*
 * Base for media platform classes: the protected constructor logs its call, and nativeInitClass is
 * implemented in native code.
 */
package vellabex.api.internal.platform.media;

import vellabex.api.util.FvlLogger;

public class FvlMediaPlatformBase {
    private static FvlLogger logger =FvlLogger.getLogger(FvlMediaPlatformBase.class.getSimpleName(), 3);

    protected FvlMediaPlatformBase() {
        if (logger.isLoggable())
            logger.v("Constructor");
    }
    
    public native int nativeInitClass();
}
