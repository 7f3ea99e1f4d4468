package vellabex.api.internal.base.call;

import java.util.List;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlNumberProfile;

public interface FvlCallServiceAdapter {

	// Call and conference interfaces API
	/**
	 * Create a FvlCall object
	 * @param peerInfo The information of peer side
	 * @param state The initial state of the FvlCall
	 * @return FvlCall The FvlCall object with the information of peerInfo and the state, or null when error occurs
	 */
	public abstract FvlCall createCall(FvlNumberProfile peerInfo, FvlCall.State state);
	
	/**
	 * Make a call to the given peer
	 * @param peerInfo The information of peer side
	 * @return FvlCall The FvlCall object with peerInfo, or null when error occurs
	 */
	public abstract FvlCall makeCall(FvlNumberProfile peerInfo);

	/**
	 * Check if a FvlCall object is valid
	 * @param call The FvlCall object to be checked
	 * @return boolean Return true if the FvlCall object is valid; otherwise, return false. 
	 */
	public abstract boolean isFvlCallValid(FvlCall call);
	
	/**
	 * Set local video display
	 * @param call
	 * @param preview
	 * @return boolean
	 */
	public abstract boolean setPreviewDisplay(FvlCall call, Object preview);
	
	/**
	 * Set remote video display
	 * @param call
	 * @param remoteView
	 * @return boolean
	 */
	public abstract boolean setRemoteDisplay(FvlCall call, Object remoteView);
	
	/**
	 * Set audio device
	 * @param audioDevice
	 * @return boolean
	 */
	public abstract boolean setAudioDevice(int audioDevice);
	
	/**
	 * Get audio device
	 * @return int AudioDevice
	 */
	public abstract int getAudioDevice();
	
	/**
	 * Set video device
	 * @param videoDevice
	 * @return boolean
	 */
	public abstract boolean setVideoDevice(int videoDevice);
	
	/**
	 * Get video device
	 * @return int VideoDevice
	 */
	public abstract int getVideoDevice();
	
	/**
	 * In the binder implementation, createConference returns null on failure, and a null
	 * conference is never valid.
	 */
	public abstract FvlConference createConference();
	public abstract boolean isFvlConferenceValid(FvlConference conf);
	
	// Call service interfaces API
	public abstract int makeTransfer(FvlCall fromCall, FvlCall toCall);
	/**
	 * In the binder implementation, these int methods return -1 when the service is absent or the
	 * call throws. Otherwise they pass the service result through unchanged.
	 */
	public abstract int phoneMute(boolean onoff);
	public abstract int makeBlindTransfer(FvlCall fromCall, String peerInfo);
	public abstract int makeCallForward(FvlCall fromCall, String peerInfo);
	public abstract int dialPlanCheck(FvlNumberProfile peerInfo, int callDirection, int callType);
	public abstract int setCurrentCall(FvlCall call);
	public abstract FvlCall getCurrentCall();
	public abstract int playTone(int toneType);
	public abstract int stopTone();
	/**
	 * May return null rather than an empty list when the call fails.
	 */
	public abstract List<FvlCall> getActiveCalls();
	public abstract int getErrorNumber();
}
