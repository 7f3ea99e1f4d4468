package vellabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vellabex.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellabex.api.account.FvlAccount;
import vellabex.api.account.FvlAccountManager;
import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.property.FvlPropertyManager;
import vellabex.device.ShadowFvlConfigPlatform;
import vellabex.device.ShadowFvlCorePlatform;
import vellabex.device.ShadowFvlPfmPlatform;

/** The app's start binds the SDK to its service over the device; lines, config, properties. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private static final String USER = FvlConfig.Sip.Line.KEY_SIP_USER;
    private static final String DND = FvlConfig.CallFeature.Global.KEY_DND_MODE;

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void appStartBindsServiceOverDevice() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FvlApplication);
        // Before startSdk the config manager reports not ready; the assertion at 48 shows that the
        // start is what makes it ready.
        assertFalse(FvlConfigManager.getInstance().isReady());
        TestSupport.startSdk();
        assertTrue(FvlConfigManager.getInstance().isReady());
        assertNotNull(FvlPlatformFactory.getInstance().getFvlCallPlatform());
        assertTrue(ShadowFvlCorePlatform.isStarted());
        // The root path the SDK hands to the core platform is checked to end with a separator.
        assertTrue(ShadowFvlCorePlatform.getRootPath().endsWith("/"));
        FvlServiceFactoryAdapter factory = FvlServiceFactoryAdapter.getInstance();
        assertNotNull(factory.getFvlCallServiceAdapter());
        assertNotNull(factory.getFvlAccountServiceAdapter());
        assertNotNull(factory.getFvlDSSKeyServiceAdapter());
    }

    @Test
    public void linesFollowTheDevice() {
        TestSupport.startSdk();
        FvlAccount[] accounts = FvlAccountManager.getInstance().getAccounts();
        assertEquals(2, accounts.length);
        assertEquals(FvlAccount.State.UNREGISTERED, accounts[1].getRegisterState());
        final List<FvlAccount> changed = new ArrayList<>();
        FvlAccountManager.getInstance().addAccountChangedListener(changed::add);
        ShadowFvlPfmPlatform.setLineRegisterState(2, -1, 403);
        TestSupport.idle();
        assertEquals(1, changed.size());
        assertEquals(2, changed.get(0).getLine());
        assertEquals(FvlAccount.State.REGISTER_FAILED, changed.get(0).getRegisterState());
        assertEquals(FvlAccount.State.REGISTER_FAILED, FvlAccountManager.getInstance().getLineState(2));
    }

    @Test
    public void configReadsBackPerLineAndAnnouncesChanges() {
        FvlConfigManager config = FvlConfigManager.getInstance();
        // Before startSdk, reads still return the caller's default instead of failing.
        assertEquals("unbound", config.getString(USER, 1, "unbound"));
        assertTrue(config.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_SUBSCRIBE, 1, true));
        TestSupport.startSdk();
        final List<String> modules = new ArrayList<>();
        config.addFvlConfigEventCallback((module, item) -> modules.add(module));
        assertTrue(config.setString(USER, 1, "1001"));
        assertTrue(config.setInt(DND, 2));
        // setString and setInt only stage the values; applyAndSave pushes them to the device,
        // which counts one save at 91.
        assertTrue(config.applyAndSave());
        TestSupport.idle();
        assertEquals("1001", config.getString(USER, 1, "none"));
        assertEquals("none", config.getString(USER, 2, "none"));
        assertEquals(2, config.getInt(DND, 0));
        assertEquals("1001", ShadowFvlConfigPlatform.get(FvlConfig.Sip.MODULE_SIP, "--SIP Line List--  :", "SIP1 Phone Number  :"));
        assertTrue(modules.contains(FvlConfig.Sip.MODULE_SIP));
        assertEquals(1, ShadowFvlConfigPlatform.getSaveCount());

        config.setInt(DND, 0);
        // cancel drops the staged DND value of 0, so the saved 2 still reads back at 95.
        assertTrue(config.cancel());
        assertEquals(2, config.getInt(DND, 0));
    }

    @Test
    public void propertiesComeFromTheDevice() {
        TestSupport.startSdk();
        FvlPropertyManager property = FvlPropertyManager.getInstance();
        assertEquals(2, property.getSupportMaxSipLines());
        assertEquals(4, property.getSupportMaxCalls());
        assertEquals(25, property.getDssKeyCount());
        assertEquals("Desk phone stand-in", property.getModelInfo());
        // getInstance returns the same manager each time.
        assertSame(property, FvlPropertyManager.getInstance());
    }
}
