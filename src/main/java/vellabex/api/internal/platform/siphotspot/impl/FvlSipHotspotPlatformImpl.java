/*
 * Adapts the SIP hotspot platform interface to the inherited native* methods: each override logs
 * its name and arguments at verbose level, then forwards the same arguments and returns the native
 * result unchanged. Among the lifecycle methods only init reaches native code; start, stop, uninit
 * and dump do nothing but log and report success. Lines and servers are addressed by integer ids
 * that pass straight through, with no range checks in this class.
 */
package vellabex.api.internal.platform.siphotspot.impl;

import vellabex.api.internal.platform.siphotspot.FvlSipHotspotPlatform;
import vellabex.api.internal.platform.siphotspot.FvlSipHotspotPlatformBase;
import vellabex.api.siphotspot.FvlSipHotspotServer;
import vellabex.api.util.FvlLogger;

public final class FvlSipHotspotPlatformImpl extends FvlSipHotspotPlatformBase
        implements FvlSipHotspotPlatform {

    /**
     * Shared by every instance; the isLoggable guard around each call keeps the message strings
     * from being built when verbose logging is off.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlSipHotspotPlatformImpl.class
            .getSimpleName(), 3);

    public FvlSipHotspotPlatformImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }
    
    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        // Success only when the native class setup returns 0; any nonzero error code becomes
        // false, so callers lose the specific code.
        return (0 == nativeInitClass());
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        // No start step runs here; this always reports success, as do stop, uninit and dump.
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop(");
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
    
    @Override
    public int getClientCount() {
        if (logger.isLoggable()) {
            logger.v("getClientCount");
        }
        return nativeGetClientCount();
    }
    
    @Override
    public int getLineCount() {
        if (logger.isLoggable()) {
            logger.v("getLineCount");
        }
        return nativeGetLineCount();
    }
    
    @Override
    public int connectServer(int lineId, int serverId) {
        if (logger.isLoggable()) {
            logger.v("connectServer: index=" + lineId + " serverId=" + serverId);
        }
        return nativeConnectServer(lineId, serverId);
    }
    
    @Override
    public int disconnectServer(int lineId, int serverId) {
        if (logger.isLoggable()) {
            logger.v("disconnectServer: index=" + lineId + " serverId=" + serverId);
        }
        return nativeDisconnectServer(lineId, serverId);
    }
    
    @Override
    public int getFindServerCount(int lineId) {
        if (logger.isLoggable()) {
            logger.v("getFindServerCount: index=" + lineId);
        }
        return nativeGetFindServerCount(lineId);
    }
    
    @Override
    public int getServerOfferAccountCount(int lineId, int serverId) {
        if (logger.isLoggable()) {
            logger.v("getServerOfferAccountCount: index=" + lineId + " serverId=" + serverId);
        }
        return nativeGetServerOfferAccountCount(lineId, serverId);
    }
    
    @Override
    public FvlSipHotspotServer getServer(int lineId, int serverId) {
        if (logger.isLoggable()) {
            logger.v("getServer: index=" + lineId + " serverId=" + serverId);
        }
        // The server object comes from the native call and is neither cached nor checked here, so
        // whatever it returns, null included, reaches the caller as is.
        return nativeGetServer(lineId, serverId);
    }
    
    @Override
    public int getServerConnectState(int lineId, int serverId) {
        if (logger.isLoggable()) {
            logger.v("getServerConnectState: index=" + lineId + " serverId=" + serverId);
        }
        return nativeGetServerConnectState(lineId, serverId);
    }

	@Override
	public int addServer(int lineId, String serverIp, int serverPort) {
        if (logger.isLoggable()) {
            logger.v("addServer: index=" + lineId + " ip=" + serverIp + " port=" + serverPort);
        }
        // The IP string and port go to native code untouched; neither is validated or parsed here.
        return nativeAddServer(lineId, serverIp, serverPort);
	}

}
