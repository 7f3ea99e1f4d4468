/*
 * Concrete audio service that creates one binder stub in its constructor and returns that same
 * instance from each getBinderService call. Construction logs under both the base tag and this
 * class's tag, since the base constructor runs first. All five lifecycle hooks are overridden
 * without calling super, so they log only here and return true.
 */
package vellabex.api.internal.services.audio.impl.binder;

import vellabex.api.internal.base.audio.impl.binder.IFvlAudioService;
import vellabex.api.internal.services.audio.FvlAudioServiceBase;
import vellabex.api.util.FvlLogger;

public class FvlAudioServiceImpl extends FvlAudioServiceBase {
    private static FvlLogger logger = FvlLogger.getLogger(FvlAudioServiceImpl.class.getSimpleName(), 3);

    private IFvlAudioServiceImpl mBinder;

    public FvlAudioServiceImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        mBinder = new IFvlAudioServiceImpl(this);
    }

    public IFvlAudioService getBinderService() {

        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }

        return mBinder;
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

    /**
     * Declares no methods of its own here; it only keeps a back-reference to the owning service.
     */
    private class IFvlAudioServiceImpl extends IFvlAudioService.Stub {
        private FvlAudioServiceImpl mService;

        public IFvlAudioServiceImpl(FvlAudioServiceImpl service) {
            mService = service;
        }
    }

}
