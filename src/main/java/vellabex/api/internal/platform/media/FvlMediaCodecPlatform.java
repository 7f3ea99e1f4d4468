/*
 * Reads the platform codec list once and keeps it in static state, then filters it down to the
 * codecs this module can drive. initMediaCodec caches every MediaCodecInfo and its count.
 * initSupportedCodec then keeps only codecs that declare a MIME type from SUPPORTED_MIMES together
 * with at least one color format from SUPPORTED_COLOR_FORMATS, storing them as FvlSupportedCodec
 * entries. init runs the two steps in that order, and the index getters return null for any index
 * until it has run. The nested classes are plain data holders for the filtered result, and the
 * dump methods only write verbose logs.
 */
package vellabex.api.internal.platform.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vellabex.api.util.FvlLogger;

public class FvlMediaCodecPlatform {
    private static String TAG = FvlMediaCodecPlatform.class.getSimpleName();
    private static FvlLogger logger = FvlLogger.getLogger(TAG, 3);

    /**
     * MIME types that initSupportedCodec accepts, compared case-insensitively with each codec's
     * supported types; as listed, only H.264 ("video/avc") passes.
     */
    public static final String[] SUPPORTED_MIMES = {
        FvlMediaPlatformConstants.MIME_VIDEO_H264,
    };
    
    /**
     * Codec name strings for the software AVC decoder and encoder, taken from
     * FvlMediaPlatformConstants.
     */
    public static final String[] SUPPORTED_SOFT_CODECS ={
        FvlMediaPlatformConstants.VIDEO_SOFT_AVC_DECODER,
        FvlMediaPlatformConstants.VIDEO_SOFT_AVC_ENCODER,
    };
    
    /**
     * Color format whitelist for initSupportedCodec: a codec's MIME counts as supported only if
     * the codec reports at least one of these. The list is the union of the semi-planar and planar
     * lists below.
     */
    public static final int[] SUPPORTED_COLOR_FORMATS = {
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar
    }; 
    
    /**
     * Each of these maps to FVL_COLOR_FORMAT_YUV420SP in
     * FvlMediaPlatformConstants.getFvlColorFormatFromMediaCodecColorFormat.
     */
    public static final int[] SUPPORTED_SEMI_PLANAR_COLOR_FORMATS = {
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar
    };
    
    /**
     * Each of these maps to FVL_COLOR_FORMAT_YUV420P in
     * FvlMediaPlatformConstants.getFvlColorFormatFromMediaCodecColorFormat.
     */
    public static final int[] SUPPORTED_PLANAR_COLOR_FORMATS = {
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar,
    };
    
    /**
     * Indexed the same way as MediaCodecList, so slot i holds getCodecInfoAt(i). A slot stays null
     * when the platform returned null for it, and the whole array is null until initMediaCodec
     * runs.
     */
    private static MediaCodecInfo[] mMediaCodecInfos = null;
    /**
     * Filled by initSupportedCodec in reverse platform order; null until then.
     */
    private static FvlSupportedCodec[] mSupportedCodecs = null;
    /**
     * Set from the array length after filtering; it stays 0 before init, so getSupportedCodec
     * rejects every index.
     */
    private static int mSupportedCodecCount = 0;
    /**
     * Mirrors mMediaCodecInfos.length once initMediaCodec has run; it stays 0 before, so
     * getMediaCodecInfo rejects every index.
     */
    private static int mMediaCodecCount = 0;
    private static HashMap<String, FvlSupportedCodec[]> mEncoderMaps = new HashMap<String, FvlSupportedCodec[]>(); 
    private static HashMap<String, FvlSupportedCodec[]> mDecoderMaps = new HashMap<String, FvlSupportedCodec[]>(); 
    
    public static int getSupportedCodecCount() {
        return mSupportedCodecCount;
    }

    /**
     * Bounds are checked against mSupportedCodecCount, not the array. With 2 supported codecs,
     * index 2 or -1 logs a message and returns null.
     */
    public static FvlSupportedCodec getSupportedCodec(int index) {
        FvlSupportedCodec codec = null;
        if(index < 0 || index >= mSupportedCodecCount){
            logger.v("getSupportedCodec: index " + index + " invalid.");
        } else {
            if(mSupportedCodecs != null){
                codec = mSupportedCodecs[index];
            }
        }
        
        return codec;
    }

    public static int getMediaCodecCount() {
        return mMediaCodecCount;
    }

