package vellabex.api.config;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import vellabex.api.internal.base.config.FvlConfigServiceAdapter;
import vellabex.api.internal.base.config.impl.binder.IConfigEventCallback;
import vellabex.api.internal.base.core.FvlServiceBindCallback;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.util.FvlLogger;

/**
 * @brief The configure manager is used to get/set config by config key
 */
public final class FvlConfigManager {


	public static final int LINE_COUNT = 2;

	private static FvlLogger logger = FvlLogger.getLogger(FvlConfigManager.class
			.getSimpleName(), 3);

	/**
	 * Set only by the bind callback; true from onServiceBound until onServiceUnbound.
	 */
	private boolean mIsReady;

	/**
	 * Hash sets, so adding the same listener twice registers it once and one remove drops it.
	 */
	private Set<OnReadyListener> mReadyListeners = Sets.newHashSet();

	private Set<FvlConfigEventCallback> mFvlConfigEventCallbacks = new CopyOnWriteArraySet<FvlConfigEventCallback>();

	/**
	 * Used for binding call back, when applications are started
	 */
	private FvlServiceBindCallback mBindCallback = new FvlServiceBindCallback() {

		@Override
		public void onServiceBound() {
			// The adapter is cached before mIsReady turns true, so ready listeners can already
			// read and write config.
			mFvlConfigServiceAdapter = getFvlConfigServiceAdapter();
			mIsReady = true;
			// Runs after mIsReady is set, so isReady() returns true inside onReady.
			dispatchServiceBound();
		}

		@Override
		public void onServiceUnbound() {
			// Clearing the cache makes the next accessor ask the factory again instead of using
			// the adapter of the lost connection.
			mIsReady = false;
			mFvlConfigServiceAdapter = null;
		}
	};


	private static FvlConfigManager sInstance;

	private FvlConfigManager() {
		if (logger.isLoggable()) {
			logger.v("Constructor");
		}
		// The bind callback is registered once, when the singleton is first created; readiness is
		// only tracked from then on.
		FvlServiceFactoryAdapter.getInstance().addServiceBindCallback(
				mBindCallback);
	}

	/**
	 * we can use this listener to add or delete callback
	 * when a config key is changed, it can notify application to deal with the information
	 * @param listener
	 */
	public void addFvlConfigEventCallback(FvlConfigEventCallback listener) {
		// Duplicates are ignored; each callback is called once per change.
		mFvlConfigEventCallbacks.add(listener);
	}

	/**
	 * we can use this listener to add or delete callback
	 * when a config key is changed, it can notify application to deal with the information
	 * @param listener
	 */
	public void removeFvlConfigEventCallback(FvlConfigEventCallback listener) {
		mFvlConfigEventCallbacks.remove(listener);
	}

	/**
	 * Only reflects bind events seen since this manager was created; a listener added after the
	 * bind gets no onReady, so check this first.
	 */
	public boolean isReady() {
		return mIsReady;
	}

	/**
	 * Ready listeners run before the change callback is registered with the service. A new
	 * ConfigEventCallback is registered on every bind, so change events resume after a rebind.
	 */
	private void dispatchServiceBound() {
		for (OnReadyListener listener : Sets.newHashSet(mReadyListeners)) {
			listener.onReady();
		}

		// Reads the field onServiceBound has just filled; if the factory had no adapter, no change
		// events are delivered.
		if (mFvlConfigServiceAdapter != null) {
			mFvlConfigServiceAdapter.setConfigEventCallback(new ConfigEventCallback());
		}
	}

	/**
	 * Whether the given change concerns the SIP line list.
	 */
	public boolean isSipLineChanged(String module, String item) {
		// Both strings must match exactly. TextUtils.equals is null-safe, and a null argument
		// never equals these non-null constants.
		return TextUtils.equals(module, "<SIP CONFIG MODULE>")
				&& TextUtils.equals(item, "--SIP Line List--  :");
	}

	/**
	 * Add on ready listener.
	 *
	 * @param listener The ready listener to be added.
	 */
	public void addOnReadyListener(OnReadyListener listener) {
		// Listeners are called on each onServiceBound, so a listener added before several binds
		// runs once per bind.
		mReadyListeners.add(listener);
	}

