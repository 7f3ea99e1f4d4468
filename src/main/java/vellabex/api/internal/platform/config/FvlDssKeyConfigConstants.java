/*
 * Holds key labels for the DSS key module: a global submodule, plus submodules for function keys
 * and extension console keys whose labels carry a %d placeholder. getFormatItem(item, i) fills
 * that placeholder, so each key number gets its own submodule and item names.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public final class FvlDssKeyConfigConstants extends FvlConfigPlatformConstants
{
    private static FvlLogger logger          = FvlLogger.getLogger(FvlDssKeyConfigConstants.class.getSimpleName(), 6);

    public static final String  MODULE_DSSKEY   = "<DSSKEY CONFIG MODULE>";

    public final static class Global
    {
        public final static String SUBMODULE_GLOBAL            = GLOBAL;
        public final static String ITEM_DSS_PAGE_COUNT         = "FuncKey Page Num";
        public final static String ITEM_SELECT_DSSKEY_ACTION   = "Select DsskeyAction";
        public final static String ITEM_MEMORY_KEY_TO_BXFER    = "Memory Key to BXfer";

    }

    public final static class FuntionKey
    {
        /**
         * String.format with i=2 gives "--Dsskey Config2--:"; an index of two digits makes the
         * label one character longer.
         */
        public final static String SUBMODULE_DSSKEY        = "--Dsskey Config%d--:";
        public final static String ITEM_DSSKEY_TYPE        = "Fkey%d Type";
        public final static String ITEM_DSSKEY_VALUE       = "Fkey%d Value";
        public final static String ITEM_DSSKEY_TITLE       = "Fkey%d Title";
    }

    public final static class Extern
    {
        public final static String SUBMODULE_EXTERN_CONSOLE= "--Extern Console%d--:";
        /**
         * Indexed like FuntionKey, e.g. "exKey5 Type" for index 5.
         */
        public final static String ITEM_EXTERN_KEY_TYPE    = "exKey%d Type";
        public final static String ITEM_EXTERN_KEY_NAME    = "exKey%d Name";
        public final static String ITEM_EXTERN_KEY_VALUE   = "exKey%d Val";
    }
}
