/*
 * Network service contract: active interface queries (IP, MAC, gateway, mask, name), connectivity
 * checks and a mobile-data toggle, on top of the service lifecycle.
 */
package vellabex.api.internal.services.network;

import vellabex.api.internal.services.core.FvlServiceBase;

public interface FvlNetworkService extends FvlServiceBase{
    public int getActiveIp();
    public byte[] getActiveMacAddress();
    public boolean isConnectedMobile();
    public int getCurrentDefaultGateway();
    public String getActiveInterfaceName();
    public int getActiveSubnetMask();
    public boolean isNetworkConnected();
    public void setUseMobileData(boolean isUse);
}