	/**
	 * Remove on ready listener.
	 *
	 * @param listener The ready listener to be removed.
	 */
	public void removeOnReadyListener(OnReadyListener listener) {
		mReadyListeners.remove(listener);
	}

	/**
	 * Used for initial the singleton instance if the sInstance is null
	 * @return
	 */
	public static FvlConfigManager getInstance() {
		// Created on first use; the constructor registers the bind callback, so creating the
		// instance starts readiness tracking.
		if (sInstance == null) {
			sInstance = new FvlConfigManager();
		}

		return sInstance;
	}

	/**
	 * Used for getting the boolean value by config key
	 * @param sSipKey	boolean config key
	 * @return
	 */
	public boolean getBoolean(String sSipKey) {
		// Without an adapter the key is not looked up and false is returned.
		boolean bRet = false;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			bRet = configServiceAdapter.getBoolean(sSipKey);
		}

		return bRet;
	}

	/**
	 * Used for getting the boolean value by config key
	 * @param sSipKey	boolean config key
	 * @param bDefaultValue	default value
	 * @return
	 */
	public boolean getBoolean(String sSipKey, boolean bDefaultValue) {
		boolean bRet = bDefaultValue;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			bRet = configServiceAdapter.getBoolean(sSipKey, bDefaultValue);
		}

		return bRet;
	}

	/**
	 * Used for getting the boolean value by config key
	 * @param sSipKey	boolean config key
	 * @param iLineID	SIP_LINE_ID:1  SIP_LINE_ID:2
	 * @param bDefaultValue	default value
	 * @return get the specially called SIP_LINT_ID value
	 */
	public boolean getBoolean(String sSipKey, int iLineID, boolean bDefaultValue) {
		boolean bRet = bDefaultValue;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			bRet = configServiceAdapter.getBoolean(sSipKey, iLineID, bDefaultValue);
		}

		return bRet;
	}

	/**
	 * Used for setting the boolean value by config key
	 * @param sSipKey boolean config key
	 * @param bValue boolean config value
	 * @return
	 */
	public boolean setBoolean(String sSipKey, boolean bValue) {
		// Setters return false when no adapter is available; otherwise they return the adapter's
		// result.
		boolean bRet = false;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			bRet = configServiceAdapter.setBoolean(sSipKey, bValue);
		}

		return bRet;
	}

	/**
	 * Used for setting the boolean value by config key
	 * @param sSipKey boolean config key
	 * @param iLineID SIP_LINE_ID:1  SIP_LINE_ID:2
	 * @param bValue boolean config value
	 * @return
	 */
	public boolean setBoolean(String sSipKey, int iLineID, boolean bValue) {
		boolean bRet = false;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			bRet = configServiceAdapter.setBoolean(sSipKey, iLineID, bValue);
		}

		return bRet;
	}

	/**
	 * Used for getting the integer value by config key
	 * @param sSipKey int config key
	 * @return
	 */
	public int getInt(String sSipKey) {
		// -1 is returned when no adapter is available, so it cannot be told apart from a stored
		// -1.
		int iRet = -1;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			iRet = configServiceAdapter.getInt(sSipKey);
		}

		return iRet;
	}

	/**
	 * Used for getting the integer value by config key and default value
	 * @param sSipKey int config key
	 * @param iDefaultValue default value
	 * @return
	 */
	public int getInt(String sSipKey, int iDefaultValue) {
	    // Falls back to the caller's default when no adapter exists.
	    int iRet = iDefaultValue;

	    FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
	    if (configServiceAdapter != null) {
	        iRet = configServiceAdapter.getInt(sSipKey, iDefaultValue);
	    }

	    return iRet;
	}

	/**
	 * Used for getting the integer value by config key
	 * @param sSipKey int config key
	 * @param iLineID SIP_LINE_ID:1  SIP_LINE_ID:2
	 * @param iDefaultValue default value
	 * @return
	 */
	public int getInt(String sSipKey, int iLineID, int iDefaultValue) {
	    int iRet = iDefaultValue;

	    FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
	    if (configServiceAdapter != null) {
	        iRet = configServiceAdapter.getInt(sSipKey, iLineID, iDefaultValue);
	    }

	    return iRet;
	}
	/**
	 * Used for setting the integer value by config key and int value
	 * @param sSipKey int config key
	 * @param iValue int config value
	 * @return
	 */
	public boolean setInt(String sSipKey, int iValue) {
		boolean bRet = false;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			bRet = configServiceAdapter.setInt(sSipKey, iValue);
		}

		return bRet;
	}

    /**
     * Used for setting the integer value by config key and int value
     * @param sSipKey int config key
     * @param iLineID SIP_LINE_ID:1  SIP_LINE_ID:2
     * @param iValue int config value
     * @return
     */
    public boolean setInt(String sSipKey, int iLineID, int iValue) {
        boolean bRet = false;

        FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
        if (configServiceAdapter != null) {
            bRet = configServiceAdapter.setInt(sSipKey, iLineID, iValue);
        }

        return bRet;
    }

	/**
	 * Used for getting String value by config key
	 * @param sSipKey String config key
	 * @return
	 */
	public String getString(String sSipKey) {
		// Returns the empty string when no adapter is available; with an adapter, whatever the
		// adapter returns.
		String sRet = "";

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			sRet = configServiceAdapter.getString(sSipKey);
		}

		return sRet;
	}

	/**
	 * Used for getting String value by config key
	 * @param sSipKey String config key
	 * @param sDefaultValue default value
	 * @return
	 */
	public String getString(String sSipKey, String sDefaultValue) {
		String sRet = sDefaultValue;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			sRet = configServiceAdapter.getString(sSipKey, sDefaultValue);
		}

		return sRet;
	}

	/**
	 * Used for getting String value by config key
	 * @param sSipKey String config key
	 * @param iLineID SIP_LINE_ID:1  SIP_LINE_ID:2
	 * @param sDefaultValue default value
	 * @return
	 */
	public String getString(String sSipKey, int iLineID, String sDefaultValue) {
		String sRet = sDefaultValue;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			sRet = configServiceAdapter.getString(sSipKey, iLineID, sDefaultValue);
		}

		return sRet;
	}

	/**
	 * Used for setting string value by config key
	 * @param sSipKey String config key
	 * @param sValue String config value
	 * @return
	 */
	public boolean setString(String sSipKey, String sValue) {
		boolean bRet = false;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			bRet = configServiceAdapter.setString(sSipKey, sValue);
		}

		return bRet;
	}

	/**
	 * Used for setting string value by config key
	 * @param sSipKey String config key
	 * @param iLineID SIP_LINE_ID:1  SIP_LINE_ID:2
	 * @param sValue String config value
	 * @return
	 */
	public boolean setString(String sSipKey, int iLineID, String sValue) {
		boolean bRet = false;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if (configServiceAdapter != null) {
			bRet = configServiceAdapter.setString(sSipKey, iLineID, sValue);
		}

		return bRet;
	}

    /**
     * Used for getting the long value by config key
     * @param sSipKey   long config key
     * @return
     */
    public long getLong(String sSipKey) {
        // Same -1 fallback as getInt(String).
        long iRet = -1;

        FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
        if (configServiceAdapter != null) {
            iRet = configServiceAdapter.getLong(sSipKey);
        }

        return iRet;
    }

    /**
     * Used for getting the long value by config key and default value
     * @param sSipKey long config key
     * @param lDefaultValue default value
     * @return
     */
    public long getLong(String sSipKey, long lDefaultValue) {
        long lRet = lDefaultValue;

        FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
        if (configServiceAdapter != null) {
            lRet = configServiceAdapter.getLong(sSipKey, lDefaultValue);
        }

        return lRet;
    }

    /**
     * Used for getting the long value by config key
     * @param sSipKey long config key
     * @param iLineID SIP_LINE_ID:1 SIP_LINE_ID:2
     * @param lDefaultValue default value
     * @return
     */
    public long getLong(String sSipKey, int iLineID, long lDefaultValue) {
        long lRet = lDefaultValue;

        FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
        if (configServiceAdapter != null) {
            lRet = configServiceAdapter.getLong(sSipKey, iLineID, lDefaultValue);
        }

        return lRet;
    }

    /**
     * Used for setting the long value by config key and long value
     * @param sSipKey long config key
     * @param lValue long config value
     * @return
     */
    public boolean setLong(String sSipKey, long lValue) {
        boolean bRet = false;

        FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
        if (configServiceAdapter != null) {
            bRet = configServiceAdapter.setLong(sSipKey, lValue);
        }

        return bRet;
    }

    /**
     * Used for setting the long value by config key and long value
     * @param sSipKey long config key
     * @param iLineID SIP_LINE_ID:1 SIP_LINE_ID:2
     * @param lValue long config value
     * @return
     */
    public boolean setLong(String sSipKey, int iLineID, long lValue) {
        boolean bRet = false;

        FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
        if (configServiceAdapter != null) {
            bRet = configServiceAdapter.setLong(sSipKey, iLineID, lValue);
        }

        return bRet;
    }

	/**
	 * Apply the changes to the memory.
	 *
	 * @return true if apply OK, false if error occurs.
	 */
	public boolean apply() {
		// False without an adapter; otherwise the adapter's result. The same holds for save,
		// applyAndSave and cancel.
		boolean result = true;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if(configServiceAdapter != null) {
			result = configServiceAdapter.apply();
		}
		else {
			result = false;
		}

		return result;
	}

	/**
	 * Save the changes to the flash.
	 *
	 * @return true if save OK, false if error occurs.
	 */
	public boolean save() {
		boolean result = true;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if(configServiceAdapter != null) {
			result = configServiceAdapter.save();
		}
		else {
			result = false;
		}

		return result;
	}

	/**
	 * Save the changes to the memory & flash.
	 *
	 * @return true if apply/save OK, false if error occurs.
	 */
	public boolean applyAndSave() {
		boolean result = true;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if(configServiceAdapter != null) {
			result = configServiceAdapter.applyAndSave();
		}
		else {
			result = false;
		}

		return result;
	}

	/**
	 * Cancel the changes to the memory & flash.
	 *
	 * @return true if cancel OK, false if error occurs.
	 */
	public boolean cancel() {
		boolean result = true;

		FvlConfigServiceAdapter configServiceAdapter = getFvlConfigServiceAdapter();
		if(configServiceAdapter != null) {
			result = configServiceAdapter.cancel();
		}
		else {
			result = false;
		}

		return result;
	}


	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		// Drops change callbacks and unhooks from the factory, so it no longer holds this
		// manager's bind callback.
		mFvlConfigEventCallbacks.clear();
		FvlServiceFactoryAdapter.getInstance().removeServiceBindCallback(
				mBindCallback);
	}

	/**
	 * we can get FvlConfigServiceAdapter when start application
	 *
	 * @return FvlConfigServiceAdapter
	 */
	private FvlConfigServiceAdapter getFvlConfigServiceAdapter() {
		// Fetched lazily and cached. It may still be null when the factory has none, which every
		// accessor treats as not connected.
		if (mFvlConfigServiceAdapter == null) {
			mFvlConfigServiceAdapter = FvlServiceFactoryAdapter
					.getInstance().getFvlConfigServiceAdapter();
		}

		return mFvlConfigServiceAdapter;
	}

	/*
	 * Member
	 */
	/**
	 * Adapter of the config service, cached once obtained.
	 */
	private FvlConfigServiceAdapter mFvlConfigServiceAdapter;

	/**
	 * AIDL stub handed to the service. Calls coming from another process arrive on a binder
	 * thread.
	 */
	private class ConfigEventCallback extends IConfigEventCallback.Stub {


		public ConfigEventCallback() {
		}

		/* (non-Javadoc)
		 * @see vellabex.api.internal.base.config.impl.binder.IConfigEventCallback#onConfigChangedCallback(java.lang.String, java.lang.String)
		 */
		@Override
		public void onConfigChangedCallback(String module, String item) throws RemoteException {
			if (logger.isLoggable()) {
				logger.v("onConfigChangedCallback");
			}

			// Forwards module and item unchanged; with no callbacks registered the change is
			// dropped.
			for (FvlConfigEventCallback fvlConfigEventCallback : mFvlConfigEventCallbacks) {
				fvlConfigEventCallback.onConfigChanged(module, item);
			}
		}

	}

	/**
	 * 
	 * Used to set notify listener
	 *
	 */
	public interface OnReadyListener {

		/**
		 * listener call back function
		 */
		public void onReady();
	}


}
