/*
 * Plays the ringtone and call-progress tones by keeping a bitmask of the tones the current calls
 * need and acting only when that mask changes. setup registers for call-state and ring events and
 * creates a ToneGenerator on the DTMF stream; release reverses both. Every event runs
 * processCallStateChanged, which recomputes each bit. If the mask differs from before,
 * processTonePlay starts or stops the system Ringtone for the ring bit and hands the other bits to
 * ToneWork. ToneWork posts itself to a Handler and plays through playTone and stopTone with itself
 * as the token, so a tone started by another caller is not stopped by it. mToneGeneratorLock
 * guards the generator, the current tone, the token and the ringtone.
 */
package com.vellabex.phone;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.vellabex.VellaBexManager;
import com.vellabex.phone.util.PhoneUtils;
import com.vellabex.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCall.State;
import vellabex.api.call.FvlCall.VideoState;
import vellabex.api.call.FvlCallManager;

/**
 * 用于播放通话音、拨号按键音
 */
public class ToneManager implements FvlCall.CallStateListener, FvlCallManager.RingListener {
    public static final String TAG = "ToneManager";
    /**
     * 100 is ToneGenerator's maximum relative volume.
     */
    private static final int TONE_RELATIVE_VOLUME = 100;
    private static Logger sLog = Logger.get(TAG, 3);
    // 拨号时的按键音，和电话通话的声音独立,没有通话时则无
    private final Object mToneGeneratorLock = new Object();
    private Context mContext;
    private ToneGenerator mToneGenerator;
    private ToneWork mToneWork;
    private Ringtone mRingtone;
    private AudioManager mAudioManager;
    /**
     * Starts at 0 and is set to -1 by stopTone, so after a stop the next playTone of any tone is
     * not treated as a repeat.
     */
    private int mToneType;    // The tone we are currently playing, if any.
    /**
     * Held weakly so the manager does not keep the caller alive; stopTone compares by identity.
     */
    private WeakReference<Object> mToken;
    /**
     * 来电铃声
     */
    private static final int TONE_MASK_RING = 1 << 0;
    /**
     * 去电回铃音
     */
    private static final int TONE_MASK_ALERTING = 1 << 1;
    /**
     * 呼叫等待音
     */
    private static final int TONE_MASK_CALL_WAITING = 1 << 2;
    /**
     * 保持音
     */
    private static final int TONE_MASK_HOLDING = 1 << 3;
    /**
     * 挂断音
     */
    private static final int TONE_MASK_ENDING = 1 << 4;
    /**
     * 各种tone的mask标志，bit(1) 表示有该声音
     */
    private int mToneMask;
    /**
     * Calls currently counted as waiting or holding, updated one event at a time for the call in
     * that event.
     */
    private HashSet<FvlCall> mWaitingCalls = new HashSet<>();
    private HashSet<FvlCall> mHoldingCalls = new HashSet<>();

    /**
     * Only logs; focus changes do not alter any tone.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            sLog.print("onAudioFocusChange " + focusChange);
        }
    };

    public ToneManager(Context context) {
        mContext = context;
        mToneWork = new ToneWork();
        // ToneWork is created here, so its Handler belongs to the thread that constructs this
        // manager.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized ToneManager create(Context context) {
        return new ToneManager(context);
    }

    public static synchronized ToneManager getInstance(Context context) {
        VellaBexManager manager = VellaBexManager.getInstance(context);
        return manager.getToneManager();
    }

    public void setup() {
        FvlCallManager cm = FvlCallManager.getInstance();
        cm.addCallStateListener(this);
        cm.addRingListener(this);
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                try {
                    // Construction can throw RuntimeException, for example when audio resources
                    // are unavailable. The field is then left null, and playTone and stopTone log
                    // and return.
                    mToneGenerator = new ToneGenerator(
                            AudioManager.STREAM_DTMF, TONE_RELATIVE_VOLUME);
                } catch (RuntimeException e) {
                    sLog.warn("Exception cause when creating tone generator:", e);
                    mToneGenerator = null;
                }
            }
        }
    }

    public void release() {
        FvlCallManager cm = FvlCallManager.getInstance();
        cm.removeCallStateListener(this);
        cm.removeRingListener(this);
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator != null) {
                mToneGenerator.release();
                mToneGenerator = null;
            }
        }
    }

    @Override
    public void onRing(FvlCall call) {
        // Feeds the call's own previous and current state into the same path as state-change
        // events.
        processCallStateChanged(call, call.getPreCallState(), call.getCallState());
    }

    @Override
    public void onCallStateChanged(FvlCall call, State preState, State newState) {
        processCallStateChanged(call, preState, newState);
    }

    private void processCallStateChanged(FvlCall call, State preState, State newState) {
        // Snapshot of the mask before recomputing. If every bit comes out the same, nothing is
        // restarted; for example, a second ALERTING event keeps 0b10 and the running tone
        // continues.
        int previewMask = mToneMask;
        int callCount = PhoneUtils.getActiveCallCount();
        FvlCall current = PhoneUtils.getCurrentCall();
        // The order of these calls is not significant, because each one sets or clears only its
        // own bit.
        processRingingTone(call, callCount);
        processAlertingTone(call, callCount);
        processEndingTone(call, callCount);
        processCallWaitingTone(call, callCount);
        processCallHoldingTone(call, callCount);
        if (previewMask != mToneMask) {
            processTonePlay();
        }
        sLog.print("processCallStateChanged call=" + call
                + ",current=" + current
                + ",newState=" + newState
                + ",mToneMask=" + Integer.toBinaryString(mToneMask)
                + ",previewMask=" + Integer.toBinaryString(previewMask));
    }

    /**
     * 处理来电铃声
     *
     * @param call
     * @param callCount
     */
    private void processRingingTone(FvlCall call, int callCount) {
        // 存在未接来电，响铃
        if (PhoneUtils.isAllRinging()) {
            // Set whenever every call is ringing, whichever call raised this event.
            mToneMask |= TONE_MASK_RING;
            sLog.print("with ringing tone!");
        } else {
            mToneMask &= ~TONE_MASK_RING;
        }
    }

