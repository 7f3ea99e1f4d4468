/*
 * Tracks which network interface is active and tells native code when connectivity is gained or
 * lost. Connectivity and Wi-Fi state broadcasts trigger an updater that runs on its own
 * HandlerThread. The updater picks the most preferred interface that is up and has a usable IPv4
 * address. It then posts that choice to the handler created in the constructor, where
 * notifyNetworkStateChanged stores it in mActiveInfo and calls the matching native method. The
 * updater repeats every 60 seconds, the getters read the cached mActiveInfo, and the mobile-data
 * flag decides whether a mobile connection counts as connected.
 */
package vellabex.api.internal.platform.network;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.common.collect.Lists;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import vellabex.api.FvlApplication;
import vellabex.api.network.FvlNetworkManager;
import vellabex.api.util.FvlLogger;

/**
 * This is the based implement for network platform adapter which is used to offer a standard network operation
 * interface. The client of this class can check the current network state by listening network change broadcast,
 * and know current status.
 */
public abstract class FvlNetworkPlatformBase implements FvlNetworkPlatform {

    /**
     * Used both as the logger tag and as the name of the update thread.
     */
    private final static String TAG = FvlNetworkPlatformBase.class.getSimpleName();

    private static FvlLogger logger = FvlLogger.getLogger(TAG, 2);

    protected Context mContext;

    /**
     * The last interface and address pair passed to notifyNetworkStateChanged. Null means no
     * usable network, and every getter falls back to 0, null or "" in that case.
     */
    private InterfaceInfo mActiveInfo;

    private NetworkStateChangedReceiver mStateReceiver;

    /**
     * Orders interfaces so the most preferred name comes first, as defined by
     * INTERFACE_NAME_PRIORITY_ARRAY.
     */
    private Comparator<NetworkInterface> mNetworkComparator;

    private HandlerThread mUpdateThread;

    private NetworkInformationUpdater mInformationUpdater;

    private boolean mIsAllowUseMobileData = true;

    protected FvlNetworkPlatformBase() {
        if (logger.isLoggable()) logger.v("Constructor");

        mContext = FvlApplication.getContext();

        // Sorts in descending priority index, so later names in the array come first. For example,
        // usb0 (3) sorts before wlan0 (2), wlan0 before eth0 (1), eth0 before tun0 (0), and tun0
        // before an unlisted name such as lo (-1).
        mNetworkComparator = new Comparator<NetworkInterface>() {
            @Override
            public int compare(NetworkInterface lhs, NetworkInterface rhs) {
                final String lname = lhs.getName();
                final String rname = rhs.getName();
                final int lindex = getIndexFromSortedName(lname);
                final int rindex = getIndexFromSortedName(rname);
                if (lindex < rindex) return 1;
                if (lindex > rindex) return -1;
                return 0;
            }

            private int getIndexFromSortedName(String theName) {
                for (int index = 0; index < INTERFACE_NAME_PRIORITY_ARRAY.length; ++index) {
                    final String name = INTERFACE_NAME_PRIORITY_ARRAY[index];
                    // Names are matched without regard to case, so "WLAN0" gets the same rank as
                    // "wlan0".
                    if (name.equalsIgnoreCase(theName)) return index;
                }
                return -1;
            }
        };

        mStateReceiver = new NetworkStateChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Each instance receives these broadcasts from construction until finalize unregisters it.
        mContext.registerReceiver(mStateReceiver, filter);

        mUpdateThread = new HandlerThread(TAG);
        // The thread must be started before getLooper is called, because getLooper waits for the
        // looper to exist.
        mUpdateThread.start();

        mInformationUpdater = new NetworkInformationUpdater(mUpdateThread.getLooper());

        // This handler is bound to the constructing thread's Looper, so that thread must have one.
        // Every notifyNetworkStateChanged call posted by the updater and by setUseMobileData runs
        // on it.
        mMainThreadHandler = new Handler();
    }

    private Handler mMainThreadHandler;

    @Override
    public boolean isNetworkConnected() {

        NetworkInfo netInfo = null;
        // Without ACCESS_NETWORK_STATE, netInfo stays null, so only a cached IP address can make
        // this method return true.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = connMgr.getActiveNetworkInfo();
        }

        // A mobile connection is reported as disconnected when mobile data is not allowed, even if
        // an IP address is known.
        if (isConnectedMobile() && mIsAllowUseMobileData == false) {
            return false;
        }

        // A cached IPv4 address is enough to count as connected, and it is checked before the
        // system's NetworkInfo.
        if (getActiveIp() != 0) return true;

        if(netInfo != null && netInfo.isAvailable()) return true;

