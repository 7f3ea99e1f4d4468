/*
 * Abstract base that restates every FvlCallServiceAdapter method as abstract, so a concrete
 * adapter such as the binder-backed one must supply each of them. Callers can then hold either
 * type. It has no fields, shared state or helper code of its own. Its playTone parameter is named
 * type rather than toneType. That changes nothing for overriding, since Java matches methods by
 * signature, not by parameter names.
 */
package vellabex.api.internal.base.call;

import java.util.List;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlNumberProfile;

public abstract class FvlCallServiceAdapterBase
		implements
			FvlCallServiceAdapter {

	/**
	 * Restated abstract, so the concrete subclass, not this base, decides the error result.
	 */
	public abstract FvlCall createCall(FvlNumberProfile peerInfo, FvlCall.State state);
	public abstract FvlCall makeCall(FvlNumberProfile peerInfo);
	public abstract boolean isFvlCallValid(FvlCall call);
	public abstract boolean setPreviewDisplay(FvlCall call, Object preview);
	public abstract boolean setRemoteDisplay(FvlCall call, Object remoteView);
	public abstract boolean setAudioDevice(int audioDevice);
	public abstract int getAudioDevice();
	public abstract boolean setVideoDevice(int videoDevice);
	public abstract int getVideoDevice();
	public abstract FvlConference createConference();
	public abstract boolean isFvlConferenceValid(FvlConference conf);

	// Call service interfaces API
	public abstract int makeTransfer(FvlCall fromCall, FvlCall toCall);
	public abstract int phoneMute(boolean onoff);
	public abstract int makeBlindTransfer(FvlCall fromCall, String peerInfo);
	public abstract int makeCallForward(FvlCall fromCall, String peerInfo);
	public abstract int dialPlanCheck(FvlNumberProfile peerInfo, int callDirection, int callType);
	public abstract int setCurrentCall(FvlCall call);
	public abstract FvlCall getCurrentCall();
	public abstract int playTone(int type);
	public abstract int stopTone();
	public abstract List<FvlCall> getActiveCalls();
	public abstract int getErrorNumber();

}
