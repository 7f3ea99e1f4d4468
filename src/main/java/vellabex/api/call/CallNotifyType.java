/*
 * Integer codes for call notifications, kept as plain int constants with no lookup or validation
 * of their own.
 */
package vellabex.api.call;

public class CallNotifyType {
    /**
     * Codes 1 to 4 name features that are banned or disabled, 5 to 14 report call and line
     * outcomes, and 15 to 21 report operation errors.
     */
    public static final int CALL_NOTIFY_NONE            = 0;                        // Default value
    public static final int CALL_BAN_OUTGOING           = 1;
    public static final int CALL_XFER_DISABLED          = 2;
    public static final int CALL_CONF_DISABLED          = 3;
    public static final int CALL_SEMI_XFER_DISABLED     = 4;

    public static final int CALL_XFER_FAILED            = 5;
    public static final int CALL_XFER_SUCCESS           = 6;
    public static final int CALL_PARK_FAILED            = 7;
    public static final int CALL_PARK_SUCCESS           = 8;
    public static final int CALL_FORWARDED              = 9;
    public static final int CALL_RETRIEVE               = 10;
    public static final int CALL_CONF_FAILED            = 11;
    public static final int CALL_UPDATE_FAILED          = 12;
    public static final int CALL_ALERTING_WAIT          = 13;
    public static final int LINE_UNAVAILABLE            = 14;

    /**
     * INFORM_ERROR_NONE is 18 within the error block, not 0; CALL_NOTIFY_NONE is the zero value.
     */
    public static final int INFORM_INVALID_CHAN         = 15;       // Invalid channel
    public static final int INFORM_OP_CANNOT_PROCESS    = 16;       // Operation cannot be processed
    public static final int INFORM_INTERNAL_ERROR       = 17;       // Unexpected internal error
    public static final int INFORM_ERROR_NONE           = 18;       // Error not found
    public static final int INFORM_UP_TO_MAX_CALL       = 19;       // Up to the max call allowed
    public static final int INFORM_NO_ENOUGHT_MEMORY    = 20;       // No enough memory
    public static final int INFORM_INVALID_NUMINFO      = 21;       // Invalid number information

    /**
     * The jump to 1000 keeps these two codes apart from the contiguous 0 to 21 range, so that
     * range can grow up to 999 without a clash.
     */
    public static final int CALL_XFERRED                = 1000;
    public static final int CALL_FAILED                 = 1001;

}
