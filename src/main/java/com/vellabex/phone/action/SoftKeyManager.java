/*
 * Decides which soft keys to offer for a call's state and builds the Action each key runs. Call,
 * video and record events from the call manager reach this object through a weak forwarder;
 * matching events refresh cached video and recording flags, and updateSoftKey pushes the
 * recomputed key set to the UpdateSoftKeyListener. getAction looks for a key's task first in the
 * per-instance map, then among the built-in tasks, then in the static global map. Speaker and mute
 * tasks also update toggle views stored weakly, but only views registered through setupSpeaker or
 * setupCallMute before getAction is called.
 */
package com.vellabex.phone.action;

import static com.vellabex.phone.action.SoftKey.*;

import android.content.Context;

import com.google.common.collect.Maps;
import com.vellabex.phone.PhoneBaseActivity;
import com.vellabex.phone.util.PhoneUtils;
import com.vellabex.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCall.CallStateListener;
import vellabex.api.call.FvlCall.RecordState;
import vellabex.api.call.FvlCall.RecordStateListener;
import vellabex.api.call.FvlCall.State;
import vellabex.api.call.FvlCall.VideoState;
import vellabex.api.call.FvlCall.VideoStateListener;
import vellabex.api.call.FvlCallManager;

/**
 * Simple action builder
 *
 */
public class SoftKeyManager implements CallStateListener, VideoStateListener, RecordStateListener {

    protected static Logger sLog = Logger.get("SoftKey", 3);

    /**
     * Static, so it is shared by every manager; getAction consults it last, after the instance map
     * and the built-in tasks.
     */
    private static Map<SoftKey, Runnable> sGlobalTaskMap = Maps.newHashMap();

    /**
     * Checked first in getAction, so an entry here overrides the built-in task for that key on
     * this manager only.
     */
    private Map<SoftKey, Runnable> mTaskMap = Maps.newHashMap();

    /**
     * Registered with the call manager in place of this object, so that object holds this manager
     * only weakly.
     */
    private final WeakListener mWeakListener = new WeakListener(this);

    /**
     * Read only when getTask builds a task, so an action created before setupSpeaker or
     * setupCallMute never updates the view.
     */
    private WeakReference<ActionToggleView> mSpeakerView;
    private WeakReference<ActionToggleView> mMuteView;

    /**
     * Stays null until setCall. While null, tasks that need a call do nothing, and the event
     * handlers ignore any non-null call.
     */
    protected FvlCall mCall;
    protected Context mContext;
    protected UpdateSoftKeyListener mListener;
    /**
     * Cached so updateSoftKey can choose between the START_ and STOP_ video and record keys
     * without querying the call.
     */
    protected boolean mIsVideo, mIsRecording;

    public SoftKeyManager(Context context) {
        // With no listener, updateSoftKey returns at once and no key set is ever pushed.
        this(context, null);
    }

    /**
     * Registers a weak forwarder with the singleton call manager immediately; it stays registered until
     * this object is finalized, and events arrive for every call, filtered below.
     */
    public SoftKeyManager(Context context, UpdateSoftKeyListener listener) {
        mContext = context;
        mListener = listener;

        FvlCallManager cm = FvlCallManager.getInstance();
        cm.addCallStateListener(mWeakListener);
        cm.addVideoStateListener(mWeakListener);
        cm.addRecordStateListener(mWeakListener);
        // mCall is still null here, so the first key set comes from whatever PhoneUtils reports as
        // the current call.
        updateSoftKey();
    }

    /**
     * The call must not be null, because it is read on the next line. The flags are reloaded from
     * the call before refreshing, so the keys match its state at once.
     */
    public void setCall(FvlCall call) {
        mCall = call;
        mIsVideo = mCall.getVideoState() == FvlCall.VideoState.TALKING;
        mIsRecording = mCall.getRecordState() == FvlCall.RecordState.RUNNING;
        updateSoftKey();
    }

