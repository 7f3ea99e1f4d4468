/*
 * Device stand-in (test class path only): the SIP hotspot of the device's native library, as a
 * Robolectric shadow of the native methods of FvlSipHotspotPlatformBase. The device has one
 * hotspot client sharing its two SIP lines. Each client keeps the servers it knows in order (a
 * server's id is its position): servers are added by address or found on the LAN, and a client is
 * connected to at most one of them. Every change is reported through the platform's up-call
 * onEvent, as the device does.
 */
package vellabex.device;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import vellabex.api.internal.platform.siphotspot.FvlSipHotspotEvent;
import vellabex.api.internal.platform.siphotspot.FvlSipHotspotPlatformBase;
import vellabex.api.siphotspot.FvlSipHotspotServer;

@Implements(FvlSipHotspotPlatformBase.class)
public class ShadowFvlSipHotspotPlatform {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTED = 2;

    private static final int CLIENTS = 1;
    private static final int LINES = 2;

    /** Per client: the known servers as {address, port, connect state, on line}. */
    private static final List<List<Object[]>> sServers = new ArrayList<>();
    private static FvlSipHotspotPlatformBase sPlatform;

    static {
        reset();
    }

    @RealObject
    private FvlSipHotspotPlatformBase mRealObject;

    /** A hotspot server on the LAN answers the client's discovery; returns its id. */
    public static int serverFound(int client, String address, int port) {
        return add(client, address, port);
    }

    /** A known server goes off line or comes back. */
    public static void setServerOnLine(int client, int serverId, boolean onLine) {
        sServers.get(client).get(serverId)[3] = onLine;
        event(FvlSipHotspotEvent.EVENT_SERVER_INFO_CHANGED, client, serverId);
    }

    /** The device reports a change of a client's own information (its name or listen address). */
    public static void clientInfoChanged(int client) {
        event(FvlSipHotspotEvent.EVENT_CLIENT_INFO_CHANGED, client, -1);
    }

    @Implementation
    protected int nativeInitClass() {
        sPlatform = mRealObject;
        return 0;
    }

    @Implementation
    protected int nativeGetClientCount() {
        return CLIENTS;
    }

    @Implementation
    protected int nativeGetLineCount() {
        return LINES;
    }

    @Implementation
    protected int nativeGetFindServerCount(int clientId) {
        return isClient(clientId) ? sServers.get(clientId).size() : -1;
    }

    @Implementation
    protected FvlSipHotspotServer nativeGetServer(int clientId, int serverIndex) {
        if (!isServer(clientId, serverIndex)) {
            return null;
        }
        Object[] known = sServers.get(clientId).get(serverIndex);
        FvlSipHotspotServer server = new FvlSipHotspotServer();
        server.setAddress((String) known[0], (Integer) known[1]);
        server.setState((Integer) known[2]);
        if ((Boolean) known[3]) {
            // isOnLine has no setter: the native side fills the field.
            ReflectionHelpers.setField(server, "mOnLine", true);
        }
        return server;
    }

    @Implementation
    protected int nativeAddServer(int clientId, String ipAddress, int port) {
        if (!isClient(clientId) || ipAddress == null || ipAddress.isEmpty() || port <= 0) {
            return -1;
        }
        return add(clientId, ipAddress, port);
    }

    @Implementation
    protected int nativeConnectServer(int clientId, int serverId) {
        if (!isServer(clientId, serverId)) {
            return -1;
        }
        List<Object[]> servers = sServers.get(clientId);
        for (int i = 0; i < servers.size(); i++) {
            if (i != serverId && (Integer) servers.get(i)[2] == CONNECTED) {
                setState(clientId, i, DISCONNECTED);
            }
        }
        setState(clientId, serverId, CONNECTED);
        return 0;
    }

    @Implementation
    protected int nativeDisconnectServer(int clientId, int serverId) {
        if (!isServer(clientId, serverId)) {
            return -1;
        }
        setState(clientId, serverId, DISCONNECTED);
        return 0;
    }

    @Implementation
    protected int nativeGetServerConnectState(int clientId, int serverId) {
        return isServer(clientId, serverId) ? (Integer) sServers.get(clientId).get(serverId)[2] : -1;
    }

    private static int add(int client, String address, int port) {
        List<Object[]> servers = sServers.get(client);
        servers.add(new Object[] {address, port, DISCONNECTED, true});
        event(FvlSipHotspotEvent.EVENT_SERVER_COUNT_CHANGED, client, -1);
        return servers.size() - 1;
    }

    private static void setState(int client, int serverId, int state) {
        sServers.get(client).get(serverId)[2] = state;
        event(FvlSipHotspotEvent.EVENT_CONNECTION_CHANGED, client, serverId);
    }

    private static boolean isClient(int client) {
        return client >= 0 && client < CLIENTS;
    }

    private static boolean isServer(int client, int serverId) {
        return isClient(client) && serverId >= 0 && serverId < sServers.get(client).size();
    }

    private static void event(int type, int client, int serverId) {
        if (sPlatform != null) {
            FvlSipHotspotEvent event = new FvlSipHotspotEvent();
            event.setClientId(client);
            event.setServerId(serverId);
            sPlatform.onEvent(type, event);
        }
    }

    static void reset() {
        sServers.clear();
        for (int i = 0; i < CLIENTS; i++) {
            sServers.add(new ArrayList<Object[]>());
        }
        sPlatform = null;
    }
}
