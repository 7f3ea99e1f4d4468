/*
 * Holds the key strings and numeric codes for the SIP part of the configuration, grouped under one
 * module label. Global holds item names that are used exactly as written. SipLineList holds
 * per-line item names whose %d placeholder is filled with a line number through String.format. It
 * also holds integer codes for option values such as transport, DTMF mode, keep-alive, caller-id
 * source and SRTP tag. Everything is static, with no instance state; all members are final except
 * the logger, and the one method is a static range check on caller-id codes.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public final class FvlSipConfigConstants extends FvlConfigPlatformConstants {

    static private FvlLogger logger = FvlLogger.getLogger(FvlConfigPlatformConstants.class
            .getSimpleName(), 6);

    /**
     * Module label for the SIP section. The submodule labels in the nested classes are padded with
     * spaces to a shared width of 20 characters ending in a colon: "--Global--" is 10 characters,
     * followed by nine spaces and ":", and "--SIP Line List--" is 17 characters, followed by two
     * spaces and ":".
     */
    public final static String MODULE_SIP = "<SIP CONFIG MODULE>";

    /**
     *
     * Constants for SIP Global Configuration
     *
     *
     */
    public final static class Global {

        /*
         * Constants for Item values
         */
        public final static String SUBMODULE_GLOBAL = "--Global--         :";
        /**
         * Global item names have no placeholder and are used as they stand, unlike the per-line
         * names in SipLineList, which need a line number formatted in.
         */
        public final static String ITEM_SIP_STUN_PORT = "STUN Port";

        /**
         * The two spaces after "SIP" are part of the key text, as in ITEM_SIP_PORT; trimming them
         * or collapsing them to one space produces a different string.
         */
        public final static String ITEM_SIP_DIFFSERV = "SIP  Differv";

        public final static String ITEM_SIP_STUN_ADDRESS = "STUN Server";
        public final static String ITEM_SIP_PORT = "SIP  Port";

        public final static String ITEM_SIP_REGISTER_RETRY_TIME = "Reg Retry Time";

        public final static String ITEM_SIP_REGISTER_FAIL_INTERVAL = "Reg Fail Interval";

        public final static String ITEM_SIP_WAIT_STUN_TIME = "SIP Wait Stun Time";

        public final static String ITEM_EXTERN_NAT_ADDRESS = "Extern NAT Addrs";

        public final static String ITEM_EXTERN_ADDRESS = "Extern Address";

        public final static String ITEM_STRICT_BRANCH_PREFIX = "Strict BranchPrefix";

        public final static String ITEM_ENABLE_RFC4475 = "Enable RFC4475";

        public final static String ITEM_ENABLE_SIP_PASSWORD_ENCRYPTION ="SIP Pswd Encryption";

        /**
         * From here on the modifiers are written "static final" instead of "final static"; Java
         * treats both orders the same.
         */
        public static final String ITEM_STRICT_UA_MATCH = "Strict UA Match";

        public static final String ITEM_VIDEO_MUTE_ATTRIBUTE = "Video Mute Attr";

        public static final String ITEM_ENABLE_GROUP_BACKUP = "Enable Group Backup";

        public static final String ITEM_STUN_EFFECT_TIME = "STUN Refresh Time";
    }

    /**
     *
     * Constants for SipLineList
     *
     *
     */
    public final static class SipLineList {

        /*
         * Constants for Item values
         */
        public final static String SUBMODULE_SIP_LINE = "--SIP Line List--  :";
        /**
         * Every per-line name carries a %d placeholder, so String.format(ITEM_SIP_USE_STUN, 1)
         * gives "SIP1 NAT Type". Using the constant without formatting leaves the literal "%d" in
         * the key. The key text here ("NAT Type") differs from the constant name, and the key text
         * is what the format call produces.
         */
        public final static String ITEM_SIP_USE_STUN = "SIP%d NAT Type";
        public final static String ITEM_SIP_SIGNAL_PORT = "SIP%d Signal Port";
        public final static String ITEM_SIP_FAILBACK_ENC = "SIP%d Enable Failback";
        public final static String ITEM_SIP_LONG_CONTACT = "SIP%d Long Contact";
        public final static String ITEM_SIP_REGISTER_ADDRESS = "SIP%d Register Addr";
        public final static String ITEM_SIP_REGISTER_PORT = "SIP%d Register Port";
        public final static String ITEM_SIP_REGISTER_USER = "SIP%d Register User";
        public final static String ITEM_SIP_REGISTER_PWD = "SIP%d Register Pwd";
        public final static String ITEM_SIP_PROXY_ADDRESS = "SIP%d Proxy Addr";
        public final static String ITEM_SIP_PROXY_PORT = "SIP%d Proxy Port";
        public final static String ITEM_SIP_BAKPROXY_ADDR = "SIP%d BakProxy Addr";
        public final static String ITEM_SIP_BAKPROXY_PORT = "SIP%d BakProxy Port";
        public final static String ITEM_SIP_REGISTER_TTL = "SIP%d Register TTL";
        public final static String ITEM_SIP_USER = "SIP%d Phone Number";
        public final static String ITEM_SIP_DISPLAY_NAME = "SIP%d Display Name";
        public final static String ITEM_SIP_USE_VPN = "SIP%d Use VPN";
        public final static String ITEM_SIP_REQ_WITH_PORT = "SIP%d Req With Port";
        public final static String ITEM_SIP_LOCAL_DOMAIN = "SIP%d Local Domain";
        public final static String ITEM_SIP_TRANSPORT = "SIP%d Transport";
        public final static String ITEM_SIP_DNS_MODE = "SIP%d DNS Mode";
        public final static String ITEM_SIP_DNS_SRV = "SIP%d DNS SRV";
        public final static String ITEM_SIP_REJECT_CODE = "SIP%d Reject Code";
        public final static String ITEM_SIP_BUSY_CODE = "SIP%d Busy Code";
        public final static String ITEM_SIP_DND_CODE = "SIP%d DND Code";
        public final static String ITEM_SIP_VIA_PORT = "SIP%d Via Port";
        public final static String ITEM_SIP_DTMF_MODE = "SIP%d DTMF Mode";
        public final static String ITEM_SIP_DTMF_SIPINFO_MODE = "SIP%d DTMF Info Mode";
        /**
         * The constant name speaks of a keep-alive type, but the key text reads "NAT UDPUpdate";
         * the formatted text is what identifies the item.
         */
        public final static String ITEM_SIP_KEEP_ALIVE_TYPE = "SIP%d NAT UDPUpdate";
        public final static String ITEM_SIP_KEEP_ALIVE_INTERVAL = "SIP%d UDPUpdate TTL";
        public final static String ITEM_SIP_USE_MIXER = "SIP%d Use Mixer";
        public final static String ITEM_SIP_USER_IS_PHONE = "SIP%d User Is Phone";
        public final static String ITEM_SIP_PRESENCE_MODE = "SIP%d Presence Mode";
        public final static String ITEM_SIP_USE_SRV_MIXER = "SIP%d Use SRV Mixer";
        public final static String ITEM_SIP_SRV_MIXER_URI = "SIP%d SRV Mixer Uri";
        /**
         * The key text is "Quota Name", which differs from ITEM_SIP_NAME_QUOTE ("Name Quote"), so
         * these two constants name two separate keys.
         */
        public final static String ITEM_SIP_QUOTE_NAME = "SIP%d Quota Name";
        public final static String ITEM_SIP_RFC_VER = "SIP%d RFC Ver";
        public final static String ITEM_SIP_ENABLE_RPORT = "SIP%d Enable Rport";
        public final static String ITEM_SIP_SUBSCRIBE = "SIP%d Subscribe";

        public final static String ITEM_SIP_AUTO_ANSWER = "SIP%d Auto Answer";
        public final static String ITEM_SIP_BLFLIST_URI = "SIP%d BLFList Uri";
        public final static String ITEM_SIP_ENABLE_BLFLIST = "SIP%d Enable BLFList";
        public final static String ITEM_SIP_DIRECT_CONTACT = "SIP%d Direct Contact";

        public final static String ITEM_SIP_SERVER_NAME = "SIP%d Sip Name";
        public final static String ITEM_SIP_SUB_EXPIRE = "SIP%d Sub Expire";
        public final static String ITEM_SIP_MIXER_URI = "SIP%d Mixer Uri";
        public final static String ITEM_SIP_STRICT_PROXY = "SIP%d Strict Proxy";
        public final static String ITEM_SIP_USE_TEL_CALL = "SIP%d Use Tel Call";
        public final static String ITEM_SIP_ENABLE_HOTLINE = "SIP%d Enable Hotline";
        public final static String ITEM_SIP_HOTLINE = "SIP%d Hotline";
        public final static String ITEM_SIP_ENABLE_XFERBACK = "SIP%d Enable XferBack";
        public final static String ITEM_SIP_XFERBACK_TIME = "SIP%d XferBack Time";

        public final static String ITEM_SIP_ALWAYS_FWD = "SIP%d Always FWD";
        public final static String ITEM_SIP_ALWAYS_FWD_NUM = "SIP%d Always FWD Num";
        public final static String ITEM_SIP_BUSY_FWD = "SIP%d Busy FWD";
        public final static String ITEM_SIP_BUSY_FWD_NUM = "SIP%d Busy FWD Num";
        public final static String ITEM_SIP_NO_ANSWER_FWD = "SIP%d No Answer FWD";
        public final static String ITEM_SIP_NOANSWER_FWD_NUM = "SIP%d NoAnswer FWD Num";

        public final static String ITEM_SIP_WARMLINE_TIME = "SIP%d WarmLine Time";
        public final static String ITEM_SIP_ENABLE_REGISTER = "SIP%d Enable Reg";
        public final static String ITEM_SIP_ENABLE_GRUU = "SIP%d Enable GRUU";
        public final static String ITEM_SIP_USE_USER_PHONE = "SIP%d Use user=phone";
        public final static String ITEM_SIP_VOICE_CODEC_MAP = "SIP%d VoiceCodecMap";
        public final static String ITEM_SIP_VIDEO_CODEC_MAP = "SIP%d VideoCodecMap";
        public final static String ITEM_SIP_CODEC_SETS = "SIP%d Codec Sets";
        public final static String ITEM_SIP_CALLER_ID_TYPE = "SIP%d Caller Id Type";
        public final static String ITEM_SIP_CALLPARK_NUM = "SIP%d CallPark Num";
        public final static String ITEM_SIP_RETRIEVE_NUM = "SIP%d Retrieve Num";
        public final static String ITEM_SIP_ENABLE_SCA = "SIP%d Enable SCA";
        public final static String ITEM_SIP_BLF_SERVER = "SIP%d BLF Server";
        public final static String ITEM_SIP_SUB_CALLPARK = "SIP%d Sub CallPark";
        public final static String ITEM_SIP_SUB_CC_STATUS = "SIP%d Sub CC Status";
        public final static String ITEM_SIP_PARK_MODE = "SIP%d Park Mode";
        /**
         * The trailing period belongs to the key, as it does in the Mwi No. and Help No. items
         * that follow.
         */
        public final static String ITEM_SIP_PARK_NO = "SIP%d Park No.";
        /**
         * This is a different key from ITEM_SIP_MWI_NUM ("MWI Num"): the case and the final word
         * both differ, so the two never produce the same string.
         */
        public final static String ITEM_SIP_MWI_NO = "SIP%d Mwi No.";
        public final static String ITEM_SIP_HELP_NO = "SIP%d Help No.";
        public final static String ITEM_SIP_CLICK_TO_TALK = "SIP%d Click to Talk";
        public final static String ITEM_SIP_HISTORY_INFO = "SIP%d History Info";
        public final static String ITEM_SIP_STRICT_RFC3311 = "SIP%d Strict RFC3311";
        public final static String ITEM_SIP_SYN_CLOCK_TIME = "SIP%d Syn Clock Time";

        public final static String ITEM_SIP_MSRPHELP_NUM = "SIP%d MSRPHelp Num";
        public final static String ITEM_SIP_ANC_ANABLE_SC = "SIP%d ANC Enable SC";
        public final static String ITEM_SIP_ANC_DISABLE_SC = "SIP%d ANC Disable SC";
        public final static String ITEM_SIP_ANSWER_AFTER = "SIP%d Answer After";
        public final static String ITEM_SIP_AUTO_TCP = "SIP%d Auto TCP";
        public final static String ITEM_SIP_BAN_ANONYMOUS = "SIP%d Ban Anonymous";
        public final static String ITEM_SIP_CFB_ENABLE_SC = "SIP%d CFB Enable SC";
        public final static String ITEM_SIP_CFB_DISABLE_SC = "SIP%d CFB Disable SC";
        public final static String ITEM_SIP_CFN_ENABLE_SC = "SIP%d CFN Enable SC";
        public final static String ITEM_SIP_CFN_DISABLE_SC = "SIP%d CFN Disable SC";
        public final static String ITEM_SIP_CFU_ENABLE_SC = "SIP%d CFU Enable SC";
        public final static String ITEM_SIP_CFU_DISABLE_SC = "SIP%d CFU Disable SC";
        public final static String ITEM_SIP_CLIR = "SIP%d CLIR";
        public final static String ITEM_SIP_DIAL_LINE_OFF = "SIP%d Dial Line Off";
        public final static String ITEM_SIP_DIAL_OFF_LINE = "SIP%d Dial Off Line";
        public final static String ITEM_SIP_DND_ENABLE_SC = "SIP%d DND Enable SC";
        public final static String ITEM_SIP_DND_DISABLE_SC = "SIP%d DND Disable SC";
        public final static String ITEM_SIP_ENABLE_DND = "SIP%d Enable DND";
        public final static String ITEM_SIP_ENABLE_KEEP_AUTH = "SIP%d Keep AUTH";
        public final static String ITEM_SIP_ENABLE_PREVIEW = "SIP%d Enable Preview";
        public final static String ITEM_SIP_FEATURE_SYNC = "SIP%d Feature Sync";
        public final static String ITEM_SIP_FWD_DELAY = "SIP%d Fwd Delay";
        public final static String ITEM_SIP_HOTELING_EVENT = "SIP%d Hoteling Event";
        public final static String ITEM_SIP_INACTIVE_HOLD = "SIP%d Inactive Hold";
        public final static String ITEM_SIP_JOIN_NUM = "SIP%d Join Num";
        public final static String ITEM_SIP_JOIN_NUMBER = "SIP%d Join Num";
        public final static String ITEM_SIP_MEDIA_ENC = "SIP%d Media Enc";
        public final static String ITEM_SIP_MEDIA_KEY = "SIP%d Media Key";
        public final static String ITEM_SIP_MISSEDCALLLOG = "SIP%d MissedCallLog";
        /**
         * The spacing differs from ITEM_SIP_MISSEDCALLLOG ("MissedCallLog"), so these are two
         * distinct keys.
         */
        public final static String ITEM_SIP_MISSED_CALL_LOG = "SIP%d Missed Call Log";
        public final static String ITEM_SIP_MOH_SERVER = "SIP%d Moh Server";
        public final static String ITEM_SIP_MWI_NUM = "SIP%d MWI Num";
        public final static String ITEM_SIP_NAME_QUOTE = "SIP%d Name Quote";
        public final static String ITEM_SIP_NO_ANSWER_TIME = "SIP%d NoAnswerTime";
        public final static String ITEM_SIP_PICKUP_NUM = "SIP%d Pickup Num";
        public final static String ITEM_SIP_PRACK = "SIP%d PRACK";
        public final static String ITEM_SIP_PREVIEW_MODE = "SIP%d Preview Mode";
        public final static String ITEM_SIP_PROXY_PWD = "SIP%d Proxy Pwd";
        public final static String ITEM_SIP_PROXY_USER = "SIP%d Proxy User";
        public final static String ITEM_SIP_RESPOND = "SIP%d Respond 182";
        public final static String ITEM_SIP_RING_TYPE = "SIP%d Ring Type";
        public final static String ITEM_SIP_SC_MODE = "SIP%d SC Mode";
        public final static String ITEM_SIP_SESSION_TIMER = "SIP%d Session Timer";
        public final static String ITEM_SIP_SESSION_TIMOUT = "SIP%d Session Timout";
        public final static String ITEM_SIP_SIGNAL_ENC = "SIP%d Signal Enc";
        public final static String ITEM_SIP_SIGNAL_KEY = "SIP%d Signal Key";
        public final static String ITEM_SIP_SINGLE_CODEC = "SIP%d Single Codec";
        public final static String ITEM_SIP_SRTP_AUTH_TAG = "SIP%d SRTP Auth-Tag";
        public final static String ITEM_SIP_SVCCODE_MODE = "SIP%d SvcCode Mode";
        public final static String ITEM_SIP_UPDATE_REG_EXPIRE = "SIP%d Update Reg Expire";
        public final static String ITEM_SIP_URI_ESCAPED = "SIP%d Uri Escaped";
        public final static String ITEM_SIP_URL_CONVERT = "SIP%d Url Convert";
        public final static String ITEM_SIP_USER_AGENT = "SIP%d User Agent";
        /**
         * The SvcCode items below are keys separate from the *_ENABLE_SC and *_DISABLE_SC items
         * above. For CFU, for example, both "SIP%d CFU Enable SC" and "SIP%d CFUOn SvcCode" exist
         * as different strings.
         */
        public final static String ITEM_SIP_CFUON_SVCCODE = "SIP%d CFUOn SvcCode";
        public final static String ITEM_SIP_CFBON_SVCCODE = "SIP%d CFBOn SvcCode";
        public final static String ITEM_SIP_CFNON_SVCCODE = "SIP%d CFNOn SvcCode";
        public final static String ITEM_SIP_CFUOFF_SVCCODE = "SIP%d CFUOff SvcCode";
        public final static String ITEM_SIP_CFBOFF_SVCCODE = "SIP%d CFBOff SvcCode";
        public final static String ITEM_SIP_CFNOFF_SVCCODE = "SIP%d CFNOff SvcCode";
        public final static String ITEM_SIP_DNDON_SVCCODE = "SIP%d DNDOn SvcCode";
        public final static String ITEM_SIP_DNDOFF_SVCCODE = "SIP%d DNDOff SvcCode";
        public final static String ITEM_SIP_ANCON_SVCCODE = "SIP%d ANCOn SvcCode";
        public final static String ITEM_SIP_ANCOFF_SVCCODE = "SIP%d ANCOff SvcCode";

        public final static String ITEM_SIP_SERVER_TYPE = "SIP%d Server Type";
        public final static String ITEM_SIP_PICKUP_NUMBER = "SIP%d Pickup Num";
        public final static String ITEM_SIP_XFER_EXPIRE = "SIP%d XFER Expire";

        /*
         * Constants for SIP Version
         */
        public final static int SIP_VERSION_RFC2543 = 0;
        public final static int SIP_VERSION_RFC3261 = 1;

        /*
         * Constants for STUN mode
         */
        public final static int SIP_LINE_USE_NONE_EXTERN = 0;
        /**
         * The three STUN mode codes 0, 1 and 2 are consecutive. No range check for them is defined
         * here, unlike the caller-id codes.
         */
        public final static int SIP_LINE_USE_STUN_IP = 1;
        public final static int SIP_LINE_USE_NAT_IP = 2;

        /*
         * Constants for SIP Server Type
         */
        // 通用服务器
        public final static int SIP_SERVER_TYPE_COMMON_SERVER = 0; // Sip_ServerType_Common
        // 网电通服务器
        public final static int SIP_SERVER_TYPE_NET2PHONE_SERVER = 1; // Sip_ServerType_Net2Phone
        // 晟机服务器
        public final static int SIP_SERVER_TYPE_SHENGJI_SERVER = 2; // Sip_ServerType_Shengji
        // COM Server
        public final static int SIP_SERVER_TYPE_CBC_SERVER = 3; // Sip_ServerType_Cbc
        // WalkerSun服务器
        public final static int SIP_SERVER_TYPE_WALKERSUN_SERVER = 4;// Sip_ServerType_WalkerSun
        /**
         * The server type codes run from 0 to 28 without gaps, each one higher than the one
         * before. This entry has no label comment above it.
         */
        public final static int SIP_SERVER_TYPE_GW_SERVER = 5;// Sip_ServerType_Gw
        // 宝泰尔服务器
        public final static int SIP_SERVER_TYPE_BOTE = 6;
        // 桐商服务器
        public final static int SIP_SERVER_TYPE_TONGSHANG = 7;
        // Qmaster服务器
        public final static int SIP_SERVER_TYPE_QMASTER = 8;
        // 高鸿第1类
        public final static int SIP_SERVER_TYPE_GAOHONG1 = 9;
        // 高鸿第2类
        public final static int SIP_SERVER_TYPE_GAOHONG2 = 10;
        // 高鸿第3类
        public final static int SIP_SERVER_TYPE_GAOHONG3 = 11;
        // 高鸿第4类
        public final static int SIP_SERVER_TYPE_GAOHONG4 = 12;
        // STEL.com 服务器
        public final static int SIP_SERVER_TYPE_STEL_COM = 13;
        // Nortel 服务器
        public final static int SIP_SERVER_TYPE_NORTEL_SERVER = 14;
        // ATCOM_SERVER
        public final static int SIP_SERVER_TYPE_ATCOM = 15;
        // HAHATOO_SERVER
        public final static int SIP_SERVER_TYPE_HAHATOO = 16;
        // MITEL_SERVER
        public final static int SIP_SERVER_TYPE_MITEL_SERVER = 17;
        // JIULIAN_SERVER
        public final static int SIP_SERVER_TYPE_JIULIAN_SERVER = 18;
        // AUWEI_SERVER
        public final static int SIP_SERVER_TYPE_AUWEI_SERVER = 19;
        // Xener IP PBX Server
        public final static int SIP_SERVER_TYPE_XENER_SSW = 20;
        // ATcom Sip Server2
        public final static int SIP_SERVER_TYPE_ATCOM_SIP_SERVER2 = 21;
        // MS RTP BU
        public final static int SIP_SERVER_TYPE_MS_RP_BU = 22;
        // Config Server
        public final static int SIP_SERVER_TYPE_CONFIG_SERVER = 23;
        // Fujitsu Server
        public final static int SIP_SERVER_TYPE_FUJITSU_SERVER = 24;
        // InterEdge Server
        public final static int SIP_SERVER_TYPE_INTEREDGE_SERVER = 25;
        // Huawei Softx3000 Server
        public final static int SIP_SERVER_TYPE_HUAWEI_SOFTX3000 = 26;
        // SIPSERVER_TYPE_CMIMS_SERVER
        public final static int SIP_SERVER_TYPE_CM_IMS = 27;
        // Broadsoft Server
        public final static int SIP_SERVER_TYPE_BROADSOFT_SERVER = 28;

        /*
         * Constants for SIP TRANSPORT TYPE
         */
        public final static int SIP_TRANSPORT_TYPE_UDP = 0; // Sip_Transport_UDP
        /**
         * The transport codes run from 0 to 3 in the order UDP, TCP, DTLS, TLS. Reordering or
         * inserting a code changes the number that later names stand for.
         */
        public final static int SIP_TRANSPORT_TYPE_TCP = 1; // Sip_Transport_TCP
        public final static int SIP_TRANSPORT_TYPE_DTLS = 2; // Sip_Transport_DTLS
        public final static int SIP_TRANSPORT_TYPE_TLS = 3; // Sip_Transport_TLS

        /*
         * Constants for DTMF export mode
         */
        public final static int SIP_DTMF_MODE_INBAND = 0; // inband
        public final static int SIP_DTMF_MODE_RELAY_RFC2833 = 1; // relay rfc2833
        public final static int SIP_DTMF_MODE_SIP_INFO = 2; // sip info
        /**
         * The four DTMF mode codes run from 0 to 3, with AUTO taking the next value after the
         * three commented modes.
         */
        public final static int SIP_DTMF_MODE_AUTO = 3;

        /*
         * Constants for DTMF sip info export mode
         */
        public final static int SIP_DTMF_INFO_MODE_DIGIT = 0; // digit mode
        public final static int SIP_DTMF_INFO_MODE_CHAR = 1; // char mode

        /*
         * Constants for Keep Alive Mode
         */
        public final static int SIP_KEEP_ALIVE_TYPE_DISABLED = 0; // none
        public final static int SIP_KEEP_ALIVE_TYPE_SIP_OPTION = 1; // sip option
        public final static int SIP_KEEP_ALIVE_TYPE_UDP = 2; // udp option

        /*
         * Constants for Caller Id Type
         */
        public final static String SIP_CALLER_ID_TYPE_INVALID_STRING = "Invalid";
        /**
         * Each display string pairs by name with an int code below, for example "PAI>From" with
         * SIP_CALLER_ID_TYPE_PAI_FROM = 2. The strings are declared in the same order as codes 0
         * to 5, but nothing in this class maps one to the other.
         */
        public final static String SIP_CALLER_ID_TYPE_FROM_STRING = "From";
        public final static String SIP_CALLER_ID_TYPE_PAI_FROM_STRING = "PAI>From";
        public final static String SIP_CALLER_ID_TYPE_RPID_FROM_STRING = "RPID>From";
        public final static String SIP_CALLER_ID_TYPE_PAI_RPIP_FROM_STRING = "PAI>RPID>From";
        public final static String SIP_CALLER_ID_TYPE_RPIP_PAI_FROM_STRING = "RPID>PAI>From";

        public final static int SIP_CALLER_ID_TYPE_INVALID = 0; // invalid
        public final static int SIP_CALLER_ID_TYPE_FROM = 1; // from
        public final static int SIP_CALLER_ID_TYPE_PAI_FROM = 2; // PAI>From
        public final static int SIP_CALLER_ID_TYPE_RPID_FROM = 3; // RPID>From
        public final static int SIP_CALLER_ID_TYPE_PAI_RPIP_FROM = 4; // PAI>RPID>From
        public final static int SIP_CALLER_ID_TYPE_RPIP_PAI_FROM = 5; // RPID>PAI>From
        /*
         * Constants for SRTP Auth-Tag
         */
        public final static int SRTP_AUTH_TAG_AES_80 = 0;// SRTP_AUTH_TAG_AES-80
        /**
         * The names use underscores where the tags have hyphens, because a hyphen cannot appear in
         * a Java identifier.
         */
        public final static int SRTP_AUTH_TAG_AES_32 = 1;// SRTP_AUTH_TAG_AES-32

        /**
         * Returns true only for codes 1 through 5 (FROM through RPIP_PAI_FROM) and false for 0 and
         * for anything outside that range. For example, 3 gives true, while 0, 6 and -1 give
         * false.
         */
        public static boolean isCallerIdTypeInvalid(int callIdType) {
            return callIdType > SIP_CALLER_ID_TYPE_INVALID
                    && callIdType <= SIP_CALLER_ID_TYPE_RPIP_PAI_FROM;
        }
    }
}
