/*
 * Exposes the SIP hotspot service over binder. At construction it creates the binder stub and the
 * listener delegate, then builds one client object for each client the platform reports, each with
 * its own client binder and the stored config loaded. start registers the delegate with the
 * platform and stop removes it, so platform events reach remote listeners only between those
 * calls. The inner stub logs each incoming call and forwards it unchanged to this service, which
 * answers client lookups from the array built at construction and leaves config and count calls to
 * the base class.
 */
package vellabex.api.internal.services.siphotspot.impl.binder;

import android.os.Bundle;

import vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotService;
import vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotServiceListener;
import vellabex.api.internal.platform.siphotspot.FvlSipHotspotPlatform;
import vellabex.api.internal.services.siphotspot.FvlSipHotspotServiceBase;
import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotClientConfig;
import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotLineConfig;
import vellabex.api.util.FvlLogger;

public class FvlSipHotspotServiceImpl extends FvlSipHotspotServiceBase
{
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlSipHotspotServiceImpl.class.getSimpleName(),
            3);

    /**
     * Stub handed out by getBinderService; it is created once in the constructor.
     */
    private IFvlSipHotspotServiceImpl mBinder;
    private FvlSipHotspotPlatform mPlatform;
    /**
     * Single delegate used both for platform registration in start and stop and for adding and
     * removing remote listeners; it is created lazily so either path can come first.
     */
    private FvlSipHotspotServiceListenerDelegate mListener;

    /**
     * Filled once in the constructor and indexed by client index; it stays null when the platform
     * reports no clients or is unavailable.
     */
    private FvlSipHotspotClient[] mSipHotspotClients = null;
    private FvlSipHotspotClientConfig[] mSipHotspotClientConfigs = null;

    public FvlSipHotspotServiceImpl()
    {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // By the time this runs the base constructor has already fetched the platform, so the
        // getClientCount call below can reach it.
        mBinder = new IFvlSipHotspotServiceImpl(this);

        createFvlSipHotspotServiceListener();

        /* get num of SipHotspot */
        mSipHotspotClientCount = getClientCount();
        // A count of -1 (no platform) or 0 skips the loop and leaves mSipHotspotClients null.
        if (mSipHotspotClientCount > 0) {
            mSipHotspotClients = new FvlSipHotspotClient[mSipHotspotClientCount];
            for (int i = 0; i < mSipHotspotClientCount; i++) {
                FvlSipHotspotClient client = new FvlSipHotspotClient(i);
                if (client != null) {
                    // Each client gets its own client binder, which is bound to this service.
                    IFvlSipHotspotClientImpl bindision = new IFvlSipHotspotClientImpl(this);
                    client.setIFvlSipHotspotClient(bindision);

                    // A null bundle, meaning no config service, leaves the client without a config
                    // instead of failing construction.
                    Bundle bundle = loadSipHotspotClientConfig(i);
                    if (bundle != null) {
                        FvlSipHotspotClientConfig config = new FvlSipHotspotClientConfig(i, bundle);
                        client.setConfig(config);
                    }

                    mSipHotspotClients[i] = client;
                } else {
                    mSipHotspotClients[i] = null;
                }
            }
        }
    }

    @Override
    public boolean start()
    {
        if (logger.isLoggable()) {
            logger.v("start");
        }

        // start and stop must be called in pairs: the delegate added here is the same instance
        // that stop removes.
        FvlSipHotspotPlatform platform = getFvlSipHotspotPlatform();
        platform.addFvlSipHotspotPlatformListener(mListener);

        return true;
    }

    @Override
    public boolean stop()
    {
        if (logger.isLoggable()) {
            logger.v("stop");
        }

        FvlSipHotspotPlatform platform = getFvlSipHotspotPlatform();
        platform.removeFvlSipHotspotPlatformListener(mListener);

        return true;
    }

    @Override
    public boolean dump()
    {
        if (logger.isLoggable()) {
            logger.v("dump");
        }

        return true;
    }

    /**
     * Called from the constructor and from both listener methods, and creates the delegate only
     * when none exists, so at most one is ever made.
     */
    private void createFvlSipHotspotServiceListener()
    {
        if (mListener == null) {
            mListener = new FvlSipHotspotServiceListenerDelegate(this);
        }
    }

    /* Implement for FvlSipHotspotService.Impl.Binder */
    public IFvlSipHotspotService getBinderService()
    {
        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }

        return mBinder;
    }

    /**
     * Returns the array itself rather than a copy, or null when no clients were built.
     */
    @Override
    public FvlSipHotspotClient[] getAllClient()
    {
        return mSipHotspotClients;
    }

    @Override
    public FvlSipHotspotClient getClient(int clientIndex)
    {
        if (logger.isLoggable()) {
            logger.v("getClient: index=" + clientIndex);
        }
        FvlSipHotspotClient client = null;

        // The index is checked against the count read at construction, and the null check covers
        // the case where no array was built. Example: with 2 clients, index 2 or -1 gives null.
        if (clientIndex >= 0 && clientIndex < mSipHotspotClientCount) {
            if (mSipHotspotClients != null) {
                client = mSipHotspotClients[clientIndex];
            }
        }

        return client;
    }

    /**
     * Passes remote listener registration to the shared delegate, creating the delegate first if
     * needed.
     */
    public void addFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener)
    {
        createFvlSipHotspotServiceListener();
        mListener.addFvlSipHotspotServiceListener(listener);
    }

    public void removeFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener)
    {
        createFvlSipHotspotServiceListener();
        mListener.removeFvlSipHotspotServiceListener(listener);
    }

    /**
     * Binder stub that keeps a reference to the outer service and only logs and delegates; it
     * holds no state of its own.
     */
    private class IFvlSipHotspotServiceImpl extends IFvlSipHotspotService.Stub
    {
        private FvlLogger logger = FvlLogger.getLogger(
                IFvlSipHotspotServiceImpl.class.getSimpleName(),
                3);

        private FvlSipHotspotServiceImpl mService;

        public IFvlSipHotspotServiceImpl(FvlSipHotspotServiceImpl service)
        {
            if (logger.isLoggable()) {
                logger.v("Constructor: service=" + service);
            }

            mService = service;
        }

        @Override
        public void addFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener)
        {
            if (logger.isLoggable()) {
                logger.v("addFvlSipHotspotServiceListener: IFvlSipHotspotServiceListener=" + listener);
            }

            mService.addFvlSipHotspotServiceListener(listener);
        }

        @Override
        public void removeFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener)
        {
            if (logger.isLoggable()) {
                logger.v("removeFvlSipHotspotServiceListener: IFvlSipHotspotServiceListener=" + listener);
            }

            mService.removeFvlSipHotspotServiceListener(listener);
        }

        @Override
        public int getClientCount()
        {
            if (logger.isLoggable()) {
                logger.v("getClientCount");
            }

            // Goes to the base getClientCount, which asks the platform again each time rather than
            // using the array built at construction.
            return mService.getClientCount();
        }

        @Override
        public FvlSipHotspotClient[] getAllClient()
        {
            if (logger.isLoggable()) {
                logger.v("getAllClient");
            }

            return mService.getAllClient();
        }

        @Override
        public FvlSipHotspotClient getClient(int clientIndex)
        {
            if (logger.isLoggable()) {
                logger.v("getClient: index=" + clientIndex);
            }

            return mService.getClient(clientIndex);
        }

        @Override
        public FvlSipHotspotConfig getSipHotspotConfig()
        {
            if (logger.isLoggable()) {
                logger.v("getSipHotspotConfig");
            }

            return mService.getSipHotspotConfig();
        }

        @Override
        public boolean setSipHotspotConfig(FvlSipHotspotConfig config)
        {
            if (logger.isLoggable()) {
                logger.v("setSipHotspotConfig: " + config);
            }

            return mService.setSipHotspotConfig(config);
        }

        @Override
        public FvlSipHotspotClientConfig getSipHotspotClientConfig(FvlSipHotspotClient client)
        {
            if (logger.isLoggable()) {
                logger.v("getSipHotspotClientConfig");
            }

            // Reads the config from storage through the base class, not the config attached to the
            // client object at construction.
            return mService.getSipHotspotClientConfig(client);
        }

        @Override
        public boolean setSipHotspotClientConfig(FvlSipHotspotClient client,
                FvlSipHotspotClientConfig config)
        {
            if (logger.isLoggable()) {
                logger.v("setSipHotspotClientConfig: " + config);
            }

            return mService.setSipHotspotClientConfig(client, config);
        }

		@Override
		public int getSipHotspotLineCount() {
			if (logger.isLoggable()) {
				logger.v("getSipHotspotLineCount");
			}

			// Asks the platform through the base class each time; -1 means no platform.
			return mService.getSipHotspotLineCount();
		}

		@Override
		public FvlSipHotspotLineConfig getSipHotspotLineConfig(int line) {
            if (logger.isLoggable()) {
                logger.v("getSipHotspotLineConfig");
            }

			// Returns null when the base loader finds no config service.
			return mService.getSipHotspotLineConfig(line);
		}

		@Override
		public boolean setSipHotspotLineConfig(
				FvlSipHotspotLineConfig config) {
            if (logger.isLoggable()) {
                logger.v("setSipHotspotLineConfig: " + config);
            }

            // The line number travels inside the config object, and the base class reads it with
            // getIndex.
            return mService.setSipHotspotLineConfig(config);
		}
    }
}
