/*
 * Default MWI service: every lifecycle method and the constructor only log a verbose line, and
 * each lifecycle method returns true. The binder implementation calls some of these through super
 * so the base log line still appears.
 */
package vellabex.api.internal.services.mwi;

import vellabex.api.util.FvlLogger;

public abstract class FvlMwiServiceBase implements FvlMwiService {
    
    private static FvlLogger logger = FvlLogger.getLogger(FvlMwiServiceBase.class.getSimpleName(), 3);

    @Override
    public boolean init() {
        if (logger.isLoggable()) logger.v("init");
        return true;
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) logger.v("start");
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) logger.v("stop");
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

    /**
     * Public, but the class is abstract, so it only runs as part of a subclass constructor.
     */
    public FvlMwiServiceBase(){
        if (logger.isLoggable()) logger.v("Constructor");
    }
}
