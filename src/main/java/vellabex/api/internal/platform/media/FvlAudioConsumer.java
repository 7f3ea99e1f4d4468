/*
 * Wraps one Android AudioTrack for playing raw PCM, by default 8000 Hz mono 16-bit on the
 * voice-call stream in streaming mode. Callers adjust settings with the setters. Then open builds
 * the track from them, start begins playback, write feeds data, and stop, flush and close end it.
 * Close releases the track and clears the field, so a later call needs a fresh open. Open, start,
 * stop, flush and close return 0 on success and -1 on failure, logging the reason.
 */
package vellabex.api.internal.platform.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import vellabex.api.FvlApplication;
import vellabex.api.util.FvlLogger;

public class FvlAudioConsumer {

    private static FvlLogger logger = FvlLogger.getLogger(FvlAudioConsumer.class.getSimpleName(), 3);

    /**
     * State codes returned by state(). INVALID means there is no track or its play state is not
     * one of the mapped ones.
     */
    public static final int AUDIO_CONSUMER_STATE_INVALID = 0;
    public static final int AUDIO_CONSUMER_STATE_STOPPED = 1;
    public static final int AUDIO_CONSUMER_STATE_PAUSED = 2;
    public static final int AUDIO_CONSUMER_STATE_PLAYING = 3;

    public static final int MODE_IN_CALL = 2;
    public static final int MODE_IN_COMMUNICATION = 3;

    private Context mContext;
    private AudioManager mAudioManager;
    private AudioTrack mAudioTrack;

    /* media_setting parameters */
    private int mSamplingRate;              // unit is Hz.
    private int mStreamType;
    private int mChannelConfig;
    private int mAudioFormat;
    private int mMinBufferSize;
    /**
     * Track buffer size in bytes. It starts at 0 and stays so unless setBufferSize runs before
     * open, for example with a value from getMinBufferSize.
     */
    private int mBufferSize;
    private int mMode;
    private int mAudioSession;

    public FvlAudioConsumer() {

        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // These defaults apply until the matching setters run. Every setting is read only when
        // open builds the track, so changes take effect at the next open.
        mSamplingRate = 8000;
        mStreamType = AudioManager.STREAM_VOICE_CALL;
        mChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
        mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        mMode = AudioTrack.MODE_STREAM;
        mAudioSession = 0;

        mContext = FvlApplication.getContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /*-------------------- link to  android api -----------------------------*/
    public static int getNativeOutputSampleRate(int streamType) {

        if (logger.isLoggable()) {
            logger.v("getNativeOutputSampleRate: steamType=" + streamType);
        }

        // Static pass-through to AudioTrack that needs no open track, useful for choosing the
        // sample rate before open.
        return AudioTrack.getNativeOutputSampleRate(streamType);
    }


    public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat) {

        if (logger.isLoggable()) {
            logger.v("getMinBufferSize: sampleRateInHz =" + sampleRateInHz + " channelConfig=" + channelConfig + " audioFormat=" + audioFormat);
        }

        // Returns the AudioTrack minimum in bytes unchanged, or a negative error code for
        // unsupported parameters. Unlike the producer's version, this value is not doubled.
        return AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    }

    /*-------------------- set tunnel api  ---------------------*/
    public void setStreamType(int streamType) {

        if (logger.isLoggable()) {
            logger.v("setStreamType: streamType =" + streamType);
        }

        // Each setter only stores its value without validation, and the current track is
        // unaffected until the next open.
        mStreamType = streamType;
    }

    public void setSamplingRate(int sampleRateInHz) {

        if (logger.isLoggable()) {
            logger.v("setSamplingRate: sampleRateInHz =" + sampleRateInHz);
        }

        mSamplingRate = sampleRateInHz;
    }

    public void setChannelConfig(int channelConfig) {

        if (logger.isLoggable()) {
            logger.v("setChannelConfig: channelConfig =" + channelConfig);
        }

        mChannelConfig = channelConfig;
    }

    public void setAudioFormat(int audioFormat) {

        if (logger.isLoggable()) {
            logger.v("setAudioFormat: audioFormat =" + audioFormat);
        }

        mAudioFormat = audioFormat;
    }

    public void setBufferSize(int bufferSize) {

        if (logger.isLoggable()) {
            logger.v("setBufferSize: bufferSize =" + bufferSize);
        }

        mBufferSize = bufferSize;
    }

    public void setMode(int mode) {

        if (logger.isLoggable()) {
            logger.v("setBufferSize: mode =" + mode);
        }

        // Expects an AudioTrack mode such as MODE_STREAM, in which data is pushed through write.
        mMode = mode;
    }


