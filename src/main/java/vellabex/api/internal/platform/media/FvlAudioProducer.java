/*
 * Wraps one Android AudioRecord for capturing PCM audio, by default from the microphone in mono
 * 16-bit. Sample rate and buffer size have no defaults and stay 0 unless their setters run before
 * open, which builds the recorder from the stored settings. Start, read, stop and close then drive
 * it. Close releases the recorder and clears the field, so a fresh open is needed afterwards.
 * Control methods return 0 on success and -1 on failure, logging the reason.
 */
package vellabex.api.internal.platform.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import vellabex.api.util.FvlLogger;

public class FvlAudioProducer {

    private static FvlLogger logger = FvlLogger.getLogger(FvlAudioProducer.class.getSimpleName(), 3);

    /**
     * Codes returned by state(). INVALID covers a missing recorder or an unmapped recording state.
     */
    public static final int AUDIO_PRODUCER_STATE_INVALID = 0;
    public static final int AUDIO_PRODUCER_STATE_STOPPED = 1;
    public static final int AUDIO_PRODUCER_STATE_RECORDING = 2;

    private AudioRecord mAudioRecord;

    /* media_setting parameters */
    private int mAudioSource;             // audio source ,line-in, microphone, defltl set to MIC
    private int mSamplingRate;            // unit is Hz.
    private int mChannelConfig;
    private int mAudioFormat;
    /**
     * Capture buffer size in bytes handed to AudioRecord, for example taken from getMinBufferSize,
     * which already doubles the platform minimum.
     */
    private int mBufferSize;

    public FvlAudioProducer() {

        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // Only source, channel and format get defaults here. Settings are read when open builds
        // the recorder, so later setter calls need another open.
        mAudioSource = MediaRecorder.AudioSource.MIC;
        mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
        mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    }

    /*-------------------- link to  android api -----------------------------*/
    public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat) {

        // If AudioRecord reports 640 bytes, this returns 1280. A negative error code from
        // AudioRecord is doubled as well and stays negative, so a negative result still signals
        // unsupported parameters.
        if (logger.isLoggable()) {
            logger.v("getMinBufferSize:  sampleRateInHz="  + sampleRateInHz + " channelConfig=" + channelConfig + " audioFormat=" + audioFormat);
        }
        // twice the minimum buffer size reported by AudioRecord
        return (2*AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat));
    }

    /*-------------------- set tunnel api  ---------------------*/
    public void setAudioSource(int audioSource) {

        if (logger.isLoggable()) {
            logger.v("setAudioSource: audioSource =" + audioSource);
        }

        // Each setter only stores its value without validation, and the current recorder is
        // unaffected until the next open.
        mAudioSource = audioSource;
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

    /*---------------- open AudioRecord -------------------------*/
    public int open() {

        int ret = 0;

        if (logger.isLoggable()) {
            logger.v("open");
        }

        // Builds a new recorder on each call. Invalid arguments make the AudioRecord constructor
        // throw IllegalArgumentException, which open does not catch.
        mAudioRecord = new AudioRecord(mAudioSource,
                mSamplingRate,
                mChannelConfig,
                mAudioFormat,
                mBufferSize);

        if (mAudioRecord == null) {
            logger.e("open: mAudioRecord is null.");
            ret = -1;

        } else {

            if (logger.isLoggable()) {
                logger.v("open: " +
                        "audioSource = " + mAudioSource +
                        " sampleRateInHz = " + mSamplingRate +
                        " channelConfig = " + mChannelConfig +
                        " audioFormat = " + mAudioFormat +
                        " bufferSize = " + mBufferSize);
            }


            // A recorder that fails native setup is kept but reported as -1. Start refuses it
            // later through the same getState check.
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {

                logger.e("open: mAudioRecord init failed.");
                ret = -1;
            }
        }

        return ret;
    }

    /*-------------------- get state ----------------------*/
    public int state() {

        int audioState = AUDIO_PRODUCER_STATE_INVALID;

        if (logger.isLoggable()) {
            logger.v("state");
        }

        if (mAudioRecord == null) {

            logger.e("state: mAudioRecord is null.");

        } else {

            // Any other recording state leaves the result INVALID.
            switch (mAudioRecord.getRecordingState()) {
                case AudioRecord.RECORDSTATE_STOPPED: {
                    audioState = AUDIO_PRODUCER_STATE_STOPPED;
                    break;
                }

                case AudioRecord.RECORDSTATE_RECORDING: {
                    audioState = AUDIO_PRODUCER_STATE_RECORDING;
                    break;
                }
            }
        }

        return audioState;
    }

    /*-------------------- start recording---------------*/
    public int start() {

        int ret = 0;

        if (logger.isLoggable()) {
            logger.v("start");
        }

        // Recording starts only on an initialised recorder in the stopped state, so a second start
        // while recording returns -1.
        if (mAudioRecord == null) {
            logger.e("start: mAudioRecord is null.");
            ret = -1;

        } else if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            logger.e("start: mAudioRecord init failed.");
            ret = -1;

        } else if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            logger.e("start: mAudioRecord is already recording.");
            ret = -1;

        } else {

            mAudioRecord.startRecording();
        }

        return ret;

    }

    /*-------------------- read audio data ---------------*/
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {

        int length = 0;

        if (mAudioRecord == null) {
            logger.e("read: mAudioRecord is null.");
            length = -1;
        } else {
            // Returns the number of bytes read or AudioRecord's negative error code. -1 comes from
            // here only when no recorder exists.
            length = mAudioRecord.read(audioData, offsetInBytes, sizeInBytes);
        }


        return length;
    }

    /*--------------------- stop recording --------------*/
    public int stop() {

        int ret = 0;

        if (logger.isLoggable()) {
            logger.v("stop");
        }

        if (mAudioRecord == null) {

            logger.e("stop: mAudioRecord is null.");
            ret = -1;

        } else if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {

            logger.e("stop: mAudioRecord is NOT recording.");
            ret = -1;
        } else {

            mAudioRecord.stop();
        }

        return ret;
    }

    /*--------------------- close audio ---------------------*/
    public int close() {

        int ret = 0;

        if (logger.isLoggable()) {
            logger.v("close");
        }

        if (mAudioRecord == null) {

            logger.e("close: mAudioRecord is null.");
            ret = -1;

        } else {
            // Release frees the recorder's native resources. Clearing the field makes later start,
            // read, stop and close calls return -1 and state report INVALID, until open runs
            // again.
            mAudioRecord.release();
            mAudioRecord = null;
        }

        return ret;
    }

}
