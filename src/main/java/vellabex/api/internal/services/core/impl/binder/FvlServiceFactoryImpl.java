/*
 * Binder-backed factory that creates each service implementation on first request and keeps it for
 * later calls. An inner stub exposes the services to remote callers. Each stub getter asks the
 * outer factory for the local service, casts it to its concrete class and caches the binder
 * interface that object returns. The stub sits in a static field, so it is built once, by the
 * first factory constructed, and shared by any later instance. Lifecycle calls go to the base
 * class, which walks every service getter.
 */
package vellabex.api.internal.services.core.impl.binder;

import android.os.IBinder;

import vellabex.api.internal.base.account.impl.binder.IFvlAccountService;
import vellabex.api.internal.base.ap.impl.binder.IFvlAPService;
import vellabex.api.internal.base.audio.impl.binder.IFvlAudioService;
import vellabex.api.internal.base.call.impl.binder.IFvlCallService;
import vellabex.api.internal.base.config.impl.binder.IFvlConfigService;
import vellabex.api.internal.base.core.impl.binder.IFvlServiceFactory;
import vellabex.api.internal.base.device.impl.binder.IFvlDeviceEventDispatcher;
import vellabex.api.internal.base.device.impl.binder.IFvlDeviceService;
import vellabex.api.internal.base.dnd.impl.binder.IFvlDndService;
import vellabex.api.internal.base.dsskey.impl.binder.IFvlDSSKeyService;
import vellabex.api.internal.base.mwi.impl.binder.IFvlMwiService;
import vellabex.api.internal.base.network.impl.binder.IFvlNetworkService;
import vellabex.api.internal.base.phonebook.impl.binder.IFvlPhoneBookService;
import vellabex.api.internal.base.property.impl.binder.IFvlPropertyService;
import vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotService;
import vellabex.api.internal.services.account.FvlAccountService;
import vellabex.api.internal.services.account.impl.binder.FvlAccountServiceImpl;
import vellabex.api.internal.services.ap.FvlAPService;
import vellabex.api.internal.services.ap.impl.binder.FvlAPServiceImpl;
import vellabex.api.internal.services.audio.FvlAudioService;
import vellabex.api.internal.services.audio.impl.binder.FvlAudioServiceImpl;
import vellabex.api.internal.services.call.FvlCallService;
import vellabex.api.internal.services.call.impl.FvlCallServiceImpl;
import vellabex.api.internal.services.config.FvlConfigService;
import vellabex.api.internal.services.config.impl.binder.FvlConfigServiceImpl;
import vellabex.api.internal.services.core.FvlServiceFactory;
import vellabex.api.internal.services.device.FvlDeviceService;
import vellabex.api.internal.services.device.impl.binder.FvlDeviceServiceImpl;
import vellabex.api.internal.services.dnd.FvlDndService;
import vellabex.api.internal.services.dnd.impl.binder.FvlDndServiceImpl;
import vellabex.api.internal.services.dsskey.FvlDSSKeyService;
import vellabex.api.internal.services.dsskey.impl.binder.FvlDSSKeyServiceImpl;
import vellabex.api.internal.services.media.FvlMediaService;
import vellabex.api.internal.services.media.impl.FvlMediaServiceImpl;
import vellabex.api.internal.services.mwi.FvlMwiService;
import vellabex.api.internal.services.mwi.impl.binder.FvlMwiServiceImpl;
import vellabex.api.internal.services.network.FvlNetworkService;
import vellabex.api.internal.services.network.impl.binder.FvlNetworkServiceImpl;
import vellabex.api.internal.services.phonebook.FvlPhoneBookService;
import vellabex.api.internal.services.phonebook.impl.binder.FvlPhoneBookServiceImpl;
import vellabex.api.internal.services.property.FvlPropertyService;
import vellabex.api.internal.services.property.impl.binder.FvlPropertyServiceImpl;
import vellabex.api.internal.services.siphotspot.FvlSipHotspotService;
import vellabex.api.internal.services.siphotspot.impl.binder.FvlSipHotspotServiceImpl;
import vellabex.api.util.FvlLogger;

