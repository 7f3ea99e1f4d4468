/*
 * Callback that FvlConfigManager invokes with the module and item of each config change.
 */
package vellabex.api.config;

public interface FvlConfigEventCallback {

	/**
	 * config changed
	 */
	void onConfigChanged(String module, String item);
}
