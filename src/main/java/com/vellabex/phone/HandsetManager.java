package com.vellabex.phone;

import android.content.Context;

import com.vellabex.VellaBexManager;

import vellabex.api.call.FvlCallManager;

public class HandsetManager {
	protected Context mContext;

	/**
	 * At construction the speakerphone is switched on when isDeviceOffHook() is false; the base
	 * version returns false, so the speaker starts on.
	 */
	protected HandsetManager(Context context) {
		mContext = context;

		// This calls an overridable method from the constructor, so a subclass override runs
		// before the subclass's own fields are set.
		boolean handsetOffHook = isDeviceOffHook();

		FvlCallManager callManager = FvlCallManager.getInstance();
		callManager.setSpeakerphoneOn(!handsetOffHook); // default to speaker
															// if handset is on
															// hook
	}

	/**
	 * Always builds a new instance; getInstance returns the one held by VellaBexManager.
	 */
	public synchronized static HandsetManager create(Context context) {
		return new HandsetManager(context);
	}

	/**
	 * 获取HandsetManager的实例。
	 */
	public static synchronized HandsetManager getInstance(Context context) {
		VellaBexManager droidManager = VellaBexManager.getInstance(context);
		return droidManager.getHandsetManager();
	}

	/**
	 * 给设备（比如USB电话，Android电话）做的手柄状态检测，该函数一般在子类中被override。
	 * 
	 * @return True if handset is off hook
	 */
	public boolean isDeviceOffHook() {
		return false; // Default return to speaker
	}

	/**
	 * 给Android Screen界面做手柄状态检测的。
	 */
	public boolean isScreenOffHook() {
		PhoneScreenManager screenManager = PhoneScreenManager
				.getInstance(mContext);
		return screenManager.isHandsetOffHook();
	}
}
