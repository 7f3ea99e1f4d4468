/*
 * Gives typed access to configuration items kept by the platform config layer. Every boolean, int
 * and long getter or setter converts its value to or from a string and goes through getString or
 * setString, which end in getConfig or setConfig. Those two split the name into module, submodule
 * and item, pick the item format from the index, and call the platform object taken from the
 * factory. Set calls only stage a value; applyConfig, saveConfig, applyAndSaveConfig and
 * cancelConfig pass straight to the platform to commit or drop staged changes. The lifecycle
 * methods only log and report success.
 */
package vellabex.api.internal.services.config;

import android.os.Bundle;
import android.util.Log;

import vellabex.api.internal.platform.config.FvlConfigPlatform;
import vellabex.api.internal.platform.config.FvlConfigPlatformConstants;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.util.FvlLogger;

public class FvlConfigServiceBase implements FvlConfigService {
    /**
     * Shared by all instances; each log call below runs only when isLoggable() allows, so the
     * message string is not built otherwise.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlConfigServiceBase.class
            .getSimpleName(), 3);

    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        return true;
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        return true;
    }

    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }

    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }

    /**
     * Looked up from the factory singleton on every call rather than cached, so each get, set and
     * commit below uses whatever platform the factory returns at that moment.
     */
    protected FvlConfigPlatform getFvlConfigPlatform() {
        return FvlPlatformFactory.getInstance().getFvlConfigPlatform();
    }

    public FvlConfigServiceBase() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    @Override
    public boolean getBoolean(String name) {
        return getBoolean(name, -1, false);
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        return getBoolean(name, -1, defaultValue);
    }

    @Override
    public boolean getBoolean(String name, int index, boolean defaultValue) {
        // Booleans are stored as "1" or "0". Only an exact "1" reads as true, so a stored "true"
        // or "2" yields false, not the default; the default takes effect only when the item is
        // missing or empty, through getString.
        String s = getString(name, index, defaultValue ? "1" : "0");
        return s != null && s.equals("1");
    }

    @Override
    public boolean getBoolean(Bundle bundle, String name, boolean defaultVal) {
        // Returns true whenever the bundle exists, even if the item was absent and the default was
        // stored instead. The value is put under the raw name, not the index-formatted one.
        boolean ret = false;
        if (bundle != null) {
            ret = true;
            bundle.putBoolean(name, getBoolean(name, defaultVal));
        }
        return ret;
    }

    @Override
    public boolean getBoolean(Bundle bundle, String name, int index, boolean defaultVal) {
        boolean ret = false;
        if (bundle != null) {
            ret = true;
            bundle.putBoolean(name, getBoolean(name, index, defaultVal));
        }
        return ret;
    }

    @Override
    public boolean setBoolean(String name, boolean value) {
        return setBoolean(name, -1, value);
    }

    @Override
    public boolean setBoolean(String name, int index, boolean value) {
        return setString(name, index, value ? "1" : "0");
    }

    @Override
    public boolean setBoolean(Bundle bundle, String name, int index, boolean defaultVal) {
        // The bundle value under name is used, or defaultVal when that key is absent; a null
        // bundle writes nothing and returns false.
        return bundle != null ? setBoolean(name, index, bundle.getBoolean(name, defaultVal)) : false;
    }

    @Override
    public boolean setBoolean(Bundle bundle, String name, boolean defaultVal) {
        return bundle != null ? setBoolean(name, bundle.getBoolean(name, defaultVal)) : false;
    }

    @Override
    public int getInt(String name) {
        // With no default given, a missing or unparsable item reads as -1.
        return getInt(name, -1, -1);
    }

    @Override
    public int getInt(String name, int defaultValue) {
        return getInt(name, -1, defaultValue);
    }

