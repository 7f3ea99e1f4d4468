/*
 * Concrete AP service that builds one binder stub in its constructor and returns that same
 * instance from every getBinderService call. It overrides start, stop and dump with its own
 * logger, each logging and returning true, and inherits init and uninit from FvlAPServiceBase.
 */
package vellabex.api.internal.services.ap.impl.binder;

import vellabex.api.internal.base.ap.impl.binder.IFvlAPService;
import vellabex.api.internal.services.ap.FvlAPServiceBase;
import vellabex.api.util.FvlLogger;

public class FvlAPServiceImpl extends FvlAPServiceBase {
    private static FvlLogger logger = FvlLogger.getLogger(FvlAPServiceImpl.class.getSimpleName(), 3);

    private IFvlAPServiceImpl mBinder;

    public FvlAPServiceImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        mBinder = new IFvlAPServiceImpl(this);
    }

    public IFvlAPService getBinderService() {

        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }

        return mBinder;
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

    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }

        return true;
    }

    /**
     * Declares no methods of its own here; it only keeps a back-reference to the owning service.
     */
    private class IFvlAPServiceImpl extends IFvlAPService.Stub {
        private FvlAPServiceImpl mService;

        public IFvlAPServiceImpl(FvlAPServiceImpl service) {
            mService = service;
        }
    }

}
