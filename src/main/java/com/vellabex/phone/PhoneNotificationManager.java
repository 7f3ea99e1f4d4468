/*
 * Binds to PhoneNotificationService in setup and forwards notification requests to its binder,
 * which is held only while the service is connected. A phone-service notification requested before
 * connection is remembered and sent once the binder arrives. Other requests made without a binder
 * are dropped. Instances come from create, or from VellaBexManager through getInstance.
 */
package com.vellabex.phone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellabex.VellaBexManager;
import com.vellabex.phone.service.PhoneNotificationService;
import com.vellabex.util.Logger;

import vellabex.api.call.FvlCall;

public class PhoneNotificationManager implements ServiceConnection {
	
	private static Logger sLog = Logger.get("vellaBex_Notification",
			3);

	public static synchronized PhoneNotificationManager create(Context context) {
		return new PhoneNotificationManager(context);
	}

	public static synchronized PhoneNotificationManager getInstance(
			Context context) {
		VellaBexManager droidManager = VellaBexManager.getInstance(context);
		return droidManager.getPhoneNotificationManager();
	}

	private Context mContext;

	private PhoneNotificationService.NotifyBinder mService;
	/**
	 * Stays true after delivery, so every reconnection repeats the phone-service notification
	 * until cancelPhoneServiceNotification clears it.
	 */
	private boolean mNotifyPhoneService;

	private PhoneNotificationManager(Context context) {
		mContext = context;
	}

	public void setup() {
		Intent intent = new Intent(mContext, PhoneNotificationService.class);
		intent.setAction("com.vellabex.phone.action.NOTIFICATION_SERVICE");
		mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	public void release() {
		// Expects a matching earlier setup, since unbinding a connection that was never bound
		// throws IllegalArgumentException.
		mContext.unbindService(this);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the service to return its NotifyBinder from onBind.
		mService = (PhoneNotificationService.NotifyBinder) service;
		sLog.print("bind service connected!");
		
		if (mNotifyPhoneService) {
			notifyPhoneService();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		sLog.print("bind service disconnected!");
		
		mService = null;
	}

	/*
	 * 通知服务；服务尚未连接时，连接后再通知。
	 */
	public void notifyPhoneService() {
		sLog.print("notifyPhoneService");
		
		if (mService != null) {
			mService.notifyPhoneService();
		} else {
			mNotifyPhoneService = true;
		}
	}

	public void cancelPhoneServiceNotification() {
		sLog.print("cancelPhoneServiceNotification");
		
		if (mService != null) {
			mService.cancelPhoneServiceNotification();
		}
		// Clearing the flag drops any request still waiting for the connection.
		mNotifyPhoneService =false;
	}
	
	
	
	/* 语音信箱 */
	public void cancelMwiUnreadMsgNotification() {
		sLog.print("cancelMwiUnreadMsgNotification");
		if(mService!=null){
			mService.cancelMwiUnreadMsgNotification();
		}
	}
	
	public void notifyRingCall(FvlCall call) {
		if (mService != null) {
			mService.notifyRingCall(call);
		}
	}

	public void cancelRingCallNotification(FvlCall call) {
		if (mService != null) {
			mService.cancelRingCallNotification(call);
		}
	}

}
