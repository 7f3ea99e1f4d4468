/*
 * Checks the per-line SIP config items of `FvlConfigManager` against `ShadowFvlConfigPlatform`,
 * which holds device values by module, section and item name. A change made on the device side
 * raises a config event once pending work runs, and per-line keys map to item names that carry the
 * line number. Values written as text fall back to the given default when they are read as
 * numbers.
 */
package vellabex.api;

import static org.junit.Assert.assertEquals;

import com.vellabex.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.device.ShadowFvlConfigPlatform;

/** Beyond SdkStartTest: per-line items and their change events. */
@RunWith(RobolectricTestRunner.class)
public class ConfigEventsTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void lineChangedOnDeviceReachesCallbacks() {
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        final List<String> changes = new ArrayList<>();
        // The callback gets every change event and filters with `isSipLineChanged`, reading the
        // line-2 display name only for SIP line changes.
        config.addFvlConfigEventCallback((module, item) -> {
            if (config.isSipLineChanged(module, item)) {
                changes.add(config.getString(FvlConfig.Sip.Line.KEY_SIP_DISPLAY_NAME, 2, ""));
            }
        });
        // Changes the line-2 display name directly on the device, bypassing the manager.
        ShadowFvlConfigPlatform.changeOnDevice(FvlConfig.Sip.MODULE_SIP, "--SIP Line List--  :",
                "SIP2 Display Name  :", "Door");
        // The event is delivered asynchronously and reaches the callback only after pending work
        // runs.
        TestSupport.idle();
        assertEquals(List.of("Door"), changes);
    }

    @Test
    public void forwardServiceCodesKeepTheirOwnItems() {
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        config.setString(FvlConfig.Sip.Line.KEY_SIP_CFBON_SERVICE_CODE, 1, "*90");
        config.setString(FvlConfig.Sip.Line.KEY_SIP_CFNON_SERVICE_CODE, 1, "*92");
        assertEquals("*90", config.getString(FvlConfig.Sip.Line.KEY_SIP_CFBON_SERVICE_CODE, 1, ""));
        assertEquals("*92", ShadowFvlConfigPlatform.get(FvlConfig.Sip.MODULE_SIP, "--SIP Line List--  :",
                "SIP1 CFNOn SvcCode :"));
        // text that is no number reads as the default
        assertEquals(7, config.getInt(FvlConfig.Sip.Line.KEY_SIP_CFBON_SERVICE_CODE, 1, 7));
        assertEquals(7L, config.getLong(FvlConfig.Sip.Line.KEY_SIP_CFBON_SERVICE_CODE, 1, 7L));
    }
}
