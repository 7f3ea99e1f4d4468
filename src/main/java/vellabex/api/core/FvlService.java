package vellabex.api.core;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;

import vellabex.api.internal.base.core.FvlCore;
import vellabex.api.util.FvlLogger;

/**
 * @brief The Android Service hosting the vellaBex core.
 * 
 */
public class FvlService extends Service {
	
	private static FvlLogger logger = FvlLogger.getLogger(
			FvlService.class.getSimpleName(), 3);
	
	public FvlService() {
		if (logger.isLoggable()) {
			logger.v("Constructor");
		}
		
		// Retrieve the available FvlCore instance.
		mCore = FvlCore.getInstance();
		// Runs in the constructor, before the service context is attached, so load and init must
		// not need it.
		mCore.load();
		mCore.init();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		if (logger.isLoggable()) {
			logger.v("onBind");
		}
		
		// Every client gets the core's binder.
		return mCore.getIBinder();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onUnbind(android.content.Intent)
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		if (logger.isLoggable()) {
			logger.v("onUnbind");
		}
		
		return super.onUnbind(intent);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		if (logger.isLoggable()) {
			logger.v("onCreate");
		}
		
		super.onCreate();

        //
        // Keep Wi-Fi multicast reception and, if permitted, the CPU running.
        //
		
		mMulticastLock = ((WifiManager) this.getSystemService(Context.WIFI_SERVICE))
				.createMulticastLock("vellaBex");

		// Reference-counted by default, so this single acquire is matched by the single release in
		// onDestroy.
		mMulticastLock.acquire();

        // Without the WAKE_LOCK permission no wake lock is taken and mCpuWakeLock stays null;
        // onDestroy checks for that.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK)
                == PackageManager.PERMISSION_GRANTED) {
                    mCpuWakeLock = ((PowerManager) this.getSystemService(Service.POWER_SERVICE))
                               .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "vellaBex-FvlService");

                    mCpuWakeLock.acquire();
        }
		
		//
		// Start the core.
		//
		mCore.start();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		if (logger.isLoggable()) {
			logger.v("onDestroy");
		}
		
		super.onDestroy();
		
		//
		// Stop and uninitialize the core.
		//
		mCore.stop();
		// Uninit follows stop, and the locks are released only after the core is down.
		mCore.uninit();
		
		mMulticastLock.release();

        // Undo the CPU lock we took in onCreate().
		if(mCpuWakeLock != null) {
			mCpuWakeLock.release();
		}
	}

	/*
	 * Member
	 */
	private FvlCore mCore = null;

    private PowerManager.WakeLock mCpuWakeLock;
	/* Wi-Fi multicast lock held while the service runs */
	private WifiManager.MulticastLock mMulticastLock;
}
