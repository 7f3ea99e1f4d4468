/*
 * Holds the key strings and code ranges for the SIP hotspot configuration module. Global names the
 * single-valued items and defines mode and listen-type codes, with static checks that accept only
 * 0 through each MAX value. LineList names a per-handset enable item that is formatted with a
 * handset number.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public final class FvlSipHotspotConfigConstants extends FvlConfigPlatformConstants {

    static private FvlLogger logger = FvlLogger.getLogger(FvlSipHotspotConfigConstants.class
            .getSimpleName(), 6);

    public final static String MODULE_SIP_HOTSPOT = "<SIP Hotspot MODULE>";

    /**
     *
     * Constants for Global
     *
     *
     */
    public final static class Global {

        /*
         * Constants for Item values
         */
        public final static String SUBMODULE_GLOBAL = "--Global--         :";

        public final static String ITEM_ENABLE_HOTSPOT = "Enable Hotspot";

        public final static String ITEM_MODE = "Mode";

        public final static String ITEM_LISTEN_IP = "Listen IP";

        public final static String ITEM_LISTEN_PORT = "Listen Port";

        public final static String ITEM_OWN_NAME = "Own Name";
        
        public final static String ITEM_LISTEN_TYPE = "Listen Type";

        /*
         * Constants for Hotspot Mode
         */
        public final static int MODE_INVALID = -1;
        public final static int MODE_SERVER = 0;
        public final static int MODE_CLIENT = 1;
        /**
         * MAX is an inclusive upper bound equal to CLIENT; a new mode must raise it, or
         * isModeValid will reject the new value.
         */
        public final static int MODE_MAX = 1;
        
        /*
         * Constants for Listen Type
         */
        public final static int LISTEN_TYPE_INVALID = -1;
        public final static int LISTEN_TYPE_BROADCAST = 0;
        public final static int LISTEN_TYPE_MULTICAST = 1;
        public final static int LISTEN_TYPE_MAX = 1;
        
        /**
         * Accepts 0 and 1; returns false for -1 (MODE_INVALID) and for 2.
         */
        public static boolean isModeValid(int mode) {
            return mode > -1 && mode <= MODE_MAX;
        }
        
        public static boolean isListenTypeValid(int type) {
            return type > -1 && type <= LISTEN_TYPE_MAX;
        }
    }

    /**
     *
     * Constants for LineList
     *
     *
     */
    public final static class LineList {

        /*
         * Constants for Item values
         */
        public final static String SUBMODULE_LINE_LIST = "--Line Conf List-- :";

        /**
         * String.format(ITEM_HS_ENABLE, 3) gives "HS3 Enable". Indices run from 1 to HS_COUNT, not
         * from 0.
         */
        public final static String ITEM_HS_ENABLE = "HS%d Enable";

        public final static int HS_COUNT = 6; // HS1~HS6
    }
}
