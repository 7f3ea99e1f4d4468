/*
 * Switches Android call audio between speaker-off and speaker-on communication mode, and toggles
 * microphone mute, through the system AudioManager fetched once at construction. Handset and
 * headset share one path, and handsfree differs only in turning the speaker on. Any other device
 * code, including the video and invalid constants, restores normal mode. Methods return OK (0) or
 * ERROR (-1).
 */
package vellabex.api.internal.platform.media;

import android.content.Context;
import android.media.AudioManager;

import vellabex.api.FvlApplication;
import vellabex.api.util.FvlLogger;

public final class FvlAudioSystem {

    private static FvlLogger logger = FvlLogger.getLogger(FvlAudioSystem.class.getSimpleName(), 3);

    /**
     * Device codes for setAudioDevice. Only the three audio codes select a communication route,
     * and every other value falls to the reset path.
     */
    public static final int AUDIO_DEVICE_HANDSET   = 0;
    public static final int AUDIO_DEVICE_HEADSET   = 1;
    public static final int AUDIO_DEVICE_HANDSFREE  = 2;

    public static final int VIDEO_DEVICE_FRONT_CAMERA   = 3;
    public static final int VIDEO_DEVICE_BACK_CAMERA   = 4;

    public static final int DEVICE_INVALID         = -1;

    public static final int MIC_MUTE_OFF    = 0;
    public static final int MIC_MUTE_ON     = 1;

    public static final int OK              = 0;
    public static final int ERROR           = -1;

    private Context mContext;
    private AudioManager mAudioManager;

    public FvlAudioSystem() {

        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        FvlApplication.getInstance();
        mContext = FvlApplication.getContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }


    /*------------------- set audio device ---------------------*/
    public int setAudioDevice(int audioDevice) {

        if (logger.isLoggable()) {
            logger.v("setAudioDevice: audioDevice" + audioDevice);
        }

        // Each routing case requests transient focus for the voice-call stream with no listener,
        // so focus loss is not reported back. Mode and speaker are changed only when they differ
        // from their current value.
        switch (audioDevice) {
            case AUDIO_DEVICE_HANDSET:
            case AUDIO_DEVICE_HEADSET: {

                mAudioManager.requestAudioFocus(null,
                        AudioManager.STREAM_VOICE_CALL,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }


                if (mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setSpeakerphoneOn(false);
                }

                break;
            }

            case AUDIO_DEVICE_HANDSFREE: {

                mAudioManager.requestAudioFocus(null,
                        AudioManager.STREAM_VOICE_CALL,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }

                if (!mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setSpeakerphoneOn(true);
                }

                break;
            }

            default: {

                // Releases focus under the same null listener used when requesting it, turns the
                // speaker off and returns to normal mode, undoing either routing case.
                mAudioManager.abandonAudioFocus(null);

                if (mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setSpeakerphoneOn(false);
                }

                if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                }

                break;
            }
        }

        // Always OK, since none of the AudioManager calls here return a status that is checked.
        return OK;
    }

    /*------------------- set mic mute ---------------------*/
    public int setMicMute(int on) {

        int ret = 0;

        if (logger.isLoggable()) {
            logger.v("setMicMute: on = " + on);
        }

        // Returns 0 only when the call actually changes the mute state. With the mic already
        // muted, on = 1 returns ERROR, and any value other than 0 or 1 returns ERROR without
        // touching the mic.
        boolean isMute = mAudioManager.isMicrophoneMute();

        if (!isMute && on == MIC_MUTE_ON) {

            mAudioManager.setMicrophoneMute(true);

        } else if (isMute && on == MIC_MUTE_OFF) {

            mAudioManager.setMicrophoneMute(false);

        } else {

            ret = ERROR;
        }

        return ret;
    }
}