    /**
     * Returns null for an out-of-range index, and also for an in-range slot the platform left
     * null.
     */
    public static MediaCodecInfo getMediaCodecInfo(int index) {
        MediaCodecInfo info = null;
        if(index < 0 || index >= mMediaCodecCount){
            logger.v("getMediaCodecInfo: index " + index + " invalid.");
        } else {
            info = mMediaCodecInfos[index];
        }
        
        return info;
    }

    /**
     * The order matters: initSupportedCodec returns at once while mMediaCodecInfos is null, so
     * calling it first would leave no supported codecs.
     */
    public static void init() {
        if(logger.isLoggable())logger.v("init");
        initMediaCodec();
        initSupportedCodec();
    }

    /**
     * Each call replaces the cached array and count. It also logs every codec's full capabilities
     * through dumpMediaCodecInfo.
     */
    public static void initMediaCodec() {
        if(logger.isLoggable())logger.v("initMediaCodec");
        mMediaCodecCount = MediaCodecList.getCodecCount();
        mMediaCodecInfos = new MediaCodecInfo[mMediaCodecCount];
        MediaCodecInfo info = null;
        for(int nCount = 0; nCount < mMediaCodecCount; ++nCount){
            info = MediaCodecList.getCodecInfoAt(nCount);
            if(info != null){
                if(logger.isLoggable())logger.v("initMediaCodec Index: " + nCount);
                dumpMediaCodecInfo(info);
                mMediaCodecInfos[nCount] = info;
            }
        }
    }
    
