/*
 * Binder-side handle for one call. Each IFvlCall request checks that a FvlCallServiceImpl is
 * attached, then forwards to that service with this handle's channel number and returns the
 * service's result unchanged. When no service is attached, int methods return -1 and the profile
 * getters return null. Instances are recycled through a static free list capped at ten; obtain
 * hands one out with a fresh id, channel -1 and no service, so setChan and setService must follow
 * before any request does useful work. Ids come from a shared counter that resetId rewinds to
 * zero.
 */
package vellabex.api.internal.services.call.impl;

import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlMediaProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.call.impl.binder.IFvlCall;
import vellabex.api.internal.base.call.impl.binder.IFvlCallListener;
import vellabex.api.util.FvlLogger;

public class IFvlCallImpl extends IFvlCall.Stub {

    private FvlLogger logger = FvlLogger.getLogger(IFvlCallImpl.class.getSimpleName(), 3);
    
    /**
     * Next id handed out by obtain, shared by all call handles and guarded by sIdMonitor, not by
     * sPoolSync, so id assignment and pool access never hold the same lock.
     */
    static int sNextId = 0;
    static Object sIdMonitor = new Object();
    
    
    /**
     * Sequence number set by obtain and returned by getId; it is not the channel.
     */
    private int mId;
    /**
     * Channel number passed to the service on every request; -1 until setChan is called.
     */
    private int mChan;
    /**
     * Null until setService; while it is null every forwarding method logs an error and returns
     * early.
     */
    private FvlCallServiceImpl mService;
    
    /*pool class*/
    private static final int MAX_POOL_SIZE = 10;
    private static Object sPoolSync = new Object();
    /**
     * Head of a singly linked free list threaded through mNext; sPoolSize counts its entries, and
     * both change only under sPoolSync.
     */
    private static IFvlCallImpl sPool = null;
    private static int sPoolSize = 0;
    
    /**
     * Link to the next pooled instance; null whenever the instance is handed out.
     */
    private IFvlCallImpl mNext;
    
    
    /**
     * Private so that instances come only from obtain.
     */
    private IFvlCallImpl() {
        if (logger.isLoggable())
            logger.v("Constructor");
    }
    
    /**
     * Pops the head of the free list if there is one, otherwise allocates. Example: with A->B
     * pooled, obtain returns A, sPool becomes B and sPoolSize drops to 1; with an empty pool a new
     * instance is built.
     */
    static IFvlCallImpl obtain() {
        
        IFvlCallImpl iCall = null;
        synchronized (sPoolSync) {
            if (sPool != null) {
                iCall = sPool;
                sPool = iCall.mNext;
                // Detaches the returned object so it holds no reference into the pool.
                iCall.mNext = null;
                sPoolSize--;
            }
        }
        
        if (iCall == null) {
            iCall = new IFvlCallImpl();
        }
        synchronized (sIdMonitor) {
            iCall.mId = sNextId++;
        }
        // A reused instance still carries the channel and service from its previous use; clearing
        // them makes every request fail with -1 until the new owner sets them again.
        iCall.mChan = -1;
        iCall.mService = null;
        return iCall;
    }
    
