/*
 * Holds the titles for the auto-update config module: a module title and a Global group with one
 * submodule title and many item titles. The submodule title keeps the 20-character padded form,
 * while the item titles have no padding and no colon. Items run in groups: download settings,
 * update time windows, per-file filetime, version and digest records, provisioning and PNP flags,
 * and URL, user and password sets for each download kind. Several item pairs differ only in
 * spacing, so editing whitespace can make two constants equal.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public final class FvlAutoUpdateConfigConstants extends FvlConfigPlatformConstants {
    //Module-Submodule-Global
    public static final String MODULE_AUTO_UPDATE = "<AUTOUPDATE CONFIG MODULE>";
    private static FvlLogger logger = FvlLogger.getLogger(FvlConfigPlatformConstants.class.getSimpleName(), 6);

    public static final class Global {
        public static final String SUBMODULE_GLOBAL                     = "--Global--         :";
        /**
         * Item titles from here on are plain labels of at most 19 characters with no trailing
         * colon, unlike SUBMODULE_GLOBAL above.
         */
        public static final String ITEM_DOWNLOAD_MODE                   = "Download Mode";
        public static final String ITEM_DOWNLOAD_PROTOCOL               = "Download Protocol";
        public static final String ITEM_DOWNLOAD_SERVER_IP              = "Download Server IP";
        public static final String ITEM_DOWNLOAD_PASSWORD               = "Download Password";
        public static final String ITEM_DOWNLOAD_USERNAME               = "Download Username";
        public static final String ITEM_DOWNLOAD_INTERVAL               = "Download Interval";
        public static final String ITEM_CTT_INTERVAL                    = "Ctt Interval";
        public static final String ITEM_UPDATE_START_HOUR               = "Update Start Hour";
        public static final String ITEM_UPDATE_END_HOUR                 = "Update End Hour";
        public static final String ITEM_WEEK_ENABLE                     = "Week Enable";
        public static final String ITEM_DAY_OF_WEEK                     = "Day Of Week";
        /**
         * This title starts with a lowercase "update", unlike its neighbours; Java strings compare
         * case-sensitively, so the case is part of the title.
         */
        public static final String ITEM_UPDATE_PB_INTERVAL              = "update PB Interval";
        public static final String ITEM_START_TIME                      = "Start Time";
        /**
         * Three spaces after "End" make this title 10 characters long, the same length as "Start
         * Time".
         */
        public static final String ITEM_END_TIME                        = "End   Time";
        public static final String ITEM_CHECK_FAIL_TIMES                = "Check FailTimes";
        public static final String ITEM_DOWNLOAD_COMMON_CONFIG          = "Download CommonConf";
        public static final String ITEM_DOWNLOAD_DEVICE_CONFIG          = "Download DeviceConf";
        public static final String ITEM_DHCP_OPTION43_MODE              = "DHCP Option43 Mode";
        public static final String ITEM_DHCP_OPTION                     = "DHCP Option";
        public static final String ITEM_CONFIG_FILE_NAME                = "Config File Name";
        public static final String ITEM_CONFIG_FILE_KEY                 = "Config File Key";
        public static final String ITEM_COMMON_CONFIG_FILE_KEY          = "Common Cfg File Key";
        /**
         * Filetime and digest items come in pairs for each downloaded file kind; the common and
         * device config kinds also carry a version, and contact adds an account item.
         */
        public static final String ITEM_COMMON_CFG_FILETIME             = "Common Cfg Filetime";
        public static final String ITEM_COMMON_CFG_VERSION              = "Common Cfg Version";
        public static final String ITEM_COMMON_CFG_DIGEST               = "Common Cfg Digest";

        public static final String ITEM_DEVICE_CFG_FILETIME             = "Device Cfg Filetime";
        public static final String ITEM_DEVICE_CFG_VERSION              = "Device Cfg Version";
        public static final String ITEM_DEVICE_CFG_DIGEST               = "Device Cfg Digest";

        public static final String ITEM_MMISET_FILETIME                 = "Mmiset Filetime";
        public static final String ITEM_MMISET_DIGEST                   = "Mmiset Digest";

        /**
         * Four spaces sit between "Logo" and "Filetime", so the title is 16 characters rather than
         * the 13 that single spacing would give.
         */
        public static final String ITEM_LOGO_FILETIME                   = "Logo    Filetime";
        public static final String ITEM_LOGO_DIGEST                     = "Logo Digest";

        public static final String ITEM_ETC_FILETIME                    = "Etc Filetime";
        public static final String ITEM_ECT_DIGEST                      = "Etc Digest";

        public static final String ITEM_CONTACT_ACCOUNT                 = "Contact Account";
        public static final String ITEM_CONTACT_FILETIME                = "Contact Filetime";
        public static final String ITEM_CONTACT_DIGEST                  = "Contact Digest";

        public static final String ITEM_FIRMWARE_FILETIME               = "Firmware Filetime";
        public static final String ITEM_FIRWARE_DIGEST                  = "Firmware Digest";

        public static final String ITEM_SAVE_PROVISON_INFO              = "Save Provision Info";
        public static final String ITEM_UPDATE_INDEX                    = "Update Index";
        public static final String ITEM_HIGHEST_PRIORITY                = "Highest Priority";

        /**
         * Repeat, FDPS and PNP switches, followed by the PNP transport, address, port,
         * provisioning URL and interval.
         */
        public static final String ITEM_REPEAT_ENABLE                   = "Repeat Enable";
        public static final String ITEM_FDPS_ENABLE                     = "FDPS Enable";
        public static final String ITEM_PNP_ENABLE                      = "PNP Enable";
        public static final String ITEM_PNP_TRANSPORT                   = "PNP Transport";
        public static final String ITEM_PNP_IP                          = "PNP IP";
        public static final String ITEM_PNP_PORT                        = "PNP Port";
        public static final String ITEM_PNP_PROVISION_URL               = "PNP Provision Url";
        public static final String ITEM_PNP_INTERVAL                    = "PNP Interval";
        public static final String ITEM_AUTOPROVISION_INPUT             = "AutoProvision Input";

        public static final String ITEM_AUTO_SERVER_URL                 = "Auto server Url";

        /**
         * In this run the image, etc and cloud titles use two spaces before Url or User, while the
         * image password uses one; the single-spaced forms further down are separate constants.
         */
        public static final String ITEM_AUTO_IMAGE_URL                  = "Auto Image  Url";
        public static final String ITEM_AUTO_IMAGE_USER                 = "Auto Image  User";
        public static final String ITEM_AUTO_IMAGE_PASS                 = "Auto Image Password";

        public static final String ITEM_AUTO_MMISET_URL                 = "Auto Mmiset Url";
        public static final String ITEM_AUTO_MMISET_USER                = "Auto Mmiset User";
        /**
         * No space separates "Mmiset" from "Password" in this title, unlike the other password
         * items.
         */
        public static final String ITEM_AUTO_MMISET_PASS                = "Auto MmisetPassword";

        public static final String ITEM_AUTO_ETC_URL                    = "Auto etc  Url";
        public static final String ITEM_AUTO_ETC_USER                   = "Auto etc  User";
        public static final String ITEM_AUTO_ETC_PASS                   = "Auto etc  Password";

        /**
         * Pbook uses single spacing here and double spacing in the second run below, which is the
         * reverse of the image and etc titles.
         */
        public static final String ITEM_AUTO_PBOOK_URL                  = "Auto Pbook Url";
        public static final String ITEM_AUTO_PBOOK_USER                 = "Auto Pbook User";
        public static final String ITEM_AUTO_PBOOK_PASS                 = "Auto Pbook Password";

        public static final String ITEM_AUTO_LOGO_URL                   = "Auto Logo Url";
        public static final String ITEM_AUTO_LOGO_USER                  = "Auto Logo User";
        public static final String ITEM_AUTO_LOGO_PASS                  = "Auto Logo Password";

        public static final String ITEM_AUTO_CLOUD_URL                  = "Auto cloud  Url";

        /**
         * These titles match the ones above except for one space instead of two, e.g. "Auto Image
         * Url" against "Auto Image  Url"; they are different strings and therefore different
         * items.
         */
        public static final String ITEM_AUTO_IMAGEURL                   = "Auto Image Url";
        public static final String ITEM_AUTO_IMAGEUSER                  = "Auto Image User";
        public static final String ITEM_AUTO_ETCURL                     = "Auto etc Url";
        public static final String ITEM_AUTO_ETCUSER                    = "Auto etc User";
        public static final String ITEM_AUTO_ETCPASS                    = "Auto etc Password";

        /**
         * Here the Pbook titles have two spaces, e.g. "Auto Pbook  Url", while ITEM_AUTO_PBOOK_URL
         * above is "Auto Pbook Url".
         */
        public static final String ITEM_AUTO_PBOOKURL                   = "Auto Pbook  Url";
        public static final String ITEM_AUTO_PBOOKUSER                  = "Auto Pbook  User";

        public static final String ITEM_AUTO_PROVISION_MODE             = "Auto Provision Mode";
    }
}
