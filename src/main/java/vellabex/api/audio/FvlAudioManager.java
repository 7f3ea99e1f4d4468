/*
 * Singleton holding the audio service adapter, which the private constructor fetches once from
 * FvlServiceFactoryAdapter. Later changes in the factory are not seen by the stored field.
 */
package vellabex.api.audio;

import vellabex.api.internal.base.audio.FvlAudioServiceAdapter;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.util.FvlLogger;

/**
 * FVL audio manager
 */
public final class FvlAudioManager {
    private static FvlLogger logger = FvlLogger.getLogger(FvlAudioManager.class.getSimpleName(), 3);
    private static FvlAudioManager sInstance;

    private FvlAudioServiceAdapter mFvlAudioServiceAdapter;

    public static FvlAudioManager getInstance() {
        if (sInstance == null) sInstance = new FvlAudioManager();
        return sInstance;
    }

    private FvlAudioManager() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        // Whatever the factory returns here, including null if it has no adapter yet, stays in the
        // field for the life of the singleton.
        mFvlAudioServiceAdapter = getFvlAudioServiceAdapter();
    }

    private FvlAudioServiceAdapter getFvlAudioServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlAudioServiceAdapter");
        }
        return FvlServiceFactoryAdapter.getInstance().getFvlAudioServiceAdapter();
    }

}
