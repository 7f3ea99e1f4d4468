/*
 * Concrete media service that keeps the inherited display and camera behaviour and overrides each
 * lifecycle step with its own log line and a true result, without calling the base versions.
 */
package vellabex.api.internal.services.media.impl;

import vellabex.api.internal.platform.media.FvlMediaPlatform;
import vellabex.api.internal.services.media.FvlMediaServiceBase;
import vellabex.api.util.FvlLogger;

public  class FvlMediaServiceImpl extends FvlMediaServiceBase {
    private static FvlLogger logger = FvlLogger.getLogger(FvlMediaServiceImpl.class.getSimpleName(), 3);
    
    /**
     * Returns true without delegating to super, so only this class's logger records the step and
     * the base log line is skipped.
     */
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

    private FvlMediaPlatform mPlatform;
    public FvlMediaServiceImpl(){
        if (logger.isLoggable()) logger.v("Constructor");
    }
}
