/*
 * Binder-side implementation of the hotspot client interface that forwards each call to the
 * FvlSipHotspotService it holds. Before forwarding, every method checks that a service is
 * attached. Without one it logs an error and returns a fallback: false for boolean methods, -1 for
 * int methods and null for object and array methods. The service is set at construction and can be
 * replaced or cleared later through setService, which changes what the next call does.
 */
package vellabex.api.internal.services.siphotspot.impl.binder;

import vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotClient;
import vellabex.api.internal.services.siphotspot.FvlSipHotspotService;
import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotServer;
import vellabex.api.util.FvlLogger;

public class IFvlSipHotspotClientImpl extends IFvlSipHotspotClient.Stub {

    private FvlLogger logger = FvlLogger.getLogger(
            IFvlSipHotspotClientImpl.class.getSimpleName(), 3);

    /**
     * Returned by the int methods when no service is attached.
     */
    private static final int COUNT_INVALID = -1;

    /**
     * May be null, given by the constructor or setService. The isValid check guards every use.
     */
    private FvlSipHotspotService mService;

    public IFvlSipHotspotClientImpl(FvlSipHotspotService service) {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        this.mService = service;
    }

    /**
     * Passing null switches every later call to its fallback return value.
     */
    public void setService(FvlSipHotspotService service) {
        if (logger.isLoggable()) {
            logger.v("setService");
        }
        this.mService = service;
    }

    private boolean isServiceValid() {
        if (logger.isLoggable()) {
            logger.v("isServiceValid");
        }

        return null != mService;
    }

    /**
     * Only checks that a service is attached. Each public method calls it before using mService.
     */
    private boolean isValid() {
        return isServiceValid();
    }

    @Override
    public boolean connectServer(FvlSipHotspotClient client, FvlSipHotspotServer server) {
        boolean result = false;
        if (logger.isLoggable()) {
            logger.v("connectServer");
        }

        if(!isValid()) {
            logger.e("connectServer: FvlSipHotspotService Invalid.");
        } else {
            // Any non-negative service result counts as success. For example, 0 gives true and -1
            // gives false.
            if (mService.connectServer(client, server) >= 0) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean disconnectServer(FvlSipHotspotClient client, FvlSipHotspotServer server) {
        boolean result = false;
        if (logger.isLoggable()) {
            logger.v("disconnectServer");
        }

        if(!isValid()) {
            logger.e("disconnectServer: Invalid.");
        } else {
            // Uses the same mapping as connectServer: a result of 0 or more gives true.
            if (mService.disconnectServer(client, server) >= 0) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int getServerCount(FvlSipHotspotClient client) {
        int count;
        if (logger.isLoggable()) {
            logger.v("getServerCountr");
        }

        if(!isValid()) {
            logger.e("getServerCount: Invalid.");
            count = COUNT_INVALID;
        } else {
            // The service's count is passed through unchanged, so a negative value from the
            // service also reaches the caller.
            count = mService.getFindServerCount(client);
        }

        return count;
    }

    @Override
    public FvlSipHotspotServer getServer(FvlSipHotspotClient client, int serverId) {
        FvlSipHotspotServer result;
        if (logger.isLoggable()) {
            logger.v("getServer");
        }

        if(!isValid()) {
            logger.e("getServer: Invalid.");
            result = null;
        } else {
            result = mService.getServer(client, serverId);
        }

        return result;
    }

    @Override
    public int getServerOfferAccountCount(FvlSipHotspotClient client, FvlSipHotspotServer server) {
        int count;
        if (logger.isLoggable()) {
            logger.v("getServerOfferAccountCount");
        }

        if(!isValid()) {
            logger.e("getServerOfferAccountCount: Invalid.");
            count = COUNT_INVALID;
        } else {
            count = mService.getServerOfferAccountCount(client, server);
        }

        return count;
    }

    @Override
    public FvlSipHotspotServer[] getAllServer(FvlSipHotspotClient client) {
        FvlSipHotspotServer[] servers;
        if (logger.isLoggable()) {
            logger.v("getAllServer");
        }

        if(!isValid()) {
            logger.e("getAllServer: Invalid.");
            servers = null;
        } else {
            servers = mService.getAllServer(client);
        }
        return servers;
    }

    @Override
    public FvlSipHotspotServer[] getActiveServer(FvlSipHotspotClient client) {
        FvlSipHotspotServer[] servers;
        if (logger.isLoggable()) {
            logger.v("getActiveServer");
        }

        // This is the only method that also rejects a null client before calling the service. It
        // returns null in that case too.
        if((!isValid()) || (null == client)) {
            logger.e("getActiveServer: Invalid.");
            servers = null;
        } else {
            servers = mService.getActiveServer(client);
        }

        return servers;
    }

    @Override
    public int getServerConnectState(FvlSipHotspotClient client, FvlSipHotspotServer server) {
        int state;
        if (logger.isLoggable()) {
            logger.v("getServerConnectState");
        }

        if(!isValid()) {
            logger.e("getServerConnectState: Invalid.");
            // The literal -1 here is the same value as COUNT_INVALID.
            state = -1;
        } else {
            state = mService.getServerConnectState(client, server);
        }

        return state;
    }

    @Override
    public int addServer(FvlSipHotspotClient client, FvlSipHotspotServer server) {
        int height;
        if (logger.isLoggable()) {
            logger.v("addServer");
        }

        if(!isValid()) {
            logger.e("addServer: Invalid.");
            height = COUNT_INVALID;
        } else {
            // The service's int result is returned unchanged, and it is -1 when no service is
            // attached.
            height = mService.addServer(client, server);
        }

        return height;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(" IFvlSipHotspotClient {");
        str.append(" }");
        return str.toString();
    }
}
