/*
 * Facade over a call service and a media service, reached through a single shared instance. Most
 * operations fetch the call-service adapter from the service factory at the moment they run and
 * forward to it. When no adapter is available they return a fallback instead: null, false, -1 or a
 * NONE device constant. Listener registration instead goes to a listener delegate obtained once in
 * the constructor, so it does not depend on the adapter being present. Video display targets are
 * routed by type: a Surface goes to the call-service adapter, while a SurfaceView or null goes to
 * the media-service adapter.
 */
package vellabex.api.call;

import android.content.ComponentName;

import java.util.List;

import vellabex.api.internal.base.call.FvlCallServiceAdapter;
import vellabex.api.internal.base.call.impl.binder.FvlCallListenerDelegate;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.media.FvlMediaServiceAdapter;
import vellabex.api.util.FvlLogger;

/**
 * This is an application FVL/VellaBex service API for the FvlCallService.
 * FvlCallManager can not be instantiated directly.
 * The FvlCallManager is defined as singleton :
 *
 * 	  FvlCallManager callManager = FvlCallManager.getInstance();
 * 
 * To create an outgoing call , we use the "makeCall" API:
 *    FvlCall call = callManager.makeCall(profile);
 *    
 *    If the call service is not available, the result is "null"!
 * 
 * To get the active calls:
 *    List<FvlCall> activeCalls = callManager.getActiveCalls();
 */
public final class FvlCallManager {
	
	/**
	 * Created on the first getInstance call and then reused for every later call.
	 */
	private static FvlCallManager sInstance;
	
	/**
	 * Every method tests isLoggable before logging, so message strings are only concatenated when
	 * verbose output is enabled.
	 */
	private static FvlLogger logger = FvlLogger.getLogger(FvlCallManager.class.getSimpleName(), 3);
	
	/**
	 * This is an interface to be notified that current call is changed by a call event.
	 */
	public interface CallCurrentChangedListener {
		public void onCurrentChanged(FvlCall call);
	}
	
	/**
	 * This is an interface to be notified that a call has changed to a ringing state
	 */
	public interface RingListener {
		public void onRing(FvlCall call);
	}
	
	/**
	 * This is an interface to be notified that a call is incoming
	 */
	public interface IncomingListener {
		public void onIncoming(FvlCall call);
	}
	
	private FvlCallServiceAdapter mFvlCallServiceAdapter;
	/**
	 * Obtained once in the constructor. Every add and remove listener method below forwards to it,
	 * so registrations work even while the call-service adapter is unavailable.
	 */
	private FvlCallListenerDelegate mFvlCallListenerDelegate;
	
    /**
     * Codes passed to setAudioDevice and returned by getAudioDevice. AUDIO_DEVICE_NONE is also
     * what getAudioDevice returns when no call-service adapter exists.
     */
    public static final int AUDIO_DEVICE_NONE     = 0x0;
    public static final int AUDIO_DEVICE_HANDFREE = 0x1;
    public static final int AUDIO_DEVICE_HEADSET  = 0x2;
    public static final int AUDIO_DEVICE_HANDSET  = 0x3;
    public static final int AUDIO_DEVICE_BLUETOOTH = 0x4;
    /**
     * Equals the highest audio code, AUDIO_DEVICE_BLUETOOTH (4).
     */
    public static final int AUDIO_DEVICE_MAX = 0x4;
    
    /**
     * VIDEO_DEVICE_NONE doubles as the fallback from getVideoDevice when the adapter is missing.
     * The front camera code 0x0A is 10, which VIDEO_DEVICE_MAX also equals.
     */
    public static final int VIDEO_DEVICE_NONE           = 0x0;
    public static final int VIDEO_DEVICE_FRONT_CAMERA   = 0x0A;
    public static final int VIDEO_DEVICE_MAX = 0x0A;
	
    /**
     * Lazily builds the instance, which runs the private constructor once. Later calls return the
     * same object.
     */
    public static FvlCallManager getInstance() {
		if (sInstance == null) {
			sInstance = new FvlCallManager();
		}
		return sInstance;
	}
    
