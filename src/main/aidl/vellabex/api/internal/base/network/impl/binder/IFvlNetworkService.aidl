package vellabex.api.internal.base.network.impl.binder;

/** The active network. */
interface IFvlNetworkService {
    String getActiveInterfaceName();
    int getActiveSubnetMask();
    int getDefaultGateway();
    boolean isConnectedMobile();
    void setUseMobileData(boolean use);
    boolean isNetworkConnected();
    int getActiveIp();
    byte[] getActiveMacAddress();
}
