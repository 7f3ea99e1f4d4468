/*
 * Declares the SIP hotspot operations a platform component offers: registering a listener for
 * events, counting clients and lines, and per client finding, adding, connecting to and
 * disconnecting from servers. A server is addressed by its index when it is fetched and by its id
 * for account, connection and state queries.
 */
package vellabex.api.internal.platform.siphotspot;

import vellabex.api.internal.platform.core.FvlPlatformBase;
import vellabex.api.siphotspot.FvlSipHotspotServer;

public interface FvlSipHotspotPlatform extends FvlPlatformBase {

	void addFvlSipHotspotPlatformListener(FvlSipHotspotPlatformListener listener);
	
	void removeFvlSipHotspotPlatformListener(FvlSipHotspotPlatformListener listener);

    public int getClientCount();

    public int getLineCount();

    public int getFindServerCount(int clientId);

    public FvlSipHotspotServer getServer(int clientId, int serverIndex);

    public int addServer(int clientId, String ipAddress, int port);


    public int getServerOfferAccountCount(int clientId, int serverId);

    public int connectServer(int clientId, int serverId);

    public int disconnectServer(int clientId, int serverId);

    public int getServerConnectState(int clientId, int serverId);
    
}
