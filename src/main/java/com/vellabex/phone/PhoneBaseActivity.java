/*
 * Base activity for phone screens. It reports its foreground and background moves to
 * PhoneScreenManager, and turns handset and call keys into off-hook, on-hook and hands-free
 * requests to it.
 */
package com.vellabex.phone;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.vellabex.util.Logger;

public class PhoneBaseActivity extends AppCompatActivity{
	
	private static Logger sLog = Logger.get("PhoneBaseActivity", 3);
	
	private static final int KEYCODE_HANDSET_OFF_HOOK = 223;
	private static final int KEYCODE_HANDSET_ON_HOOK = 224;
	
	@Override
	protected void onResume() {
		PhoneScreenManager.getInstance(this).setPhoneScreenForeground(this);
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		PhoneScreenManager.getInstance(this).setPhoneScreenBackground(this);
		
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats go straight to the default handling, so holding a key triggers a hook handler
		// only once.
		if (event.getRepeatCount() > 0) {
			return super.onKeyDown(keyCode, event);
		}else if (KEYCODE_HANDSET_OFF_HOOK == keyCode) {
			onHandsetOffHook();
		}else if (KEYCODE_HANDSET_ON_HOOK == keyCode) {
			onHandsetOnHook();
		}else if (KeyEvent.KEYCODE_CALL == keyCode) {
			onHandFree();
		}else {
			return super.onKeyDown(keyCode, event);
		}
		
		// Reaching here means one of the three keys was handled, so the event is consumed.
		return true;
	}
	
	protected void onHandsetOffHook() {
		sLog.print("onHandsetOffHook");
		PhoneScreenManager psm = PhoneScreenManager.getInstance(this);
		psm.onHandsetOffHook();
	}
	
	protected void onHandsetOnHook() {
		sLog.print("onHandsetOnHook");
		PhoneScreenManager psm = PhoneScreenManager.getInstance(this);
		psm.onHandsetOnHook();
	}
	
	protected void onHandFree() {
		sLog.print("onHandFree");
		PhoneScreenManager psm = PhoneScreenManager.getInstance(this);
		psm.onHandFree();
	}

	/**
	 * Lets code outside the key path start the same hands-free handling as the call key.
	 */
	public void handFree() {
		onHandFree();
	}
	
}
