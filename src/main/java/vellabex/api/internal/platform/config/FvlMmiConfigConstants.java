/*
 * Holds key labels for the MMI configuration module: a global submodule with telnet, web and
 * remote-control settings, an account submodule and an IP filter submodule. Account and filter
 * items carry a %d placeholder that getFormatItem(item, i) fills with the entry number, and
 * MMI_ACCOUNT_COUNT fixes the number of account entries at 2.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public final class FvlMmiConfigConstants extends FvlConfigPlatformConstants
{
    private static FvlLogger logger       = FvlLogger.getLogger(FvlMmiConfigConstants.class.getSimpleName(), 6);

    public final static String MODULE_MMI            = "<MMI CONFIG MODULE>";

    public final static class Global
    {
        public final static String SUBMODULE_GLOBAL          = GLOBAL;
        public final static String ITEM_REMOTE_CONTROL       = "Remote Control";
        public final static String ITEM_ENABLE_TELNET        = "Enable Telnet";
        public final static String ITEM_TELNET_PORT          = "Telnet Port";
        public final static String ITEM_TELNET_PROMPT        = "Telnet Prompt";
        public final static String ITEM_WEB_LOGON_TIMEOUT    = "Web Logon Timeout";
        public final static String ITEM_WEB_PORT             = "Web Port";
        public final static String ITEM_HTTPS_WEB_PORT       = "Https Web Port";
        public final static String ITEM_WEB_SERVER_TYPE      = "Web Server Type";
        public final static String ITEM_ENABLE_MMI_FILTER    = "Enable MMI Filter";
    }

    public final static class Account
    {
        /**
         * A count, not a label; formatting ITEM_ACCOUNT_NAME with 1 gives "Account1 Name".
         */
        public final static int MMI_ACCOUNT_COUNT           = 2;
        public final static String SUBMODULE_MMI_ACCOUNT    = "--MMI Account--    :";
        /**
         * These are item names only; no account name or password value is held in this class.
         */
        public final static String ITEM_ACCOUNT_NAME        = "Account%d Name";
        public final static String ITEM_ACCOUNT_PASSWORD    = "Account%d Password";
        public final static String ITEM_ACCOUNT_LEVEL       = "Account%d Level";
        public final static String ITEM_ACCOUNT_PASS        = "Account%d Pass";
    }
    public final static class Filter
    {
        public final static String SUBMODULE_MMI_FILTER     = "--MMI Filter--     :";
        /**
         * Each filter entry is a pair of items sharing one index, e.g. "Item1 First IP" and "Item1
         * End IP".
         */
        public final static String ITEM_FILTER_FIRST_IP     = "Item%d First IP";
        public final static String ITEM_FILTER_END_IP       = "Item%d End IP";
    }

}
