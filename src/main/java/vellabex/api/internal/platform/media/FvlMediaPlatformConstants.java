/*
 * Converts between three color format vocabularies and renders each of them as a log string. The
 * three are this module's FVL_COLOR_FORMAT codes, MediaCodecInfo color format constants and
 * android.graphics.ImageFormat codes. The mappers into platform values never fail: unrecognised
 * input falls back to a default. The mappers from platform values return FVL_COLOR_FORMAT_UNKNOWN
 * for anything they do not list. Several platform formats collapse into one module code, so a
 * round trip yields the generic constant rather than the original. The file also holds the MIME
 * strings and codec names that FvlMediaCodecPlatform compares against.
 */
package vellabex.api.internal.platform.media;

import android.graphics.ImageFormat;
import android.media.MediaCodecInfo;

import vellabex.api.util.FvlLogger;

public class FvlMediaPlatformConstants {

    private static FvlLogger logger = FvlLogger.getLogger(FvlMediaPlatformConstants.class.getSimpleName(), 6);

    /**
     * Returned only by the two "from" mappers, when an input matches none of their cases.
     */
    public static final int FVL_COLOR_FORMAT_UNKNOWN = -1;
    /**
     * Planar 4:2:0 code. It maps to COLOR_FormatYUV420Planar for MediaCodec and to
     * ImageFormat.YV12 for images.
     */
    public static final int FVL_COLOR_FORMAT_YUV420P = 0;
    /**
     * Semi-planar 4:2:0 code. It maps to COLOR_FormatYUV420SemiPlanar for MediaCodec and to
     * ImageFormat.NV21 for images.
     */
    public static final int FVL_COLOR_FORMAT_YUV420SP = 1;
    
    /**
     * Converts a module code to a MediaCodec color format. YUV420SP gives
     * COLOR_FormatYUV420SemiPlanar, and every other input, including FVL_COLOR_FORMAT_UNKNOWN
     * (-1), gives COLOR_FormatYUV420Planar. The result is always a defined constant.
     */
    public static int getMediaCodecColorFormat(int format){
        // The initial value and the default branch are the same planar format, so no path returns
        // an unset value.
        int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        switch(format){
        case FVL_COLOR_FORMAT_YUV420P:
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            break;
        case FVL_COLOR_FORMAT_YUV420SP:
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            break;
        default:
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        }
        
        return colorFormat;
    }
    
    /**
     * Accepts exactly the entries of FvlMediaCodecPlatform.SUPPORTED_COLOR_FORMATS; anything else
     * gives FVL_COLOR_FORMAT_UNKNOWN. Round-trip example: COLOR_FormatYUV420PackedSemiPlanar gives
     * YUV420SP, and getMediaCodecColorFormat then returns COLOR_FormatYUV420SemiPlanar, not the
     * packed variant.
     */
    public static int getFvlColorFormatFromMediaCodecColorFormat(int format){
        int colorFormat = FVL_COLOR_FORMAT_UNKNOWN;
        switch(format){
        // Planar and packed-planar layouts share one module code.
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            colorFormat = FVL_COLOR_FORMAT_YUV420P;
            break;
        // Every semi-planar variant, including the vendor-specific constants, collapses to one
        // module code.
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
        case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
        case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
            colorFormat = FVL_COLOR_FORMAT_YUV420SP;
            break;
        default:
            colorFormat = FVL_COLOR_FORMAT_UNKNOWN;
            break;
        }
        
        return colorFormat;
    }
    
    /**
     * Converts a module code to an ImageFormat. YUV420P gives YV12, and YUV420SP or any other
     * value, including -1, gives NV21.
     */
    public static int getImageFormat(int format){
        // NV21 is both the starting value and the default, so the result is never left unset.
        int imageFormat = ImageFormat.NV21;
        switch(format){
        case FVL_COLOR_FORMAT_YUV420P:
            imageFormat = ImageFormat.YV12;
            break;
        case FVL_COLOR_FORMAT_YUV420SP:
            imageFormat = ImageFormat.NV21;
            break;
        default:
            imageFormat = ImageFormat.NV21;
        }
        
        return imageFormat;
    }
    
