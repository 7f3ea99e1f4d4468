/*
 * Implements the call service around two objects built in the constructor: an Android binder stub
 * that clients call, and a listener delegate. Per-channel, per-conference and global listeners are
 * attached to the delegate. start registers the delegate with the call platform and stop
 * unregisters it. Binder methods mostly forward to operations inherited from FvlCallServiceBase,
 * which work on integer channel and conference ids. They convert those ids to and from FvlCall and
 * FvlConference wrappers through FvlCallServiceCache, and build and cache a wrapper for an id that
 * has none yet.
 */
package vellabex.api.internal.services.call.impl;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.call.impl.binder.IFvlCallListener;
import vellabex.api.internal.base.call.impl.binder.IFvlCallService;
import vellabex.api.internal.base.call.impl.binder.IFvlCallServiceListener;
import vellabex.api.internal.base.call.impl.binder.IFvlConferenceListener;
import vellabex.api.internal.platform.call.FvlCallPlatform;
import vellabex.api.internal.services.call.FvlCallServiceBase;
import vellabex.api.util.FvlLogger;

public class FvlCallServiceImpl extends FvlCallServiceBase {

    private static FvlLogger logger = FvlLogger.getLogger(FvlCallServiceImpl.class.getSimpleName(),
            3);

    /**
     * Binder stub returned by getBinderService. It is created once in the constructor and holds a
     * back reference to this service.
     */
    private IFvlCallServiceImpl mBinder;
    private FvlCallPlatform mPlatform;
    /**
     * Single delegate registered with the platform in start and removed in stop. Every listener
     * add or remove call goes through it.
     */
    private FvlCallServiceListenerDelegate mListener;

