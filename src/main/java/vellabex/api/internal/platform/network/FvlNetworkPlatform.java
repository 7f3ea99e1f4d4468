package vellabex.api.internal.platform.network;

import vellabex.api.internal.platform.core.FvlPlatformBase;

/**
 * Network adapter; IPv4 addresses and gateways come back packed into an int, with 0 meaning there
 * is none.
 */
public interface FvlNetworkPlatform extends FvlPlatformBase {
    /**
     * check whether current network is connected
     * @return true if network is connected and false if not
     */
    boolean isNetworkConnected();

    /**
     * get the current active IP address.
     * @return return the current active IP address by a integer format.
     */
    int getActiveIp();

    /**
     * get the subnet mask of current active ip address
     * @return the network prefix length of the current active ip address
     */
    int getActiveSubnetMask();

    /**
     * get the mac address of the current active network interface
     * @return the mac address of the current active network interface
     */
    byte[] getActiveMacAddress();

    /**
     * check whether current network interface is mobile interface
     * @return true for mobile interface, false for non-mobile interface
     */
    boolean isConnectedMobile();

    /**
     * allow or not use mobile network interface.
     * @param use true if allow use mobile interface and false if not allow use mobile interface.
     */
    void setUseMobileData(boolean use);

    /**
     * get the current active network interface name.
     * @return current active network interface name.
     */
    String getActiveInterfaceName();

    /**
     * get the current default gateway
     * @return the default gateway.
     */
    int getCurrentDefaultGateway();
}