public class FvlServiceFactoryImpl extends FvlServiceFactory {
    private static FvlLogger logger = FvlLogger.getLogger(FvlServiceFactoryImpl.class.getSimpleName(), 3);
    /**
     * Static shared stub; it is bound to whichever factory instance is constructed first, and
     * later instances reuse it.
     */
    private static IFvlServiceFactory.Stub sIFvlServiceFactoryImpl = null;

    /**
     * Local service objects, each null until its getter first runs; start, stop and dump in the
     * base class call all fourteen getters, so after any of them every field is filled.
     */
    private FvlCallService mFvlCallService;
    private FvlNetworkService mFvlNetworkService;
    private FvlAPService mFvlAPService;
    private FvlAudioService mFvlAudioService;
    private FvlConfigService mFvlConfigService;
    private FvlDSSKeyService mFvlDSSKeyService;
    private FvlDeviceService mFvlDeviceService;
    private FvlMwiService mFvlMwiService;
    private FvlPhoneBookService mFvlPhoneBookService;
    private FvlSipHotspotService mFvlSipHotspotService;
    private FvlAccountService mFvlAccountService;
    private FvlPropertyService mFvlPropertyService;
    private FvlMediaService mFvlMediaService;
    private FvlDndService mFvlDndService;

    /**
     * Remote side of the factory. Although it is a non-static inner class, it reaches the factory
     * through the mFactory reference it is given, not through the enclosing instance.
     */
    private class IFvlServiceFactoryImpl extends IFvlServiceFactory.Stub {

        private FvlLogger logger = FvlLogger.getLogger(IFvlServiceFactoryImpl.class.getSimpleName(), 3);

        /**
         * Cached binder interfaces, one per service, each null until first requested; these are
         * fields of the stub, not static fields.
         */
        private IFvlCallService sFvlCallService = null;
        private IFvlNetworkService sFvlNetworkService = null;
        private IFvlAPService sFvlAPService = null;
        private IFvlAudioService sFvlAudioService = null;
        private IFvlConfigService sFvlConfigService = null;
        private IFvlDSSKeyService sFvlDSSKeyService = null;
        /**
         * Dispatcher handed in by a remote caller; unlike the fields above, it is never derived
         * from a service.
         */
        private IFvlDeviceEventDispatcher sFvlDeviceEventDispatcher = null;
        private IFvlDeviceService sFvlDeviceService = null;
        private IFvlMwiService sFvlMWIService = null;
        private IFvlPhoneBookService sFvlPhoneBookService = null;
        private IFvlSipHotspotService sFvlSipHotspotService = null;
        private IFvlAccountService sFvlAccountService = null;
        private IFvlPropertyService sFvlPropertyService = null;
        private IFvlDndService sFvlDndService = null;

        /**
         * Factory whose local services back this stub; because the stub is shared statically, this
         * is the first factory constructed.
         */
        private FvlServiceFactoryImpl mFactory;

        public IFvlServiceFactoryImpl(FvlServiceFactoryImpl factory) {
            if (logger.isLoggable()) {
                logger.v("Constructor");
            }

            mFactory = factory;
        }

        /**
         * Resolves the call service binder lazily. On the first call the factory creates
         * FvlCallServiceImpl if needed, and its getBinderService result is cached; later calls
         * return the cache. The cast holds because the outer getter in this class always creates
         * FvlCallServiceImpl. The other service getters in this stub follow the same pattern.
         */
        public IFvlCallService getFvlCallService() {
            if (logger.isLoggable()) {
                logger.v("getFvlCallService");
            }

            // If getBinderService returned null, the cache stays null and the next call asks the
            // implementation again.
            if (sFvlCallService == null) {
                FvlCallServiceImpl impl = (FvlCallServiceImpl) mFactory.getFvlCallService();
                sFvlCallService = impl.getBinderService();
            }

            return sFvlCallService;
        }

        public IFvlNetworkService getFvlNetworkService() {
            if (logger.isLoggable()) {
                logger.v("getFvlNetworkService");
            }

            // Same lazy lookup as for calls; the network implementation is created through the
            // factory only if it does not exist yet.
            if (sFvlNetworkService == null) {
                FvlNetworkServiceImpl impl = (FvlNetworkServiceImpl) mFactory.getFvlNetworkService();
                sFvlNetworkService = impl.getBinderService();
            }

            return sFvlNetworkService;
        }

