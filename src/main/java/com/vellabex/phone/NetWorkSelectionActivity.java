/*
 * Runs as a dialog-only screen chosen by the starting intent's action. It shows either a
 * disconnected-network prompt that offers the system settings, or a prompt asking whether to use
 * mobile data. Every button, a back-key cancel or the settings launch ends in exit, which
 * dismisses the dialog and finishes with no transition animation. The mobile-data prompt can be
 * switched off for good through a default shared preference, after which that action finishes at
 * once. Touches outside either dialog are ignored.
 */
package com.vellabex.phone;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.vellabex.R;

import vellabex.api.network.FvlNetworkManager;
import vellabex.api.util.FvlLogger;

public class NetWorkSelectionActivity extends AppCompatActivity implements
		View.OnClickListener,DialogInterface.OnCancelListener{
	private AlertDialog mDialog ;
	private static FvlLogger logger = FvlLogger.getLogger(
			NetWorkSelectionActivity.class.getSimpleName(),
			3);
	/**
	 * Key of the boolean preference that allows the mobile-data prompt. It is read with a default
	 * of true, so the prompt shows until the never-remind button writes false.
	 */
	private String ENABLE_USE_MOBILE_DATA = "FvlConfig.Network.Global.KEY_ENABLE_PPPOE" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Only these two actions open a dialog; any other action shows nothing.
		switch(intent.getAction()){
			case "com.vellabex.phone.action.NETWORK_DISCONNECTED":
				showNetworkDisConnectedDialog() ;
				break;
			case "com.vellabex.phone.action.CONNECTED_MOBILE":
				showIsUseMobileDataDialog();
				break;
		}

	}

	private boolean isPhoneDataNotificationEnable(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isPhoneDataNotificationEnable = settings.getBoolean(ENABLE_USE_MOBILE_DATA, true);
		if(logger.isLoggable()) {
			logger.i("isPhoneDataNotificationEnable = " + isPhoneDataNotificationEnable);
		}
		return isPhoneDataNotificationEnable;
	}
	private void setPhoneDataNotificationEnable(boolean isPhoneDataNotificationEnable){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// commit writes synchronously, so the value is stored before exit finishes the activity.
		settings.edit().putBoolean(ENABLE_USE_MOBILE_DATA,isPhoneDataNotificationEnable).commit();
	}
	private void showIsUseMobileDataDialog(){
		if(!isPhoneDataNotificationEnable()) {
			exit();
		} else {
			View mobileDataLayout = LayoutInflater.from(this).inflate(R.layout.dialog_use_mobile_data,null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.use_mobile_data).setView(mobileDataLayout);

			// These buttons live in the custom layout rather than being dialog buttons, so their
			// clicks go to this activity's onClick.
			initIsUseMobileDataDialog(mobileDataLayout);
			mDialog = builder.create();
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnCancelListener(this);

			mDialog.show();
		}
	}
	private void initIsUseMobileDataDialog(View view){
		Button confirmUseMobileData =  (Button) view.findViewById(R.id.use_mobile_data);
		Button cancelUseMobileData =  (Button)view.findViewById(R.id.donot_use_mobile_data);
		Button nerverremind =(Button)view.findViewById(R.id.nerver_remind);
		confirmUseMobileData.setOnClickListener(this);
		cancelUseMobileData.setOnClickListener(this);
		nerverremind.setOnClickListener(this);
	}
	private void showNetworkDisConnectedDialog(){
		mDialog = new AlertDialog.Builder(this)
				.setMessage(R.string.network_disable_msg)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startAndroidSettingActivity();
						exit();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit() ;
					}
				}).create();
		mDialog.setCanceledOnTouchOutside(false) ;
		mDialog.setOnCancelListener(this);
		mDialog.show()	;
	}
	private void startAndroidSettingActivity() {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.use_mobile_data:
				FvlNetworkManager.getInstance().setUseMobileData(true);
				exit();
				break;
			case R.id.donot_use_mobile_data:
				FvlNetworkManager.getInstance().setUseMobileData(false);
				exit();
				break;
			case R.id.nerver_remind:
				setPhoneDataNotificationEnable(false);
				exit();
				break;
		}
	}
	private void exit(){

		// The isShowing check covers a dialog that a cancel has already closed.
		if(mDialog!=null&&mDialog.isShowing()){
			mDialog.dismiss();
		}

		finish();
		// Zero resource ids suppress the exit animation, so the screen vanishes together with its
		// dialog.
		overridePendingTransition(0,0);
	}

	/**
	 * A back-key cancel also routes through exit, so the activity does not stay open without its
	 * dialog.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		exit();
	}


}