    /**
     * Falls back to the current call only for computing keys; the tasks and event filters still
     * use mCall.
     */
    private FvlCall getCall() {
        return mCall == null ? PhoneUtils.getCurrentCall() : mCall;
    }

    /**
     * Unregistering depends on garbage collection; the call manager holds only the weak forwarder,
     * so this object can still be collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        FvlCallManager cm = FvlCallManager.getInstance();
        cm.removeCallStateListener(mWeakListener);
        cm.removeVideoStateListener(mWeakListener);
        cm.removeRecordStateListener(mWeakListener);
    }

    @Override
    public void onCallStateChanged(FvlCall call, State preState, State newState) {
        // Matches by reference, so events for other calls are ignored.
        if (mCall == call) {
            updateSoftKey();
        }
    }

    @Override
    public void onVideoStateChanged(FvlCall call, VideoState preState, VideoState newState) {
        if (mCall == call) {
            sLog.print("onVideoStateChanged" + " newState=" + newState);

            // Refreshes only when the flag actually flips, so a repeated event with the same video
            // state pushes nothing.
            boolean isVideo = newState == VideoState.TALKING;
            if (mIsVideo != isVideo) {
                mIsVideo = isVideo;
                updateSoftKey();
            }
        }
    }

    @Override
    public void onRecordStateChanged(FvlCall call, RecordState preState, RecordState newState) {
        if (mCall == call) {
            sLog.print("onRecordStateChanged" + " newState=" + newState);

            // Queries the call's current record state instead of using newState; as with video,
            // only a change of the flag triggers a refresh.
            boolean isRecording = mCall.getRecordState() == FvlCall.RecordState.RUNNING;
            if (mIsRecording != isRecording) {
                mIsRecording = isRecording;
                updateSoftKey();
            }
        }
    }

    /**
     * Maps the call state to a key list. For example, TALKING with video off, no recording and a
     * door-device call gives MORE, NEW, HOLD, DTMF, START_VIDEO, TRANSFER, START_RECORD,
     * OPEN_DOOR.
     */
    private void updateSoftKey() {
        if (mListener != null) {
            FvlCall call = getCall();
            if (call == null) {
                sLog.warn("Update soft key failed, NO current call found!");
                return;
            }

            sLog.print("Update soft key in state " + call.getCallState());
            switch (call.getCallState()) {
            case RING:
                mListener.onUpdateSoftKey(FORWARD, VIDEO_ANSWER, AUDIO_ANSWER, REJECT);
                break;

            case ALERTING:
                mListener.onUpdateSoftKey(DTMF);
                break;

            case TALKING:
            case HELD:

                SoftKey[] normalSoftKeys = new SoftKey[] {
                        MORE, NEW, HOLD, DTMF, mIsVideo ? STOP_VIDEO : START_VIDEO, TRANSFER,
                        mIsRecording ? STOP_RECORD : START_RECORD
                };
                SoftKey[] resultSoftKeys = normalSoftKeys;
                // Tests mCall, not the call resolved by getCall above.
                if (PhoneUtils.isDoorDeviceCall(mCall)) {
                    // Copies the seven normal keys into an array one longer, leaving the last slot
                    // for OPEN_DOOR (7 to 8 keys).
                    resultSoftKeys = new SoftKey[normalSoftKeys.length + 1];
                    System.arraycopy(normalSoftKeys, 0, resultSoftKeys, 0, normalSoftKeys.length);
                    resultSoftKeys[resultSoftKeys.length - 1] = OPEN_DOOR;
                }

                mListener.onUpdateSoftKey(resultSoftKeys);
                break;

            case HOLDING:
                mListener.onUpdateSoftKey(NEW, RESUME, TRANSFER);
                break;

            default:
                // Calls with an empty varargs array, so for any other state the listener receives
                // zero keys.
                mListener.onUpdateSoftKey();
                break;
            }
        }
    }

