/*
 * Device stand-in (test class path only): the fixed properties of the device, as a Robolectric
 * shadow of the native methods of FvlPropertyPlatformBase. It describes a desk phone with two SIP
 * lines, video and 4 pages of 25 DSS keys; an item it does not know gives the caller's default.
 */
package vellabex.device;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vellabex.api.internal.platform.property.FvlPropertyPlatformBase;

@Implements(FvlPropertyPlatformBase.class)
public class ShadowFvlPropertyPlatform {
    private static final Map<String, Object> sItems = new HashMap<>();

    static {
        reset();
    }

    /** Changes a property of the stand-in device (item name as the platform asks for it). */
    public static void set(String item, Object value) {
        sItems.put(item, value);
    }

    @Implementation
    protected int nativeInitClass() {
        return 0;
    }

    @Implementation
    protected int nativeGetInteger(String item, int defaultValue) {
        Object value = sItems.get(item);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Implementation
    protected String nativeGetString(String item, String defaultValue) {
        Object value = sItems.get(item);
        return value instanceof String ? (String) value : defaultValue;
    }

    static void reset() {
        sItems.clear();
        sItems.put("Max Ports", 1);
        sItems.put("Max Calls         :", 4);
        sItems.put("Max sip Lines     :", 2);
        sItems.put("Support Video     :", 1);
        sItems.put("Vendor Info       :", "Stand-in");
        sItems.put("Model Info        :", "Desk phone stand-in");
        sItems.put("Funckey Nums      :", 25);
        sItems.put("Funckey Blocks    :", 4);
        sItems.put("Externkey Nums    :", 0);
        sItems.put("Externkey Blocks  :", 0);
    }
}
