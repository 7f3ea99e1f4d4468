/*
 * Collects app-side listeners for calls, conferences and the call manager, and turns callbacks
 * from the call service into dispatches on a single handler thread. The service is handed binder
 * stubs; each stub method checks its arguments and posts a Message to the shared DelegateHandler,
 * so the thread delivering the callback never runs listener code. DelegateHandler unpacks each
 * Message and, for call profiles, compares the new profile with the one cached on the call to
 * choose which state callbacks fire. Listeners live either in maps keyed by call or conference,
 * each locked on itself, or in global copy-on-write lists. The first call to getInstance must run
 * on a thread with a Looper, because the handler, and so every dispatch, lives there.
 */
package vellabex.api.internal.base.call.impl.binder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlConferenceProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.call.FvlRecordProfile;
import vellabex.api.util.FvlLogger;

public class FvlCallListenerDelegate {

    /**
     * Shared by the delegate and by DelegateHandler, whose code refers to this static field; the
     * three stub classes declare their own logger that shadows it.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlCallListenerDelegate.class
            .getSimpleName(), 3);

    // Bundle key for each Parcelable
    private static final String EXTRA_NUMBER_PROFILE = "FvlNumberProfile";
    private static final String EXTRA_CALL_PROFILE = "FvlCallProfile";
    private static final String EXTRA_CONFERENCE_PROFILE = "FvlConferenceProfile";

    /**
     * Keys for int payloads: EXTRA_MSG carries the notify code of EVENT_CALL_NOTIFY and EXTRA_TYPE
     * the DTMF value of EVENT_DTMF_RECEIVED; handleMessage reads both with a default of 0 when the
     * key is absent.
     */
    private static final String EXTRA_MSG = "msg";
    private static final String EXTRA_TYPE = "type";

    // Message codes used with mHandler
    public static final int EVENT_CALL_PROFILE_CHANGED = 1;
    public static final int EVENT_CURRENT_CALL_CHANGED = 2;
    public static final int EVENT_CONFERENCE_PROFILE_CHANGED = 3;
    /**
     * The audio and video device events carry their mode in Message.arg1 rather than in a Bundle.
     */
    public static final int EVENT_AUDIO_DEVICE_CHANGED = 4;
    public static final int EVENT_VIDEO_DEVICE_CHANGED = 5;
    public static final int EVENT_CALL_NOTIFY = 6;
    public static final int EVENT_CALL_RECEIVED = 7;
    public static final int EVENT_DTMF_RECEIVED = 8;

    /**
     * Created lazily by getInstance; there is one delegate for the class, and so one handler and
     * one call stub.
     */
    private static FvlCallListenerDelegate sInstance;

    // Use hash map to record relationship between listeners and calls
    private Map<FvlCall, List<FvlCall.CallStateListener>> mCallStateListenersMap;
    /**
     * Each map is locked on itself for add, remove, dispatch and dump. Keys are matched with
     * FvlCall's equals and hashCode, so a listener runs only when the call delivered by the
     * service equals the call it was registered with.
     */
    private Map<FvlCall, List<FvlCall.VideoStateListener>> mVideoStateListenersMap;
    private Map<FvlCall, List<FvlCall.RecordStateListener>> mRecordStateListenersMap;
    private Map<FvlCall, List<FvlCall.CallProfileListener>> mCallProfileListenersMap;
    private Map<FvlCall, List<FvlCall.CallNotifyListener>> mCallNotifyListenersMap;

    // Use array list to record active FvlCall's registered global listeners
    private CopyOnWriteArrayList<FvlCall.CallStateListener> mGlobalCallStateListenersList;
    /**
     * Copy-on-write lists let dispatch walk a snapshot, so a listener may add or remove global
     * listeners inside its own callback without disturbing the loop in progress; such changes take
     * effect from the next event.
     */
    private CopyOnWriteArrayList<FvlCall.VideoStateListener> mGlobalVideoStateListenersList;
    private CopyOnWriteArrayList<FvlCall.RecordStateListener> mGlobalRecordStateListenersList;
    private CopyOnWriteArrayList<FvlCall.CallProfileListener> mGlobalCallProfileListenersList;
    private CopyOnWriteArrayList<FvlCall.CallNotifyListener> mGlobalCallNotifyListenersList;

    // Use array list to record active FvlCallManager's registered global listeners
    private CopyOnWriteArrayList<FvlCallManager.CallCurrentChangedListener> mGlobalCallCurrentChangedListenersList;
    private CopyOnWriteArrayList<FvlCallManager.RingListener> mGlobalRingListenersList;
    private CopyOnWriteArrayList<FvlCallManager.IncomingListener> mGlobalIncomingListenersList;
    
    // Use hash map to record FvlConference's state listeners
    private Map<FvlConference, List<FvlConference.ConferenceStateListener>> mConferenceStateListenersList;
    // Use array list to record active FvlConference's registered global listeners
    private CopyOnWriteArrayList<FvlConference.ConferenceStateListener> mGlobalConferenceStateListenersList;

    /**
     * All stubs post to this one handler, so call, conference and service events are handled one
     * at a time in the order they were posted.
     */
    private DelegateHandler mHandler;

    /** The one call listener stub, handed to the service for every call and globally. */
    private IFvlCallListener mCallListener;

