/*
 * Device stand-in (test class path only): the config store of the device's native library, as a
 * Robolectric shadow of the native methods of FvlConfigPlatformBase. Items are kept in memory by
 * (module, submodule, item); what is set reads back, an unset item reads null. Values set since
 * the last apply can be cancelled; apply tells the platform which modules changed, as the device
 * does, through onConfigChanged(module, submodule), and a changed phone or line DND setting is
 * announced by the pfm module (ShadowFvlPfmPlatform), which also registers or unregisters a line
 * whose registration switch, server or user changed.
 */
package vellabex.device;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import vellabex.api.internal.platform.config.FvlConfigPlatformBase;

@Implements(FvlConfigPlatformBase.class)
public class ShadowFvlConfigPlatform {
    private static final String SEPARATOR = "\u0000";
    private static final Pattern PHONE_DND = Pattern.compile("P1 DND Mode\\s*:");
    private static final Pattern LINE_DND = Pattern.compile("SIP(\\d+) Enable DND\\s*:");
    private static final Pattern LINE_REGISTER =
            Pattern.compile("SIP(\\d+) (Enable Reg|Register Addr|Phone Number)\\s*:");
    private static final Map<String, String> sValues = new HashMap<>();
    /** Values replaced since the last apply: key -> the value before (null when unset). */
    private static final Map<String, String> sPending = new LinkedHashMap<>();
    private static FvlConfigPlatformBase sPlatform;
    private static int sSaveCount;

    @RealObject
    private FvlConfigPlatformBase mRealObject;

    /** The stored value of an item, as the device holds it (formatted item name). */
    public static String get(String module, String submodule, String item) {
        return sValues.get(key(module, submodule, item));
    }

    /** How many times the store was saved. */
    public static int getSaveCount() {
        return sSaveCount;
    }

    /** A change made on the device itself (its web page, a provisioning server): stored and announced. */
    public static void changeOnDevice(String module, String submodule, String item, String value) {
        sValues.put(key(module, submodule, item), value);
        notifyChanged(module, submodule);
    }

    @Implementation
    protected int nativeInitClass() {
        sPlatform = mRealObject;
        return 0;
    }

    @Implementation
    protected String nativeConfigGet(String module, String submodule, String item) {
        return sValues.get(key(module, submodule, item));
    }

    @Implementation
    protected int nativeConfigSet(String module, String submodule, String item, String value) {
        String key = key(module, submodule, item);
        if (!sPending.containsKey(key)) {
            sPending.put(key, sValues.get(key));
        }
        if (value == null) {
            sValues.remove(key);
        } else {
            sValues.put(key, value);
        }
        return 0;
    }

    @Implementation
    protected int nativeConfigApply() {
        Map<String, Boolean> modules = new LinkedHashMap<>();
        Map<String, String> applied = new LinkedHashMap<>();
        for (String key : sPending.keySet()) {
            String[] parts = key.split(SEPARATOR, -1);
            modules.put(parts[0] + SEPARATOR + parts[1], Boolean.TRUE);
            applied.put(parts[2], sValues.get(key));
        }
        sPending.clear();
        for (String module : modules.keySet()) {
            String[] parts = module.split(SEPARATOR, -1);
            notifyChanged(parts[0], parts[1]);
        }
        // The device's DND and lines follow its config: a new phone or line DND setting is
        // announced, a line registers or unregisters.
        for (Map.Entry<String, String> item : applied.entrySet()) {
            Matcher line = LINE_DND.matcher(item.getKey());
            Matcher register = LINE_REGISTER.matcher(item.getKey());
            if (PHONE_DND.matcher(item.getKey()).matches()) {
                ShadowFvlPfmPlatform.phoneDndChanged(item.getValue() != null ? Integer.parseInt(item.getValue()) : 0);
            } else if (line.matches()) {
                ShadowFvlPfmPlatform.lineDndChanged(Integer.parseInt(line.group(1)));
            } else if (register.matches()) {
                ShadowFvlPfmPlatform.lineConfigApplied(Integer.parseInt(register.group(1)));
            }
        }
        return 0;
    }

    @Implementation
    protected int nativeConfigSave() {
        sSaveCount++;
        return 0;
    }

    @Implementation
    protected int nativeConfigApplyAndSave() {
        nativeConfigApply();
        return nativeConfigSave();
    }

    @Implementation
    protected int nativeConfigCancel() {
        for (Map.Entry<String, String> entry : sPending.entrySet()) {
            if (entry.getValue() == null) {
                sValues.remove(entry.getKey());
            } else {
                sValues.put(entry.getKey(), entry.getValue());
            }
        }
        sPending.clear();
        return 0;
    }

    private static void notifyChanged(String module, String submodule) {
        if (sPlatform != null) {
            ReflectionHelpers.callInstanceMethod(FvlConfigPlatformBase.class, sPlatform, "onConfigChanged",
                    ClassParameter.from(String.class, module), ClassParameter.from(String.class, submodule));
        }
    }

    private static String key(String module, String submodule, String item) {
        return module + SEPARATOR + submodule + SEPARATOR + item;
    }

    static void reset() {
        sValues.clear();
        sPending.clear();
        sPlatform = null;
        sSaveCount = 0;
    }
}