        public IFvlAPService getFvlAPService() {
            if (logger.isLoggable()) {
                logger.v("getFvlAPService");
            }

            if (sFvlAPService == null) {
                FvlAPServiceImpl impl = (FvlAPServiceImpl) mFactory.getFvlAPService();
                sFvlAPService = impl.getBinderService();
            }

            return sFvlAPService;
        }

        public IFvlAudioService getFvlAudioService() {
            if (logger.isLoggable()) {
                logger.v("getFvlAudioService");
            }

            // Asking the stub for a service can create that service before start has run on the
            // factory.
            if (sFvlAudioService == null) {
                FvlAudioServiceImpl impl = (FvlAudioServiceImpl) mFactory.getFvlAudioService();
                sFvlAudioService  = impl.getBinderService();
            }

            return sFvlAudioService;
        }

        public IFvlConfigService getFvlConfigService() {
            if (logger.isLoggable()) {
                logger.v("getFvlConfigService");
            }

            if (sFvlConfigService == null) {
                FvlConfigServiceImpl impl = (FvlConfigServiceImpl) mFactory.getFvlConfigService();
                sFvlConfigService = impl.getBinderService();
            }

            return sFvlConfigService;
        }

        public IFvlDeviceService getFvlDeviceService() {
            if (logger.isLoggable()) {
                logger.v("getFvlDeviceService");
            }

            // The cast to FvlDeviceServiceImpl ties this stub to the concrete class created in the
            // outer getter.
            if (sFvlDeviceService == null) {
                FvlDeviceServiceImpl impl = (FvlDeviceServiceImpl) mFactory.getFvlDeviceService();
                sFvlDeviceService = impl.getBinderService();
            }

            return sFvlDeviceService;
        }

        public IFvlDSSKeyService getFvlDSSKeyService() {
            if (logger.isLoggable()) {
                logger.v("getFvlDSSKeyService");
            }

            if (sFvlDSSKeyService == null) {
                FvlDSSKeyServiceImpl impl = (FvlDSSKeyServiceImpl) mFactory.getFvlDSSKeyService();
                sFvlDSSKeyService = impl.getBinderService();
            }

            return sFvlDSSKeyService;
        }

        public IFvlMwiService getFvlMwiService() {
            if (logger.isLoggable()) {
                logger.v("getFvlMwiService");
            }

            // Cached in sFvlMWIService; the outer factory keeps its own reference to the same
            // service object.
            if (sFvlMWIService == null) {
                FvlMwiServiceImpl impl = (FvlMwiServiceImpl) mFactory.getFvlMwiService();
                sFvlMWIService = impl.getBinderService();
            }

            return sFvlMWIService;
        }

        public IFvlPhoneBookService getFvlPhoneBookService() {
            if (logger.isLoggable()) {
                logger.v("getFvlPhoneBookService");
            }

            if (sFvlPhoneBookService == null) {
                FvlPhoneBookServiceImpl impl = (FvlPhoneBookServiceImpl) mFactory.getFvlPhoneBookService();
                sFvlPhoneBookService = impl.getBinderService();
            }

            return sFvlPhoneBookService;
        }

        /**
         * Stores whatever dispatcher the caller passes and replaces any earlier one; passing null
         * clears it.
         */
        public void setFvlDeviceEventDispatcher(IFvlDeviceEventDispatcher eventDispatcher) {
            if (logger.isLoggable()) {
                logger.v("setFvlDeviceEventDispatcher");
            }

            sFvlDeviceEventDispatcher = eventDispatcher;
        }

        /**
         * Returns the last dispatcher set, or null if none has been set; it is not created on
         * demand as the services are.
         */
        public IFvlDeviceEventDispatcher getFvlDeviceEventDispatcher() {
            if (logger.isLoggable()) {
                logger.v("getFvlDeviceEventDispatcher");
            }

            return sFvlDeviceEventDispatcher;
        }
        
        public IFvlSipHotspotService getFvlSipHotspotService() {
            if (logger.isLoggable()) {
                logger.v("getFvlSipHotspotService");
            }

            // Same lazy lookup; once cached, the binder is kept for the life of this shared stub.
            if (sFvlSipHotspotService == null) {
                FvlSipHotspotServiceImpl impl = (FvlSipHotspotServiceImpl) mFactory.getFvlSipHotspotService();
                sFvlSipHotspotService = impl.getBinderService();
            }

            return sFvlSipHotspotService;
        }

