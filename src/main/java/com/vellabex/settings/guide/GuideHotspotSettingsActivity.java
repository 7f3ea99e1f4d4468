/*
 * Guide screen for the hotspot client's own name, monitor type, monitor address and send port,
 * each kept in FvlConfigManager. Tapping a row opens a dialog whose title is that row's label
 * string, and updateDialog picks the config key by comparing the title against those labels. Each
 * accepted edit writes the key, calls applyAndSave, then updateDisplay reloads the labels from the
 * config so the screen shows what was stored. Both Back and Next go to GuideHotspotConnectActivity
 * and finish this screen.
 */
package com.vellabex.settings.guide;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.R;
import com.vellabex.util.Logger;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

public class GuideHotspotSettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private static Logger sLog = Logger.get("GuideHotspotSettings", 3);
    private Bundle mBundle;
    private Button mHotspotBack;
    private Button mHotspotNext;
    private LinearLayout mLLMyName;
    private LinearLayout mLLMonitorType;
    private LinearLayout mLLMonitorAddress;
    private LinearLayout mLLSendPort;
    /**
     * Row labels loaded from string resources; they serve as dialog titles and as the values
     * updateDialog compares to tell the rows apart.
     */
    private String mAddress;
    private String mPort;
    private String mName;
    private String mType;
    private TextView mTVMyName;
    private TextView mTVMonitorType;
    private TextView mTVMonitorAddress;
    private TextView mTVSendPort;
    /**
     * Monitor type display names; indexes 0 and 1 are both read, so the array must hold at least
     * two entries.
     */
    private String[] mTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_config_hotspot);
        Intent i = getIntent();
        mBundle = i.getBundleExtra("bundle");

        mName = getString(R.string.settings_config_hotspot_my_name);
        mType = getString(R.string.settings_config_hotspot_monitor_type);
        mAddress = getString(R.string.settings_config_hotspot_monitor_address);
        mPort = getString(R.string.settings_config_hotspot_send_port);
        // Loaded before updateDisplay, which indexes into it.
        mTypes = getResources().getStringArray(R.array.MonitorTypes_entries);

        mHotspotBack = (Button) findViewById(R.id.bt_hotspot_back);
        mHotspotNext = (Button) findViewById(R.id.bt_hotspot_next);

        mLLMyName = (LinearLayout) findViewById(R.id.ll_my_name);
        mLLMonitorType = (LinearLayout) findViewById(R.id.ll_monitor_type);
        mLLMonitorAddress = (LinearLayout) findViewById(R.id.ll_monitor_address);
        mLLSendPort = (LinearLayout) findViewById(R.id.ll_send_port);

        mTVMyName = (TextView) findViewById(R.id.tv_my_name);
        mTVMonitorType = (TextView) findViewById(R.id.tv_monitor_type);
        mTVMonitorAddress = (TextView) findViewById(R.id.tv_monitor_address);
        mTVSendPort = (TextView) findViewById(R.id.tv_send_port);

        mHotspotBack.setOnClickListener(this);
        mHotspotNext.setOnClickListener(this);
        mLLMyName.setOnClickListener(this);
        mLLMonitorType.setOnClickListener(this);
        mLLMonitorAddress.setOnClickListener(this);
        mLLSendPort.setOnClickListener(this);

        // Fills the labels from the saved config before any dialog can read them.
        updateDisplay();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and goBack still starts GuideHotspotConnectActivity
        // afterwards.
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onClick(View v) {
        if (v == mHotspotBack) {
            goBack();
        } else if (v == mHotspotNext) {
            gotoNext();
        } else if (v == mLLMyName) {
            // The dialog starts from the label's current text.
            updateDialog(mName, mTVMyName.getText().toString());
        } else if (v == mLLMonitorType) {
            updateDialog(mType, mTVMonitorType.getText().toString());
        } else if (v == mLLMonitorAddress) {
            updateDialog(mAddress, mTVMonitorAddress.getText().toString());
        } else if (v == mLLSendPort) {
            updateDialog(mPort, mTVSendPort.getText().toString());
        }
    }

    private void updateDialog(final String title, final String content) {
        // Matching is by string equality, so if two label resources had the same text, the earlier
        // branch would win.
        if (title.equals(mType)) {
            // Preselected choice: text equal to mTypes[1] selects index 1; anything else,
            // including an empty label, selects 0.
            int num  = 0;
            if (content.equals(mTypes[0])) {
                num = 0;
            } else if (content.equals(mTypes[1])) {
                num = 1;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title)
                    .setSingleChoiceItems(R.array.MonitorTypes_entries, num,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FvlConfigManager cm = FvlConfigManager.getInstance();
                            // The stored value is the inverse of the list index: choosing index 1
                            // saves 0 and index 0 saves 1, matching the mapping in updateDisplay.
                            if (which == 1){
                                mTVMonitorType.setText(mTypes[1]);
                                mLLMonitorAddress.setVisibility(View.VISIBLE);
                                cm.setInt(FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE, 0);
                            } else {
                                mTVMonitorType.setText(mTypes[0]);
                                mLLMonitorAddress.setVisibility(View.GONE);
                                cm.setInt(FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE, 1);
                            }
                            cm.applyAndSave();
                            mTVMonitorType.setVisibility(View.VISIBLE);
                            // updateDisplay runs after the row changes above and reapplies the
                            // label and address row visibility from the saved value, so its
                            // settings are the ones left on screen.
                            updateDisplay();
                            // Single-choice dialogs have no OK button here, so a tap on an item
                            // both saves and closes.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            // Inflated without a parent because the AlertDialog attaches it through setView.
            View view = getLayoutInflater().inflate(R.layout.guide_dialog_edittext, null);
            final EditText editText = (EditText)view.findViewById(R.id.et_guide_dialog);
            editText.setText(content);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FvlConfigManager cm = FvlConfigManager.getInstance();
                            String getString = editText.getText().toString();
                            // Empty input stores nothing, but the save and refresh below still
                            // run, so the label keeps the stored value.
                            if (!getString.isEmpty()) {
                                if (title.equals(mName)) {
                                    mTVMyName.setText(getString);
                                    cm.setString(FvlConfig.SipHotspot.Client.KEY_OWN_NAME, getString);
                                } else if (title.equals(mAddress)) {
                                    mTVMonitorAddress.setText(getString);
                                    cm.setString(FvlConfig.SipHotspot.Client.KEY_LISTEN_IP, getString);
                                } else if (title.equals(mPort)){
                                    mTVSendPort.setText(getString);
                                    cm.setString(FvlConfig.SipHotspot.Client.KEY_LISTEN_PORT, getString);
                                }
                            }
                            cm.applyAndSave();
                            updateDisplay();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void updateDisplay() {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        // All three text values are read back, even when only one changed.
        mTVMyName.setText(cm.getString(FvlConfig.SipHotspot.Client.KEY_OWN_NAME));
        mTVMonitorAddress.setText(cm.getString(FvlConfig.SipHotspot.Client.KEY_LISTEN_IP));
        mTVSendPort.setText(cm.getString(FvlConfig.SipHotspot.Client.KEY_LISTEN_PORT));
        int monitortypes = cm.getInt(FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE);

        // A stored 0 shows mTypes[1] and hides the address row, and a 1 shows mTypes[0] and shows
        // that row; any other value leaves the type label and row as they were, such as the
        // layout's defaults on first open.
        if (monitortypes == 0) {
            mTVMonitorType.setText(mTypes[1]);
            mLLMonitorAddress.setVisibility(View.GONE);
        } else if (monitortypes == 1) {
            mTVMonitorType.setText(mTypes[0]);
            mLLMonitorAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same target as gotoNext, and both finish, so leaving by these buttons never keeps this
     * screen in the back stack.
     */
    private void goBack() {
        Intent i = new Intent();
        i.setClass(this, GuideHotspotConnectActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * The dialogs have already saved every change, so nothing is written here before
     * GuideHotspotConnectActivity is started.
     */
    private void gotoNext() {
        Intent i = new Intent();
        i.setClass(this, GuideHotspotConnectActivity.class);
        startActivity(i);
        finish();
    }



}