    /**
     * Like the other add and remove pairs below, this only logs and hands the listener to the
     * delegate's global registry. No null or duplicate check happens here.
     */
    public void addCallCurrentChangedListener(CallCurrentChangedListener listener) {
    	if (logger.isLoggable()) logger.v("addCallCurrentChangedListener: " + listener);
    	
    	mFvlCallListenerDelegate.addGlobalCallCurrentChangedListener(listener);
    }
    
    public void removeCallCurrentChangedListener(CallCurrentChangedListener listener) {
    	if (logger.isLoggable()) logger.v("removeCallCurrentChangedListener: " + listener);
    	
    	mFvlCallListenerDelegate.removeGlobalCallCurrentChangedListener(listener);
    }
    
    public void addCallStateListener(FvlCall.CallStateListener listener) {
    	if (logger.isLoggable()) logger.v("addCallStateListener: " + listener);
    	
    	mFvlCallListenerDelegate.addGlobalCallStateListener(listener);
    }
    
    public void removeCallStateListener(FvlCall.CallStateListener listener) {
    	if (logger.isLoggable()) logger.v("removeCallStateListener: " + listener);
    	
    	mFvlCallListenerDelegate.removeGlobalCallStateListener(listener);
    }
    
    public void addVideoStateListener(FvlCall.VideoStateListener listener) {
    	if (logger.isLoggable()) logger.v("addVideoStateListener: " + listener);
    	
    	mFvlCallListenerDelegate.addGlobalVideoStateListener(listener);
    }
    
    public void removeVideoStateListener(FvlCall.VideoStateListener listener) {
    	if (logger.isLoggable()) logger.v("removeVideoStateListener: " + listener);
    	
    	mFvlCallListenerDelegate.removeGlobalVideoStateListener(listener);
    }
    
    public void addRecordStateListener(FvlCall.RecordStateListener listener) {
    	if (logger.isLoggable()) logger.v("addRecordStateListener: " + listener);
    	
    	mFvlCallListenerDelegate.addGlobalRecordStateListener(listener);
    }
    
    public void removeRecordStateListener(FvlCall.RecordStateListener listener) {
    	if (logger.isLoggable()) logger.v("removeRecordStateListener: " + listener);
    	
    	mFvlCallListenerDelegate.removeGlobalRecordStateListener(listener);
    }
    
    public void addCallProfileListener(FvlCall.CallProfileListener listener) {
    	if (logger.isLoggable()) logger.v("addCallProfileListener: " + listener);
    	
    	mFvlCallListenerDelegate.addGlobalCallProfileListener(listener);
    }
    
    public void removeCallProfileListener(FvlCall.CallProfileListener listener) {
    	if (logger.isLoggable()) logger.v("removeCallProfileListener: " + listener);
    	
    	mFvlCallListenerDelegate.removeGlobalCallProfileListener(listener);
    }
    
    public void addCallNotifyListener(FvlCall.CallNotifyListener listener) {
    	if (logger.isLoggable()) logger.v("addCallNotifyListener: " + listener);
    	
    	mFvlCallListenerDelegate.addGlobalCallNotifyListener(listener);
    }
    
    public void removeCallNotifyListener(FvlCall.CallNotifyListener listener) {
    	if (logger.isLoggable()) logger.v("removeCallNotifyListener: " + listener);
    	
    	mFvlCallListenerDelegate.removeGlobalCallNotifyListener(listener);
    }
    
    public void addConferenceStateListener(FvlConference.ConferenceStateListener listener) {
    	if (logger.isLoggable()) logger.v("addConferenceStateListener: " + listener);
    	
    	mFvlCallListenerDelegate.addGlobalConferenceStateListener(listener);
    }
    
    public void removeConferenceStateListener(FvlConference.ConferenceStateListener listener) {
    	if (logger.isLoggable()) logger.v("removeConferenceStateListener: " + listener);
    	
    	mFvlCallListenerDelegate.removeGlobalConferenceStateListener(listener);
    }
    
