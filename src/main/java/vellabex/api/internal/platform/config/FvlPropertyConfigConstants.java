/*
 * Holds the fixed item labels of the property configuration module: model, vendor, ROM file
 * system, key files, call and line limits, key blocks and record path. All of them sit in one
 * Global nested class. Most labels are padded with spaces and end in a colon, 19 characters in
 * all. "Max Ports" is the exception, with neither padding nor colon.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

/**
 * PropConfig constants
 */
public final class FvlPropertyConfigConstants extends FvlConfigPlatformConstants {
    // Config Module
    public static final String MODULE_PROPERTY      = "<PROP CONFIG MODULE>";

    /**
     * Static logger tagged with this class's simple name. Reading the compile-time String
     * constants does not initialise the class, so such reads alone do not build it.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlPropertyConfigConstants.class.getSimpleName(), 6);

    public static final class Global {
        public static final String SUBMODULE_GLOBAL                 = "--Global--         :";

        public static final String ITEM_PROPERTY_MODEL_INFO             = "Model Info        :";
        public static final String ITEM_PROPERTY_VENDOR_INFO            = "Vendor Info       :";
        public static final String ITEM_PROPERTY_ROMFS_PATH             = "ROM FS Path       :";
        public static final String ITEM_PROPERTY_ROMFS_NAME             = "ROM Name          :";
        public static final String ITEM_PROPERTY_KEY_MAPS_FILE          = "Key Maps File     :";
        public static final String ITEM_PROPERTY_SYS_VERSION_FILE       = "Sys Version Info  :";
        public static final String ITEM_PROPERTY_SYS_KEY_FILE           = "Sys Key File      :";
        public static final String ITEM_PROPERTY_SUPPORT_MAX_CALLS      = "Max Calls         :";
        public static final String ITEM_PROPERTY_SUPPORT_VIDEO          = "Support Video     :";
        public static final String ITEM_PROPERTY_SUPPORT_MAX_SIP_LINE   = "Max sip Lines     :";
        /**
         * Unlike its neighbours, this label is just "Max Ports", 9 characters with no trailing
         * padding or colon.
         */
        public static final String ITEM_PROPERTY_SUPPORT_MAX_PORT       = "Max Ports";
        public static final String ITEM_PROPERTY_EXTERNKEY_BLOCKS       = "Externkey Blocks  :";
        public static final String ITEM_PROPERTY_EXTERNKEY_NUMS         = "Externkey Nums    :";
        public static final String ITEM_PROPERTY_FUNCKEY_BLOCKS         = "Funckey Blocks    :";
        public static final String ITEM_PROPERTY_FUNCKEY_NUMS           = "Funckey Nums      :";
        public static final String ITEM_PROPERTY_RECORD_FILE_PATH       = "Default Rec Path  :";
    }
}
