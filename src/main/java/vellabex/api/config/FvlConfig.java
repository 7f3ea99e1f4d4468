/*
 * Defines the configuration key strings and coded option values for a phone's modules: MMI,
 * DSP/media, SIP, SIP hotspot, OTA, phone features and call features. Nested static holder classes
 * group them by module and then by submodule. Every key field is static final and is built by one
 * call to FvlConfigPlatformConstants.getKey with a module label, a padded submodule label and an
 * item text, so it is fixed once its holder initializes. Item texts that contain %d act as
 * templates for numbered entries such as SIP lines, MMI accounts, LDAP servers, phonebooks and
 * hotspot lines. Beside most keys sit int or String constants naming the values the setting takes.
 * Three static methods check such values; two of them hand the check to
 * FvlSipHotspotConfigConstants.
 */
package vellabex.api.config;

import vellabex.api.internal.platform.config.FvlConfigPlatformConstants;
import vellabex.api.internal.platform.config.FvlSipHotspotConfigConstants;
import vellabex.api.util.FvlLogger;

/**
 * Serves only as a namespace, since every member is static and callers reach keys by full path,
 * such as FvlConfig.Sip.Line.KEY_SIP_USER. The JVM initializes each nested holder on first access,
 * so the getKey calls inside, for example, OTA.Global run when one of its key fields is first
 * read. Reading a plain literal such as a SUBMODULE_ label is inlined as a compile-time constant
 * and does not start that initialization.
 */
public final class FvlConfig {
	
	private static FvlLogger logger = FvlLogger
			.getLogger(FvlConfig.class.getSimpleName(), 3);

	/**
	 * Defines the set of enable and disable.
	 */
	public static final int DISABLE = 0;
	/**
	 * DISABLE and ENABLE are the plain int pair 0 and 1 for on/off settings. Because they are ints
	 * and not booleans, a flag read as an int is compared directly, for example value ==
	 * FvlConfig.ENABLE for 1.
	 */
	public static final int ENABLE = 1;

	//MMI config
	public static final class Mmi {
		/**
		 * Mmi.Global and Mmi.Account both pass this module label as the first getKey argument.
		 * Editing this text therefore changes the inputs of all eleven MMI keys at once: eight in
		 * Global and three in Account.
		 */
		public static final String MODULE_MMI = "<MMI CONFIG MODULE>";
		
