/*
 * Call service base that hands call, conference, media, tone and device operations to one
 * FvlCallPlatform taken from FvlPlatformFactory, after a verbose log line when the logger allows
 * it. The platform is looked up lazily and cached in mPlatform, and the constructor triggers that
 * first lookup. The lifecycle methods and the listener add/remove methods do no work of their own:
 * they log at most and return true or nothing. Each delegating method returns the platform's value
 * as is, with no checks or translation of its own.
 */
package vellabex.api.internal.services.call;

import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlMediaProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.call.impl.binder.IFvlCallListener;
import vellabex.api.internal.base.call.impl.binder.IFvlCallServiceListener;
import vellabex.api.internal.base.call.impl.binder.IFvlConferenceListener;
import vellabex.api.internal.platform.call.FvlCallPlatform;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.util.FvlLogger;

public abstract class FvlCallServiceBase implements FvlCallService{

	/**
	 * Shared by every instance; each message below is built only when isLoggable() is true, so the
	 * string concatenation is skipped while verbose logging is off.
	 */
	private static FvlLogger logger = FvlLogger.getLogger(FvlCallServiceBase.class.getSimpleName(), 3);
	/**
	 * Null until getFvlCallPlatform() first runs; protected, so subclasses can read it or reset
	 * it, and a null value makes the next access ask the factory again.
	 */
	protected FvlCallPlatform mPlatform = null;
	
	/**
	 * The lookup runs during construction, and getFvlCallPlatform() is overridable, so a subclass
	 * override runs here before the subclass's own field initializers have run.
	 */
	protected FvlCallServiceBase() {
	    if (logger.isLoggable()) logger.v("Constructor");
		getFvlCallPlatform();
	}
	
	/**
	 * Always reports success without touching the platform; start, stop, uninit and dump below
	 * behave the same way.
	 */
	public boolean init() {
        if (logger.isLoggable()) logger.v("init");
		return true;
	}
	
	public boolean start() {
        if (logger.isLoggable()) logger.v("start");
		return true;
	}
	
	public boolean stop() {
        if (logger.isLoggable()) logger.v("stop");

		return true;
	}
	
	public boolean uninit() {
        if (logger.isLoggable()) logger.v("uninit");
		return true;
	}
	
	public boolean dump() {
        if (logger.isLoggable()) logger.v("dump");
		return true;
	}
	
	/**
	 * Returns the cached platform, fetching it on first use; if the factory returns null,
	 * mPlatform stays null, the next call retries, and the delegating methods throw
	 * NullPointerException when they dereference it.
	 */
	protected FvlCallPlatform getFvlCallPlatform() {
		if (null == mPlatform)
			mPlatform = FvlPlatformFactory.getInstance().getFvlCallPlatform();
		return mPlatform;
	}
	
	/**
	 * Nothing is stored, so a listener passed here receives no callbacks from this class; the
	 * remove and conference listener methods below likewise only log.
	 */
	public void addFvlCallListener(int chan, IFvlCallListener listener) {
		if (logger.isLoggable()) logger.v("addFvlCallListener: chan= " + chan+" IFvlCallListener="+listener);
	}
	
	public void removeFvlCallListener(int chan, IFvlCallListener listener) {
		if (logger.isLoggable()) logger.v("removeFvlCallListener: chan= " + chan+" IFvlCallListener="+listener);
	}
	
	public void addFvlConferenceListener(int confId, IFvlConferenceListener listener) {
		if (logger.isLoggable()) logger.v("addFvlConferenceListener: confId= " + confId+" IFvlConferenceListener="+listener);
	}
	
	public void removeFvlConferenceListener(int confId,
			IFvlConferenceListener listener) {
		if (logger.isLoggable()) logger.v("removeFvlConferenceListener: confId= " + confId+" IFvlConferenceListener="+listener);		
	}
	
	/**
	 * Unlike the other listener methods, these two do not even log.
	 */
	public void addFvlCallServiceListener(IFvlCallServiceListener listener) {}
	public void removeFvlCallServiceListener(IFvlCallServiceListener listener) {}
	/**
	 * Whether a channel number is valid is decided entirely by the platform, so callers can check
	 * a chan before passing it to the channel methods below.
	 */
	public boolean isChanValid(int chan) {
		if (logger.isLoggable()) logger.v("isChanValid: chan=" + chan);
		return getFvlCallPlatform().isChanValid(chan);
	}
	public boolean isConfIdValid(int confId) {
		if (logger.isLoggable()) logger.v("isConfIdValid: confId=" + confId);
		return getFvlCallPlatform().isConfIdValid(confId);
	}
	@Override
	public int createCall(FvlNumberProfile info, int newState) {
		// info.toString() is called explicitly, so a null info throws NullPointerException here
		// when verbose logging is on, whereas the other methods concatenate the object directly
		// and would log "null" instead.
		if (logger.isLoggable()) logger.v("createCall: FvlNumberProfile=" + info.toString()+" newState="+newState);
		// The returned int comes straight from the platform and is not checked here.
		return getFvlCallPlatform().createCall(info, newState);
	}
	@Override
	public int setCallNumber(int chan, FvlNumberProfile info) {
		if (logger.isLoggable()) logger.v("setCallNumber: chan=" + chan+" "+ info);
		return getFvlCallPlatform().setCallNumber(chan, info);
	}
	@Override
	public int startCall(int chan) {
		if (logger.isLoggable()) logger.v("startCall: chan=" + chan);
		return getFvlCallPlatform().startCall(chan);
	}
	