        public IFvlAccountService getFvlAccountService() {
            if (logger.isLoggable()) {
                logger.v("getFvlAccountService");
            }

            // The account binder is looked up once and then served from the cache on every later
            // call.
            if (sFvlAccountService == null) {
                FvlAccountServiceImpl impl = (FvlAccountServiceImpl) mFactory.getFvlAccountService();
                sFvlAccountService = impl.getBinderService();
            }

            return sFvlAccountService;
        }

        @Override
        public IFvlPropertyService getFvlPropertyService() {
            if (logger.isLoggable()) {
                logger.v("getFvlPropertyService");
            }

            // The first call creates the property service if neither the factory nor the base
            // lifecycle has done so yet.
            if (sFvlPropertyService == null) {
                FvlPropertyServiceImpl impl = (FvlPropertyServiceImpl) mFactory
                        .getFvlPropertyService();
                sFvlPropertyService = impl.getBinderService();
            }

            return sFvlPropertyService;
        }

        @Override
        public IFvlDndService getFvlDndService() {
            if (logger.isLoggable()) {
                logger.v("getFvlDndService");
            }

            // The DND binder is resolved the same way: the factory's object is cast to
            // FvlDndServiceImpl and its binder is cached.
            if (sFvlDndService == null) {
                FvlDndServiceImpl impl = (FvlDndServiceImpl) mFactory
                        .getFvlDndService();
                sFvlDndService = impl.getBinderService();
            }

            return sFvlDndService;
        }

    }

    /**
     * Public no-argument constructor, which loadFvlServiceFactory needs to create this class by
     * reflection. It builds the shared stub at once, so getIBinder has something to return without
     * further setup.
     */
    public FvlServiceFactoryImpl() {
        super();

        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        // The return value is dropped; the call only makes sure the static stub exists, binding it
        // to this instance if this is the first.
        getIFvlServiceFactory();
    }

    /**
     * Creates the static stub only if none exists; on a later factory instance it returns the stub
     * tied to the first.
     */
    private IFvlServiceFactory getIFvlServiceFactory() {
        if (sIFvlServiceFactoryImpl == null) {
            sIFvlServiceFactoryImpl = new IFvlServiceFactoryImpl(this);
        }
        return sIFvlServiceFactoryImpl;
    }

