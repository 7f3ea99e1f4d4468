/*
 * Declares the core native entry points and builds the application's data directory path for use
 * as a root path.
 */
package vellabex.api.internal.platform.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import vellabex.api.FvlApplication;
import vellabex.api.util.FvlLogger;

public class FvlCorePlatformBase {

    private static FvlLogger logger = FvlLogger.getLogger(FvlCorePlatformBase.class.getSimpleName(), 3);

    public native int nativeSetRootPath(String path);
    public native int nativeInitClass();
    public native int nativeUninitClass();
    public native int nativeStart();
    public native int nativeStop();

    /**
     * Returns "" when the application info or its dataDir is null or empty. Otherwise a trailing
     * slash is guaranteed so callers can append names directly: "/data/x" becomes "/data/x/", and
     * "/data/x/" is kept as it is.
     */
    public String getDataPath() {
        String dataDir = "";

        // Needs FvlApplication to have a Context by the time this runs.
        Context context = FvlApplication.getContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        if (applicationInfo != null && applicationInfo.dataDir != null
                && applicationInfo.dataDir.length() != 0) {
            if (logger.isLoggable()) {
                logger.v("getDataPath: dataDir=" + applicationInfo.dataDir);
            }

            StringBuilder builder = new StringBuilder();
            builder.append(applicationInfo.dataDir);
            if (applicationInfo.dataDir.endsWith("/") != true) {
                builder.append("/");
            }

            dataDir = builder.toString();
        }

        return dataDir;
    }

}
