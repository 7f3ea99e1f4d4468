/*
 * Holds key labels for the OTA configuration module, all under the global submodule: user,
 * password and server items for two services, an FDPS enable and digest item, and the firmware
 * update mode, URL and credentials. Unlike its sibling constant classes, this class is not final,
 * so it can be extended.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public class FvlOTAConfigContants extends FvlConfigPlatformConstants
{

    private static FvlLogger logger          = FvlLogger.getLogger(FvlConfigPlatformConstants.class.getSimpleName(), 6);

    public static final String  MODULE_OTA      = "<OTA CONFIG MODULE>";

    public final static class Global
    {
    public final static String SUBMODULE_GLOBAL             = GLOBAL;

    /**
     * These are item names only; no credential value is held in this class.
     */
    public final static String ITEM_OTA_FDPS_ENABLED        = "FDPS Enable";
    public final static String ITEM_OTA_FDPS_DIGEST         = "FDPS digest";
    public final static String ITEM_OTA_FDPS_USER           = "FDPS User";
    public final static String ITEM_OTA_FDPS_PASSWORD       = "FDPS Password";
    public final static String ITEM_OTA_FDPS_SERVER         = "FDPS Server";

    public final static String ITEM_OTA_CLOUD_USER          = "cloud User";
    public final static String ITEM_OTA_CLOUD_PASSWORD      = "cloud Password";
    public final static String ITEM_OTA_CLOUD_SERVER        = "Cloud Server";

    /**
     * Item text is matched literally, so it must stay exactly as written.
     */
    public final static String ITEM_OTA_FIRMWARE_UPDATE_MODE= "Firmware Updae Mode";
    public final static String ITEM_OTA_FIRMWARE_URL        = "Firmware Url";
    public final static String ITEM_OTA_FIRMWARE_USER       = "Firmware User";
    public final static String ITEM_OTA_FIRMWARE_PASSWORD   = "Firmware password";

    }

}
