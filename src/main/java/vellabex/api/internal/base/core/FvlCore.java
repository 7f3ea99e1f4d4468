/*
 * Singleton that drives the platform factory and the service factory through a shared lifecycle.
 * load picks each factory's implementation by fully qualified class name. init, start, stop,
 * uninit and dump then run the same step on the platform factory first and the service factory
 * second. getIBinder hands out the binder exposed by the service factory.
 */
package vellabex.api.internal.base.core;

import android.os.IBinder;

import vellabex.api.core.FvlException;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.services.core.FvlServiceFactory;
import vellabex.api.util.FvlLogger;

public final class FvlCore {

    private static FvlLogger logger = FvlLogger.getLogger(FvlCore.class.getSimpleName(), 3);

    private static FvlCore sInstance = null;

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static FvlCore getInstance() {
        if (sInstance == null) {
            sInstance = new FvlCore();
        }
        return sInstance;
    }

    private FvlCore() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    public boolean load() {
        if (logger.isLoggable()) {
            logger.v("load");
        }

        boolean bResult = false;

        try {
            // A compound assignment always evaluates its right side, so the service factory is
            // loaded even when the platform load returns false, and the result is true only if
            // both loads return true.
            bResult = FvlPlatformFactory.loadFvlPlatformFactory(
                    "vellabex.api.internal.platform.core.impl.FvlPlatformFactoryImpl");
            // The service factory result is combined with the platform result, so the returned
            // value reflects both loads.
            bResult &= FvlServiceFactory.loadFvlServiceFactory(
                    "vellabex.api.internal.services.core.impl.binder.FvlServiceFactoryImpl");
        } catch (FvlException e) {
            // A failed load is printed and the method then reports failure.
            e.printStackTrace();
            bResult = false;
        }

        return bResult;
    }

    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }

        // The platform step's return value is not checked, so the caller sees only the service
        // factory's result and a platform failure alone does not make this return false.
        FvlPlatformFactory.getInstance().init();
        return FvlServiceFactory.getInstance().init();
    }

    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }

        FvlPlatformFactory.getInstance().start();
        return FvlServiceFactory.getInstance().start();
    }

    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }

        // Shutdown keeps the same order as start, with the platform before the service.
        FvlPlatformFactory.getInstance().stop();
        return FvlServiceFactory.getInstance().stop();
    }

    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }

        FvlPlatformFactory.getInstance().uninit();
        return FvlServiceFactory.getInstance().uninit();
    }

    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }

        FvlPlatformFactory.getInstance().dump();
        return FvlServiceFactory.getInstance().dump();
    }
    
    public IBinder getIBinder() {
    	return FvlServiceFactory.getInstance().getIBinder();
    }
    
}
