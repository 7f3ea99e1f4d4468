package vellabex.api.call;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import vellabex.api.internal.base.call.impl.binder.FvlCallListenerDelegate;
import vellabex.api.internal.base.call.impl.binder.IFvlCall;
import vellabex.api.internal.base.call.impl.binder.IFvlCallListener;
import vellabex.api.util.FvlLogger;

/**
 * The class is used to represent a single Call object.
 * 
 * {@hide}
 */
public class FvlCall implements Parcelable {

    /**
     * The class for logging.
     */
    private static FvlLogger logger =
            FvlLogger.getLogger(FvlCall.class.getSimpleName(), 3);

    /**
     * The maximum pool size of the cache.
     */
    private static final int MAX_POOL_SIZE = 10;

    /**
     * The synchronize object for the cache.
     */
    private static Object sPoolSync = new Object();

    /**
     * The head node pointer of the cache.
     * 
     * Note: The prev/next node pointer fields are saved in the mNext field.
     */
    private static FvlCall sPool = null;

    /**
     * The current size of the cache.
     */
    private static int sPoolSize = 0;

    /**
     * The Call local ID.
     */
    private int mId = -1;

    /**
     * The pointer field to the IFvlCall in the backend.
     */
    private IFvlCall mRealCall = null;

    /**
     * The pointer to the cached read-only FvlCallProfile object.
     */
    private FvlCallProfile mCachedFvlCallProfile = null;

    /**
     * The FvlCallProfile object is the snapshot of the current FvlCall.
     */
    private FvlCallProfile mFvlCallProfile = null;

    /**
     * The pointer field to the IFvlCallListener object in the backend.
     */
    private IFvlCallListener mFvlCallListener = null;

    /**
     * The pointer to the FvlCallListenerDelegate.
     */
    private FvlCallListenerDelegate mFvlCallListenerDelegate = null;

    /**
     * The pointer field to the next node.
     * 
     * Note: The node pointing from this class member would be the next available
     * FvlCall object in the cache or NULL.
     */
    private FvlCall mNext;

    /**
     * The default constructor.
     */
    private FvlCall() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    /**
     * The constructor in parcelable interface.
     * 
     * @param source
     *            The parcelable object for FvlCall class.
     */
    private FvlCall(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Obtain a FvlCall object.
     * 
     * Note: The method is a factory method.
     * 
     * @param id
     *            The unique ID of the FvlCall object.
     * 
     * @return The FvlCall object instance, which may be a new one or an old
     *         one.
     */
    public static FvlCall obtain(int id) {
        // Pops the head of the pool under the lock, so two threads never receive the same pooled
        // object. The popped node's mNext is cleared so it holds no reference into the remaining
        // pool.
        FvlCall call = null;
        synchronized (sPoolSync) {
            if (sPool != null) {
                call = sPool;
                sPool = (FvlCall) call.mNext;
                call.mNext = null;
                sPoolSize--;
            }
        }

        // An empty pool, or one that was drained, falls through to a fresh allocation. The pool
        // therefore never limits how many calls exist at once.
        if (call == null) {
            // Create a new object FvlCall if no available object in the cache.
            call = new FvlCall();
        }

        // reset() must run before init(). reset() nulls the delegate and listener fields that
        // init() fills in, so the reverse order would leave a pooled object with no delegate. On a
        // fresh object reset() is harmless, because mRealCall is still null and setIFvlCall(null)
        // does nothing.
        if (call != null) {
            call.reset();
            // Initialize the FvlCall object.
            call.init();

            // The id is assigned last, after reset() has set it back to -1. isValid() only reports
            // true once obtain() has finished.
            call.mId = id;
        }

        return call;
    }

    /**
     * Release this FvlCall object.
     * 
     * The method just puts the current object to the cache.
     */
    void release() {
        // reset() clears the id, unregisters the backend listener and drops the profiles. This
        // happens whether or not the object is added to the pool, and before it becomes visible
        // to obtain().
        reset();

        // At most MAX_POOL_SIZE (10) objects are kept. Once the pool holds 10, a released call is
        // not linked in and is left for garbage collection after reset().
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                mNext = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    /**
     * Interface for setting the IFvlCall object.
     * 
     * @param call
     *            The call interface for operation on the real call in the
     *            backend.
     */
    public void setIFvlCall(IFvlCall call) {
        if (logger.isLoggable()) {
            logger.v("setCallBinder: IFvlCall=" + call);
        }

        // Setting the same binder again is a no-op, so the backend listener is never registered
        // twice for one binder.
        if (mRealCall != call) {
            // The listener must be removed while mRealCall still holds the old binder.
            // removeFvlCallListener() reaches the backend through getIFvlCall(), and once the
            // field is cleared it would only log an error.
            if (mRealCall != null) {
                // Unregister from the old backend call before dropping it.
                removeFvlCallListener(mFvlCallListener);
            }

            mRealCall = call;

            // A non-null binder always gets the delegate's listener registered. This is how
            // backend events for this call reach the FvlCallListenerDelegate.
            if (mRealCall != null) {
                addFvlCallListener(mFvlCallListener);
            }
        }
    }

    /**
     * Interface for get the IFvlCall object.
     * 
     * @return The call interface for operation on the real call in the backend.
     */
    public IFvlCall getIFvlCall() {
        return mRealCall;
    }

    /**
     * The FvlCall customers can add the CallStateListener interface by using
     * this method.
     * 
     * @param listener
     *            The CallStateListener instance.
     * @param handler
     *            The Handler instance (currently unused).
     */
    public void addCallStateListener(CallStateListener listener,
            Handler handler) {
        // A null listener fails fast here instead of being handed to the shared delegate. The
        // handler argument is not used, so callbacks are delivered however the delegate delivers
        // them.
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        // Call the FvlCallListenerDelegate for adding the CallStateListener
        // interface
        mFvlCallListenerDelegate.addCallStateListener(this, listener);
    }

    /**
     * The FvlCall customers can remove the CallStateListener interface by using
     * this method.
     * 
     * @param listener
     *            The CallStateListener instance.
     */
    public void removeCallStateListener(CallStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        // Call the FvlCallListenerDelegate for removing the CallStateListener
        // interface
        mFvlCallListenerDelegate.removeCallStateListener(this, listener);
    }

    /**
     * The FvlCall customers can add the VideoStateListener interface by using
     * this method.
     * 
     * @param listener
     *            The VideoStateListener instance.
     * @param handler
     *            The Handler instance (currently unused).
     */
    public void addVideoStateListener(VideoStateListener listener,
            Handler handler) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        // Call the FvlCallListenerDelegate for adding the VideoStateListener
        // interface
        mFvlCallListenerDelegate.addVideoStateListener(this, listener);
    }

    /**
     * The FvlCall customers can remove the VideoStateListener interface by
     * using this method.
     * 
     * @param listener
     *            The VideoStateListener instance.
     */
    public void removeVideoStateListener(VideoStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        // Call the FvlCallListenerDelegate for removing the VideoStateListener
        // interface
        mFvlCallListenerDelegate.removeVideoStateListener(this, listener);
    }

    /**
     * The FvlCall customers can add the RecordStateListener interface by using
     * this method.
     * 
     * @param listener
     *            The RecordStateListener instance.
     * @param handler
     *            The Handler instance (currently unused).
     */
    public void addRecordStateListener(RecordStateListener listener,
            Handler handler) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        // Call the FvlCallListenerDelegate for adding the RecordStateListener
        // interface
        mFvlCallListenerDelegate.addRecordStateListener(this, listener);
    }

