/*
 * Gives AP services default lifecycle hooks. The constructor and each of init, start, stop, uninit
 * and dump log their own name at verbose level, guarded by isLoggable so the call is skipped when
 * the logger is not loggable. Each hook returns true.
 */
package vellabex.api.internal.services.ap;

import vellabex.api.util.FvlLogger;

public abstract class FvlAPServiceBase implements FvlAPService {
    private static FvlLogger logger = FvlLogger.getLogger(FvlAPServiceBase.class.getSimpleName(), 3);


    public FvlAPServiceBase() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }

        return true;
    }

    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }

        return true;
    }

    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }

        return true;
    }

    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }

        return true;
    }

    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }

        return true;
    }


}
