/*
 * Serves device properties by giving each typed getter a fixed item name and a fallback (0 for
 * integers, an empty string for text) and passing both through getInteger or getString to the
 * native lookups inherited from FvlPropertyPlatformBase. Only init does real work, loading the
 * native side through nativeInitClass. No state is kept between calls, so the getters do not check
 * whether init has run.
 */
package vellabex.api.internal.platform.property.impl;

import vellabex.api.internal.platform.property.FvlPropertyPlatform;
import vellabex.api.internal.platform.property.FvlPropertyPlatformBase;
import vellabex.api.util.FvlLogger;

public final class FvlPropertyPlatformImpl extends FvlPropertyPlatformBase implements
        FvlPropertyPlatform {
    private static FvlLogger logger = FvlLogger.getLogger(FvlPropertyPlatformImpl.class.getSimpleName(), 3);

    public FvlPropertyPlatformImpl() {
        super();
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    /**
     * Succeeds only when nativeInitClass returns 0; any other code yields false, and the code
     * itself is neither kept nor logged.
     */
    public boolean init() {
    	if (logger.isLoggable()){
    		logger.v("init");
    	}
    	
        if (nativeInitClass() == 0) {
            return true;
        }
        return false;
    }

    /**
     * start, stop, uninit and dump do nothing beyond logging and always return true, so callers
     * cannot detect failure through them.
     */
    public boolean start() {
    	if (logger.isLoggable()){
    		logger.v("start");
    	}
    	
        return true;
    }

    public boolean stop() {
    	if (logger.isLoggable()){
    		logger.v("stop(");
    	}
    	
        return true;
    }

    public boolean uninit() {
    	if (logger.isLoggable()){
    		logger.v("uninit");
    	}
    	
        return true;
    }

    public boolean dump() {
    	if (logger.isLoggable()){
    		logger.v("dump");
    	}
    	
        return true;
    }

    /**
     * Each typed getter below only logs and delegates with a fixed item name and fallback; the
     * name goes to native code unchanged, padding spaces and colon included, so editing its text
     * changes the key that native code receives.
     */
    public int getSupportMaxPorts() {
    	if (logger.isLoggable()){
    		logger.v("getSupportMaxPorts");
    	}
    	
        return getInteger("Max Ports", 0);
    }

    public int getSupportMaxCalls() {
    	if (logger.isLoggable()){
    		logger.v("getSupportMaxCalls");
    	}
    	
        return getInteger("Max Calls         :", 0);
    }


    public int getSupportMaxSipLines() {
    	if (logger.isLoggable()){
    		logger.v("getSupportMaxSipLines");
    	}
    	
        return getInteger("Max sip Lines     :", 0);
    }

    /**
     * The video flag comes back as an int, not a boolean, and the native value is passed through
     * without any mapping.
     */
    public int getSupportVideo() {
    	if (logger.isLoggable()){
    		logger.v("getSupportVideo");
    	}
    	
        return getInteger("Support Video     :", 0);
    }

    public String getVenderInfo() {
    	if (logger.isLoggable()){
    		logger.v("getVenderInfo");
    	}
    	
        return getString("Vendor Info       :", "");
    }

    public String getModelInfo() {
    	if (logger.isLoggable()){
    		logger.v("getModelInfo");
    	}
    	
        return getString("Model Info        :", "");
    }

    public String getSystemVersionFile() {
    	if (logger.isLoggable()){
    		logger.v("getSystemVersionFile");
    	}
    	
        return getString("Sys Version Info  :", "");
    }

    public String getKeyMapsFile() {
    	if (logger.isLoggable()){
    		logger.v("getKeyMapsFile");
    	}
    	
        return getString("Key Maps File     :", "");
    }

    public String getSystemKeyFile() {
    	if (logger.isLoggable()){
    		logger.v("getSystemKeyFile");
    	}
    	
        return getString("Sys Key File      :", "");
    }

    public String getDefaultRecordPath() {
    	if (logger.isLoggable()){
    		logger.v("getDefaultRecordPath");
    	}
    	
        return getString("Default Rec Path  :", "");
    }

    public int getDssKeyCount() {
    	if (logger.isLoggable()){
    		logger.v("getDssKeyCount");
    	}
    	
        return getInteger("Funckey Nums      :", 0);
    }

    public int getDssKeyPageCount() {
    	if (logger.isLoggable()){
    		logger.v("getDssKeyPageCount");
    	}
    	
        return getInteger("Funckey Blocks    :", 0);
    }


    public int getExternDssKeyCount() {
    	if (logger.isLoggable()){
    		logger.v("getExternDssKeyCount");
    	}
    	
        return getInteger("Externkey Nums    :", 0);
    }


    public int getExternDssKeyPageCount() {
    	if (logger.isLoggable()){
    		logger.v("getExternDssKeyPageCount");
    	}
    	
        return getInteger("Externkey Blocks  :", 0);
    }


    public String getRomFileSystemPath() {
    	if (logger.isLoggable()){
    		logger.v("getRomFileSystemPath");
    	}
    	
        return getString("ROM FS Path       :", "");
    }

    public String getRomName() {
    	if (logger.isLoggable()){
    		logger.v("getRomName");
    	}
    	
        return getString("ROM Name          :", "");
    }

	/**
	 * Shared by the integer getters and callable directly with any item name; each call reaches
	 * native code again, since nothing is cached here.
	 */
	public int getInteger(String itemName, int defaultVaule) {
		if (logger.isLoggable()){
			logger.v("getInteger: itemName=" + itemName + " defaultVaule=" + defaultVaule);
		}
		
		return nativeGetInteger(itemName, defaultVaule);
	}
	
	/**
	 * String counterpart of getInteger; a null fallback shows as the text null in the log message,
	 * and the native result is returned as is.
	 */
	public String getString(String itemName, String defaultVaule) {
		if (logger.isLoggable()){
			logger.v("getString: itemName=" + itemName + " defaultVaule=" + defaultVaule);
		}
		
		return nativeGetString(itemName, defaultVaule);
	}

}
