/*
 * Provides default lifecycle behaviour for the dsskey service: the constructor and each of init,
 * start, stop, uninit and dump only log at verbose level, and each lifecycle method returns true.
 * FvlDSSKeyServiceImpl calls start, stop and dump through super and returns their results as its
 * own.
 */
package vellabex.api.internal.services.dsskey;

import vellabex.api.util.FvlLogger;

/*
 * Base part of the dsskey service.
 * @see FvlDSSKeyService
 */

public class FvlDSSKeyServiceBase implements FvlDSSKeyService {
    // Members
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlDSSKeyServiceBase.class.getSimpleName(),
            3);

    public FvlDSSKeyServiceBase() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    /* @see FvlDSSKeyService#init() */
    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        // Nothing is prepared here; a subclass that overrides start returns this true value as its
        // own result.
        return true;
    }

    /* @see FvlDSSKeyService#start() */
    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return true;
    }

    /* @see FvlDSSKeyService#stop() */
    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        return true;
    }

    /* @see FvlDSSKeyService#uninit() */
    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }

    /* @see FvlDSSKeyService#dump() */
    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }
}
