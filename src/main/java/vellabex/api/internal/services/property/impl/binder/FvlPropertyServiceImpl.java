/*
 * Exposes the property service across a binder: a Stub subclass built in the constructor receives
 * each hardware-information call and forwards it to the enclosing service, which uses the platform
 * delegation inherited from FvlPropertyServiceBase. Data moves from the Stub method to the service
 * method of the same name, then to the platform, and is returned unchanged at each step. The
 * lifecycle methods here replace the inherited ones with the same log-and-return-true behavior,
 * but they log through this class's own logger. getBinderService hands out the single Stub created
 * during construction.
 */
package vellabex.api.internal.services.property.impl.binder;

import vellabex.api.internal.base.property.impl.binder.IFvlPropertyService;
import vellabex.api.internal.platform.property.FvlPropertyPlatform;
import vellabex.api.internal.services.property.FvlPropertyServiceBase;
import vellabex.api.util.FvlLogger;

public class FvlPropertyServiceImpl extends FvlPropertyServiceBase {

    private static FvlLogger logger = FvlLogger.getLogger(FvlPropertyServiceImpl.class.getSimpleName(), 3);

    /**
     * Overrides the inherited init only to log through this class's logger; like the base version,
     * it sets nothing up and returns true.
     */
    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        return true;
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        return true;
    }

    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }

    /**
     * Returns true without writing out any binder or platform state.
     */
    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }

    // 底层平台
    private FvlPropertyPlatform mPlatform;
    // 该服务Binder通信端，为客户端提供服务所需的方法
    private IFvlPropertyServiceImpl mBinder;

    /**
     * By the time this body runs, the base constructor has already tried to fetch the platform.
     * Passing this gives the Stub the object that all of its calls are forwarded to.
     */
    public FvlPropertyServiceImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        // 实例化Binder服务
        mBinder = new IFvlPropertyServiceImpl(this);
    }

    /**
     * Returns the same Stub on every call, because mBinder is assigned only once, in the
     * constructor.
     */
    public IFvlPropertyService getBinderService() {
        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }
        return mBinder;
    }

    /**
     * Extends IFvlPropertyService.Stub, so binder clients reach only the IFvlPropertyService
     * methods. Each method logs and then calls the service method of the same name, with no extra
     * checks or conversion.
     */
    private class IFvlPropertyServiceImpl extends IFvlPropertyService.Stub {

        private FvlLogger logger = FvlLogger.getLogger(IFvlPropertyServiceImpl.class
                .getSimpleName(), 3);

        /**
         * Set once in the constructor, this field is the object every forwarded call goes through;
         * it is the same object as the enclosing instance.
         */
        private FvlPropertyServiceImpl mService;

        public IFvlPropertyServiceImpl(FvlPropertyServiceImpl service) {
            if (logger.isLoggable()) {
                logger.v("Constructor: service=" + service);
            }
            mService = service;
        }

        /**
         * Goes through the service to the base method, which asks the platform; the int is
         * returned to the binder caller unchanged.
         */
        @Override
        public int getSupportMaxPorts() {
            if (logger.isLoggable()) {
                logger.v("getSupportMaxPorts");
            }
            return mService.getSupportMaxPorts();
        }

        @Override
        public int getSupportMaxCalls() {
            if (logger.isLoggable()) {
                logger.v("getSupportMaxCalls");
            }
            return mService.getSupportMaxCalls();
        }

        @Override
        public int getSupportMaxSipLines() {
            if (logger.isLoggable()) {
                logger.v("getSupportMaxSipLines");
            }
            return mService.getSupportMaxSipLines();
        }

        @Override
        public int getSupportVideo() {
            if (logger.isLoggable()) {
                logger.v("getSupportVideo");
            }
            return mService.getSupportVideo();
        }

        /**
         * String results pass through exactly as the platform returns them, and no default
         * replaces a null or empty value.
         */
        @Override
        public String getVenderInfo() {
            if (logger.isLoggable()) {
                logger.v("getVenderInfo");
            }
            return mService.getVenderInfo();
        }

        @Override
        public String getModelInfo() {
            if (logger.isLoggable()) {
                logger.v("getModelInfo");
            }
            return mService.getModelInfo();
        }

        @Override
        public String getSystemVersionFile() {
            if (logger.isLoggable()) {
                logger.v("getSystemVersionFile");
            }
            return mService.getSystemVersionFile();
        }

        @Override
        public String getKeyMapsFile() {
            if (logger.isLoggable()) {
                logger.v("getKeyMapsFile");
            }
            return mService.getKeyMapsFile();
        }

        @Override
        public String getSystemKeyFile() {
            if (logger.isLoggable()) {
                logger.v("getSystemKeyFile");
            }
            return mService.getSystemKeyFile();
        }

        @Override
        public String getDefaultRecordPath() {
            if (logger.isLoggable()) {
                logger.v("getDefaultRecordPath");
            }
            return mService.getDefaultRecordPath();
        }

        /**
         * The key count and the page count come from separate calls, so a client that needs both
         * makes two binder calls and gets whatever the platform reports for each one.
         */
        @Override
        public int getDssKeyCount() {
            if (logger.isLoggable()) {
                logger.v("getDssKeyCount");
            }
            return mService.getDssKeyCount();
        }

        @Override
        public int getDssKeyPageCount() {
            if (logger.isLoggable()) {
                logger.v("getDssKeyPageCount");
            }
            return mService.getDssKeyPageCount();
        }

        @Override
        public int getExternDssKeyCount() {
            if (logger.isLoggable()) {
                logger.v("getExternDssKeyCount");
            }
            return mService.getExternDssKeyCount();
        }

        @Override
        public int getExternDssKeyPageCount() {
            if (logger.isLoggable()) {
                logger.v("getExternDssKeyPageCount");
            }
            return mService.getExternDssKeyPageCount();
        }

        @Override
        public String getRomFileSystemPath() {
            if (logger.isLoggable()) {
                logger.v("getRomFileSystemPath");
            }
            return mService.getRomFileSystemPath();
        }

        /**
         * As with the other forwarded queries, an exception thrown by the platform propagates out
         * of this method, because none of the three layers catches it.
         */
        @Override
        public String getRomName() {
            if (logger.isLoggable()) {
                logger.v("getRomName");
            }
            return mService.getRomName();
        }
    }

}