		/**
		 * Holds the MMI-wide network and access settings: telnet and web ports, server type,
		 * remote control, filter and telnet prompt. Each is one key under the shared Global
		 * submodule label.
		 */
		public static final class Global {
			/**
			 * Every submodule label in this class has the same width of 20 characters. Here
			 * "--Global--" is 10 characters, followed by 9 spaces and the colon. Because the label
			 * is passed unchanged to getKey, altering its padding changes the arguments of every
			 * key built from it.
			 */
			public final static String SUBMODULE_GLOBAL = "--Global--         :";
			/**
			 * Within this submodule only the third getKey argument, the item text, differs between
			 * keys, so it must stay unique here. It is passed exactly as written, with spaces and
			 * capitals, so "Telnet Port" and "telnet port" would be different inputs.
			 */
			public final static String KEY_TELNET_PORT = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_GLOBAL,"Telnet Port");
			public final static String KEY_WEB_PORT = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_GLOBAL, "Web Port");
			public final static String KEY_WEB_SERVER_TYPE = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_GLOBAL, "Web Server Type");
			public final static String KEY_HTTPS_WEB_PORT = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_GLOBAL, "Https Web Port");
			public final static String KEY_REMOTE_CONTROL = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_GLOBAL, "Remote Control");
			public final static String KEY_ENABLE_FILTER = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_GLOBAL, "Enable MMI Filter");
			public final static String KEY_ENABLE_TELNET = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_GLOBAL, "Enable Telnet");
			public final static String KEY_TELNET_PROMPT = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_GLOBAL, "Telnet Prompt");
		}
		
		/**
		 * Per-account MMI login data. It holds three templated keys for name, password and level,
		 * with no value constants of its own.
		 */
		public static final class Account {
			public final static String SUBMODULE_ACCOUNT="--MMI Account--    :";
			/**
			 * These item texts embed %d, the java.util.Formatter integer conversion, which marks
			 * them as per-account templates. For instance, String.format applied to the item text
			 * "Account%d Name" with 2 yields "Account2 Name".
			 */
			public final static String ACCOUNT_NAME= FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_ACCOUNT,"Account%d Name");
			public final static String ACCOUNT_PASSWORD = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_ACCOUNT,"Account%d Password");
			public final static String ACCOUNT_LEVEL = FvlConfigPlatformConstants.getKey(Mmi.MODULE_MMI, SUBMODULE_ACCOUNT,"Account%d Level");
		}
	}

	//DSP config 
	public static final class Dsp {
		
		/**
		 * Dsp.Global and Dsp.Phone both use this module label. What reaches getKey is this string
		 * value and not the Dsp class name, so the DSP keys follow the text "<MM CONFIG MODULE>".
		 */
		public static final String MODULE_DSP         = "<MM CONFIG MODULE>";
		
		/**
		 * Media engine settings shared across calls: codec payload types and frame options, VAD,
		 * mic offset, DTMF payload type, video mosaic, the RTP port settings and RTCP CNAME parts.
		 * A few int constants name coded values beside the keys they sit next to.
		 */
		public static final class Global{
			/**
			 * This text is identical to the Global labels of Mmi, Sip, SipHotspot, OTA and
			 * PhoneFeature. Keys in those groups are told apart only by the module label passed
			 * with it, so a pair with the same module label and item text would give getKey the
			 * same three arguments.
			 */
			public final static String SUBMODULE_GLOBAL = "--Global--         :";
			
			public final static String KEY_G723_BIT_RATE = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL, "G723 Bit Rate");
			/**
			 * These are index codes for the value stored under KEY_G723_BIT_RATE, declared next to
			 * it. The stored value 0 or 1 selects one of the two named rates; it is not a bit rate
			 * itself.
			 */
			public static final int AUDIO_CODEC_G723_RATE_53 = 0;
			public static final int AUDIO_CODEC_G723_RATE_63 = 1;
			 
			public final static String KEY_G722_TIMESTAMPS = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"G722 Timestamps");

			public final static String KEY_ILBC_PAYLOAD_TYPE = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"ILBC Payload Type");

			public final static String KEY_ILBC_PAYLOAD_LEN = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"ILBC Payload Len");
			/**
			 * Unlike the G723 codes, these two values are the frame length itself in milliseconds,
			 * 20 or 30. A stored 30 therefore means a 30 ms frame, not "the second option".
			 */
			public static final int AUDIO_CODEC_ILBC_FRAME_LENGTH_20MS = 20;
		    public static final int AUDIO_CODEC_ILBC_FRAME_LENGTH_30MS = 30;

		    public final static String KEY_AMR_PAYLOAD_TYPE = FvlConfigPlatformConstants.getKey(
		    		Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"AMR Payload Type");

			public final static String KEY_AMRWB_PAYLOAD_TYPE = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"AMRWB Payload Type");

		    public final static String KEY_VAD = FvlConfigPlatformConstants.getKey(
		    		Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"VAD");
		    
		    public final static String KEY_HEADSET_MIC_OFFSET = FvlConfigPlatformConstants.getKey(
		    		Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"Headset MIC offset");

		    /**
		     * Channel Setting
		     */

		    public final static String KEY_DTMF_PAYLOAD_TYPE = FvlConfigPlatformConstants.getKey(
		    		Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"Dtmf Payload Type");
		    
			public final static String KEY_VIDEO_DISPLAY_MOSAIC = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"Video DisplayMosaic");
			
			public final static String KEY_H264_PAYLOAD_TYPE = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"H264 Payload Type");

			public final static String KEY_RESV_AUDIO_BAND = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"Resv Audio Band");
			
			public final static String KEY_RTP_INITIAL_PORT = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"RTP Initial Port");

			public final static String KEY_RTP_PORT_QUANTITY = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"RTP Port Quantity");

			/**
			 * RTCP
			 */
			public final static String KEY_RTCP_CNAME_USER = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"RTCP CNAME User");

			public final static String KEY_RTCP_CNAME_HOST = FvlConfigPlatformConstants.getKey(
					Dsp.MODULE_DSP, SUBMODULE_GLOBAL,"RTCP CNAME Host");

		}
		/**
		 * Per-phone media settings. It holds two list-style codec keys plus video frame rate, bit
		 * rate and resolution keys, each placed next to the constants naming the values it takes.
		 */
		public static final class Phone{
			/**
			 * This label separates Phone keys from Dsp.Global keys under the same module label. It
			 * is 16 characters, 3 spaces and a colon, keeping the common 20-character width.
			 */
			public final static String SUBMODULE_PHONE = "--PHONE CONFIG--   :";

		    public final static String KEY_AUDIO_CODEC_SETS = FvlConfigPlatformConstants.getKey(Dsp.MODULE_DSP,
		    		Dsp.Phone.SUBMODULE_PHONE,"Audio Codec Sets");
			// Supported Codecs
		    public static final String AUDIO_CODEC_G711_ALAW = "PCMA";
		    /**
		     * These strings match the RTP encoding names used in SDP rtpmap lines, such as PCMA
		     * and PCMU for the two G.711 laws. They are case-sensitive exactly as written, for
		     * example "iLBC" with a lower-case i, so an equals check against a differently cased
		     * name fails.
		     */
		    public static final String AUDIO_CODEC_G711_ULAW = "PCMU";
		    public static final String AUDIO_CODEC_AMR = "AMR";
		    public static final String AUDIO_CODEC_AMRWB = "AMR-WB";
		    public static final String AUDIO_CODEC_G7231 = "G723";
		    public static final String AUDIO_CODEC_G729 = "G729";
		    public static final String AUDIO_CODEC_ILBC = "iLBC";
		    public static final String AUDIO_CODEC_G722 = "G722";
		    /**
		     * "telephone-event" is the RTP encoding name for named telephone events such as DTMF
		     * digits. It is listed with the audio codec names although it carries no speech.
		     */
		    public final static String AUDIO_CODEC_NTE = "telephone-event";
		    /**
		     * The four G726 names carry the codec bit rate in kbit/s after the hyphen: G726-16 is
		     * 16 kbit/s and G726-40 is 40 kbit/s. The names are distinct strings, not one codec
		     * with a parameter.
		     */
		    public static final String AUDIO_CODEC_G726_16="G726-16";
		    public static final String AUDIO_CODEC_G726_24="G726-24";
		    public static final String AUDIO_CODEC_G726_32="G726-32";
		    public static final String AUDIO_CODEC_G726_40="G726-40";
			
		    /**
		     * Like KEY_AUDIO_CODEC_SETS, this key lives under the PHONE CONFIG submodule of the
		     * same module label. Its item text "Video Codec Sets" is what keeps it apart from the
		     * audio key.
		     */
		    public final static String KEY_VIDEO_CODEC_SETS = FvlConfigPlatformConstants.getKey(Dsp.MODULE_DSP,
		    		Dsp.Phone.SUBMODULE_PHONE,"Video Codec Sets");

			// Video Codecs
			
			public static final String VIDEO_CODEC_H263 = "H263";
			/**
			 * H263 and H264 follow the same SDP encoding-name convention as the audio names above.
			 * They are plain strings, so case matters in any comparison.
			 */
			public static final String VIDEO_CODEC_H264 = "H264";

			/**
			 * Video resolutions
			 */
			public static final int VIDEO_RESOLUTION_SQCIF_128_96 = 0;// 128x96
			public static final int VIDEO_RESOLUTION_QCIF_172_240 = 1;
			/**
			 * The codes climb from 0 to 7 with pixel count, as the width-then-height suffixes
			 * show. For example, code 3 is 352 by 288 = 101376 pixels and code 4 is 640 by 480 =
			 * 307200 pixels.
			 */
			public static final int VIDEO_RESOLUTION_QVGA_320_240 = 2;// 320x240
			public static final int VIDEO_RESOLUTION_CIF_352_288 = 3;// 352x288
			public static final int VIDEO_RESOLUTION_VGA_640_480 = 4;// 640x480
			public static final int VIDEO_RESOLUTION_4CIF_704_576 = 5;// 704x576
			public static final int VIDEO_RESOLUTION_720P_1280_720 = 6;
			public static final int VIDEO_RESOLUTION_1080P_1920_1080 = 7;
			/**
			 * This sentinel lies outside the 0 to 7 code range. A check such as code >=
			 * VIDEO_RESOLUTION_SQCIF_128_96 && code <= VIDEO_RESOLUTION_1080P_1920_1080 rejects it
			 * along with any unknown code.
			 */
			public static final int VIDEO_RESOLUTION_INVALID = -1;

			public final static String KEY_VIDEO_FRAME_RATE = FvlConfigPlatformConstants.getKey(Dsp.MODULE_DSP,
					Dsp.Phone.SUBMODULE_PHONE,"Video Frame Rate");
			/**
			 * Each value equals the frame rate itself in frames per second; for example,
			 * VIDEO_FRAME_RATE_25_FPS is 25. They are not indexes, so the seven legal values are
			 * 5, 10, 15, 20, 24, 25 and 30, with gaps between them.
			 */
			public static final int VIDEO_FRAME_RATE_5_FPS = 5;
			public static final int VIDEO_FRAME_RATE_10_FPS = 10;
			public static final int VIDEO_FRAME_RATE_15_FPS = 15;
			public static final int VIDEO_FRAME_RATE_20_FPS = 20;
			public static final int VIDEO_FRAME_RATE_24_FPS = 24;
			public static final int VIDEO_FRAME_RATE_25_FPS = 25;
			public static final int VIDEO_FRAME_RATE_30_FPS = 30;
			
			public final static String KEY_VIDEO_BIT_RATE = FvlConfigPlatformConstants.getKey(Dsp.MODULE_DSP,
					Dsp.Phone.SUBMODULE_PHONE,"Video Bit Rate");
			/**
			 * All rates are stored in bits per second with decimal prefixes: 10_KBPS is 10 × 1000
			 * = 10000, not 10 × 1024. Dividing a value by 1000 gives kbit/s; for example, 384000
			 * gives 384.
			 */
			public static final int VIDEO_BIT_RATE_10_KBPS = 10000;
			public static final int VIDEO_BIT_RATE_64_KBPS = 64000;
			public static final int VIDEO_BIT_RATE_192_KBPS = 192000;
			public static final int VIDEO_BIT_RATE_256_KBPS = 256000;
			public static final int VIDEO_BIT_RATE_384_KBPS = 384000;
			public static final int VIDEO_BIT_RATE_512_KBPS = 512000;
			public static final int VIDEO_BIT_RATE_768_KBPS = 768000;
			/**
			 * From here the names switch to MBPS, but the values stay in bits per second. 1_MBPS
			 * is 1000000, and 1_6_MBPS reads as 1.6 Mbit/s, which is 1600000.
			 */
			public static final int VIDEO_BIT_RATE_1_MBPS = 1000000;
			public static final int VIDEO_BIT_RATE_1_6_MBPS = 1600000;
			public static final int VIDEO_BIT_RATE_2_MBPS = 2000000;
			public static final int VIDEO_BIT_RATE_3_MBPS = 3000000;
			public static final int VIDEO_BIT_RATE_4_MBPS = 4000000;
			public static final int VIDEO_BIT_RATE_5_MBPS = 5000000;
			public static final int VIDEO_BIT_RATE_6_MBPS = 6000000;
			public static final int VIDEO_BIT_RATE_8_MBPS = 8000000;
			public static final int VIDEO_BIT_RATE_10_MBPS = 10000000;
			public static final int VIDEO_BIT_RATE_12_MBPS = 12000000;
			/**
			 * The largest rate, 14000000, is far below Integer.MAX_VALUE (2147483647), so an int
			 * holds every rate. Multiplying a rate by a duration is another matter: 14000000 × 200
			 * s is 2.8 billion, which overflows int and needs a long.
			 */
			public static final int VIDEO_BIT_RATE_14_MBPS = 14000000;
		  

			public final static String KEY_VIDEO_RESOLUTION = FvlConfigPlatformConstants.getKey(Dsp.MODULE_DSP,
					Dsp.Phone.SUBMODULE_PHONE,"Video Resolution");
		}
	}

	//Sip config
	public static final class Sip {
		
		/**
		 * Sip.Global and Sip.Line share this module label, so their keys differ only through the
		 * submodule label and item text.
		 */
		public static final String MODULE_SIP         = "<SIP CONFIG MODULE>";
		/**
		 * Device-wide SIP settings that apply to every line: the local SIP port, STUN server
		 * details and timing, DiffServ value, external NAT address, register retry, and several
		 * protocol switches.
		 */
		public static final class Global {
			
			public final static String SUBMODULE_GLOBAL = "--Global--         :";
			
			/**
			 * The item text "SIP  Port" contains two spaces and is passed to getKey exactly so.
			 * Retyping it with one space would give a different argument, as would the double
			 * space in "SIP  Differv" below.
			 */
			public final static String KEY_SIP_PORT = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"SIP  Port");

			public final static String KEY_SIP_STUN_SERVER_ADDRESS = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"STUN Server");

			public final static String KEY_STUN_SERVER_PORT = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"STUN Port");

			public final static String KEY_STUN_KEEP_ALIVE_INTERVAL = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"STUN Refresh Time");

			public final static String KEY_SIP_WAIT_STUN_TIME = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"SIP Wait Stun Time");
			
			public final static String KEY_SIP_DIFFSERV = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"SIP  Differv");

			public final static String ITEM_EXTERN_NAT_ADDRESS = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"Extern NAT Addrs");

			public final static String ITEM_SIP_REGISTER_RETRY_TIME = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"Reg Retry Time");
			
			public final static String ITEM_ENABLE_SIP_PASSWORD_ENCRYPTION = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"SIP Pswd Encryption");
			
			public final static String ITEM_STRICT_BRANCH_PREFIX = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"Strict BranchPrefix");
			
			public final static String ITEM_VIDEO_MUTE_ATTRIBUTE = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"Video Mute Attr");
			
			public final static String ITEM_ENABLE_GROUP_BACKUP = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"Enable Group Backup");

			public final static String ITEM_ENABLE_RFC4475 = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"Enable RFC4475");
			
			public final static String KEY_STRICT_UA_MATCH = FvlConfigPlatformConstants.getKey(
					Sip.MODULE_SIP, SUBMODULE_GLOBAL,"Strict UA Match");
		}
		
		
		/**
		 * Per-line SIP account settings. Every key uses an item template beginning "SIP%d", so one
		 * field serves each numbered line. The int and String constants placed between the keys
		 * name the coded values some of these settings accept.
		 */
		public static final class Line {
			
			/**
			 * This submodule label is shared by every Sip.Line key. It is 17 characters, 2 spaces
			 * and a colon, keeping the common 20-character width.
			 */
			public final static String SUBMODULE_SIP_LINE = "--SIP Line List--  :";

			/**
			 * the sip always forward phone number
			 */
			public final static String KEY_SIP_ALWAYS_FWD_NUM = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Always FWD Num");
			
			/**
			 * forward number when busy
			 */
			public final static String KEY_SIP_BUSY_FWD_NUM = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Busy FWD Num");
			
			/**
			 * forward number when there is no answer
			 */
			public final static String KEY_SIP_NO_ANSWER_FWD_NUM = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d NoAnswer FWD Num");
			
			/**
			 * time before an unanswered call is forwarded
			 */
			public final static String KEY_SIP_NO_ANSWER_TIME = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d NoAnswerTime");
			/**
			 * forward unconditional
			 */
			public final static String KEY_SIP_ALWAYS_FWD = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Always FWD");
			/**
			 * busy but forward
			 */
			public final static String KEY_SIP_BUSY_FWD = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Busy FWD");
			/**
			 * if not answer then forward
			 */
			public final static String KEY_SIP_NO_ANSWER_FWD = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d No Answer FWD");
			/**
			 * DND Feature
			 */
			public final static String KEY_SIP_ENABLE_DND = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Enable DND");

			// Normal Config
			/**
			 * SIP number
			 */
			public final static String KEY_SIP_USER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Phone Number");
			/**
			 * display name setup
			 */
			public final static String KEY_SIP_DISPLAY_NAME = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Display Name");
			/**
			 * sip server name
			 */
			public final static String KEY_SIP_SERVER_NAME = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Sip Name");
			/**
			 * register address
			 */
			public final static String KEY_SIP_SERVER_ADDRESS = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Register Addr");
			/**
			 * sip register port
			 */
			public final static String KEY_SIP_SERVER_PORT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Register Port");
			/**
			 * authenticate user name
			 */
			public final static String KEY_SIP_AUTHENTICATION_USER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Register User");
			/**
			 * password authentication
			 */
			public final static String KEY_SIP_AUTHENTICATION_PASSWORD = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Register Pwd");
			/**
			 * registration expiry
			 */
			public final static String KEY_SIP_REGISTER_TTL = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Register TTL");
			/**
			 * enable register
			 */
			public final static String KEY_SIP_ENABLE_REGISTRATION = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Enable Reg");
			/**
			 * Proxy address
			 */
			public final static String KEY_SIP_PROXY_SERVER_ADDRESS = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Proxy Addr");
			/**
			 * Proxy port
			 */
			public final static String KEY_SIP_PROXY_SERVER_PORT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Proxy Port");
			/**
			 * proxy user name
			 */
			public final static String KEY_SIP_PROXY_USER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Proxy User");

			/**
			 * proxy user password
			 */
			public final static String KEY_SIP_PROXY_PASSWORD = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Proxy Pwd");
			/**
			 * Backup Proxy Address
			 */
			public final static String KEY_SIP_BACKUP_PROXY_SERVER_ADDRESS = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d BakProxy Addr");
			/**
			 * Backup Proxy Port
			 */
			public final static String KEY_SIP_BACKUP_PROXY_SERVER_PORT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d BakProxy Port");
			/**
			 * Enable Encryption of SIP
			 */
			public final static String KEY_SIP_SIGNAL_ENCRYPTION = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Signal Enc");
			/**
			 * SIP key
			 */
			public final static String KEY_SIP_SIGNAL_ENCRYPTION_KEY = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Signal Key");
			/**
			 * Enable RTP Encryption
			 */
			public final static String KEY_SIP_MEDIA_ENCRYPTION = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Media Enc");
			/**
			 * encrypted keys
			 */
			public final static String KEY_SIP_MEDIA_ENCRYPTION_KEY = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Media Key");
			/**
			 * 0 80bit
			 * 1 32bit
			 */
			public final static String KEY_SIP_SRTP_AUTH_TAG = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d SRTP Auth-Tag");
			
			/**
			 * Code 0 selects the longer tag and code 1 the shorter one. A larger code therefore
			 * does not mean a longer authentication tag.
			 */
			public static final int SRTP_AUTH_TAG_AES_80 = 0;
			public static final int SRTP_AUTH_TAG_AES_32 = 1;
			
			/**
			 * local domain name
			 */
			public final static String KEY_SIP_LOCAL_DOMAIN = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Local Domain");
			/**
			 * NAT UDPUpdate type
			 */
			public final static String KEY_SIP_KEEP_ALIVE_TYPE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d NAT UDPUpdate");
			
			/**
			 * These are the codes for KEY_SIP_KEEP_ALIVE_TYPE, declared beside it. 0 turns
			 * keep-alive off, so type != SIP_KEEP_ALIVE_TYPE_DISABLED is the on test; 1 and 2
			 * choose between a SIP OPTIONS message and a plain UDP packet, by their names.
			 */
			public static final int SIP_KEEP_ALIVE_TYPE_DISABLED = 0;
			public static final int SIP_KEEP_ALIVE_TYPE_SIP_OPTION = 1;
			public static final int SIP_KEEP_ALIVE_TYPE_UDP = 2;
			
			/**
			 * UDPUpdate time setting
			 */
			public final static String KEY_SIP_KEEP_ALIVE_INTERVAL = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d UDPUpdate TTL");
			/**
			 * server type
			 */
			public final static String KEY_SIP_SERVER_TYPE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Server Type");
			
			/**
			 * Server profile codes for KEY_SIP_SERVER_TYPE run without gaps from 0 to 28, and each
			 * code is used exactly once. The next free code is therefore 29, and reusing a lower
			 * one would make a stored value mean two profiles.
			 */
			public static final int SIP_SERVER_TYPE_COMMON_SERVER = 0;
			public static final int SIP_SERVER_TYPE_NET2PHONE_SERVER = 1;
			public static final int SIP_SERVER_TYPE_SHENGJI_SERVER = 2;
			public static final int SIP_SERVER_TYPE_CBC_SERVER = 3;
			public static final int SIP_SERVER_TYPE_WALKERSUN_SERVER = 4;
			public static final int SIP_SERVER_TYPE_GW_SERVER = 5;
			public static final int SIP_SERVER_TYPE_BOTE = 6;
			public static final int SIP_SERVER_TYPE_TONGSHANG = 7;
			public static final int SIP_SERVER_TYPE_QMASTER = 8;
			public static final int SIP_SERVER_TYPE_GAOHONG1 = 9;
			public static final int SIP_SERVER_TYPE_GAOHONG2 = 10;		
			public static final int SIP_SERVER_TYPE_GAOHONG3 = 11;		
			public static final int SIP_SERVER_TYPE_GAOHONG4 = 12;		
			public static final int SIP_SERVER_TYPE_STEL_COM = 13;		
			public static final int SIP_SERVER_TYPE_NORTEL_SERVER = 14;
			public static final int SIP_SERVER_TYPE_ATCOM = 15;
			public static final int SIP_SERVER_TYPE_HAHATOO = 16;
			public static final int SIP_SERVER_TYPE_MITEL_SERVER = 17;
			public static final int SIP_SERVER_TYPE_JIULIAN_SERVER = 18;
			public static final int SIP_SERVER_TYPE_AUWEI_SERVER = 19;
			public static final int SIP_SERVER_TYPE_XENER_SSW = 20;
			public static final int SIP_SERVER_TYPE_ATCOM_SIP_SERVER2 = 21;
			public static final int SIP_SERVER_TYPE_MS_RP_BU = 22;
			public static final int SIP_SERVER_TYPE_CONFIG_SERVER = 23;
			public static final int SIP_SERVER_TYPE_FUJITSU_SERVER = 24;
			public static final int SIP_SERVER_TYPE_INTEREDGE_SERVER = 25;
			public static final int SIP_SERVER_TYPE_HUAWEI_SOFTX3000 = 26;	
			public static final int SIP_SERVER_TYPE_CM_IMS = 27;	
			public static final int SIP_SERVER_TYPE_BROADSOFT_SERVER = 28;	
			
			/**
			 * USER-AGENT
			 */
			public final static String KEY_SIP_USER_AGENT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d User Agent");
			/**
			 * SIP URL Type
			 */
			public final static String KEY_SIP_USER_IS_PHONE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d User Is Phone");
			/**
			 * Enable PRACK
			 */
			public final static String KEY_SIP_ENABLE_PRACK = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d PRACK");

			/**
			 * Enable Authenticated ACK
			 */
			public final static String KEY_SIP_ENABLE_KEEP_AUTH = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Keep AUTH");
			/**
			 * Whether to enable the Session Timer
			 */
			public final static String KEY_SIP_SESSION_TIMER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Session Timer");
			/**
			 * Session timeout
			 */
			public final static String KEY_SIP_SESSION_TIMOUT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Session Timout");
			/**
			 * Enable GRUU
			 */
			public final static String KEY_SIP_ENABLE_GRUU = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Enable GRUU");

			// DTMF
			/**
			 * DTMF Mode
			 */
			public final static String KEY_SIP_DTMF_MODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d DTMF Mode");
			/**
			 * SIP INFO Mode
			 */
			public final static String KEY_SIP_DTMF_SIPINFO_MODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d DTMF Info Mode");
			
			/**
			 *  NAT Traversal
			 */
			public final static String KEY_SIP_NAT_TYPE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d NAT Type");
			
			/**
			 * Use rport parameter
			 */
			public final static String KEY_SIP_ENABLE_RPORT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Enable Rport");
			
			/**
			 * subscribe
			 */
			public final static String KEY_SIP_ENABLE_SUBSCRIBE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Subscribe");
			/**
			 * subscribe time
			 */
			public final static String KEY_SIP_SUB_EXPIRE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Sub Expire");
			
			/**
			 * Single Codec Only
			 */
			public final static String KEY_SIP_SINGLE_CODEC = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Single Codec");
			/**
			 * Enable CLIR
			 */
			public final static String KEY_SIP_ENABLE_CLIR = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d CLIR");

			/**
			 * Enable Strict Proxy
			 */
			public final static String KEY_SIP_ENABLE_STRICT_PROXY = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Strict Proxy");
			/**
			 * Direct Contact
			 */
			public final static String KEY_SIP_DIRECT_CONTACT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Direct Contact");
			/**
			 * History information
			 */
			public final static String KEY_SIP_HISTORY_INFO = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d History Info");

			/**
			 * DNS
			 */
			public final static String KEY_SIP_DNS_MODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d DNS Mode");

			/**
			 * Using attended transfer Expires
			 */
			public final static String KEY_SIP_XFER_EXPIRE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d XFER Expire");

			/**
			 * Prevent from anonymous header of caller
			 */
			public final static String KEY_SIP_BAN_ANONYMOUS = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Ban Anonymous");

			public final static String KEY_SIP_DIAL_OFF_LINE= FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Dial Off Line");
			/**
			 * Quote Name
			 */
			public final static String KEY_SIP_QUOTE_NAME = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Quota Name");
			/**
			 * Presence Mode
			 */
			public final static String KEY_SIP_PRESENCE_MODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Presence Mode");

			/**
			 * RFC Version
			 */
			public final static String KEY_SIP_RFC_VERSION = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d RFC Ver");

			/**
			 * Signal port
			 */
			public final static String KEY_SIP_SIGNAL_PORT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Signal Port");

			/**
			 * Transport protocol
			 */
			public final static String KEY_SIP_TRANSPORT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Transport");

			/**
			 * Conference Type
			 */
			public final static String KEY_SIP_USE_SERVER_MIXER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Use SRV Mixer");

			/**
			 * Conference URI
			 */
			public final static String KEY_SIP_SERVER_MIXER_URI = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d SRV Mixer Uri");
			
			/**
			 * Enable Long Contact
			 */
			public final static String KEY_SIP_LONG_CONTACT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Long Contact");

			/**
			 * Enable Auto TCP
			 */
			public final static String KEY_SIP_AUTO_TCP = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Auto TCP");

			/**
			 * URI Escaped
			 */
			public final static String KEY_SIP_URI_ESCAPED = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Uri Escaped");

			/**
			 * Click to Talk
			 */
			public final static String KEY_SIP_CLICK_TO_TALK = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Click to Talk");

			/**
			 * MWI Number
			 */
			public final static String KEY_SIP_MWI_NUMBER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d MWI Num");			

			/**
			 * Pickup Number
			 */
			public final static String KEY_SIP_PICKUP_NUMBER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Pickup Num");

			/**
			 * Join Number
			 */
			public final static String KEY_SIP_JOIN_NUMBER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Join Num");

			/**
			 * Retrieve Number
			 */
			public final static String KEY_SIP_RETRIEVE_NUMBER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Retrieve Num");

			/**
			 * MSRPHelp Number
			 */
			public final static String KEY_SIP_MSRPHELP_NUMBER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d MSRPHelp Num");

			/**
			 * Servicecode Mode
			 */
			public final static String KEY_SIP_SVCCODE_MODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d SvcCode Mode");

			/**
			 * DNDOn Servicecode
			 */
			public final static String KEY_SIP_DNDON_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d DNDOn SvcCode");

			/**
			 * DNDOff Servicecode
			 */
			public final static String KEY_SIP_DNDOFF_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d DNDOff SvcCode");

			/**
			 * CFUOn Servicecode
			 */
			public final static String KEY_SIP_CFUON_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d CFUOn SvcCode");

			/**
			 * CFUOff Servicecode
			 */
			public final static String KEY_SIP_CFUOFF_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d CFUOff SvcCode");

			/**
			 * CFBOn Servicecode
			 */
			public final static String KEY_SIP_CFBON_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d CFBOn SvcCode");

			/**
			 * CFBOff Servicecode
			 */
			public final static String KEY_SIP_CFBOFF_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d CFBOff SvcCode");

			/**
			 * CFNOn Servicecode
			 */
			public final static String KEY_SIP_CFNON_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d CFNOn SvcCode");

			/**
			 * CFNOff Servicecode
			 */
			public final static String KEY_SIP_CFNOFF_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d CFNOff SvcCode");

			/**
			 * ANCOn Servicecode
			 */
			public final static String KEY_SIP_ANCON_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d ANCOn SvcCode");

			/**
			 * ANCOff Servicecode
			 */
			public final static String KEY_SIP_ANCOFF_SERVICE_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d ANCOff SvcCode");

			/**
			 * VoiceCodecMap
			 */
			public final static String KEY_SIP_VOICE_CODEC_MAP = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d VoiceCodecMap");

			/**
			 * BLFList Uri
			 */
			public final static String KEY_SIP_BLFLIST_URI = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d BLFList Uri");

			/**
			 * BLF Server
			 */
			public final static String KEY_SIP_BLF_SERVER = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d BLF Server");

			/**
			 * Respond 182
			 */
			public final static String KEY_SIP_RESPOND = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Respond 182");
			
			/**
			 * BLFList Feature
			 */
			public final static String KEY_SIP_ENABLE_BLFLIST = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Enable BLFList");

			/**
			 * Synchronize Time
			 */
			public final static String KEY_SIP_SYN_CLOCK_TIME = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Syn Clock Time");

			/**
			 * Line Use VPN
			 */
			public final static String KEY_SIP_USE_VPN = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Use VPN");

			/**
			 * Update Reg Expire
			 */
			public final static String KEY_SIP_UPDATE_REG_EXP = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Update Reg Expire");

			/**
			 * Inactive Hold
			 */
			public final static String KEY_SIP_INACTIVE_HOLD = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Inactive Hold");

			/**
			 * Enable Shared Line
			 */
			public final static String KEY_SIP_ENABLE_SCA = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Enable SCA");

			/**
			 *  Subscribe For CallPark
			 */
			public final static String KEY_SIP_SUB_CALLPARK = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Sub CallPark");

			/**
			 * Hoteling Event
			 */
			public final static String KEY_SIP_HOTELING_EVENT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Hoteling Event");

			/**
			 * Subscribe CC Status
			 */
			public final static String KEY_SIP_SUB_CC_STATUS = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Sub CC Status");
			
			/**
			 * Sync FORWARD/DND
			 */
			public final static String KEY_SIP_FEATURE_SYNC = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Feature Sync");
			
			/**
			 * 包含sip server 
			 */
			public final static String KEY_SIP_REQ_WITH_PORT = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Req With Port");
			
			/**
			 * 使用TTEL
			 */
			public final static String KEY_SIP_USE_TEL_CALL = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Use Tel Call");
			
			/**
			 * DND CODE设置
			 */
			public final static String KEY_SIP_DND_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d DND Code");
			
			/**
			 * BUSY CODE设置
			 */
			public final static String KEY_SIP_BUSY_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Busy Code");
			
			/**
			 * REJECT CODE设置
			 */
			public final static String KEY_SIP_REJECT_CODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Reject Code");
			
			/**
			 * ENABLE PREVIEW
			 */
			public final static String KEY_SIP_ENABLE_PREVIEW = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Enable Preview");
			
			/**
			 * PREVIEW MODE
			 */
			public final static String KEY_SIP_PREVIEW_MODE = FvlConfigPlatformConstants.getKey(Sip.MODULE_SIP,
					SUBMODULE_SIP_LINE,"SIP%d Preview Mode");
			
			/**
			 * Codes for the DTMF transport of a line: 0 carries tones in the audio, 1 as RFC 2833
			 * telephone events, 2 in SIP INFO requests, and 3 is the automatic choice. The numeric
			 * order carries no priority; each code is a separate mode.
			 */
			public static final int SIP_DTMF_MODE_INBAND = 0;
			public static final int SIP_DTMF_MODE_RFC2833 = 1;
			public static final int SIP_DTMF_MODE_SIP_INFO = 2;
			public static final int SIP_DTMF_MODE_AUTO = 3;
			
			/**
			 * These two codes name the SIP INFO payload forms, digit or character. They are the
			 * values declared for the separate KEY_SIP_DTMF_SIPINFO_MODE setting.
			 */
			public static final int SIP_DTMF_INFO_MODE_DIGIT = 0;
			public static final int SIP_DTMF_INFO_MODE_CHAR = 1;
			
			
			/**
			 * Codes 0 to 2 for the external address a line uses, by their names: 0 uses none, 1
			 * the address learned through STUN, and 2 a configured NAT address.
			 */
			public static final int SIP_USE_NONE_EXTERN = 0;
			public static final int SIP_USE_STUN_IP = 1;
			public static final int SIP_USE_NAT_IP = 2;
			
			
			/**
			 * Only two protocol revisions have codes. RFC 3261 is the current SIP specification
			 * and RFC 2543 is the one it replaced, so code 1 selects the current one.
			 */
			public static final int SIP_VERSION_RFC2543 = 0;
			public static final int SIP_VERSION_RFC3261 = 1;
			
			
			/**
			 * The low bit of these codes splits datagram from stream transports: UDP 0 and DTLS 2
			 * are even, TCP 1 and TLS 3 are odd. Codes of 2 and above are the encrypted pair, so
			 * code - 2 gives the plain transport each one wraps.
			 */
			public static final int SIP_TRANSPORT_TYPE_UDP = 0;
			public static final int SIP_TRANSPORT_TYPE_TCP = 1;
			public static final int SIP_TRANSPORT_TYPE_DTLS = 2;
			public static final int SIP_TRANSPORT_TYPE_TLS = 3;
		
			/**
			 * Each caller ID code has a matching label string. The labels list SIP header names
			 * joined by '>', for example code 4 with "PAI>RPID>From". The int and the String must
			 * be changed together, because nothing here links them except their adjacent names.
			 */
			public static final int SIP_CALLER_ID_TYPE_INVALID = 0;		
			public static final String SIP_CALLER_ID_TYPE_INVALID_STRING="Invalid";
			public static final int SIP_CALLER_ID_TYPE_FROM = 1;		
			public static final String SIP_CALLER_ID_TYPE_FROM_STRING="From";
			public static final int SIP_CALLER_ID_TYPE_PAI_FROM = 2;	
			public static final String SIP_CALLER_ID_TYPE_PAI_FROM_STRING="PAI>From";
			public static final int SIP_CALLER_ID_TYPE_RPID_FROM = 3;	
			public static final String SIP_CALLER_ID_TYPE_RPID_FROM_STRING="RPID>From";
			public static final int SIP_CALLER_ID_TYPE_PAI_RPIP_FROM = 4;
			public static final String SIP_CALLER_ID_TYPE_PAI_RPIP_FROM_STRING="PAI>RPID>From";
			public static final int SIP_CALLER_ID_TYPE_RPIP_PAI_FROM = 5;
			public static final String SIP_CALLER_ID_TYPE_RPIP_PAI_FROM_STRING="RPID>PAI>From";
			
			/**
			 * These codes choose how anonymous calls are marked. 0 means none, 1 follows RFC 3323
			 * (the SIP privacy mechanism), and 2 follows RFC 3325 (asserted identity in trusted
			 * networks).
			 */
			public static final int ANONYMOUS_CALL_EDITION_NONE = 0;
			public static final int ANONYMOUS_CALL_EDITION_RFC3323 = 1;
			public static final int ANONYMOUS_CALL_EDITION_RFC3325 = 2;
			
			/**
			 * Returns true when the type lies within the defined caller id types.
			 */
			public static boolean isCallerIdTypeInvalid(int type) {
				// Both bounds are taken from the constants, giving the accepted range 1 to 5. For
				// example, type 3 (RPID>From) returns true, while 0 (SIP_CALLER_ID_TYPE_INVALID),
				// 6 and -1 all return false.
				return type > SIP_CALLER_ID_TYPE_INVALID && type <= SIP_CALLER_ID_TYPE_RPIP_PAI_FROM;
			}

		}
	}
	
	//SIP Hotspot
	public static final class SipHotspot {
		/**
		 * SipHotspot.Global, Client and Line all pass this module label to getKey.
		 */
		public static final String MODULE_SIP_HOTSPOT = "<SIP Hotspot MODULE>";
	
		/**
		 * Holds the master hotspot switch and the mode key, plus the mode codes and a validity
		 * check for them.
		 */
		public static final class Global {
			/**
			 * Same 20-character Global text used by the other modules; here it is combined with
			 * the hotspot module label.
			 */
			public static final String SUBMODULE_GLOBAL ="--Global--         :";
			
			public static final int MODE_SERVER = 0;
			public static final int MODE_CLIENT = 1;

			
			/**
			 * MODE_MAX is tied to MODE_CLIENT rather than written as 1, so the span MODE_SERVER to
			 * MODE_MAX covers both modes, 0 to 1. MODE_INVALID (-1) sits just below that span as a
			 * sentinel.
			 */
			public static final int MODE_INVALID = -1;
			public static final int MODE_MAX = MODE_CLIENT;

			
			/**
			 * This key shares its field name with SipHotspot.Line.KEY_ENABLE_SIPHOTSPOT. The two
			 * differ in submodule label and item text ("Enable Hotspot" versus "HS%d Enable"), so
			 * the class qualifier in the caller decides which key it gets.
			 */
			public final static String KEY_ENABLE_SIPHOTSPOT = FvlConfigPlatformConstants.getKey(
					SipHotspot.MODULE_SIP_HOTSPOT, SUBMODULE_GLOBAL,"Enable Hotspot");

			public final static String KEY_MODE = FvlConfigPlatformConstants.getKey(
					SipHotspot.MODULE_SIP_HOTSPOT, SUBMODULE_GLOBAL,"Mode");
			
			/**
			 * Returns the answer of FvlSipHotspotConfigConstants.Global.isModeValid unchanged.
			 * This method does not itself consult MODE_INVALID or MODE_MAX, so any range rule
			 * lives in that other class.
			 */
			public static boolean isModeValid(int mode) {
				return FvlSipHotspotConfigConstants.Global.isModeValid(mode);
			}


		}
		
		/**
		 * Client-side hotspot settings: how and where to listen (type, IP, port) and the name the
		 * device announces.
		 */
		public static final class Client {
			/**
			 * This label has exactly the same text as Global.SUBMODULE_GLOBAL. Client keys and
			 * Global keys under this module are told apart only by item text, so "Listen Type" and
			 * "Mode" must never coincide.
			 */
			public static final String SUBMODULE_CLIENT = "--Global--         :";
			public static final int LISTEN_TYPE_BROADCAST = 0;
			public static final int LISTEN_TYPE_MULTICAST = 1;
			
			/**
			 * These mirror the mode constants in Global: LISTEN_TYPE_MAX follows
			 * LISTEN_TYPE_MULTICAST (1), giving the span 0 to 1, and LISTEN_TYPE_INVALID (-1) lies
			 * below it.
			 */
			public static final int LISTEN_TYPE_INVALID = -1;
			public static final int LISTEN_TYPE_MAX = LISTEN_TYPE_MULTICAST;

			public final static String KEY_LISTEN_TYPE = FvlConfigPlatformConstants.getKey(
					SipHotspot.MODULE_SIP_HOTSPOT, SUBMODULE_CLIENT,"Listen Type");
			
			public final static String KEY_LISTEN_IP = FvlConfigPlatformConstants.getKey(
					SipHotspot.MODULE_SIP_HOTSPOT, SUBMODULE_CLIENT,"Listen IP");
			
			public final static String KEY_LISTEN_PORT = FvlConfigPlatformConstants.getKey(
					SipHotspot.MODULE_SIP_HOTSPOT, SUBMODULE_CLIENT,"Listen Port");
			
			public final static String KEY_OWN_NAME = FvlConfigPlatformConstants.getKey(
					SipHotspot.MODULE_SIP_HOTSPOT, SUBMODULE_CLIENT,"Own Name");


			/**
			 * The check is handed to the Global class of FvlSipHotspotConfigConstants, not to a
			 * Client counterpart, and its result is returned as is. This method does not read the
			 * LISTEN_TYPE constants above.
			 */
			public static boolean isListenTypeValid(int type) {
				
				return FvlSipHotspotConfigConstants.Global.isListenTypeValid(type);
			}

		}
		
		/**
		 * Holds one templated switch per numbered hotspot line.
		 */
		public static final class Line {
			/**
			 * It is 18 characters, 1 space and a colon, so this label also keeps the 20-character
			 * width.
			 */
			public static final String SUBMODULE_LINE = "--Line Conf List-- :";

			public final static String KEY_ENABLE_SIPHOTSPOT = FvlConfigPlatformConstants.getKey(
					SipHotspot.MODULE_SIP_HOTSPOT, SUBMODULE_LINE, "HS%d Enable");
		}
	}
	
	
	/**
	 * Provisioning and firmware update settings. All of them live under one Global submodule with
	 * no value constants.
	 */
	public static final class OTA {

		public static final String MODULE_OTA = "<OTA CONFIG MODULE>";
		
		public static final class Global {
			public final static String SUBMODULE_GLOBAL = "--Global--         :";

			/**
			 * Every OTA key shares the OTA module label and the Global submodule label, differing
			 * only by item text. The FDPS group (enable, server, user, password, digest), the
			 * cloud group and the firmware group are kept apart by those texts alone.
			 */
			public final static String KEY_CONFIG_OTA_FDPS_ENABLED = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "FDPS Enable");

			public final static String KEY_CONFIG_OTA_FDPS_SERVER = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "FDPS Server");

			public final static String KEY_CONFIG_OTA_FDPS_USER = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "FDPS User");

			public final static String KEY_CONFIG_OTA_FDPS_PASSWORD = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "FDPS Password");

			public final static String KEY_CONFIG_OTA_FDPS_DIGEST = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "FDPS digest");

			public final static String KEY_CONFIG_OTA_CLOUD_SERVER = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "Cloud Server");

			public final static String KEY_CONFIG_OTA_CLOUD_USER = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "cloud User");

			public final static String KEY_CONFIG_OTA_CLOUD_PASSWORD = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "cloud Password");

			public final static String KEY_CONFIG_OTA_FIRMWARE_UPDATE_MODE = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "Firmware Updae Mode");

			public final static String KEY_CONFIG_OTA_FIRMWARE_URL = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "Firmware Url");

			public final static String KEY_CONFIG_OTA_FIRMWARE_USER = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "Firmware User");

			public final static String KEY_CONFIG_OTA_FIRMWARE_PASSWORD = FvlConfigPlatformConstants
					.getKey(OTA.MODULE_OTA, SUBMODULE_GLOBAL, "Firmware password");

		}
	}

	//Phone Feature
	public static final class PhoneFeature {
		
		/**
		 * Ldap, Xml and Global all pass this module label as the first getKey argument.
		 */
		public static final String MODULE_PHONE_FEATURE = "<PHONE FEATURE MODULE>";

		/**
		 * Settings for each numbered LDAP directory: server address and port, search base, SSL and
		 * protocol version, calling line, search switch, credentials and the attribute names
		 * mapped to phone fields.
		 */
		public static final class Ldap {

			public static final String SUBMODULE_LDAP = "--LDAP Config--    :";

			/**
			 * Every LDAP item text starts with "LDAP%d", so each field is a template shared by all
			 * numbered directory entries. The casing differs between items ("LDAP%d port" versus
			 * "LDAP%d Server"), and it is passed to getKey exactly as written.
			 */
			public final static String KEY_LDAP_TITLE = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Title");

			public final static String KEY_LDAP_SERVER = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Server");
			public final static String KEY_LDAP_PORT = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d port");

			public final static String KEY_LDAP_BASE = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Base");

			public final static String KEY_LDAP_USE_SSL = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Use SSL");
			public final static String KEY_LDAP_VERSION = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Version");

			public final static String KEY_LDAP_SIPLINE = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Calling Line");

			public final static String KEY_LDAP_ENABLE_SEARCH = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Enable Search");

			/**
			 * Anonymous access
			 */
			public final static String KEY_LDAP_ANONYMOUS = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Anonymous");

			/**
			 * Authentication Type
			 * 0:None
			 * 1:SIMPLE
			 * 2:DIGEST-MD5
			 */
			public final static String KEY_LDAP_AUTHENTICATE_TYPE = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Authenticate");

			public final static String KEY_LDAP_USER_NAME = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Username");
			public final static String KEY_LDAP_PASSWORD = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Password");

			public final static String KEY_LDAP_TEL_ATTR= FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Tel Attr");
			public final static String KEY_LDAP_MOBILE_ATTR= FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Mobile Attr");
			public final static String KEY_LDAP_OTHER_ATTR= FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Other Attr");
			public final static String KEY_LDAP_DISPLAY_NAME= FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_LDAP,"LDAP%d Displayname");

			public static final int LDAP_AUTH_TYPE_NONE = 0;
			public static final int LDAP_AUTH_TYPE_SIMPLE = 1;
			public static final int LDAP_AUTH_TYPE_DIGEST_MD5 = 2;
			/**
			 * The maximum is defined as the last code rather than the literal 2, so a range check
			 * from LDAP_AUTH_TYPE_NONE to LDAP_AUTH_TYPE_MAX accepts 0, 1 and 2 and rejects 3 or
			 * -1.
			 */
			public static final int LDAP_AUTH_TYPE_MAX = LDAP_AUTH_TYPE_DIGEST_MD5;
		}

		/**
		 * Settings for each numbered remote XML phonebook: display name, address, login and
		 * associated SIP line.
		 */
		public static final class Xml {

			public static final String SUBMODULE_XML = "--Xml PhoneBook--  :";

			/**
			 * Every item text here begins "XML-PBook%d", so each field is a per-phonebook
			 * template, like the LDAP ones.
			 */
			public final static String KEY_XML_NAME = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_XML,"XML-PBook%d Name");

			public final static String KEY_XML_ADDRESS = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_XML,"XML-PBook%d Addr");

			public final static String KEY_XML_USER_NAME = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_XML,"XML-PBook%d UserName");

			public final static String KEY_XML_PASSWORD = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_XML,"XML-PBook%d PassWd");

			public final static String KEY_XML_SIPLINE =FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_XML,"XML-PBook%d Sipline");
		}
		
		/**
		 * A single caller display key with its four codes, filed under the Global submodule label
		 * of the phone feature module.
		 */
		public static final class Global{
			
			public static final String SUBMODULE_GLOBAL = "--Global--         :";
			/**
			 * The item text carries the "P1 " prefix also used by every CallFeature.Global item,
			 * and ends with the abbreviated "T". Both are passed to getKey verbatim.
			 */
			public final static String KEY_CALLER_DISPLAY_TYPE = FvlConfigPlatformConstants.getKey(PhoneFeature.MODULE_PHONE_FEATURE, SUBMODULE_GLOBAL, "P1 Caller Display T");

			/**
			 * Caller Display Type
			 */
			public static final int CALLER_DISPLAY_NAME_PRIORITY = 0;
			/**
			 * With the name-priority code above, these give four display codes, 0 to 3. They are
			 * declared directly below KEY_CALLER_DISPLAY_TYPE. Each code is a distinct mode, not a
			 * bit flag, so they cannot be combined.
			 */
			public static final int CALLER_DISPLAY_NUMBER_ONLY = 1;
			public static final int CALLER_DISPLAY_ALTERNATE = 2;
			public static final int CALLER_DISPLAY_SCROLLING = 3;
		}
	}
	
	//call feature config
	public static final class CallFeature{
		
		/**
		 * Nested classes reach this label in two ways: CallFeature.Global refers to it
		 * unqualified, as a member of the enclosing class, while BasicDialPlan writes
		 * CallFeature.MODULE_CALL_FEATUER. Both refer to the same string.
		 */
		public static final String MODULE_CALL_FEATUER = "<CALL FEATURE MODULE>";
		
		//Basic DialPlan
		public static final class BasicDialPlan {
			/**
			 * Dial-plan switches such as pound-to-dial, onhook transfers, fixed-length and timeout
			 * dialing, E.164 and accept-any-call are all keyed under this submodule label. It is
			 * 18 characters, 1 space and a colon.
			 */
			public final static String SUBMODULE_BASIC_DIALPLAN = "--Basic DialPlan-- :";

			/**
			 *  eneble dial by pound
			 */
			public final static String KEY_ENABLE_DIAL_BY_POUND = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Dial by Pound");
			/**
			 * Enable press the # key to blind transfer
			 */
			public final static String KEY_ENABLE_BLIND_TRANFER_BY_POUND = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"BTransfer by Pound");
			/**
			 * Onhook to blind transfer
			 */
			public final static String KEY_ENABLE_ONHOOK_TO_BLIND_TRANSFER = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Onhook to BXfer");
			/**
			 * Onhook to atteneded transfer
			 */
			public final static String KEY_ENABLE_ONHOOK_TO_ATTEND_TRANSFER = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Onhook to AXfer");

			/**
			 * Conference Onhook to attended transfer
			 */
			public final static String KEY_CONFERENCE_ONHOOK_TO_TRANSFER = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Conf Onhook to Xfer");

			/**
			 * Enable dial a fixed number
			 */
			public final static String KEY_ENABLE_DIAL_FIXED_LENGTH = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Dial Fixed Length");
			/**
			 * length of a fixed number
			 */
			public final static String KEY_FIXED_LENGTH = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Fixed Length Nums");
			/**
			 * Enable dial by timeout
			 */
			public final static String KEY_DIAL_BY_TIMEOUT = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Dial by Timeout");
			/**
			 * dial timeout value
			 */
			public final static String KEY_DIAL_TIMEOUT = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Dial Timeout value");

			/**
			 * Enable E164
			 */
			public final static String KEY_ENABLE_E_ONESIXFOUR = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Enable E.OneSixFour");

			/**
			 * Accept any incoming call
			 */
			public final static String KEY_ENABLE_ACCEPT_ANY_CALL = FvlConfigPlatformConstants
					.getKey(CallFeature.MODULE_CALL_FEATUER, SUBMODULE_BASIC_DIALPLAN,
							"Accept Any Call");	
		}
		
		//DigitalList
		public static final class DigitalList {
			/**
			 * Only the submodule label is declared in this holder, and the same is true of the
			 * three holders after it.
			 */
			public final static String SUBMODULE_DIGITAL_LIST = "--Digital List--   :";
		}
		
		//FireWall
		public static final class CallFirewallList{
			public static final String SUBMODULE_CALL_FIREWAL_LIST = "--FireWall List--  :";
		}
		
		//DialPlanList
		public static final class DialPlanList{
			public static final String SUBMODULE_DIAL_PLAN = "--Dial Plan List-- :";
		}
		
		//AlertInfoRing
		public static final class AlertInfoRing{
			public static final String SUBMODULE_ALERT_INFO_RING = "--Alert Info Ring--:";
		}
		
		//Global config
		public static final class Global {
			
			/**
			 * Although the class is named Global, the label passed to getKey is "--Port Config--".
			 * Every key below is therefore built with that text, not with "--Global--".
			 */
			public final static String SUBMODULE_GLOBAL = "--Port Config--    :";
			
			/**
			 * Every item text in this class starts with "P1 ", and that prefix is part of the
			 * getKey argument. A new key here would need the same prefix to sit alongside the
			 * others.
			 */
			public final static String KEY_AUTO_HANDLE_VIDEO = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Auto Handle Video");

			public final static String KEY_ENABLE_TRANSFER_DIALPLAN = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable XferDPlan");

			public final static String KEY_ENABLE_FORWARD_DIALPLAN = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable FwdDPlan");

			public final static String KEY_IP_DIAL_PREFIX = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 IP Dial Prefix");

			/**
			 * DND Feature
			 */
			// 0: off
			// 1: phone
			// 2: line
			public final static String KEY_DND_MODE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 DND Mode");
			
			public static final int DND_MODE_OFF = 0;
			public static final int DND_MODE_PHONE = 1;
			public static final int DND_MODE_LINE = 2;

			/**
			 * enable DND within a time span
			 */
			public final static String KEY_ENABLE_SPACE_DND = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable Space DND");

			/**
			 * Auto Enable DND from Start Time to End Time
			 */
			public final static String KEY_DND_START_TIME = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 DND Start Time");

			public final static String KEY_DND_END_TIME = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 DND End Time");
			/**
			 * Enable DND white list
			 */
			public final static String KEY_ENABLE_DND_WHITELIST = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable DND WList");

			/**
			 * Mute Ringing
			 */
			public final static String KEY_ENABLE_SILENT_MODE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Mute Ringing");
			/**
			 * Ban Dial Out
			 */
			public final static String KEY_BAN_DIAL_OUT = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Ban Dial Out");

			/**
			 * Ban Empty Cid
			 */
			public final static String KEY_BAN_EMPTY_CID = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Ban Empty CID");
			/**
			 * Enable CLIP
			 */
			public final static String KEY_ENABLE_CLIP = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable CLIP");

			// Call features
			/**
			 * Call waiting
			 */
			public final static String KEY_ENABLE_CALLWAITING = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 CallWaiting");

			/**
			 * Call Transfer
			 */
			public final static String KEY_ENABLE_CALL_TRANSFER = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 CallTransfer");

			/**
			 * Semi-attended Transfer
			 */
			public final static String KEY_ENABLE_CALL_SEMI_XFER = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 CallSemiXfer");
			/**
			 * Conference
			 */
			public final static String KEY_ENABLE_CALL_CONFERENCE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 CallConference");

			/**
			 * Auto Pick Up Next
			 */
			public final static String KEY_AUTO_PICKUP_NEXT = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Auto PickupNext");
			/**
			 * Busy means the line is occupied
			 */
			public final static String KEY_BUSY_NO_LINE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Busy No Line");
			/**
			 *  Enable auto onhook
			 */
			public final static String KEY_ENABLE_AUTO_ONHOOK = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Auto Onhook");
			/**
			 * Auto onhook time
			 */
			public final static String KEY_AUTO_ONHOOK_TIME = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Auto Onhook Time");
			/**
			 * Intercom
			 */
			public final static String KEY_ENABLE_INTERCOM = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable Intercom");

			/**
			 * Intercom Mute
			 */
			public final static String KEY_ENABLE_INTERCOM_MUTE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Intercom Mute");
			/**
			 * Intercom TONE
			 */
			public final static String KEY_ENABLE_INTERCOM_TONE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Intercom Tone");

			/**
			 * Intercom Barge
			 */
			public final static String KEY_ENABLE_INTERCOM_BARGE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Intercom Barge");
			/**
			 * Automatic redial
			 */
			public final static String KEY_ENABLE_AUTO_REDIAL = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Use Auto Redial");

			/**
			 * Automatic redial time
			 */
			public final static String KEY_AUTO_REDIAL_DELAY = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 AutoRedial Delay");

			/**
			 * redial number
			 */
			public final static String KEY_AUTO_REDIAL_TIMES = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 AutoRedial Times");
			/**
			 * Enable Call Completion 
			 */
			public final static String KEY_ENABLE_CALL_COMPLETION = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Call Complete");
			/**
			 * Call holding tone
			 */
			public final static String KEY_CALL_HOLDING_TONE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 CHolding Tone");

			/**
			 *  Call Waiting Tone
			 */
			public final static String KEY_ENABLE_CALLWAITING_TONE = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 CWaiting Tone");

			/**
			 * Hide DTMF as *
			 */
			public final static String KEY_HIDE_DTMF_TYPE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Hide DTMF Type");


			/**
			 *  DTMF tone while talking
			 */	
			public final static String KEY_TALK_DTMF_TONE = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Talk DTMF Tone");

			/**
			 * DTMF tone while dialing
			 */
			public final static String KEY_DIAL_DTMF_TONE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Dial DTMF Tone");

			/**
			 * Password dial mode
			 */
			public final static String KEY_PASSWORD_DIAL_MODE = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Psw Dial Mode");

			/**
			* Password dial length
			*/
			public final static String KEY_PASSWORD_DIAL_LENGTH = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Psw Dial Length");


			/**
			 * Password prefix
			 */ 
			public final static String KEY_PASSWORD_DIAL_PREFIX = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Psw Dial Prefix");


			/**
			 * Multiline
			 */
			public final static String KEY_ENABLE_MULTILINE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable MultiLine");

			/**
			 * Allow IP call
			 */
			public final static String KEY_ENABLE_ALLOW_IP_CALL = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Allow IP Call");

			/**
			 * Update dial call
			 */
			public final static String KEY_ENABLE_UPDATE_DIAL_CALL = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Update Dial Call");

			/**
			 * Enable caller name lookup type
			 */
			public final static String KEY_CALLER_NAME_TYPE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Caller Name Type");

			/**
			 * Call record type
			 */
			public final static String KEY_CALL_RECORD_TYPE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Call Record Type");

			/**
			 *Mute Ring audio
			 */
			public final static String KEY_MUTE_FOR_RING = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Mute For Ring");

			public final static String KEY_SEARCH_PATH = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Search Path");

			public final static String KEY_DEFAULT_ANSWER_MODE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Default Ans Mode");

			public final static String KEY_DEFAULT_DIAL_MODE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Default Dial Mode");

			public final static String KEY_HOLD_TO_TRANSFER = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Hold To Transfer");

			public final static String KEY_ENABLE_PREDIAL = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable PreDial");

			public final static String KEY_DEFAULT_EXT_LINE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Default Ext Line");

			public final static String KEY_ENABLE_DEFAULT_LINE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable Def Line");

			public final static String KEY_ENABLE_AUTO_SELLINE = FvlConfigPlatformConstants.getKey(
					MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Enable SelLine");

			public final static String KEY_ENABLE_RING_IN_HEADSET = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Ring in Headset");

			public final static String KEY_ENABLE_AUTO_HEADSET = FvlConfigPlatformConstants
					.getKey(MODULE_CALL_FEATUER, SUBMODULE_GLOBAL,"P1 Auto Headset");
			
			
			/**
			 * Three codes for the video handling choice, by their names: 0 leaves the call to the
			 * user, 1 answers automatically and 2 rejects automatically.
			 */
			public static final int HANDLE_VIDEO_MANUAL	= 0;
			public static final int HANDLE_VIDEO_AUTO_ANSWER = 1;
			public static final int HANDLE_VIDEO_AUTO_REJECT = 2;
			

			/**
			 * Codes 0 to 3 for how dialed DTMF digits are masked: 0 disables masking, 1 hides all
			 * digits, 2 hides after a delay, and 3 keeps the last digit visible, by the names.
			 */
			public static final int TYPE_HIDE_DTMF_DISABLED = 0;
			public static final int TYPE_HIDE_DTMF_ALL = 1;
			public static final int TYPE_HIDE_DTMF_DELAY = 2;
			public static final int TYPE_HIDE_DTMF_LAST_SHOW = 3;
			

			/**
			 * These six codes cover every ordering of the three name sources, phonebook, LDAP and
			 * SIP, exactly once (3 × 2 × 1 = 6). For example, code 3 means LDAP first, then SIP,
			 * then phonebook.
			 */
			public static final int CALLER_DISPLAY_NAME_PHONEBOOK_LDAP_SIP = 0;
			public static final int CALLER_DISPLAY_NAME_PHONEBOOK_SIP_LDAP = 1;
			public static final int CALLER_DISPLAY_NAME_LDAP_PHONEBOOK_SIP = 2;
			public static final int CALLER_DISPLAY_NAME_LDAP_SIP_PHONEBOOK = 3;
			public static final int CALLER_DISPLAY_NAME_SIP_PHONEBOOK_LDAP = 4;
			public static final int CALLER_DISPLAY_NAME_SIP_LDAP_PHONEBOOK = 5;


			/**
			 * Three codes for the lookup path: 0 LDAP only, 1 local only, and 2 both, with LDAP
			 * named first.
			 */
			public static final int SEARCH_PATH_LDAP = 0;
			public static final int SEARCH_PATH_LOCAL = 1;
			public static final int SERRCH_PATH_LDAP_LOCAL = 2;

			/**
			 * Answer modes start at 1, not 0, so an int left at its default 0 matches neither
			 * audio nor video. Any check therefore has to handle 0 as an unknown mode.
			 */
			public static final int ANSWER_MODE_AUDIO = 1;
			public static final int ANSWER_MODE_VIDEO = 2;

			/**
			 * These codes use the same numbers as the answer modes, 1 for audio and 2 for video.
			 * An answer-mode value and a dial-mode value can therefore be compared directly.
			 */
			public static final int DIAL_MODE_AUDIO = 1;
			public static final int DIAL_MODE_VIDEO = 2;
			
		}
		
	}
}
