package vellabex.api.internal.base.config.impl.binder;

import vellabex.api.internal.base.config.impl.binder.IConfigEventCallback;

/** The device's config store; values travel as strings. */
interface IFvlConfigService {
    String getConfig(String key, int index, String defaultValue);
    int setConfig(String key, int index, String value);
    int applyConfig();
    int saveConfig();
    int applyAndSaveConfig();
    int cancelConfig();
    void setConfigEventCallback(IConfigEventCallback callback);
}
