/*
 * Defines the fixed item names and codes for the phone feature configuration module, with one
 * static nested class per submodule. Each nested class pairs a SUBMODULE_ label with ITEM_ strings
 * that name the entries of that submodule. Some nested classes also add int codes or a count. The
 * Ldap and Xml item names carry a %d slot, so each needs formatting with an index before it names
 * a single entry. Every member is a compile-time constant, so callers compile the values into
 * their own code, and nothing has to be called in any order.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

/**
 * PhoneFeatureConfig  constants
 */
public final class FvlPhoneFeatureConfigConstants extends FvlConfigPlatformConstants {
    // Config Module
    public static final String MODULE_PHONE_FEATURE                 = "<PHONE FEATURE MODULE>";

    /**
     * Logger tagged with this class's simple name. It is static, so it is built once, when the
     * class is initialised. Reading a compile-time String or int constant does not initialise the
     * class. Each nested class is also a separate class, so reading Global.ITEM_LDAP_SEARCH alone
     * never creates this logger.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlPhoneFeatureConfigConstants.class.getSimpleName(), 6);

    /**
     * General phone items. ITEM_CALLER_DISPLAY_T ("Caller Display T") and ITEM_CALLER_DISPLAY_TYPE
     * ("P1 Caller Display T") are different strings, so they name two separate items, not one item
     * under two names. The caller display codes run 0 to 3 with no gaps: name priority 0, number
     * only 1, alternate 2, scrolling 3.
     */
    public static final class Global {
        // Sub Module
        public static final String SUBMODULE_GLOBAL                 = "--Global--         :";

        // Sub Module Item
        public static final String ITEM_LDAP_SEARCH                 = "LDAP Search";
        public static final String ITEM_SIP_NUMBER_PLAN             = "SIP Number Plan";
        public static final String ITEM_EMERGENCY_CALL              = "Emergency Call";
        public static final String ITEM_CALLER_DISPLAY_T            = "Caller Display T";
        public static final String ITEM_ENABLE_RECV_SMS             = "Enable Recv SMS";
        public static final String ITEM_ENABLE_CALL_HISTORY         = "Enable Call History";
        public static final String ITEM_ENABLE_KEYLOCK              = "Enable KeyLock";
        public static final String ITEM_KEYLOCK_PASSWORD            = "KeyLock Password";
        public static final String ITEM_FAST_KEYLOCK_CODE           = "Fast Keylock Code";
        public static final String ITEM_MENU_PASSWORD               = "Menu Password";
        public static final String ITEM_CALLER_DISPLAY_TYPE         = "P1 Caller Display T";
        public static final String ITEM_PUSH_XML_IP                 = "Push XML IP";

        // Caller Display Type
        public static final int CALLER_DISPLAY_NAME_PRIORITY        = 0;
        public static final int CALLER_DISPLAY_NUMBER_ONLY          = 1;
        public static final int CALLER_DISPLAY_ALTERNATE            = 2;
        public static final int CALLER_DISPLAY_SCROLLING            = 3;
    }

    /**
     * Language, backlight, LCD and LED items. The string value is the item name, so changing the
     * Java identifier is harmless, but changing the text, such as "LCD Constrast", gives a
     * different name. Callers compiled against the old value keep it until they are recompiled.
     */
    public static final class DisplayInput {
        // Sub Module
        public static final String SUBMODULE_DISPLAY_INPUT          = "--Display Input--  :";

        // Sub Module Item
        public static final String ITEM_DEFAULT_LANGUAGE            = "Default Language";
        public static final String ITEM_BACKLIGHT_OFF_TIME          = "Backlight Off Time";
        public static final String ITEM_ENABLE_GREETINGS            = "Enable Greetings";
        public static final String ITEM_LCD_TITLE                   = "LCD Title";
        public static final String ITEM_LCD_CONSTRAST               = "LCD Constrast";
        public static final String ITEM_LCD_LUMINANCE               = "LCD Luminance";
        public static final String ITEM_PHONE_MODEL                 = "Phone Model";
        public static final String ITEM_ENABLE_POWER_LED            = "Enable Power LED";
        public static final String ITEM_MISSED_CALL_LED             = "Missed Call LED";
        public static final String ITEM_DISABLE_CHN_IME             = "Disable CHN IME";
    }

    /**
     * Ring, volume and tone items. The label is padded with three spaces to 20 characters, the
     * same width as the Global and DisplayInput labels.
     */
    public static final class VoiceVolume {
        // Sub Module
        public static final String SUBMODULE_VOICE_VOLUME           = "--Voice Volume--   :";