    public void addRingListener(RingListener listener) {
    	if (logger.isLoggable()) logger.v("addRingListener: " + listener);
    	
    	mFvlCallListenerDelegate.addGlobalRingListener(listener);
    }
    
    public void removeRingListener(RingListener listener) {
    	if (logger.isLoggable()) logger.v("removeRingListener: " + listener);
    	
    	mFvlCallListenerDelegate.removeGlobalRingListener(listener);
    }
    
    public void addIncomingListener(IncomingListener listener) {
    	if (logger.isLoggable()) logger.v("addIncomingListener: " + listener);
    	
    	mFvlCallListenerDelegate.addGlobalIncomingListener(listener);
    }
    
    public void removeIncomingListener(IncomingListener listener) {
    	if (logger.isLoggable()) logger.v("removeIncomingListener: " + listener);
    	
    	mFvlCallListenerDelegate.removeGlobalIncomingListener(listener);
    }
    
    /**
     * Returns the call built by the adapter, or null when no call-service adapter is available.
     * The debug message calls toString on newState.
     */
    public FvlCall createCall(FvlNumberProfile np, FvlCall.State newState) {
    	if (logger.isLoggable()) logger.v("createCall: " + np + " newState=" + newState.toString());
    	
    	final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.createCall(np, newState) : null;
    }
	
    public FvlCall makeCall(FvlNumberProfile np){
    	if (logger.isLoggable()) logger.v("makeCall: " + np);
    	
    	final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.makeCall(np) : null;
    }
    
    /**
     * Switching on selects AUDIO_DEVICE_HANDFREE (1), and switching off selects
     * AUDIO_DEVICE_HANDSET (3) rather than NONE. Either way the boolean comes from setAudioDevice,
     * which is false without an adapter.
     */
    public boolean setSpeakerphoneOn(boolean on) {
    	return on ? setAudioDevice(AUDIO_DEVICE_HANDFREE) : setAudioDevice(AUDIO_DEVICE_HANDSET);
    }
    
    /**
     * True only when the adapter reports code 1. Without an adapter getAudioDevice yields
     * AUDIO_DEVICE_NONE (0), so this returns false.
     */
    public boolean isSpeakerphoneOn() {
    	return getAudioDevice() == AUDIO_DEVICE_HANDFREE;
    }
    
    /**
     * The device code is forwarded unchanged, with no comparison against AUDIO_DEVICE_MAX here.
     */
    public boolean setAudioDevice(int device) {
    	if (logger.isLoggable()) logger.v("setAudioDevice: " + device);
    	
    	final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.setAudioDevice(device) : false;
    }
    
    public int getAudioDevice() {
    	if (logger.isLoggable()) logger.v("getAudioDevice");
    	
    	final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.getAudioDevice() : AUDIO_DEVICE_NONE;
    }
    
    /**
     * Forwards the video code unchanged and returns false when no call-service adapter is
     * available.
     */
    public boolean setVideoDevice(int device) {
    	if (logger.isLoggable()) logger.v("setVideoDevice: " + device);
    	
    	final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.setVideoDevice(device) : false;
    }
    
    public int getVideoDevice() {
    	if (logger.isLoggable()) logger.v("getVideoDevice");
    	
    	final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.getVideoDevice() : VIDEO_DEVICE_NONE;
    }
    
    /**
     * The preview's runtime type chooses the adapter. A Surface goes to the call-service adapter.
     * A SurfaceView, or null, goes to the media-service adapter. Any other object, for example a
     * String, matches neither branch, so the method returns false without contacting either
     * service.
     */
    public boolean setPreviewDisplay(FvlCall call, Object preview) {
    	if (logger.isLoggable()) logger.v("setPreviewDisplay: call " + call + " preview " + preview);
    	
    	boolean ret = false;
    	if ((preview != null && preview instanceof android.view.Surface)) {
    		FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
    		ret = (adapter != null) ? adapter.setPreviewDisplay(call, preview) : false;
    	} else if ((preview != null && preview instanceof android.view.SurfaceView) || preview == null) {
    		FvlMediaServiceAdapter adapter = getFvlMediaServiceAdapter();
    		ret = (adapter != null) ? adapter.setPreviewDisplay(call, preview) : false;
    	}
    	return ret;
    }
    
