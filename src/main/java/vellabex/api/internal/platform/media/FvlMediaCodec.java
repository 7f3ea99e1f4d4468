/*
 * Wraps an Android MediaCodec for H.264 video encoding or decoding and tracks a simple state for
 * it. A caller constructs it with a type and codec id and adjusts the MediaFormat through the
 * setters. It then calls start(), which creates and configures a new codec: an encoder hands its
 * input Surface to an FvlSurfaceView, and a decoder renders into a SurfaceView's Surface. The
 * caller then loops over dequeue, get and queue for input, and over dequeueOutputBuffer,
 * getOutputBuffer, getOutputBufferInfo and releaseOutputBuffer for output, before stop(), flush()
 * or release(). The buffer methods do nothing useful unless state is STARTED, and the reused
 * BufferInfo, the per-index info map and the in-use flags tie the output methods and flush()
 * together.
 */
package vellabex.api.internal.platform.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import vellabex.api.media.FvlSurfaceView;
import vellabex.api.util.FvlLogger;

/**
 * A FvlMediaCodec for internal use
 */

@SuppressLint("WrongConstant")
@TargetApi(18)
public class FvlMediaCodec {

    /**
     * Shared by every instance; most verbose logging is guarded by its isLoggable() check so
     * message strings are only built when they will be written.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlMediaCodec.class.getSimpleName(), 4);

    /**
     * Codec type: video encoder
     */
    public static final int FVL_VIDEO_ENCODER = 0;
    /**
     * Codec type: video decoder
     */
    public static final int FVL_VIDEO_DECODER = 1;

    /**
     * Codec INVALID
     */
    public static final int FVL_VIDEO_CODEC_INVALID = -1;
    /**
     * Codec type: H264
     */
    public static final int FVL_VIDEO_CODEC_H264 = 0;

    /**
     * Maps FVL_VIDEO_CODEC_* ids to MIME types and is filled once in the static block below; only
     * H264 is present, so the constructor's lookup returns null for any other id.
     */
    private static Map<Integer, String> mMap = new HashMap<>();
    /**
     * Codec init
     */
    public static final int STATE_IDLE = 0;
    /**
     * Codec opened
     */
    public static final int STATE_OPENED = 1;
    /**
     * Codec started
     */
    public static final int STATE_STARTED = 2;
    /**
     * Codec stopped
     */
    public static final int STATE_STOPPED = 3;
    /**
     * Codec closed
     */
    public static final int STATE_CLOSED = 4;

    /**
     * Codec type INVALID
     */
    public static final int FVL_VIDEO_CODEC_TYPE_INVALID = -1;

    /**
     * OK
     */
    public static final int OK = 0;
    /**
     * ERROR
     */
    public static final int ERROR = -1;

    /**
     * Array views fetched from the codec in start(); indices returned by the dequeue calls index
     * into them, and stop() sets both to null.
     */
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    /**
     * One flag per output buffer index, true from the moment dequeueOutputBuffer hands that index
     * out until releaseOutputBuffer returns it, so flush() can find buffers the caller still
     * holds.
     */
    private boolean[] mOutputBuffersInUse;
    /**
     * Gates the buffer methods, which return -1, null or nothing unless this is STATE_STARTED; the
     * constructor and create methods set OPENED, start() sets STARTED, stop() sets STOPPED, and
     * CLOSED is never assigned in this class.
     */
    private int state = STATE_IDLE;

    static {
        mMap.put(FVL_VIDEO_CODEC_H264, MediaFormat.MIMETYPE_VIDEO_AVC);
    }

