/*
 * Holds the titles for the Android config module: one module title and a Global group of submodule
 * and item titles, laid out as the module, submodule and item strings that
 * FvlConfigPlatform.getConfig and setConfig take.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public final class FvlAndroidConfigConstants extends FvlConfigPlatformConstants {
    //Module-Submodule-Global
    public static final String MODULE_ANDROID = "<ANDROID CONFIG MODULE>";
    private static FvlLogger logger = FvlLogger.getLogger(FvlAndroidConfigConstants.class.getSimpleName(), 6);

    public final static class Global {
        /**
         * Each string in this group is exactly 20 characters, space-padded before a closing colon,
         * e.g. "Operator Mode" plus 6 spaces plus ":", and the spaces are part of the value.
         */
        public static final String SUBMODULE_GLOBAL                 = "--Global--         :";
        public static final String ITEM_SUPPORTED_IM_SET            = "Supported IM Set   :";
        public static final String ITEM_OPERATOR_MODE               = "Operator Mode      :";
        public static final String ITEM_ENABLE_IM_APP               = "Enable IM App      :";
        public static final String ITEM_ENABLE_SHORTCUTS                = "Enable Shortcuts   :";
        public static final String ITEM_IM_APP_PACKAGE_INFO         = "IM App Package Info:";
        public static final String ITEM_OFFHOOK_TO_OPEN_APP         = "Offhook to Open App:";
        public static final String ITEM_CANCEL_VIDEO_INVITE         = "Cancel Video Invite:";
        public static final String ITEM_RECORD_FILE_PATH            = "Record File Path   :";
    }
}
