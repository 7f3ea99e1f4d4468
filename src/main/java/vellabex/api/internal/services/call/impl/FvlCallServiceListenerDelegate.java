/*
 * Receives call, conference, device-mode, key, DTMF and incoming-call events from the call
 * platform and passes each one to client listeners kept in two tiers: lists keyed by channel or
 * conference id, and global lists that hear every id. The call and conference handlers look up the
 * object in FvlCallServiceCache, dispatch to the global list first and then, while holding the map
 * lock, to the list for that id. The private dispatch helpers drop an event when the call or
 * conference is null, and catch RemoteException and NullPointerException for each listener so one
 * failing listener does not stop the rest. Key events go to the device service instead, and an
 * idle call profile ends with the call removed from the cache and released.
 */
package vellabex.api.internal.services.call.impl;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlConferenceProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.call.impl.binder.IFvlCallListener;
import vellabex.api.internal.base.call.impl.binder.IFvlCallServiceListener;
import vellabex.api.internal.base.call.impl.binder.IFvlConferenceListener;
import vellabex.api.internal.platform.call.FvlCallPlatformListener;
import vellabex.api.internal.services.core.FvlServiceFactory;
import vellabex.api.util.FvlLogger;

/**
 * Dispatches call platform events to the registered call, conference and call service listeners.
 */
