/*
 * Shows or hides a tappable network-warning panel according to connectivity, and opens the system
 * Settings screen when the panel is tapped. The constructor wires the click handler and then
 * either registers a connectivity broadcast receiver at once or defers that until
 * FvlNetworkManager calls onReady. Each connectivity broadcast re-runs checkNetworkConnection.
 * unint removes the ready listener and unregisters the receiver, which is needed before the
 * context goes away.
 */
package com.vellabex.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import vellabex.api.network.FvlNetworkManager;

public class NetWorkConnetionPrompter
        implements View.OnClickListener, FvlNetworkManager.OnReadyListener {

    /**
     * Broadcast action the receiver's filter matches, so every connectivity change triggers a
     * re-check.
     */
    private String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private NetWorkBroadcastReceiver mNetWorkBroadcastReceiver;

    private Context mContext;

    private RelativeLayout mNetworkConnectionPad;

    public NetWorkConnetionPrompter(Context context, RelativeLayout networkConnectionPad) {
        mContext = context;
        mNetworkConnectionPad = networkConnectionPad;
        mNetworkConnectionPad.setOnClickListener(this);
        // When the manager is not ready yet, the receiver is not registered here; onReady performs
        // the registration later.
        if(FvlNetworkManager.getInstance().isReady()) {
            init();
        } else {
            FvlNetworkManager.getInstance().addOnReadyListener(this);
        }
    }

    /**
     * Creates a new receiver and registers it with the stored context; unint unregisters exactly
     * the instance kept in the field.
     */
    public void init() {
        mNetWorkBroadcastReceiver = new NetWorkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        mContext.registerReceiver(mNetWorkBroadcastReceiver, filter);
    }

    public void unint(){
        FvlNetworkManager.getInstance().removeOnReadyListener(this);
        // The receiver is only registered once the network manager is ready
        if (mNetWorkBroadcastReceiver != null) {
            mContext.unregisterReceiver(mNetWorkBroadcastReceiver);
            mNetWorkBroadcastReceiver = null;
        }
    }

    /**
     * The panel is GONE while connected and VISIBLE otherwise.
     */
    public void checkNetworkConnection() {
        boolean networkConnected = FvlNetworkManager.getInstance().isNetworkConnected();
        if(networkConnected){
            mNetworkConnectionPad.setVisibility(View.GONE);
        } else {
            mNetworkConnectionPad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        mContext.startActivity(intent);
    }

    private class NetWorkBroadcastReceiver extends BroadcastReceiver {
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
