/*
 * Supplies default media service behaviour: the lifecycle methods only log and report success,
 * while display setup is forwarded to the call service and camera switching to the media platform.
 * Both display methods look up the call service from the service factory on every invocation, so
 * they return false instead of failing when the factory has no call service.
 */
package vellabex.api.internal.services.media;

import vellabex.api.call.FvlCall;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.media.FvlMediaPlatform;
import vellabex.api.internal.services.call.FvlCallService;
import vellabex.api.internal.services.core.FvlServiceFactory;
import vellabex.api.util.FvlLogger;

public abstract class FvlMediaServiceBase implements FvlMediaService {
    
    private static FvlLogger logger = FvlLogger.getLogger(FvlMediaServiceBase.class.getSimpleName(), 3);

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
     * Fetched from the platform factory on each call rather than cached, so it reflects whatever
     * the factory currently returns.
     */
    protected FvlMediaPlatform getFvlMediaPlatform(){
        return FvlPlatformFactory.getInstance().getFvlMediaPlatform();
    }

    protected FvlMediaServiceBase(){
        if (logger.isLoggable()) logger.v("Constructor");
    }
    
    @Override
    public boolean setPreviewDisplay(FvlCall call, Object obj) {
        if (logger.isLoggable()) logger.v("setPreviewDisplay");
        
        FvlCallService fvlCallService = FvlServiceFactory.getInstance()
                .getFvlCallService();
        
        boolean useMediaPlane = false;
        
        if (fvlCallService != null) {
            // Only a result of exactly 1 from setLocalDisplay maps to true; any other code, such
            // as 0, returns false. The call's id is read here, so a null call throws.
            useMediaPlane = (fvlCallService.setLocalDisplay(call.getId(), obj) == 1);
        }
        
        return useMediaPlane;
    }

    @Override
    public boolean setRemoteDisplay(FvlCall call, Object obj) {
        if (logger.isLoggable()) logger.v("setRemoteDisplay");
        
        FvlCallService fvlCallService = FvlServiceFactory.getInstance()
                .getFvlCallService();
        
        boolean useMediaPlane = false;
        
        if (fvlCallService != null) {
            // Same mapping as the preview path: only a result of exactly 1 from setRemoteDisplay
            // gives true.
            useMediaPlane = (fvlCallService.setRemoteDisplay(call.getId(), obj) == 1);
        }
 
        return useMediaPlane;
    }
    
    @Override
    public boolean switchCamera() {
        if (logger.isLoggable()) logger.v("switchCamera");
        
        // No null check on the platform, unlike the call service lookup above.
        return this.getFvlMediaPlatform().switchCamera();
    }
}
