/*
 * Declares every SIP hotspot operation of FvlSipHotspotServiceAdapter again as abstract. These
 * cover client lookup, line, client and common configuration reads, and three setters that report
 * success as a boolean. The class holds no state, so a concrete subclass must implement all ten
 * methods.
 */
package vellabex.api.internal.base.siphotspot;

import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotClientConfig;
import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotLineConfig;

public abstract class FvlSipHotspotServiceAdapterBase implements FvlSipHotspotServiceAdapter {

    @Override
    public abstract FvlSipHotspotLineConfig getSipHotspotLineConfig(int line);

    @Override
    public abstract FvlSipHotspotClientConfig getSipHotspotClientConfig(FvlSipHotspotClient client);

    @Override
    public abstract FvlSipHotspotConfig getSipHotspotConfig();

    @Override
    public abstract int getSipHotspotLineCount();

    @Override
    public abstract boolean setSipHotspotLineConfig(FvlSipHotspotLineConfig lineConfig);

    @Override
    public abstract boolean setSipHotspotClientConfig(FvlSipHotspotClient client,
              FvlSipHotspotClientConfig clientConfig);

    @Override
    public abstract boolean setSipHotspotConfig(FvlSipHotspotConfig config);

    @Override
    public abstract int getClientCount();

    /**
     * The int parameter is a client index, as in the interface, not a client object.
     */
    @Override
    public abstract FvlSipHotspotClient getClient(int client);

    @Override
    public abstract FvlSipHotspotClient[] getAllClient();

}
