/*
 * Holds names and numeric options for the media configuration module labelled MODULE_DSP. Global
 * mixes two kinds of constants: values, namely codec names spelled like RTP payload format names,
 * with numeric options for the G723 rate, iLBC frame length, video bit rate, frame rate and
 * resolution; and item labels for module-wide settings. Phone holds a padded submodule label and
 * the items for per-phone codec sets and video parameters. Like its siblings it inherits the key
 * and formatting helpers from FvlConfigPlatformConstants.
 */
package vellabex.api.internal.platform.config;

import vellabex.api.util.FvlLogger;

public final class FvlDspConfigConstants extends FvlConfigPlatformConstants
{

    private static FvlLogger    logger      = FvlLogger.getLogger(FvlDspConfigConstants.class.getSimpleName(), 6);

    /**
     * Module label for keys; like every part joined by getKey it must stay free of "_".
     */
    public static final String  MODULE_DSP  = "<MM CONFIG MODULE>";

    /*---------------------------------------------------------------------
     *                          Audio Codec
     *---------------------------------------------------------------------*/
    /*************************
     *Audio Codec Name
     *************************/
    public final static class Global
    {
        /**
         * These are values, not item labels, so no padding applies to them; "iLBC" and
         * "telephone-event" keep their mixed or lower case as written.
         */
        public final static String AUDIO_CODEC_G711_ULAW    = "PCMU";
        public final static String AUDIO_CODEC_G711_ALAW    = "PCMA";
        public final static String AUDIO_CODEC_G729         = "G729";
        public final static String AUDIO_CODEC_G7231        = "G723";
        /**
         * A two-value option, 0 and 1, whose suffixes match the two bit-rate modes of G.723.1, 5.3
         * and 6.3 kbit/s.
         */
        public final static int    AUDIO_CODEC_G723_RATE_53 = 0;
        public final static int    AUDIO_CODEC_G723_RATE_63 = 1;
        public final static String AUDIO_CODEC_G722         = "G722";
        public final static String AUDIO_CODEC_AMR          = "AMR";
        public final static String AUDIO_CODEC_AMRWB        = "AMR-WB";

        public final static String AUDIO_CODEC_ILBC         = "iLBC";
        /**
         * Frame lengths in milliseconds; iLBC runs in 20 ms and 30 ms modes.
         */
        public final static int    AUDIO_CODEC_ILBC_FRAME_LENGTH_20MS    = 20;
        public final static int    AUDIO_CODEC_ILBC_FRAME_LENGTH_30MS    = 30;

        /**
         * The suffix is the G.726 bit rate in kbit/s: 16, 24, 32 or 40.
         */
        public final static String AUDIO_CODEC_G726_16      = "G726-16";
        public final static String AUDIO_CODEC_G726_24      = "G726-24";
        public final static String AUDIO_CODEC_G726_32      = "G726-32";
        public final static String AUDIO_CODEC_G726_40      = "G726-40";
        /**
         * The RTP payload name for DTMF digits sent as events rather than audio, so it is not a
         * voice codec.
         */
        public final static String AUDIO_CODEC_NTE          = "telephone-event";

        /*************************
         * Audio Codec config item
         *************************/
        public final static String ITEM_RESV_AUDIO_BAND     = "Resv Audio Band";
        /*************************
         * Video Codec Name etc
         *************************/
        public final static String VIDEO_CODEC_H264         = "H264";
        public final static String VIDEO_CODEC_H263         = "H263";

        /**
         * Bit rates are in bits per second: 384_KBPS is 384 * 1000 = 384000, and 1_6_MBPS reads as
         * 1.6 Mbit/s, i.e. 1600000.
         */
        public final static int VIDEO_BIT_RATE_10_KBPS      = 10000;
        public final static int VIDEO_BIT_RATE_64_KBPS      = 64000;
        public final static int VIDEO_BIT_RATE_192_KBPS     = 192000;
        public final static int VIDEO_BIT_RATE_256_KBPS     = 256000;
        public final static int VIDEO_BIT_RATE_384_KBPS     = 384000;
        public final static int VIDEO_BIT_RATE_512_KBPS     = 512000;
        public final static int VIDEO_BIT_RATE_768_KBPS     = 768000;
        public final static int VIDEO_BIT_RATE_1_MBPS       = 1000000;
        public final static int VIDEO_BIT_RATE_1_6_MBPS     = 1600000;
        public final static int VIDEO_BIT_RATE_2_MBPS       = 2000000;
        public final static int VIDEO_BIT_RATE_3_MBPS       = 3000000;
        public final static int VIDEO_BIT_RATE_4_MBPS       = 4000000;
        public final static int VIDEO_BIT_RATE_5_MBPS       = 5000000;
        public final static int VIDEO_BIT_RATE_6_MBPS       = 6000000;
        public final static int VIDEO_BIT_RATE_8_MBPS       = 8000000;
        public final static int VIDEO_BIT_RATE_10_MBPS      = 10000000;
        public final static int VIDEO_BIT_RATE_12_MBPS      = 12000000;
        public final static int VIDEO_BIT_RATE_14_MBPS      = 14000000;

