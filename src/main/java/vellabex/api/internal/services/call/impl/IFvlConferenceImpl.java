/*
 * Binder-side handle for one conference, built the same way as the call handle. It is a pooled
 * object that carries an id, a conference id and the FvlCallServiceImpl that does the work. obtain
 * reuses one of up to ten released instances or allocates a new one, gives it a fresh id, and
 * resets the conference id to -1 and the service to null; setConfId and setService must follow.
 * The start, close, split, add and remove operations check for a service and forward with mConfId,
 * returning -1 when none is attached. The listener methods forward without that check, and
 * exitConference and returnToConference do nothing.
 */
package vellabex.api.internal.services.call.impl;

import vellabex.api.call.FvlCall;
import vellabex.api.internal.base.call.impl.binder.IFvlConference;
import vellabex.api.internal.base.call.impl.binder.IFvlConferenceListener;
import vellabex.api.util.FvlLogger;

public class IFvlConferenceImpl extends IFvlConference.Stub{
    private FvlLogger logger = FvlLogger.getLogger(IFvlConferenceImpl.class.getSimpleName(), 3);
    
    
    /**
     * Id counter for conference handles only, separate from the call handle's counter of the same
     * name.
     */
    static int sNextId = 0;
    static Object sIdMonitor = new Object();
    private int mId;
    /**
     * Conference number passed to the service on every request; -1 until setConfId is called.
     */
    private int mConfId;
    private FvlCallServiceImpl mService;
    
    
    /*pool interface*/
    private static final int MAX_POOL_SIZE = 10;
    private static Object sPoolSync = new Object();
    private static IFvlConferenceImpl sPool = null;
    private static int sPoolSize = 0;
    
    private IFvlConferenceImpl mNext;
    
    
    private IFvlConferenceImpl() {
        if(logger.isLoggable())
            logger.v("Constructor");
    }
    
    /**
     * Pops from the pool under sPoolSync, then assigns the id under sIdMonitor. Example: with an
     * empty pool and sNextId at 4, a new instance gets id 4 and the counter moves to 5.
     */
    static IFvlConferenceImpl obtain() {
        IFvlConferenceImpl iConf = null;
        
        synchronized (sPoolSync) {
            if (sPool != null) {
                iConf = sPool;
                sPool = iConf.mNext;
                iConf.mNext = null;
                sPoolSize--;
            }
        }
        if (iConf == null) {
            iConf = new IFvlConferenceImpl();
        }
        
        synchronized (sIdMonitor) {
            iConf.mId = sNextId++;
        }
        // Clears state left by a previous owner, so requests fail with -1 until setConfId and
        // setService are called.
        iConf.mConfId = -1;
        iConf.mService = null;
        return iConf;
    }
    /**
     * Keeps this instance only while fewer than ten are pooled. The conference id and service are
     * not cleared here but by the next obtain.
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
     * Rewinds only the conference counter; ids issued afterward can repeat ones still in use.
     */
    static void resetld() {
        synchronized (sIdMonitor) {
            sNextId = 0;
        }
    }
    
    @Override
    public void addFvlConferenceListener(IFvlConferenceListener IFvlConferenceListener) {
        if (logger.isLoggable())
            logger.v("addFvlConferenceListener: IFvlConferenceListener=" + IFvlConferenceListener);
        
        // Calls the service with no null check, so setService must come first; otherwise a
        // NullPointerException is thrown here.
        mService.addFvlConferenceListener(mConfId, IFvlConferenceListener);
    }

    @Override
    public void removeFvlConferenceListener(IFvlConferenceListener IFvlConferenceListener) {
        if (logger.isLoggable())
            logger.v("removeFvlConferenceListener: IFvlConferenceListener=" +
                    IFvlConferenceListener);
        
        // Same precondition as adding: the service must already be set.
        mService.removeFvlConferenceListener(mConfId, IFvlConferenceListener);
        
    }

    @Override
    public int getId() {
        if (logger.isLoggable())
            logger.v("getId: id=" + mId);
        
        return mId;
    }
    
    public void setConfId(int confId) {
        if (logger.isLoggable())
            logger.v("setConfId: confId=" + confId);
        
        // Stores any int, including -1, without checking for a service.
        mConfId = confId;
    }

    public int getConfId() {
        if (logger.isLoggable())
            logger.v("getConfId confId=" + mConfId);

        return mConfId;

    }
    
    public void setService(FvlCallServiceImpl service) {
        mService = service;
    }
    
    private boolean isServiceValid() {
        return (mService != null) ? true : false;
    }
    
    // Implement interface defined functions
    @Override
    public int startConference() {
        
        if (logger.isLoggable())
            logger.v("startConference");
        
        if (!isServiceValid()) {
            logger.e("startConference: Service is invalid.");
            return -1;
        }
        
        return mService.startConference(mConfId);
    }
    
    @Override
    public int closeConference() {
        if (logger.isLoggable())
            logger.v("closeConference");
        
        if (!isServiceValid()) {
            logger.e("closeConference: Service is invalid.");
            return -1;
        }
        return mService.closeConference(mConfId);
    }

    @Override
    public int splitConference() {
        if (logger.isLoggable())
            logger.v("splitConference");
        
        if (!isServiceValid()) {
            logger.e("splitConference: Service is invalid.");
            return -1;
        }
        return mService.splitConference(mConfId);
    }

    @Override
    public int addCallToConference(FvlCall call) {
        if (logger.isLoggable())
            logger.v("addCallToConference");
        
        if (!isServiceValid()) {
            logger.e("addCallToConference: Service is invalid.");
            return -1;
        }
        // The FvlCall's getId value is what the service receives as the channel number. A null
        // call throws a NullPointerException here, after the service check has passed.
        int chan = call.getId();
        return mService.addToConference(mConfId, chan);
    }

    @Override
    public int removeCallFromConference(FvlCall call) {
        
        if (logger.isLoggable()) {
            logger.v("removeCallFromConference");
        }
        
        if (!isServiceValid()) {
            logger.e("removeCallFromConference: Service is invalid.");
            return -1;
        }
        // As in adding, getId supplies the channel number, and a null call throws before the
        // service is reached.
        int chan = call.getId();
        return mService.removeCallFromConference(mConfId, chan);
    }
    
    @Override
    public int exitConference() {
        if (logger.isLoggable()) {
            logger.v("exitConference");
        }
        // No action taken; always reports success
        return 0;
    }
    
    @Override
    public int returnToConference() {
        if (logger.isLoggable()) {
            logger.v("returnToConference");
        }
        // No action taken; always reports success
        return 0;
    }
}
