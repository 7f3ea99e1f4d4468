/*
 * Android application class that stores itself in a static field when constructed, so any code can
 * reach the app and its context through static getters. It also ties the FvlManager lifecycle to
 * the app: init runs in onCreate, and uninit runs only when exit is called.
 */
package vellabex.api;

import android.app.Application;
import android.content.Context;

import vellabex.api.core.FvlManager;
import vellabex.api.util.FvlLogger;

public class FvlApplication extends Application {
    private static FvlLogger logger = FvlLogger.getLogger(FvlApplication.class.getSimpleName(), 3);
    private static FvlApplication sInstance;

    public FvlApplication() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        // Set in the constructor, which runs before onCreate, so getInstance and getContext return
        // null only before the framework has built the application.
        sInstance = this;
    }

    /**
     * Get the instance of FvlApplication
     * @return the instance of FvlApplication
     */
    public static FvlApplication getInstance() {
        if (logger.isLoggable()) {
            logger.v("getInstance");
        }
        return sInstance;
    }

    /**
     * Get the application context
     * @return the application context
     */
    public static Context getContext() {
        if (logger.isLoggable()) {
            logger.v("getContext");
        }
        return getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (logger.isLoggable()) {
            logger.v("onCreate");
        }
        FvlManager.getInstance().init();
    }

    /**
     * Release the FvlManager
     */
    public void exit() {
        FvlManager.getInstance().uninit();
    }

}