        /**
         * Plain frames-per-second counts, not codes.
         */
        public final static int VIDEO_FRAME_RATE_5_FPS      = 5;
        public final static int VIDEO_FRAME_RATE_10_FPS     = 10;
        public final static int VIDEO_FRAME_RATE_15_FPS     = 15;
        public final static int VIDEO_FRAME_RATE_20_FPS     = 20;
        public final static int VIDEO_FRAME_RATE_24_FPS     = 24;
        public final static int VIDEO_FRAME_RATE_25_FPS     = 25;
        public final static int VIDEO_FRAME_RATE_30_FPS     = 30;

        /**
         * Ordinal codes, not pixel counts: -1 marks an invalid resolution, and 0 to 7 rise with
         * the sizes given in the names, e.g. CIF_352_288 is code 3 for 352 by 288.
         */
        public final static int VIDEO_RESOLUTION_INVALID        = -1;
        public final static int VIDEO_RESOLUTION_SQCIF_128_96   = 0;
        public final static int VIDEO_RESOLUTION_QCIF_172_240   = 1;
        public final static int VIDEO_RESOLUTION_QVGA_320_240   = 2;
        public final static int VIDEO_RESOLUTION_CIF_352_288    = 3;
        public final static int VIDEO_RESOLUTION_VGA_640_480    = 4;
        public final static int VIDEO_RESOLUTION_4CIF_704_576   = 5;
        public final static int VIDEO_RESOLUTION_720P_1280_720  = 6;
        public final static int VIDEO_RESOLUTION_1080P_1920_1080= 7;

        /*************************
         * Module Global config Item
         *************************/
        public final static String ITEM_AMRWB_PAYLOAD_TYPE      = "AMRWB Payload Type";
        /**
         * AMR, AMR-WB, iLBC, H264 and telephone-event use dynamic RTP payload types, so their
         * numbers are configured through these items and not fixed.
         */
        public final static String ITEM_AMR_PAYLOAD_TYPE        = "AMR Payload Type";
        public final static String ITEM_DTMF_PAYLOAD_TYPE       = "Dtmf Payload Type";
        public final static String ITEM_ILBC_PAYLOAD_LEN        = "ILBC Payload Len";
        public final static String ITEM_ILBC_PAYLOAD_TYPE       = "ILBC Payload Type";
        public final static String ITEM_H264_PAYLOAD_TYPE       = "H264 Payload Type";

        public final static String ITEM_VAD                     = "VAD";
        public final static String ITEM_HEADSET_MIC_OFFSET      = "Headset MIC offset";
        /**
         * Among the audio options here, only G723 bit rate and iLBC length have matching value
         * tables above.
         */
        public final static String ITEM_G729_PAYLOAD_LENGTH     = "G729 Payload Len";
        public final static String ITEM_G723_BIT_RATE           = "G723 Bit Rate";
        public final static String ITEM_RTCP_CNAME_HOST         = "RTCP CNAME Host";
        public final static String ITEM_G722_TIMESTAMPS         = "G722 Timestamps";
        public final static String ITEM_VIDEO_DISPLAY_MOSAIC    = "Video DisplayMosaic";
        public final static String ITEM_RTP_PORT_QUANTITY       = "RTP Port Quantity";
        public final static String ITEM_RTP_INITIAL_PORT        = "RTP Initial Port";
        public final static String ITEM_RTCP_CNAME_USER         = "RTCP CNAME User";
    }

    /*---------------------------------------------------------------------
     *                          PHONE
     *---------------------------------------------------------------------*/
    public final static class Phone
    {
        /**
         * Padded to 19 characters plus a colon, the same width as GLOBAL and getFormatItem output.
         */
        public final static String SUBMODULE_PHONE                = "--PHONE CONFIG--   :";
        /**
         * Set items take several codec names; the bit-rate, resolution and frame-rate items are
         * single settings.
         */
        public final static String ITEM_AUDIO_CODEC_SETS          = "Audio Codec Sets";
        public final static String ITEM_VIDEO_CODEC_SETS          = "Video Codec Sets";
        public final static String ITEM_VIDEO_BIT_RATE            = "Video Bit Rate";
        public final static String ITEM_VIDEO_RESOLUTION          = "Video Resolution";
        public final static String ITEM_VIDEO_FRAME_RATE          = "Video Frame Rate";
    }

}