    /**
     * Only adds a log line; the base class then starts all fourteen services and creates each one
     * on first access through the getters below.
     */
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return super.start();
    }

    /**
     * Logs, then lets the base class stop the services in its own fixed order.
     */
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        return super.stop();
    }

    /**
     * Logs, then lets the base class dump every service and combine the results.
     */
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return super.dump();
    }

    /**
     * For an AIDL Stub, asBinder returns the stub itself, so every factory instance hands out the
     * same binder object.
     */
    public IBinder getIBinder() {
        if (logger.isLoggable()) {
            logger.v("getIBinder");
        }
        return getIFvlServiceFactory().asBinder();
    }

    /**
     * Creates the call service on first request and returns the same object afterwards. The stub
     * casts this result to FvlCallServiceImpl, so the type created here must stay that class.
     */
    public FvlCallService getFvlCallService() {
        if (logger.isLoggable()) {
            logger.v("getFvlCallService");
        }

        if (mFvlCallService == null) {
            mFvlCallService = new FvlCallServiceImpl();
        }

        return mFvlCallService;
    }

    public FvlNetworkService getFvlNetworkService() {
        if (logger.isLoggable()) {
            logger.v("getFvlNetworkService");
        }

        // Created on first request, so any lifecycle call or stub lookup can be the point where
        // the network service comes into existence.
        if (mFvlNetworkService == null) {
            mFvlNetworkService = new FvlNetworkServiceImpl();
        }

        return mFvlNetworkService;
    }

    public FvlAPService getFvlAPService() {
        if (logger.isLoggable()) {
            logger.v("getFvlAPService");
        }

        // The AP service object is created once; the stub relies on it being an FvlAPServiceImpl.
        if (mFvlAPService == null) {
            mFvlAPService = new FvlAPServiceImpl();
        }

        return mFvlAPService;
    }

    public FvlAudioService getFvlAudioService() {
        if (logger.isLoggable()) {
            logger.v("getFvlAudioService");
        }

        // The same audio object serves the local lifecycle calls and the stub's binder lookup.
        if (mFvlAudioService == null) {
            mFvlAudioService = new FvlAudioServiceImpl();
        }

        return mFvlAudioService;
    }

    public FvlConfigService getFvlConfigService() {
        if (logger.isLoggable()) {
            logger.v("getFvlConfigService");
        }

        // The config service is created here once and returned on every later call.
        if (mFvlConfigService == null) {
            mFvlConfigService = new FvlConfigServiceImpl();
        }

        return mFvlConfigService;
    }

    public FvlDeviceService getFvlDeviceService() {
        if (logger.isLoggable()) {
            logger.v("getFvlDeviceService");
        }

        // The device stub getter casts this result to FvlDeviceServiceImpl before it asks for the
        // binder.
        if (mFvlDeviceService == null) {
            mFvlDeviceService = new FvlDeviceServiceImpl();
        }

        return mFvlDeviceService;
    }

    public FvlDSSKeyService getFvlDSSKeyService() {
        if (logger.isLoggable()) {
            logger.v("getFvlDSSKeyService");
        }

        // The DSS key service follows the same create-once rule as the getters above.
        if (mFvlDSSKeyService == null) {
            mFvlDSSKeyService = new FvlDSSKeyServiceImpl();
        }

        return mFvlDSSKeyService;
    }

    public FvlMwiService getFvlMwiService() {
        if (logger.isLoggable()) {
            logger.v("getFvlMwiService");
        }

        // The MWI service is created on first access and kept in mFvlMwiService.
        if (mFvlMwiService == null) {
            mFvlMwiService = new FvlMwiServiceImpl();
        }

        return mFvlMwiService;
    }

    public FvlPhoneBookService getFvlPhoneBookService() {
        if (logger.isLoggable()) {
            logger.v("getFvlPhoneBookService");
        }

        // The phonebook service is created once; later calls return the stored object.
        if (mFvlPhoneBookService == null) {
            mFvlPhoneBookService = new FvlPhoneBookServiceImpl();
        }

        return mFvlPhoneBookService;
    }

    public FvlSipHotspotService getFvlSipHotspotService() {
        if (logger.isLoggable()) {
            logger.v("getFvlSipHotspotService");
        }

        // The SIP hotspot service is created on demand; the stub casts it to
        // FvlSipHotspotServiceImpl.
        if (mFvlSipHotspotService == null) {
            mFvlSipHotspotService = new FvlSipHotspotServiceImpl();
        }

        return mFvlSipHotspotService;
    }

    public FvlAccountService getFvlAccountService() {
        if (logger.isLoggable()) {
            logger.v("getFvlAccountService");
        }

        // The account service is created once and shared by the lifecycle calls and the stub.
        if (mFvlAccountService == null) {
            mFvlAccountService = new FvlAccountServiceImpl();
        }

        return mFvlAccountService;
    }

    @Override
    public FvlMediaService getFvlMediaService() {
        if (logger.isLoggable()) {
            logger.v("getFvlMediaService");
        }

        // Unlike the other services, this one is reached only locally and through the base
        // lifecycle; no stub getter above exposes it.
        if (mFvlMediaService == null) {
            mFvlMediaService = new FvlMediaServiceImpl();
        }

        return mFvlMediaService;
    }

    @Override
    public FvlPropertyService getFvlPropertyService() {
        if (logger.isLoggable()) {
            logger.v("getFvlPropertyService");
        }

        // The property service is started first and stopped first by the base class; it is created
        // here if it does not exist yet.
        if (mFvlPropertyService == null) {
            mFvlPropertyService = new FvlPropertyServiceImpl();
        }

        return mFvlPropertyService;
    }

    @Override
    public FvlDndService getFvlDndService() {
        if (logger.isLoggable()) {
            logger.v("getFvlDndService");
        }

        // Last of the fourteen lazy getters. The stub's DND getter casts its result to
        // FvlDndServiceImpl, so the type created here must stay that class.
        if (mFvlDndService == null) {
            mFvlDndService = new FvlDndServiceImpl();
        }

        return mFvlDndService;
    }
}
