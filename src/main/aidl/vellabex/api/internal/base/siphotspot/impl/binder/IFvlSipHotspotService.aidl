package vellabex.api.internal.base.siphotspot.impl.binder;

import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotClientConfig;
import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotLineConfig;
import vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotServiceListener;

/** The SIP hotspot: its config, lines and clients. */
interface IFvlSipHotspotService {
    void addFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener);
    void removeFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener);
    int getClientCount();
    FvlSipHotspotClient[] getAllClient();
    FvlSipHotspotClient getClient(int index);
    FvlSipHotspotConfig getSipHotspotConfig();
    boolean setSipHotspotConfig(in FvlSipHotspotConfig config);
    int getSipHotspotLineCount();
    FvlSipHotspotClientConfig getSipHotspotClientConfig(in FvlSipHotspotClient client);
    boolean setSipHotspotClientConfig(in FvlSipHotspotClient client, in FvlSipHotspotClientConfig config);
    FvlSipHotspotLineConfig getSipHotspotLineConfig(int line);
    boolean setSipHotspotLineConfig(in FvlSipHotspotLineConfig config);
}