    private MediaCodec mMediaCodec;
    private MediaFormat mMediaFormat;
    private MediaFormat mOutputMediaFormat;
    /**
     * Filled by every dequeueOutputBuffer call, so its values are copied into an OutputBufferInfo
     * before the next call overwrites them.
     */
    private MediaCodec.BufferInfo mBufferInfo;
    /**
     * Set by start() when it follows stop(); the next dequeueOutputBuffer clears it and reports -1
     * once.
     */
    private boolean mIsRestart = false;
    private int mCodecType = FVL_VIDEO_CODEC_TYPE_INVALID;
    private int mCodec = FVL_VIDEO_CODEC_INVALID;
    private String mTag = "Codec";
    /**
     * Optional codec component name; when null or empty the codec is chosen by MIME type instead.
     */
    private String mName = null;
    private Surface mRenderSurface = null;
    private Surface mInputSurface = null;
    private FvlSurfaceView mInputSurfaceView = null;
    private FvlMediaCodecPlatform.FvlCodec mFvlCodec = null;
    /**
     * One reusable OutputBufferInfo per buffer index; entries are overwritten on each dequeue of
     * that index and never removed.
     */
    private Map<Integer, OutputBufferInfo> mOutputBufferInfos = new HashMap<Integer, OutputBufferInfo>();
    private Bundle mBundle = new Bundle();
    /**
     * Flags passed to MediaCodec.configure: CONFIGURE_FLAG_ENCODE once createEncoder has run,
     * otherwise 0; releaseOutputBuffer also reads it to tell an encoder from a decoder.
     */
    private int flag = 0;

    /**
     * FvlMediaCodec Constructor
     *
     * @param type
     * @param codec
     * @param tag
     */
    public FvlMediaCodec(int type, int codec, String tag) {
        if (logger.isLoggable()) {
            logger.v("Constructor: type=" + type + " [" + tag + "]");
        }

        mCodecType = type;
        mCodec = codec;
        mTag = tag;

        // For FVL_VIDEO_CODEC_H264 (0) this yields MediaFormat.MIMETYPE_VIDEO_AVC, "video/avc".
        String mimeType = mMap.get(codec);


        mOutputMediaFormat = new MediaFormat();
        mMediaFormat = new MediaFormat();
        mMediaFormat.setString(MediaFormat.KEY_MIME, mimeType);
        // Semi-planar YUV is the default for byte-buffer input; configure() overwrites it with
        // COLOR_FormatSurface for an encoder.
        mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // Defaults for a new instance: 640x480, 2,000,000 bit/s, 25 fps and a key frame every 5
        // seconds, each of which the matching setter can replace before start().
        setSize(640, 480);
        setBitRate(2000000);
        setFrameRate(25);
        setIFrameInterval(5);
        mBufferInfo = new MediaCodec.BufferInfo();
        // The instance counts as opened although no MediaCodec exists yet; the codec itself is
        // only created when start() calls configure().
        state = STATE_OPENED;
    }

    /**
     * GetMimeType
     *
     * @return
     */
    public String getMimeType() {
        // Reads back the MIME type stored in the constructor; the create methods use it to pick a
        // codec when no name is set.
        return mMediaFormat.getString(MediaFormat.KEY_MIME);
    }

