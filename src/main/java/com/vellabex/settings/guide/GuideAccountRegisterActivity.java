package com.vellabex.settings.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellabex.HomeActivity;
import com.vellabex.R;
import com.vellabex.phone.util.LineDisplayUtils;
import com.vellabex.util.Logger;

import vellabex.api.account.FvlAccount;
import vellabex.api.account.FvlAccountManager;
import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

public class GuideAccountRegisterActivity extends AppCompatActivity implements View.OnClickListener, FvlAccountManager.AccountChangedListener{

    private static Logger sLog = Logger.get("GuideAccountRegister", 3);

    private Button mAccountBack;
    private Button mAccountEnd;
    private SwitchCompat mEnableRegist;
    private TextView mRegisterStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_account_register);

        mAccountBack = (Button)findViewById(R.id.bt_guide_account_regist_back);
        mAccountEnd = (Button)findViewById(R.id.bt_guide_account_regist_end);
        mEnableRegist = (SwitchCompat)findViewById(R.id.sw_enable_regist);
        mRegisterStatus = (TextView)findViewById(R.id.tv_register_status);

        mAccountBack.setOnClickListener(this);
        mAccountEnd.setOnClickListener(this);
        mEnableRegist.setOnClickListener(this);

        // The listener is removed again in onDestroy().
        FvlAccountManager.getInstance().addAccountChangedListener(this);
        updateDisplay();
    }

    // implements the interface of OnClickListener
    @Override
    public void onClick(View v) {
        // applyAndSave and the redraw below run for every click, Back and End included, not only
        // for the switch.
        final FvlConfigManager cm = FvlConfigManager.getInstance();
        if (v == mAccountBack){
            goBack();
        } else if (v == mAccountEnd){
            gotoEnd();
        } else if (v == mEnableRegist){
            // Index 1 is the line this guide configures. The checked state seen here is the one
            // after the click toggled it.
            if (mEnableRegist.isChecked()) {
               cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_REGISTRATION ,1,true);
            } else
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_REGISTRATION ,1,false);
        }

        cm.applyAndSave();
        updateDisplay();
    }

    private void updateDisplay() {
        final FvlConfigManager cm = FvlConfigManager.getInstance();
        // The default of false leaves the switch off when the key is unset.
        Boolean registState = cm.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_REGISTRATION ,1,false);
        sLog.print("registState:"+ mEnableRegist.isChecked());
        if (registState)
            mEnableRegist.setChecked(true);
        else
            mEnableRegist.setChecked(false);
        mRegisterStatus.setText(LineDisplayUtils.getRegisterState(this, 1));
    }

    @Override
    protected void onDestroy() {
        FvlAccountManager.getInstance().removeAccountChangedListener(this);
        super.onDestroy();
    }

    // implements the interface of AccountChangedListener
    @Override
    public void onAccountChanged(FvlAccount account) {
        mRegisterStatus.setText(LineDisplayUtils.getRegisterState(this, 1));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, goBack opens the account settings step explicitly and
        // finishes.
        goBack();
    }

    private void goBack() {
        final Intent intent = new Intent();
        intent.setClass(GuideAccountRegisterActivity.this, GuideAccountSettingsActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoEnd() {
        // Storing the flag first means the choice screen's back handling will later just finish
        // instead of reopening GuideConfigActivity.
        GuidConfig.setHideConfigGuide(this,true);
        final Intent intent = new Intent();
        intent.setClass(GuideAccountRegisterActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
