package vellabex.api.internal.base.siphotspot;

import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotClientConfig;
import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotLineConfig;

/**
 * The interface FvlSipHotspotServiceAdapter supports SIP hotspot services.
 * This class has set methods to set SIP hotspots configuration, set SIP hotspots clients configuration and configure a SIP line.
 *
 */

public interface FvlSipHotspotServiceAdapter {
    /** 
     * Getter for SIP hotspot clients count.
     * 
     * @return SIP hotspot clients count
     */
    public int getClientCount();

    /** 
     * Getter for client info.
     * 
     * @param client Index of client
     * @return SIP hotspot client info.
     */
    public FvlSipHotspotClient getClient(int client);

    /** 
     * Getter for all clients info.
     * 
     * @return All SIP hotspot clients info.
     */
    public FvlSipHotspotClient[] getAllClient();

    /** 
     * Getter for certain line SIP hotspot config info.
     * 
     * @param line Index of line
     * @return SIP hotspot line config info.
     */
    public FvlSipHotspotLineConfig getSipHotspotLineConfig(int line);

    /** 
     * Getter for SIP hotspot client config info.
     * 
     * @param client The client
     * @return SIP hotspot client config info.
     */
    public FvlSipHotspotClientConfig getSipHotspotClientConfig(FvlSipHotspotClient client);

    /** 
     * Getter for SIP hotspot common config info.
     * 
     * @return SIP hotspot common config info.
     */
    public FvlSipHotspotConfig getSipHotspotConfig();

    /** 
     * Getter for max count of SIP lines in hotspot.
     * 
     * @return Max count of SIP lines in hotspot.
     */
    public int getSipHotspotLineCount();

    /** 
     * Set specified line config info.
     * 
     * @param lineConfig The line configs that need to set.
     * @return True if succeed, false otherwise.
     */
    public boolean setSipHotspotLineConfig(FvlSipHotspotLineConfig lineConfig);

    /** 
     * Set specified client config info.
     * 
     * @param client The client
     * @param clientConfig The client config that need to set.
     * @return True if succeed, false otherwise.
     */
    public boolean setSipHotspotClientConfig(FvlSipHotspotClient client,
        FvlSipHotspotClientConfig clientConfig);

    /** 
     * Set specified common config info.
     * 
     * @param config The common config that need to set.
     * @return True if succeed, false otherwise.
     */
    public boolean setSipHotspotConfig(FvlSipHotspotConfig config);

}