    /**
     * Only YV12 and NV21 are recognised; NV16, YUY2, JPEG and every other code give
     * FVL_COLOR_FORMAT_UNKNOWN. Example: getImageFormat(-1) returns NV21, which maps back to
     * YUV420SP, so an unknown code does not survive the round trip.
     */
    public static int getFvlColorFormatFromImageFormat(int format){
        int colorFormat = FVL_COLOR_FORMAT_UNKNOWN;
        switch(format){
        case ImageFormat.YV12:
            colorFormat = FVL_COLOR_FORMAT_YUV420P;
            break;
        case ImageFormat.NV21:
            colorFormat = FVL_COLOR_FORMAT_YUV420SP;
            break;
        default:
            colorFormat = FVL_COLOR_FORMAT_UNKNOWN;
            break;
        }
        
        return colorFormat;
    }
    
	/**
	 * Builds a log label of the form "Color Format <name> (<value>)". Every branch assigns sRet,
	 * so the result is never null.
	 */
	public static String getMediaCodecColorFormatString(int nFormat) {
		String sRet = null;
		switch (nFormat) {
		// The cases cover the CodecCapabilities color constants one by one. The label text follows
		// the constant's name, and the numeric value is appended so that duplicates or new
		// platform values can still be identified.
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatMonochrome:
			sRet = "Color Format Monochrome" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format8bitRGB332:
			sRet = "Color Format 8bit RGB332" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format12bitRGB444:
			sRet = "Color Format 12bit RGB444" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format16bitARGB4444:
			sRet = "Color Format 16bit ARGB4444" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format16bitARGB1555:
			sRet = "Color Format 16bit ARGB1555" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format16bitRGB565:
			sRet = "Color Format 16bit RGB565" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format16bitBGR565:
			sRet = "Color Format 16bit BGR565" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format18bitRGB666:
			sRet = "Color Format 18bit RGB666" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format18bitARGB1665:
			sRet = "Color Format 18bit ARGB1665" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format19bitARGB1666:
			sRet = "Color Format 19bit ARGB1666" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format24bitRGB888:
			sRet = "Color Format 24bit RGB888" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format24bitBGR888:
			sRet = "Color Format 24bit BGR888" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format24bitARGB1887:
			sRet = "Color Format 24bit ARGB1887" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format25bitARGB1888:
			sRet = "Color Format 25bit ARGB1888" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitBGRA8888:
			sRet = "Color Format 32bit BGRA8888" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitARGB8888:
			sRet = "Color Format 32bit ARGB8888" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411Planar:
			sRet = "Color Format YUV411Planar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411PackedPlanar:
			sRet = "Color Format YUV411PackedPlanar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			sRet = "Color Format YUV420Planar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
			sRet = "Color Format YUV420PackedPlanar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			sRet = "Color Format YUV420SemiPlanar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422Planar:
			sRet = "Color Format YUV422Planar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422PackedPlanar:
			sRet = "Color Format YUV422PackedPlanar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422SemiPlanar:
			sRet = "Color Format YUV422SemiPlanar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYCbYCr:
			sRet = "Color Format YCbYCr" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYCrYCb:
			sRet = "Color Format YCrYCb" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatCbYCrY:
			sRet = "Color Format CbYCrY" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatCrYCbY:
			sRet = "Color Format CrYCbY" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV444Interleaved:
			sRet = "Color Format YUV444Interleaved" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatRawBayer8bit:
			sRet = "Color Format RawBayer8bit" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatRawBayer10bit:
			sRet = "Color Format RawBayer10bit" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatRawBayer8bitcompressed:
			sRet = "Color Format RawBayer8bitcompressed" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatL2:
			sRet = "Color Format L2" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatL4:
			sRet = "Color Format L4" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatL8:
			sRet = "Color Format L8" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatL16:
			sRet = "Color Format L16" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatL24:
			sRet = "Color Format L24" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatL32:
			sRet = "Color Format L32" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
			sRet = "Color Format YUV420PackedSemiPlanar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422PackedSemiPlanar:
			sRet = "Color Format YUV422PackedSemiPlanar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format18BitBGR666:
			sRet = "Color Format 18BitBGR666" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format24BitARGB6666:
			sRet = "Color Format 24BitARGB6666" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_Format24BitABGR6666:
			sRet = "Color Format 24BitABGR6666" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
			sRet = "Color Format TI YUV420PackedSemiPlanar" + " (" + nFormat + ")";
			break;
		case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
			sRet = "Color Format QCOM YUV420SemiPlanar" + " (" + nFormat + ")";
			break;
		// Any value not listed, such as a newer platform constant, is labelled "Private Color
		// Format" followed by its number in parentheses.
		default:
			sRet = "Private Color Format" + "(" + nFormat + ")";
		}
		return sRet;
	}