    /**
     * Only logs. The binder and delegate already exist from the constructor, so no setup is needed
     * here.
     */
    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }

        return true;
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }

        // stop must remove the same object that start adds, which is why the delegate is kept in a
        // field instead of being built per start.
        getFvlCallPlatform().addFvlCallPlatformListener(mListener);
        
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }

        getFvlCallPlatform().removeFvlCallPlatformListener(mListener);
        
        return true;
    }

    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }

        return true;
    }

    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }

        return true;
    }

    public FvlCallServiceImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // Both the binder and the delegate are ready before the constructor returns, so no binder
        // or listener call can find them missing.
        mBinder = new IFvlCallServiceImpl(this);
        
        createFvlCallServiceListener();
    }
    
    /**
     * An existing delegate is kept, so listeners already added to it survive. Each listener method
     * calls this before using the field.
     */
    private void createFvlCallServiceListener() {
        if (mListener == null) {
            mListener = new FvlCallServiceListenerDelegate(this);
        }
    }

    public IFvlCallService getBinderService() {
        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }

        return mBinder;
    }

    /**
     * Registers the listener on the delegate under the given channel; the global variants below
     * take no id.
     */
    @Override
    public void addFvlCallListener(int chan, IFvlCallListener listener) {
        if (logger.isLoggable()) {
            logger.v("addFvlCallListener: chan= " + chan + " IFvlCallListener=" + listener);
        }

        createFvlCallServiceListener();
        mListener.addFvlCallListener(chan, listener);
    }
    
    @Override
    public void removeFvlCallListener(int chan, IFvlCallListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeFvlCallListener: chan= " + chan + " IFvlCallListener=" + listener);
        }

        createFvlCallServiceListener();
        mListener.removeFvlCallListener(chan, listener);
    }

    @Override
    public void addFvlConferenceListener(int confId, IFvlConferenceListener listener) {
        if (logger.isLoggable()) {
            logger.v("addFvlConferenceListener: confId= " + confId + " IFvlConferenceListener=" + listener);
        }
        
        createFvlCallServiceListener();
        mListener.addFvlConferenceListener(confId, listener);
    }
    
    @Override
    public void removeFvlConferenceListener(int confId, IFvlConferenceListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeFvlConferenceListener: confId= " + confId + " IFvlConferenceListener=" + listener);
        }

        createFvlCallServiceListener();
        mListener.removeFvlConferenceListener(confId, listener);
    }
    
    public void addGlobalFvlCallListener(IFvlCallListener listener) {
        if (logger.isLoggable()) {
            logger.v("addGlobalFvlCallListener: IFvlCallListener=" + listener);
        }

        createFvlCallServiceListener();
        mListener.addGlobalFvlCallListener(listener);
    }
    
    public void removeGlobalFvlCallListener(IFvlCallListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeGlobalFvlCallListener: IFvlCallListener=" + listener);
        }
        
        createFvlCallServiceListener();
        mListener.removeGlobalFvlCallListener(listener);
    }
    
    public void addGlobalFvlConferenceListener(IFvlConferenceListener listener) {
        if (logger.isLoggable()) {
            logger.v("addGlobalFvlConferenceListener: IFvlConferenceListener=" + listener);
        }
        
        createFvlCallServiceListener();
        mListener.addGlobalFvlConferenceListener(listener);
    }
    
    public void removeGlobalFvlConferenceListener(IFvlConferenceListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeGlobalFvlConferenceListener: IFvlConferenceListener=" + listener);
        }
        createFvlCallServiceListener();
        mListener.removeGlobalFvlConferenceListener(listener);
    }
    
    /**
     * The binder's add and remove service-listener methods route here, so service listeners are
     * always stored as global entries on the delegate.
     */
    @Override
    public void addFvlCallServiceListener(IFvlCallServiceListener listener) {
        createFvlCallServiceListener();
        mListener.addGlobalFvlCallServiceListener(listener);
    }
    
    @Override
    public void removeFvlCallServiceListener(IFvlCallServiceListener listener) {
        createFvlCallServiceListener();
        mListener.removeGlobalFvlCallServiceListener(listener);
    }

    /**
     * Gives in-process code a wired, cached FvlCall for a channel by the same path the binder
     * uses. Returns null for an invalid channel.
     */
    public FvlCall obtainCall(int chan, IFvlCallListener listener) {
        return mBinder.obtainFvlCall(chan, listener);
    }

    /**
     * Binder-side implementation of IFvlCallService. Each method forwards to mService and
     * translates between wrapper objects and integer ids. Its own logger field hides the outer
     * static one.
     */
    private class IFvlCallServiceImpl extends IFvlCallService.Stub {

        private FvlLogger logger = FvlLogger.getLogger(IFvlCallServiceImpl.class.getSimpleName(),
                3);

        private FvlCallServiceImpl mService;

        public IFvlCallServiceImpl(FvlCallServiceImpl service) {
            if (logger.isLoggable()) {
                logger.v("Constructor: service=" + service);
            }

            mService = service;
        }

        /**
         * Binder clients register listeners without an id, so these are mapped to the service's
         * global listener registrations.
         */
        @Override
        public void addFvlCallListener(IFvlCallListener listener) {
            if (logger.isLoggable()) {
                logger.v("addFvlCallListener: IFvlCallListener=" + listener);
            }
            
            mService.addGlobalFvlCallListener(listener);
        }

        @Override
        public void removeFvlCallListener(IFvlCallListener listener) {
            if (logger.isLoggable()) {
                logger.v("removeFvlCallListener: IFvlCallListener=" + listener);
            }
            
            mService.removeGlobalFvlCallListener(listener);
        }

        @Override
        public void addFvlConferenceListener(IFvlConferenceListener listener) {
            if (logger.isLoggable()) {
                logger.v("addFvlConferenceListener: IFvlConferenceListener=" + listener);
            }
            
            mService.addGlobalFvlConferenceListener(listener);
        }

        @Override
        public void removeFvlConferenceListener(IFvlConferenceListener listener) {
            if (logger.isLoggable()) {
                logger.v("removeFvlConferenceListener: IFvlConferenceListener=" + listener);
            }
            
            mService.removeGlobalFvlConferenceListener(listener);
        }
        
        @Override
        public void addFvlCallServiceListener(IFvlCallServiceListener listener) {
            if (logger.isLoggable()) {
                logger.v("addFvlCallServiceListener: IFvlCallServiceListener=" + listener);
            }
            
            mService.addFvlCallServiceListener(listener);
        }
        
        @Override
        public void removeFvlCallServiceListener(IFvlCallServiceListener listener) {
            if (logger.isLoggable()) {
                logger.v("removeFvlCallServiceListener: IFvlCallServiceListener=" + listener);
            }
            
            mService.removeFvlCallServiceListener(listener);
        }
        
        @Override
        public FvlCall createCall(FvlNumberProfile profile, int newState, IFvlCallListener listener) {
            if (logger.isLoggable()) {
                logger.v("createCall: " + profile + " newState=" + newState);
            }
            
            // If the channel already has a cached wrapper, that wrapper is returned and the
            // listener argument is not attached to it. Otherwise a new wrapper is built, wired
            // with the listener and cached.
            int chan = mService.createCall(profile, newState);
            FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);
            if (call == null) {
                call = obtainFvlCall(chan, listener);
            }

            return call;
        }

        @Override
        public FvlCall makeCall(FvlNumberProfile profile, IFvlCallListener listener) {
            if (logger.isLoggable()) {
                logger.v("makeCall: " + profile);
            }

            // Uses the same lookup-then-build path as createCall, with the channel coming from the
            // service's makeCall.
            int chan = mService.makeCall(profile);
            FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);
            if (call == null) {
                call = obtainFvlCall(chan, listener);
            }

            return call;
        }

        @Override
        public int setAudioDevice(int audioDevice) {
            if (logger.isLoggable()) {
                logger.v("setAudioDevice: " + audioDevice);
            }
            
            // Device setters and getters return the service's int result unchanged.
            return mService.setAudioDevice(audioDevice);
        }

        @Override
        public int getAudioDevice() {
            if (logger.isLoggable()) {
                logger.v("getAudioDevice");
            }
            
            return mService.getAudioDevice();
        }

        @Override
        public int setVideoDevice(int videoDevice) {
            if (logger.isLoggable()) {
                logger.v("setVideoDevice: " + videoDevice);
            }

            return mService.setVideoDevice(videoDevice);
        }

        @Override
        public int getVideoDevice() {
            if (logger.isLoggable()) {
                logger.v("getVideoDevice");
            }
            
            return mService.getVideoDevice();
        }

        @Override
        public int setPreviewDisplay(FvlCall call, Surface local) {
            if (logger.isLoggable()) {
                logger.v("setPreviewDisplay: " + call);
            }
            
            // -1 means the call was null. Otherwise the preview surface goes to the service's
            // setLocalDisplay for the call's channel, and that result is returned.
            int ret = -1;
            if (call == null) {
                logger.e("setPreviewDisplay: call is null.");
            } else {
                ret = mService.setLocalDisplay(call.getId(), local);
            }

            return ret;
        }

        @Override
        public int setRemoteDisplay(FvlCall call, Surface remote) {
            if (logger.isLoggable()) {
                logger.v("setRemoteDisplay: " + call);
            }

            int ret = -1;
            if (call == null) {
                logger.e("setRemoteDisplay: call is null.");
            } else {
                ret = mService.setRemoteDisplay(call.getId(), remote);
            }

            return ret;
        }

        @Override
        public FvlConference createConference(IFvlConferenceListener listener) {
            if (logger.isLoggable()) {
                logger.v("createConference");
            }

            // There is no cache lookup first: obtainFvlConference builds a wrapper and replaces
            // any cached entry for the returned id.
            int confId = mService.createConference();

            return obtainFvlConference(confId, listener);
        }

        @Override
        public int makeTransfer(FvlCall fromCall, FvlCall toCall) {
            if (logger.isLoggable()) {
                logger.v("makeTransfer: ");
            }

            // Returns -1 without calling the service when either call is null. Otherwise it
            // transfers between the two calls' channel ids.
            int ret = -1;
            if (fromCall != null && toCall != null) {
                int fromChan = fromCall.getId();
                int toChan = toCall.getId();
                ret = mService.makeTransfer(fromChan, toChan);
            }

            return ret;
        }

        @Override
        public int makeBlindTransfer(FvlCall fromCall, String toNumber) {
            if (logger.isLoggable()) {
                logger.v("makeBlindTransfer: ");
            }

            // Returns -1 for a null call or for a null or empty number; the empty-number case also
            // logs a warning. The source call's line is passed along with its channel.
            int ret = -1;
            if (fromCall != null) {
                if (toNumber == null || toNumber.length() == 0) {
                    logger.w("makeBlindTransfer number is empty!");
                } else {
                    int fromChan = fromCall.getId();
                    int line = fromCall.getLine();
                    ret = mService.makeBlindTransfer(fromChan, toNumber, line);
                }
            }

            return ret;
        }

        @Override
        public int makeCallForward(FvlCall fromCall, String toNumber) {
            if (logger.isLoggable()) {
                logger.v("makeCallForward: ");
            }

            // Same checks as makeBlindTransfer, but only the channel and the number are passed,
            // with no line.
            int ret = -1;
            if (fromCall != null) {
                if (toNumber == null || toNumber.length() == 0) {
                    logger.w("makeCallForward number is empty!");
                } else {
                    int fromChan = fromCall.getId();
                    ret = mService.makeCallForward(fromChan, toNumber);
                }
            }

            return ret;
        }

        @Override
        public int dialPlanCheck(FvlNumberProfile profile, int dialPlanType, int timeout) {
            if (logger.isLoggable()) {
                logger.v("dialPlanCheck: " + profile + " dialPlanType=" + dialPlanType
                        + " timeout=" + timeout);
            }
            
            return mService.dialPlanCheck(profile, dialPlanType, timeout);
        }

        @Override
        public int setCurrentCall(FvlCall currentCall) {
            if (logger.isLoggable()) {
                logger.v("setCurrentCall: FvlCall" + currentCall);
            }
            
            // The wrapper is reduced to its channel id, because the service tracks the current
            // call by channel.
            int chan = currentCall.getId();

            return mService.setCurrentCall(chan);
        }

        @Override
        public FvlCall getCurrentCall() {
            if (logger.isLoggable()) {
                logger.v("getCurrentCall");
            }

            // Returns null when the current channel has no cached wrapper; no new wrapper is built
            // here.
            int chan = mService.getCurrentCall();
            FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);
            
            return call;
        }

        @Override
        public int playTone(int type) {
            if (logger.isLoggable()) {
                logger.v("playTone: type=" + type);
            }

            return mService.playTone(type);
        }

        @Override
        public int stopTone() {
            if (logger.isLoggable()) {
                logger.v("stopTone");
            }

            return mService.stopTone();
        }

        @Override
        public List<FvlCall> getActiveCalls() {
            if (logger.isLoggable()) {
                logger.v("getActiveCalls");
            }

            // The service reports a count, then each index from 0 to num-1 is mapped to a channel.
            // Channels without a cached wrapper are skipped, so with num = 3 and only the channel
            // at index 1 uncached, the result holds 2 calls. A num of 0 or less yields an empty
            // list.
            int num = mService.getActiveCalls();
            if (logger.isLoggable()) {
                logger.v("getActiveCalls: num=" + num);
            }

            List<FvlCall> calls = new ArrayList<FvlCall>();
            for (int i = 0; i < num; i++) {
                int chan = mService.getCallChanFromCallIndex(i);
                FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);
                if (logger.isLoggable()) {
                    logger.v("getActiveCalls: i=" + i + " chan=" + chan + " " + call);
                }
                if (call != null) {
                    calls.add(call);
                }
            }

            return calls;
        }
        
        @Override
        public int getErrorNumber() {
            if (logger.isLoggable()) {
                logger.v("getErrorNumber");
            }

            return mService.getErrorNumber();
        }

        @Override
        public int phoneMute(boolean onoff) {
            if (logger.isLoggable()) {
                logger.v("phoneMute onoff=" + onoff);
            }

            return mService.phoneMute(onoff);
        }

        /**
         * Checks the channel with the service, then pairs an IFvlCallImpl from obtain() with an
         * FvlCall and stores the pair in the cache, replacing any earlier wrapper for that
         * channel. Returns null for an invalid channel, or when either obtain yields null, and
         * nothing is cached in those cases.
         */
        public FvlCall obtainFvlCall(int chan, IFvlCallListener listener) {
            if (logger.isLoggable()) {
                logger.v("obtainFvlCall: chan=" + chan);
            }

            FvlCall call = null;
            if (!mService.isChanValid(chan)) {
                logger.e("obtainFvlCall: Invalid chan(" + chan + ")");
            } else {
                IFvlCallImpl iCall = IFvlCallImpl.obtain();
                call = FvlCall.obtain(chan);
                if (iCall != null && call != null) {
                    iCall.setChan(chan);
                    iCall.setService(mService);
                    iCall.addFvlCallListener(listener);
                    // Wiring finishes before addCall, so any wrapper found in the cache already
                    // has its channel, service and listener set.
                    call.setIFvlCall(iCall);

                    FvlCallServiceCache.getInstance().addCall(chan, call);
                } else {
                    call = null;
                }
            }

            return call;
        }

        /**
         * Follows the same pattern for conferences, using isConfIdValid. If either obtain returns
         * null, whatever FvlConference.obtain returned is handed back unwired and uncached instead
         * of being set to null.
         */
        private FvlConference obtainFvlConference(int confId, IFvlConferenceListener listener) {
            if (logger.isLoggable()) {
                logger.v("obtainFvlConference: confId=" + confId);
            }

            FvlConference conf = null;
            if (!mService.isConfIdValid(confId)) {
                logger.e("createConference: Invalid confId(" + confId + ")");
            } else {
                IFvlConferenceImpl iConf = IFvlConferenceImpl.obtain();
                conf = FvlConference.obtain(confId);
                if (iConf != null && conf != null) {
                    iConf.setService(mService);
                    iConf.addFvlConferenceListener(listener);
                    iConf.setConfId(confId);
                    conf.setRealConference(iConf);

                    FvlCallServiceCache.getInstance().addConference(confId, conf);
                }
            }

            return conf;
        }
    }

}
