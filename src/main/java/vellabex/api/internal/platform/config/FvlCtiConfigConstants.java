/*
 * Holds the key strings for the CTI configuration module: MODULE_CTI names the module, and the
 * nested Global class names the global submodule and the URL items under it. These strings are the
 * parts that the inherited getKey and getFormatItem helpers combine, so their exact text decides
 * which stored settings are found. Most items pair a phone event (mute, hook state, registration,
 * busy/idle, DND, forwarding, hold, call state, firmware, IP change, messages, audio device) with
 * the URL setting for that event.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public final class FvlCtiConfigConstants extends FvlConfigPlatformConstants
        {
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlCtiConfigConstants.class.getSimpleName(),
            6);
    /**
     * Used as the module part of a key; since getKey joins with "_", module, submodule and item
     * strings must not contain an underscore, or parseKey and getModule would split them at the
     * wrong place.
     */
    public static final String MODULE_CTI = "<CTI CONFIG MODULE>";

    public static final class Global
    {
        /**
         * Reuses GLOBAL, which is already padded to the 20-character form that getFormatItem gives
         * items.
         */
        public final static String SUBMODULE_GLOBAL         = GLOBAL;
        /**
         * Item text is matched literally, so spelling, case and spacing must stay as written; none
         * of these items is longer than 19 characters, so getFormatItem pads each of them to the
         * same colon column.
         */
        public final static String ITEM_START_REBOOT_URL    = "Start Reboot Url";
        public final static String ITEM_BOOT_COMPLETE_URL   = "Boot Completed Url";

        public final static String ITEM_MUTE_ON_URL         = "Mute On Url";
        public final static String ITEM_MUTE_OFF_URL        = "Mute Off Url";

        public final static String ITEM_OFF_HOOK_URL        = "Offhook Url";
        public final static String ITEM_ON_HOOK_URL         = "Onhook Uri";

        /**
         * Registration has three separate items for the successful, unregistered and failed
         * outcomes.
         */
        public final static String ITEM_LINE_REGTER_OK_URL      = "Reg On Url";
        public final static String ITEM_LINE_UNREGISTER_URL     = "Reg Off Url";
        public final static String ITEM_LINE_REGISTER_FAILED_URL= "Reg Failed Url";

        public final static String ITEM_BUSY_TO_IDLE        = "Busy to Idle Url";
        public final static String ITEM_IDLE_TO_BUSY        = "Idle to Busy Url";

        public final static String ITEM_DND_ON_URL          = "DND On Url";
        public final static String ITEM_DND_OFF_URL         = "DND Off Url";

        /**
         * Forwarding has an on and an off URL for each of the busy, no-answer and always cases.
         */
        public final static String ITEM_BUSY_FWD_ON_URL     = "Busy FWD On Url";
        public final static String ITEM_BUSY_FWD_OFF_URL    = "Busy FWD Off Url";
        public final static String ITEM_NO_ANSWER_FWD_OFF_URL
                                                            = "No Ans FWD Off Url";
        public final static String ITEM_NO_ANSWER_FWD_ON_URL
                                                            = "No Ans FWD On Url";
        public final static String ITEM_ALWAYS_FWD_ON_URL   = "Always FWD On Url";
        public final static String ITEM_ALWAYS_FWD_OFF_URL  = "Always FWD Off Url";

        public final static String ITEM_CALL_HOLD_ON_URL    = "Hold On Url";
        public final static String ITEM_CALL_HOLD_OFF_URL   = "Hold Off Url";
        public final static String ITEM_CALL_HELD_ON_URL    = "Held On Url";
        public final static String ITEM_CALL_HELD_OFF_URL   = "Held Off Url";
        public final static String ITEM_CALL_MUTE_ON_URL    = "Mute On Call Url";
        public final static String ITEM_CALL_MUTE_OFF_URL   = "Mute Off Call Url";
        public final static String ITEM_CALL_RECORD_ON_URL  = "Record On Call Url";
        public final static String ITEM_CALL_RECORD_OFF_URL = "Record Off Call Url";

        public final static String ITEM_CALL_INCOMING_URL   = "Incmoing Call Url";
        public final static String ITEM_CALL_OUTGOING_URL   = "Outgoing Call Url";
        public final static String ITEM_CALL_END_URL        = "Call Stop Url";
        public final static String ITEM_CALL_TALKING_URL    = "Call Active Url";

        public final static String ITEM_CALL_TRANSFER_URL   = "Transfer Url";
        public final static String ITEM_CALL_ATRANSFER_URL  = "A Transfer Url";
        public final static String ITEM_CALL_BTRANSFER_URL  = "B Transfer Url";

        public final static String ITEM_NEW_FIRMWARE_URL          = "New Firmware Url";
        public final static String ITEM_UPGRADING_FIRMWARE_URL    = "Update Firmware Url";
        public final static String ITEM_UPGRADING_URL             = "Update Cfg Url";

        public final static String ITEM_PHONE_STATE_IDLE_URL      = "PhoneState Idle Url";
        public final static String ITEM_PHONE_STATE_RINGING_URL   = "PhoneState Ringing";
        public final static String ITEM_PHONE_STATE_TALKING_URL   = "PhoneState Talking";

        public final static String ITEM_IP_CHANGED_URL            = "IP Change Url";
        public final static String ITEM_NEW_MWI_URL               = "New MWI Url";
        public final static String ITEM_NEW_SMS_URL               = "New SMS Url";

        public final static String ITEM_NEW_MISSED_CALL_URL       = "New Missed call Url";
        public final static String ITEM_NEW_CONFIG_URL            = "New Config Url";

        /**
         * These three are not event URLs but general settings of the module kept in the same
         * Global submodule.
         */
        public final static String ITEM_ACTIVE_URI_IP             = "Active Uri IP";
        public final static String ITEM_ENABLED_ACTIVE_URI        = "Enabled Active Uri";
        public final static String ITEM_ENABLED_ACTION_URL        = "Enabled Action Url";

        /**
         * Unlike most items here, this label does not end in "Url", though it sits with the event
         * URLs.
         */
        public final static String ITEM_AUDIO_DEV_MODE_CHANGED_URL= "Audio Dev Changed";

    }

}