        // Sub Module Item
        public static final String ITEM_RING_TYPE                   = "Ring Type";
        public static final String ITEM_HEADSET_VOL                 = "Headset Vol";
        public static final String ITEM_HANDFREE_VOL                = "HandFree Vol";
        public static final String ITEM_RINGTONE_VOL                = "RingTone Vol";
        public static final String ITEM_HEADSET_RING_VOL            = "Headset Ring Vol";
        public static final String ITEM_GENERAL_MIC_VOL             = "General Mic Vol";
        public static final String ITEM_GENERAL_SPK_VOL             = "General Spk Vol";
        public static final String ITEM_SIGNAL_STANDARD             = "Signal Standard";
        public static final String ITEM_SELECT_YOUR_TONE            = "Select Your Tone";
    }

    /**
     * Clock, date format, time zone, SNTP and daylight saving items.
     */
    public static final class DateTime {
        // Sub Module
        public static final String SUBMODULE_DATE_TIME                  = "--DateTime Config--:";

        // Sub Module Item
        public static final String ITEM_TIME_DISPLAY_STYLE              = "Time Display Style";
        public static final String ITEM_ENABLE_SNTP                     = "Enable SNTP";
        public static final String ITEM_MANUALLY_SET_DATE               = "Manually Set Date";
        public static final String ITEM_MANUALLY_SET_TIME               = "Manually Set Time";
        public static final String ITEM_DHCP_AUTO_TIME                  = "DHCP Auto Time";
        public static final String ITEM_TIME_ZONE                       = "Time Zone";
        public static final String ITEM_TIME_ZONE_NAME                  = "Time Zone Name";
        public static final String ITEM_ENABLE_DST                      = "Enable DST";
        public static final String ITEM_DATE_SEPARATOR                  = "Date Separator";
        public static final String ITEM_SNTP_SERVER                     = "SNTP Server";
        public static final String ITEM_DATE_DISPLAY_STYLE              = "Date Display Style";
        public static final String ITEM_ENABLE_TIME_DISPLAY             = "Enable TimeDisplay";
        public static final String ITEM_SNTP_TIMEOUT                    = "SNTP Timeout";
        public static final String ITEM_DST_MIN_OFFSET                  = "DST Min Offset";

        /**
         * Daylight saving start is split into five items (hour, minute, month, weekday and week),
         * and the end mirrors them. A full start-and-end rule therefore spans ten separate items,
         * not one combined value.
         */
        public static final String ITEM_DST_START_HOUR                  = "DST Start Hour";
        public static final String ITEM_DST_START_MIN                   = "DST Start Min";
        public static final String ITEM_DST_START_MON                   = "DST Start Mon";
        public static final String ITEM_DST_START_WDAY                  = "DST Start Wday";
        public static final String ITEM_DST_START_WEEK                  = "DST Start Week";
        public static final String ITEM_DST_END_HOUR                    = "DST End Hour";
        public static final String ITEM_DST_END_MIN                     = "DST End Min";
        public static final String ITEM_DST_END_MON                     = "DST End Mon";
        public static final String ITEM_DST_END_WDAY                    = "DST End Wday";
        public static final String ITEM_DST_END_WEEK                    = "DST End Week";

        /**
         * The second SNTP server has its own item, apart from ITEM_SNTP_SERVER.
         */
        public static final String ITEM_SECOND_SNTP_SERVER              = "Second SNTP Server";
    }

    /**
     * Screen timeout, sleep and active-period items. Its label, "--ScreenSaver Config-- :", is 24
     * characters, while most other labels in this class are 20.
     */
    public static final class SreenSaver {
        // Sub Module
        public static final String SUBMODULE_SCREENSAVER             = "--ScreenSaver Config-- :";

        // Sub Module Item
        public static final String ITEM_SCREEN_TIMEOUT               = "Screen Timeout";
        public static final String ITEM_SLEEP_TIMEOUT                = "Sleep Timeout";
        public static final String ITEM_SCREENSAVER_TYPE             = "Screen Saver Type";
        public static final String ITEM_SCREENSAVER_APP              = "Screen Saver App";
        public static final String ITEM_ENABLE_ACTIVEPERIOD         = "Enable ActivePeriod";
        /**
         * Two active periods, each set by a start item and an end-time item. The start names end
         * in "Start" and the end names end in "End Time", so the item text is not the same shape
         * for both ends.
         */
        public static final String ITEM_PEROID_ONE_START             = "Period One Start";
        public static final String ITEM_PREOID_ONE_END_TIME          = "Period One End Time";
        public static final String ITEM_PEROID_TWO_START             = "Period Two Start";
        public static final String ITEM_PREOID_TWO_END_TIME          = "Period Two End Time";
        public static final String ITEM_SLEEP_AFTER_ACTIVE           = "Sleep After Active";
    }