    /*------------------- open AudioTrack  -----------------------*/
    public int open() {

        int ret = 0;

        if (logger.isLoggable()) {
            logger.v("open");
        }

        // A new track replaces the field on every call. Invalid settings make the AudioTrack
        // constructor throw IllegalArgumentException, which open does not catch.
        mAudioTrack = new AudioTrack(mStreamType,
                mSamplingRate,
                mChannelConfig,
                mAudioFormat,
                mBufferSize,
                mMode,
                mAudioSession);

        if (mAudioTrack == null) {
            logger.e("init: mAudioTrack is null.");
            ret = -1;
        } else {

            if (logger.isLoggable()) {
                logger.v("open: " +
                        "streamType = " + mStreamType +
                        " sampleRateInHz = " + mSamplingRate +
                        " channelConfig = " + mChannelConfig +
                        " audioFormat = " + mAudioFormat +
                        " bufferSize = " + mBufferSize +
                        " mode = " + mMode);
            }

            // A track can be built yet fail native setup, which getState reports. Open then
            // returns -1 but keeps the track, so close can still release it.
            if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                logger.e("init: mAudioTrack init failed.");
                ret = -1;
            }
        }

        return ret;
    }

    /*------------ start play ---------------*/
    public int start() {

        int ret = 0;

        if (logger.isLoggable()) {
            logger.v("start");
        }

        // Playback begins only from the stopped play state, so a paused track returns -1 here
        // rather than resuming. A playing or paused track must be stopped before start succeeds
        // again.
        if (mAudioTrack == null) {
            logger.e("start: mAudioTrack is null.");
            ret = -1;
        } else if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            logger.e("start: mAudioTrack init failed.");
            ret = -1;

        } else if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            logger.e("start: mAudioTrack is already playing.");
            ret = -1;
        } else {

            mAudioTrack.play();
        }

        return ret;
    }

    /*-------------- write data ---------------*/
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {

        int length = 0;

        if (mAudioTrack == null) {
            logger.e("write: mAudioTrack is null.");
            length = -1;
        } else {
            // Returns the byte count AudioTrack reports as written, or its negative error code. -1
            // comes from here only when no track is open.
            length = mAudioTrack.write(audioData, offsetInBytes, sizeInBytes);
        }

        return length;
    }

    /*------------ get state-------------------*/
    public int state() {

        int audioState = AUDIO_CONSUMER_STATE_INVALID;

        if (logger.isLoggable()) {
            logger.v("state");
        }

        if (mAudioTrack == null) {
            logger.e("state: mAudioTrack is null.");
        } else {
            // Any play state other than the three mapped ones leaves the result INVALID.
            switch (mAudioTrack.getPlayState()) {
                case AudioTrack.PLAYSTATE_STOPPED: {
                    audioState = AUDIO_CONSUMER_STATE_STOPPED;
                    break;
                }
                case AudioTrack.PLAYSTATE_PAUSED: {
                    audioState = AUDIO_CONSUMER_STATE_PAUSED;
                    break;
                }
                case AudioTrack.PLAYSTATE_PLAYING: {
                    audioState = AUDIO_CONSUMER_STATE_PLAYING;
                    break;
                }
            }
        }

        return audioState;
    }

    /*---------------- stop play ----------------------*/
    public int stop() {

        int ret = 0;

        if (logger.isLoggable()) {
            logger.v("stop");
        }

        if (mAudioTrack == null) {
            logger.e("stop: mAudioTrack is null.");
            ret = -1;
        } else {

            // Stopping is allowed from playing or paused, so calling it on an already stopped
            // track returns -1.
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING
                    && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
                logger.e("stop: mAudioTrack is NOT playing or pause.");
                ret = -1;
            } else {
                mAudioTrack.stop();
            }
        }

        return ret;
    }

    /*---------------- flush play ----------------------*/
    public int flush() {

        int ret = 0;

        if (mAudioTrack == null) {
            logger.e("flush: mAudioTrack is null.");
            ret = -1;
        } else {

            // AudioTrack discards data written but not yet played. The result is 0 whenever a
            // track exists.
            mAudioTrack.flush();
        }

        return ret;
    }

    /*---------------- close audio ----------------------*/
    public int close() {

        int ret = 0;

        if (logger.isLoggable()) {
            logger.v("close");
        }

        if (mAudioTrack == null) {
            logger.e("close: mAudioTrack is null.");
            ret = -1;
        } else {
            // Release frees the track's native resources. Clearing the field makes later start,
            // write, stop, flush and close calls return -1 and state report INVALID, until open
            // runs again.
            mAudioTrack.release();
            mAudioTrack = null;
        }

        return ret;
    }

}