    /**
     * 处理主叫去电时的alert
     */
    private void processAlertingTone(FvlCall call, int callCount) {
        // Only the call in this event is checked: any event whose call is not ALERTING clears the
        // bit.
        State callState = call.getCallState();
        switch (callState) {
            case ALERTING:
                mToneMask |= TONE_MASK_ALERTING;
                sLog.print("with alerting tone!");
                break;
            default:
                mToneMask &= ~TONE_MASK_ALERTING;
                break;
        }
    }

    private void processEndingTone(FvlCall call, int callCount) {
        State callState = call.getCallState();
        // Plays only when this call is ENDING and it is the only call still shown on the call
        // screen, so ending one of two calls stays silent.
        if (callState == State.ENDING
                && PhoneUtils.getCallScreenDisplayCount() == 1) {
            mToneMask |= TONE_MASK_ENDING;
            sLog.print("with ending tone!");
        } else {
            mToneMask &= ~TONE_MASK_ENDING;
        }
    }

    private void processCallWaitingTone(FvlCall call, int callCount) {
        State callState = call.getCallState();
        VideoState videoState = call.getVideoState();
        // RING adds the call. TALKING keeps the call only while its video state is INVITED. Every
        // other state removes it.
        switch (callState) {
            case RING:
                // 存在RING状态的call，该call成为call.waiting
                mWaitingCalls.add(call);
                break;
            case TALKING:
                mWaitingCalls.remove(call);
                if (VideoState.INVITED == videoState) {
                    //对端被邀请视频时
                    mWaitingCalls.add(call);
                } else {
                    mWaitingCalls.remove(call);
                }
                break;
            default:
                mWaitingCalls.remove(call);
                break;
        }
        //并存通话和waiting call存在的时候，播放call-waiting
        if (!mWaitingCalls.isEmpty() && callCount > 1) {
            mToneMask |= TONE_MASK_CALL_WAITING;
            sLog.print("with call waiting tone!");
        } else {
            mToneMask &= ~TONE_MASK_CALL_WAITING;
        }
    }

    private void processCallHoldingTone(FvlCall call, int callCount) {
        State callState = call.getCallState();
        switch (callState) {
            case HOLDING:
                mHoldingCalls.add(call);
                break;
            default:
                mHoldingCalls.remove(call);
                break;
        }
        // With calls still in HOLDING, this method only logs; the holding bit is cleared once the
        // set becomes empty.
        if (!mHoldingCalls.isEmpty()) {
            sLog.print("with holding tone!");
        } else {
            mToneMask &= ~TONE_MASK_HOLDING;
        }
    }

    /**
     * 处理tone的播放
     */
    private void processTonePlay() {
        //铃声不在mToneGenerator中播放
        mToneWork.update(mToneMask & ~TONE_MASK_RING);
        // The ring bit is handled here and not by ToneWork, which receives the mask with that bit
        // removed.
        if ((mToneMask & TONE_MASK_RING) != 0) {
            playRingtone();
        } else {
            stopRingtone();
        }
    }

