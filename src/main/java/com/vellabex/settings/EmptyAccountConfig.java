/*
 * Resets one SIP line's settings in the config manager to blank or default values. Registration,
 * forwarding, DND, subscription, rport and encryption are switched off, and text fields such as
 * server address, users, password, forward numbers and keys become empty. Numeric settings get the
 * constants below. Every write uses the same line index, and all of them are committed by the
 * single applyAndSave call at the end.
 */
package com.vellabex.settings;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

public class EmptyAccountConfig {
    /**
     * Single shared instance, created on the first getInstance call. It holds no state and only
     * groups the reset.
     */
    private static EmptyAccountConfig sInstance;

    /**
     * 5060 is the well-known default SIP port. The signal port below is set to the same literal
     * rather than to this constant.
     */
    private static final int DEFAULT_SERVER_PORT = 5060;
    private static final int SIP_TRANSPORT = 0;
    private static final int KEY_SIP_REGISTER_TTL = 3600;
    private static final int NAT_UDPUPDATE = 2;
    private static final int KEEP_ALIVE_INTERVAL = 60; // Default 60
    private static final int NO_ANSWER_TIME = 60;
    private static final int DTMF_MODE = 3;
    private static final int SUB_EXPIRE = 3600;

    public static EmptyAccountConfig getInstance() {
        if (sInstance == null) {
            sInstance = new EmptyAccountConfig();
        }
        return sInstance;
    }

    /**
     * The line index is passed to every per-line key unchanged and is not checked against the
     * number of supported lines.
     */
    public void emptyConfig(int line) {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_REGISTRATION, line, false);
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS, line, "");
        cm.setInt(FvlConfig.Sip.Line.KEY_SIP_SERVER_PORT, line, DEFAULT_SERVER_PORT);
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_AUTHENTICATION_USER, line, "");
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_AUTHENTICATION_PASSWORD, line, "");
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_USER, line, "");
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_DISPLAY_NAME, line, "");

        cm.setString(FvlConfig.Sip.Line.KEY_SIP_LOCAL_DOMAIN, line, "");

        cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, line, false);

        cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD, line, false);
        cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD, line, false);
        cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_FWD, line, false);

        cm.setInt(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_TIME, line, NO_ANSWER_TIME);
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD_NUM, line, "");
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD_NUM, line, "");
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_FWD_NUM, line, "");

        cm.setInt(FvlConfig.Sip.Line.KEY_SIP_REGISTER_TTL, line, KEY_SIP_REGISTER_TTL);
        cm.setInt(FvlConfig.Sip.Line.KEY_SIP_KEEP_ALIVE_TYPE, line, NAT_UDPUPDATE);
        cm.setInt(FvlConfig.Sip.Line.KEY_SIP_KEEP_ALIVE_INTERVAL, line, KEEP_ALIVE_INTERVAL);
        cm.setInt(FvlConfig.Sip.Line.KEY_SIP_SIGNAL_PORT, line, 5060);
        cm.setInt(FvlConfig.Sip.Line.KEY_SIP_TRANSPORT, line, SIP_TRANSPORT);
        cm.setInt(FvlConfig.Sip.Line.KEY_SIP_DTMF_MODE, line, DTMF_MODE);
        cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_RPORT, line, false);

        cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_SUBSCRIBE, line, false);
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_MWI_NUMBER, line, "");
        cm.setInt(FvlConfig.Sip.Line.KEY_SIP_SUB_EXPIRE, line, SUB_EXPIRE);

        // Security Settings
        cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_SIGNAL_ENCRYPTION, line, false);
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_SIGNAL_ENCRYPTION_KEY, line, "");
        cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_MEDIA_ENCRYPTION, line, false);
        cm.setString(FvlConfig.Sip.Line.KEY_SIP_MEDIA_ENCRYPTION_KEY, line, "");

        // Called last and only once, so the whole reset is applied and saved after every value has
        // been set.
        cm.applyAndSave();
    }
}
