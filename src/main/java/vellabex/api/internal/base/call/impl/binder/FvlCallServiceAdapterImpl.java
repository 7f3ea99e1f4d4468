/*
 * Adapts the binder-side IFvlCallService to the FvlCallServiceAdapter calls used by the rest of
 * the API. The constructor takes three listener objects from the FvlCallListenerDelegate singleton
 * and registers each with the service. createCall, makeCall and createConference hand those same
 * objects to the service, so events for new calls and conferences reach that delegate. Every
 * service-backed method first checks mService, then forwards the call, catching RemoteException
 * and NullPointerException and printing the stack trace. On a null service or a caught exception
 * each method returns a fixed fallback instead of throwing: null, false, 0 or -1, depending on its
 * return type.
 */
package vellabex.api.internal.base.call.impl.binder;

import android.os.RemoteException;
import android.view.Surface;

import java.util.List;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.call.FvlCallServiceAdapterBase;
import vellabex.api.util.FvlLogger;

public class FvlCallServiceAdapterImpl extends FvlCallServiceAdapterBase {
	/**
	 * The tag is the simple class name. Verbose messages are written only when isLoggable() is
	 * true, while the null-service error messages are written unconditionally.
	 */
	private static FvlLogger logger = FvlLogger.getLogger(FvlCallServiceAdapterImpl.class.getSimpleName(), 3);

	/**
	 * May be null; no method throws for that. Each one logs an error and returns its fallback
	 * value.
	 */
	private IFvlCallService mService;

	/**
	 * Shared singleton from which the three listener objects below are taken.
	 */
	private FvlCallListenerDelegate mListenerDelegate;
	/**
	 * The same instances registered in the constructor. mCallListener is also passed to createCall
	 * and makeCall, and mConferenceListener to createConference.
	 */
	private IFvlCallListener mCallListener;
	private IFvlConferenceListener mConferenceListener;
	private IFvlCallServiceListener mCallServiceListener;

	/**
	 * Registration is done as part of construction. With a null service, each of the three add
	 * calls only logs an error and leaves its listener unregistered.
	 */
	public FvlCallServiceAdapterImpl(IFvlCallService service) {
		if (logger.isLoggable()) {
			logger.v("Constructor");
		}

		// Must be assigned before the add calls below, since each of them reads mService.
		mService = service;
		
		mListenerDelegate = FvlCallListenerDelegate.getInstance();
		
		mCallListener = mListenerDelegate.getIFvlCallListener();
		addFvlCallListener(mCallListener);
		
		mConferenceListener = mListenerDelegate.getIFvlConferenceListener();
		addFvlConferenceListener(mConferenceListener);
		
		mCallServiceListener = mListenerDelegate.getIFvlCallServiceListener();
		addFvlCallServiceListener(mCallServiceListener);
	}