    /**
     * Private so getInstance is the only way in. Building the handler here binds it to the Looper
     * of whichever thread first calls getInstance, and Handler's no-argument constructor throws if
     * that thread has no Looper.
     */
    private FvlCallListenerDelegate() {

        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        mCallStateListenersMap = new HashMap<FvlCall, List<FvlCall.CallStateListener>>();
        mVideoStateListenersMap = new HashMap<FvlCall, List<FvlCall.VideoStateListener>>();
        mRecordStateListenersMap = new HashMap<FvlCall, List<FvlCall.RecordStateListener>>();
        mCallProfileListenersMap = new HashMap<FvlCall, List<FvlCall.CallProfileListener>>();
        mCallNotifyListenersMap = new HashMap<FvlCall, List<FvlCall.CallNotifyListener>>();

        mGlobalCallStateListenersList = new CopyOnWriteArrayList<FvlCall.CallStateListener>();
        mGlobalVideoStateListenersList = new CopyOnWriteArrayList<FvlCall.VideoStateListener>();
        mGlobalRecordStateListenersList = new CopyOnWriteArrayList<FvlCall.RecordStateListener>();
        mGlobalCallProfileListenersList = new CopyOnWriteArrayList<FvlCall.CallProfileListener>();
        mGlobalCallNotifyListenersList = new CopyOnWriteArrayList<FvlCall.CallNotifyListener>();

        mGlobalCallCurrentChangedListenersList = new CopyOnWriteArrayList<FvlCallManager.CallCurrentChangedListener>();
        mGlobalRingListenersList = new CopyOnWriteArrayList<FvlCallManager.RingListener>();
        mGlobalIncomingListenersList = new CopyOnWriteArrayList<FvlCallManager.IncomingListener>();
        
        mConferenceStateListenersList = new HashMap<FvlConference, List<FvlConference.ConferenceStateListener>>();
        mGlobalConferenceStateListenersList = new CopyOnWriteArrayList<FvlConference.ConferenceStateListener>();

        mHandler = new DelegateHandler(this);
        // The call stub is built once and reused for every request; conference and service stubs
        // are created fresh on each request but post to the same handler.
        mCallListener = new IFvlCallListenerImpl(mHandler);
    }

    /**
     * Returns the single delegate, creating it on the first call; that first call also fixes the
     * thread on which all listener callbacks will run.
     */
    static public FvlCallListenerDelegate getInstance() {
        if (sInstance == null) {
            sInstance = new FvlCallListenerDelegate();
        }
        return sInstance;
    }

    /**
     * Every call returns the same stub, so a service that holds it globally and per call delivers
     * each event once.
     */
    public IFvlCallListener getIFvlCallListener() {
        if (logger.isLoggable()) {
            logger.v("getIFvlCallListener");
        }

        return mCallListener;
    }
    
    /**
     * Unlike getIFvlCallListener, each call returns a new stub; every stub posts its own message
     * to mHandler for each callback it receives.
     */
    public IFvlConferenceListener getIFvlConferenceListener() {
        if (logger.isLoggable()) {
            logger.v("getIFvlConferenceListener");
        }

        return new IFvlConferenceListenerImpl(mHandler);
    }

    /**
     * Returns a new stub on each call, posting current-call changes to the shared handler.
     */
    public IFvlCallServiceListener getIFvlCallServiceListener() {
        if (logger.isLoggable()) {
            logger.v("getIFvlCallServiceListener");
        }

        return new IFvlCallServiceListenerImpl(mHandler);
    }
    
    /**
     * Registers a listener for one call. A null call or listener is ignored, the call's list is
     * created on first use, and a listener already in the list (by equals) is logged and not added
     * again, so each event reaches it once.
     */
    public void addCallStateListener(FvlCall call, FvlCall.CallStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("addCallStateListener");
        }

        if (call == null || listener == null) {
            return;
        }