        return false;
    }

    @Override
    public int getActiveIp() {

        int ipAddr = 0;

        if (mActiveInfo != null) {
            logger.d("getActiveIp address=" + mActiveInfo.theAddress.getAddress());
            try {
                // The conversion throws for anything that is not 4 bytes long. That exception is
                // caught here, so the caller gets 0.
                ipAddr = inet4AddressToInt(mActiveInfo.theAddress.getAddress());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return ipAddr;
    }

    @Override
    public int getActiveSubnetMask() {
        if (mActiveInfo == null) return 0;

        logger.d("getActiveSubMask mask=" + mActiveInfo.theAddress.getNetworkPrefixLength());
        // This returns a prefix length, not a dotted mask, for example 24 for 255.255.255.0.
        return mActiveInfo.theAddress.getNetworkPrefixLength();
    }

    @Override
    public byte[] getActiveMacAddress() {
        byte[] macAddress = null;
        if (mActiveInfo != null) {
            try {
                // This can return null when the interface has no hardware address. A
                // SocketException also leaves the result null.
                macAddress = mActiveInfo.theInterface.getHardwareAddress();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }

    @Override
    public boolean isConnectedMobile() {
        NetworkInfo netInfo = null;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = connMgr.getActiveNetworkInfo();
        }
        // Returns true only when the system's active network is available and its type is
        // TYPE_MOBILE. It returns false when the permission is missing.
        if ((netInfo != null) && (netInfo.isAvailable())) {
            int networkType = netInfo.getType();
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                if (logger.isLoggable()) logger.v("isConnectedMobile: true");
                return true;
            }
        }

        return false;
    }

    @Override
    public void setUseMobileData(boolean useMobile) {
        // Setting the flag to the value it already has does nothing, so no new notification is
        // sent.
        if (mIsAllowUseMobileData == useMobile) return;
        mIsAllowUseMobileData = useMobile;
        // Clearing mActiveInfo first makes notifyNetworkStateChanged treat the same info as new,
        // so native code is told again under the new flag. If nothing was active, native code just
        // gets a disconnect.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                final InterfaceInfo info = mActiveInfo;
                mActiveInfo = null;
                notifyNetworkStateChanged(info);
            }
        });
    }

    @Override
    public String getActiveInterfaceName() {
        return (mActiveInfo == null) ? "" : mActiveInfo.theInterface.getName();
    }

    @Override
    public int getCurrentDefaultGateway() {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wm.getDhcpInfo();
        // The gateway comes from Wi-Fi DHCP data, whichever interface is actually active.
        return dhcpInfo.gateway;
    }

    public String getActiveMacAddressString(int format) {

        // This is null when there is no active interface or the hardware address could not be
        // read.
        byte[] data = getActiveMacAddress();

        return FvlNetworkManager.formatMacAddress(data, FvlNetworkManager.MacAddressFormat.valueOf(format));
    }

    /**
     * Replaces mActiveInfo and then notifies native code. A null argument always reports a
     * disconnect, even if the previous value was also null. Info equal to the previous value sends
     * nothing. New info reports a connect or a disconnect depending on the address and the
     * mobile-data rules.
     */
    public void notifyNetworkStateChanged(final InterfaceInfo activeInfo) {
        final InterfaceInfo oldActiveInfo = mActiveInfo;
        mActiveInfo = activeInfo;
        if (activeInfo == null) {
            logger.d("notify network disconnected! activeInfo is null");
            nativeNotifyNetworkDisconnected();
        } else if (!activeInfo.equals(oldActiveInfo)) {
            final InetAddress addr = activeInfo.theAddress.getAddress();
            String ipAddress;
            if (addr != null) {
                ipAddress = addr.getHostAddress();
            } else {
                ipAddress = "0.0.0.0";
            }
            if (TextUtils.isEmpty(ipAddress) || "0.0.0.0".equals(ipAddress)) {
                logger.d("notify network disconnected!");
                nativeNotifyNetworkDisconnected();
            } else {
                // The mobile check uses the system's active network type, not the interface chosen
                // by the updater.
                boolean bConnected = isConnectedMobile();
                if (!bConnected) {
                    logger.d("notify network connect!");
                    nativeNotifyNetworkConnected(ipAddress);
                } else if (mIsAllowUseMobileData) {
                    if (logger.isLoggable()) logger.i("Allow Use MobileData ipAddress = " + ipAddress);
                    logger.d("notify network connect! mobile ip");
                    nativeNotifyNetworkConnected(ipAddress);
                } else {
                    if (logger.isLoggable()) logger.i("Do Not Allow Use MobileData");
                    logger.d("notify network disconnected! Do Not Allow Use MobileData");
                    nativeNotifyNetworkDisconnected();
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        logger.d("finalized! object will be released!");
        // Unregisters the broadcast receiver and stops the update thread that were set up in the
        // constructor.
        mContext.unregisterReceiver(mStateReceiver);
        mUpdateThread.quit();
        mUpdateThread = null;
    }

    /**
     * Interface names in ascending order of preference; names not listed rank lowest.
     */
    private static final String[] INTERFACE_NAME_PRIORITY_ARRAY = {
            "tun0", "eth0", "wlan0", "usb0"
    };

    /**
     * This class listen the network state change and the wifi network state change.
     */
    private class NetworkStateChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast triggers an immediate refresh and replaces any pending periodic
            // refresh.
            mInformationUpdater.update();
        }
    }

    /**
     * This class must get sure to run on helper thread because of that it will
     * help to get all of the useful information in side and call the native method
     * to notify the modules in native which is register the callback.
     */
    private class NetworkInformationUpdater extends Handler {
        NetworkInformationUpdater(Looper looper) {
            super(looper);
        }

        public void update() {
            update(0);
        }

        public void update(long delayMilliseconds) {
            // Removing pending messages before sending keeps at most one refresh queued.
            stop();
            sendEmptyMessageDelayed(0, delayMilliseconds);
        }

        public void stop() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The interface scan runs on the update thread, and only the resulting state is handed
            // to the main handler.
            final InterfaceInfo activeInfo = getActiveInterfaceInfo();
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyNetworkStateChanged(activeInfo);
                }
            });

            // Schedules the next poll 60000 ms (one minute) later, so polling continues until the
            // thread quits or a broadcast restarts the timer.
            update(60000);
        }

        /**
         * Get the first sorted network interface that is up and has a non-loopback,
         * non-link-local IPv4 address, return null if there is not exist!
         */
        private InterfaceInfo getActiveInterfaceInfo() {
            InterfaceInfo result = null;

            try {
                NetworkInterface[] nis = getSortedNetworkInterfaces();
                if (logger.isLoggable()) logger.d("sorted interfaces: " + printSortedInterfaceName(nis));
                for (NetworkInterface ni : nis) {
                    // Interfaces that are down are skipped. An interface whose addresses are all
                    // loopback, link-local (such as 169.254.x.x) or IPv6 is also passed over, and
                    // the next ranked interface is tried.
                    if (ni.isUp()) {
                        List<InterfaceAddress> interfaceAddresses = ni.getInterfaceAddresses();
                        InterfaceAddress theAddress = null;
                        for (InterfaceAddress interfaceAddress : interfaceAddresses) {
                            final InetAddress address = interfaceAddress.getAddress();
                            if (!address.isLoopbackAddress() &&
                                    !address.isLinkLocalAddress() &&
                                    (address instanceof Inet4Address)) {
                                theAddress = interfaceAddress;
                                break;
                            }
                        }

                        if (theAddress != null) {
                            result = new InterfaceInfo();
                            result.theInterface = ni;
                            result.theAddress = theAddress;
                            return result;
                        }
                    }
                }
            } catch (SocketException e) {
                // On a SocketException the result stays null, which notifyNetworkStateChanged
                // reports as a disconnect.
                if (logger.isLoggable()) logger.e("updateInformation: " + e.toString());
            }
            return result;
        }

        private NetworkInterface[] getSortedNetworkInterfaces() throws SocketException {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            List<NetworkInterface> interfaceList = Lists.newArrayList();
            while (interfaces.hasMoreElements()) {
                interfaceList.add(interfaces.nextElement());
            }

            NetworkInterface[] interfaceArray = interfaceList.toArray(
                    new NetworkInterface[interfaceList.size()]);
            // Sorting before the scan means the first match in getActiveInterfaceInfo is the most
            // preferred one.
            Arrays.sort(interfaceArray, mNetworkComparator);
            return interfaceArray;
        }
    }

    /**
     * This class is just a wrapper to save the NetworkInterface and the InterfaceAddress
     */
    private class InterfaceInfo {
        NetworkInterface theInterface;
        InterfaceAddress theAddress;

        @Override
        public boolean equals(Object o) {
            // Two infos are equal only if both the interface and the address match, so an address
            // change on the same interface counts as a new network.
            if (!(o instanceof InterfaceInfo)) return false;
            final InterfaceInfo theInfo = (InterfaceInfo) o;
            return this.theInterface.equals(theInfo.theInterface) &&
                    this.theAddress.equals(theInfo.theAddress);
        }

        @Override
        public String toString() {
            return theInterface + ", " + theAddress;
        }
    }

    /**
     * just format the sorted network interface names for debug
     */
    private String printSortedInterfaceName(NetworkInterface[] interfaces) {
        StringBuilder builder = new StringBuilder("");
        for (NetworkInterface inter : interfaces) {
            builder.append(inter.getName());
            builder.append(",");
        }
        return builder.toString();
    }

    private static int inet4AddressToInt(InetAddress inetAddr) throws IllegalArgumentException {
        byte [] addr = inetAddr.getAddress();
        if (addr.length != 4) throw new IllegalArgumentException("Not an IPv4 address");
        return ((addr[3] & 0xff) << 24) | ((addr[2] & 0xff) << 16) |
                ((addr[1] & 0xff) << 8) | (addr[0] & 0xff);
    }

    public native int nativeInitClass();

    /**
     * Called with the dotted IPv4 string from notifyNetworkStateChanged; the returned value is
     * ignored there.
     */
    public native int nativeNotifyNetworkConnected(String ipAddress);

    public native int nativeNotifyNetworkDisconnected();

}
