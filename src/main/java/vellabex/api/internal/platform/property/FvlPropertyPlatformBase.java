/*
 * Holds the native entry points for property lookups; FvlPropertyPlatformImpl calls
 * nativeInitClass from init and routes named integer and string queries, each with a
 * caller-supplied fallback, through the other two.
 */
package vellabex.api.internal.platform.property;

import vellabex.api.util.FvlLogger;

public class FvlPropertyPlatformBase {
	private static FvlLogger logger = FvlLogger.getLogger(FvlPropertyPlatformBase.class.getSimpleName(), 3);

	public native int nativeInitClass();
	
	public native int nativeGetInteger(String itemName, int defaultVaule);
	
	public native String nativeGetString(String itemName, String defaultVaule);
	
	protected FvlPropertyPlatformBase() {
		if (logger.isLoggable()){
			logger.v("Constructor");
		}
	}
	
}
