package vellabex.api.siphotspot;

import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.siphotspot.FvlSipHotspotServiceAdapter;
import vellabex.api.internal.base.siphotspot.impl.binder.FvlSipHotspotListenerDelegate;
import vellabex.api.util.FvlLogger;

/**
 * Application entry point for the SIP hotspot: its common and per-line configuration, its
 * clients, and listeners for client and server events.
 * <p>
 * Getters return null, or -1 for a count, when the service is not bound. Listeners work whether
 * or not the service is bound, and are called on the looper of the thread that first created
 * FvlSipHotspotListenerDelegate (normally the main thread).
 */
public final class FvlSipHotspotManager {

    private static FvlSipHotspotManager sInstance;

    private static FvlLogger logger = FvlLogger.getLogger(
            FvlSipHotspotManager.class.getSimpleName(), 3);

    private FvlSipHotspotListenerDelegate mListenerDelegate;

    /**
     * Notified when the connection state between a client and a server changes.
     */
    public interface ConnectStateListener {
        public void onConnectStateChanged(FvlSipHotspotClient client, FvlSipHotspotServer server);
    }

    /**
     * Notified when the information of a server seen by a client changes.
     */
    public interface ServerInfoListener {
        public void onServerInfoChanged(FvlSipHotspotClient client, FvlSipHotspotServer server);
    }

    /**
     * Notified when the number of servers seen by a client changes.
     */
    public interface ServerCountListener {
        public void onServerCountChanged(FvlSipHotspotClient client, int count);
    }

    /**
     * Notified when the information of a client changes.
     */
    public interface ClientInfoListener {
        public void onClientInfoChanged(FvlSipHotspotClient client);
    }

    private FvlSipHotspotManager() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mListenerDelegate = FvlSipHotspotListenerDelegate.getInstance();
    }

    /**
     * Get this FvlSipHotspotManager singleton. Not synchronized, so the first call is expected
     * from one thread.
     *
     * @return FvlSipHotspotManager
     */
    public static FvlSipHotspotManager getInstance() {
        if (sInstance == null) {
            sInstance = new FvlSipHotspotManager();
        }
        return sInstance;
    }

    /**
     * Get a client of the SIP hotspot.
     *
     * @param index index of the client, starting at 0
     * @return the client, or null
     */
    public FvlSipHotspotClient getClient(int index) {
        FvlSipHotspotServiceAdapter adapter = getFvlSipHotspotServiceAdapter();
        return (adapter != null) ? adapter.getClient(index) : null;
    }

    /**
     * Get the common SIP hotspot configuration.
     *
     * @return the configuration, or null
     */
    public FvlSipHotspotConfig getSipHotspotConfig() {
        FvlSipHotspotServiceAdapter adapter = getFvlSipHotspotServiceAdapter();
        return (adapter != null) ? adapter.getSipHotspotConfig() : null;
    }

    /**
     * Set the common SIP hotspot configuration.
     *
     * @param config the configuration
     * @return true if it was set
     */
    public boolean setSipHotspotConfig(FvlSipHotspotConfig config) {
        FvlSipHotspotServiceAdapter adapter = getFvlSipHotspotServiceAdapter();
        return (adapter != null) ? adapter.setSipHotspotConfig(config) : false;
    }

    /**
     * Get the number of lines the SIP hotspot can share.
     *
     * @return the line count, or -1 when the service is not available
     */
    public int getSipHotspotLineCount() {
        FvlSipHotspotServiceAdapter adapter = getFvlSipHotspotServiceAdapter();
        return (adapter != null) ? adapter.getSipHotspotLineCount() : -1;
    }

    /**
     * Get the SIP hotspot configuration of a line.
     *
     * @param line the line, starting at 1
     * @return the line configuration, or null
     */
    public FvlSipHotspotLineConfig getSipHotspotLineConfig(int line) {
        FvlSipHotspotServiceAdapter adapter = getFvlSipHotspotServiceAdapter();
        return (adapter != null) ? adapter.getSipHotspotLineConfig(line) : null;
    }

    /**
     * Set the SIP hotspot configuration of the line the configuration belongs to.
     *
     * @param config the line configuration
     * @return true if it was set
     */
    public boolean setSipHotspotLineConfig(FvlSipHotspotLineConfig config) {
        FvlSipHotspotServiceAdapter adapter = getFvlSipHotspotServiceAdapter();
        return (adapter != null) ? adapter.setSipHotspotLineConfig(config) : false;
    }

    public void addConnectStateListener(ConnectStateListener listener) {
        if (logger.isLoggable()) {
            logger.v("addConnectStateListener: " + listener);
        }
        mListenerDelegate.addGlobalConnectStateListener(listener);
    }

    public void removeConnectStateListener(ConnectStateListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeConnectStateListener: " + listener);
        }
        mListenerDelegate.removeGlobalConnectStateListener(listener);
    }

    public void addServerInfoListener(ServerInfoListener listener) {
        if (logger.isLoggable()) {
            logger.v("addServerInfoListener: " + listener);
        }
        mListenerDelegate.addGlobalServerInfoListener(listener);
    }

    public void removeServerInfoListener(ServerInfoListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeServerInfoListener: " + listener);
        }
        mListenerDelegate.removeGlobalServerInfoListener(listener);
    }

    public void addServerCountListener(ServerCountListener listener) {
        if (logger.isLoggable()) {
            logger.v("addServerCountListener: " + listener);
        }
        mListenerDelegate.addGlobalServerCountListener(listener);
    }

    public void removeServerCountListener(ServerCountListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeServerCountListener: " + listener);
        }
        mListenerDelegate.removeGlobalServerCountListener(listener);
    }

    public void addClientInfoListener(ClientInfoListener listener) {
        if (logger.isLoggable()) {
            logger.v("addClientInfoListener: " + listener);
        }
        mListenerDelegate.addGlobalClientInfoListener(listener);
    }

    public void removeClientInfoListener(ClientInfoListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeClientInfoListener: " + listener);
        }
        mListenerDelegate.removeGlobalClientInfoListener(listener);
    }

    /**
     * Fetched on every call, because a rebind replaces the adapter in the factory.
     */
    private FvlSipHotspotServiceAdapter getFvlSipHotspotServiceAdapter() {
        return FvlServiceFactoryAdapter.getInstance().getFvlSipHotspotServiceAdapter();
    }
}
