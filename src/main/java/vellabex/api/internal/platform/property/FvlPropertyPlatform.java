/*
 * Declares the read-only device properties a platform component exposes on top of the shared
 * lifecycle of FvlPlatformBase: capacity counts, key layout counts, file paths and descriptive
 * strings, plus generic lookups by item name with a fallback.
 */
package vellabex.api.internal.platform.property;

import vellabex.api.internal.platform.core.FvlPlatformBase;

public interface FvlPropertyPlatform extends FvlPlatformBase {
	
	int getSupportMaxPorts();
	
	int getSupportMaxCalls();
	
	int getSupportMaxSipLines();
	
	int getSupportVideo();
	
	String getVenderInfo();
	
	String getModelInfo();
	
	String getSystemVersionFile();
	
	String getKeyMapsFile();
	
	String getSystemKeyFile();
	
	String getDefaultRecordPath();
	
	int getDssKeyCount();
	
	int getDssKeyPageCount();
	
	int getExternDssKeyCount();
	
	int getExternDssKeyPageCount();

	String getRomFileSystemPath();

	String getRomName();

	int getInteger(String itemName, int defaultVaule);
	
	String getString(String itemName, String defaultVaule);
}