	@Override
	public int makeCall(FvlNumberProfile info) {
		if (logger.isLoggable()) logger.v("makeCall: " + info);
		return getFvlCallPlatform().makeCall(info);
	}
	
	@Override
	public int startRing(int chan, int retCode) {
		if (logger.isLoggable()) logger.v("startRing: chan=" + chan+" retCode="+ retCode);
		return getFvlCallPlatform().startRing(chan, retCode);
	}

	@Override
	public int closeCall(int chan) {
		if (logger.isLoggable()) logger.v("closeCall: chan=" + chan);
		return getFvlCallPlatform().closeCall(chan);
	}
	@Override
	public int releaseCall(int chan) {
		if (logger.isLoggable()) logger.v("releaseCall: chan=" + chan);
		return getFvlCallPlatform().releaseCall(chan);
	}
	@Override
	public int answerCall(int chan, int mediaType) {
		if (logger.isLoggable()) logger.v("answerCall: chan=" + chan +" mediaType="+mediaType);
		return getFvlCallPlatform().answerCall(chan,mediaType);
	}
	@Override
	public int dialPlanCheck(FvlNumberProfile info, int dialPlanType, int timeout) {
		if (logger.isLoggable()) logger.v("dialPlanCheck: FvlNumberProfile=" + info+" dialPlanType="+ dialPlanType+" timeout="+ timeout);
		return getFvlCallPlatform().dialPlanCheck(info, dialPlanType, timeout);
	}

	@Override
	public int parseUrlToNumberInfo(String url, FvlNumberProfile info) {
		if (logger.isLoggable()) logger.v("parseUrlToNumberInfo: url=" + url +" "+ info);
		return getFvlCallPlatform().parseUrlToNumberInfo(url, info);
	}
	
	@Override
	public int setCurrentCall(int chan) {
		if (logger.isLoggable()) logger.v("setCurrentCall: chan=" + chan);
		return getFvlCallPlatform().setCurrentCall(chan);
	}
	
	@Override
	public int getCurrentCall() {
		if (logger.isLoggable()) logger.v("getCurrentCall");		
		return getFvlCallPlatform().getCurrentCall();
	}
	
	@Override
	public int callHold(int chan,boolean onoff) {
		if (logger.isLoggable()) logger.v("callHold: chan=" + chan + " onoff=" + onoff);
		return getFvlCallPlatform().callHold(chan, onoff);
	}
	@Override
	public int callRecord(int chan, int action,int mediaType) {
		if (logger.isLoggable()) logger.v("callRecord: chan=" + chan + " action=" + action +" mediaType="+ mediaType);		
		return getFvlCallPlatform().callRecord(chan, action, mediaType);
	}
	@Override
	public int phoneMute(boolean onoff) {
		if (logger.isLoggable()) logger.v("phoneMute: onoff=" + onoff);
		return getFvlCallPlatform().phoneMute(onoff);
	}
	@Override
	public int makeTransfer(int fromchan, int tochan) {
		if (logger.isLoggable()) logger.v("makeTransfer: fromchan=" + fromchan + " tochan=" + tochan);
		return getFvlCallPlatform().makeTransfer(fromchan, tochan);
	}
	@Override
	public int makeBlindTransfer(int fromchan, String toNumber, int line) {
		if (logger.isLoggable()) logger.v("makeBlindTransfer: fromchan=" + fromchan + " toNumber=" + toNumber+" line="+line);
		return getFvlCallPlatform().makeBlindTransfer(fromchan, toNumber, line);
	}
	@Override
	public int makeCallForward(int fromchan, String toNumber) {
		if (logger.isLoggable()) logger.v("makeCallForward: fromchan=" + fromchan + " toNumber=" + toNumber);
		return getFvlCallPlatform().makeCallForward(fromchan, toNumber);
	}
	@Override
	public int createConference() {
		if (logger.isLoggable()) logger.v("createConference");		
		return getFvlCallPlatform().createConference();
	}
	@Override
	public int addToConference(int confId, int chan) {
		if (logger.isLoggable()) logger.v("addToConference: confId=" + confId + " chan=" + chan);
		return getFvlCallPlatform().addToConference(confId, chan);
	}
	@Override
	public int startConference(int confId) {
		if (logger.isLoggable()) logger.v("startConference: confId=" + confId);
		return getFvlCallPlatform().startConference(confId);
	}
	@Override
	public int closeConference(int confId) {
		if (logger.isLoggable()) logger.v("closeConference: confId=" + confId);
		return getFvlCallPlatform().closeConference(confId);
	}
	@Override
	public int removeCallFromConference(int confId, int chan) {
		if (logger.isLoggable()) logger.v("removeCallFromConference: confId=" + confId + " chan=" + chan);
		return getFvlCallPlatform().removeCallFromConference(confId, chan);
	}
	@Override
	public int splitConference(int confId) {
		if (logger.isLoggable()) logger.v("splitConference: confId=" + confId);
		return getFvlCallPlatform().splitConference(confId);
	}
	@Override
	public int startVideo(int chan) {
		if (logger.isLoggable()) logger.v("startVideo: chan=" + chan);
		return getFvlCallPlatform().startVideo(chan);
	}
	@Override
	public int stopVideo(int chan) {
		if (logger.isLoggable()) logger.v("stopVideo: chan=" + chan);
		return getFvlCallPlatform().stopVideo(chan);
	}
	