    /**
     * Builds a fresh Action for each call. If no source supplies a task, the action gets a null
     * task.
     */
    public Action getAction(SoftKey softKey) {
        Action action = softKey.newAction();

        Runnable task = mTaskMap.get(softKey);
        if (task == null) {
            // A null value stored in the instance map counts as missing, so the lookup falls
            // through.
            task = getTask(softKey);
        }
        if (task == null) {
            task = sGlobalTaskMap.get(softKey);
        }
        action.setTask(task);
        return action;
    }

    private Runnable getTask(final SoftKey softKey) {
        Runnable task = null;

        // The views are resolved once, into finals the anonymous tasks can capture. A view that
        // was never set or has been collected gives null, and the tasks then skip setChecked.
        final ActionToggleView speakerView;
        if (mSpeakerView != null) {
            speakerView = mSpeakerView.get();
        } else {
            speakerView = null;
        }

        final ActionToggleView muteView;
        if (mMuteView != null) {
            muteView = mMuteView.get();
        } else {
            muteView = null;
        }

        final FvlCallManager callManager = FvlCallManager.getInstance();
        switch (softKey) {
        case AUDIO_ANSWER:
            task = new Runnable() {
                @Override
                public void run() {
                    // mCall is read when the task runs, not when it is built, so a later setCall
                    // retargets existing actions.
                    if (mCall != null) {
                        mCall.answerCall(FvlCall.MediaType.AUDIO);
                    }
                }
            };
            break;

        case VIDEO_ANSWER:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        mCall.answerCall(FvlCall.MediaType.VIDEO);
                    }
                }
            };
            break;

        case START_VIDEO:
        case CORP_START_VIDEO:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        mCall.startVideo();
                    }
                }
            };
            break;

        case STOP_VIDEO:
        case CORP_STOP_VIDEO:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        mCall.stopVideo();
                    }
                }
            };
            break;

        case START_RECORD:
        case CORP_START_RECORD:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        mCall.callRecord(FvlCall.RecordAction.START, FvlCall.MediaType.AUDIO);
                    }
                }
            };
            break;

        case STOP_RECORD:
        case CORP_STOP_RECORD:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        mCall.callRecord(FvlCall.RecordAction.STOP, FvlCall.MediaType.AUDIO);
                    }
                }
            };
            break;

        case HOLD:
        case CORP_HOLD:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        mCall.callHold(true);
                    }
                }
            };
            break;

        case TRANSFER:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        PhoneUtils.startTransfer(mContext, mCall);
                    }
                }
            };
            break;

        case NEW:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        PhoneUtils.startNewCall(mContext, mCall);
                    }
                }
            };
            break;

        case RESUME:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        PhoneUtils.startResume(mCall);
                    }
                }
            };
            break;

        case END:
        case REJECT:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        mCall.closeCall();
                    }
                }
            };
            break;

        // Answers with video, exactly as VIDEO_ANSWER does.
        case INDOOR_ANSWER:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        mCall.answerCall(FvlCall.MediaType.VIDEO);
                    }
                }
            };
            break;

        case INDOOR_END:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        mCall.closeCall();
                    }
                }
            };
            break;

        // Switches the audio device only; unlike CANCEL_SPEAKER, it leaves the speaker view
        // unchanged.
        case SPEAKER:
            task = new Runnable() {
                @Override
                public void run() {
                    callManager.setAudioDevice(1);
                }
            };
            break;

        // Switches the audio device and unchecks the view only if the speakerphone is on.
        // Otherwise it re-checks the view, so the toggle returns to its checked state.
        case CANCEL_SPEAKER:
            task = new Runnable() {
                @Override
                public void run() {
                    boolean isSpeakerPhone = callManager.isSpeakerphoneOn();
                    if (isSpeakerPhone) {
                        callManager.setAudioDevice(3);
                        if (speakerView != null) {
                            speakerView.setChecked(false);
                        }
                    } else {
                        if (speakerView != null) {
                            speakerView.setChecked(true);
                        }
                    }
                }
            };
            break;

        // Both keys run the same hands-free handler, and only when the context is a
        // PhoneBaseActivity; any other context makes the task a no-op.
        case INDOOR_SPEAKER:
        case INDOOR_CANCEL_SPEAKER:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mContext instanceof PhoneBaseActivity) {
                        ((PhoneBaseActivity)mContext).handFree();
                    }
                }
            };
            break;

        // Sets the mute state and checks the view to match; these tasks do not need a call.
        case MUTE:
        case INDOOR_MUTE:
            task = new Runnable() {
                @Override
                public void run() {
                    callManager.phoneMute(true);
                    if (muteView != null) {
                        muteView.setChecked(true);
                    }
                }
            };
            break;

        case UNMUTE:
        case INDOOR_UNMUTE:
            task = new Runnable() {
                @Override
                public void run() {
                    callManager.phoneMute(false);
                    if (muteView != null) {
                        muteView.setChecked(false);
                    }
                }
            };
            break;

        case OPEN_DOOR:
        case INDOOR_OPEN_DOOR:
            task = new Runnable() {
                @Override
                public void run() {
                    if (mCall != null) {
                        PhoneUtils.openDoor(mCall);
                    }
                }
            };
            break;

        // Keys with no case, such as MORE, DTMF and FORWARD, get no built-in task here and rely on
        // the instance or global map.
        default:
            break;
        }

        return task;
    }

    /**
     * Syncs the view with the current speakerphone state before storing it weakly, so the toggle
     * starts out correct.
     */
    public void setupSpeaker(ActionToggleView speakerView) {
        final FvlCallManager callManager = FvlCallManager.getInstance();
        speakerView.setChecked(callManager.isSpeakerphoneOn());
        mSpeakerView = new WeakReference<ActionToggleView>(speakerView);
    }

    /**
     * Unlike setupSpeaker, this does not sync the view's checked state with the current mute
     * state.
     */
    public void setupCallMute(ActionToggleView muteView) {
        mMuteView = new WeakReference<ActionToggleView>(muteView);
    }

    /**
     * Applies only to actions built after this call, because getAction copies the task into each
     * new Action.
     */
    public void setupSoftKey(SoftKey softKey, Runnable task) {
        mTaskMap.put(softKey, task);
    }

    /**
     * Affects every manager, but a per-instance entry or a built-in task for the same key takes
     * priority.
     */
    public static void setupGlobalSoftKey(SoftKey softKey, Runnable task) {
        sGlobalTaskMap.put(softKey, task);
    }

    /**
     * Forwards each event to the manager while it is still reachable. Once the manager has been
     * collected, events are silently dropped until finalize removes this forwarder.
     */
    private static class WeakListener implements CallStateListener, VideoStateListener,
            RecordStateListener {
        private final WeakReference<SoftKeyManager> mRef;

        WeakListener(SoftKeyManager manager) {
            mRef = new WeakReference<SoftKeyManager>(manager);
        }

        @Override
        public void onCallStateChanged(FvlCall call, State preState, State newState) {
            SoftKeyManager manager = mRef.get();
            if (manager != null) {
                manager.onCallStateChanged(call, preState, newState);
            }
        }

        @Override
        public void onVideoStateChanged(FvlCall call, VideoState preState, VideoState newState) {
            SoftKeyManager manager = mRef.get();
            if (manager != null) {
                manager.onVideoStateChanged(call, preState, newState);
            }
        }

        @Override
        public void onRecordStateChanged(FvlCall call, RecordState preState, RecordState newState) {
            SoftKeyManager manager = mRef.get();
            if (manager != null) {
                manager.onRecordStateChanged(call, preState, newState);
            }
        }
    }

    /**
     * Receives the complete key set each time, which may be empty; it replaces whatever was shown
     * before.
     */
    public static interface UpdateSoftKeyListener {
        public void onUpdateSoftKey(SoftKey... softKeys);
    }

}
