/*
 * Default audio service. The constructor and each of init, start, stop, uninit and dump log their
 * own name at verbose level when the logger is loggable, and every hook returns true. Unlike the
 * account and AP bases it is not abstract, so it can be instantiated directly.
 */
package vellabex.api.internal.services.audio;

import vellabex.api.util.FvlLogger;

public class FvlAudioServiceBase  implements FvlAudioService {
    private static FvlLogger logger = FvlLogger.getLogger(FvlAudioServiceBase.class.getSimpleName(), 3);

    public FvlAudioServiceBase() {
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
