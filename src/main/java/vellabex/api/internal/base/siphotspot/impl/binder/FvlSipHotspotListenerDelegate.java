/*
 * Relays hotspot events from a binder callback to in-process listeners that are registered with
 * one shared instance. The service receives an IFvlSipHotspotServiceListener stub from
 * getIFvlSipHotspotServiceListener. Each stub call checks its arguments, packs them into a Message
 * with a Bundle, and queues it on DelegateHandler. handleMessage unpacks the Bundle by message
 * code and calls the matching dispatch method, which loops over one of four copy-on-write listener
 * lists. Listeners therefore run on the thread whose Looper the handler is bound to, not on the
 * thread that delivered the stub call.
 */
package vellabex.api.internal.base.siphotspot.impl.binder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotManager;
import vellabex.api.siphotspot.FvlSipHotspotServer;
import vellabex.api.util.FvlLogger;

public class FvlSipHotspotListenerDelegate {
    private static FvlLogger logger = FvlLogger.getLogger(FvlSipHotspotListenerDelegate.class.getSimpleName(), 3);
    /**
     * Created on the first getInstance call, so every caller shares the same handler and the same
     * listener lists.
     */
    private static FvlSipHotspotListenerDelegate sInstance;
    
    /**
     * Message codes read by DelegateHandler.handleMessage. Each send method uses exactly one of
     * them, and handleMessage ignores any other code.
     */
    public static final int MSG_CONNECT_STATE_CHANGED = 1;
    public static final int MSG_CLIENT_INFO_CHANGED = 2;
    public static final int MSG_SERVER_COUNT_CHANGED = 3;
    public static final int MSG_SERVER_INFO_CHANGED = 4;

    /**
     * Bundle keys for the parcelled client and server. The send methods and handleMessage must use
     * the same keys, otherwise getParcelable yields null.
     */
    private static final String EXTRA_CLIENT = "CLIENT";
    private static final String EXTRA_SERVER = "SERVER";
    
    /**
     * There is one list per event type. With CopyOnWriteArrayList, add and remove can run while a
     * dispatch loop iterates, because each loop walks a snapshot taken when it starts.
     */
    private CopyOnWriteArrayList<FvlSipHotspotManager.ConnectStateListener> mGlobalConnectStateListenersList =
        new CopyOnWriteArrayList<FvlSipHotspotManager.ConnectStateListener>();
    private CopyOnWriteArrayList<FvlSipHotspotManager.ServerInfoListener> mGlobalServerInfoListenersList =
        new CopyOnWriteArrayList<FvlSipHotspotManager.ServerInfoListener>();
    private CopyOnWriteArrayList<FvlSipHotspotManager.ServerCountListener> mGlobalServerCountListenersList =
        new CopyOnWriteArrayList<FvlSipHotspotManager.ServerCountListener>();
    private CopyOnWriteArrayList<FvlSipHotspotManager.ClientInfoListener> mGlobalClientInfoListenersList =
        new CopyOnWriteArrayList<FvlSipHotspotManager.ClientInfoListener>();
    /**
     * One handler shared by every stub from getIFvlSipHotspotServiceListener, so events from all
     * stubs queue in order on one thread.
     */
    private DelegateHandler mHandler;
    

