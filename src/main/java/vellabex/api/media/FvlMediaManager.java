/*
 * Process-wide singleton that forwards camera switching to the media service adapter. It fetches
 * the adapter from the service factory on every call.
 */
package vellabex.api.media;

import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.media.FvlMediaServiceAdapter;
import vellabex.api.util.FvlLogger;

public class FvlMediaManager {

    private static FvlLogger logger = FvlLogger.getLogger(
            FvlMediaManager.class.getSimpleName(), 3);

    private static FvlMediaManager sInstance;

    private FvlMediaServiceAdapter mFvlMediaServiceAdapter;

    /**
     * Created on the first call, and later calls return the same instance.
     */
    public static FvlMediaManager getInstance() {
        if (null == sInstance) {
            sInstance = new FvlMediaManager();
        }
        return sInstance;
    }

    public boolean switchCamera() {
        return getFvlMediaServiceAdapter().switchCamera();
    }

    private FvlMediaManager() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    /**
     * The adapter is looked up from the factory each time, not stored in a field.
     */
    private FvlMediaServiceAdapter getFvlMediaServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlMediaServiceAdapter");
        }

        return FvlServiceFactoryAdapter.getInstance().getFvlMediaServiceAdapter();
    }
}
