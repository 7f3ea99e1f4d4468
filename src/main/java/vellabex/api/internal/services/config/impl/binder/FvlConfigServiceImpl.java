/*
 * Exposes the config service over Android binder and relays platform change events back to a
 * remote client. Construction builds a stub that forwards each remote call to this object's
 * inherited methods, fetches the platform, and registers a listener with it. Once a client
 * installs its callback through the stub, each platform change reported to the listener is pushed
 * to that callback.
 */
package vellabex.api.internal.services.config.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.config.impl.binder.IConfigEventCallback;
import vellabex.api.internal.base.config.impl.binder.IFvlConfigService;
import vellabex.api.internal.platform.config.FvlConfigEventCallback;
import vellabex.api.internal.platform.config.FvlConfigPlatform;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.services.config.FvlConfigServiceBase;
import vellabex.api.util.FvlLogger;

public class FvlConfigServiceImpl extends FvlConfigServiceBase {
    private static FvlLogger logger = FvlLogger.getLogger(FvlConfigServiceImpl.class
            .getSimpleName(), 3);
    /**
     * Used only to register the listener; the inherited get, set and commit methods still reach
     * the platform through getFvlConfigPlatform().
     */
    private final FvlConfigPlatform mFvlConfigPlatform;
    private IFvlConfigServiceImpl mBinder;
    /**
     * Written by the binder stub when a client calls setConfigEventCallback; it holds one
     * callback, so a later call replaces the earlier one and null stops forwarding.
     */
    private IConfigEventCallback mConfigEventCallback;

    // forwards platform config changes to the client registered over binder
    private FvlConfigEventCallback mFvlConfigEventCallback = new FvlConfigEventCallback() {
        @Override
        public void onConfigChanged(String moudle, String submoudle) {
            if (logger.isLoggable()) {
                logger.v("onConfigChanged");
            }
            // No client has registered yet, so the change is dropped.
            if (mConfigEventCallback == null) {
                return;
            }
            try {
                mConfigEventCallback.onConfigChangedCallback(moudle, submoudle);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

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

    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }

    public FvlConfigServiceImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        // The field initializer for mFvlConfigEventCallback has already run here, so a non-null
        // listener is registered below.
        mBinder = new IFvlConfigServiceImpl(this);
        mFvlConfigPlatform = FvlPlatformFactory.getInstance().getFvlConfigPlatform();
        mFvlConfigPlatform.addFvlConfigEventCallback(mFvlConfigEventCallback);
    }

    /**
     * Returns the same stub on every call; it is created once in the constructor.
     */
    public IFvlConfigService getBinderService() {
        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }
        return mBinder;
    }

    /**
     * Each method forwards to the outer service, so remote calls get the same name parsing, index
     * rule and platform calls as local ones.
     */
    private class IFvlConfigServiceImpl extends IFvlConfigService.Stub {

        private FvlConfigServiceImpl mService;

        public IFvlConfigServiceImpl(FvlConfigServiceImpl service) {
            super();
            mService = service;
        }

        public String getConfig(String name, int index, String defaultValue) {
            return mService.getConfig(name, index, defaultValue);
        }

        public int setConfig(String name, int index, String value) {
            return mService.setConfig(name, index, value);
        }

        public int applyConfig() {
            return mService.applyConfig();
        }

        public int saveConfig() {
            return mService.saveConfig();
        }

        public int applyAndSaveConfig() {
            return mService.applyAndSaveConfig();
        }

        public int cancelConfig() {
            return mService.cancelConfig();
        }

        @Override
        public void setConfigEventCallback(IConfigEventCallback callback) {
            mConfigEventCallback = callback;
        }
    }

}
