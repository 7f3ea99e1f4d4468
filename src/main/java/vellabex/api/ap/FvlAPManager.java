/*
 * Singleton that, on first use, asks FvlServiceFactoryAdapter for the AP service adapter and keeps
 * it. The adapter is fetched only once, so a later change in the factory is not picked up by this
 * instance.
 */
package vellabex.api.ap;

import vellabex.api.internal.base.ap.FvlAPServiceAdapter;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.util.FvlLogger;

public final class FvlAPManager {
    private static FvlLogger logger = FvlLogger.getLogger(FvlAPManager.class.getSimpleName(), 3);
    private static FvlAPManager sInstance;

    private FvlAPServiceAdapter mFvlAPServiceAdapter;

    public static FvlAPManager getInstance() {
        // Created on the first call; every later call returns the same object.
        if (sInstance == null) sInstance = new FvlAPManager();
        return sInstance;
    }

    private FvlAPManager() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mFvlAPServiceAdapter = getFvlAPServiceAdapter();
    }

    private FvlAPServiceAdapter getFvlAPServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlAPServiceAdapter");
        }
        return FvlServiceFactoryAdapter.getInstance().getFvlAPServiceAdapter();
    }

}