	@Override
	public int setLocalDisplay(int chan, Object local) {
		if (logger.isLoggable()) logger.v("setLocalDisplay: chan=" + chan+" local="+ local);
		return getFvlCallPlatform().setLocalDisplay(chan, local);
	}
	@Override
	public int setRemoteDisplay(int chan, Object remote) {
		if (logger.isLoggable()) logger.v("setRemoteDisplay: chan=" + chan+" local="+ remote);
		return getFvlCallPlatform().setRemoteDisplay(chan, remote);
	}
	@Override
	public int playTone(int type) {		
		if (logger.isLoggable()) logger.v("playTone: type=" + type);
		return getFvlCallPlatform().playTone(type);
	}
	
	@Override
	public int stopTone() {		
		if (logger.isLoggable()) logger.v("stopTone");
		return getFvlCallPlatform().stopTone();
	}
	
	@Override
	public int sendDTMF(int chan, int dtmf) {	
		if (logger.isLoggable()) logger.v("sendDTMF: chan=" + chan+" dtmf="+ dtmf);
		return getFvlCallPlatform().sendDTMF(chan, dtmf);
	}
	@Override
	public int setAudioDevice(int audioDevice) {
		if (logger.isLoggable()) logger.v("setAudioDevice: audioDevice=" + audioDevice);
		return getFvlCallPlatform().setAudioDevice(audioDevice);
	}
	@Override
	public int setVideoDevice(int videoDevice) {
		if (logger.isLoggable()) logger.v("setVideoDevice: videoDevice=" + videoDevice);
		return getFvlCallPlatform().setVideoDevice(videoDevice);
	}
	@Override
	public int getActiveCalls(){
		if (logger.isLoggable()) logger.v("getActiveCalls");		
		return getFvlCallPlatform().getActiveCalls();
	}
	
	@Override
	public int getCallChanFromCallIndex(int callIndex) {
		if (logger.isLoggable()) logger.v("getCallChanFromCallIndex: callIndex=" + callIndex);
		return getFvlCallPlatform().getCallChanFromCallIndex(callIndex);
	}
	
	@Override
	public FvlCallProfile getCallProfile(int chan){
		if (logger.isLoggable()) logger.v("getCallProfile: chan=" + chan);
		return getFvlCallPlatform().getCallProfile(chan);
	}
	
	@Override
	public int getAudioDevice(){
		if (logger.isLoggable()) logger.v("getAudioDevice");		 
		return getFvlCallPlatform().getAudioDevice();
	}
	@Override
	public int getVideoDevice(){
		if (logger.isLoggable()) logger.v("getVideoDevice");		
		return getFvlCallPlatform().getVideoDevice();
	}
	
	@Override
	public int updateMediaProfile(int chan, FvlMediaProfile attr) {
		if (logger.isLoggable()) logger.v("updateMediaProfile: chan=" + chan +" FvlMediaInfo="+ attr);
		return getFvlCallPlatform().updateMediaProfile(chan, attr);
	}
	@Override
	public FvlMediaProfile getMediaProfile(int chan){
		if (logger.isLoggable()) logger.v("getMediaProfile: chan=" + chan);		
		return getFvlCallPlatform().getMediaProfile(chan);
	}
	
	@Override
	public int getErrorNumber(){
		if (logger.isLoggable()) logger.v("getErrorNumber");		
		return getFvlCallPlatform().getErrorNumber();
	}
}