	/**
	 * Forwards registration to the service. A RemoteException or NullPointerException is only
	 * printed, so the caller gets no signal that registration failed.
	 */
	public void addFvlCallListener(IFvlCallListener listener) {
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("addFvlCallListener: " + listener);
				}
				mService.addFvlCallListener(listener);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("addFvlCallListener: mService is null.");
		}
	}
	
	/**
	 * Same pattern as the add method: a failed removal is printed but never reported to the
	 * caller.
	 */
	public void removeFvlCallListener(IFvlCallListener listener) {
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("removeFvlCallListener: " + listener);
				}
				mService.removeFvlCallListener(listener);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("removeFvlCallListener: mService is null.");
		}
	}

	/**
	 * Conference counterpart of addFvlCallListener, with the same silent handling of failures.
	 */
	public void addFvlConferenceListener(IFvlConferenceListener listener) {
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("addFvlConferenceListener: " + listener);
				}
				mService.addFvlConferenceListener(listener);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("addFvlConferenceListener: mService is null.");
		}
	}
	
	/**
	 * Conference counterpart of removeFvlCallListener; failures are printed only.
	 */
	public void removeFvlConferenceListener(IFvlConferenceListener listener) {
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("removeFvlConferenceListener: " + listener);
				}
				mService.removeFvlConferenceListener(listener);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("removeFvlConferenceListener: mService is null.");
		}
	}
	
	/**
	 * Registers a service-level listener; a null service or a caught exception leaves it
	 * unregistered without telling the caller.
	 */
	public void addFvlCallServiceListener(IFvlCallServiceListener listener) {
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("addFvlCallServiceListener: " + listener);
				}
				mService.addFvlCallServiceListener(listener);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("addFvlCallServiceListener: mService is null.");
		}
	}
	
	/**
	 * Mirror of addFvlCallServiceListener; failures are printed only.
	 */
	public void removeFvlCallServiceListener(IFvlCallServiceListener listener) {
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("removeFvlCallServiceListener: " + listener);
				}
				mService.removeFvlCallServiceListener(listener);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("removeFvlCallServiceListener: mService is null.");
		}
	}

	/**
	 * Checked locally without the service: null gives false, otherwise the call's own isValid()
	 * decides.
	 */
	@Override
	public boolean isFvlCallValid(FvlCall call) {
		return call != null && call.isValid();
	}

	/**
	 * Local check as for calls: a null conference is invalid, otherwise isValid() decides.
	 */
	@Override
	public boolean isFvlConferenceValid(FvlConference conf) {
		return conf != null && conf.isValid();
	}

	/**
	 * Returns null for a null peerInfo before the service is used. A null state makes
	 * state.value() throw inside the try, where the NullPointerException is caught and printed, so
	 * the result is null in that case too.
	 */
	public FvlCall createCall(FvlNumberProfile peerInfo, FvlCall.State state) {
		FvlCall call = null;

		if (logger.isLoggable()) {
			logger.v("createCall");
		}

		if (peerInfo == null) {
			logger.e("createCall: param is invalid.");
			return call;
		}

		if (mService != null) {
			try {
				// The state is sent as its value() rather than as the enum. mCallListener is
				// attached so events for the new call go to the shared delegate.
				call = mService.createCall(peerInfo, state.value(), mCallListener);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("createCall: mService is null.");
		}
		return call;
	}

	/**
	 * Like createCall but without an initial state. A null peerInfo, a null service or a caught
	 * exception each gives null.
	 */
	public FvlCall makeCall(FvlNumberProfile peerInfo) {
		FvlCall call = null;

		if (logger.isLoggable()) {
			logger.v("makeCall");
		}

		if (peerInfo == null) {
			logger.e("makeCall: param is invalid.");
			return call;
		}

		if (mService != null) {
			try {
				// mCallListener is attached here as in createCall.
				call = mService.makeCall(peerInfo, mCallListener);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("makeCall: mService is null.");
		}
		return call;
	}

	/**
	 * Only a service return of exactly 1 counts as success. For example, 0, -1 or 2 all give
	 * false, as do a null service and a caught exception.
	 */
	public boolean setAudioDevice(int audioDevice) {
		boolean result = false;
		
		if (logger.isLoggable()) {
			logger.v("setAudioDevice");
		}

		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("setAudioDevice");
				}
				int ret = mService.setAudioDevice(audioDevice);
				if (ret == 1)
					result = true;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("setAudioDevice: mService is null.");
		}
		return result;
	}
	
	/**
	 * Falls back to 0 on a null service or a caught exception, so a caller cannot tell that apart
	 * from a service that reports device 0.
	 */
	public int getAudioDevice() {
		int audioDevice = 0;

		if (logger.isLoggable()) {
			logger.v("getAudioDevice");
		}

		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("getAudioDevice");
				}
				audioDevice = mService.getAudioDevice();
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("getAudioDevice: mService is null.");
		}
		return audioDevice;
	}
	
	/**
	 * Same rule as setAudioDevice: only a service result of exactly 1 maps to true.
	 */
	public boolean setVideoDevice(int videoDevice) {
		boolean result = false;

		if (logger.isLoggable()) {
			logger.v("setVideoDevice");
		}

		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("setVideoDevice");
				}
				int ret = mService.setVideoDevice(videoDevice);
				if (ret == 1)
					result = true;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("setVideoDevice: mService is null.");
		}
		return result;
	}
	
	/**
	 * Same 0 fallback as getAudioDevice, with the same ambiguity for a real value of 0.
	 */
	public int getVideoDevice() {
		int videoDevice = 0;
		
		if (logger.isLoggable()) {
			logger.v("getVideoDevice");
		}

		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("getVideoDevice");
				}
				videoDevice = mService.getVideoDevice();
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("getVideoDevice: mService is null.");
		}
		return videoDevice;
	}
	
	/**
	 * The preview is cast to Surface before the call. A non-Surface object throws
	 * ClassCastException, which neither catch clause handles, so it reaches the caller. A null
	 * preview passes the cast and is forwarded as null. A service result of exactly 1 maps to
	 * true.
	 */
	public boolean setPreviewDisplay(FvlCall call, Object preview) {
		boolean result = false;
		
		if (logger.isLoggable()) {
			logger.v("setPreviewDisplay");
		}
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("setPreviewDisplay");
				}
				int ret = mService.setPreviewDisplay(call, (Surface)preview);
				if (ret == 1)
					result = true;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("setPreviewDisplay: mService is null.");
		}
		return result;
	}
	
	/**
	 * Same cast and result rules as setPreviewDisplay, applied to the remote view.
	 */
	public boolean setRemoteDisplay(FvlCall call, Object remoteview) {
		boolean result = false;
		
		if (logger.isLoggable()) {
			logger.v("setRemoteDisplay");
		}
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("setRemoteDisplay");
				}
				int ret = mService.setRemoteDisplay(call, (Surface)remoteview);
				if (ret == 1)
					result = true;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("setRemoteDisplay: mService is null.");
		}
		return result;
	}
	
	/**
	 * Attaches mConferenceListener so the new conference reports to the shared delegate. Returns
	 * null on a null service or a caught exception.
	 */
	public FvlConference createConference() {
		FvlConference conf = null;
		
		if (logger.isLoggable()) {
			logger.v("createConference");
		}
		
		if (mService != null) {
			try {
				conf = mService.createConference(mConferenceListener);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("createConference: mService is null.");
		}
		return conf;
	}

	/**
	 * Returns the service's result unchanged. -1 is the fallback for a null service or a caught
	 * exception. Both calls are forwarded without a local isFvlCallValid check.
	 */
	public int makeTransfer(FvlCall fromCall, FvlCall toCall) {
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("makeTransfer");
				}
				int ret = mService.makeTransfer(fromCall, toCall);
				return ret;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		}else {
			logger.e("makeTransfer: mService is null.");
		}
		return -1;
		}

	
	/**
	 * Forwards the flag as given and returns the service result, or -1 on failure.
	 */
	public int phoneMute(boolean onoff) {
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("phoneMute");
				}
				int ret = mService.phoneMute(onoff);
				return ret;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("phoneMute: mService is null.");
		}
		return -1;
	}
	
	/**
	 * peerInfo here is a plain String, unlike the FvlNumberProfile that makeCall takes. Returns
	 * the service result, or -1 on failure.
	 */
	public int makeBlindTransfer(FvlCall fromCall, String peerInfo) {
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("makeBlindTransfer");
				}
				int ret = mService.makeBlindTransfer(fromCall, peerInfo);
				return ret;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("makeBlindTransfer: mService is null.");
		}
		return -1;
		
	}
	
	/**
	 * Same shape as makeBlindTransfer: arguments are forwarded unchecked, and -1 is returned on a
	 * null service or a caught exception.
	 */
	public int makeCallForward(FvlCall fromCall, String peerInfo) {
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("makeCallForward");
				}
				int ret = mService.makeCallForward(fromCall, peerInfo);
				return ret;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("makeCallForward: mService is null.");
		}
		return -1;
	}
	
	/**
	 * callDirection and callType are passed through as raw ints with no local range check. Returns
	 * -1 on failure.
	 */
	public int dialPlanCheck(FvlNumberProfile peerInfo, int callDirection, int callType) {
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("dialPlanCheck");
				}
				int ret = mService.dialPlanCheck(peerInfo, callDirection, callType);
				return ret;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("dialPlanCheck: mService is null.");
		}
		return -1;
	}
	
	/**
	 * Forwards the call, null included, without checking it. Returns -1 on failure.
	 */
	public int setCurrentCall(FvlCall call) {
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("setCurrentCall");
				}
				int ret = mService.setCurrentCall(call);
				return ret;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("setCurrentCall: mService is null.");
		}
		return -1;
		
	}
	
	/**
	 * Returns whatever the service reports, which may itself be null. Null is also the fallback
	 * for a null service or a caught exception.
	 */
	public FvlCall getCurrentCall() {
	
		if (logger.isLoggable()) {
			logger.v("getCurrentCall");
		}

		if (mService != null) {
			try {
				FvlCall call = mService.getCurrentCall();
				return call;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("getCurrentCall: mService is null.");
		}
		return null;
	}
	
	/**
	 * The tone type is passed on unchanged and included in the verbose log. Returns -1 on failure.
	 */
	public int playTone(int type) {
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("playTone: type=" + type);
				}
				int ret = mService.playTone(type);
				return ret;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("playTone: mService is null.");
		}
		return -1;
	}

	/**
	 * Returns the service result, or -1 when the service is null or a caught exception occurs.
	 */
	public int stopTone() {
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("stopTone");
				}
				int ret = mService.stopTone();
				return ret;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("stopTone: mService is null.");
		}
		return -1;
	}
	
	/**
	 * The fallback is null, not an empty list, so callers must check for null before iterating.
	 */
	public List<FvlCall> getActiveCalls() {
		List<FvlCall> fvlcalls = null;
		
		if (logger.isLoggable()) {
			logger.v("getActiveCalls");
		}
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("getActiveCalls");
				}
				fvlcalls = mService.getActiveCalls();
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("getActiveCalls: mService is null.");
		}
		return fvlcalls;
	}

	/**
	 * Returns the service's value, or -1 when the service is null or the call throws a caught
	 * exception.
	 */
	public int getErrorNumber() {
		
		if (mService != null) {
			try {
				if (logger.isLoggable()) {
					logger.v("getErrorNumber");
				}
				int ret = mService.getErrorNumber();
				return ret;
			} catch (RemoteException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} else {
			logger.e("getErrorNumber: mService is null.");
		}
		return -1;
	}

}