    /**
     * The FvlCall customers can remove the RecordStateListener interface by
     * using this method.
     * 
     * @param listener
     *            The RecordStateListener instance.
     */
    public void removeRecordStateListener(RecordStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        // Call the FvlCallListenerDelegate for removing the RecordStateListener
        // interface
        mFvlCallListenerDelegate.removeRecordStateListener(this, listener);
    }

    /**
     * The method is used to set the FvlNumberProfile object to the backend
     * interface IFvlCall.
     * 
     * @param profile
     *            The number profile instance for the Call.
     * 
     * @return The operation result of setting the FvlNumberProfile.
     */
    public int setNumberProfile(FvlNumberProfile profile) {
        // -1 is returned when there is no backend binder, or when the remote call throws
        // RemoteException or NullPointerException. Callers cannot tell a local failure from a
        // backend result of -1.
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("setCallNumberProfile");
                }

                rc = call.setCallNumberInfo(profile);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("setCallNumberProfile: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to start the Call.
     * 
     * @return The operation result of starting the Call.
     */
    public int startCall() {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("startCall");
                }

                rc = call.startCall();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("startCall: call is null.");
        }

        // After every start attempt, including one with no binder, the shared delegate dumps its
        // state for logging.
        FvlCallListenerDelegate.getInstance().dump();