    /**
     * Labels six ImageFormat codes; any other code gives "Unknown Image Format" with its value.
     * The result is never null.
     */
    public static String getImageFormatString(int nFormat) {
        String sRet = null;
        switch (nFormat) {
            case ImageFormat.NV16:
                sRet = "Image Format NV16" + " (" + nFormat + ")";
                break;
            case ImageFormat.NV21:
                sRet = "Image Format NV21" + " (" + nFormat + ")";
                break;
            case ImageFormat.YUY2:
                sRet = "Image Format YUY2" + " (" + nFormat + ")";
                break;
            case ImageFormat.YV12:
                sRet = "Image Format YV12" + " (" + nFormat + ")";
                break;
            case ImageFormat.JPEG:
                sRet = "Image Format JPEG" + " (" + nFormat + ")";
                break;
            case ImageFormat.RGB_565:
                sRet = "Image Format RGB_565" + " (" + nFormat + ")";
                break;

            default:
                sRet = "Unknown Image Format" + "(" + nFormat + ")";
        }
        
        return sRet;
    }
	
	/**
	 * Labels the two module codes; -1 and any other value give "Unknown Fvl Color Format" with the
	 * number.
	 */
	public static String getFvlColorFormatString(int nFormat) {
        String sRet = null;
        switch (nFormat) {
            case FVL_COLOR_FORMAT_YUV420P:
                sRet = "Fvl Color Format YUV420P" + " (" + nFormat + ")";
                break;
            case FVL_COLOR_FORMAT_YUV420SP:
                sRet = "Fvl Color Format YUV420SP" + " (" + nFormat + ")";
                break;

            default:
                sRet = "Unknown Fvl Color Format" + "(" + nFormat + ")";
        }
        
        return sRet;
    }
	
	/**
	 * MIME strings in the form MediaCodecInfo.getSupportedTypes reports. FvlMediaCodecPlatform
	 * compares them case-insensitively, and only MIME_VIDEO_H264 is in its SUPPORTED_MIMES.
	 */
	public static final String MIME_VIDEO_H264 = "video/avc";
    public static final String MIME_VIDEO_H263 = "video/3gpp";
    public static final String MIME_VIDEO_MPEG4 = "video/mp4v-es";
    public static final String MIME_VIDEO_VP8 = "video/x-vnd.on2.vp8";
    
    /**
     * Audio MIME strings in the same form as the video ones above.
     */
    public static final String MIME_AUDIO_AMRNB = "audio/3gpp";
    public static final String MIME_AUDIO_AMRWB = "audio/amr-wb";
    public static final String MIME_AUDIO_MPEG = "audio/mpeg";
    public static final String MIME_AUDIO_AAC = "audio/mp4a-latm";
    public static final String MIME_AUDIO_QCELP = "audio/qcelp";
    public static final String MIME_AUDIO_VORBIS = "audio/vorbis";
    public static final String MIME_AUDIO_G711A = "audio/g711-alaw";
    public static final String MIME_AUDIO_G711U = "audio/g711-mlaw";
    public static final String MIME_AUDIO_FLAC = "audio/flac";
    public static final String MIME_AUDIO_EVRC = "audio/evrc";
	
	/**
	 * Codec name strings for the software AVC decoder and encoder, listed in
	 * FvlMediaCodecPlatform.SUPPORTED_SOFT_CODECS.
	 */
	public static final String VIDEO_SOFT_AVC_DECODER = "omx.google.h264.decoder";
	public static final String VIDEO_SOFT_AVC_ENCODER = "omx.google.h264.encoder";
}
