/*
 * Config access contract: callbacks are added and removed, and values are read and written as
 * strings keyed by module, submodule and item titles. Apply, save, apply-and-save and cancel take
 * no arguments, so they act without naming any item.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.internal.platform.core.FvlPlatformBase;

public interface FvlConfigPlatform extends FvlPlatformBase {
    public void addFvlConfigEventCallback(FvlConfigEventCallback fvlConfigEventCallback);
    public void removeFvlConfigEventCallback(FvlConfigEventCallback fvlConfigEventCallback);

    public String getConfig(String module, String submodule, String item);
    public int setConfig(String module, String submodule, String item, String value);

    public int applyConfig();
    public int applyAndSaveConfig();
    public int saveConfig();
    public int cancelConfig();
}
