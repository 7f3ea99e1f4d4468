/*
 * Writes a call log entry for each call whose state changes to ENDING, once setup has registered
 * this object as a call state listener; release removes it. The entry's type, number, line, video
 * flag, end time and duration are taken from the call and passed to CallLogUtils.
 */
package com.vellabex.phone;

import android.content.Context;

import com.android.calllog.util.CallLogUtils;
import com.vellabex.VellaBexManager;
import com.vellabex.util.Logger;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;

public class PhoneCallLogManager implements FvlCall.CallStateListener {

	private static Logger sLog = Logger.get("CallLogManager",
			3);

	/**
	 * Always builds a new manager; getInstance returns the one held by VellaBexManager.
	 */
	public static synchronized PhoneCallLogManager create(Context context) {
		return new PhoneCallLogManager(context);
	}

	public static synchronized PhoneCallLogManager getInstance(Context context) {
		VellaBexManager droidManager = VellaBexManager.getInstance(context);
		return droidManager.getPhoneCallLogManager();
	}

	private Context mContext;

	private PhoneCallLogManager(Context context) {
		mContext = context;
	}

	public void setup() {
		FvlCallManager callManager = FvlCallManager.getInstance();
		callManager.addCallStateListener(this);
	}

	public void release() {
		FvlCallManager callManager = FvlCallManager.getInstance();
		callManager.removeCallStateListener(this);
	}

	/**
	 * A call is logged once, as it ends: its direction, times and duration are known then.
	 */
	@Override
	public void onCallStateChanged(FvlCall call, FvlCall.State preState, FvlCall.State newState) {
		if (newState == FvlCall.State.ENDING) {
			addCallLog(call);
		}
	}

	public void addCallLog(FvlCall call) {

		FvlCall.Direction direction = call.getCallDirection();
		int callType = 0;
		String number = call.getRemoteNumber();
		// Incoming maps to type 0, outgoing to 1 and missed to 2. Outgoing calls log the dialed
		// number instead of the remote one. Any other direction only logs a warning and writes no
		// entry.
		switch (direction) {
		case INCOMING:
			callType = 0;
			break;
		case MISSED:
			callType = 2;
			break;
		case OUTGOING:
			callType = 1;
			number = call.getDialedNumber();
			break;
		default:
			sLog.warn("addCallLog callType is unknown call=" + call.getCallProfile());
			return;
		}
		int line = call.getLine();
		boolean isVideo = call.getMediaType() == FvlCall.MediaType.VIDEO ? true : false;
		boolean isTel=false;
		sLog.print("addCallLog number="+number+"line="+line+",isVideo="+isVideo);
		// The end time is scaled by 1000, so 1700 becomes 1700000. With a start tick of 5000 and
		// an end tick of 65000, the duration is 60000.
		long time = call.getCallEndTime()*1000L;
		// The talk time in ms; a call that was never answered has none.
		long duration = call.getCallStartTick() > 0 ? call.getCallEndTick() - call.getCallStartTick() : 0;
                CallLogUtils.addCallLog(mContext, number, callType, line, isVideo, isTel,  time , duration);
	}
}
