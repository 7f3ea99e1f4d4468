/*
 * Provides the shared body of the SIP hotspot service. The lifecycle hooks only log and report
 * success. Runtime queries and server actions go to a platform object that is fetched lazily.
 * Config reads and writes go through the config service as Android Bundles. Public config getters
 * call the load helpers and wrap any non-null Bundle in the matching config class, while setters
 * unwrap the Bundle and pass it to the save helpers. Server calls name a client by its index and a
 * server by its id, and each platform-backed call returns -1 or null when the platform or an
 * argument is missing.
 */
package vellabex.api.internal.services.siphotspot;

import android.os.Bundle;

import java.util.ArrayList;

import vellabex.api.config.FvlConfig;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.siphotspot.FvlSipHotspotPlatform;
import vellabex.api.internal.services.config.FvlConfigService;
import vellabex.api.internal.services.core.FvlServiceFactory;
import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotClientConfig;
import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotLineConfig;
import vellabex.api.siphotspot.FvlSipHotspotServer;
import vellabex.api.util.FvlLogger;

public abstract class FvlSipHotspotServiceBase implements FvlSipHotspotService
{
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlSipHotspotServiceBase.class.getSimpleName(),
            3);

    /**
     * Cached platform handle filled by getFvlSipHotspotPlatform; while it is null, every
     * platform-backed call below returns its failure value.
     */
    protected FvlSipHotspotPlatform mPlatform = null;
    /**
     * Last client count read from the platform; each getClientCount call that finds a platform
     * refreshes it, and otherwise it keeps its old value.
     */
    protected int mSipHotspotClientCount = 0;
    /**
     * Last line count read from the platform; it is refreshed the same way as the client count, by
     * getSipHotspotLineCount.
     */
    protected int mSipHotspotLineCount = 0;
    /**
     * Each load and save helper fetches this again from the service factory before using it, so it
     * holds whatever the factory returned last.
     */
    private FvlConfigService mFvlConfigService = null;

    protected FvlSipHotspotServiceBase()
    {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // Java runs this before any subclass constructor body, so mPlatform is already set when a
        // subclass asks for counts while it is being built.
        getFvlSipHotspotPlatform();
    }

    @Override
    public boolean init()
    {
        if (logger.isLoggable()) {
            logger.v("init");
        }

        return true;
    }

    @Override
    public boolean start()
    {
        if (logger.isLoggable()) {
            logger.v("start");
        }

        return true;
    }

    @Override
    public boolean stop()
    {
        if (logger.isLoggable()) {
            logger.v("stop");
        }

        return true;
    }

    @Override
    public boolean uninit()
    {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }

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
     * Asks the factory only while no platform is cached; if the factory returned null, the next
     * call asks again.
     */
    protected FvlSipHotspotPlatform getFvlSipHotspotPlatform()
    {
        if (mPlatform == null) {
            mPlatform = FvlPlatformFactory.getInstance().getFvlSipHotspotPlatform();
        }

        return mPlatform;
    }

    @Override
    public int getClientCount()
    {
        // -1 means no platform is available, which keeps it apart from a real count of 0.
        int n = -1;

        if (mPlatform != null) {
            mSipHotspotClientCount = mPlatform.getClientCount();
            n = mSipHotspotClientCount;
        }

        return n;
    }

    @Override
    public FvlSipHotspotClient[] getAllClient()
    {
        // No client objects are held at this level, so callers get null unless a subclass
        // overrides this.
        return null;
    }

    @Override
    public FvlSipHotspotClient getClient(int index)
    {
        return null;
    }

    @Override
    public FvlSipHotspotConfig getSipHotspotConfig()
    {
        // Stays null when there is no config service, because loadSipHotspotConfig then returns
        // null.
        FvlSipHotspotConfig siphotspotConfig = null;
        Bundle bundle = loadSipHotspotConfig();
        if (bundle != null) {
            siphotspotConfig = new FvlSipHotspotConfig(bundle);
        }

        return siphotspotConfig;
    }

    @Override
    public boolean setSipHotspotConfig(FvlSipHotspotConfig SipHotspotConfig)
    {
        boolean result = false;
        // A null config is turned down without touching storage, and the method returns false.
        if (SipHotspotConfig != null) {
            Bundle bundle = SipHotspotConfig.getData();
            result = saveSipHotspotConfig(bundle);
        }

        return result;
    }

    @Override
    public FvlSipHotspotClientConfig getSipHotspotClientConfig(FvlSipHotspotClient client)
    {
        if (logger.isLoggable()) {
            logger.v("getSipHotspotClientConfig");
        }

        FvlSipHotspotClientConfig hotspotClientConfig = null;
        if (client != null) {
            // The client's index is passed to the loader and is also recorded in the returned
            // config object.
            int index = client.getIndex();
            Bundle bundle = loadSipHotspotClientConfig(index);
            if (bundle != null) {
                hotspotClientConfig = new FvlSipHotspotClientConfig(index, bundle);
            }
        }

        return hotspotClientConfig;
    }

    @Override
    public boolean setSipHotspotClientConfig(FvlSipHotspotClient client,
            FvlSipHotspotClientConfig hotspotClientConfig)
    {
        if (logger.isLoggable()) {
            logger.v("setSipHotspotClientConfig: client " + client + " " + hotspotClientConfig);
        }

        boolean result = false;
        // Both arguments must be non-null; if either is missing the result is false and nothing is
        // saved.
        if (client != null && hotspotClientConfig != null) {
            Bundle bundle = hotspotClientConfig.getData();
            result = saveSipHotspotClientConfig(client.getIndex(), bundle);
        }

        return result;
    }

    @Override
    public int getSipHotspotLineCount()
    {
        // -1 signals that there is no platform, as in getClientCount.
        int n = -1;

        if (mPlatform != null) {
            mSipHotspotLineCount = mPlatform.getLineCount();
            n = mSipHotspotLineCount;
        }

        return n;
    }

    @Override
    public FvlSipHotspotLineConfig getSipHotspotLineConfig(int line)
    {
        if (logger.isLoggable()) {
            logger.v("getSipHotspotLineConfig");
        }

        FvlSipHotspotLineConfig hotspotLineConfig = null;
        // A null bundle means there is no config service, and the method then returns null.
        Bundle bundle = loadSipHotspotLineConfig(line);
        if (bundle != null) {
            hotspotLineConfig = new FvlSipHotspotLineConfig(line, bundle);
        }

        return hotspotLineConfig;
    }

    @Override
    public boolean setSipHotspotLineConfig(FvlSipHotspotLineConfig hotspotLineConfig)
    {
        if (logger.isLoggable()) {
            logger.v("setSipHotspotLineConfig: " + hotspotLineConfig);
        }

        boolean result = false;
        // The line number comes from the config itself through getIndex, not from a separate
        // argument.
        if (hotspotLineConfig != null) {
            Bundle bundle = hotspotLineConfig.getData();
            result = saveSipHotspotLineConfig(hotspotLineConfig.getIndex(), bundle);
        }

        return result;
    }

    @Override
    public int addServer(FvlSipHotspotClient client, FvlSipHotspotServer server)
    {
        // The result is -1 when the platform, client or server is missing; otherwise it is
        // whatever id the platform assigns for this address and port on that client.
        int serverId = -1;

        if (mPlatform != null && client != null) {
            if (server != null) {
                String address = server.getAddress();
                int port = server.getPort();
                int clientIndex = client.getIndex();
                serverId = mPlatform.addServer(clientIndex, address, port);
            }
        }

        return serverId;
    }

    @Override
    public int connectServer(FvlSipHotspotClient client, FvlSipHotspotServer server)
    {
        int result = -1;

        if (mPlatform != null && client != null) {
            if (server != null) {
                // The server is named by the id already set on it, for example by getServer, and
                // not by its address.
                int serverId = server.getId();
                int clientIndex = client.getIndex();
                result = mPlatform.connectServer(clientIndex, serverId);
            }
        }

        return result;
    }

    @Override
    public int disconnectServer(FvlSipHotspotClient client, FvlSipHotspotServer server)
    {
        // Gives -1 on any missing platform, client or server, as in connectServer; otherwise it
        // passes on the platform's result for that client index and server id.
        int result = -1;

        if (mPlatform != null && client != null) {
            if (server != null) {
                int clientIndex = client.getIndex();
                int serverId = server.getId();
                result = mPlatform.disconnectServer(clientIndex, serverId);
            }
        }

        return result;
    }

    @Override
    public int getFindServerCount(FvlSipHotspotClient client)
    {
        // -1 when there is no platform or client; callers such as getAllServer treat any value up
        // to 0 as having no servers.
        int n = -1;

        if (mPlatform != null) {
            if (client != null) {
                int clientIndex = client.getIndex();
                n = mPlatform.getFindServerCount(clientIndex);
            }
        }

        return n;
    }

    @Override
    public FvlSipHotspotServer[] getAllServer(FvlSipHotspotClient client)
    {
        FvlSipHotspotServer[] result = null;

        if (mPlatform != null && client != null) {
            // The loop probes each index from 0 to n-1 through getServer and skips indices the
            // platform cannot resolve, so the array can be shorter than n. Example: n = 3 with
            // index 1 unresolved gives two servers, with ids 0 and 2.
            int n = getFindServerCount(client);
            // A count of 0, or the -1 failure value, leaves the result null rather than an empty
            // array.
            if (n > 0) {
                ArrayList<FvlSipHotspotServer> list = new ArrayList<FvlSipHotspotServer>();

                for (int i = 0; i < n; i++) {
                    FvlSipHotspotServer server = getServer(client, i);
                    if (server != null) {
                        server.setId(i);
                        list.add(server);
                    }
                }

                result = list.toArray(new FvlSipHotspotServer[list.size()]);
            }
        }

        return result;
    }

    @Override
    public FvlSipHotspotServer[] getActiveServer(FvlSipHotspotClient client)
    {
        FvlSipHotspotServer[] result = null;

        if (mPlatform != null && client != null) {
            // Collects servers with the same index probe as getAllServer: each index from 0 to the
            // found count minus one that the platform resolves is included.
            int n = getFindServerCount(client);
            if (n > 0) {
                ArrayList<FvlSipHotspotServer> list = new ArrayList<FvlSipHotspotServer>();
                for (int i = 0; i < n; i++) {
                    FvlSipHotspotServer server = getServer(client, i);
                    if (server != null) {
                        server.setId(i);
                        list.add(server);
                    }
                }
                result = list.toArray(new FvlSipHotspotServer[list.size()]);
            }
        }

        return result;
    }

    @Override
    public int getServerOfferAccountCount(FvlSipHotspotClient client, FvlSipHotspotServer server)
    {
        // -1 when the platform, client or server is missing; otherwise the platform's count for
        // that client index and server id.
        int n = -1;

        if (mPlatform != null && client != null) {
            if (server != null) {
                int clientIndex = client.getIndex();
                int serverid = server.getId();
                n = mPlatform.getServerOfferAccountCount(clientIndex, serverid);
            }
        }

        return n;
    }

    @Override
    public FvlSipHotspotServer getServer(FvlSipHotspotClient client, int serverid)
    {
        // The serverid is also the position in the platform's found-server list; it is stamped on
        // the returned object so that later connect, disconnect and state calls can pass it back.
        FvlSipHotspotServer result = null;

        if (mPlatform != null && client != null) {
            int clientIndex = client.getIndex();
            result = mPlatform.getServer(clientIndex, serverid);
            if (result != null) {
                result.setId(serverid);
            }
        }

        return result;
    }

    @Override
    public int getServerConnectState(FvlSipHotspotClient client, FvlSipHotspotServer server)
    {
        // -1 is returned when the state could not be asked for because the platform, client or
        // server is missing.
        int state = -1;

        if (mPlatform != null && client != null) {
            if (server != null) {
                int clientIndex = client.getIndex();
                int serverid = server.getId();
                state = mPlatform.getServerConnectState(clientIndex, serverid);
            }
        }

        return state;
    }
    /**
     * Builds a new Bundle and passes it to the config service for the global enable flag and mode,
     * with false and -1 as the defaults; returns null when no config service exists.
     */
    public Bundle loadSipHotspotConfig()
    {
        Bundle bundle = null;

        mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();
        if (mFvlConfigService != null) {
            bundle = new Bundle();

            mFvlConfigService.getBoolean(bundle, FvlConfig.SipHotspot.Global.KEY_ENABLE_SIPHOTSPOT,
                    false);
            mFvlConfigService.getInt(bundle, FvlConfig.SipHotspot.Global.KEY_MODE,
                    -1);
        }

        return bundle;
    }

    /**
     * Same pattern for the client listen type, listen IP, listen port and own name, each with its
     * listed default; returns null when no config service exists.
     */
    public Bundle loadSipHotspotClientConfig(int client)
    {
        Bundle bundle = null;

        mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();
        if (mFvlConfigService != null) {
            bundle = new Bundle();

            mFvlConfigService.getInt(bundle, FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE,
                    -1);
            mFvlConfigService.getString(bundle, FvlConfig.SipHotspot.Client.KEY_LISTEN_IP,
                    "");
            mFvlConfigService.getInt(bundle, FvlConfig.SipHotspot.Client.KEY_LISTEN_PORT,
                    0);
            mFvlConfigService.getString(bundle, FvlConfig.SipHotspot.Client.KEY_OWN_NAME,
                    "");
        }

        return bundle;
    }

    /**
     * The line number goes to the config service along with the key, so the enable flag is handled
     * per line.
     */
    public Bundle loadSipHotspotLineConfig(int line)
    {
        Bundle bundle = null;

        mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();
        if (mFvlConfigService != null) {
            bundle = new Bundle();

            mFvlConfigService.getBoolean(bundle, FvlConfig.SipHotspot.Line.KEY_ENABLE_SIPHOTSPOT,
                    line, false);
        }

        return bundle;
    }

    /**
     * Passes the bundle to the config service for the global enable flag and mode, then commits
     * with applyAndSaveConfig; a null bundle or a missing service gives false without committing.
     */
    public boolean saveSipHotspotConfig(Bundle bundle)
    {
        boolean ret = false;

        mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();

        if (mFvlConfigService != null && bundle != null) {
            mFvlConfigService.setBoolean(bundle, FvlConfig.SipHotspot.Global.KEY_ENABLE_SIPHOTSPOT,
                    false);
            mFvlConfigService.setInt(bundle, FvlConfig.SipHotspot.Global.KEY_MODE,
                    -1);

            // Only a return of 0 from the commit counts as success; any other value leaves ret
            // false.
            if (mFvlConfigService.applyAndSaveConfig() == 0) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Passes the bundle for the global keys and the four client keys before a single commit, so
     * one applyAndSaveConfig covers both groups.
     */
    public boolean saveSipHotspotClientConfig(int client, Bundle bundle)
    {
        boolean ret = false;

        mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();

        if (mFvlConfigService != null && bundle != null) {
            mFvlConfigService.setBoolean(bundle, FvlConfig.SipHotspot.Global.KEY_ENABLE_SIPHOTSPOT,
                    false);
            mFvlConfigService.setInt(bundle, FvlConfig.SipHotspot.Global.KEY_MODE,
                    -1);
            mFvlConfigService.setInt(bundle, FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE,
                    -1);
            mFvlConfigService.setString(bundle, FvlConfig.SipHotspot.Client.KEY_LISTEN_IP,
                    "");
            mFvlConfigService.setInt(bundle, FvlConfig.SipHotspot.Client.KEY_LISTEN_PORT,
                    0);
            mFvlConfigService.setString(bundle, FvlConfig.SipHotspot.Client.KEY_OWN_NAME,
                    "");

            if (mFvlConfigService.applyAndSaveConfig() == 0) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * The line number goes with the key, as in loadSipHotspotLineConfig; success again means
     * applyAndSaveConfig returned 0, and a null bundle or missing service gives false.
     */
    public boolean saveSipHotspotLineConfig(int line, Bundle bundle)
    {
        boolean ret = false;

        mFvlConfigService = FvlServiceFactory.getInstance().getFvlConfigService();

        if (mFvlConfigService != null && bundle != null) {
        	mFvlConfigService.setBoolean(bundle, FvlConfig.SipHotspot.Line.KEY_ENABLE_SIPHOTSPOT,
                    line, false);

            if (mFvlConfigService.applyAndSaveConfig() == 0) {
                ret = true;
            }
        }

        return ret;
    }

}
