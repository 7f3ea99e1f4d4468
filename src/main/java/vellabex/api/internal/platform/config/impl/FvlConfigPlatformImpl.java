/*
 * Bridges configuration reads, writes and commits to native methods inherited from the base class,
 * and relays configuration-change events to registered Java callbacks. A change arrives through
 * onConfigChanged and is posted to a Handler made in the constructor, so callbacks run later on
 * that Handler's thread, not on the thread that reported the change. Callbacks live in a set
 * shared by the add, remove and dispatch paths. Of the lifecycle methods, only init does native
 * work; start, stop, uninit and dump just log and report success.
 */
package vellabex.api.internal.platform.config.impl;

import android.content.Context;
import android.os.Handler;

import com.google.common.collect.Sets;

import java.util.Set;

import vellabex.api.internal.platform.config.FvlConfigEventCallback;
import vellabex.api.internal.platform.config.FvlConfigPlatform;
import vellabex.api.internal.platform.config.FvlConfigPlatformBase;
import vellabex.api.util.FvlLogger;

public final class FvlConfigPlatformImpl extends FvlConfigPlatformBase implements FvlConfigPlatform {

    private static FvlLogger logger = FvlLogger.getLogger(FvlConfigPlatformImpl.class.getSimpleName(), 3);

    private Context mContext;
    /**
     * Bound to the Looper of the thread that runs the constructor; every change notification is
     * delivered on that thread.
     */
    private Handler mHandler;
    /**
     * A hash set, so adding the same callback twice registers it once, and removing one that was
     * never added does nothing.
     */
    private Set<FvlConfigEventCallback> mEventCallbacks;

    public FvlConfigPlatformImpl() {
        // The no-argument Handler constructor takes the current thread's Looper, so this object
        // must be built on a thread that has one (such as the main thread), or construction
        // throws.
        mHandler = new Handler();
        mEventCallbacks = Sets.newHashSet();

        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    @Override
    protected void onConfigChanged(final String moudle, final String submoudle) {
        // The module and submodule strings are captured as finals and read when the Runnable runs,
        // after this method has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (logger.isLoggable()) {
                    logger.v("onConfigChangedmoulde = " + moudle + "submoudle = " + submoudle);
                }
                // Iteration order over the hash set is unspecified, so callbacks must not rely on
                // being notified in registration order.
                for (FvlConfigEventCallback callback : mEventCallbacks) {
                    callback.onConfigChanged(moudle, submoudle);
                }
            }
        });
    }

    @Override
    public void addFvlConfigEventCallback(FvlConfigEventCallback callback) {
        mEventCallbacks.add(callback);
    }

    @Override
    public void removeFvlConfigEventCallback(FvlConfigEventCallback callback) {
        mEventCallbacks.remove(callback);
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#init()
     */
    @Override
    public boolean init() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("init");
        }

        // The native call reports success as 0; any other value makes init return false, replacing
        // the initial true.
        result = (nativeInitClass() == 0);

        return result;
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#start()
     */
    @Override
    public boolean start() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("start");
        }

        return result;
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#stop()
     */
    @Override
    public boolean stop() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("stop(");
        }

        return result;
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#uninit()
     */
    @Override
    public boolean uninit() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("uninit");
        }

        return result;
    }


    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.core.FvlPlatformBase#dump()
     */
    @Override
    public boolean dump() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("dump");
        }

        return result;
    }

    @Override
    public String getConfig(String module, String submodule, String key) {
        // Returns the native value unchanged, with no Java-side caching.
        return nativeConfigGet(module, submodule, key);
    }

    @Override
    public int setConfig(String module, String submodule, String key, String value) {
        return nativeConfigSet(module, submodule, key, value);
    }

    @Override
    public int applyConfig() {
        // Apply, save, apply-and-save and cancel all pass the native status straight back; this
        // class enforces no order between them and setConfig.
        return nativeConfigApply();
    }

    @Override
    public int saveConfig() {
        return nativeConfigSave();
    }

    @Override
    public int applyAndSaveConfig() {
        return nativeConfigApplyAndSave();
    }

    @Override
    public int cancelConfig() {
        return nativeConfigCancel();
    }

}
