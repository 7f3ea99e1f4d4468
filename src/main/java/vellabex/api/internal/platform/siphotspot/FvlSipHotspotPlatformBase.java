/*
 * Supplies the native entry points for SIP hotspot queries and the path that carries events back
 * to Java. onEvent takes a type code and an FvlSipHotspotEvent and, when a listener is registered,
 * posts the delivery to mHandler. The single listener field is shared by the registration methods
 * and by the tasks that onEvent posts.
 */
package vellabex.api.internal.platform.siphotspot;

import android.os.Handler;

import vellabex.api.siphotspot.FvlSipHotspotServer;
import vellabex.api.util.FvlLogger;

public class FvlSipHotspotPlatformBase {
	private static FvlLogger logger = FvlLogger.getLogger(FvlSipHotspotPlatformBase.class.getSimpleName(), 3);
	
	public native int nativeInitClass();

    /**
     * Only one listener is held: adding one replaces any earlier listener, and removal clears the
     * field whichever listener is passed.
     */
    protected FvlSipHotspotPlatformListener mListener;

    /**
     * Built on the constructing thread with no explicit Looper, so that thread must have a Looper,
     * and listener callbacks run on it.
     */
    protected Handler mHandler = new Handler();

	protected FvlSipHotspotPlatformBase(){
		if (logger.isLoggable()){
			logger.v("Constructor");
		}
	}

    public void addFvlSipHotspotPlatformListener(FvlSipHotspotPlatformListener listener) {
        if (logger.isLoggable()) {
            logger.v("addFvlSipHotspotPlatformListener: listener= " + listener);
        }

        mListener = listener;
    }

    public void removeFvlSipHotspotPlatformListener(FvlSipHotspotPlatformListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeFvlSipHotspotPlatformListener: listener= " + listener);
        }

        mListener = null;
    }

    public void onEvent(final int type, final FvlSipHotspotEvent event) {
        if (logger.isLoggable()) {
            logger.v("onEvent: chan= " + type + " FvlSipHotspotEvent=" + event);
        }

        // With no listener when the event arrives, the event is logged as an error and discarded,
        // not queued for a later listener.
        if (mListener == null) {
            logger.e("onEvent: Listener is null.");

        } else {
            mHandler.post(new Runnable() {
                public void run() {
                    // mListener is read when the Runnable runs, so an event whose listener was
                    // removed before then is dropped.
                    FvlSipHotspotPlatformListener listener = mListener;
                    if (listener != null) {
                        listener.onEvent(type, event);
                    }
                }
            });
        }
    }


    public native int nativeGetClientCount();

    public native int nativeGetLineCount();

    public native int nativeGetFindServerCount(int clientId);

    public native FvlSipHotspotServer nativeGetServer(int clientId, int serverIndex);

    public native int nativeAddServer(int clientId, String ipAddress, int port);


    public native int nativeGetServerOfferAccountCount(int clientId, int serverId);

    public native int nativeConnectServer(int clientId, int serverId);

    public native int nativeDisconnectServer(int clientId, int serverId);

    public native int nativeGetServerConnectState(int clientId, int serverId);

}
