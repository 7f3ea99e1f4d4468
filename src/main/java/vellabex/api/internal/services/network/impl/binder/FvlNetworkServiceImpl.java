/*
 * Serves network state over a Binder interface by forwarding each query to the network platform.
 * Calls flow from the inner stub to the matching public method of this service and from there to
 * the platform, with values passed through unchanged. The constructor builds the stub and fetches
 * its own platform reference from the factory instead of using the base class's cached mPlatform,
 * which the base constructor has already filled.
 */
package vellabex.api.internal.services.network.impl.binder;

import vellabex.api.internal.base.network.impl.binder.IFvlNetworkService;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.network.FvlNetworkPlatform;
import vellabex.api.internal.services.network.FvlNetworkServiceBase;
import vellabex.api.util.FvlLogger;

public  class FvlNetworkServiceImpl extends FvlNetworkServiceBase {
    private static FvlLogger logger = FvlLogger.getLogger(FvlNetworkServiceImpl.class.getSimpleName(), 3);
    
    @Override
    public boolean init() {
        if (logger.isLoggable()) logger.v("init");
        
        return true;
    }

    @Override
    public boolean start() {
        // start, stop and dump call super first so the base log line precedes this one; init and
        // uninit skip the base.
        super.start();
        if (logger.isLoggable()) logger.v("start");
        
        return true;
    }

    @Override
    public boolean stop() {
        super.stop();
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
        super.dump();
        if (logger.isLoggable()) logger.v("dump");
        
        return true;
    }

    /**
     * Final and assigned once in the constructor; every query dereferences it, so a null from the
     * factory surfaces as a NullPointerException on first use.
     */
    private final FvlNetworkPlatform mFvlNetworkPlatform;

    private IFvlNetworkServiceImpl mBinder;
    public FvlNetworkServiceImpl(){
        if (logger.isLoggable()) logger.v("Constructor");

        mBinder = new IFvlNetworkServiceImpl(this);
        mFvlNetworkPlatform = FvlPlatformFactory.getInstance()
                .getFvlNetworkPlatform();
    }
    @Override
    public int getActiveIp() {
        return mFvlNetworkPlatform.getActiveIp();
    }

    @Override
    public String getActiveInterfaceName() {
        return mFvlNetworkPlatform.getActiveInterfaceName();
    }

    @Override
    public int getCurrentDefaultGateway() {
        return mFvlNetworkPlatform.getCurrentDefaultGateway();
    }

    /**
     * Returned as received from the platform, with no copy made at this level.
     */
    @Override
    public byte[] getActiveMacAddress() {
        return mFvlNetworkPlatform.getActiveMacAddress();
    }

    @Override
    public int getActiveSubnetMask() {
        return mFvlNetworkPlatform.getActiveSubnetMask();
    }
    
    @Override
    public boolean isNetworkConnected() {
        return mFvlNetworkPlatform.isNetworkConnected();
    }
    @Override
    public boolean isConnectedMobile() {
        return mFvlNetworkPlatform.isConnectedMobile();
    }
    @Override
    public void setUseMobileData(boolean isUse) {
        mFvlNetworkPlatform.setUseMobileData(isUse);
    }
    /**
     * Returns the same stub created in the constructor on every call.
     */
    public IFvlNetworkService getBinderService(){
        if (logger.isLoggable()) logger.v("getBinderService");
        
        return mBinder;
    }
    
    /**
     * Each stub method delegates in one line to the service given at construction, which the
     * constructor sets to this instance.
     */
    private class IFvlNetworkServiceImpl extends IFvlNetworkService.Stub{
        private FvlNetworkServiceImpl mService;
        public IFvlNetworkServiceImpl(FvlNetworkServiceImpl service){
            mService = service;
        }
        @Override
        public String getActiveInterfaceName() {
            return mService.getActiveInterfaceName();
        }
        @Override
        public int getActiveSubnetMask() {
            return mService.getActiveSubnetMask();
        }
        /**
         * The Binder name differs from the service method: getDefaultGateway maps to
         * getCurrentDefaultGateway.
         */
        @Override
        public int getDefaultGateway() {
            return mService.getCurrentDefaultGateway();
        }
        @Override
        public boolean isConnectedMobile() {
            return mService.isConnectedMobile();
        }
        /**
         * Passes the flag straight to the platform; no result comes back to the remote caller.
         */
        @Override
        public void setUseMobileData(boolean isUseMobileData) {
            mService.setUseMobileData(isUseMobileData);
        }
        @Override
        public boolean isNetworkConnected() {
            return mService.isNetworkConnected();
        }
        @Override
        public int getActiveIp() {
            return mService.getActiveIp();
        }
        @Override
        public byte[] getActiveMacAddress() {
            return mService.getActiveMacAddress();
        }
    }
}
