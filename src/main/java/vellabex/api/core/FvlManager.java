package vellabex.api.core;

import android.content.Context;

import vellabex.api.FvlApplication;
import vellabex.api.internal.base.call.impl.binder.FvlCallListenerDelegate;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.util.FvlLogger;

/**
 * @brief The main class of vellaBex.
 * 
 *        Here is a sample code.
 * 
 *        <code>
 *        FvlManager.getInstance().init();
 * 
 *        . . .
 * 
 *        FvlManager.getInstance().uninit();
 *        </code>
 * 
 *        <ol>
 *        <li>getInstance() returns the singleton instance.</li>
 *        <li>init() initializes the service factory and the call listener
 *        delegate.</li>
 *        <li>uninit() uninitializes the service factory.</li>
 *        </ol>
 * 
 * @see FvlApplication
 */
public final class FvlManager {

	private static FvlLogger logger = FvlLogger.getLogger(
			FvlManager.class.getSimpleName(), 3);

	/**
     * The context.
     */
    @SuppressWarnings("unused")
	private Context mContext;
    
    /**
     * If the Manager is inited
     */
    private boolean mInited = false;
	
	/*
	 * Singleton class
	 */

	private static FvlManager sInstance;
	
	/**
	 * The default constructor.
	 */
	private FvlManager() {
		// Sets the logger level before this class logs anything.
		FvlLogger.setLoggerLevel(3);
		
		if (logger.isLoggable()) {
			logger.v("Constructor");
		}
		
		// Context is taken once, at the first getInstance; later changes to FvlApplication's
		// context are not seen.
		mContext = FvlApplication.getContext();
	}

	/**
	 * @return The instance of the FvlManager.
	 * 
	 */
	public static FvlManager getInstance() {
		if (logger.isLoggable()) {
			logger.v("getInstance");
		}
		if (sInstance == null) {
			sInstance = new FvlManager();
		}

		return sInstance;
	}

	/**
	 * Initialize the vellaBex runtime environment.
	 * 
	 */
	public void init() {
		if (logger.isLoggable()) {
			logger.v("init");
		}
		if (mInited) {
			logger.w("Already inited.");
		} else {
			// mInited holds the factory's result, so after a failed init a later call tries again.
			mInited = FvlServiceFactoryAdapter.getInstance().init();
			// Called only for its side effect of creating the delegate singleton.
			FvlCallListenerDelegate.getInstance();
		}
	}

	/**
	 * Terminate the vellaBex runtime environment.
	 */
	public void uninit() {
		if (logger.isLoggable()) {
			logger.v("uninit");
		}
		// Calling uninit without a successful init only warns and leaves the factory untouched.
		if (!mInited) {
			logger.w("Never inited.");
		} else {
			FvlServiceFactoryAdapter.getInstance().uninit();
			mInited = false;
		}
	}

}
