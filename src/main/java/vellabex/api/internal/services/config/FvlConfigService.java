package vellabex.api.internal.services.config;

import android.os.Bundle;

import vellabex.api.internal.services.core.FvlServiceBase;

/**
 * Service interface used for access configurations.
 */
public interface FvlConfigService extends FvlServiceBase {

    /**
     * Interface for get config value.
     *
     * @param name name of the config, it should set module id and submodule and item name if
     *             contain submodule, separate by ":".
     * @param index if item type is MultipleTime, input index indicate which item is to be selected.
     * @param defaultValue default string value to be return if config not found.
     * @return return specified item value, return default string value if not found.
     */
    public String getConfig(String name, int index, String defaultValue);

    /**
     * Interface for set config value, caller should call applyConfig() or saveConfig() or
     * applyAndSaveConfig() if want to apply it to config to effect or save it.
     *
     * @param name name of the config, it should set module id and submodule and item name if
     *             contain submodule, separate by ":".
     * @param index if item type is MultipleTime, input index indicate which item is to be selected.
     * @param value string value to be set.
     * @return return 0 if set successfully and otherwise may return non-zero value, e.g. not found.
     */
    int setConfig(String name, int index, String value);

    /**
     * Interface for push all the config changes to internal, effect it immediately but not persist
     * it. Once caller called saveConfig() or applyAndSaveConfig(), then caller can't do any cancel
     * for previous applied changes except to restore to default value.
     *
     * @return return 0 if apply successfully and otherwise may return non-zero value, e.g. nothing
     *         can be applied or couldn't be applied.
     */
    int applyConfig();

    /**
     * Interface for save all the config changes to internal and persist them.
     *
     * @return return 0 if save successfully and otherwise may return non-zero value, e.g. nothing
     *         can be saved or couldn't be saved.
     */
    int saveConfig();

    /**
     * Interface for push and save all the config changes to internal, effect it immediately and
     * persist it.
     *
     * @return return 0 if apply and save successfully and otherwise may return non-zero value,
     *         e.g. nothing can be changed or couldn't be changed.
     */
    int applyAndSaveConfig();

    /**
     * Interface for cancel previous applied config changes by caller and restore to latest config
     * values, which means even the value is not original default value, but is in previous setting
     * by caller last time.
     *
     * @return return 0 if cancel successfully and otherwise may return non-zero value, e.g. unable
     *         to restore. Caller may need to check and decide what to do if fails.
     */
    int cancelConfig();

    /**
     * Helper function of get int config value, assume no submodule, go with getConfig() with index
     * equals -1.
     */
    int getInt(String name);

    /**
     * Helper function of get int config value, assume no submodule and go with getConfig() with
     * index equals -1.
     */
    int getInt(String name, int defaultValue);

    /**
     * Helper function of get int config value. If name contains submodule then index is used to
     * join submodule for combining final config name. e.g. name is "Sharpness:Cr_Cb_%d:LowLightNR"
     *  and index is 0 then
     * the real name will be "Sharpness:Cr_Cb_0:LowLightNR". If Name is "Sharpness:Y_Offset:DarkRegionFixY"
     * then "Y_Offset" is submodule which don't contain "%d", index will be ignored for this case.
     */
    int getInt(String name, int index, int defaultValue);
    /**
     * Helper function of getting int config value, and save to the bundle return values.
     * @param bundle      bundle to save the value to.
     * @param name        config name.
     * @param defaultVal  default value if not found.
     */
    boolean getInt(Bundle bundle, String name, int defaultVal);

    /**
     * Helper function of getting int config value, and save to the bundle return values.
     * @param bundle      bundle to save the value to.
     * @param name        config name.
     * @param index       index used to format the config name.
     * @param defaultVal  default value if not found.
     */
    boolean getInt(Bundle bundle, String name, int index, int defaultVal);

    /**
     * Helper function of setting int config value, assume no submodule and use setConfig() with
     * index equals -1.
     */
    boolean setInt(String name, int intValue);

    /**
     * Helper function of setting int config value. If name contains "%d" and index is not
     * negative, index is used to format the final config name.
     */
    boolean setInt(String name, int index, int intValue);

    /**
     * Helper function of setting int config value, given from bundle
     * @param bundle      bundle to read the value from.
     * @param name        config name.
     * @param defaultVal  default value if not found in bundle.
     */
    boolean setInt(Bundle bundle, String name, int defaultVal);
    /**
     * Helper function of setting int config value, given from bundle
     * @param bundle      bundle to read the value from.
     * @param name        config name.
     * @param index       index used to format the config name.
     * @param defaultVal  default value if not found in bundle.
     */

    boolean setInt(Bundle bundle, String name, int index, int defaultVal);
    /**
     * Helper function of getting long config value, assume no submodule, go with getConfig() with
     * index equals -1.
     */
    long getLong(String name);

    /**
     * Helper function of getting long config value, assume no submodule and go with getConfig() with
     * index equals -1.
     */
    long getLong(String name, long defaultValue);

    /**
     * Helper function of getting long config value. If name contains submodule then index is used to
     * join submodule for combining final config name. e.g. name is "Sharpness:Cr_Cb_%d:LowLightNR"
     *  and index is 0 then
     * the real name will be "Sharpness:Cr_Cb_0:LowLightNR". If Name is "Sharpness:Y_Offset:DarkRegionFixY"
     * then "Y_Offset" is submodule which don't contain "%d", index will be ignored for this case.
     */
    long getLong(String name, int index, long defaultValue);