    /**
     * Pushes this instance onto the free list. Once ten are pooled it is not kept. Channel and
     * service are left as they are here and cleared only by the next obtain.
     */
    void release() {
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                this.mNext = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
    
    /**
     * Later ids restart at 0, so they can repeat ids still held by live handles.
     */
    static void resetId() {
        synchronized (sIdMonitor) {
            sNextId = 0;
        }
    }
    
    @Override
    public void addFvlCallListener(IFvlCallListener IFvlCallLinster) {
        if (logger.isLoggable()) {
            logger.v("addFvlCallListener: IFvlCallListener=" + IFvlCallLinster); 
        }
        
        if (!isServiceValid()) {
            logger.e("addFvlCallListener: Service is invalid.");
            return;
        }
        
        // Listener registration is keyed by mChan, not by mId.
        mService.addFvlCallListener(mChan, IFvlCallLinster);
    }

    @Override
    public void removeFvlCallListener(IFvlCallListener IFvlCallLinster) {
        if (logger.isLoggable())
            logger.v("removeFvlCallListener: IFvlCallListener=" + IFvlCallLinster);
        
        if (!isServiceValid()) {
            logger.e("removeFvlCallListener: Service is invalid.");
            return;
        }
        mService.removeFvlCallListener(mChan, IFvlCallLinster);
    }

    @Override
    public int getId() {
        if (logger.isLoggable())
            logger.v("getId: id=" + mId);
        return mId;
    }
    
    /**
     * Stores any int, including -1, without checking for a service.
     */
    public void setChan(int chan) {
        if (logger.isLoggable())
            logger.v("setChan: chan=" + chan);
        
        mChan = chan;   
    }

    public int getChan() {
        if (logger.isLoggable())
            logger.v("getChan: chan=" + mChan);
        
        return mChan;
    }
    
    public void setService(FvlCallServiceImpl service) {
        mService = service;
    }
    
    /**
     * The only readiness check: a channel still at -1 is not rejected here and is forwarded as it
     * is.
     */
    private boolean isServiceValid() {
        return (mService != null);
    }
    
    
    // IFvlCall defined functions
    @Override
    public int setCallNumberInfo(FvlNumberProfile numberInfo) {
        if (logger.isLoggable())
            logger.v("setCallNumberInfo: chan=" + mChan + " " + numberInfo);
        
        // Each request method below follows this pattern: return -1 without a service, otherwise
        // return the service's value unchanged.
        if (!isServiceValid()) {
            logger.e("setCallNumberInfo: Service is invalid.");
            return -1;
        }
        return mService.setCallNumber(mChan, numberInfo);
    }
    
    @Override
    public int startCall() {
        if (logger.isLoggable())
            logger.v("startCall: chan=" + mChan);
        
        if (!isServiceValid()) {
            logger.e("startCall: Service is invalid.");
            return -1;
        }
        return mService.startCall(mChan);
    }
    
    @Override
    public int answerCall(int mediaType) {
        if (logger.isLoggable())
            logger.v("answerCall: chan=" + mChan + " mediaType=" + mediaType);
        
        if (!isServiceValid()) {
            logger.e("answerCall: Service is invalid.");
            return -1;
        }
        
        return mService.answerCall(mChan, mediaType);
    }
    
    @Override
    public int startRing(int retCode) {
        if (logger.isLoggable())
            logger.v("startRing: chan=" + mChan + " retCode=" + retCode);

        if (!isServiceValid()) {
            logger.e("startRing: Service is invalid.");
            return -1;
        }
        
        return mService.startRing(mChan, retCode);
    }

    @Override
    public int closeCall() {
        if (logger.isLoggable())
            logger.v("closeCall: chan=" + mChan);
        
        if (!isServiceValid()) {
            logger.e("closeCall: Service is invalid.");
            return -1;
        }
        return mService.closeCall(mChan);
    }

    @Override
    public int releaseCall() {
        if (logger.isLoggable())
            logger.v("releaseCall: chan=" + mChan);
        
        if (!isServiceValid()) {
            logger.e("releaseCall: Service is invalid.");
            return -1;
        }
        return mService.releaseCall(mChan);
    }
    
    @Override
    public int callHold(boolean onoff) {
        if (logger.isLoggable())
            logger.v("callHold: chan=" + mChan + " onoff=" + onoff);

        if (!isServiceValid()) {
            logger.e("callHold: Service is invalid.");
            return -1;
        }
        return mService.callHold(mChan, onoff);
    }

    @Override
    public int startVideo() {
        if (logger.isLoggable())
            logger.v("startVideo: chan=" + mChan);
        
        if (!isServiceValid()) {
            logger.e("startVideo: Service is invalid.");
            return -1;
        }
        return mService.startVideo(mChan);
    }
    
    @Override
    public int stopVideo() {
        if (logger.isLoggable())
            logger.v("stopVideo: chan=" + mChan);
        
        if (!isServiceValid()) {
            logger.e("stopVideo: Service is invalid.");
            return -1;
        }
        return mService.stopVideo(mChan);
    }
    
    @Override
    public int sendDTMF(int dtmf) {
        if (logger.isLoggable())
            logger.v("sendDtmf: dtmf=" + dtmf);
        
        if (!isServiceValid()) {
            logger.e("sendDTMF: Service is invalid.");
            return -1;
        }
        
        return mService.sendDTMF(mChan, dtmf);
    }
    
    @Override
    public int callRecord(int action, int mediaType) {
        if (logger.isLoggable()) {
            logger.v("callRecord: action=" + action + ",mediaType=" + mediaType);
        }
        if (!isServiceValid()) {
            logger.e("callRecord: Service is invalid.");
            return -1;
        }
        return mService.callRecord(mChan, action, mediaType);
    }
    
    @Override
    public FvlCallProfile getCallProfile() {
        
        if (logger.isLoggable()) 
            logger.v("getCallProfile");
        
        // The profile getters signal a missing service with null rather than -1, so callers must
        // check for null.
        if (!isServiceValid()) {
            logger.e("getCallProfile: Service is invalid.");
            return null;
        }
        return mService.getCallProfile(mChan);
    }
    
    
    @Override
    public FvlMediaProfile getMediaProfile() {
        if (logger.isLoggable())
            logger.v("getMediaProfile");
        
        if (!isServiceValid()) {
            logger.e("getMediaProfile: Service is invalid.");
            return null;
        }
        
        return mService.getMediaProfile(mChan);
    }
    
    
    @Override
    public int updateMediaProfile(FvlMediaProfile updateMediaProfile) {
        
        if (logger.isLoggable()) {
            logger.v("updateMediaProfile");
        }
        
        if (!isServiceValid()) {
            logger.e("updateMediaProfile: Service is invalid.");
            return -1;
        }
        
        return mService.updateMediaProfile(mChan, updateMediaProfile);
    }
    
    /**
     * Reports only the id and channel; the attached service is left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(" IFvlCall {");
        builder.append(" ID: ").append(mId);
        builder.append(" Chan: ").append(mChan);
        builder.append(" }");
        
        return builder.toString();
    }
}