    /**
     * Softkey mode, per-state softkey items, and click and long-press items.
     */
    public static final class Softkey {
        // Sub Module
        public static final String SUBMODULE_SOFTKEY                = "--Softkey Config-- :";

        // Sub Module Item
        public static final String ITEM_SOFTKEY_MODE                = "Softkey Mode";
        public static final String ITEM_DESKTOP_SOFTKEY             = "Desktop Softkey";
        public static final String ITEM_DIALERPRE_SOFTKEY           = "DialerPre Softkey";
        public static final String ITEM_DIALERCALL_SOFTKEY          = "DialerCall Softkey";
        public static final String ITEM_DIALERXFER_SOFTKEY          = "DialerXfer Softkey";
        public static final String ITEM_DIALERCFWD_SOFTKEY          = "DialerCfwd Softkey";
        public static final String ITEM_ALERTING_SOFTKEY            = "Alerting Softkey";
        public static final String ITEM_XALERTING_SOFTKEY           = "XAlerting Softkey";
        public static final String ITEM_RINGING_SOFTKEY             = "Ringing Softkey";
        public static final String ITEM_WAITING_SOFTKEY             = "Waiting Softkey";
        public static final String ITEM_TALKING_SOFTKEY             = "Talking Softkey";
        public static final String ITEM_CONFERENCE_SOFTKEY          = "Conference Softkey";
        public static final String ITEM_ENDING_SOFTKEY              = "Ending Softkey";
        /**
         * "Desktop Click", "Call    Click" and "Dailer  Click" are each 13 characters, with the
         * shorter first words padded by spaces. Those spaces are part of the name, so trimming or
         * collapsing them gives a different string.
         */
        public static final String ITEM_DESKTOP_CLICK               = "Desktop Click";
        public static final String ITEM_CALL_CLICK                  = "Call    Click";
        public static final String ITEM_DIALER_CLICK                = "Dailer  Click";
        public static final String ITEM_DESKTOP_LONGPRESS           = "Desktop Long Press";
    }

    /**
     * Agent username, password, number, SIP line, status and status reason items. The label is 20
     * characters, with no space before the colon.
     */
    public static final class BroadsoftAgent {
        // Sub Module
        public static final String SUBMODULE_BROADSOFT_AGENT        = "--BWF AgentConfig--:";

        // Sub Module Item
        public static final String ITEM_AGENT_USERNAME              = "Agent Username";
        public static final String ITEM_AGENT_PASSWORD              = "Agent Password";
        public static final String ITEM_AGENT_NUMBER                = "Agent Number";
        public static final String ITEM_AGENT_SIPLINE               = "Agent Sipline";
        public static final String ITEM_AGENT_STATUS                = "Agent Status";
        public static final String ITEM_AGENT_STATUS_REASON         = "Agent Status Reason";
    }

    /**
     * Uses the same five item strings as BroadsoftDirectory, so
     * BroadsoftCalllogs.ITEM_BROADSOFT_URL.equals(BroadsoftDirectory.ITEM_BROADSOFT_URL) is true.
     * Only the submodule label tells the two sets apart.
     */
    public static final class BroadsoftCalllogs {
        // Sub Module
        public static final String SUBMODULE_BROADSOFT_CALLLOGS     = "--BW Calllogs--    :";

        // Sub Module Item
        public static final String ITEM_BROADSOFT_URL               = "URL";
        public static final String ITEM_BROADSOFT_USERNAME          = "Username";
        public static final String ITEM_BROADSOFT_PASSWORD          = "Password";
        public static final String ITEM_BROADSOFT_SIPLINE           = "SipLine";
        public static final String ITEM_BROADSOFT_TITLE             = "Title";
    }

    /**
     * The label "--BW Directory--    :" is 21 characters, one more than the Calllogs label,
     * because both have four spaces before the colon.
     */
    public static final class BroadsoftDirectory {
        // Sub Module
        public static final String SUBMODULE_BROADSOFT_DIRECTORY    = "--BW Directory--    :";

