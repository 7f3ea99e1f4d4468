/*
 * Exposes MWI read and unread counts over a Binder interface and relays unread-count notifications
 * from the PFM platform to one registered remote callback. The constructor creates the Binder stub
 * and registers a platform event listener; count queries pass from the stub through this service
 * to the platform. The stub stores the client callback in a field shared with the listener, which
 * forwards each unread notification to it.
 */
package vellabex.api.internal.services.mwi.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.mwi.impl.binder.IFvlMwiService;
import vellabex.api.internal.base.mwi.impl.binder.IMwiEventCallback;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.pfm.FvlPfmEventCallback;
import vellabex.api.internal.platform.pfm.FvlPfmPlatform;
import vellabex.api.internal.services.mwi.FvlMwiServiceBase;
import vellabex.api.util.FvlLogger;

public class FvlMwiServiceImpl extends FvlMwiServiceBase {
    private static FvlLogger logger = FvlLogger.getLogger(FvlMwiServiceImpl.class.getSimpleName(), 3);
    
    @Override
    public boolean init() {
        if (logger.isLoggable()) logger.v("init");
        return true;
    }

    @Override
    public boolean start() {
        // start, stop and dump call super first so the base class logs before this one; init and
        // uninit do not call super.
        super.start();
        if (logger.isLoggable()) logger.v("start");
        return true;
    }

    @Override
    public boolean stop() {
        super.stop();
        if (logger.isLoggable()) logger.v("stop");
        return true;
    }

    @Override
    public boolean uninit() {
        if (logger.isLoggable()) logger.v("uninit");
        return true;
    }

    @Override
    public boolean dump() {
        super.dump();
        if (logger.isLoggable()) logger.v("dump");
        return true;
    }

    private IFvlMwiServiceImpl mBinder;
    private FvlPfmPlatform mFvlPfmPlatform = null;
    public FvlMwiServiceImpl(){
        if (logger.isLoggable()) logger.v("Constructor");
        mBinder = new IFvlMwiServiceImpl(this);
        mFvlPfmPlatform = FvlPlatformFactory.getInstance().getFvlPfmPlatform();
        // mPfmEventCallback is set by its field initializer before the constructor body runs, so a
        // non-null listener is registered here even though it is declared further down.
        mFvlPfmPlatform.addPfmEventCallback(mPfmEventCallback);
    }
    public int getMwiUnreadCount(int account) {
        return mFvlPfmPlatform.getMwiUnreadCount(account);
    }
    public int getMwiReadCount(int account) {
        return mFvlPfmPlatform.getMwiReadCount(account);
    }
    public IFvlMwiService getBinderService(){
        if (logger.isLoggable()) logger.v("getBinderService");
        
        return mBinder;
    }
    
    private class IFvlMwiServiceImpl extends IFvlMwiService.Stub{
        private FvlMwiServiceImpl mService;
        public IFvlMwiServiceImpl(FvlMwiServiceImpl service){
            mService = service;
        }
        @Override
        public void setMwiEventCallback(IMwiEventCallback cb) {
            // Replaces any earlier callback, so only the latest registration receives
            // notifications; passing null stops forwarding.
            mMWIUnreadNotifyCallback = cb;
        }
        @Override
        public int getMwiUnreadCount(int account) {
            return mService.getMwiUnreadCount(account);
        }
        @Override
        public int getMwiReadCount(int account) {
            return  mService.getMwiReadCount(account);
        }
    }
    private FvlPfmEventCallback mPfmEventCallback = new FvlPfmEventCallback() {
        @Override
        public void onMwiUnReadNotify(int unreadCount){
            super.onMwiUnReadNotify(unreadCount);
            if (logger.isLoggable()) logger.i("receive callback unread = "+unreadCount);
            try {
                // The null check covers the time before any client registers; a RemoteException
                // from the remote side is printed and dropped, so it never reaches the platform's
                // caller.
                if(mMWIUnreadNotifyCallback != null) {
                    mMWIUnreadNotifyCallback.onMwiUnreadNotify(unreadCount);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        };
    };
    private IMwiEventCallback mMWIUnreadNotifyCallback;
}
