/*
 * Turns call-manager events into screen changes: it launches the call screen, dialer or
 * incoming-call screen, or tells registered PhoneScreenListeners to finish them. setup registers
 * this object for call-state, video-state, ring and incoming events on FvlCallManager, and release
 * removes it, so events arrive only between those two calls. onIncoming starts ringing, onRing
 * then shows the incoming screen and remembers the call in mRingCalls, and onCallStateChanged
 * checks each new state against the private state tables below. When a ringing call's state
 * changes, onCallStateChanged may show the remembered ringing call again. Screens report
 * themselves through setPhoneScreenForeground and setPhoneScreenBackground so that
 * isCallScreenForeground can answer.
 */
package com.vellabex.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.collect.Lists;
import com.vellabex.HomeActivity;
import com.vellabex.VellaBexManager;
import com.vellabex.phone.ui.CallScreen;
import com.vellabex.phone.ui.IncomingActivity;
import com.vellabex.phone.ui.TransferDialerActivity;
import com.vellabex.phone.util.PhoneUtils;
import com.vellabex.util.Logger;

import java.util.List;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCall.State;
import vellabex.api.call.FvlCall.VideoState;
import vellabex.api.call.FvlCallManager;

/**
 * 管理call screen的跳转和创建
 */
public class PhoneScreenManager implements FvlCall.CallStateListener,
        FvlCallManager.RingListener, FvlCallManager.IncomingListener,
        FvlCall.VideoStateListener {
    protected static final String TAG = PhoneScreenManager.class.getSimpleName();
    protected static Logger sLog = Logger.get(TAG, 3);
    protected Context mContext;
    /**
     * hold住其他talking状态的call，新来电或重拨电话的时候
     */
    protected CallPendingProcess mCallPendingProcess;
    /**
     * 当前前台的screen
     */
    protected PhoneBaseActivity mForegroundScreen;
    /**
     * Listeners are notified in the order they were added; addPhoneScreenListener rejects
     * duplicates.
     */
    private List<PhoneScreenListener> mListeners = Lists.newArrayList();
    // 保存来电的call，用于重新显示RingScreen
    private List<FvlCall> mRingCalls = Lists.newArrayList();

    /**
     * Protected so that instances come from create or from subclasses.
     */
    protected PhoneScreenManager(Context context) {
        mContext = context;
        mCallPendingProcess = CallPendingProcess.getInstance();
    }

    /**
     * Returns a new instance on every call; synchronized only serializes construction.
     */
    public static synchronized PhoneScreenManager create(Context context) {
        return new PhoneScreenManager(context);
    }

    /**
     * Returns the instance held by VellaBexManager rather than building one, so this and create
     * can yield different objects.
     */
    public static synchronized PhoneScreenManager getInstance(
            Context context) {
        VellaBexManager manager = VellaBexManager.getInstance(context);
        return manager.getPhoneScreenManager();
    }

    public void addPhoneScreenListener(PhoneScreenListener l) {
        // The contains check keeps one listener from being notified twice for the same event.
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    public void removePhoneScreenListener(PhoneScreenListener l) {
        mListeners.remove(l);
    }

    public void setup() {
        FvlCallManager cm = FvlCallManager.getInstance();
        cm.addCallStateListener(this);
        cm.addVideoStateListener(this);
        cm.addRingListener(this);
        cm.addIncomingListener(this);
    }

    public void release() {
        FvlCallManager cm = FvlCallManager.getInstance();
        cm.removeCallStateListener(this);
        cm.removeVideoStateListener(this);
        cm.removeRingListener(this);
        cm.removeIncomingListener(this);
    }

    /**
     * when the call state is outgoing/incoming/ending/ended
     * startActivity to CallSrceen and DialerActivity
     *
     * @param call
     */
    @Override
    public void onCallStateChanged(FvlCall call, State preState, State state) {
        sLog.print("call=" + call
                + ",preState=" + preState
                + ", state=" + state);
        FvlCall ringCall = null;
        // Example: TALKING takes the first branch and relaunches the call screen with this call;
        // IDLE takes the second and finishes the call screen only if no call is still displayed
        // there.
        if (displayCallScreen(state)) {
            // 处理启动CallScreen
            mContext.startActivity(getCallScreenIntent(call));
        } else if (finishCallScreen(state)) {
            //没有任何远端对端的时候，finish callscreen
            sLog.print("onCallStateChanged PhoneUtils.getCallScreenDisplayCount()="
                    + PhoneUtils.getCallScreenDisplayCount());
            // With two calls, ending one leaves the count above zero, so the call screen stays
            // open for the other.
            if (PhoneUtils.getCallScreenDisplayCount() == 0) {
                dispatchCallScreenFinish();
            }
        }

        // 处理显示dialer screen
        if (displayDialScreen(state)) {
            mContext.startActivity(getDialScreenIntent(call));
        } else if (finishDialScreen(state)) {
            dispatchDialScreenFinish(call);
        }

        // Every state except RING finishes the ring screen. Removing the call here keeps the
        // lookup below from picking a call that has stopped ringing.
        if (finishRingScreen(state)) {
            dispatchRingScreenFinish(call);
            mRingCalls.remove(call);
        }

        if (State.ENDING == state) {
            //处理ending状态的call
            mCallPendingProcess.processEnding(call);
        }

        if (State.TALKING == state) {
            //taking状态的call，hold其他talking状态的call
            PhoneUtils.holdTalkingCalls(call);
        }

        //call ring end会有两次回调一次在trying，一次在ending
        if ((State.ALERTING == preState || State.TRYING == preState)
                && (State.ENDING == state || State.IDLE == state)
                && mRingCalls.size() > 0) {
            // Takes the ringing call added most recently that is still listed. For example, an
            // outgoing call dropped from ALERTING while another call rings brings that call's
            // incoming screen back.
            ringCall = mRingCalls.get(mRingCalls.size() - 1);
        }

        // 有多条线路都是来电状态时，选最后一条
        if (PhoneUtils.isAllRinging()) {
            // When every line is ringing, this choice replaces the one above. It reads from
            // mRingCalls, so it expects the list to be non-empty whenever isAllRinging is true.
            ringCall = mRingCalls.get(mRingCalls.size() - 1);
        }
        //启动一条来电
        if (ringCall != null) {
            // At most one incoming screen is launched per state event.
            mContext.startActivity(getRingScreenIntent(ringCall));
        }
    }


    @Override
    public void onVideoStateChanged(FvlCall call, VideoState preState, VideoState newState) {
        // Uses the call's current call state, not the video state, so a video change only
        // refreshes the call screen while the call is in a state where the call screen is shown.
        FvlCall.State state = call.getCallState();
        if (displayCallScreen(state)) {
            mContext.startActivity(getCallScreenIntent(call));
        }
    }

    /**
     * 来电
     *
     * @param call
     */
    @Override
    public void onIncoming(FvlCall call) {
        sLog.print("onIncoming! call=" + call);
        // Door-device calls start ringing with a different code from other calls; the decision
        // rests entirely on PhoneUtils.isDoorDeviceCall.
        if (PhoneUtils.isDoorDeviceCall(call)) {
            //如果是门铃设备的来电，走183流程
            call.startRing(183);
        } else {
            call.startRing(180);
        }
    }

    /**
     * 处理响铃来电
     */
    @Override
    public void onRing(FvlCall ringCall) {
        sLog.print("start RINGING screen! ringCall=" + ringCall);
        // The screen is launched on every ring callback, even when the call is already listed.
        // Only the list insertion below is de-duplicated.
        mContext.startActivity(getRingScreenIntent(ringCall));
        mCallPendingProcess.processRinging(ringCall);
        if (!mRingCalls.contains(ringCall)) {
            mRingCalls.add(ringCall);
        }
    }

    public Intent getCallScreenIntent(FvlCall call) {
        Intent intent = new Intent(mContext, CallScreen.class);
        // NEW_TASK is required by Android when an activity is started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PhoneUtils.setCallToIntent(intent, call);
        return intent;
    }

    public Intent getDialScreenIntent(FvlCall call) {
        // Targets HomeActivity with the DIAL action and puts no call in the intent.
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.setAction("com.vellabex.phone.action.DIAL");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Intent getRingScreenIntent(FvlCall call) {
        Intent intent = new Intent(mContext, IncomingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PhoneUtils.setCallToIntent(intent, call);
        return intent;
    }

    public Intent getNewCallScreenIntent(FvlCall call) {
        // An implicit intent resolved by action and the "sip:" data. SINGLE_TOP reuses a matching
        // activity already at the top instead of stacking a new one.
        Intent intent = new Intent("com.vellabex.phone.action.DIAL", Uri.parse("sip:"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public Intent getTransferScreenIntent(FvlCall call) {
        return TransferDialerActivity.createTransferIntent(mContext, call);
    }

    /**
     * 视频通话中是否使用免提模式
     *
     * @return
     */
    public boolean shouldHandFreeInVideoTalking() {
        // Fixed at true here; subclasses can override it because the method is public and not
        // final.
        return true;
    }


    /**
     * Empty hooks for handset events; they do nothing unless a subclass overrides them.
     */
    public void onHandsetOffHook() {

    }

    public void onHandsetOnHook() {

    }

    public void onHandFree() {

    }

    /**
     * 手柄是否摘机
     *
     * @return
     */
    public boolean isHandsetOffHook() {
        // Always reports off-hook here.
        return true;
    }

    /**
     * 是否应该显示CallScreen
     */
    private boolean displayCallScreen(State state) {
        // States in which the call screen is launched or refreshed; these are the in-call states,
        // including ENDING.
        boolean result;
        switch (state) {
            case TRYING:
            case ALERTING:
            case TALKING:
            case HELD:
            case ENDING:
            case TRANSFERRING:
                result = true;
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * 是否应该关闭CallScreen
     */
    protected boolean finishCallScreen(State state) {
        // States in which the call screen may close; onCallStateChanged also requires a display
        // count of zero.
        boolean result;
        switch (state) {
            case IDLE:
            case INVALID:
            case DIALING:
            case PREDIAL:
                result = true;
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * 是否应该关闭来电
     */
    protected boolean finishRingScreen(State state) {
        // True for every state except RING, so nearly every event triggers the ring-screen finish
        // dispatch.
        return State.RING != state;
    }

    /**
     * 是否应该显示拨号盘
     */
    protected boolean displayDialScreen(State state) {
        return State.DIALING == state || State.PREDIAL == state;
    }

    /**
     * 是否应该关闭拨号盘
     */
    protected boolean finishDialScreen(State state) {
        // Overlaps displayCallScreen on TRYING, ALERTING and ENDING, which is how leaving the
        // dialer for a call hands over to the call screen.
        boolean result;
        switch (state) {
            case TRYING:
            case ALERTING:
            case ENDING:
            case IDLE:
            case INVALID:
                result = true;
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    protected void dispatchDialScreenFinish(FvlCall call) {
        // The list is iterated directly, so a listener must not add or remove listeners from
        // inside these callbacks.
        for (PhoneScreenListener l : mListeners) {
            l.onDialScreenFinish(call);
        }
    }

    protected void dispatchRingScreenFinish(FvlCall call) {
        sLog.print("dispatchRingScreenFinish call=" + call);
        for (PhoneScreenListener l : mListeners) {
            l.onRingScreenFinish(call);
        }
    }

    protected void dispatchCallScreenFinish() {
        sLog.print("dispatchCallScreenFinish");
        for (PhoneScreenListener l : mListeners) {
            l.onCallScreenFinish();
        }
    }

    void setPhoneScreenForeground(PhoneBaseActivity activity) {
        // Records whichever phone screen came to the front last.
        mForegroundScreen = activity;
    }

    void setPhoneScreenBackground(PhoneBaseActivity activity) {
        // Clears the field only when the same activity leaves, so a late background report from an
        // older screen does not wipe a newer foreground screen.
        if (mForegroundScreen == activity) {
            mForegroundScreen = null;
        }
    }

    public boolean isDialerForeground() {
        // Always false here.
        return false;
    }

    public boolean isCallScreenForeground() {
        // False when no screen is in the foreground, since instanceof on null is false.
        return mForegroundScreen instanceof CallScreen;
    }
}