        // Locking the map also guards the ArrayList inside it, since dispatchCallStateChanged
        // iterates that list under the same lock.
        synchronized (mCallStateListenersMap) {
            List<FvlCall.CallStateListener> listeners = mCallStateListenersMap.get(call);
            if (listeners == null) {
                listeners = new ArrayList<FvlCall.CallStateListener>();
                mCallStateListenersMap.put(call, listeners);
            }

            // Check if there is a same FvlCall.CallStateListener added
            if (listeners.contains(listener)) {
                logger.w("addCallStateListener: already added listener=" + listener.getClass().toString());
            } else {
                listeners.add(listener);
            }

            if (logger.isLoggable()) {
                logger.v("addCallStateListener listener " + listener.getClass().toString());
            }
        }
    }

    /**
     * Removes one listener from a call's list by equals. The call's entry stays in the map even
     * when its list becomes empty, and an unknown call or listener only logs success=false.
     */
    public void removeCallStateListener(FvlCall call, FvlCall.CallStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeCallStateListener");
        }

        boolean success = false;

        if (call == null || listener == null) {
            return;
        }

        synchronized (mCallStateListenersMap) {
            List<FvlCall.CallStateListener> listeners = mCallStateListenersMap.get(call);
            if (listeners != null) {
                success = listeners.remove(listener);
            }

            if (logger.isLoggable()) {
                logger
                        .v("removeCallStateListener listener " + listener.getClass().toString()
                                + " success=" + success);
            }
        }
    }
    
    /**
     * Same rules as addCallStateListener, for video state: null arguments are ignored and
     * duplicates are kept once. dispatchVideoStateChanged reads this map when a profile's video
     * state differs from the cached one.
     */
    public void addVideoStateListener(FvlCall call, FvlCall.VideoStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("addVideoStateListener");
        }

        if (call == null || listener == null) {
            return;
        }

        synchronized (mVideoStateListenersMap) {
            List<FvlCall.VideoStateListener> listeners = mVideoStateListenersMap.get(call);
            if (listeners == null) {
                listeners = new ArrayList<FvlCall.VideoStateListener>();
                mVideoStateListenersMap.put(call, listeners);
            }

            // Check if there is a same FvlCall.VideoStateListener added
            if (listeners.contains(listener)) {
                logger.w("addVideoStateListener: already added listener=" + listener.getClass().toString());
            } else {
                listeners.add(listener);
            }

            if (logger.isLoggable()) {
                logger.v("addVideoStateListener listener " + listener.getClass().toString());
            }
        }
    }

    /**
     * Mirrors removeCallStateListener for the video map; a call with no entry leaves success
     * false.
     */
    public void removeVideoStateListener(FvlCall call, FvlCall.VideoStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeVideoStateListener");
        }

        boolean success = false;

        if (call == null || listener == null) {
            return;
        }

        synchronized (mVideoStateListenersMap) {
            List<FvlCall.VideoStateListener> listeners = mVideoStateListenersMap.get(call);
            if (listeners != null) {
                success = listeners.remove(listener);
            }

            if (logger.isLoggable()) {
                logger
                        .v("removeVideoStateListener listener " + listener.getClass().toString()
                                + " success=" + success);
            }
        }
    }
    
    /**
     * Same registration rules as the other per-call adders, kept in a separate map keyed by call.
     */
    public void addRecordStateListener(FvlCall call, FvlCall.RecordStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("addRecordStateListener");
        }

        if (call == null || listener == null) {
            return;
        }

        synchronized (mRecordStateListenersMap) {
            List<FvlCall.RecordStateListener> listeners = mRecordStateListenersMap.get(call);
            if (listeners == null) {
                listeners = new ArrayList<FvlCall.RecordStateListener>();
                mRecordStateListenersMap.put(call, listeners);
            }

            // Check if there is a same FvlCall.RecordStateListener added
            if (listeners.contains(listener)) {
                logger.w("addRecordStateListener: already added listener=" + listener.getClass().toString());
            } else {
                listeners.add(listener);
            }

            if (logger.isLoggable()) {
                logger.v("addRecordStateListener listener " + listener.getClass().toString());
            }
        }
    }

    public void removeRecordStateListener(FvlCall call, FvlCall.RecordStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeRecordStateListener");
        }

        boolean success = false;

        if (call == null || listener == null) {
            return;
        }

        synchronized (mRecordStateListenersMap) {
            List<FvlCall.RecordStateListener> listeners = mRecordStateListenersMap.get(call);
            if (listeners != null) {
                success = listeners.remove(listener);
            }

            if (logger.isLoggable()) {
                logger
                        .v("removeRecordStateListener listener " + listener.getClass().toString()
                                + " success=" + success);
            }
        }
    }
    
    /**
     * Same registration rules, keyed by FvlConference equality instead of by call, with the map as
     * its own lock.
     */
    public void addConferenceStateListener(FvlConference conf, FvlConference.ConferenceStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("addConferenceStateListener");
        }

        if (conf == null || listener == null) {
            return;
        }

        synchronized (mConferenceStateListenersList) {
            List<FvlConference.ConferenceStateListener> listeners = mConferenceStateListenersList.get(conf);
            if (listeners == null) {
                listeners = new ArrayList<FvlConference.ConferenceStateListener>();
                mConferenceStateListenersList.put(conf, listeners);
            }

            // Check if there is a same FvlConference.ConferenceStateListener added
            if (listeners.contains(listener)) {
                logger.w("addConferenceStateListener: already added listener=" + listener.getClass().toString());
            } else {
                listeners.add(listener);
            }

            if (logger.isLoggable()) {
                logger.v("addConferenceStateListener listener " + listener.getClass().toString());
            }
        }
    }

    public void removeConferenceStateListener(FvlConference conf, FvlConference.ConferenceStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeConferenceStateListener");
        }

        boolean success = false;

        if (conf == null || listener == null) {
            return;
        }

        synchronized (mConferenceStateListenersList) {
            List<FvlConference.ConferenceStateListener> listeners = mConferenceStateListenersList.get(conf);
            if (listeners != null) {
                success = listeners.remove(listener);
            }

            if (logger.isLoggable()) {
                logger
                        .v("removeConferenceStateListener listener " + listener.getClass().toString()
                                + " success=" + success);
            }
        }
    }
    
    /**
     * Adds a listener told about every current-call change, with no per-call filtering. contains
     * uses equals, so an equal listener already present is logged and not added again.
     */
    public void addGlobalCallCurrentChangedListener(FvlCallManager.CallCurrentChangedListener listener) {

        if (logger.isLoggable()) {
            logger.v("addGlobalCallCurrentChangedListener");
        }

        if (mGlobalCallCurrentChangedListenersList.contains(listener)) {
            logger.w("addGlobalCallCurrentChangedListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalCallCurrentChangedListenersList.add(listener);
        }
    }

    /**
     * Removes by equals; a listener that was never added is ignored without a log entry.
     */
    public void removeGlobalCallCurrentChangedListener(FvlCallManager.CallCurrentChangedListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeGlobalCallCurrentChangedListener");
        }

        mGlobalCallCurrentChangedListenersList.remove(listener);
    }

    /**
     * Global state listeners hear call state changes for every call except transitions into
     * ringing, which handleEventCallProfileChanged sends to the ring listeners instead.
     */
    public void addGlobalCallStateListener(FvlCall.CallStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("addGlobalCallStateListener");
        }

        if (mGlobalCallStateListenersList.contains(listener)) {
            logger.w("addGlobalCallStateListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalCallStateListenersList.add(listener);
        }
    }

    public void removeGlobalCallStateListener(FvlCall.CallStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeGlobalCallStateListener");
        }

        mGlobalCallStateListenersList.remove(listener);
    }

    /**
     * Fired for any call whose new profile's video state differs from the cached profile; never on
     * a call's first profile, since there is nothing cached to compare against.
     */
    public void addGlobalVideoStateListener(FvlCall.VideoStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("addGlobalVideoStateListener");
        }

        if (mGlobalVideoStateListenersList.contains(listener)) {
            logger.w("addGlobalVideoStateListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalVideoStateListenersList.add(listener);
        }
    }

    public void removeGlobalVideoStateListener(FvlCall.VideoStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeGlobalVideoStateListener");
        }

        mGlobalVideoStateListenersList.remove(listener);
    }

    /**
     * Fired when the record state of consecutive profiles differs, a missing record profile
     * counting as RecordState.INVALID.
     */
    public void addGlobalRecordStateListener(FvlCall.RecordStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("addGlobalRecordStateListener");
        }

        if (mGlobalRecordStateListenersList.contains(listener)) {
            logger.w("addGlobalRecordStateListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalRecordStateListenersList.add(listener);
        }
    }

    public void removeGlobalRecordStateListener(FvlCall.RecordStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeGlobalRecordStateListener");
        }

        mGlobalRecordStateListenersList.remove(listener);
    }

    /**
     * These listeners take three kinds of callback: onCallProfileChanged after every profile not
     * ignored as identical, onCallReceived and onDTMFReceived.
     */
    public void addGlobalCallProfileListener(FvlCall.CallProfileListener listener) {

        if (logger.isLoggable()) {
            logger.v("addGlobalCallProfileListener");
        }

        if (mGlobalCallProfileListenersList.contains(listener)) {
            logger.w("addGlobalCallProfileListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalCallProfileListenersList.add(listener);
        }
    }

    public void removeGlobalCallProfileListener(FvlCall.CallProfileListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeGlobalCallProfileListener");
        }

        mGlobalCallProfileListenersList.remove(listener);
    }

    /**
     * Listeners get each notify code from the service unchanged, after it has passed through the
     * handler.
     */
    public void addGlobalCallNotifyListener(FvlCall.CallNotifyListener listener) {

        if (logger.isLoggable()) {
            logger.v("addGlobalCallNotifyListener");
        }

        if (mGlobalCallNotifyListenersList.contains(listener)) {
            logger.w("addGlobalCallNotifyListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalCallNotifyListenersList.add(listener);
        }
    }

    public void removeGlobalCallNotifyListener(FvlCall.CallNotifyListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeGlobalCallNotifyListener");
        }

        mGlobalCallNotifyListenersList.remove(listener);
    }
    
    public void addGlobalConferenceStateListener(FvlConference.ConferenceStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("addGlobalConferenceStateListener");
        }

        if (mGlobalConferenceStateListenersList.contains(listener)) {
            logger.w("addGlobalConferenceStateListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalConferenceStateListenersList.add(listener);
        }
    }

    public void removeGlobalConferenceStateListener(FvlConference.ConferenceStateListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeGlobalConferenceStateListener");
        }

        mGlobalConferenceStateListenersList.remove(listener);
    }

    /**
     * Ring listeners get the call when its first profile arrives in a ringing state or a later
     * profile changes into one.
     */
    public void addGlobalRingListener(FvlCallManager.RingListener listener) {

        if (logger.isLoggable()) {
            logger.v("addGlobalRingListener");
        }

        if (mGlobalRingListenersList.contains(listener)) {
            logger.w("addGlobalRingListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalRingListenersList.add(listener);
        }
    }
    
    public void removeGlobalRingListener(FvlCallManager.RingListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeGlobalRingListenerFvlCallManager");
        }

        mGlobalRingListenersList.remove(listener);
    }
    
    /**
     * Only a call's first profile can reach incoming listeners, and only when its state is
     * incoming but not ringing; later changes into an incoming state go to the global state
     * listeners.
     */
    public void addGlobalIncomingListener(FvlCallManager.IncomingListener listener) {

        if (logger.isLoggable()) {
            logger.v("addGlobalIncomingListener");
        }

        if (mGlobalIncomingListenersList.contains(listener)) {
            logger.w("addGlobalIncomingListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalIncomingListenersList.add(listener);
        }
    }
    
    public void removeGlobalIncomingListener(FvlCallManager.IncomingListener listener) {

        if (logger.isLoggable()) {
            logger.v("removeGlobalIncomingListener");
        }

        mGlobalIncomingListenersList.remove(listener);
    }

    /**
     * Runs on the handler thread. The loop walks a snapshot of the copy-on-write list, so a
     * listener that unregisters itself in onRing does not break it; null entries are skipped.
     */
    private void dispatchGlobalRing(FvlCall call) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalRing: FvlCall=" + call);
        }

        // Send to active listeners registered by FvlCallManager
        synchronized (mGlobalRingListenersList) {
            for (FvlCallManager.RingListener listener : mGlobalRingListenersList) {
                if (listener != null) {
                    listener.onRing(call);
                }
            }
        }
    }
    
    private void dispatchGlobalIncoming(FvlCall call) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalIncoming: FvlCall=" + call);
        }

        // Send to active listeners registered by FvlCallManager
        synchronized (mGlobalIncomingListenersList) {
            for (FvlCallManager.IncomingListener listener : mGlobalIncomingListenersList) {
                if (listener != null) {
                    listener.onIncoming(call);
                }
            }
        }
    }
    
    private void dispatchGlobalCurrentCallChanged(FvlCall call) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalCurrentCallChanged: FvlCall=" + call);
        }

        // Send to active listeners registered by FvlCallManager

        synchronized (mGlobalCallCurrentChangedListenersList) {
            for (FvlCallManager.CallCurrentChangedListener listener : mGlobalCallCurrentChangedListenersList) {
                if (listener != null) {
                    listener.onCurrentChanged(call);
                }
            }
        }
    }

    /**
     * Calls the listeners registered for this call through addCallStateListener; a call with no
     * entry does nothing. Callbacks run while the map's lock is held, so a registration from
     * another thread waits until they return.
     */
    private void dispatchCallStateChanged(FvlCall call, FvlCall.State preState, FvlCall.State newState) {

        if (logger.isLoggable()) {
            logger.v("dispatchCallStateChanged: FvlCall=" + call + " preState=" + preState
                    + " newState=" + newState);
        }

        synchronized (mCallStateListenersMap) {
            final List<FvlCall.CallStateListener> listeners = mCallStateListenersMap.get(call);
            if (listeners != null) {
                for (FvlCall.CallStateListener listener : listeners) {
                    if (listener != null) {
                        listener.onCallStateChanged(call, preState, newState);
                    }
                }
            }
        }

    }

    private void dispatchGlobalCallStateChanged(FvlCall call, FvlCall.State preState, FvlCall.State newState) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalCallStateChanged: FvlCall=" + call + " preState=" + preState
                    + " newState=" + newState);
        }

        // Send to active listeners registered by FvlCallManager

        synchronized (mGlobalCallStateListenersList) {
            for (FvlCall.CallStateListener listener : mGlobalCallStateListenersList) {
                if (listener != null) {
                    listener.onCallStateChanged(call, preState, newState);
                }
            }
        }
    }

    /**
     * Per-call counterpart of dispatchGlobalVideoStateChanged, called right after it with the same
     * old and new video states.
     */
    private void dispatchVideoStateChanged(FvlCall call, FvlCall.VideoState preState, FvlCall.VideoState newState) {

        if (logger.isLoggable()) {
            logger.v("dispatchVideoStateChanged: FvlCall=" + call + " preState=" + preState
                    + " newState=" + newState);
        }

        synchronized (mVideoStateListenersMap) {
            final List<FvlCall.VideoStateListener> listeners = mVideoStateListenersMap.get(call);
            if (listeners != null) {
                for (FvlCall.VideoStateListener listener : listeners) {
                    if (listener != null) {
                        listener.onVideoStateChanged(call, preState, newState);
                    }
                }
            }
        }
    }
    
    private void dispatchGlobalVideoStateChanged(FvlCall call, FvlCall.VideoState preState, FvlCall.VideoState newState) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalVideoStateChanged: FvlCall=" + call + " preState=" + preState
                    + " newState=" + newState);
        }

        // Send to active listeners registered by FvlCallManager

        synchronized (mGlobalVideoStateListenersList) {
            for (FvlCall.VideoStateListener listener : mGlobalVideoStateListenersList) {
                if (listener != null) {
                    listener.onVideoStateChanged(call, preState, newState);
                }
            }
        }
    }

    /**
     * Both states come from the cached and new record profiles, so preState is the previous record
     * state, INVALID when none was recorded.
     */
    private void dispatchGlobalRecordStateChanged(FvlCall call, FvlCall.RecordState preState, FvlCall.RecordState newState) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalRecordStateChanged: FvlCall=" + call + " preState=" + preState
                    + " newState=" + newState);
        }

        // Send to active listeners registered by FvlCallManager

        synchronized (mGlobalRecordStateListenersList) {
            for (FvlCall.RecordStateListener listener : mGlobalRecordStateListenersList) {
                if (listener != null) {
                    listener.onRecordStateChanged(call, preState, newState);
                }
            }
        }
    }

    private void dispatchGlobalCallProfileChanged(FvlCall call) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalCallProfileChanged: FvlCall=" + call);
        }

        // Send to active listeners registered by FvlCallManager

        synchronized (mGlobalCallProfileListenersList) {
            for (FvlCall.CallProfileListener listener : mGlobalCallProfileListenersList) {
                if (listener != null) {
                    listener.onCallProfileChanged(call);
                }
            }
        }
    }

    /**
     * Reuses the global profile listeners, calling onCallReceived with the number profile unpacked
     * from the message Bundle.
     */
    private void dispatchGlobalCallReceived(FvlCall call, FvlNumberProfile profile) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalCallReceived: FvlCall=" + call + " " + profile);
        }

        synchronized (mGlobalCallProfileListenersList) {
            for (FvlCall.CallProfileListener listener : mGlobalCallProfileListenersList) {
                if (listener != null) {
                    listener.onCallReceived(call, profile);
                }
            }
        }
    }

    /**
     * The dtmf value is the int the service passed to onDTMFReceived, read back from the Bundle
     * under EXTRA_TYPE.
     */
    private void dispatchGlobalDTMFReceived(FvlCall call, int dtmf) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalDTMFReceived: FvlCall=" + call + " dtmf=" + dtmf);
        }

        synchronized (mGlobalCallProfileListenersList) {
            for (FvlCall.CallProfileListener listener : mGlobalCallProfileListenersList) {
                if (listener != null) {
                    listener.onDTMFReceived(call, dtmf);
                }
            }
        }
    }

    /**
     * Passes the service's notify code through as received, to every global notify listener in
     * registration order.
     */
    private void dispatchGlobalCallNotify(FvlCall call, int msg) {

        if (logger.isLoggable()) {
            logger.v("dispatchGlobalCallNotify: FvlCall=" + call + ",msg=" + msg);
        }

        synchronized (mGlobalCallNotifyListenersList) {
            for (FvlCall.CallNotifyListener listener : mGlobalCallNotifyListenersList) {
                listener.onCallNotify(call, msg);
            }
        }
    }
    
    /**
     * Logs each per-call state listener with its call, then the global state listeners; no other
     * listener kind is listed. The per-call walk holds the map lock, while the global list is read
     * as a snapshot without one.
     */
    public void dump() {

        logger.v("Dumping FvlCallListenerDelegate ...");

        logger.v("Dumping CallStateListener ...");
        synchronized (mCallStateListenersMap) {
            for (Iterator<Map.Entry<FvlCall, List<FvlCall.CallStateListener>>> i = mCallStateListenersMap
                    .entrySet().iterator(); i.hasNext();) {
                Map.Entry<FvlCall, List<FvlCall.CallStateListener>> entry = i.next();

                List<FvlCall.CallStateListener> currentListeners = entry.getValue();
                if (currentListeners != null) {
                    for (FvlCall.CallStateListener listener : currentListeners) {
                        if (listener != null) {
                            logger.v(entry.getKey() + " CallStateListener = " + listener);
                        }
                    }
                }
            }
        }

        logger.v("Dumping Global FvlCall.CallStateListener ...");
        for (FvlCall.CallStateListener listener : mGlobalCallStateListenersList) {
            logger.v("CallStateListener = " + listener);
        }
    }

    /**
     * Receives per-call events from the service. Its methods do no listener work themselves: they
     * validate arguments and post a message, so dispatch happens on the handler thread rather than
     * the calling one.
     */
    private class IFvlCallListenerImpl extends IFvlCallListener.Stub {

        private FvlLogger logger = FvlLogger.getLogger(IFvlCallListenerImpl.class.getSimpleName(),
                3);

        private DelegateHandler mHandler;

        public IFvlCallListenerImpl(DelegateHandler handler) {
            mHandler = handler;
        }

        @Override
        public void onCallProfileChanged(FvlCall call, FvlCallProfile profile) {

            if (logger.isLoggable()) {
                logger.v("onCallProfileChanged: FvlCall=" + call + " " + profile);
            }

            // A null call or profile is rejected with IllegalArgumentException before anything is
            // queued, so handleEventCallProfileChanged can dereference both.
            if (call == null) {
                throw new IllegalArgumentException("Invalid FvlCall");
            }

            if (profile == null) {
                throw new IllegalArgumentException("Invalid FvlCallProfile");
            }

            mHandler.sendCallProfileChangedMessage(call, profile);
        }

        @Override
        public void onCallNotify(FvlCall call, int msg) {

            if (logger.isLoggable()) {
                logger.v("onCallNotify: FvlCall=" + call + " msg=" + msg);
            }

            // Only the call is checked here; the notify code is any int and goes into the Bundle
            // under EXTRA_MSG.
            if (call == null) {
                throw new IllegalArgumentException("Invalid FvlCall");
            }

            mHandler.sendCallNotifyMessage(call, msg);
        }

        @Override
        public void onCallReceived(FvlCall call, FvlNumberProfile profile) {

            if (logger.isLoggable()) {
                logger.v("onCallReceived: FvlCall=" + call + " " + profile);
            }

            // The number profile is required because it travels as a Parcelable in the Bundle and
            // is handed straight to onCallReceived.
            if (call == null) {
                throw new IllegalArgumentException("Invalid FvlCall");
            }

            if (profile == null) {
                throw new IllegalArgumentException("Invalid FvlNumberProfile");
            }

            mHandler.sendCallReceivedMessage(call, profile);
        }

        @Override
        public void onDTMFReceived(FvlCall call, int key) {

            if (logger.isLoggable()) {
                logger.v("onDTMFReceived: FvlCall=" + call + " key=" + key);
            }

            if (call == null) {
                throw new IllegalArgumentException("Invalid FvlCall");
            }

            mHandler.sendDTMFReceivedMessage(call, key);
        }

        /**
         * No null check is made in this callback; the mode is queued in arg1 together with the
         * call.
         */
        @Override
        public void onAudioDeviceModeChanged(FvlCall call, int am) {

            if (logger.isLoggable()) {
                logger.v("onAudioDeviceModeChanged: call " + call + " am=" + am);
            }

            mHandler.sendAudioDeviceModeChangedMessage(call, am);
        }

        @Override
        public void onVideoDeviceModeChanged(FvlCall call, int vm) {

            if (logger.isLoggable()) {
                logger.v("onVideoDeviceModeChanged: call " + call + " vm=" + vm);
            }

            mHandler.sendVideoDeviceModeChangedMessage(call, vm);
        }
    }

    /**
     * Receives conference profile updates; both arguments must be non-null, and the profile
     * travels in the Bundle under EXTRA_CONFERENCE_PROFILE.
     */
    private class IFvlConferenceListenerImpl extends IFvlConferenceListener.Stub {

        private FvlLogger logger = FvlLogger.getLogger(IFvlConferenceListenerImpl.class.getSimpleName(),
                3);

        private DelegateHandler mHandler;

        public IFvlConferenceListenerImpl(DelegateHandler handler) {
            if (logger.isLoggable()) {
                logger.v("Constructor");
            }
            mHandler = handler;
        }

        @Override
        public void onConferenceProfileChanged(FvlConference conf, FvlConferenceProfile profile) {

            if (conf == null) {
                throw new IllegalArgumentException("Invalid IFvlConference");
            }

            if (profile == null) {
                throw new IllegalArgumentException("Invalid FvlConferenceProfile");
            }

            mHandler.sendConferenceProfileChangedMessage(conf, profile);
        }
    }
    
    /**
     * Receives the service-wide current-call change. A null call throws here, so the call that
     * reaches current-call listeners through this path is non-null.
     */
    private class IFvlCallServiceListenerImpl extends IFvlCallServiceListener.Stub {

        private FvlLogger logger = FvlLogger.getLogger(IFvlCallServiceListenerImpl.class.getSimpleName(),
                3);

        private DelegateHandler mHandler;

        public IFvlCallServiceListenerImpl(DelegateHandler handler) {

            if (logger.isLoggable()) {
                logger.v("Constructor");
            }
            mHandler = handler;
        }

        @Override
        public void onCurrentCallChanged(FvlCall currentCall) {

            if (logger.isLoggable()) {
                logger.v("onCurrentCallChanged: currentCall=" + currentCall);
            }

            if (currentCall == null) {
                throw new IllegalArgumentException("Invalid FvlCall");
            }

            mHandler.sendCurrentCallChangedMessage(currentCall);
        }
    }

    /**
     * Turns queued messages back into listener dispatches on the Looper thread it was created on.
     * For each event, the send method and the handleMessage case must agree on the code in what,
     * the object in obj and the Bundle key; mDelegate points back to the singleton whose dispatch
     * methods it calls.
     */
    private class DelegateHandler extends Handler {

        private FvlCallListenerDelegate mDelegate;

        public DelegateHandler(FvlCallListenerDelegate delegate) {

            mDelegate = delegate;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case EVENT_CALL_PROFILE_CHANGED: {
                FvlCall call = (FvlCall) msg.obj;
                // peekData returns the Bundle without creating one, so a message sent without data
                // yields null; that case logs an error and dispatches nothing.
                Bundle params = msg.peekData();
                if (params != null) {
                    FvlCallProfile profile = (FvlCallProfile) params.getParcelable(EXTRA_CALL_PROFILE);
                    handleEventCallProfileChanged(call, profile);
                } else {
                    logger.e("mHandler.EVENT_CALLINFO_CHANGED params is null.");
                }
                break;
            }

            case EVENT_CONFERENCE_PROFILE_CHANGED: {
                FvlConference conf = (FvlConference) msg.obj;
                Bundle params = msg.peekData();
                if (params != null) {
                    FvlConferenceProfile profile = (FvlConferenceProfile) params.getParcelable(EXTRA_CONFERENCE_PROFILE);
                    handleEventConferenceProfileChanged(conf, profile);
                } else {
                    logger.e("mHandler.EVENT_CALLINFO_CHANGED params is null.");
                }
                break;
            }

            case EVENT_CALL_NOTIFY: {
                FvlCall call = (FvlCall) msg.obj;
                // sendCallNotifyMessage always attaches a Bundle, so peekData is non-null here; a
                // missing key would read as 0.
                int callMsg = msg.peekData().getInt(EXTRA_MSG, 0);
                handleEventCallNotify(call, callMsg);
                break;
            }

            case EVENT_CURRENT_CALL_CHANGED: {
                FvlCall currentCall = (FvlCall) msg.obj;
                handleEventCurrentCallChanged(currentCall);
                break;
            }

            case EVENT_CALL_RECEIVED: {
                FvlCall call = (FvlCall) msg.obj;
                // The profile is read back under the same EXTRA_NUMBER_PROFILE key that
                // sendCallReceivedMessage wrote it with.
                FvlNumberProfile profile = (FvlNumberProfile) msg.peekData().getParcelable(EXTRA_NUMBER_PROFILE);
                mDelegate.dispatchGlobalCallReceived(call, profile);
                break;
            }

            case EVENT_DTMF_RECEIVED: {
                FvlCall call = (FvlCall) msg.obj;
                // The DTMF value comes back from EXTRA_TYPE, defaulting to 0, and goes straight to
                // the global profile listeners.
                mDelegate.dispatchGlobalDTMFReceived(call, msg.peekData().getInt(EXTRA_TYPE, 0));
                break;
            }
            }
        }

        public void sendCallProfileChangedMessage(FvlCall call, FvlCallProfile profile) {

        	if (logger.isLoggable()) {
                logger.v("sendCallProfileChangedMessage: FvlCall=" + call + " " + profile);
            }

        	// The Bundle carries the Parcelable profile while obj carries the call object itself;
        	// obtainMessage takes a pooled Message already targeted at this handler, and
        	// sendToTarget queues it behind earlier events.
        	Bundle params = new Bundle();
        	Message msg = this.obtainMessage(EVENT_CALL_PROFILE_CHANGED);
            params.putParcelable(EXTRA_CALL_PROFILE, profile);
            msg.setData(params);
            msg.obj = call;
            msg.sendToTarget();
        }

        public void sendCurrentCallChangedMessage(FvlCall currentCall) {

        	if (logger.isLoggable()) {
                logger.v("sendCurrentCallChangedMessage: currentCall= " + currentCall);
            }

            // Only the call is needed, so no Bundle is attached and handleMessage reads obj alone.
            Message msg = this.obtainMessage(EVENT_CURRENT_CALL_CHANGED);
            msg.obj = currentCall;
            msg.sendToTarget();
        }

        public void sendConferenceProfileChangedMessage(FvlConference conf, FvlConferenceProfile profile) {

        	if (logger.isLoggable()) {
                logger.v("sendConfProfileChangedMessage: FvlConference= " + conf + " FvlConferenceProfile=" + profile);
            }

        	Bundle params = new Bundle();
        	Message msg = this.obtainMessage(EVENT_CONFERENCE_PROFILE_CHANGED);
            params.putParcelable(EXTRA_CONFERENCE_PROFILE, profile);
            msg.setData(params);
            msg.obj = conf;
            msg.sendToTarget();
        }

        public void sendCallNotifyMessage(FvlCall call, int msg) {

            if (logger.isLoggable()) {
                logger.v("sendonCallNotifyMessage: FvlCall=" + call + " msg=" + msg);
            }

            Bundle params = new Bundle();
            Message message = this.obtainMessage(EVENT_CALL_NOTIFY);
            params.putInt(EXTRA_MSG, msg);
            message.setData(params);
            message.obj = call;
            message.sendToTarget();
        }

        public void sendAudioDeviceModeChangedMessage(FvlCall call, int am) {

            if (logger.isLoggable()) {
                logger.v("sendAudioDeviceModeChangedMessage: FvlCall" + call + " FvlAudioMode=" + am);
            }

            // The mode is carried in arg1 and no Bundle is attached.
            Message msg = this.obtainMessage(EVENT_AUDIO_DEVICE_CHANGED);
            msg.obj = call;
            msg.arg1 = am;
            msg.sendToTarget();
        }

        public void sendVideoDeviceModeChangedMessage(FvlCall call, int vm) {

            if (logger.isLoggable()) {
                logger.v("sendVideoDeviceModeChangedMessage: FvlCall" + call + " FvlAudioMode=" + vm);
            }

            Message msg = this.obtainMessage(EVENT_VIDEO_DEVICE_CHANGED);
            msg.obj = call;
            msg.arg1 = vm;
            msg.sendToTarget();
        }

        public void sendCallReceivedMessage(FvlCall call, FvlNumberProfile profile) {

            if (logger.isLoggable()) {
                logger.v("sendCallReceivedMessage: FvlCall=" + call + " " + profile);
            }

            Bundle params = new Bundle();
            Message msg = this.obtainMessage(EVENT_CALL_RECEIVED);
            params.putParcelable(EXTRA_NUMBER_PROFILE, profile);
            msg.setData(params);
            msg.obj = call;
            msg.sendToTarget();
        }

        public void sendDTMFReceivedMessage(FvlCall call, int type) {

            if (logger.isLoggable()) {
                logger.v("sendDTMFReceivedMessage: FvlCall=" + call + " type=" + type);
            }

            Bundle params = new Bundle();
            Message msg = this.obtainMessage(EVENT_DTMF_RECEIVED);
            params.putInt(EXTRA_TYPE, type);
            msg.setData(params);
            msg.obj = call;
            msg.sendToTarget();
        }

        /**
         * Drops every pending message and posted callback on this handler; passing null matches
         * all tokens, so events queued but not yet handled are lost.
         */
        public void clearEvents() {

            removeCallbacksAndMessages(null);
        }

        /**
         * Chooses the callbacks a new profile triggers by comparing it with the profile cached on
         * the call. Example: cached state ringing, new state non-ringing: global state listeners,
         * then the call's own state listeners, both with (profile.getPreCallState(), new state);
         * then the video and record comparisons; finally every global profile listener.
         */
        private void handleEventCallProfileChanged(FvlCall call, FvlCallProfile profile) {

            if (logger.isLoggable()) {
                logger.v("handleEventCallProfileChanged: FvlCall=" + call + " " + profile);
            }

            // The cache is replaced before any comparison, so the stored profile is the newest
            // even when the event is then ignored, and listeners that read the cache during
            // dispatch see the new profile.
            FvlCallProfile cacheProfile = call.getCachedCallProfile();
            call.setCachedCallProfile(profile);

            if (logger.isLoggable()) {
                logger.v("handleEventCallProfileChanged: CachedProfile: " + cacheProfile);
            }

            if (cacheProfile != null) {
                // Ignore a profile identical to the cached one
                if (cacheProfile.compareTo(profile) == 1) {
                    logger.v("handleEventCallProfileChanged same profile, ignored!");
                    // Returning here also skips dispatchGlobalCallProfileChanged at the end, so an
                    // ignored profile produces no callbacks at all.
                    return;
                }

                // Check if call state changed
                if (cacheProfile.getCallState() != profile.getCallState()) {

                    if (logger.isLoggable()) {
                        logger.v("handleEventCallProfileChanged: CallStateChanged " + call);
                    }

                    // On a change into a ringing state, global ring listeners are told instead of
                    // global state listeners, yet the call's own state listeners below still get
                    // the transition.
                    if (profile.getCallState().isRinging() == true) {
                        mDelegate.dispatchGlobalRing(call);
                    } else {
                        // The previous state passed on comes from the new profile's
                        // getPreCallState, not from the cached profile's state.
                        mDelegate.dispatchGlobalCallStateChanged(call, profile.getPreCallState(), profile.getCallState());
                    }

                    mDelegate.dispatchCallStateChanged(call, profile.getPreCallState(), profile.getCallState());
                }
                
                // Check if video state changed
                if (cacheProfile.getVideoState() != profile.getVideoState()) {

                    if (logger.isLoggable()) {
                        logger.v("handleEventCallProfileChanged: VideoStateChanged " + call);
                    }

                    // Video callbacks take the old value from the cached profile, unlike the call
                    // state branch above.
                    mDelegate.dispatchGlobalVideoStateChanged(call, cacheProfile.getVideoState(), profile.getVideoState());

                    mDelegate.dispatchVideoStateChanged(call, cacheProfile.getVideoState(), profile.getVideoState());
                }

                // Check if record state changed
                FvlRecordProfile cacheRecordProfile = cacheProfile.getRecordProfile();
                FvlRecordProfile recordProfile = profile.getRecordProfile();
                // A missing record profile counts as INVALID on either side: null followed by null
                // fires nothing, while null followed by a profile in some other state reports
                // INVALID as the previous state.
                FvlCall.RecordState cacheRecordState = cacheRecordProfile != null ? cacheRecordProfile.getState() : FvlCall.RecordState.INVALID;
                FvlCall.RecordState state = recordProfile != null ? recordProfile.getState() : FvlCall.RecordState.INVALID;
                if (cacheRecordState != state) {
                    mDelegate.dispatchGlobalRecordStateChanged(call, cacheRecordState, state);
                }
            } else { // First FvlCallProfile received for this call

                if (logger.isLoggable()) {
                    logger.v("handleEventCallProfileChanged: CallStateChanged " + call + " " + profile);
                }

                // Ringing takes precedence over incoming. Only a state that is neither reaches the
                // global and per-call state listeners, and the video and record states of this
                // first profile are not reported.
                if (profile.getCallState().isRinging() == true) {
                    mDelegate.dispatchGlobalRing(call);
                } else if (profile.getCallState().isIncoming() == true) {
                    mDelegate.dispatchGlobalIncoming(call);
                } else {
                    mDelegate.dispatchGlobalCallStateChanged(call, profile.getPreCallState(), profile.getCallState());

                    mDelegate.dispatchCallStateChanged(call, profile.getPreCallState(), profile.getCallState());
                }
            }

            // Reached for every profile not ignored as identical, after the state-specific
            // callbacks, on both the first-profile and the change path.
            mDelegate.dispatchGlobalCallProfileChanged(call);
        }

        
        private void handleEventConferenceProfileChanged(FvlConference conf, FvlConferenceProfile profile) {
            // Conference profile changes are not dispatched
        }
        
        private void handleEventCurrentCallChanged(FvlCall currentCall) {

            if (logger.isLoggable()) {
                logger.v("handleEventCurrentCallChanged: FvlCall=" + currentCall);
            }

            // The call comes straight from the message's obj, with nothing cached or compared on
            // this path.
            mDelegate.dispatchGlobalCurrentCallChanged(currentCall);
        }

        private void handleEventCallNotify(FvlCall call, int msg) {

            if (logger.isLoggable()) {
                logger.v("handleEventCallNotify: FvlCall=" + call + ", msg=" + msg);
            }

            // No state is compared or cached for notify events; each queued code is passed on as
            // is.
            mDelegate.dispatchGlobalCallNotify(call, msg);
        }
    }
}