public class FvlCallServiceListenerDelegate implements
        FvlCallPlatformListener {
    /**
     * Shared by all instances; the isLoggable() checks around v() calls keep the message strings
     * from being built when verbose logging is off, while w(), e() and i() calls are made
     * unconditionally.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlCallServiceListenerDelegate.class
            .getSimpleName(), 3);

    /**
     * Per-channel call listeners keyed by channel number. It is a plain HashMap, so every read and
     * write, including during dispatch, happens while synchronized on the map itself. A list is
     * created on the first add for a channel and stays in the map after its last listener is
     * removed.
     */
    private Map<Integer, List<IFvlCallListener>> mCallListeners;

    /**
     * Per-conference listeners keyed by conference id, guarded the same way as mCallListeners by
     * locking the map.
     */
    private Map<Integer, List<IFvlConferenceListener>> mConferenceListeners;

    /**
     * Call listeners that receive events for every channel. Iteration over a copy-on-write list
     * walks a snapshot. Add and remove also synchronize on the list, so the contains-then-add
     * check in addGlobalFvlCallListener cannot interleave with another add.
     */
    private CopyOnWriteArrayList<IFvlCallListener> mGlobalCallListeners;

    /**
     * Conference listeners that receive events for every conference id, with the same locking as
     * mGlobalCallListeners.
     */
    private CopyOnWriteArrayList<IFvlConferenceListener> mGlobalConferenceListeners;

    /**
     * Listeners for service-wide events; in this class only onCurrentCallChanged notifies them.
     */
    private CopyOnWriteArrayList<IFvlCallServiceListener> mGlobalCallServiceListeners;

    /**
     * Owning service, used only to request a call object when a profile change or notify event
     * arrives for a channel with no cached call.
     */
    private FvlCallServiceImpl mService;

    /**
     * Starts with every map and list empty; no event reaches anyone until one of the add methods
     * has registered a listener.
     */
    public FvlCallServiceListenerDelegate(FvlCallServiceImpl service) {
        mCallListeners = new HashMap<Integer, List<IFvlCallListener>>();
        mConferenceListeners = new HashMap<Integer, List<IFvlConferenceListener>>();

        mGlobalCallListeners = new CopyOnWriteArrayList<IFvlCallListener>();
        mGlobalConferenceListeners = new CopyOnWriteArrayList<IFvlConferenceListener>();

        mGlobalCallServiceListeners = new CopyOnWriteArrayList<IFvlCallServiceListener>();

        mService = service;
    }

    /**
     * Registers a listener for one channel. A null listener is ignored, and a listener already in
     * that channel's list or in the global list is not added again, so it hears each event once.
     */
    public void addFvlCallListener(int chan, IFvlCallListener listener) {
        if (logger.isLoggable()) {
            logger.v("addFvlCallListener: chan= " + chan + " IFvlCallListener=" + listener);
        }
        if (listener != null) {
            synchronized (mCallListeners) {
                // The channel's list is created lazily, so the first add for channel 5 stores an
                // empty ArrayList under key 5 before the duplicate check runs.
                List<IFvlCallListener> list = mCallListeners.get(chan);
                if (list == null) {
                    list = new ArrayList<IFvlCallListener>();
                    mCallListeners.put(chan, list);
                }

                // Example: if L was added with addGlobalFvlCallListener, addFvlCallListener(5, L)
                // takes the else branch and only logs a warning, so a channel 5 event reaches L
                // once, through the global list.
                if (!list.contains(listener) && !mGlobalCallListeners.contains(listener)) {
                    list.add(listener);
                    if (logger.isLoggable()) {
                        logger.v("addFvlCallListener listener " + listener.getClass().toString());
                    }
                } else {
                    logger.w("addFvlCallListener: already added listener: " + listener);
                }
            }
        }
    }

    /**
     * Removes the listener from one channel's list only; a global registration of the same
     * listener is untouched. An unknown channel or an absent listener changes nothing, and an
     * emptied list is left in the map.
     */
    public void removeFvlCallListener(int chan, IFvlCallListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeFvlCallListener: chan= " + chan + " IFvlCallListener=" + listener);
        }
        if (listener != null) {
            synchronized (mCallListeners) {
                List<IFvlCallListener> list = mCallListeners.get(chan);
                if (list != null) {
                    list.remove(listener);
                }
                if (logger.isLoggable()) {
                    logger.v("removeFvlCallListener listener " + listener.getClass().toString());
                }
            }
        }
    }

    /**
     * Registers a conference listener under one conference id. A null listener is ignored, and a
     * listener already in that id's list is only warned about. The check does not look at
     * mGlobalConferenceListeners, so a listener in both tiers is called once from each list.
     */
    public void addFvlConferenceListener(int confId, IFvlConferenceListener listener) {
        if (logger.isLoggable()) {
            logger.v("addFvlConferenceListener: confId= " + confId
                    + " IFvlConferenceListener=" + listener);
        }
        if (listener != null) {
            synchronized (mConferenceListeners) {
                List<IFvlConferenceListener> list = mConferenceListeners.get(confId);
                if (list == null) {
                    list = new ArrayList<IFvlConferenceListener>();
                    mConferenceListeners.put(confId, list);
                }

                if (!list.contains(listener)) {
                    list.add(listener);
                    if (logger.isLoggable()) {
                        logger.v("addFvlConferenceListener listener "
                                + listener.getClass().toString());
                    }
                } else {
                    logger.w("addFvlConferenceListener: already added listener: " + listener);
                }
            }
        }
    }

    /**
     * Takes the listener out of that conference id's list only; an unknown id or an absent
     * listener changes nothing, and the possibly empty list stays mapped.
     */
    public void removeFvlConferenceListener(int confId, IFvlConferenceListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeFvlConferenceListener: confId= " + confId
                    + " IFvlConferenceListener=" + listener);
        }
        if (listener != null) {
            synchronized (mConferenceListeners) {
                List<IFvlConferenceListener> list = mConferenceListeners.get(confId);
                if (list != null) {
                    list.remove(listener);
                }
                if (logger.isLoggable()) {
                    logger.v("removeFvlCallListener listener " + listener.getClass().toString());
                }
            }
        }
    }

    /**
     * Adds a listener for every channel's call events. The duplicate check looks only at the
     * global list, not at the per-channel lists, and runs under the list's lock together with the
     * add.
     */
    public void addGlobalFvlCallListener(IFvlCallListener listener) {
        if (listener != null) {
            synchronized (mGlobalCallListeners) {
                if (logger.isLoggable()) {
                    logger.v("addGlobalFvlCallListener listener " + listener.getClass().toString());
                }
                if (mGlobalCallListeners.contains(listener)) {
                    logger.w("addGlobalFvlCallListener: already added listener="
                            + listener.getClass().toString());
                } else {
                    mGlobalCallListeners.add(listener);
                }
            }
        }
    }

    /**
     * Removes from the global list only; per-channel registrations of the same listener stay in
     * place.
     */
    public void removeGlobalFvlCallListener(IFvlCallListener listener) {
        if (listener != null) {
            synchronized (mGlobalCallListeners) {
                if (logger.isLoggable()) {
                    logger.v("removeGlobalFvlCallListener listener "
                            + listener.getClass().toString());
                }
                mGlobalCallListeners.remove(listener);
            }
        }
    }

    /**
     * Global counterpart of addFvlConferenceListener: null is ignored and a repeated add is logged
     * as a warning instead of being stored twice.
     */
    public void addGlobalFvlConferenceListener(IFvlConferenceListener listener) {
        if (listener != null) {
            synchronized (mGlobalConferenceListeners) {
                if (logger.isLoggable()) {
                    logger.v("addGlobalFvlConferenceListener listener "
                            + listener.getClass().toString());
                }
                if (mGlobalConferenceListeners.contains(listener)) {
                    logger.w("addGlobalFvlConferenceListener: already added listener="
                            + listener.getClass().toString());
                } else {
                    mGlobalConferenceListeners.add(listener);
                }
            }
        }
    }

    /**
     * Removes only from the global conference list; a listener not present leaves the list
     * unchanged.
     */
    public void removeGlobalFvlConferenceListener(IFvlConferenceListener listener) {
        if (listener != null) {
            synchronized (mGlobalConferenceListeners) {
                if (logger.isLoggable()) {
                    logger.v("removeGlobalFvlConferenceListener listener "
                            + listener.getClass().toString());
                }
                mGlobalConferenceListeners.remove(listener);
            }
        }
    }

    /**
     * Registers for service-wide events, which in this class means onCurrentCallChanged; null and
     * repeated listeners are rejected as in the other global add methods.
     */
    public void addGlobalFvlCallServiceListener(IFvlCallServiceListener listener) {
        if (listener != null) {
            synchronized (mGlobalCallServiceListeners) {
                if (logger.isLoggable()) {
                    logger.v("addGlobalFvlCallServiceListener listener "
                            + listener.getClass().toString());
                }
                if (mGlobalCallServiceListeners.contains(listener)) {
                    logger.w("addGlobalFvlCallServiceListener: already added listener="
                            + listener.getClass().toString());
                } else {
                    mGlobalCallServiceListeners.add(listener);
                }
            }
        }
    }

    /**
     * Removes from the service-level list; the lock makes this wait while onCurrentCallChanged is
     * iterating.
     */
    public void removeGlobalFvlCallServiceListener(IFvlCallServiceListener listener) {
        if (listener != null) {
            synchronized (mGlobalCallServiceListeners) {
                if (logger.isLoggable()) {
                    logger.v("removeGlobalFvlCallListener listener "
                            + listener.getClass().toString());
                }
                mGlobalCallServiceListeners.remove(listener);
            }
        }
    }

    /**
     * Handles a state change on a channel. If the cache has no call for chan, one is requested
     * from the service with a null second argument. The idle check runs after both dispatch
     * passes, so listeners see the idle profile before the call is released. Example: an idle
     * profile for chan 5 reaches global listeners, then channel 5 listeners, then removeCall(5)
     * and releaseCall().
     */
    @Override
    public void onCallProfileChanged(int chan, FvlCallProfile profile) {
        if (logger.isLoggable()) {
            logger.v("onCallProfileChanged: chan= " + chan + " FvlCallProfile=" + profile);
        }
        FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);
        if (call == null) {
            call = mService.obtainCall(chan, null);
        }
        // global listeners
        dispatchCallProfileChanged(call, profile, mGlobalCallListeners);

        // registered listeners
        synchronized (mCallListeners) {
            List<IFvlCallListener> list = mCallListeners.get(chan);
            if (list != null) {
                dispatchCallProfileChanged(call, profile, list);
            }
        }

        if (profile.getCallState().isIdle()) {
            FvlCallServiceCache.getInstance().removeCall(chan);
            logger.i("FvlCallServiceListenerDelegate releaseCall chan= " + chan);
            call.releaseCall();
        }
    }

    /**
     * Notifies only the service-level listeners; per-channel and global call listeners are not
     * involved.
     */
    @Override
    public void onCurrentCallChanged(int currentChan) {
        if (logger.isLoggable()) {
            logger.v("onCurrentCallChanged: currentChan= " + currentChan);
        }
        // A channel with no cached call (no current call, -1) is not passed on: the client
        // listeners take only a call.
        FvlCall call = FvlCallServiceCache.getInstance().getCall(currentChan);
        if (call == null) {
            logger.w("onCurrentCallChanged: no call for chan " + currentChan);
            return;
        }
        // Holding the list's lock makes addGlobalFvlCallServiceListener and
        // removeGlobalFvlCallServiceListener wait until every listener has been called.
        synchronized (mGlobalCallServiceListeners) {
            for (IFvlCallServiceListener l : mGlobalCallServiceListeners) {
                if (l != null) {
                    // Each listener has its own try, so a RemoteException or NullPointerException
                    // from one is logged and the loop moves on to the next.
                    try {
                        l.onCurrentCallChanged(call);
                    } catch (RemoteException e) {
                        logger.e("onCurrentCallChanged()  failed !  " + e.toString());
                    }
                    catch (NullPointerException e) {
                        logger.e("onCurrentCallChanged()  failed !  " + e.toString());
                    }
                }
            }
        }
    }

    /**
     * Unlike the profile and notify call handlers, there is no fallback when the cache has no
     * conference: a null conf makes both dispatch calls log an error and return, so no listener
     * hears the event.
     */
    @Override
    public void onConferenceProfileChanged(int confId, FvlConferenceProfile profile) {
        if (logger.isLoggable()) {
            logger.v("onConferenceProfileChanged: confId= " + confId
                    + " FvlConferenceProfile=" + profile);
        }
        FvlConference conf = FvlCallServiceCache.getInstance().getConference(confId);

        // global listeners
        dispatchConferenceProfileChanged(conf, profile, mGlobalConferenceListeners);

        // registered listeners
        synchronized (mConferenceListeners) {
            List<IFvlConferenceListener> list = mConferenceListeners.get(confId);
            if (list != null) {
                dispatchConferenceProfileChanged(conf, profile, list);
            }
        }
    }

    /**
     * Same lookup-or-obtain step and global-then-channel order as onCallProfileChanged, without
     * the idle release; msg is passed through unchanged.
     */
    @Override
    public void onCallNotify(int chan, int msg) {
        if (logger.isLoggable()) {
            logger.v("onCallNotify: chan= " + chan + " FvlNotifyMsg=" + msg);
        }
        FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);
        if (call == null) {
            call = mService.obtainCall(chan, null);
        }
        // global listeners
        dispatchCallNotify(call, msg, mGlobalCallListeners);

        // registered listeners
        synchronized (mCallListeners) {
            List<IFvlCallListener> list = mCallListeners.get(chan);
            if (list != null) {
                dispatchCallNotify(call, msg, list);
            }
        }
    }

    /**
     * No obtainCall fallback here: if chan has no cached call, the dispatch helpers log an error
     * and no listener is notified. am is forwarded unchanged.
     */
    @Override
    public void onAudioDeviceModeChanged(int chan, int am) {
        if (logger.isLoggable()) {
            logger.v("onAudioDeviceModeChanged: chan= " + chan + " FvlAudioMode=" + am);
        }
        FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);
        // global listeners
        dispatchAudioDeviceModeChanged(call, am, mGlobalCallListeners);

        // registered listeners
        synchronized (mCallListeners) {
            List<IFvlCallListener> list = mCallListeners.get(chan);
            if (list != null) {
                dispatchAudioDeviceModeChanged(call, am, list);
            }
        }
    }

    /**
     * Same flow as onAudioDeviceModeChanged, forwarding vm; events for an uncached channel are
     * dropped by the dispatch helpers.
     */
    @Override
    public void onVideoDeviceModeChanged(int chan, int vm) {
        if (logger.isLoggable()) {
            logger.v("onVideoDeviceModeChanged: chan= " + chan + " FvlAudioMode=" + vm);
        }
        FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);

        // global listeners
        dispatchVideoDeviceModeChanged(call, vm, mGlobalCallListeners);

        // registered listeners
        synchronized (mCallListeners) {
            List<IFvlCallListener> list = mCallListeners.get(chan);
            if (list != null) {
                dispatchVideoDeviceModeChanged(call, vm, list);
            }
        }
    }

    /**
     * Not forwarded to call listeners; the device service handles the key, and its boolean result
     * is mapped to an int, so true returns 1 and false returns 0.
     */
    @Override
    public int onKeyEvent(int keyType, int status) {
        if (logger.isLoggable()) {
            logger.v("onKeyEvent: keyType= " + keyType + " status=" + status);
        }
        return FvlServiceFactory.getInstance().getFvlDeviceService()
                .dispatchKeyEvent(keyType, status) ? 1 : 0;
    }

    /**
     * Reports an incoming call to listeners. The call must already be cached and profile must be
     * non-null, or dispatchCallReceived drops the event after logging.
     */
    @Override
    public void onCallReceived(int chan, FvlNumberProfile profile) {
        if (logger.isLoggable()) {
            logger.v("onCallReceived: chan= " + chan + " FvlNumberProfile=" + profile);
        }
        FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);
        // global listeners
        dispatchCallReceived(call, profile, mGlobalCallListeners);

        // registered listeners
        synchronized (mCallListeners) {
            List<IFvlCallListener> list = mCallListeners.get(chan);
            if (list != null) {
                dispatchCallReceived(call, profile, list);
            }
        }
    }

    /**
     * Forwards a received key for the channel; like the device mode events, it depends on the call
     * already being in the cache.
     */
    @Override
    public void onDTMFReceived(int chan, int key) {
        if (logger.isLoggable()) {
            logger.v("onDTMFReceived: chan= " + chan + " key=" + key);
        }
        FvlCall call = FvlCallServiceCache.getInstance().getCall(chan);
        // global listeners
        dispatchDTMFReceived(call, key, mGlobalCallListeners);

        // registered listeners
        synchronized (mCallListeners) {
            List<IFvlCallListener> list = mCallListeners.get(chan);
            if (list != null) {
                dispatchDTMFReceived(call, key, list);
            }
        }
    }

    /**
     * Delivery loop for one listener list, called once for the global list and once for the
     * channel list. Any null argument ends the call after an error log. Locking the list matches
     * the lock the global add and remove methods take; for channel lists the caller already holds
     * mCallListeners.
     */
    private void dispatchCallProfileChanged(FvlCall call, FvlCallProfile profile,
            List<IFvlCallListener> listeners) {
        if (logger.isLoggable()) {
            logger.v("dispatchCallProfileChanged: FvlCall=" + call + " " + profile);
        }
        if (call == null || profile == null || listeners == null) {
            logger.e("dispatchCallProfileChanged: call or profile or list is null.");
            return;
        }

        // For copy-on-write lists the for-each walks a snapshot; for channel ArrayLists the
        // caller's lock on mCallListeners keeps add and remove calls from other threads out during
        // the loop.
        synchronized (listeners) {
            if (listeners != null) {
                for (IFvlCallListener l : listeners) {
                    if (l != null) {
                        // Exceptions are caught for each listener, so a RemoteException or a
                        // NullPointerException thrown by one listener does not stop delivery to
                        // the listeners after it.
                        try {
                            l.onCallProfileChanged(call, profile);
                        } catch (RemoteException e) {
                            logger.e("onCallProfileChanged()  failed !  ", e);
                        }
                        catch (NullPointerException e) {
                            logger.e("onCallProfileChanged()  failed !  ", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Conference version of dispatchCallProfileChanged; a null conf, which is what the caller
     * passes when the cache has no entry for the id, returns without notifying anyone.
     */
    private void dispatchConferenceProfileChanged(FvlConference conf, FvlConferenceProfile profile,
            List<IFvlConferenceListener> listeners) {
        if (logger.isLoggable()) {
            logger.v("dispatchConferenceProfileChanged: FvlConference=" + conf + " " + profile);
        }
        if (conf == null || profile == null || listeners == null) {
            logger.e("dispatchConferenceProfileChanged: conf or profile or list is null.");
            return;
        }

        // Channel lists are guarded by the caller's lock on mConferenceListeners; the global list
        // is the copy-on-write mGlobalConferenceListeners, whose add and remove lock the same
        // object.
        synchronized (listeners) {
            if (listeners != null) {
                for (IFvlConferenceListener l : listeners) {
                    if (l != null) {
                        try {
                            l.onConferenceProfileChanged(conf, profile);
                        } catch (RemoteException e) {
                            logger.e("onConferenceProfileChanged()  failed !  ", e);
                        }
                        catch (NullPointerException e) {
                            logger.e("onConferenceProfileChanged()  failed !  ", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the call and the list are checked for null; msg is an int and reaches each listener's
     * onCallNotify as is.
     */
    private void dispatchCallNotify(FvlCall call, int msg, List<IFvlCallListener> listeners) {
        if (logger.isLoggable()) {
            logger.v("dispatchCallNotify: FvlCall=" + call + " msg=" + msg);
        }
        if (call == null || listeners == null) {
            logger.e("dispatchCallNotify: call or list is null.");
            return;
        }

        synchronized (listeners) {
            if (listeners != null) {
                for (IFvlCallListener l : listeners) {
                    if (l != null) {
                        try {
                            l.onCallNotify(call, msg);
                        } catch (RemoteException e) {
                            logger.e("dispatchCallNotify()  failed !  ", e);
                        }
                        catch (NullPointerException e) {
                            logger.e("dispatchCallNotify()  failed !  ", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires call, profile and listeners to be non-null; each listener's onCallReceived gets the
     * same call and number profile.
     */
    private void dispatchCallReceived(FvlCall call, FvlNumberProfile profile,
            List<IFvlCallListener> listeners) {
        if (logger.isLoggable()) {
            logger.v("dispatchCallReceived: FvlCall=" + call + " " + profile);
        }
        if (call == null || profile == null || listeners == null) {
            logger.e("dispatchCallReceived: call or profile is null.");
            return;
        }

        synchronized (listeners) {
            if (listeners != null) {
                for (IFvlCallListener l : listeners) {
                    if (l != null) {
                        try {
                            l.onCallReceived(call, profile);
                        } catch (RemoteException e) {
                            logger.e("dispatchCallProfileChanged()  failed !  ", e);
                        }
                        catch (NullPointerException e) {
                            logger.e("dispatchCallProfileChanged()  failed !  ", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * The parameter named type holds the key value that onDTMFReceived passed in; it reaches each
     * listener's onDTMFReceived unchanged.
     */
    private void dispatchDTMFReceived(FvlCall call, int type, List<IFvlCallListener> listeners) {
        if (logger.isLoggable()) {
            logger.v("dispatchDTMFReceived: FvlCall=" + call + " type=" + type);
        }
        if (call == null || listeners == null) {
            logger.e("dispatchDTMFReceived: call or list is null.");
            return;
        }

        synchronized (listeners) {
            if (listeners != null) {
                for (IFvlCallListener l : listeners) {
                    if (l != null) {
                        try {
                            l.onDTMFReceived(call, type);
                        } catch (RemoteException e) {
                            logger.e("dispatchDTMFReceived()  failed !  ", e);
                        }
                        catch (NullPointerException e) {
                            logger.e("dispatchDTMFReceived()  failed !  ", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivers an audio mode value to one list; it returns after an error log when the call is
     * null, which is what happens to events for uncached channels.
     */
    private void dispatchAudioDeviceModeChanged(FvlCall call, int am,
            List<IFvlCallListener> listeners) {
        if (logger.isLoggable()) {
            logger.v("dispatchAudioDeviceModeChanged: FvlCall=" + call + " am=" + am);
        }
        if (call == null || listeners == null) {
            logger.e("dispatchAudioDeviceModeChanged: call or list is null.");
            return;
        }

        synchronized (listeners) {
            if (listeners != null) {
                for (IFvlCallListener l : listeners) {
                    if (l != null) {
                        try {
                            l.onAudioDeviceModeChanged(call, am);
                        } catch (RemoteException e) {
                            logger.e("dispatchAudioDeviceModeChanged()  failed !  ", e);
                        }
                        catch (NullPointerException e) {
                            logger.e("dispatchAudioDeviceModeChanged()  failed !  ", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Video counterpart of dispatchAudioDeviceModeChanged, with the same null checks, the same
     * lock on the list and the same exception handling for each listener.
     */
    private void dispatchVideoDeviceModeChanged(FvlCall call, int vm,
            List<IFvlCallListener> listeners) {
        if (logger.isLoggable()) {
            logger.v("dispatchVideoDeviceModeChanged: FvlCall=" + call + " vm=" + vm);
        }
        if (call == null || listeners == null) {
            logger.e("dispatchVideoDeviceModeChanged: call or list is null.");
            return;
        }

        synchronized (listeners) {
            if (listeners != null) {
                for (IFvlCallListener l : listeners) {
                    if (l != null) {
                        try {
                            l.onVideoDeviceModeChanged(call, vm);
                        } catch (RemoteException e) {
                            logger.e("dispatchVideoDeviceModeChanged()  failed !  ", e);
                        }
                        catch (NullPointerException e) {
                            logger.e("dispatchVideoDeviceModeChanged()  failed !  ", e);
                        }
                    }
                }
            }
        }
    }
}