    @Override
    public int getInt(String name, int index, int defaultValue) {
        // The default goes in as a string, so a missing item comes back as that same string and
        // parses to defaultValue. Text such as "12abc" throws NumberFormatException and also
        // yields defaultValue, as does " 7", since Integer.valueOf does not trim.
        String s = getString(name, index, String.valueOf(defaultValue));
        try {
            return (s != null && s.length() != 0) ? Integer.valueOf(s).intValue() : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean getInt(Bundle bundle, String name, int defaultVal) {
        boolean ret = false;
        if (bundle != null) {
            ret = true;
            bundle.putInt(name, getInt(name, defaultVal));
        }
        return ret;
    }

    @Override
    public boolean getInt(Bundle bundle, String name, int index, int defaultVal) {
        boolean ret = false;
        if (bundle != null) {
            ret = true;
            bundle.putInt(name, getInt(name, index, defaultVal));
        }
        return ret;
    }

    @Override
    public boolean setInt(String name, int intValue) {
        return setInt(name, -1, intValue);
    }

    @Override
    public boolean setInt(String name, int index, int intValue) {
        return setString(name, index, String.valueOf(intValue));
    }

    @Override
    public boolean setInt(Bundle bundle, String name, int index, int defaultVal) {
        return bundle != null ? setInt(name, index, bundle.getInt(name, defaultVal)) : false;
    }

    @Override
    public boolean setInt(Bundle bundle, String name, int defaultVal) {
        return bundle != null ? setInt(name, bundle.getInt(name, defaultVal)) : false;
    }

    @Override
    public String getString(String name) {
        // With no default given, a missing item reads as the empty string.
        return getString(name, -1, "");
    }

    @Override
    public String getString(String name, String defaultValue) {
        return getString(name, -1, defaultValue);
    }

    @Override
    public String getString(String name, int index, String defaultValue) {
        // getConfig returns null for a malformed name; null and empty results are both replaced by
        // defaultValue, so this returns null only when defaultValue is null.
        String s = getConfig(name, index, defaultValue);
        return (s == null || s.length() == 0) ? defaultValue : s;
    }

    @Override
    public boolean getString(Bundle bundle, String name, String defaultVal) {
        boolean ret = false;
        if (bundle != null) {
            ret = true;
            bundle.putString(name, getString(name, defaultVal));
        }
        return ret;
    }

    @Override
    public boolean getString(Bundle bundle, String name, int index, String defaultVal) {
        boolean ret = false;
        if (bundle != null) {
            ret = true;
            bundle.putString(name, getString(name, index, defaultVal));
        }
        return ret;
    }

    @Override
    public boolean setString(String name, String value) {
        return setString(name, -1, value);
    }

    @Override
    public boolean setString(Bundle bundle, String name, String defaultVal) {
        return bundle != null ? setString(name, bundle.getString(name, defaultVal)) : false;
    }

    @Override
    public boolean setString(Bundle bundle, String name, int index, String defaultVal) {
        return bundle != null ? setString(name, index, bundle.getString(name, defaultVal)) : false;
    }

    @Override
    public boolean setString(String name, int index, String value) {
        // setConfig reports success as 0; any other code, including -1 for a malformed name,
        // becomes false.
        return setConfig(name, index, value) == 0;
    }

    @Override
    public long getLong(String name) {
        // With no default given, a missing or unparsable item reads as 0, unlike getInt, which
        // uses -1.
        return getLong(name, -1, 0L);
    }

    @Override
    public long getLong(String name, long defaultValue) {
        return getLong(name, -1, defaultValue);
    }

    @Override
    public long getLong(String name, int index, long defaultValue) {
        // Same parsing as getInt: missing, empty or non-numeric text yields defaultValue, and a
        // number beyond the long range also throws and falls back.
        String s = getString(name, index, String.valueOf(defaultValue));
        try {
            return (s != null && s.length() != 0) ? Long.valueOf(s).longValue() : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean getLong(Bundle bundle, String name, long defaultVal) {
        boolean ret = false;
        if (bundle != null) {
            ret = true;
            bundle.putLong(name, getLong(name, defaultVal));
        }
        return ret;
    }

    @Override
    public boolean getLong(Bundle bundle, String name, int index, long defaultVal) {
        boolean ret = false;
        if (bundle != null) {
            ret = true;
            bundle.putLong(name, getLong(name, index, defaultVal));
        }
        return ret;
    }

    @Override
    public boolean setLong(String name, long value) {
        return setLong(name, -1, value);
    }

    @Override
    public boolean setLong(String name, int index, long longValue) {
        return setString(name, index, String.valueOf(longValue));
    }

    @Override
    public boolean setLong(Bundle bundle, String name, long defaultVal) {
        return bundle != null ? setLong(name, bundle.getLong(name, defaultVal)) : false;
    }

    @Override
    public boolean setLong(Bundle bundle, String name, int index, long defaultVal) {
        return bundle != null ? setLong(name, index, bundle.getLong(name, defaultVal)) : false;
    }

    @Override
    public String getConfig(String name, int index, String defaultValue) {
        if (logger.isLoggable()) {
            logger.v("getConfig: name=" + name);
        }
        String value = null;
        // The name must split into exactly three non-empty parts, module id, submodule and item;
        // anything else returns null so callers fall back to their default.
        String[] token = FvlConfigPlatformConstants.parseKey(name);
        if (token == null || token.length != 3 || token[0] == null || token[0].length() == 0
                || token[1] == null || token[1].length() == 0 || token[2] == null
                || token[2].length() == 0) {
            return value;
        }

        String moduleId = token[0];
        String subModule = token[1];
        String item = token[2];
        String formatItem;

        // the global submodule marker maps to an empty submodule
        if (subModule.equals("--Global--         :")) {
            subModule = "";
        }

        // The two-argument form, which receives the index, is used only when index is zero or more
        // and the item contains "%d". For example, index 2 with item "Gain_%d" takes the second
        // branch, while index -1, or index 2 with an item lacking "%d", takes the first and
        // ignores the index. Only the item part is checked for "%d".
        if (index < 0 || !item.contains("%d")) {
            formatItem = FvlConfigPlatformConstants.getFormatItem(item);
        } else {
            formatItem = FvlConfigPlatformConstants.getFormatItem(item, index);
        }

        // The platform result is returned as is; getString turns null or empty into the caller's
        // default.
        value = this.getFvlConfigPlatform().getConfig(moduleId, subModule, formatItem);

        return value;
    }

    @Override
    public int setConfig(String name, int index, String value) {
        if (logger.isLoggable()) {
            logger.v("setConfig: name=" + name + " index=" + index + " value=" + value);
        }
        Log.e("setConfigname", name + "");
        // Stays -1 when the name cannot be split into three non-empty parts, so nothing reaches
        // the platform.
        int ret = -1;

        String[] token = FvlConfigPlatformConstants.parseKey(name);
        if (token == null || token.length != 3 || token[0] == null || token[0].length() == 0
                || token[1] == null || token[1].length() == 0 || token[2] == null
                || token[2].length() == 0) {
            return ret;
        }
        String moduleId = token[0];
        String subModule = token[1];
        String item = token[2];
        String formatItem;

        // the global submodule marker maps to an empty submodule
        if (subModule.equals("--Global--         :")) {
            subModule = "";
        }

        // Same index rule as getConfig, so a getter and a setter given the same name and index
        // address the same item.
        if (index < 0 || !item.contains("%d")) {
            formatItem = FvlConfigPlatformConstants.getFormatItem(item);
        } else {
            formatItem = FvlConfigPlatformConstants.getFormatItem(item, index);
        }

        // The platform status is returned unchanged; the value is only staged until applyConfig,
        // saveConfig or applyAndSaveConfig is called.
        ret = this.getFvlConfigPlatform().setConfig(moduleId, subModule, formatItem, value);
        return ret;
    }

    @Override
    public int applyConfig() {
        // Pass-through; the platform status code is returned untouched.
        int ret = this.getFvlConfigPlatform().applyConfig();
        return ret;
    }

    @Override
    public int saveConfig() {
        int ret = this.getFvlConfigPlatform().saveConfig();
        return ret;
    }

    @Override
    public int applyAndSaveConfig() {
        int ret = this.getFvlConfigPlatform().applyAndSaveConfig();
        return ret;
    }

    @Override
    public int cancelConfig() {
        int ret = this.getFvlConfigPlatform().cancelConfig();
        return ret;
    }

}