        return rc;
    }

    /**
     * The method is used to answer the Call with the specified media type.
     * 
     * @return The operation result of answering the Call.
     */
    public int answerCall(MediaType mediaType) {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("answerCall");
                }

                // A null mediaType throws NullPointerException here. The catch below absorbs it,
                // and the method returns -1.
                rc = call.answerCall(mediaType.value());
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("answerCall: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to alert the Call.
     * 
     * @return The operation result of alerting the Call.
     */
    public int startRing(int retCode) {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("startRing");
                }

                rc = call.startRing(retCode);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("startRing: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to close the Call.
     * 
     * @return The operation result of closing the Call.
     */
    public int closeCall() {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("closeCall");
                }

                rc = call.closeCall();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("closeCall: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to release the Call.
     * 
     * @return The operation result of releasing the Call.
     */
    public int releaseCall() {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("releaseCall");
                }

                rc = call.releaseCall();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("releaseCall: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to hold the Call.
     * 
     * @return The operation result of holding the Call.
     */
    public int callHold(boolean onoff) {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("callHold");
                }

                rc = call.callHold(onoff);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("callHold: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to make the transfer for this Call to the given Call.
     * 
     * @param toCall
     *            The Call for the transferred destination.
     * 
     * @return The operation result of making the transfer.
     */
    public int makeTransfer(FvlCall toCall) {
        // Transfer is carried out by FvlCallManager with this call as the source, not through this
        // call's own binder.
        FvlCallManager cm = FvlCallManager.getInstance();
        return cm.makeTransfer(this, toCall);
    }

    /**
     * The method is used to make the transfer for this Call to the given
     * destination numeric string.
     * 
     * @param toNumber
     *            The destination numeric string for the transferred destination.
     * @return The operation result of making the transfer.
     */
    public int makeBlindTransfer(String toNumber) {
        FvlCallManager cm = FvlCallManager.getInstance();
        return cm.makeBlindTransfer(this, toNumber);
    }

    /**
     * The method is used to make the call forward for this Call to the given
     * destination numeric string.
     * 
     * @param toNumber
     *            The destination numeric string for the call forward
     *            destination.
     * 
     * @return The operation result of making the call forward.
     */
    public int makeForward(String toNumber) {
        FvlCallManager cm = FvlCallManager.getInstance();
        return cm.makeCallForward(this, toNumber);
    }

    /**
     * The method is used to start the video on the Call.
     * 
     * @return The operation result of starting the video.
     */
    public int startVideo() {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("startVideo");
                }

                rc = call.startVideo();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("startVideo: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to stop the video on the Call.
     * 
     * @return The operation result of stopping the video.
     */
    public int stopVideo() {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("stopVideo");
                }

                rc = call.stopVideo();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("stopVideo: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to send a DTMF digit on the Call.
     * 
     * @param dtmf
     *            The DTMF digit code.
     * 
     * @return The operation result of sending the DTMF.
     */
    public int sendDTMF(int dtmf) {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("sendDTMF");
                }

                // The DTMF code is passed to the backend unchanged. No range check is done
                // locally.
                rc = call.sendDTMF(dtmf);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("sendDtmf: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to launch the call recording.
     * 
     * @param action
     *            The enumeration value specified the user action type.
     * @param mediaType
     *            The enumeration value specified the media type.
     * 
     * @return The operation result of calling the recording action.
     */
    public int callRecord(RecordAction action, MediaType mediaType) {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("callRecord");
                }

                // A null action or mediaType ends up in the NullPointerException handler, and the
                // result is -1.
                rc = call.callRecord(action.value(), mediaType.value());
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("callRecord: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to get the CallProfile of this Call.
     * <p>
     * 
     * Note: The method returns the cached read-only version if one is set,
     * otherwise the current version from the backend.
     * 
     * @return The CallProfile object of this Call.
     */
    public FvlCallProfile getCallProfile() {
        if (logger.isLoggable()) {
            logger.v("getCallProfile");
        }

        // A cached profile set through setCachedCallProfile() always wins. While it is set, the
        // backend is not asked and later changes in the backend are not seen.
        FvlCallProfile fvlCallProfile = mCachedFvlCallProfile;

        // With no cached profile, every call makes a fresh remote request. The result is null when
        // there is no binder or the request fails.
        if (fvlCallProfile == null) {
            IFvlCall call = getIFvlCall();
            if (call != null) {
                try {
                    fvlCallProfile = call.getCallProfile();

                    if (logger.isLoggable()) {
                        logger.v("getCallProfile: " + fvlCallProfile);
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            } else {
                logger.e("getCallProfile: call is null.");
            }
        }

        return fvlCallProfile;
    }

    /**
     * The method is used to get the ID of the Call.
     * 
     * @return The unique identifier for the Call.
     */
    public int getId() {
        if (logger.isLoggable()) {
            logger.v("getId: id=" + mId);
        }

        return mId;
    }

    /**
     * The method is used to get the real ID of the Call in the backend.
     * 
     * @return The unique identifier for the Call.
     */
    @SuppressWarnings("unused")
    private int getIdInternal() {
        if (logger.isLoggable()) {
            logger.v("getIdInternal");
        }

        // -1 matches the invalid-id sentinel used by mId.
        int id = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getIdInternal");
                }

                id = call.getId();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getIdInternal: call is null.");
        }

        return id;
    }

    /**
     * The method is used to get the Direction of this Call.
     * 
     * @return the Direction enum value to indicate the call direction
     */
    public Direction getCallDirection() {
        if (logger.isLoggable()) {
            logger.v("getCallDirection");
        }

        // Each getter below fetches the profile anew. Two getters called one after another may
        // therefore read from different backend snapshots. Each falls back to its default value,
        // here INVALID, when no profile is available.
        Direction direction = Direction.INVALID;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            direction = fvlCallProfile.getCallDirection();
        }

        return direction;
    }

    /**
     * The method is used to get the remote party numeric string of this Call.
     * 
     * @return The remote party's numeric string of this Call.
     */
    public String getRemoteNumber() {
        if (logger.isLoggable()) {
            logger.v("getRemoteNumber");
        }

        // An empty string, not null, is returned when no profile is available. Some other string
        // getters in this class return null instead.
        String remoteNumber = "";

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            remoteNumber = fvlCallProfile.getRemoteNumber();
        }

        return remoteNumber;
    }

    /**
     * The method is used to get the remote party's display name string of this
     * Call.
     * 
     * @return The remote party's display name of this Call.
     */
    public String getDisplayName() {
        if (logger.isLoggable()) {
            logger.v("getDisplayName");
        }

        String displayName = "";

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            displayName = fvlCallProfile.getDisplayName();
        }

        return displayName;
    }

    /**
     * The method is used to get the call state.
     * 
     * @return the enum value of the Call state
     */
    public State getCallState() {
        if (logger.isLoggable()) {
            logger.v("getCallState");
        }

        State callState = State.INVALID;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            callState = fvlCallProfile.getCallState();
        }

        return callState;
    }

    /**
     * The method is used to get the previous call state.
     * 
     * @return the enum value of the Call state
     */
    public State getPreCallState() {
        if (logger.isLoggable()) {
            logger.v("getPreCallState");
        }

        State preCallState = State.INVALID;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            preCallState = fvlCallProfile.getPreCallState();
        }

        return preCallState;
    }

    /**
     * The method is used to get the video state of the Call.
     * 
     * @return The VideoState enum value of the Call.
     */
    public VideoState getVideoState() {
        if (logger.isLoggable()) {
            logger.v("getVideoState");
        }

        VideoState videoState = VideoState.INVALID;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            videoState = fvlCallProfile.getVideoState();
        }

        return videoState;
    }

    /**
     * The method is used to get the video layout mode.
     * 
     * @return The video layout mode.
     */
    public int getVideoLayoutMode() {
        if (logger.isLoggable()) {
            logger.v("getVideoLayoutMode");
        }

        int videoLayoutMode = -1;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            videoLayoutMode = fvlCallProfile.getVideoLayoutMode();
        }

        return videoLayoutMode;
    }

    /**
     * The method is used to get the auto answer after time of this Call.
     * 
     * @return the auto answer after time of the Call
     */
    public int getAutoAnswerAfterTime() {
        if (logger.isLoggable()) {
            logger.v("getAutoAnswerAfterTime");
        }

        int autoAnswerAfterTime = -1;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            autoAnswerAfterTime = fvlCallProfile.getAutoAnswerAfterTime();
        }

        return autoAnswerAfterTime;
    }

    /**
     * The method is used to get the Joined Call of this Call.
     * 
     * @return Always null; the joined channel is queried but not returned.
     */
    public FvlCall getJoinChan() {
        if (logger.isLoggable()) {
            logger.v("getJoinChan");
        }

        // The joined channel is read from the profile, but the result is discarded. The method
        // always returns null.
        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            fvlCallProfile.getJoinChan();
        }

        return null;
    }

    /**
     * The method is used to get the Appearance index of this Call.
     * 
     * @return the Appearance index of the Call
     */
    public int getAppearanceIndex() {
        if (logger.isLoggable()) {
            logger.v("getAppearanceIndex");
        }

        int appearanceIndex = -1;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            appearanceIndex = fvlCallProfile.getAppearanceIndex();
        }

        return appearanceIndex;
    }

    /**
     * The method is used to get the Appearance index seize state of this Call.
     * 
     * @return the Appearance index seize state of the Call
     */
    public int getAppearanceIndexSeizeState() {
        if (logger.isLoggable()) {
            logger.v("getAppearanceIndexSeizeState");
        }

        int appearanceIndexSeizeState = -1;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            appearanceIndexSeizeState =
                    fvlCallProfile.getAppearanceIndexSeizeState();
        }

        return appearanceIndexSeizeState;
    }

    /**
     * The method is used to get the DiversionNumber of this Call.
     * 
     * @return the DiversionNumber of the Call
     */
    public String getDiversionNumber() {
        if (logger.isLoggable()) {
            logger.v("getDiversionNumber");
        }

        // Unlike getRemoteNumber(), this returns null when no profile is available.
        String diversionNumber = null;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            diversionNumber = fvlCallProfile.getDiversionNumber();
        }

        return diversionNumber;
    }

    /**
     * The method is used to get the Conference list of this Call.
     * 
     * @return the Conference list of this Call.
     */
    public FvlConference[] getConfs() {
        if (logger.isLoggable()) {
            logger.v("getConfs");
        }

        FvlConference[] conferences = null;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            conferences = fvlCallProfile.getConfs();
        }

        return conferences;
    }

    /**
     * The method is used to get the stream identifier list of this Call.
     * 
     * @return Always null.
     */
    public int[] getStreamIds() {
        return null;
    }

    /**
     * The method is used to get the Audio mode of this Call.
     * 
     * @return the Audio mode of the Call.
     */
    @SuppressWarnings("unused")
    private int getAudioMode() {
        if (logger.isLoggable()) {
            logger.v("getAudioMode");
        }

        int audioMode = -1;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            audioMode = fvlCallProfile.getAudioMode();
        }

        return audioMode;
    }

    /**
     * The method is used to get the Video mode of this Call.
     * 
     * @return the Video mode of the Call.
     */
    @SuppressWarnings("unused")
    private int getVideoMode() {
        if (logger.isLoggable()) {
            logger.v("getVideoMode");
        }

        int videoMode = -1;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            videoMode = fvlCallProfile.getVideoMode();
        }

        return videoMode;
    }

    /**
     * The method is used to get the alert info of this Call.
     * 
     * @return the alert info string of the Call
     */
    public String getAlertInfo() {
        if (logger.isLoggable()) {
            logger.v("getAlertInfo");
        }

        String alertInfo = null;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            alertInfo = fvlCallProfile.getAlertInfo();
        }

        return alertInfo;
    }

    /**
     * The method is used to get the call end reason of this Call.
     * 
     * @return the Call end reason of the Call
     */
    public int getEndReason() {
        if (logger.isLoggable()) {
            logger.v("getEndReason");
        }

        int endReason = -1;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            endReason = fvlCallProfile.getEndReason();
        }

        return endReason;
    }

    /**
     * The method is used to get the device information of this Call.
     * 
     * @return the device information of this Call.
     */
    public FvlCallDeviceInfo getDeviceInfo() {
        if (logger.isLoggable()) {
            logger.v("getDeviceInfo");
        }

        // FvlCallDeviceInfo.NONE stands in when no profile is available, so callers never receive
        // null from this default path.
        FvlCallDeviceInfo deviceInfo = FvlCallDeviceInfo.NONE;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            deviceInfo = fvlCallProfile.getDeviceInfo();
        }

        return deviceInfo;
    }

    /**
     * The method is used to query if the SRTP is used for this Call.
     * 
     * @return The value, which indicates if the SRTP is used for the Call.
     */
    public boolean isSRTP() {
        if (logger.isLoggable()) {
            logger.v("isSRTP");
        }

        boolean isSRTP = false;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            isSRTP = fvlCallProfile.isSRTP();
        }

        return isSRTP;
    }

    /**
     * The method is used to query if the call is an HDAudio call.
     * 
     * @return The value, which indicates if the Call is an HD audio call.
     */
    public boolean isHDAudio() {
        if (logger.isLoggable()) {
            logger.v("isHDAudio");
        }

        boolean isHDAudio = false;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            isHDAudio = fvlCallProfile.isHDAudio();
        }

        return isHDAudio;
    }

    /**
     * The method is used to query if the call is an HDVideo call.
     * 
     * @return The value, which indicates if the Call is an HD video call.
     */
    public boolean isHDVideo() {
        if (logger.isLoggable()) {
            logger.v("isHDVideo");
        }

        boolean isHDVideo = false;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            isHDVideo = fvlCallProfile.isHDVideo();
        }

        return isHDVideo;
    }

    /**
     * The method is used to query if the call is an IVR call.
     * 
     * @return The value, which indicates if the Call is an IVR call
     */
    public boolean isIVR() {
        if (logger.isLoggable()) {
            logger.v("isIVR");
        }

        boolean isIVR = false;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            isIVR = fvlCallProfile.isIVR();
        }

        return isIVR;
    }

    /**
     * The getNumberProfile method is used to get the number profile part of
     * the call profile.
     * 
     * @return The FvlNumberProfile instance for the Call.
     */
    public FvlNumberProfile getNumberProfile() {
        if (logger.isLoggable()) {
            logger.v("getNumberProfile");
        }

        FvlNumberProfile numberProfile = null;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            numberProfile = fvlCallProfile.getNumberProfile();
        }

        return numberProfile;
    }

    /**
     * The method is used to get the dialed number of this Call.
     * 
     * @return The dialed number string of this Call.
     */
    public String getDialedNumber() {
        if (logger.isLoggable()) {
            logger.v("getDialedNumber");
        }

        String dialedNumber = "";

        // This goes through getNumberProfile(), which fetches the full call profile first. A
        // missing profile or a missing number profile both yield "".
        FvlNumberProfile numberProfile = getNumberProfile();
        if (numberProfile != null) {
            dialedNumber = numberProfile.getDialedNumber();
        }

        return dialedNumber;
    }

    /**
     * The method is used to get the media type of the Call.
     * 
     * @return The MediaType enum value for indicating the media type of the
     *         Call.
     */
    public MediaType getMediaType() {
        // The log tag here is "isVideo", not the method name.
        if (logger.isLoggable()) {
            logger.v("isVideo");
        }

        MediaType mediaType = MediaType.NONE;

        FvlNumberProfile numberProfile = getNumberProfile();
        if (numberProfile != null) {
            mediaType = numberProfile.getMediaType();
        }

        return mediaType;
    }

    /**
     * The method is used to get the FeatureType of this Call.
     * 
     * @return The FeatureType enum value of this Call.
     */
    public FeatureType getFeatureType() {
        if (logger.isLoggable()) {
            logger.v("getFeatureType");
        }

        FeatureType featureType = FeatureType.NONE;

        FvlNumberProfile numberProfile = getNumberProfile();
        if (numberProfile != null) {
            featureType = numberProfile.getFeatureType();
        }

        return featureType;
    }

    /**
     * The method is used to get the line information of this Call.
     * 
     * @return The line information of this Call.
     */
    public int getLine() {
        if (logger.isLoggable()) {
            logger.v("getLine");
        }

        int line = -1;

        FvlNumberProfile numberProfile = getNumberProfile();
        if (numberProfile != null) {
            line = numberProfile.getLine();
        }

        return line;
    }

    /**
     * The method is used to get the sub-status of the dialing.
     * 
     * @return the enum value of the sub-status
     */
    public DialingSubState getDialingSubState() {
        DialingSubState dialingSubState = DialingSubState.INVALID;

        FvlNumberProfile numberProfile = getNumberProfile();
        if (numberProfile != null) {
            dialingSubState = numberProfile.getDialingSubState();
        }

        return dialingSubState;
    }

    /**
     * The method is used to get the FvlMediaProfile instance of the Call.
     * 
     * @return The FvlMediaProfile object of the Call,or NULL if fail.
     */
    public FvlMediaProfile getMediaProfile() {
        // The media profile is requested directly from the backend, not taken from the call
        // profile. Because of this, a cached call profile has no effect on it.
        FvlMediaProfile mediaProfile = null;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getMediaProfile");
                }

                mediaProfile = call.getMediaProfile();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getMediaProfile: call is null.");
        }

        return mediaProfile;
    }

    /**
     * The method is used to update the FvlMediaProfile instance which contains
     * the media update information to the Call.
     * 
     * @return The operation result of updating the FvlMediaProfile.
     */
    public int updateMediaProfile(FvlMediaProfile profile) {
        int rc = -1;

        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("updateMediaProfile");
                }

                rc = call.updateMediaProfile(profile);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("updateMediaProfile: call is null.");
        }

        return rc;
    }

    /**
     * The method is used to get the FvlRecordProfile object instance.
     * 
     * @return The FvlRecordProfile instance of the Call.
     */
    public FvlRecordProfile getRecordProfile() {
        if (logger.isLoggable()) {
            logger.v("getRecordProfile");
        }

        FvlRecordProfile recordProfile = null;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            recordProfile = fvlCallProfile.getRecordProfile();
        }

        return recordProfile;
    }

    /**
     * The method is used to get the current Record state.
     * 
     * @return the state of this Record
     */
    public RecordState getRecordState() {
        if (logger.isLoggable()) {
            logger.v("getRecordState");
        }

        RecordState recordState = RecordState.INVALID;

        FvlRecordProfile recordProfile = getRecordProfile();
        if (recordProfile != null) {
            recordState = recordProfile.getState();
        }

        return recordState;
    }

    /**
     * The method is used to get the Record file name.
     * 
     * @return the name of the Record file
     */
    public String getRecordFileName() {
        if (logger.isLoggable()) {
            logger.v("getRecordFileName");
        }

        String recordFileName = "";

        FvlRecordProfile recordProfile = getRecordProfile();
        if (recordProfile != null) {
            recordFileName = recordProfile.getFileName();
        }

        return recordFileName;
    }

    /**
     * The method is used to get the time when the Record ends.
     * 
     * @return the time stamp, indicates when the Record ends
     */
    public long getRecordEndTime() {
        if (logger.isLoggable()) {
            logger.v("getRecordEndTime");
        }

        // Time and tick getters in this class return 0 when no profile is available.
        long recordEndTime = 0;

        FvlRecordProfile recordProfile = getRecordProfile();
        if (recordProfile != null) {
            recordEndTime = recordProfile.getEndTime();
        }

        return recordEndTime;
    }

    /**
     * The method is used to get the Record starting tick.
     * 
     * @return the start tick of the Record
     */
    public long getRecordStartTick() {
        if (logger.isLoggable()) {
            logger.v("getRecordStartTick");
        }

        long recordStartTick = 0;

        FvlRecordProfile recordProfile = getRecordProfile();
        if (recordProfile != null) {
            recordStartTick = recordProfile.getStartTick();
        }

        return recordStartTick;
    }

    /**
     * The method is used to get the Record end tick.
     * 
     * @return the end tick of the Record
     */
    public long getRecordEndTick() {
        if (logger.isLoggable()) {
            logger.v("getRecordEndTick");
        }

        long recordEndTick = 0;

        FvlRecordProfile recordProfile = getRecordProfile();
        if (recordProfile != null) {
            recordEndTick = recordProfile.getEndTick();
        }

        return recordEndTick;
    }

    /**
     * The getCallTime method is used to get the time information of the call.
     * 
     * @return The FvlCallTime instance for the Call.
     */
    public FvlCallTime getCallTime() {
        // A null result can mean no binder, a failed remote request, or a profile without time
        // data.
        FvlCallTime callTime = null;

        FvlCallProfile fvlCallProfile = getCallProfile();
        if (fvlCallProfile != null) {
            callTime = fvlCallProfile.getCallTime();
        }

        return callTime;
    }

    /**
     * The method is used to get the call end time information of the call.
     * 
     * @return The call end time information of this Call.
     */
    public long getCallEndTime() {
        long callEndTime = 0;

        FvlCallTime callTime = getCallTime();
        if (callTime != null) {
            callEndTime = callTime.getEndTime();
        }

        return callEndTime;
    }

    /**
     * The method is used to get the call create tick of the call.
     * 
     * @return The call create tick. It is 0 if no call time is available.
     */
    public long getCallCreateTick() {
        long callCreateTick = 0;

        FvlCallTime callTime = getCallTime();
        if (callTime != null) {
            callCreateTick = callTime.getCreateTick();
        }

        return callCreateTick;
    }

    /**
     * The method is used to get the call start tick of the call.
     * 
     * @return The call start tick. It is 0 if no call time is available.
     */
    public long getCallStartTick() {
        long callStartTick = 0;

        FvlCallTime callTime = getCallTime();
        if (callTime != null) {
            callStartTick = callTime.getStartTick();
        }

        return callStartTick;
    }

    /**
     * The method is used to get the call end tick of the call.
     * 
     * @return The call end tick. It is 0 if no call time is available.
     */
    public long getCallEndTick() {
        long callEndTick = 0;

        FvlCallTime callTime = getCallTime();
        if (callTime != null) {
            callEndTick = callTime.getEndTick();
        }

        return callEndTick;
    }

    /**
     * The method is used to determine if this object is valid.
     * <p>
     * Note: The method uses the local id(-1) to determine if the object is
     * valid.
     * 
     * @return The value indicating if the object is valid.
     */
    public boolean isValid() {
        // -1 is the sentinel set by both reset() and the field initializer. It covers objects not
        // produced by obtain() and objects that have already been released.
        return mId != -1;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || !(object instanceof FvlCall)) {
            return false;
        }

        // Exact class equality is required, so a subclass instance never equals a plain FvlCall,
        // even when the id matches.
        if (getClass() != object.getClass()) {
            return false;
        }

        final FvlCall other = (FvlCall) object;
        // Equality needs both the same local id and equal call profiles. Each profile comes from
        // getCallProfile(), so a backend request may happen on each side.
        if (getId() != other.getId()) {
            return false;
        }

        FvlCallProfile profile = getCallProfile();
        if (profile == null || !profile.equals(other.getCallProfile())){
            return false;
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel(): binder first, then profile. mId is not
        // written.
        dest.writeStrongInterface(mRealCall);
        dest.writeParcelable(mFvlCallProfile, 0);
    }

    public void readFromParcel(Parcel src) {
        // A copy read from a parcel keeps the field-initializer id of -1, so isValid() is false.
        // Its delegate and listener fields also stay null, because init() is never run for it.
        mRealCall = IFvlCall.Stub.asInterface(src.readStrongBinder());
        mFvlCallProfile = src.readParcelable(null);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Only the id is printed, so toString() never makes a backend request.
        StringBuilder builder = new StringBuilder(" FvlCall {");
        builder.append(" ID: ");
        builder.append(mId);
        builder.append(" }");
        return builder.toString();
    }

    /**
     * The method is used to dump the FvlCall object.
     */
    public void dump() {
        logger.v("Dumping FvlCall...");
        logger.v("FvlCallProfile: " + mFvlCallProfile);
    }

    /**
     * The Direction enum declaration.
     */
    public enum Direction {
        INVALID(-1),
        OUTGOING(0),
        INCOMING(1),
        MISSED(2),
        DISCARD(3);

        final int value;

        Direction(int value) {
            this.value = value;
        }

        /**
         * Any unknown value, such as 7, maps to INVALID rather than throwing, unlike the built-in
         * valueOf(String).
         */
        public static Direction valueOf(int value) {
            switch (value) {
                case -1: return INVALID;
                case 0: return OUTGOING;
                case 1: return INCOMING;
                case 2: return MISSED;
                case 3: return DISCARD;

                default: return INVALID;
            }
        }

        public int value() {
            return value;
        }
    }

    /**
     * The Call state enum declaration.
     */
    public enum State {
        INVALID(-1),
        IDLE(0),
        INCOMING(1),
        PREDIAL(2),
        DIALING(3),
        TRYING(4),
        ALERTING(5),
        RECEIVED(6),
        RING(7),
        TALKING(8),
        HOLDING(9),
        HELD(10),
        TRANSFERRING(11),
        ENDING(12);

        final int value;

        State(int value) {
            this.value = value;
        }

        /**
         * -1 has no case of its own. It still maps to INVALID through default, as every unknown
         * value does.
         */
        public static State valueOf(int value) {
            switch(value) {
                case 0 : return IDLE;
                case 1 : return INCOMING;
                case 2 : return PREDIAL;
                case 3 : return DIALING;

                case 4 : return TRYING;
                case 5 : return ALERTING;
                case 6 : return RECEIVED;
                case 7 : return RING;
                case 8 : return TALKING;

                case 9 : return HOLDING;
                case 10 : return HELD;
                case 11 : return TRANSFERRING;
                case 12 : return ENDING;

                default: return INVALID;
            }
        }

        public int value() {
            return value;
        }

        public boolean isIdle() {
            return this == IDLE;
        }

        public boolean isIncoming() {
            return this == INCOMING;
        }

        public boolean isRinging() {
            return this == RING;
        }

        public boolean isTrying() {
            return this == TRYING;
        }

        /**
         * ALERTING counts as dialing too, so a call in either state reports true.
         */
        public boolean isDialing() {
            return this == DIALING || this == ALERTING;
        }
    }

    /**
     * The Video state declaration.
     */
    public enum VideoState {
        INVALID(-1),
        IDLE(0),
        INVITING(1),
        INVITED(2),
        TALKING(3),
        INVITED_FAIL(4);

        final int value;

        VideoState(int value) {
            this.value = value;
        }

        public static VideoState valueOf(int value) {
            switch(value) {
                case 0 : return IDLE;
                case 1 : return INVITING;
                case 2 : return INVITED;
                case 3 : return TALKING;
                case 4 : return INVITED_FAIL;

                default : return INVALID;
            }
        }

        public int value() {
            return value;
        }
    }

    /**
     * The Record Action for the call record interface.
     */
    public enum RecordAction {
        NONE(0),
        STOP(1),
        START(2),
        PAUSE(3),
        RESUME(4);

        final int value;

        RecordAction(int value) {
            this.value = value;
        }

        /**
         * RecordAction has no valueOf(int). Only the enum-to-int direction is used, when calling
         * callRecord().
         */
        public int value() {
            return value;
        }
    }

    /**
     * The RecordStateListener interface.
     */
    public interface RecordStateListener {
        /**
         * The callback interface is called when the Record state is changed.
         * 
         * @param source
         *            The Call object for the callback.
         * @param oldState
         *            The old RecordState enum value.
         * @param newState
         *            The new RecordState enum value.
         */
        void onRecordStateChanged(FvlCall source, RecordState oldState,
                RecordState newState);
    }

    /**
     * The RecordState enum declaration.
     */
    public enum RecordState {
        INVALID(-1),
        STOP(0),
        RUNNING(1),
        PAUSE(2);

        final int value;

        RecordState(int value) {
            this.value = value;
        }

        public static RecordState valueOf(int value) {
            switch(value) {
                case 0: return STOP;
                case 1: return RUNNING;
                case 2: return PAUSE;

                default: return INVALID;
            }
        }

        public int value() {
            return value;
        }
    }

    /**
     * The media type enum declaration.
     */
    public enum MediaType {
        NONE(-1),
        DEFAULT(0),
        AUDIO(1),
        VIDEO(2);

        final int value;

        MediaType(int value) {
            this.value = value;
        }

        /**
         * Unknown values, including -1, map to NONE.
         */
        public static MediaType valueOf(int value) {
            switch(value) {
                case 0 : return DEFAULT;
                case 1 : return AUDIO;
                case 2 : return VIDEO;

                default: return NONE;
            }
        }

        public int value() {
            return value;
        }
    }

    /**
     * The enum type for Call feature.
     */
    public enum FeatureType {
        NONE(-1),
        NORMAL(0),
        INTERCOM(1),
        JOIN_CALL(2),
        PICK_UP(3);

        final int value;

        FeatureType(int value) {
            this.value = value;
        }

        public static FeatureType valueOf(int value) {
            switch(value) {
                case 0 : return NORMAL;
                case 1  : return INTERCOM;
                case 2  : return JOIN_CALL;
                case 3  : return PICK_UP;

                default : return NONE;
            }
        }

        public int value() {
            return value;
        }
    }

    /**
     * The enum of the sub-state of dialing.
     */
    public enum DialingSubState {
        INVALID(-1),
        NEW_DIAL(0),
        PRE_DIAL(1),
        FWD_DIALING(2),
        XFER_DIALING(3),
        CONF_DIALING(4),
        XFER_SELECTION(5),
        CONF_SELECTION(6);

        final int value;

        DialingSubState(int value) {
            this.value = value;
        }

        public static DialingSubState valueOf(int value) {
            switch(value) {
                case 0 : return NEW_DIAL;
                case 1 : return PRE_DIAL;
                case 2 : return FWD_DIALING;
                case 3 : return XFER_DIALING;
                case 4 : return CONF_DIALING;
                case 5 : return XFER_SELECTION;
                case 6 : return CONF_SELECTION;

                default: return INVALID;
            }
        }

        public int value() {
            return value;
        }
    }

    /**
     * The CallNotifyListener interface.
     */
    public interface CallNotifyListener {
        /**
         * The callback interface is called when the Call is notified.
         * 
         * @param fvlCall
         *            The Call object for the CallNotifyListener callback.
         * @param notifyCode
         *            The notify code.
         */
        void onCallNotify(FvlCall fvlCall, int notifyCode);
    }

    /**
     * The CallProfileListener interface.
     */
    public interface CallProfileListener {
        /**
         * The callback interface is called when the new Call is received.
         * 
         * @param fvlCall
         *            The new Call object.
         * @param numberProfile
         *            The number profile for the new Call object.
         */
        void onCallReceived(FvlCall fvlCall, FvlNumberProfile numberProfile);

        /**
         * The callback interface is called when the Call profile is changed.
         * 
         * @param fvlCall
         *            The Call object for the callback.
         */
        void onCallProfileChanged(FvlCall fvlCall);

        /**
         * The callback interface is called when the DTMF is received.
         * 
         * @param fvlCall
         *            The Call this msg belongs to
         * @param dtmf
         *            the Dtmf keycode
         */
        void onDTMFReceived(FvlCall fvlCall, int dtmf);
    }

    /**
     * The CallStateListener interface.
     */
    public interface CallStateListener {
        /**
         * The callback interface is called when the Call state is changed.
         * 
         * @param fvlCall
         *            The Call object for the callback.
         * @param oldState
         *            The old state of the Call object.
         * @param newState
         *            The new state of the Call object.
         */
        void onCallStateChanged(FvlCall fvlCall, State oldState, State newState);
    }

    /**
     * The VideoStateListener interface.
     */
    public interface VideoStateListener {
        /**
         * The callback interface is called when the video state is changed.
         * 
         * @param fvlCall
         *            The Call object for the callback.
         * @param oldState
         *            The older state.
         * @param newState
         *            The newer state.
         */
        void onVideoStateChanged(FvlCall fvlCall, VideoState oldState,
                VideoState newState);
    }

    /**
     * Initialize the FvlCall instance.
     */
    private void init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }

        // Every FvlCall shares the single delegate instance and its one IFvlCallListener. Per-call
        // listeners are kept apart inside the delegate by the FvlCall passed to it.
        mFvlCallListenerDelegate = FvlCallListenerDelegate.getInstance();
        mFvlCallListener = mFvlCallListenerDelegate.getIFvlCallListener();
    }

    /**
     * Reset the FvlCall instance.
     */
    private void reset() {
        if (logger.isLoggable()) {
            logger.v("reset");
        }

        // The id is cleared first, so isValid() is already false while the rest of the teardown
        // runs.
        mId = -1;
        
        // This unregisters the listener from the current backend binder. It must run while
        // mFvlCallListener is still set, because that field is cleared below.
        setIFvlCall(null);

        mCachedFvlCallProfile = null;
        mFvlCallProfile = null;

        mFvlCallListener = null;
        mFvlCallListenerDelegate = null;
    }

    /**
     * Add the IFvlCallListener instance to the remote Call backend.
     * 
     * @param listener
     *            The registered IFvlCallListener instance.
     */
    private void addFvlCallListener(IFvlCallListener listener) {
        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("addFvlCallListener");
                }

                call.addFvlCallListener(listener);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("addFvlCallListener: call is null.");
        }
    }

    /**
     * Remove the IFvlCallListener instance from the remote Call backend.
     * 
     * @param listener
     *            The registered IFvlCallListener instance.
     */
    private void removeFvlCallListener(IFvlCallListener listener) {
        IFvlCall call = getIFvlCall();
        if (call != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("removeFvlCallListener");
                }

                call.removeFvlCallListener(listener);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("removeFvlCallListener: call is null.");
        }
    }

    /**
     * The creator object for the Parcelable interface.
     */
    public static final Parcelable.Creator<FvlCall> CREATOR =
            new Parcelable.Creator<FvlCall>() {
        /*
         * (non-Javadoc)
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
         */
        @Override
        public FvlCall createFromParcel(Parcel source) {
            // Parcel-created objects bypass the pool and obtain(), so they never pass through
            // reset() or init().
            return new FvlCall(source);
        }

        /*
         * (non-Javadoc)
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public FvlCall[] newArray(int size) {
            return new FvlCall[size];
        }
    };

    /**
     * Set the FvlCallProfile object to the FvlCall object.
     * 
     * @param fvlCallProfile
     *            The cached FvlCallProfile object.
     */
    public void setCachedCallProfile(FvlCallProfile fvlCallProfile) {
        // A clone is stored, so later changes to the caller's profile do not alter the cache. A
        // null argument throws NullPointerException, which means this method cannot be used to
        // clear the cache.
        mCachedFvlCallProfile = fvlCallProfile.clone();
    }

    /**
     * Get the cached FvlCallProfile object.
     * 
     * @return The cached FvlCallProfile object.
     */
    public FvlCallProfile getCachedCallProfile() {
        return mCachedFvlCallProfile;
    }
}
