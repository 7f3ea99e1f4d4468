/*
 * Device stand-in (test class path only): the core of the device's native library vellabex-core,
 * as a Robolectric shadow of the native methods of FvlCorePlatformBase. It keeps the root path the
 * app hands it and answers every call with 0 (success).
 */
package vellabex.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vellabex.api.internal.platform.core.FvlCorePlatformBase;

@Implements(FvlCorePlatformBase.class)
public class ShadowFvlCorePlatform {
    private static String sRootPath;
    private static boolean sStarted;

    /** The data path the app gave the core, or null before start. */
    public static String getRootPath() {
        return sRootPath;
    }

    /** True between start and stop. */
    public static boolean isStarted() {
        return sStarted;
    }

    @Implementation
    protected int nativeSetRootPath(String path) {
        sRootPath = path;
        return 0;
    }

    @Implementation
    protected int nativeInitClass() {
        return 0;
    }

    @Implementation
    protected int nativeUninitClass() {
        return 0;
    }

    @Implementation
    protected int nativeStart() {
        sStarted = true;
        return 0;
    }

    @Implementation
    protected int nativeStop() {
        sStarted = false;
        return 0;
    }

    static void reset() {
        sRootPath = null;
        sStarted = false;
    }
}
