/*
 * Turns SIP hotspot platform events into callbacks on registered binder listeners. onEvent drops
 * null events and posts the rest to a Handler, so each callback runs later on the thread whose
 * Looper was current when the delegate was built, in posting order. On that thread, each dispatch
 * method looks up the client, and for some event types the server, state or count, through the
 * service, then calls every listener in turn. Adding, removing and iterating all lock the listener
 * list itself, so the list cannot change while listeners are being notified.
 */
package vellabex.api.internal.services.siphotspot.impl.binder;

import android.os.Handler;
import android.os.RemoteException;

import java.util.concurrent.CopyOnWriteArrayList;

import vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotServiceListener;
import vellabex.api.internal.platform.siphotspot.FvlSipHotspotEvent;
import vellabex.api.internal.platform.siphotspot.FvlSipHotspotPlatformListener;
import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotServer;
import vellabex.api.util.FvlLogger;

public class FvlSipHotspotServiceListenerDelegate implements FvlSipHotspotPlatformListener {

    private static FvlLogger logger = FvlLogger.getLogger(
            FvlSipHotspotServiceListenerDelegate.class.getSimpleName(), 3);

    //SipHotspotService java layer
    private FvlSipHotspotServiceImpl mService;

    /* SipHotspotService java listener list */
    private CopyOnWriteArrayList<IFvlSipHotspotServiceListener> mSipHotspotServiceListeners =
            new CopyOnWriteArrayList<IFvlSipHotspotServiceListener>();

    /**
     * Every dispatch method runs on this Handler's thread, never on the thread that called
     * onEvent.
     */
    private Handler mHandler;

    public FvlSipHotspotServiceListenerDelegate(FvlSipHotspotServiceImpl service) {
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none, so the delegate must be built on a Looper thread.
        mHandler = new Handler();
        mService = service;
    }

    /**
     * Null is ignored silently, and a listener that is already in the list by equals is logged and
     * not added again. The contains check and the add share one lock, so two threads cannot both
     * pass the check and add the same listener twice.
     */
    public void addFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener) {
        if (null != listener) {
            synchronized (mSipHotspotServiceListeners) {
                if (logger.isLoggable()) {
                    logger.v("addFvlSipHotspotServiceListener listener "
                            + listener.getClass().toString());
                }

                if (mSipHotspotServiceListeners.contains(listener)) {
                    logger.w("addFvlSipHotspotServiceListener: already added listener="
                            + listener.getClass().toString());
                } else {
                    mSipHotspotServiceListeners.add(listener);
                }
            }
        }
    }

    /**
     * Null is ignored, and removing a listener that is not in the list changes nothing.
     */
    public void removeFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener) {
        if (null != listener) {
            synchronized (mSipHotspotServiceListeners) {
                if (logger.isLoggable()) {
                    logger.v("removeFvlSipHotspotListener listener "
                            + listener.getClass().toString());
                }

                mSipHotspotServiceListeners.remove(listener);
            }
        }
    }

    @Override
    public void onEvent(final int type, final FvlSipHotspotEvent event) {
        if (logger.isLoggable()) {
            logger.v("onEvent: type= " + type + " FvlSipHotspotEvent=" + event);
        }

        // Null events are dropped here, before posting, so the Runnable never gets null.
        if (null == event) {
            logger.e("onEvent: event is null.");
            return;
        }

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // 0: connect state, 1: server info, 2: server count, 3: client info
                switch (type) {
                    case 0:
                        dispatchConnectStateChanged(event);
                        break;
                    case 1:
                        dispatchServerChanged(event);
                        break;
                    case 2:
                        dispatchServerCountChanged(event);
                        break;
                    case 3:
                        dispatchClientChanged(event);
                        break;

                    // Any type outside 0 to 3 is dropped without a log.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Resolves the client from the event's client id and the server from that client and the
     * server id, then asks the service for the connect state. It writes that state into the server
     * object before notifying listeners, so they read the fresh state from it.
     */
    private void dispatchConnectStateChanged(FvlSipHotspotEvent event) {
        if (null != event) {
            int state;
            FvlSipHotspotClient client = mService.getClient(event.getClientId());
            FvlSipHotspotServer server = mService.getServer(client, event.getServerId());
            state = mService.getServerConnectState(client, server);

            // If the lookup gives no server, the state is not stored and listeners get a null
            // server.
            if (null != server) {
                server.setState(state);
            }

            // Holding the list's lock for the whole loop blocks add and remove until every
            // listener has been called.
            synchronized (mSipHotspotServiceListeners) {
                if (null != mSipHotspotServiceListeners) {
                    for (IFvlSipHotspotServiceListener mlistener : mSipHotspotServiceListeners) {
                        if (null != mlistener) {
                            // Each call has its own try, so a RemoteException or
                            // NullPointerException from one listener is logged and the loop goes
                            // on to the rest.
                            try {
                                mlistener.onConnectStateChanged(client, server);
                            } catch (RemoteException e) {
                                logger.e("onConnectStateChanged()  failed !  ", e);
                            } catch (NullPointerException e) {
                                logger.e("onConnectStateChanged()  failed !  ", e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes only the client, looked up once by id, to every listener without a null check.
     */
    private void dispatchClientChanged(FvlSipHotspotEvent event) {
        if (null != event) {
            FvlSipHotspotClient client = mService.getClient(event.getClientId());

            synchronized (mSipHotspotServiceListeners) {
                if (null != mSipHotspotServiceListeners) {
                    for (IFvlSipHotspotServiceListener mlistener : mSipHotspotServiceListeners) {
                        if (null != mlistener) {
                            try {
                                mlistener.onClientInfoChanged(client);
                            } catch (RemoteException e) {
                                logger.e("onClientInfoChanged()  failed !  ", e);
                            } catch (NullPointerException e) {
                                logger.e("onClientInfoChanged()  failed !  ", e);
                            }
                        }
                    }
                }
            }
        }
    }

    private void dispatchServerCountChanged(FvlSipHotspotEvent event) {
        if (null != event) {
            FvlSipHotspotClient client = mService.getClient(event.getClientId());
            // The count is read once before the loop, so every listener receives the same value.
            int count = mService.getFindServerCount(client);

            synchronized (mSipHotspotServiceListeners) {
                if (null != mSipHotspotServiceListeners) {
                    for (IFvlSipHotspotServiceListener mlistener : mSipHotspotServiceListeners) {
                        if (null != mlistener) {
                            try {
                                mlistener.onServerCountChanged(
                                        client, count);
                            } catch (RemoteException e) {
                                logger.e("onServerCountChanged()  failed !  ", e);
                            } catch (NullPointerException e) {
                                logger.e("onServerCountChanged()  failed !  ", e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Like the connect-state path but without reading or storing a state, so the server object is
     * passed as the lookup returns it.
     */
    private void dispatchServerChanged(FvlSipHotspotEvent event) {
        if (null != event) {
            FvlSipHotspotClient client = mService.getClient(event.getClientId());
            FvlSipHotspotServer server = mService.getServer(client, event.getServerId());

            synchronized (mSipHotspotServiceListeners) {
                if (null != mSipHotspotServiceListeners) {
                    for (IFvlSipHotspotServiceListener mlistener : mSipHotspotServiceListeners) {
                        if (null != mlistener) {
                            try {
                                mlistener.onServerInfoChanged(
                                        client, server);
                            } catch (RemoteException e) {
                                logger.e("onServerInfoChanged()  failed !  ", e);
                            } catch (NullPointerException e) {
                                logger.e("onServerInfoChanged()  failed !  ", e);
                            }
                        }
                    }
                }
            }
        }
    }

}
