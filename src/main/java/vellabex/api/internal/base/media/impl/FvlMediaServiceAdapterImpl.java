package vellabex.api.internal.base.media.impl;

import vellabex.api.call.FvlCall;
import vellabex.api.internal.base.media.FvlMediaServiceAdapter;
import vellabex.api.internal.services.core.FvlServiceFactory;
import vellabex.api.internal.services.media.FvlMediaService;
import vellabex.api.util.FvlLogger;

/**
 * Calls the media service directly in this process; display targets such as a SurfaceView cannot
 * cross a binder. The service is looked up on every call, because FvlServiceFactory exists only
 * once the core has been loaded. Without it, or when the call fails, the result is false.
 */
public class FvlMediaServiceAdapterImpl implements FvlMediaServiceAdapter {
    /**
     * The logger is static, so all adapter instances share it; verbose output is built only when
     * isLoggable() is true.
     */
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlMediaServiceAdapterImpl.class.getSimpleName(), 3);

    public FvlMediaServiceAdapterImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    @Override
    public boolean setPreviewDisplay(FvlCall call, Object preview) {
        if (logger.isLoggable()) {
            logger.v("setPreviewDisplay: call=" + call + " preview=" + preview);
        }
        // A null service here means the core is not loaded yet, or the factory has no media
        // service. Both end in the error log below and false.
        FvlMediaService service = getFvlMediaService();
        if (service != null) {
            try {
                // Only NullPointerException is caught, so any other runtime exception from the
                // service reaches the caller.
                return service.setPreviewDisplay(call, preview);
            } catch (NullPointerException e) {
                // The service reads call.getId() without a null check, so a null call ends here.
                e.printStackTrace();
            }
        } else {
            logger.e("setPreviewDisplay: media service is null.");
        }
        // Reached both when the service is missing and when it threw, so callers cannot tell the
        // two apart from the result.
        return false;
    }

    @Override
    public boolean setRemoteDisplay(FvlCall call, Object remoteView) {
        if (logger.isLoggable()) {
            logger.v("setRemoteDisplay: call=" + call + " remoteView=" + remoteView);
        }
        FvlMediaService service = getFvlMediaService();
        if (service != null) {
            try {
                return service.setRemoteDisplay(call, remoteView);
            } catch (NullPointerException e) {
                // As in setPreviewDisplay, a NullPointerException from the service ends as false
                // rather than reaching the caller.
                e.printStackTrace();
            }
        } else {
            logger.e("setRemoteDisplay: media service is null.");
        }
        return false;
    }

    @Override
    public boolean switchCamera() {
        if (logger.isLoggable()) {
            logger.v("switchCamera");
        }
        FvlMediaService service = getFvlMediaService();
        if (service != null) {
            try {
                return service.switchCamera();
            } catch (NullPointerException e) {
                // The service reaches the media platform without a null check.
                e.printStackTrace();
            }
        } else {
            logger.e("switchCamera: media service is null.");
        }
        return false;
    }

    /**
     * Returns null before the core is loaded, otherwise whatever the factory holds, which may
     * itself be null.
     */
    private FvlMediaService getFvlMediaService() {
        FvlServiceFactory factory = FvlServiceFactory.getInstance();
        if (factory == null) {
            logger.e("getFvlMediaService: FvlServiceFactory is not loaded.");
            return null;
        }
        return factory.getFvlMediaService();
    }
}
