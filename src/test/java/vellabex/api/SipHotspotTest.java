package vellabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellabex.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotLineConfig;
import vellabex.api.siphotspot.FvlSipHotspotManager;
import vellabex.api.siphotspot.FvlSipHotspotServer;
import vellabex.device.ShadowFvlSipHotspotPlatform;

/** The hotspot and its lines are configured; servers are added, connected, disconnected. */
@RunWith(RobolectricTestRunner.class)
public class SipHotspotTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void hotspotConfiguredAndServersConnected() {
        TestSupport.startSdk();
        FvlSipHotspotManager hotspot = FvlSipHotspotManager.getInstance();
        final List<String> heard = new ArrayList<>();
        hotspot.addServerCountListener((client, count) -> heard.add("count " + count));
        hotspot.addConnectStateListener((client, server) -> heard.add(server.getAddress() + " " + server.getState()));
        hotspot.addServerInfoListener((client, server) -> heard.add(server.getAddress() + " online " + server.isOnLine()));
        hotspot.addClientInfoListener(client -> heard.add("client " + client.getIndex()));

        // as SipHotspotSettingsHelper does: enable, server mode 1, line 2 shared
        FvlSipHotspotConfig config = hotspot.getSipHotspotConfig();
        config.setEnable(true);
        config.setMode(1);
        // The edited config is handed back in full; the reads that follow show the hotspot kept
        // the enable flag and mode 1.
        assertTrue(hotspot.setSipHotspotConfig(config));
        assertTrue(hotspot.getSipHotspotConfig().isEnabled());
        assertEquals(1, hotspot.getSipHotspotConfig().getMode());
        // A clone carries the enabled flag too.
        assertTrue(config.clone().isEnabled());
        assertEquals(2, hotspot.getSipHotspotLineCount());
        FvlSipHotspotLineConfig line = hotspot.getSipHotspotLineConfig(2);
        line.setEnable(true);
        assertTrue(hotspot.setSipHotspotLineConfig(line));
        assertTrue(hotspot.getSipHotspotLineConfig(2).isEnabled());
        assertFalse(hotspot.getSipHotspotLineConfig(1).isEnabled());

        FvlSipHotspotClient client = hotspot.getClient(0);
        // The device finds a server on client 0; after idle the count listener hears "count 1".
        ShadowFvlSipHotspotPlatform.serverFound(0, "127.0.0.2", 5060);
        TestSupport.idle();
        FvlSipHotspotServer added = new FvlSipHotspotServer();
        added.setAddress("127.0.0.3", 5062);
        // Adding a second server returns 1, and after idle the count listener hears "count 2".
        assertEquals(1, client.addServer(added));
        TestSupport.idle();
        FvlSipHotspotServer[] servers = client.getActiveServer();
        // The found server comes first and the added one second, so servers[1] is 127.0.0.3.
        assertEquals(2, servers.length);
        assertTrue(client.connectServer(servers[1]));
        TestSupport.idle();
        assertTrue(client.disconnectServer(servers[1]));
        TestSupport.idle();
        // The first server goes offline and client 0's info changes; both events show up only
        // after the idle at 181.
        ShadowFvlSipHotspotPlatform.setServerOnLine(0, 0, false);
        ShadowFvlSipHotspotPlatform.clientInfoChanged(0);
        TestSupport.idle();
        assertEquals(List.of("count 1", "count 2", "127.0.0.3 2", "127.0.0.3 0",
                "127.0.0.2 online false", "client 0"), heard);
    }
}
