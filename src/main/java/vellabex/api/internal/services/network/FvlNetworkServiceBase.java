/*
 * Default network service: lifecycle methods log and return true, and a lazily fetched network
 * platform is cached in a protected field for subclasses. The constructor primes that cache, so
 * mPlatform is set once construction finishes unless the factory returned null.
 */
package vellabex.api.internal.services.network;

import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.network.FvlNetworkPlatform;
import vellabex.api.util.FvlLogger;

public abstract class FvlNetworkServiceBase implements FvlNetworkService {
    
    private static FvlLogger logger = FvlLogger.getLogger(FvlNetworkServiceBase.class.getSimpleName(), 3);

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
    
    protected FvlNetworkPlatform mPlatform = null;

    /**
     * If the factory returns null, the field stays null and the next call asks the factory again.
     */
    protected FvlNetworkPlatform getFvlNetworkPlatform() {
        if (mPlatform == null) {
            mPlatform = FvlPlatformFactory.getInstance().getFvlNetworkPlatform();
        }
        return mPlatform;
    }

    public FvlNetworkServiceBase(){
        if (logger.isLoggable()) logger.v("Constructor");
        getFvlNetworkPlatform();
    }
}