    /**
     * Builds one FvlCodecCapabilities per matching MIME, holding only the whitelisted color
     * formats and all profile/level pairs. It builds one FvlSupportedCodec per codec that ends
     * with at least one such entry.
     */
    public static void initSupportedCodec() {
        if(mMediaCodecInfos == null)return ;
        
        if(logger.isLoggable())logger.v("initSupportedCodec");
        List<FvlCodecCapabilities> capsList = null;
        List<Integer> formatsList = null;
        List<FvlCodecProfileLevel> profileLevelsList = null;
        MediaCodecInfo info = null;
        FvlSupportedCodec codec = null;
        String mime = null;
        MediaCodecInfo.CodecCapabilities caps = null;
        
        FvlCodecCapabilities cap = null;
        FvlCodecProfileLevel profileLevel = null;
        boolean supportMime = false;
        List<FvlSupportedCodec> codecList = new ArrayList<FvlSupportedCodec>();
        // Walking backwards reverses the platform order. If A, B and C all qualify,
        // mSupportedCodecs becomes [C, B, A], so getSupportedCodec(0) returns the last platform
        // codec.
        for(int nCount = mMediaCodecInfos.length - 1; nCount >= 0; --nCount){//from last to first
            // Reset for each codec so that capabilities found for one codec are never attached to
            // the next.
            capsList = null;
            info = mMediaCodecInfos[nCount];
            if(info != null){
                if(logger.isLoggable())logger.v("initSupportedCodec: codec name: " + info.getName());
                
                String[] supportTypes = info.getSupportedTypes();
                for (int nTypeCount = 0; nTypeCount < supportTypes.length; ++nTypeCount) {
                    mime = supportTypes[nTypeCount];
                    
                    if(logger.isLoggable())logger.v("initSupportedCodec: codec name: " + info.getName() + " mime: " + mime);
                    
                    //check if support mime
                    for(int nMimeCount = 0; nMimeCount < SUPPORTED_MIMES.length; ++nMimeCount){
                        // Reset for each candidate MIME, so a match found on an earlier comparison
                        // does not carry over to this one.
                        supportMime = false;
                        formatsList = null;
                        profileLevelsList = null;
                        if(mime.equalsIgnoreCase(SUPPORTED_MIMES[nMimeCount])){
                            try{
                                caps = info.getCapabilitiesForType(mime);
                                if (caps != null) {
                                    // Each reported format is compared with every whitelist entry.
                                    // For example, a codec reporting [planar, surface-only format]
                                    // keeps just the planar one.
                                    for (int nColorCount = 0; nColorCount < caps.colorFormats.length; ++nColorCount) {
                                        for(int nDstColorCount = 0; nDstColorCount < SUPPORTED_COLOR_FORMATS.length; ++nDstColorCount){
                                            if(caps.colorFormats[nColorCount] == SUPPORTED_COLOR_FORMATS[nDstColorCount]){
                                                if(logger.isLoggable())logger.v("initSupportedCodec: add format " + FvlMediaPlatformConstants.getMediaCodecColorFormatString(caps.colorFormats[nColorCount]));
                                                if(formatsList == null)formatsList = new ArrayList<Integer>();
                                                formatsList.add(caps.colorFormats[nColorCount]);
                                                supportMime = true;
                                            }
                                        }
                                    }
                                    
                                    // Profile/level pairs are copied only when a color format
                                    // matched. Each MediaCodecInfo.CodecProfileLevel becomes an
                                    // FvlCodecProfileLevel.
                                    if(supportMime){
                                        if(profileLevelsList == null)profileLevelsList = new ArrayList<FvlCodecProfileLevel>();
                                        for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : caps.profileLevels) {
                                            profileLevel = new FvlCodecProfileLevel(codecProfileLevel.profile, codecProfileLevel.level);
                                            profileLevelsList.add(profileLevel);
                                        }
                                    }
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        
                        // supportMime is set only in the branch that also creates formatsList and
                        // profileLevelsList, so both are non-null here.
                        if(supportMime){
                            if(capsList == null)capsList = new ArrayList<FvlCodecCapabilities>();
                            // Unboxes the Integer list into the int[] that FvlCodecCapabilities
                            // stores.
                            int[] formats = new int[formatsList.size()];
                            for(int nCacheCapsCount = 0; nCacheCapsCount < formats.length; ++nCacheCapsCount){
                                formats[nCacheCapsCount] = formatsList.get(nCacheCapsCount);
                            }
                            cap = new FvlCodecCapabilities(mime, profileLevelsList.toArray(new FvlCodecProfileLevel[profileLevelsList.size()]), formats);
                            capsList.add(cap);
                        }
                    }
                }
                
                // A codec with no matching MIME is dropped entirely. A kept codec copies its name
                // and encoder flag from MediaCodecInfo.
                if(capsList != null && capsList.size() != 0){
                    codec = new FvlSupportedCodec(info.getName(), info.isEncoder(), capsList.toArray(new FvlCodecCapabilities[capsList.size()]));
                    if(logger.isLoggable())logger.v("initSupportedCodec: add codec: " + info.getName());
                    codecList.add(codec);
                }
            }
        }
        
        // The count is taken from the array length so that getSupportedCodec and
        // getSupportedCodecCount always agree.
        mSupportedCodecs = codecList.toArray(new FvlSupportedCodec[codecList.size()]);
        mSupportedCodecCount = mSupportedCodecs.length;
        for(int nCount = 0; nCount < mSupportedCodecCount; ++nCount){
            dumpSupportedCodec(mSupportedCodecs[nCount]);
        }
    }

    /**
     * Logging only; it returns early when info or its supported type list is null.
     */
    public static void dumpMediaCodecInfo(MediaCodecInfo info){
        if(info == null)return ;
        String mime = null;
        if(logger.isLoggable())
            logger.v("info Name: " + info.getName());
        
        if(logger.isLoggable())
            logger.v("info isEncoder: " + info.isEncoder());
        
        
        String[] supportTypes = info.getSupportedTypes();
        if(supportTypes == null)return ;
        
        for (String mimeType : supportTypes) {
            mime= mimeType;
            if(logger.isLoggable())logger.v("init supportType: " + mime);

            MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(mime);
            if (caps != null) {
                for (MediaCodecInfo.CodecProfileLevel codecprofileleval : caps.profileLevels) {
                    if(logger.isLoggable())logger.v("init supportType: " + mime + " CodecCapabilities.CodecProfileLevel.profile: " + codecprofileleval.profile);
                    if(logger.isLoggable())logger.v("init supportType: " + mime + " CodecCapabilities.CodecProfileLevel.level: " + codecprofileleval.level);
                }
                
                for (int colorFormats : caps.colorFormats) {
                    if(logger.isLoggable())logger.v("init supportType: " + mime + " CodecCapabilities.colorFormats: " + FvlMediaPlatformConstants.getMediaCodecColorFormatString(colorFormats));
                }
            }
            
        }
    }

    /**
     * Filtered view of one platform codec. caps has one entry per MIME that passed
     * initSupportedCodec, and the fields are public and mutable.
     */
    public static class FvlSupportedCodec {
        public String name;
        public boolean isEncoder;
        public FvlCodecCapabilities[]   caps;
        
        public FvlSupportedCodec(String name, boolean isEncoder, FvlCodecCapabilities[] caps){
            this.name = name;
            this.isEncoder = isEncoder;
            this.caps = caps;
        }
        
        /**
         * Prints the name and encoder flag, then each MIME with its color formats as readable
         * strings; profile levels are not printed.
         */
        public String toString(){
            StringBuilder builder = new StringBuilder("\n" + FvlSupportedCodec.class.getSimpleName() + " {\n");
            builder.append("\tName: " + name + "\n");
            builder.append("\tisEncoder: " + isEncoder + "\n");
            if(caps != null){
                for(int nCount = 0; nCount < caps.length; ++nCount){
                    builder.append(" Mime: " + caps[nCount].mime + "\n");
                    if(caps[nCount].colorFormats != null){
                        for(int nColorCount = 0; nColorCount < caps[nCount].colorFormats.length; ++nColorCount){
                            builder.append(FvlMediaPlatformConstants.getMediaCodecColorFormatString(caps[nCount].colorFormats[nColorCount]) + "\n");
                        }
                    }
                }
            }else {
                builder.append("\formats: " + "(null)" + "\n");
            }
            
            builder.append("}\n");
            return builder.toString();
        }
        
    }

    /**
     * Pairs a codec name with a single MediaCodecInfo color format; toString renders the format
     * through getMediaCodecColorFormatString.
     */
    public static class FvlCodec {
        public String name;
        public int    format;
        
        public FvlCodec(String name, int format){
            this.name = name;
            this.format = format;
        }
        
        public String toString(){
            StringBuilder builder = new StringBuilder("\n" + FvlCodec.class.getSimpleName() + " {\n");
            builder.append("\tName: " + name + "\n");
            builder.append("\tFormat" + FvlMediaPlatformConstants.getMediaCodecColorFormatString(format) + "\n");
            builder.append("}\n");
            return builder.toString();
        }
        
    }
    
    /**
     * Result for one MIME of one codec. colorFormats keeps only whitelisted formats, in the order
     * the codec reported them.
     */
    public static final class FvlCodecCapabilities{
        public String mime;
        public FvlCodecProfileLevel[] profileLevels;
        public int[] colorFormats;
        
        public FvlCodecCapabilities(String mime, FvlCodecProfileLevel[] profileLevels, int[] colorFormats){
            this.mime = mime;
            this.profileLevels = profileLevels;
            this.colorFormats = colorFormats;
        }
    }
    
    /**
     * Profile and level values copied as-is from MediaCodecInfo.CodecProfileLevel.
     */
    public static final class FvlCodecProfileLevel {
        public int profile;
        public int level;
        public FvlCodecProfileLevel(int profile, int level){
            this.profile = profile;
            this.level = level;
        }
    }

    /**
     * Logging only; it returns early for a null codec or null caps. It expects each entry's
     * profileLevels and colorFormats to be non-null, as initSupportedCodec builds them.
     */
    public static void dumpSupportedCodec(FvlSupportedCodec codec) {
        if(codec == null)return ;
        FvlCodecCapabilities caps = null;
        if(logger.isLoggable())
            logger.v("dumpSupportedCodec: codec Name: " + codec.name);
        
        if(logger.isLoggable())
            logger.v("dumpSupportedCodec: codec isEncoder: " + codec.isEncoder);
        
        if(codec.caps == null) return;
        
        for (int mimeCount = 0; mimeCount < codec.caps.length; ++mimeCount){
            caps = codec.caps[mimeCount];
            if(logger.isLoggable())logger.v("dumpSupportedCodec: codec mime[" + mimeCount + "] : " + caps.mime);

            for (int nprofileLevelsCount = 0; nprofileLevelsCount < caps.profileLevels.length; ++nprofileLevelsCount) {
                if(logger.isLoggable())logger.v("dumpSupportedCodec mime: " + caps.mime + " profile: " + caps.profileLevels[nprofileLevelsCount].profile);
                if(logger.isLoggable())logger.v("dumpSupportedCodec mime: " + caps.mime + " level: " + caps.profileLevels[nprofileLevelsCount].level);
            }
            
            for (int nColorFormatsCount = 0; nColorFormatsCount < caps.colorFormats.length; ++nColorFormatsCount) {
                if(logger.isLoggable())logger.v("dumpSupportedCodec mime: " + caps.mime + " colorFormats: " + FvlMediaPlatformConstants.getMediaCodecColorFormatString(caps.colorFormats[nColorFormatsCount]));
            }
        }
    }
}
