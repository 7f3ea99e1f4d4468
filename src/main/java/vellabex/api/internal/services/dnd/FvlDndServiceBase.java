/*
 * Gives the dnd service default lifecycle behaviour for subclasses to build on: construction and
 * each of init, start, stop, uninit and dump only write a verbose log line, and every lifecycle
 * method reports success by returning true.
 */
package vellabex.api.internal.services.dnd;

import vellabex.api.util.FvlLogger;

/*
 * Base part of the dnd service.
 * @see FvlDndService
 */

public abstract class FvlDndServiceBase implements FvlDndService {
    // Members
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlDndServiceBase.class.getSimpleName(),
            3);

    public FvlDndServiceBase() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    /* @see FvlDndService#init() */
    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        // Nothing is prepared here, so a subclass that overrides this can call super and rely on a
        // true result.
        return true;
    }

    /* @see FvlDndService#start() */
    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return true;
    }

    /* @see FvlDndService#stop() */
    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        return true;
    }

    /* @see FvlDndService#uninit() */
    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }

    /* @see FvlDndService#dump() */
    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }
}