    public void onVolumeKeyClicked() {
        // Stops only the sound; the ring bit stays in mToneMask. The next mask change that still
        // has the bit plays the ringtone again.
        stopRingtone();
    }

    public void playTone(Object token, int tone) {
        // A duration of 0 means the tone plays until stopped.
        playTone(token, tone, 0);
    }

    public void playTone(Object token, int tone, int durationMs) {
        synchronized (mToneGeneratorLock) {
            // The token is recorded before the early returns, so the latest caller owns the right
            // to stop even if nothing played.
            mToken = new WeakReference<>(token);
            if (mToneGenerator == null) {
                sLog.warn("playTone: mToneGenerator == null, tone: " + tone);
                return;
            }
            // 相同的声音，避免重复播放
            if (mToneType == tone && durationMs == 0) {
                return;
            }
            mToneType = tone;
            sLog.print("playTone tone=" + tone);
            if (durationMs > 0) {
                mToneGenerator.startTone(tone, durationMs);
            } else {
                mToneGenerator.startTone(tone);
            }

        }
    }

    public void stopTone(Object token) {
        synchronized (mToneGeneratorLock) {
            // Identity comparison: only the caller that last called playTone can stop the tone.
            if (mToken == null || mToken.get() != token) {
                // 不是同一个调用，不操作
                return;
            }
            if (mToneGenerator == null) {
                Log.w(TAG, "stopTone: mToneGenerator == null");
                return;
            }
            mToneType = -1;
            mToneGenerator.stopTone();
        }
    }

    private void playRingtone() {
        // Audio focus and ringtone mode are set before playback starts.
        mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN);
        mAudioManager.setMode(AudioManager.MODE_RINGTONE);
        synchronized (mToneGeneratorLock) {
            // Created once with the default ringtone resolved at that moment; later calls reuse
            // that Ringtone object.
            if (mRingtone == null) {
                Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mRingtone = RingtoneManager.getRingtone(mContext, ringUri);
            }
            // null when the phone's ringtone is set to none
            if (mRingtone != null) {
                mRingtone.play();
            }
        }
    }

    private void stopRingtone() {
        // Focus is abandoned even when nothing is playing; the stop call is made only for a
        // ringtone that is playing.
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        synchronized (mToneGeneratorLock) {
            if (mRingtone != null && mRingtone.isPlaying()) {
                mRingtone.stop();
            }
        }
    }

    /**
     * 异步协调tone的播放,创建一个handler
     */
    private class ToneWork implements Runnable {
        /**
         * Created with no Looper argument, so it binds to the constructing thread's Looper, which
         * must exist.
         */
        private Handler mHandler = new Handler();
        /**
         * Checked by run, so a post that is already queued does nothing after stop.
         */
        private boolean mPlaying;
        private int mTone;
        private int mDuration;
        private int mPeriod;
        private int mMask;

        public void update(int mask) {
            // Checked in priority order: alerting, then call waiting, then holding, then ending.
            // Example: a mask of waiting plus ending (0b10100) plays the call-waiting tone.
            // Holding and ending both map to the busy tone.
            if ((mask & TONE_MASK_ALERTING) != 0) {
                updateTone(ToneGenerator.TONE_SUP_RINGTONE, 0, 0);
            } else if ((mask & TONE_MASK_CALL_WAITING) != 0) {
                updateTone(ToneGenerator.TONE_SUP_CALL_WAITING, 0, 0);
            } else if ((mask & TONE_MASK_HOLDING) != 0) {
                updateTone(ToneGenerator.TONE_SUP_BUSY, 0, 0);
            } else if ((mask & TONE_MASK_ENDING) != 0) {
                updateTone(ToneGenerator.TONE_SUP_BUSY, 0, 0);
            } else {
                updateTone(0, 0, 0);
            }
            //每次变更tone，就要重启,update会在一个线程中出现
            if (mMask != mask) {
                stop();
                mMask = mask;
                if (mMask != 0) {
                    play();
                }
            }
        }

        private void updateTone(int tone, int duration, int period) {
            mTone = tone;
            mDuration = duration;
            mPeriod = period;
        }

        public void play() {
            // run executes later on the Handler's thread and plays only while mPlaying is true.
            mHandler.post(this);
            mPlaying = true;
        }

        public void stop() {
            // Has an effect only if this ToneWork was the last caller of playTone.
            stopTone(this);
            mPlaying = false;
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (mPlaying) {
                playTone(this, mTone, mDuration);
                // Every current update path passes a period of 0, so run plays once and the tone
                // lasts until stopped.
                if (mPeriod > 0) {
                    mHandler.postDelayed(this, mPeriod);
                }
            }
        }
    }
}
