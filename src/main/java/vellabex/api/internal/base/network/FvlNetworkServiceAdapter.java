package vellabex.api.internal.base.network;

/**
 * Contract for reading the active network. The binder implementation returns 0, false, "" or an
 * empty array when the service is absent or the call fails.
 */
public interface FvlNetworkServiceAdapter {
    /**
     * @return the IPv4 address of the active network packed into an int, first octet in the low
     *         byte (see FvlNetworkManager.intToIpString)
     */
    public int getActiveIp();

    /**
     * @return the subnet mask of the active network, packed like getActiveIp
     */
    public int getActiveSubnetMask();

    /**
     * @return the six bytes of the active interface's MAC address
     */
    public byte[] getActiveMacAddress();

    /**
     * @return the name of the active network interface
     */
    public String getActiveInterfaceName();

    /**
     * @return the default gateway, packed like getActiveIp
     */
    public int getDefaultGateway();

    /**
     * @return true if the active network is mobile data
     */
    public boolean isConnectedMobile();

    /**
     * @return true if any network is connected
     */
    public boolean isNetworkConnected();

    /**
     * Allows or forbids the use of mobile data.
     */
    public void setUseMobileData(boolean use);
}
