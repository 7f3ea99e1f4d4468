/*
 * Checks `FvlNetworkManager` against Robolectric's connectivity and Wi-Fi shadows and against the
 * host machine's real network interfaces. It also checks that the media manager refuses a camera
 * switch. Finally, it checks that device key events, raised through the call platform's
 * `onKeyEvent`, reach every `FvlDeviceManager` key listener and report whether any of them
 * consumed the event. The network-state permission is granted before each test so that
 * connectivity can be read.
 */
package vellabex.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.vellabex.TestSupport;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import vellabex.api.device.FvlDeviceManager;
import vellabex.api.internal.platform.call.FvlCallPlatformBase;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.media.FvlMediaManager;
import vellabex.api.network.FvlNetworkManager;

/** The active network's values; camera switch; device keys reach FvlDeviceManager. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMediaTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void networkValuesFollowTheActiveInterface() throws Exception {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf((WifiManager) mApp.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        TestSupport.startSdk();
        // made after the bind, and ready at once, as NetWorkConnectionPrompter expects
        FvlNetworkManager network = FvlNetworkManager.getInstance();
        assertTrue(network.isReady());
        // The connectivity broadcast makes the manager read the active interface; the loop polls
        // up to 250 times at 20 ms, about five seconds, until a name is set.
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 250 && network.getActiveInterfaceName().isEmpty(); i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }

        // The manager's values come from the host's real interfaces, so they are compared with
        // what Java reports for the same interface name.
        NetworkInterface active = NetworkInterface.getByName(network.getActiveInterfaceName());
        if (active == null) {
            // a host with no IPv4 network besides loopback: the device has no address
            assertEquals(0, network.getActiveIp());
            return;
        }
        // Picks the first 4-byte address, the interface's IPv4 one; `get()` throws if the
        // interface has only IPv6.
        InterfaceAddress address = active.getInterfaceAddresses().stream()
                .filter(a -> a.getAddress().getAddress().length == 4).findFirst().get();
        assertEquals(address.getAddress().getHostAddress(), FvlNetworkManager.intToIpString(network.getActiveIp()));
        // The subnet mask is reported as a prefix length, for example 24, not as a dotted mask.
        assertEquals(address.getNetworkPrefixLength(), network.getActiveSubnetMask());
        assertArrayEquals(active.getHardwareAddress(), network.getActiveMacAddress());
        assertEquals("127.0.0.1", FvlNetworkManager.intToIpString(network.getDefaultGateway()));
        assertTrue(network.isNetworkConnected());
    }

    @Test
    public void mobileDataCountsOnlyWhenAllowed() {
        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected mobile network the active one before the SDK starts.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        TestSupport.startSdk();
        FvlNetworkManager network = FvlNetworkManager.getInstance();
        assertTrue(network.isConnectedMobile());
        assertTrue(network.isNetworkConnected());
        // With mobile data off, a mobile-only link no longer counts as connected, even though the
        // link itself stays up.
        network.setUseMobileData(false);
        assertFalse(network.isNetworkConnected());
    }

    @Test
    public void cameraSwitchAnswersAndDeviceKeysReachListeners() {
        TestSupport.startSdk();
        // the device's media platform offers no camera switch
        assertFalse(FvlMediaManager.getInstance().switchCamera());
        final List<String> keys = new ArrayList<>();
        // This listener records every event and never consumes one, so it sees both keys.
        FvlDeviceManager.getInstance().addFvlKeyEventListener((type, status) -> {
            keys.add(type + " " + status);
            return false;
        });
        // This listener consumes only key type 7.
        FvlDeviceManager.getInstance().addFvlKeyEventListener((type, status) -> type == 7);
        FvlCallPlatformBase platform = (FvlCallPlatformBase) FvlPlatformFactory.getInstance().getFvlCallPlatform();
        // `onKeyEvent` returns 1 when some listener consumed the event and 0 otherwise; status 0
        // reads as PRESSED and status 2 as LONG_CLICKED.
        assertEquals(1, platform.onKeyEvent(7, 0));
        assertEquals(0, platform.onKeyEvent(8, 2));
        assertEquals(List.of("7 PRESSED", "8 LONG_CLICKED"), keys);
    }
}
