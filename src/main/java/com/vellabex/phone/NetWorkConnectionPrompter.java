/*
 * Shows or hides a prompt view according to whether the network manager reports a connection, and
 * opens the system settings when the prompt is tapped. Receiver registration waits until the
 * network manager is ready, either at construction or through onReady, and unint undoes it. Each
 * connectivity broadcast re-checks the connection.
 */
package com.vellabex.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import vellabex.api.network.FvlNetworkManager;

public class NetWorkConnectionPrompter implements View.OnClickListener,FvlNetworkManager.OnReadyListener {
	private String ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
	private Context mContext;
	private View mNetworkConnectionPad;
    /**
     * Guards init so the receiver is registered at most once, even if init is called again, for
     * example by a later onReady.
     */
    private boolean mIsInited;
    private NetWorkBroadcastReceiver mNetWorkBroadcastReceiver;

    public NetWorkConnectionPrompter(Context context, View relativeLayout) {
		mContext = context;
		mNetworkConnectionPad = relativeLayout;
		mNetworkConnectionPad.setOnClickListener(this);
		if(FvlNetworkManager.getInstance().isReady()){
            init();
        }else{
            FvlNetworkManager.getInstance().addOnReadyListener(this);
        }
    }
    public void init(){
        if(!mIsInited) {
            mNetWorkBroadcastReceiver = new NetWorkBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(this.ACTION);
            mContext.registerReceiver(mNetWorkBroadcastReceiver, intentFilter);
            mIsInited = true;
        }
    }
    public void unint(){
        FvlNetworkManager.getInstance().removeOnReadyListener(this);
        // The receiver is null when init never ran, so unregistering is skipped.
        if(mNetWorkBroadcastReceiver != null){
            mContext.unregisterReceiver(mNetWorkBroadcastReceiver);
        }
    }

    /**
     * Visibility changes only here. Until a broadcast or an outside call reaches this method, the
     * pad keeps the visibility it had when it was passed in.
     */
    public void checkNetworkConnection() {
        boolean networkConnected = FvlNetworkManager.getInstance().isNetworkConnected();
		if(networkConnected) {
			mNetworkConnectionPad.setVisibility(View.GONE);
		} else {
			mNetworkConnectionPad.setVisibility(View.VISIBLE);
		}
	}

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        mContext.startActivity(intent);
    }

    private class NetWorkBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetworkConnection();
        }
    }

    @Override
    public void onReady() {
        init();
    }
}