    /**
     * Uses the same type routing as setPreviewDisplay: Surface goes to the call service,
     * SurfaceView or null to the media service, and any other type returns false.
     */
    public boolean setRemoteDisplay(FvlCall call, Object remoteview) {
    	if (logger.isLoggable()) logger.v("setRemoteDisplay: call " + call + " remoteview " + remoteview);
    	
    	boolean ret = false;
    	if ((remoteview != null && remoteview instanceof android.view.Surface)) {
    		FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
    		ret = (adapter != null) ? adapter.setRemoteDisplay(call, remoteview) : false;
    	} else if ((remoteview != null && remoteview instanceof android.view.SurfaceView) || 
    			remoteview == null) {
    		FvlMediaServiceAdapter adapter = getFvlMediaServiceAdapter();
    		ret = (adapter != null) ? adapter.setRemoteDisplay(call, remoteview) : false;
    	}
    	return ret;
    }
    
    /**
     * Get the active calls from the call service.
     * @return The list of active calls, or null if the call service is not available.
     */
    public List<FvlCall> getActiveCalls(){
    	if (logger.isLoggable()) logger.v("getActiveCalls");
    	
    	final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.getActiveCalls() : null;
    }
    
    /**
     * Returns the adapter's integer result, or -1 when the call service cannot be reached.
     */
    public int setCurrentCall(FvlCall call) {
    	if (logger.isLoggable()) logger.v("setCurrentCall");
    	
    	final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.setCurrentCall(call) : -1;
    }
    
    public FvlCall getCurrentCall() {
    	if (logger.isLoggable()) logger.v("getCurrentCall");
    	
    	final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.getCurrentCall() : null;
    }
    
	public void releaseCall() {
		if (logger.isLoggable()) logger.v("releaseCall");
	}
	
	/**
	 * Returns null when no call-service adapter is available; otherwise returns the conference the
	 * adapter creates.
	 */
	public FvlConference createConference(){
		if (logger.isLoggable()) logger.v("createConference");
				
		final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		return (adapter != null) ? adapter.createConference() : null;
	}
	
	/**
	 * Transfer one call to another one.
	 * @param fromCall The call to be transfered
	 * @param toCall The call to be accepted the transfer
	 * @return -1 if the call service is not available, otherwise the service result
	 */
	public int makeTransfer(FvlCall fromCall, FvlCall toCall) {
		if (logger.isLoggable()) logger.v("makeTransfer");
    
		final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		// The availability check comes before validation, so with no adapter the method returns -1
		// even for invalid calls instead of throwing.
		if (adapter == null) return -1;
		
		// Both calls are checked by the adapter before anything is forwarded, and either failure
		// throws with the same message. For example, if fromCall is valid and toCall is not, the
		// exception is raised and no transfer is requested.
		if (!adapter.isFvlCallValid(fromCall)) {
			throw new IllegalArgumentException("Invalid FvlCall");
		}
		if (!adapter.isFvlCallValid(toCall)) {
			throw new IllegalArgumentException("Invalid FvlCall");
		}
		
		// The detailed log runs only after both calls pass validation.
		if (logger.isLoggable()) logger.v("makeTransfer: fromCall=" + fromCall + " toCall=" + toCall);
		
		return adapter.makeTransfer(fromCall, toCall);
	}
	
	/**
	 * Only fromCall is validated. The target number is passed to the adapter as given, so an empty
	 * or null number is not rejected here. Returns -1 without an adapter.
	 */
	public int makeBlindTransfer(FvlCall fromCall, String toNumber){
		if (logger.isLoggable()) logger.v("makeBlindTransfer");
    
		final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		if (adapter == null) return -1;
		
		if (!adapter.isFvlCallValid(fromCall)) {
			throw new IllegalArgumentException("Invalid FvlCall");
		}
		
		if (logger.isLoggable()) logger.v("makeBlindTransfer: fromCall=" + fromCall + " toNumber=" + toNumber);
		
		return adapter.makeBlindTransfer(fromCall, toNumber);
	}
	
