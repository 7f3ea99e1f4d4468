/*
 * Callback receiving the module and item titles of a changed config value, with no submodule.
 */
package vellabex.api.internal.platform.config;

public interface FvlConfigEventCallback {
    void onConfigChanged(String module, String item);
}
