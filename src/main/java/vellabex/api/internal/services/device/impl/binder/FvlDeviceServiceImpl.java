/*
 * Forwards key events from this service to a remote dispatcher. dispatchKeyEvent on the outer
 * class hands each event to an inner binder stub, which passes it to whichever
 * IFvlDeviceEventDispatcher a client last registered. getBinderService gives clients that stub so
 * they can register the dispatcher. The lifecycle methods hold no state and report success.
 */
package vellabex.api.internal.services.device.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.device.impl.binder.IFvlDeviceEventDispatcher;
import vellabex.api.internal.base.device.impl.binder.IFvlDeviceService;
import vellabex.api.internal.services.device.FvlDeviceService;
import vellabex.api.util.FvlLogger;

/*
 * Implementation of the device service.
 * 
 * @see FvlDeviceService
 */
public class FvlDeviceServiceImpl implements FvlDeviceService {
    // Members
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlDeviceServiceImpl.class.getSimpleName(),
            3);
    /**
     * Created once in the constructor and never replaced, so dispatchKeyEvent and getBinderService
     * always reach the same stub and the same registered dispatcher.
     */
    private IFvlDeviceServiceImpl mBinder;

    //Constructor
    public FvlDeviceServiceImpl() {
        // The isLoggable guard means the message is only built when verbose output is enabled;
        // every method here uses the same pattern.
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mBinder = new IFvlDeviceServiceImpl(this);
    }

    /* @see FvlDeviceService#init() */
    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        // There is nothing to set up or release, so this and the other lifecycle methods return
        // true unconditionally.
        return true;
    }

    /* @see FvlDeviceService#start() */
    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return true;
    }

    /* @see FvlDeviceService#stop() */
    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        return true;
    }

    /* @see FvlDeviceService#uninit() */
    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }

    /* @see FvlDeviceService#dump() */
    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }

    public IFvlDeviceService getBinderService() {
        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }

        // Returns the stub through its binder interface; a client must register a dispatcher
        // through it before dispatchKeyEvent can deliver anything.
        return mBinder;
    }

    /* @see FvlDeviceService#dispatchKeyEvent(int,int) */
    @Override
    public boolean dispatchKeyEvent(int keyType, int status) {
        if(logger.isLoggable()) {
            logger.v("dispatchKeyEvent: keyType=" + keyType + " status=" + status);
        }
        // The result is the dispatcher's answer, or false when no dispatcher is set or the remote
        // call fails.
        return mBinder.dispatchKeyEvent(keyType, status);
    }

    //Class
    private class IFvlDeviceServiceImpl extends IFvlDeviceService.Stub {
        // Members
        private FvlLogger logger = FvlLogger.getLogger(IFvlDeviceServiceImpl.class.getSimpleName(), 3);
        private FvlDeviceServiceImpl mService;
        /**
         * Null until a client registers one; each call to setFvlDeviceEventDispatcher replaces the
         * previous dispatcher, and passing null clears it.
         */
        private IFvlDeviceEventDispatcher mDispatcher;

        // Constructor
        public IFvlDeviceServiceImpl(FvlDeviceServiceImpl service) {
            if (logger.isLoggable()) {
                logger.v("Constructor");
            }
            mService = service;
        }

        /* @see IFvlDeviceService#setFvlDeviceEventDispatcher() */
        @Override
        public void setFvlDeviceEventDispatcher(IFvlDeviceEventDispatcher dispatcher) {
            if(logger.isLoggable()) {
                logger.v("setFvlDeviceEventDispatcher: dispatcher=" + dispatcher);
            }
            mDispatcher =dispatcher;
        }

        /* Forwards the key event to the registered dispatcher. */
        public boolean dispatchKeyEvent(int keyType, int isDown) {
            if(logger.isLoggable()) {
                logger.v("dispatchKeyEvent: keyType=" + keyType + " isDown=" + isDown);
            }
            // keyType and isDown are passed through unchanged; the outer method's status argument
            // arrives here as isDown.
            if (mDispatcher != null) {
                try {
                    return mDispatcher.dispatchKeyEvent(keyType, isDown);
                } catch (RemoteException ex) {
                    // Failures are only printed, then control falls through to return false, so
                    // the caller cannot tell a failed call from a declined event.
                    ex.printStackTrace();
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            } else {
                logger.e("dispatchKeyEvent: IFvlDeviceEventDispatcher is null.");
            }
            return false;
        }
    }
}
