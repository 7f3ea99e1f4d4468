/*
 * Ties a remote binder's death to a callback. The constructor registers this object as the
 * binder's death recipient, binderDied forwards to the DeathCallbak, and release unregisters it.
 */
package vellabex.api.internal.base.core.impl.binder;

import android.os.IBinder;
import android.os.RemoteException;

import vellabex.api.util.FvlLogger;

/**
 * made it to know wether a binder died without any effective interractions.
 *
 */
public class FvlDeathListener implements IBinder.DeathRecipient {

    private static FvlLogger logger = FvlLogger.getLogger(FvlDeathListener.class.getSimpleName(), 3);

    private IBinder mIBinder;
    private DeathCallbak mDeathCallbak;

    public interface DeathCallbak {

        public void onServerDied();

    }

    FvlDeathListener(IBinder iBinder, DeathCallbak deathCallbak) {

        if (logger.isLoggable()) {
            logger.v("DeathListener() link to " + iBinder + " binder death");
        }

        if (iBinder != null) {
            try {
                iBinder.linkToDeath(this, 0);
            } catch (RemoteException e) {
                logger.w("could not link to " + iBinder + " binder death");
                // Clearing the binder after a failed link makes release skip unlinkToDeath, since
                // there is no registration to undo.
                iBinder = null;
            }
        }

        mIBinder = iBinder;
        mDeathCallbak = deathCallbak;
    }

    @Override
    public void binderDied() {
        if (logger.isLoggable()) {
            logger.v(mIBinder + " Service died!");
        }
        // The callback may be null, in which case the death is only logged.
        if (mDeathCallbak != null) {
            mDeathCallbak.onServerDied();
        }
    }

    public void release() {
        if (logger.isLoggable()) {
            logger.v(mIBinder + " release!");
        }
        if (mIBinder != null) {
            mIBinder.unlinkToDeath(this, 0);
            // Nulling the field makes a second call to release do nothing.
            mIBinder = null;
        }
    }

}