    private FvlSipHotspotListenerDelegate() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // Handler() with no Looper argument binds to the Looper of the thread running this
        // constructor, which is the thread that first calls getInstance. That thread must have a
        // Looper or construction throws, and every listener callback later runs on it.
        mHandler = new DelegateHandler(this);
    }
    
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static FvlSipHotspotListenerDelegate getInstance() {
        if (sInstance == null) {
            sInstance = new FvlSipHotspotListenerDelegate();
        }

        return sInstance;
    }

    /**
     * Returns a new stub on each call, but every stub posts to the same mHandler, so events from
     * any of them reach the same listener lists.
     */
    public IFvlSipHotspotServiceListener getIFvlSipHotspotServiceListener() {
        if (logger.isLoggable()) {
            logger.v("getIFvlSipHotspotServiceListener");
        }
        
        return new IFvlSipHotspotServiceListenerImpl(mHandler);
    }
    
    /**
     * This methods allow you to add a ConnectStateListener.
     *
     * @param listener ConnectStateListener singleton. The singleton can only be added
     * once.
     */
    public void addGlobalConnectStateListener(FvlSipHotspotManager.ConnectStateListener listener) {
        if (logger.isLoggable()) {
            logger.v("addGlobalConnectStateListener");
        }
        
        // contains compares with equals, so a listener equal to one already present is logged and
        // not added again. This keeps it from being called twice per event.
        if (mGlobalConnectStateListenersList.contains(listener)) {
            logger.w("addGlobalConnectStateListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalConnectStateListenersList.add(listener);
        }
    }

    /**
     * This methods allow you to remove a ConnectStateListener.
     *
     * @param listener ConnectStateListener to remove.
     */
    public void removeGlobalConnectStateListener(FvlSipHotspotManager.ConnectStateListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeGlobalConnectStateListener");
        }
        
        // Removing a listener that was never added leaves the list unchanged.
        mGlobalConnectStateListenersList.remove(listener);
    }
    
     /**
     * This methods allow you to add a ServerInfoListener.
     *
     * @param listener ServerInfoListener singleton. The singleton can only be added
     * once.
     */
    public void addGlobalServerInfoListener(FvlSipHotspotManager.ServerInfoListener listener) {
        if (logger.isLoggable()) {
            logger.v("addGlobalServerInfoListener");
        }
        
        if (mGlobalServerInfoListenersList.contains(listener)) {
            logger.w("addGlobalServerInfoListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalServerInfoListenersList.add(listener);
        }
    }

    /**
     * This methods allow you to remove a ServerInfoListener.
     *
     * @param listener ServerInfoListener to remove.
     */
    public void removeGlobalServerInfoListener(FvlSipHotspotManager.ServerInfoListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeGlobalCallStateListener");
        }

        // Same rule as the other remove methods: an absent listener is a no-op.
        mGlobalServerInfoListenersList.remove(listener);
    }
    
    public void addGlobalServerCountListener(FvlSipHotspotManager.ServerCountListener listener) {
        if (logger.isLoggable()) {
            logger.v("addGlobalServerCountListener");
        }
        
        // Duplicates are refused here in the same way as in addGlobalConnectStateListener.
        if (mGlobalServerCountListenersList.contains(listener)) {
            logger.w("addGlobalServerCountListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalServerCountListenersList.add(listener);
        }
    }
    
    public void removeGlobalServerCountListener(FvlSipHotspotManager.ServerCountListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeGlobalServerCountListener");
        }
        
        mGlobalServerCountListenersList.remove(listener);
    }
    
    public void addGlobalClientInfoListener(FvlSipHotspotManager.ClientInfoListener listener) {
        if (logger.isLoggable()) {
            logger.v("addGlobalClientInfoListener");
        }
        
        // Duplicates are refused here in the same way as in addGlobalConnectStateListener.
        if (mGlobalClientInfoListenersList.contains(listener)) {
            logger.w("addGlobalClientInfoListener: already added listener=" + listener.getClass().toString());
        } else {
            mGlobalClientInfoListenersList.add(listener);
        }
    }
    
    public void removeGlobalClientInfoListener(FvlSipHotspotManager.ClientInfoListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeGlobalClientInfoListener");
        }
        
        mGlobalClientInfoListenersList.remove(listener);
    }
    
    public void dump() {
    }
    
    /**
     * Dispatch connection status changes.
     *
     * @param client FvlSipHotspotClient
     * @param server FvlSipHotspotServer
     */
    private void dispatchGlobalConnectStateChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) {
        if (logger.isLoggable()) {
            logger.v("dispatchGlobalConnectStateChanged");
        }
        
        // The dispatch methods are reached only through the DelegateHandler handleEvent methods,
        // so listeners receive events one at a time, in queue order, on the handler thread. Null
        // entries are skipped.
        synchronized (mGlobalConnectStateListenersList) {
            for (FvlSipHotspotManager.ConnectStateListener listener : mGlobalConnectStateListenersList) {
                if (null != listener) {
                    listener.onConnectStateChanged(client, server);
                }
            }
        }
    }
    
     /**
     * Dispatch server info changes.
     *
     * @param client FvlSipHotspotClient
     * @param server FvlSipHotspotServer
     */
    private void dispatchGlobalServerInfoChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) {
        if (logger.isLoggable()) {
            logger.v("dispatchGlobalServerInfoChanged " + mGlobalServerInfoListenersList);
        }

        synchronized (mGlobalServerInfoListenersList) {
            for (FvlSipHotspotManager.ServerInfoListener listener : mGlobalServerInfoListenersList) {
                if (null != listener) {
                    listener.onServerInfoChanged(client, server);
                }
            }
        }
    }
    
    /**
     * count arrives from Message.arg1, while the client comes from the Bundle.
     */
    private void dispatchGlobalServerCountChanged(FvlSipHotspotClient client, int count) {
        if (logger.isLoggable()) {
            logger.v("dispatchGlobalServerCountChanged: FvlSipHotspotClient=" + client
                    + " count=" + count);
        }

        synchronized (mGlobalServerInfoListenersList) {
            for (FvlSipHotspotManager.ServerCountListener listener : mGlobalServerCountListenersList) {
                if (null != listener) {
                    listener.onServerCountChanged(client, count);
                }
            }
        }
    }
    
    private void dispatchGlobalClientInfoChanged(FvlSipHotspotClient client) {
        if (logger.isLoggable()) {
            logger.v("dispatchGlobalClientInfoChanged: FvlSipHotspotClient=" + client);
        }

        // Each listener gets the client unpacked from the Bundle. Because of the stub's null
        // check, that client is not null when the event came through the stub.
        synchronized (mGlobalClientInfoListenersList) {
            for (FvlSipHotspotManager.ClientInfoListener listener : mGlobalClientInfoListenersList) {
                if (null != listener) {
                    listener.onClientInfoChanged(client);
                }
            }
        }
    }

    /**
     * The binder-facing side. Each callback throws IllegalArgumentException for a null argument
     * before anything is queued, so a rejected event never reaches a listener.
     */
    private class IFvlSipHotspotServiceListenerImpl extends IFvlSipHotspotServiceListener.Stub {
        private FvlLogger logger = FvlLogger.getLogger(IFvlSipHotspotServiceListenerImpl.class.getSimpleName(), 3);
        /**
         * The same handler as the outer mHandler, passed in by getIFvlSipHotspotServiceListener.
         */
        private DelegateHandler mHandler;

        public IFvlSipHotspotServiceListenerImpl(DelegateHandler handler) {
            if (logger.isLoggable()) {
                logger.v("Constructor");
            }

            mHandler = handler;
        }

        @Override
        public void onConnectStateChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) {
            if (logger.isLoggable()) {
                logger.v("onConnectStateChanged: FvlSipHotspotClient=" + client
                        + " FvlSipHotspotServer" + server);
            }

            if (null == client) {
                throw new IllegalArgumentException("Invalid FvlSipHotspotClient");
            }

            if (null == server) {
                throw new IllegalArgumentException("Invalid FvlSipHotspotServer");
            }

            // Queues the event instead of calling listeners directly, so this method returns
            // without waiting for listener code.
            mHandler.sendConnectStateChangedMessage(client, server);
        }

        @Override
        public void onServerInfoChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) {
            if (logger.isLoggable()) {
                logger.v("onServerInfoChanged: FvlSipHotspotClient=" + client
                        + " FvlSipHotspotServer" + server);
            }

            if (null == client) {
                throw new IllegalArgumentException("Invalid FvlSipHotspotClient");
            }

            if (null == server) {
                throw new IllegalArgumentException("Invalid FvlSipHotspotServer");
            }

            mHandler.sendServerInfoChangedMessage(client, server);
        }
        
        @Override
        public void onServerCountChanged(FvlSipHotspotClient client, int count) {
            if (logger.isLoggable()) {
                logger.v("onServerInfoChanged: FvlSipHotspotClient=" + client);
            }

            if (null == client) {
                throw new IllegalArgumentException("Invalid FvlSipHotspotClient");
            }

            mHandler.sendServerCountChangedMessage(client, count);
        }
        
        @Override
        public void onClientInfoChanged(FvlSipHotspotClient client) {
            if (logger.isLoggable()) {
                logger.v("onClientInfoChanged: FvlSipHotspotClient=" + client);
            }

            if (null == client) {
                throw new IllegalArgumentException("Invalid FvlSipHotspotClient");
            }

            mHandler.sendClientInfoChangedMessage(client);
        }
    }
    
    /**
     * Moves events onto the handler thread. The send methods pack their arguments into a Bundle
     * and queue a Message. handleMessage unpacks them and reaches the outer dispatch methods
     * through mDelegate.
     */
    private class DelegateHandler extends Handler {
        private FvlSipHotspotListenerDelegate mDelegate;

        public DelegateHandler(FvlSipHotspotListenerDelegate delegate) {
            mDelegate = delegate;
        }

        public void handleMessage(Message msg) {
            Bundle params = null;

            // Each case reads its Bundle with peekData, which returns null instead of creating an
            // empty Bundle. A message without data is logged and dropped, and no listener is
            // called.
            switch (msg.what) {
                case MSG_CONNECT_STATE_CHANGED: {
                	params = msg.peekData();
                	
                    if (null != params) {
                        FvlSipHotspotClient hotspotClient = params.getParcelable(EXTRA_CLIENT);
                        FvlSipHotspotServer hotspotServer = params.getParcelable(EXTRA_SERVER);
                        handleEventConnectStateChanged(hotspotClient, hotspotServer);
                    } else {
                        logger.e("mHandler.MSG_CONNECT_STATE_CHANGED params is null.");
                    }
                    break;
                }
                case MSG_CLIENT_INFO_CHANGED: {
                	params = msg.peekData();
                    if (null != params) {
                        FvlSipHotspotClient hotspotClient = params.getParcelable(EXTRA_CLIENT);
                        handleEventClientInfoChanged(hotspotClient);
                    } else {
                        logger.e("mHandler.MSG_CLIENT_INFO_CHANGED params is null.");
                    }
                    break;
                }
                case MSG_SERVER_COUNT_CHANGED: {
                    // The count travels in arg1 rather than in the Bundle, matching what
                    // sendServerCountChangedMessage stores.
                    int count = msg.arg1;

                    params = msg.peekData();
                    if (null != params) {
                    	FvlSipHotspotClient hotspotClient = params.getParcelable(EXTRA_CLIENT);
                        handleEventServerCountChanged(hotspotClient, count);
                    } else {
                        logger.e("mHandler.MSG_SERVER_COUNT_CHANGED params is null.");
                    }
                    break;
                }
                case MSG_SERVER_INFO_CHANGED: {
                	params = msg.peekData();
                    if (null != params) {
                        FvlSipHotspotClient hotspotClient = params.getParcelable(EXTRA_CLIENT);
                        FvlSipHotspotServer hotspotServer = params.getParcelable(EXTRA_SERVER);
                        handleEventServerInfoChanged(hotspotClient, hotspotServer);
                    } else {
                        logger.e("mHandler.MSG_SERVER_INFO_CHANGED params is null.");
                    }
                    break;
                }
                // Unknown codes are ignored.
                default:
                    break;
            }
        }
        
        public void sendConnectStateChangedMessage(FvlSipHotspotClient client, FvlSipHotspotServer server) {
            if (logger.isLoggable()) {
                logger.v("sendConnectStateChangedMessage: FvlSipHotspotClient=" + client
                        + " FvlSipHotspotServer" + server);
            }

            Bundle params = new Bundle();
            // obtainMessage takes a pooled Message whose target is this handler, so sendToTarget
            // queues it here.
            Message msg = obtainMessage(MSG_CONNECT_STATE_CHANGED);
            params.putParcelable(EXTRA_CLIENT, client);
            params.putParcelable(EXTRA_SERVER, server);
            msg.setData(params);
            msg.sendToTarget();
        }
        
        public void sendClientInfoChangedMessage(FvlSipHotspotClient client) {
            if (logger.isLoggable()) {
                logger.v("sendConnectStateChangedMessage: FvlSipHotspotClient=" + client);
            }

            Bundle params = new Bundle();
            // Only the client is packed, so the MSG_CLIENT_INFO_CHANGED case reads only
            // EXTRA_CLIENT.
            Message msg = obtainMessage(MSG_CLIENT_INFO_CHANGED);
            params.putParcelable(EXTRA_CLIENT, client);
            msg.setData(params);
            msg.sendToTarget();
        }

        public void sendServerInfoChangedMessage(FvlSipHotspotClient client, FvlSipHotspotServer server) {
            if (logger.isLoggable()) {
                logger.v("sendServerInfoChangedMessage: FvlSipHotspotClient=" + client
                        + " FvlSipHotspotServer" + server);
            }

            Bundle params = new Bundle();
            Message msg = obtainMessage(MSG_SERVER_INFO_CHANGED);
            params.putParcelable(EXTRA_CLIENT, client);
            params.putParcelable(EXTRA_SERVER, server);
            msg.setData(params);
            msg.sendToTarget();
        }
        
        public void sendServerCountChangedMessage(FvlSipHotspotClient client, int count) {
            if (logger.isLoggable()) {
                logger.v("sendServerCountChangedMessage: FvlSipHotspotClient=" + client
                        + " count" + count);
            }

            Bundle params = new Bundle();
            Message msg = obtainMessage(MSG_SERVER_COUNT_CHANGED);
            params.putParcelable(EXTRA_CLIENT, client);
            msg.setData(params);
            // For example, count 3 is stored as arg1 = 3 and read back as 3 in the
            // MSG_SERVER_COUNT_CHANGED case before it is passed to the listeners.
            msg.arg1 = count;
            msg.sendToTarget();
        }
        
        /**
         * The handleEvent methods are the only path from the handler to the outer private dispatch
         * methods.
         */
        private void handleEventConnectStateChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) {
            mDelegate.dispatchGlobalConnectStateChanged(client, server);
        }
        
        private void handleEventServerInfoChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) {
            mDelegate.dispatchGlobalServerInfoChanged(client, server);
        }
        
        private void handleEventServerCountChanged(FvlSipHotspotClient client, int count) {
            mDelegate.dispatchGlobalServerCountChanged(client, count);
        }
        
        private void handleEventClientInfoChanged(FvlSipHotspotClient client) {
            mDelegate.dispatchGlobalClientInfoChanged(client);
        }

        /**
         * Clean all queued events from the handler.
         */
        public void clearEvents() {
            // A null token removes every pending message and callback, so events that were queued
            // but not yet handled never reach any listener.
            removeCallbacksAndMessages(null);
        }
    }
}
