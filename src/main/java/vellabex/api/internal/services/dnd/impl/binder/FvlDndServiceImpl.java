/*
 * Relays dnd configuration changes from the platform layer to a remote listener. The constructor
 * registers a platform callback. When the platform reports a change, that callback notifies the
 * IFvlDndConfigChanged listener a client last set through the stub returned by getBinderService.
 * That listener field is the only state the callback and the stub share.
 */
package vellabex.api.internal.services.dnd.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.dnd.impl.binder.IFvlDndConfigChanged;
import vellabex.api.internal.base.dnd.impl.binder.IFvlDndService;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.pfm.FvlPfmEventCallback;
import vellabex.api.internal.platform.pfm.FvlPfmPlatform;
import vellabex.api.internal.services.dnd.FvlDndServiceBase;
import vellabex.api.util.FvlLogger;

/*
 * Implementation of the dnd service.
 * 
 * @see FvlDndService
 * @see FvlDndServiceBase
 */
public class FvlDndServiceImpl extends FvlDndServiceBase {
    // Members
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlDndServiceImpl.class.getSimpleName(),
            3);
    private IFvlDndServiceImpl mBinder;
    /**
     * Written by the stub and read by the platform callback; while it is null, change events are
     * dropped.
     */
    private IFvlDndConfigChanged mFvlDndConfigChanged;

    private FvlPfmPlatform mFvlPfmPlatform;

    //Constructor
    public FvlDndServiceImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mBinder = new IFvlDndServiceImpl(this);
        mFvlPfmPlatform = FvlPlatformFactory.getInstance().getFvlPfmPlatform();
        // mPfmEventCallback is already assigned here, because Java runs instance field
        // initializers before the constructor body wherever the field is declared.
        mFvlPfmPlatform.addPfmEventCallback(mPfmEventCallback);
    }

    public IFvlDndService getBinderService() {
        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }
        return mBinder;
    }

    //Class
    private class IFvlDndServiceImpl extends IFvlDndService.Stub {

        private FvlDndServiceImpl mService;

        // Constructor
        public IFvlDndServiceImpl(FvlDndServiceImpl fvlDndService) {
            mService = fvlDndService;
        }

        // Methods from IFvlDndService Stub
        @Override
        public void setFvlDndConfigChanged(IFvlDndConfigChanged dndConfigChanged) {
            // Replaces any earlier listener; a null argument stops further notifications.
            mFvlDndConfigChanged = dndConfigChanged;
        }
    }

    // Platform callback forwarding dnd config changes to the registered listener
    private FvlPfmEventCallback mPfmEventCallback = new FvlPfmEventCallback() {
        @Override
        public void onDndConfigChanged() {
            super.onDndConfigChanged();

            if (logger.isLoggable()) {
                logger.i("onDndConfigChanged");
            }

            // A failing remote call is printed and swallowed, so the platform callback always
            // returns normally.
            try {
                if(mFvlDndConfigChanged != null) {
                    mFvlDndConfigChanged.onDndConfigChanged();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
}
