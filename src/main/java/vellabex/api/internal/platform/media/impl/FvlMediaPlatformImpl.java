/*
 * Brings up the media platform and reports success through the lifecycle calls. init starts the
 * codec platform, starts the video producer only when the app holds camera permission, and then
 * returns whether the native class setup returned 0. start, stop, uninit and dump only log and
 * return true. switchCamera returns false without doing anything.
 */
package vellabex.api.internal.platform.media.impl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import vellabex.api.FvlApplication;
import vellabex.api.internal.platform.media.FvlMediaCodecPlatform;
import vellabex.api.internal.platform.media.FvlMediaPlatform;
import vellabex.api.internal.platform.media.FvlMediaPlatformBase;
import vellabex.api.internal.platform.media.FvlVideoProducerPlatform;
import vellabex.api.util.FvlLogger;

public final class FvlMediaPlatformImpl extends FvlMediaPlatformBase implements FvlMediaPlatform {

    private static FvlLogger logger = FvlLogger.getLogger(FvlMediaPlatformImpl.class.getSimpleName(), 3);

    public FvlMediaPlatformImpl() {
        if (logger.isLoggable()) logger.v("Constructor");
    }

    @Override
    public boolean init() {
        if (logger.isLoggable()) logger.v("init");

        FvlMediaCodecPlatform.init();

        // Without camera permission the video producer is skipped and init still continues, so a
        // missing permission never makes init fail.
        if (ContextCompat.checkSelfPermission(FvlApplication.getInstance(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)
            FvlVideoProducerPlatform.init();

        // The codec and producer setup results are not checked here, so the return value reflects
        // only the native setup.
        return nativeInitClass() == 0;
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) logger.v("start");

        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) logger.v("stop(");

        return true;
    }

    @Override
    public boolean uninit() {
        if (logger.isLoggable()) logger.v("uninit");

        return true;
    }

    @Override
    public boolean dump() {
        if (logger.isLoggable()) logger.v("dump");
        return true;
    }

    @Override
    public boolean switchCamera() {
        // No camera switching is done here, so callers always get false.
        return false;
    }

}
