/*
 * Holds key labels for the multicast module: global priority settings, and indexed address entries
 * whose name, host and port items carry a %d placeholder filled by getFormatItem(item, i).
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public final class FvlMulticastConfigConstants extends FvlConfigPlatformConstants
{

    private static FvlLogger logger = FvlLogger.getLogger(FvlConfigPlatformConstants.class.getSimpleName(), 6);

    public static final String  MODULE_MULTICAST    = "<MCAST CFG MODULE>";

    public final static class Global
    {
        public final static String SUBMODULE_GLOBAL     = GLOBAL;
        public final static String ITEM_PRIORITY        = "Priority";
        public final static String ITEM_ENABLE_PRIORITY = "Enbale Priority";

    }

    public final static class Address
    {
        /**
         * Padded to the same 20-character width as GLOBAL; formatting with 3 gives "MCAST3 Name",
         * "MCAST3 Host" and "MCAST3 Port".
         */
        public final static String SUBMODULE_ADDRESS = "--Mcast Addr--     :";
        public final static String ITEM_MULTICAST_NAME = "MCAST%d Name";
        public final static String ITEM_MULTICAST_HOST = "MCAST%d Host";
        public final static String ITEM_MULTICAST_PORT = "MCAST%d Port";
    }

}