    /**
     * Set mMediaFormat's Width and Height
     *
     * @param width
     * @param height
     */
    public void setSize(int width, int height) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setSize: " + width + "x" + height);
        }

        // Like every setter here, this only edits mMediaFormat; the values reach a codec only when
        // start() recreates and configures it.
        mMediaFormat.setInteger(MediaFormat.KEY_WIDTH, width);
        mMediaFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
    }

    /**
     * Set mMediaFormat's BitRate
     *
     * @param bitrate
     */
    public void setBitRate(int bitrate) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setBitRate: bitrate=" + bitrate);
        }
        mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
    }

    /**
     * Set mMediaFormat's ChannelCount
     *
     * @param count
     */
    public void setChannelCount(int count) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setChannelCount: count=" + count);
        }


        mMediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, count);
    }

    /**
     * Set mMediaFormat's SamplingRate
     *
     * @param samplingRate
     */
    public void setSamplingRate(int samplingRate) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setSamplingRate: samplingRate=" + samplingRate);
        }


        mMediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, samplingRate);
    }

    /**
     * Set mMediaFormat AACProfile
     *
     * @param profile
     */
    public void setAACProfile(int profile) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setAACProfile: profile=" + profile);
        }


        mMediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
    }

    /**
     * Set mMediaFormat MaxInputSize
     *
     * @param bufferSize
     */
    public void setMaxInputSize(int bufferSize) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setMaxInputSize: bufferSize=" + bufferSize);
        }


        mMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
    }

    /**
     * set mMediaFormat FrameRate
     *
     * @param frameRate
     */
    public void setFrameRate(int frameRate) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setFrameRate: frameRate=" + frameRate);
        }


        mMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
    }

    /**
     * Set the codec name used when creating the codec
     *
     * @param name
     */
    public void setName(String name) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setName: name=" + name);
        }
        mName = name;
    }

    /**
     * set mMediaFormat's Colorformat
     *
     * @param colorFormat
     */
    public void setColorFormat(int colorFormat) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setColorFormat: colorFormat: " + colorFormat);
        }


        // For an encoder, configure() replaces this value with COLOR_FormatSurface, so a color
        // format set here only reaches a decoder's configuration.
        mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
    }

    /**
     * get mMediaFormat Colorformat
     *
     * @return
     */
    public int getColorFormat() {
        int colorFormat;
        // The constructor always sets this key, so the lookup finds a value; after an encoder's
        // configure() it returns COLOR_FormatSurface.
        colorFormat =
                mMediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        return colorFormat;
    }

    /**
     * Set mMediaFormat IFrameInterval
     *
     * @param inerval
     */
    public void setIFrameInterval(int inerval) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setIFrameInterval: inerval=" + inerval);
        }


        // KEY_I_FRAME_INTERVAL is in seconds; with the default 5 at 25 fps that is one key frame
        // about every 125 frames.
        mMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, inerval);
    }

    /**
     * Set mRenderSurface
     *
     * @param surface
     */
    public void setRenderSurface(Object surface) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setRenderSurface: surface=" + surface);
        }

        if (surface != null) {

            // The argument must be a SurfaceView or the cast throws ClassCastException; the
            // holder's Surface is read once at call time and kept for the decoder's configure().
            SurfaceView surfaceView = (SurfaceView) surface;

            mRenderSurface = surfaceView.getHolder().getSurface();
        } else {
            mRenderSurface = null;
        }
    }

    /**
     * Set mInputSucface
     *
     * @param surface
     */
    public void setInputSurface(Object surface) {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] setInputSurface: surface=" + surface);
        }

        if (surface != null) {
            // Kept as the view rather than a Surface, because configure() passes the encoder's
            // input surface to it once the codec has created one.
            mInputSurfaceView = (FvlSurfaceView) surface;
        } else {
            mInputSurfaceView = null;
        }
    }

    /**
     * Create an encoder codec by name, or from the mime type if no name is set
     */
    public int createEncoder() {

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] createEncoder");
        }

        // A non-empty mName selects an exact component; otherwise the platform picks an encoder
        // for the MIME type.
        if (mName == null || mName.length() == 0) {
            try {
                mMediaCodec = MediaCodec.createEncoderByType(getMimeType());
            } catch (IOException e) {
                // A failed creation only prints the stack trace; when mMediaCodec was null
                // beforehand, as it is when start() calls this, the null check below turns the
                // failure into -1.
                e.printStackTrace();
            }
        } else {
            if (logger.isLoggable()) {
                logger.v("[" + mTag + "] createEncoder: CodeName: " + mName);
            }

            try {
                mMediaCodec = MediaCodec.createByCodecName(mName);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        if (mMediaCodec == null) {
            logger.e("[" + mTag + "] createEncoder fail!");
            return -1;
        }

        // Remembered so configure() sets up an encoder and releaseOutputBuffer() never renders its
        // output.
        flag = MediaCodec.CONFIGURE_FLAG_ENCODE;
        state = STATE_OPENED;
        return 0;
    }

    /**
     * Create a decoder codec by name, or from the mime type if no name is set
     */
    public int createDecoder() {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] createDecoder");
        }


        if (mName == null || mName.length() == 0) {
            try {
                // Same selection as createEncoder, but by decoder for the MIME type when no name
                // is set.
                mMediaCodec = MediaCodec.createDecoderByType(getMimeType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (logger.isLoggable()) {
                logger.v("[" + mTag + "] createDecoder: CodeName: " + mName);
            }

            try {
                mMediaCodec = MediaCodec.createByCodecName(mName);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (mMediaCodec == null) {
            logger.e("[" + mTag + "] createDecoder fail!");
            return -1;
        }

        // flag is not changed here, so a decoder keeps the initial 0 and releaseOutputBuffer takes
        // its render path.
        state = STATE_OPENED;
        return 0;
    }

    /**
     * Configure a encoder codec inputSurface or a decoder codec RenderSurface
     */
    public void configure() {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] configure: " + mMediaFormat.toString());
        }
        int ret = -1;

        // Creation happens here, so start() gets a new codec on every call; an unknown type leaves
        // mMediaCodec null and start() then logs and returns.
        if (mCodecType == FVL_VIDEO_ENCODER) {
            ret = createEncoder();
        } else {
            if (mCodecType == FVL_VIDEO_DECODER) {
                ret = createDecoder();
            } else {
                logger.w("[" + mTag + "] configure: invalid codec type [" + mCodecType + "]");
                return;
            }

        }

        if (ret == -1) {
            if (logger.isLoggable()) {
                logger.w("[" + mTag + "] configure: failed");
            }
            return;
        }

        if (mMediaCodec == null) {
            if (logger.isLoggable()) {
                logger.w("[" + mTag + "] configure: mMediaCodec is null.");
            }
            return;
        }

        if (mCodecType == FVL_VIDEO_ENCODER) {
            // With surface input, frames reach the encoder by being drawn into mInputSurface
            // rather than through queued input buffers.
            mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

            if (logger.isLoggable()) {
                logger.v("[" + mTag + "] configure: " + mMediaFormat.toString());
            }

            mMediaCodec.configure(mMediaFormat,
                    null,
                    null,
                    flag);

            // MediaCodec permits createInputSurface only after configure and before start, which
            // is why start() runs configure() before starting the codec.
            mInputSurface = mMediaCodec.createInputSurface();
            if (mInputSurfaceView != null) {
                // The view receives the surface it should draw into; without a view nothing here
                // feeds frames to the encoder.
                mInputSurfaceView.addMediaCodecSurface(mInputSurface);
            } else {
                if (logger.isLoggable()) {
                    logger.w("[" + mTag + "] configure: InputSurface is NULL.");
                }
            }
        } else {
            if (mCodecType == FVL_VIDEO_DECODER) {
                if (mRenderSurface == null) {
                    if (logger.isLoggable()) {
                        logger.w("[" + mTag + "] configure: RenderSurface is NULL.");
                    }
                }

                // A null render surface makes the decoder write into ByteBuffers, and
                // releaseOutputBuffer then releases buffers without rendering.
                mMediaCodec.configure(mMediaFormat,
                        mRenderSurface,
                        null, /* Crypto object */
                        flag);
            }

        }

    }

    /**
     * Start a codec
     */
    public void start() {

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] start");
        }

        // Each start creates and configures a fresh codec through configure(), so every format
        // setter must be called before start to take effect. A previous instance is released
        // first, and if creation fails start returns without starting anything.
        if (mMediaCodec != null) {
            mMediaCodec.release();
            mMediaCodec = null;
        }
        configure();

        if (mMediaCodec == null) {
            logger.e("[" + mTag + "] start: no codec");
            return;
        }
        mMediaCodec.start();

        // These are the array-based buffer accessors; caching the arrays lets getInputBuffer and
        // getOutputBuffer index them without calling the codec again.
        mInputBuffers = mMediaCodec.getInputBuffers();
        mOutputBuffers = mMediaCodec.getOutputBuffers();
        // Every index starts as not held, since no output buffer has been handed out by the new
        // codec.
        mOutputBuffersInUse = new boolean[mOutputBuffers.length];
        for (int n = 0; n < mOutputBuffersInUse.length; ++n) {
            mOutputBuffersInUse[n] = false;
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] start: mInputBuffers count=" + mInputBuffers.length);
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] start: mOutputBuffers count=" + mOutputBuffers.length);
        }

        // Checked before state is overwritten, so only a start following stop() marks a restart.
        if (state == FvlMediaCodec.STATE_STOPPED) {
            mIsRestart = true;
        }

        state = STATE_STARTED;
    }

    /**
     * Stop a codec
     */
    public void stop() {

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] stop");
        }

        // The view's GL thread, which draws into the encoder's input surface, is stopped before
        // the codec itself is stopped.
        if (mCodecType == FVL_VIDEO_ENCODER) {
            if (mInputSurfaceView != null) {
                if (logger.isLoggable()) {
                    logger.v("[" + mTag + "] stop SurfaceView");
                }
                mInputSurfaceView.stopGLThread();
            }
        }

        // Dropping the arrays matches the codec's stop; start() fetches fresh ones from the next
        // codec.
        mInputBuffers = null;
        mOutputBuffers = null;
        if (mMediaCodec != null) {
            // The codec is stopped but not released or set to null; the next start() releases it
            // before creating a new one.
            mMediaCodec.stop();
        }
        state = STATE_STOPPED;
    }

    /**
     * Flush a codec method
     */
    public void flush() {

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] flush");
        }

        // The loop first releases each index still marked as held, since flush invalidates those
        // indices, and flush then returns all other buffers to the codec. releaseOutputBuffer does
        // nothing unless the state is STARTED.
        for (int n = 0; n < mOutputBuffersInUse.length; ++n) {
            if (logger.isLoggable()) {
                logger.v("[" + mTag + "] flush: mOutputBuffersInUse[" + n + "] = " + mOutputBuffersInUse[n]);
            }
            if (mOutputBuffersInUse[n]) {
                this.releaseOutputBuffer(n);
            }
        }
        mMediaCodec.flush();
    }

    /**
     * Release a codec
     */
    public void release() {
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] release");
        }
        if (mMediaCodec != null) {
            mMediaCodec.release();
        }
    }

    /**
     * Dequeue a inputBuffer method
     *
     * @param timeoutUs
     * @return
     */
    public int dequeueInputBuffer(long timeoutUs) {
        int index = -1;

        // Returning -1 here matches MediaCodec.INFO_TRY_AGAIN_LATER, so a caller polling in a loop
        // treats a non-started codec as no buffer available.
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] dequeueInputBuffer: NOT Started");
            return index;
        }

        // Gives an input index, or a negative value if none frees up within timeoutUs; a timeout
        // of 0 polls without waiting and a negative one waits indefinitely.
        index = mMediaCodec.dequeueInputBuffer(timeoutUs);
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] dequeueInputBuffer: timeoutUs=" + timeoutUs + " index=" + index);
        }
        if (index >= 0) {
            logger.v("[" + mTag + "] dequeueInputBuffer: size=" + mInputBuffers[index].capacity());
        }


        return index;
    }

    /**
     * Queue a inputBuffer
     *
     * @param index
     * @param offset
     * @param size
     * @param presentationTimeUs
     * @param flags
     */
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] queueInputBuffer: NOT Started");
            return;
        }
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] queueInputBuffer: index=" + index + " offset=" + offset +
                    " presentationTimeUs = " + presentationTimeUs + " flags=" + flags);
        }

        // The caller's timestamp is only logged; the value queued is the monotonic clock in
        // microseconds, e.g. 5,000,000,000 ns gives 5,000,000 us.
        presentationTimeUs = System.nanoTime() / 1000;
        mMediaCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    /**
     * Dequeue a outputBuffer
     *
     * @param timeoutUs
     * @return
     */
    public int dequeueOutputBuffer(long timeoutUs) {
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] dequeueOutputBuffer: NOT Started");
            return -1;
        }

        // A result of 0 or more is an output index, and the negative INFO_* constants report
        // timeouts, format changes and buffer array changes.
        int ret = mMediaCodec.dequeueOutputBuffer(mBufferInfo, timeoutUs);
        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] dequeueOutputBuffer: timeoutUs= " + timeoutUs + " ret=" + ret);
        }

        // The first dequeue after a restart reports -1, the same value as INFO_TRY_AGAIN_LATER,
        // whatever the codec returned on that call.
        if (mIsRestart) {
            mIsRestart = false;
            if (logger.isLoggable()) {
                logger.v("[" + mTag + "] dequeueOutputBuffer: restart");
            }

            return -1;
        } else if (ret == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
        } else {
            if (ret == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The output format is fetched from the codec only when it reports a change, and
                // is cached for logging.
                mOutputMediaFormat = this.getOutputFormat();
                if (logger.isLoggable()) {
                    logger.v("[" + mTag + "] dequeueOutputBuffer: " + mOutputMediaFormat.toString());
                }
            } else if (ret == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // A new buffer array invalidates earlier indices, so the in-use flags are rebuilt
                // with every index marked as not held.
                mOutputBuffers = this.getOutputBuffers();
                mOutputBuffersInUse = new boolean[mOutputBuffers.length];
                for (int n = 0; n < mOutputBuffersInUse.length; ++n) {
                    mOutputBuffersInUse[n] = false;
                }
                if (logger.isLoggable()) {
                    logger.v("[" + mTag + "] dequeueOutputBuffer: mOutputBufferscount=" + mOutputBuffers.length);
                }
            } else {
                // A real index: the shared BufferInfo is copied into that index's object, e.g. ret
                // 3 with offset 0 and size 1200 stores those values under key 3 and marks index 3
                // held until releaseOutputBuffer(3).
                OutputBufferInfo info = mOutputBufferInfos.get(ret);
                if (info == null) {
                    info = new OutputBufferInfo();
                }

                info.index = ret;
                info.offset = mBufferInfo.offset;
                info.size = mBufferInfo.size;
                info.presentationTimeUs = mBufferInfo.presentationTimeUs;
                info.flags = mBufferInfo.flags;
                mOutputBufferInfos.put(ret, info);
                if (mOutputBuffersInUse != null) {
                    mOutputBuffersInUse[ret] = true;
                }

            }
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] dequeueOutputBuffer: ret=" + ret);
        }

        return ret;
    }

    /**
     * Release a outputbuffer method
     *
     * @param index
     */
    public void releaseOutputBuffer(int index) {
        // Outside STARTED the buffer is not returned and its in-use flag stays set; flush() relies
        // on this check as well.
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] releaseOutputBuffer: NOT Started");
            return;
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] releaseOutputBuffer: index=" + index);
        }

        // An encoder's output is only returned, while a decoder's output is rendered to
        // mRenderSurface when one was given and otherwise just returned.
        if (flag == MediaCodec.CONFIGURE_FLAG_ENCODE) {
            mMediaCodec.releaseOutputBuffer(index, false);
        } else if (flag == 0) {
            if (logger.isLoggable()) {
                logger.v("Need Render");
            }
            if (mRenderSurface != null) {
                mMediaCodec.releaseOutputBuffer(index, true);
            } else {
                mMediaCodec.releaseOutputBuffer(index, false);
            }
        }

        // Clearing the flag keeps flush() from releasing the same index a second time.
        if (mOutputBuffersInUse != null) {
            mOutputBuffersInUse[index] = false;
        }
    }

    /**
     * Get outputformat method
     *
     * @return
     */
    public MediaFormat getOutputFormat() {
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] getOutputFormat: NOT Started");
            return null;
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] getOutputFormat");
        }

        // Called from dequeueOutputBuffer on INFO_OUTPUT_FORMAT_CHANGED, which only runs while
        // STARTED, so the state check above passes there.
        return mMediaCodec.getOutputFormat();
    }

    /**
     * Get inputbuffer
     *
     * @return
     */
    private ByteBuffer[] getInputBuffers() {
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] getInputBuffers: NOT Started");
            return null;
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] getInputBuffers");
        }
        return mMediaCodec.getInputBuffers();
    }

    /**
     * Get inputbuffer
     *
     * @param index
     * @return
     */
    public ByteBuffer getInputBuffer(int index) {
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] getInputBuffer: NOT Started");
            return null;
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] getInputBuffer: index=" + index);
        }

        // clear() resets position to 0 and limit to capacity so the caller writes from the start;
        // the bytes themselves are not erased.
        mInputBuffers[index].clear();
        return mInputBuffers[index];
    }

    /**
     * Get outputbuffer
     *
     * @return
     */
    private ByteBuffer[] getOutputBuffers() {
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] getOutputBuffers: NOT Started");
            return null;
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] getOutputBuffers");
        }

        return mMediaCodec.getOutputBuffers();
    }

    /**
     * Get outputbuffer
     *
     * @param index
     * @return
     */
    public ByteBuffer getOutputBuffer(int index) {
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] getOutputBuffer: NOT Started");
            return null;
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] getOutputBuffer: index=" + index);
        }

        // The buffer is returned as it is; the caller uses the offset and size from
        // getOutputBufferInfo to find the valid data.
        return mOutputBuffers[index];
    }

    /**
     * Get outputbuffer's info
     *
     * @param index
     * @return
     */
    public OutputBufferInfo getOutputBufferInfo(int index) {
        if (state != STATE_STARTED) {
            logger.w("[" + mTag + "] getOutputBufferInfo: NOT Started");
            return null;
        }

        if (logger.isLoggable()) {
            logger.v("[" + mTag + "] getOutputBufferInfo: index=" + index);
        }
        // Entries are not removed on release, so an index that was released still returns the
        // values recorded by its last dequeue, and an index never dequeued returns null.
        OutputBufferInfo info = mOutputBufferInfos.get(index);
        if (info != null) {
            if (logger.isLoggable()) {
                logger.v("[" + mTag + "] getOutputBufferInfo: index=" + info.index +
                        " offset=" + info.offset + " size=" + info.size +
                        " presentationTimeUs=" + info.presentationTimeUs + " flags=" + info.flags);
            }
        }
        return info;
    }

    /**
     * A FvlMediaCodec utility for temp data
     */
    public final static class OutputBufferInfo {
        /**
         * The start-offset of the data in the buffer.
         */
        public int offset;

        /**
         * The amount of data (in bytes) in the buffer.  If this is {@code 0},
         * the buffer has no data in it and can be discarded.  The only
         * use of a 0-size buffer is to carry the end-of-stream marker.
         */
        public int size;

        /**
         * The presentation timestamp in microseconds for the buffer.
         * This is derived from the presentation timestamp passed in
         * with the corresponding input buffer.  This should be ignored for
         * a 0-sized buffer.
         */
        public long presentationTimeUs;

        /**
         * Buffer flags associated with the buffer.  A bit mask of
         * zero or more of the following:
         * {@link MediaCodec#BUFFER_FLAG_KEY_FRAME}, {@link MediaCodec#BUFFER_FLAG_SYNC_FRAME},
         * {@link MediaCodec#BUFFER_FLAG_CODEC_CONFIG}, {@link MediaCodec#BUFFER_FLAG_END_OF_STREAM}. The
         * last of these is not expected to be seen unless the client has
         * set the corresponding option in
         * {@link MediaCodec#configure MediaCodec.configure}.
         */
        public int flags;

        /**
         * The output index this info was recorded for; set() leaves it unchanged.
         */
        public int index;

        /**
         * Set this object's values.
         */
        public void set(
                int newOffset, int newSize, long newTimeUs, int newFlags) {
            // Copies the four buffer values in one call without touching index.
            offset = newOffset;
            size = newSize;
            presentationTimeUs = newTimeUs;
            flags = newFlags;
        }
    }
}