        // Sub Module Item
        public static final String ITEM_BROADSOFT_URL               = "URL";
        public static final String ITEM_BROADSOFT_USERNAME          = "Username";
        public static final String ITEM_BROADSOFT_PASSWORD          = "Password";
        public static final String ITEM_BROADSOFT_SIPLINE           = "SipLine";
        public static final String ITEM_BROADSOFT_TITLE             = "Title";
    }

    /**
     * Per-directory LDAP items. Each name holds a java.util.Formatter %d slot that takes one
     * integer. For example, String.format(ITEM_LDAP_SERVER, 2) gives "LDAP2 Server". Used without
     * formatting, the text keeps the literal %d.
     */
    public static final class Ldap {
        // Sub Module
        public static final String SUBMODULE_LDAP = "--LDAP Config--    :";

        // Sub Module Item
        public static final String ITEM_LDAP_BASE               = "LDAP%d Base";
        public static final String ITEM_LDAP_SERVER             = "LDAP%d Server";
        public static final String ITEM_LDAP_USER_NAME          = "LDAP%d Username";
        public static final String ITEM_LDAP_PASSWORD           = "LDAP%d Password";
        public static final String ITEM_LDAP_VERSION            = "LDAP%d Version";
        public static final String ITEM_LDAP_AUTHENTICATE       = "LDAP%d Authenticate";
        public static final String ITEM_LDAP_ANONYMOUS          = "LDAP%d Anonymous";
        public static final String ITEM_LDAP_DISPLAY_NAME       = "LDAP%d Displayname";
        public static final String ITEM_LDAP_TEL_ATTR           = "LDAP%d Tel Attr";
        public static final String ITEM_LDAP_MOBILE_ATTR        = "LDAP%d Mobile Attr";
        public static final String ITEM_LDAP_OTHER_ATTR         = "LDAP%d Other Attr";
        public static final String ITEM_LDAP_ENABLE_SEARCH      = "LDAP%d Enable Search";
        public static final String ITEM_LDAP_SIPLINE            = "LDAP%d Calling Line";
        public static final String ITEM_LDAP_TITLE              = "LDAP%d Title";
        /**
         * Here "port" is lower case, unlike the other items, so formatting with 1 gives "LDAP1
         * port", not "LDAP1 Port".
         */
        public static final String ITEM_LDAP_PORT               = "LDAP%d port";
        public static final String ITEM_LDAP_USE_SSL            = "LDAP%d Use SSL";

        /**
         * The authentication codes run 0, 1, 2 with no gaps.
         */
        public static final int LDAP_AUTH_TYPE_NONE         = 0;
        public static final int LDAP_AUTH_TYPE_SIMPLE       = 1;
        public static final int LDAP_AUTH_TYPE_DIGEST_MD5   = 2;

        /**
         * MAX equals the highest code, DIGEST_MD5, so the codes form the inclusive range 0 through
         * 2, three values in all. A new type above 2 would leave this value behind unless it is
         * raised as well.
         */
        public static final int LDAP_AUTH_TYPE_MAX          = 2;

        /**
         * The number of indexed LDAP entries defined here, 4.
         */
        public static final int LDAP_COUNT = 4;
    }

    /**
     * XML phonebook items with the same %d slot. For example, String.format(ITEM_XML_ADDRESS, 3)
     * gives "XML-PBook3 Addr".
     */
    public static final class Xml {
        // Sub Module
        public static final String SUBMODULE_XML                = "--Xml PhoneBook--  :";

        // Sub Module Item
        public static final String ITEM_XML_NAME                = "XML-PBook%d Name";
        public static final String ITEM_XML_ADDRESS             = "XML-PBook%d Addr";
        public static final String ITEM_XML_AUTH                = "XML-PBook%d Auth";
        public static final String ITEM_XML_PASSWORD            = "XML-PBook%d PassWd";
        public static final String ITEM_XML_SIPLINE             = "XML-PBook%d Sipline";
        public static final String ITEM_XML_POLICY              = "XML-PBook%d Policy";
        public static final String ITEM_XML_PHONEBOOK_GROUPS    = "XML-PBook%d Phonebook Groups";
        public static final String ITEM_XML_USER_NAME           = "XML-PBook%d UserName";

        /**
         * Equal to LDAP_COUNT at 4, but it is a separate constant, so either can change without
         * the other.
         */
        public static final int XML_COUNT = 4;
    }
}