    /**
     * Helper function of getting long config value, return value save to the bundle values.
     */
    boolean getLong(Bundle bundle, String name, long defaultVal);

    /**
     * Helper function of getting long config value, return value save to the bundle values.
     */
    boolean getLong(Bundle bundle, String name, int index, long defaultVal);

    /**
     * Helper function of setting long config value, assume no submodule and use setConfig() with
     * index equals -1.
     */
    boolean setLong(String name, long value);

    /**
     * Helper function of setting long config value. If name contains submodule then index is used to
     * join submodule for combining final config name. e.g. name is "Sharpness:Cr_Cb_%d:LowLightNR"
     *  and index is 0 then
     * the real name will be "Sharpness:Cr_Cb_0:LowLightNR". If Name is "Sharpness:Y_Offset:DarkRegionFixY"
     * then "Y_Offset" is submodule which don't contain "%d", index will be ignored for this case.
     */
    boolean setLong(String name, int index, long longValue);
    /**
     * Helper function of setting long config value, value is read from the bundle.
     */
    boolean setLong(Bundle bundle, String name, long defaultVal);

    /**
     * Helper function of setting long config value, value is read from the bundle.
     */
    boolean setLong(Bundle bundle, String name, int index, long defaultVal);

    /**
     * Helper function of getting boolean config value, assume no submodule and use getConfig()
     * with index equals -1.
     */
    boolean getBoolean(String name);

    /**
     * Helper function of getting boolean config value, assume no submodule and use getConfig() with
     * index equals -1.
     */
    boolean getBoolean(String name, boolean defaultValue);

    /**
     * Helper function of getting boolean config value. If name contains submodule then index is
     * used to join submodule for combining final config name. e.g. name is
     * "Sharpness:Cr_Cb_%d:LowLightNR"  and index is 0 then the real name will be
     * "Sharpness:Cr_Cb_0:LowLightNR". If name is "Sharpness:Y_Offset:DarkRegionFixY"
     * then "Y_Offset" is submodule which don't contain "%d", index will be ignored for this case.
     */
    boolean getBoolean(String name, int index, boolean defaultValue);
    /**
     * Helper function of getting boolean config value, and save to the bundle return values.
     */
    boolean getBoolean(Bundle bundle, String name, boolean defaultVal);
    /**
     * Helper function of getting boolean config value, and save to the bundle return values.
     */
    boolean getBoolean(Bundle bundle, String name, int index, boolean defaultVal);

    /**
     * Helper function of setting boolean config value, assume no submodule and use setConfig() with
     * index equals -1.
     */
    boolean setBoolean(String name, boolean value);

    /**
     * Helper function of setting boolean config value. If name contains submodule then index is
     * used to join submodule for combining final config name. e.g. name is
     * "Sharpness:Cr_Cb_%d:LowLightNR"  and index is 0 then the real name will be
     * "Sharpness:Cr_Cb_0:LowLightNR". If name is "Sharpness:Y_Offset:DarkRegionFixY"
     * then "Y_Offset" is submodule which don't contain "%d", index will be ignored for this case.
     */
    boolean setBoolean(String name, int index, boolean booleanValue);
    /**
     * Helper function of setting boolean config value, value is read from the bundle.
     */
    boolean setBoolean(Bundle bundle, String name, boolean defaultVal);
    /**
     * Helper function of setting boolean config value, value is read from the bundle.
     */
    boolean setBoolean(Bundle bundle, String name, int index, boolean defaultVal);

    /**
     * Helper function of setting string config value, assume no submodule and use setConfig() with
     * index equals -1.
     */
    boolean setString(String name, String value);

    /**
     * Helper function of setting string config value. If name contains submodule then index is
     * used to join submodule for combining final config name. e.g. name is
     * "Sharpness:Cr_Cb_%d:LowLightNR"  and index is 0 then the real name will be
     * "Sharpness:Cr_Cb_0:LowLightNR". If name is "Sharpness:Y_Offset:DarkRegionFixY"
     * then "Y_Offset" is submodule which don't contain "%d", index will be ignored for this case.
     */
    boolean setString(String name, int index, String stringValue);
    /**
     * Helper function of setting string config value, value is read from the bundle.
     */
    boolean setString(Bundle bundle, String name, String defaultVal);
    /**
     * Helper function of setting string config value, value is read from the bundle.
     */
    boolean setString(Bundle bundle, String name, int index, String defaultVal);
    /**
     * Helper function of getting string config value, assume no submodule and use getConfig() with
     * index equals -1.
     */
    String getString(String name);

    /**
     * Helper function of getting string config value, assume no submodule and use getConfig() with
     * index equals -1.
     */
    String getString(String name, String defaultValue);

    /**
     * Helper function of getting string config value. If name contains submodule then index is
     * used to join submodule for combining final config name. e.g. name is
     * "Sharpness:Cr_Cb_%d:LowLightNR"  and index is 0 then the real name will be
     * "Sharpness:Cr_Cb_0:LowLightNR". If name is "Sharpness:Y_Offset:DarkRegionFixY"
     * then "Y_Offset" is submodule which don't contain "%d", index will be ignored for this case.
     */
    String getString(String name, int index, String defaultValue);
    /**
     * Helper function of getting string config value, and return value is save to bundle.
     */
    boolean getString(Bundle bundle, String name, String defaultVal);
    /**
     * Helper function of getting string config value, and return value is save to bundle.
     */
    boolean getString(Bundle bundle, String name, int index, String defaultVal);
}