	/**
	 * Same checks as makeBlindTransfer: -1 when no adapter, an exception when the adapter rejects
	 * fromCall, and the number forwarded unchecked.
	 */
	public int makeCallForward(FvlCall fromCall, String toNumber){
		if (logger.isLoggable()) logger.v("makeCallForward");
    
		final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		if (adapter == null) return -1;
		
		if (!adapter.isFvlCallValid(fromCall)) {
			throw new IllegalArgumentException("Invalid FvlCall");
		}
		
		if (logger.isLoggable()) logger.v("makeCallForward: fromCall=" + fromCall + " toNumber=" + toNumber);
		
		return adapter.makeCallForward(fromCall, toNumber);
	}
	
	/**
	 * The log messages use the name setPhoneMute. The result is -1 without an adapter; otherwise
	 * it is the adapter's value for the given on/off flag.
	 */
	public int phoneMute(boolean onoff) {
		if (logger.isLoggable()) logger.v("setPhoneMute");
    
		final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		if (adapter == null) return -1;
		
		if (logger.isLoggable()) logger.v("setPhoneMute: onoff=" + onoff);
		
		return adapter.phoneMute(onoff);
	}
	
	/**
	 * The profile, type and timeout are forwarded unchanged. The return is -1 when the call
	 * service is unavailable.
	 */
	public int dialPlanCheck(FvlNumberProfile np, int type, int timeout) {
		if (logger.isLoggable()) logger.v("dialPlanCheck: " + np + " dialPlanType=" + type + " timeout=" + timeout);
		
		final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		
		return (adapter != null) ? adapter.dialPlanCheck(np, type, timeout) : -1;
	}
	
	/**
	 * Passes the tone type straight through and returns -1 when no adapter is available.
	 */
	public int playTone(int type) {
		if (logger.isLoggable()) logger.v("playTone: type=" + type);
		
		final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		
		return (adapter != null) ? adapter.playTone(type) : -1;
	}
	
	/**
	 * Returns -1 without an adapter; otherwise returns the adapter's result.
	 */
	public int stopTone() {
		if (logger.isLoggable()) logger.v("stopTone");
		
		final FvlCallServiceAdapter adapter = getFvlCallServiceAdapter();
		
		return (adapter != null) ? adapter.stopTone() : -1;
	}
	
	/**
	 * Only updates the factory's call-service component. Because the other methods look up the
	 * adapter from the factory each time they run, later calls see whatever adapter the factory
	 * provides after this change.
	 */
	public void setFvlCallServiceComponent(ComponentName service){
		
		FvlServiceFactoryAdapter.getInstance().setFvlCallServiceComponent(service);
	}
	
	/**
	 * Private, so the only way to build an instance is through getInstance. It captures both the
	 * adapter and the listener delegate at that moment.
	 */
	private FvlCallManager() {
		if (logger.isLoggable()) logger.v("Constructor");
		
		mFvlCallServiceAdapter = getFvlCallServiceAdapter();
	    mFvlCallListenerDelegate = FvlCallListenerDelegate.getInstance();
	}

	/**
	 * Queries the factory on every call, with no caching in this class. The result may be null,
	 * and every caller checks for that before use.
	 */
	private FvlCallServiceAdapter getFvlCallServiceAdapter() {
		if (logger.isLoggable()) logger.v("getFvlCallServiceAdapter");
		
		return FvlServiceFactoryAdapter.getInstance().getFvlCallServiceAdapter();
	}
	
	/**
	 * Only the display-setting methods use this, when their target is a SurfaceView or null. It
	 * may return null, and those callers then report false.
	 */
	private FvlMediaServiceAdapter getFvlMediaServiceAdapter() {
		if (logger.isLoggable()) logger.v("getFvlMediaServiceAdapter");
		
		return FvlServiceFactoryAdapter.getInstance().getFvlMediaServiceAdapter();
	}
		
}
