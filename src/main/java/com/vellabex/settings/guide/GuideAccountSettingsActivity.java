package com.vellabex.settings.guide;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.R;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

/** Guides the user through the SIP account settings of line 1 */

public class GuideAccountSettingsActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Localized row labels, loaded in onCreate. They serve as dialog titles and also as the keys
     * that the OK handler compares against to decide which setting to write.
     */
    private String mServerAddress;
    private String mServerPort;
    private String mAuthenticationUser;
    private String mAuthenticationPassword;
    private String mSIPUser;
    private String mDisplayName;

    private Button mAccountBack;
    private Button mAccountNext;

    /**
     * Clickable rows, one per setting; each opens the edit dialog for its value.
     */
    private LinearLayout mLLServerAddress;
    private LinearLayout mLLServerPort;
    private LinearLayout mLLAuthenticationUser;
    private LinearLayout mLLAuthenticationPassword;
    private LinearLayout mLLSIPUser;
    private LinearLayout mLLDisplayName;

    /**
     * Value views for the rows. updateDisplay fills them from the config and hides any whose
     * stored value is empty, and their current text seeds the edit dialog.
     */
    private TextView mTVServerAddress;
    private TextView mTVServerPort;
    private TextView mTVAuthenticationUser;
    private TextView mTVAuthenticationPassword;
    private TextView mTVSIPUser;
    private TextView mTVDisplayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_account_settings);

         // Labels are read before the click listeners are attached, so every dialog title comes
         // from here and matches one of these fields.
         mServerAddress = getResources().getString(R.string.settings_server_address);
         mServerPort = getResources().getString(R.string.settings_server_port);
         mAuthenticationUser = getResources().getString(R.string.settings_authentication_user);
         mAuthenticationPassword = getResources().getString(R.string.settings_authentication_password);
         mSIPUser = getResources().getString(R.string.settings_SIP_user);
         mDisplayName = getResources().getString(R.string.settings_display_name);

        mAccountBack = (Button)findViewById(R.id.bt_account_back);
        mAccountNext = (Button)findViewById(R.id.bt_account_next);

        mLLServerAddress = (LinearLayout)findViewById(R.id.ll_server_address);
        mLLServerPort = (LinearLayout)findViewById(R.id.ll_server_port);
        mLLAuthenticationUser = (LinearLayout)findViewById(R.id.ll_authentication_user);
        mLLAuthenticationPassword = (LinearLayout)findViewById(R.id.ll_authentication_password);
        mLLSIPUser = (LinearLayout)findViewById(R.id.ll_SIP_user);
        mLLDisplayName = (LinearLayout)findViewById(R.id.ll_display_name);

        mTVServerAddress = (TextView)findViewById(R.id.tv_server_address);
        mTVServerPort = (TextView)findViewById(R.id.tv_server_port);
        mTVAuthenticationUser =(TextView)findViewById(R.id.tv_authentication_user);
        mTVAuthenticationPassword = (TextView)findViewById(R.id.tv_authentication_password);
        mTVSIPUser = (TextView)findViewById(R.id.tv_SIP_user);
        mTVDisplayName = (TextView)findViewById(R.id.tv_display_name);

        mAccountBack.setOnClickListener(this);
        mAccountNext.setOnClickListener(this);
        mLLServerAddress.setOnClickListener(this);
        mLLServerPort.setOnClickListener(this);
        mLLAuthenticationUser.setOnClickListener(this);
        mLLAuthenticationPassword.setOnClickListener(this);
        mLLSIPUser.setOnClickListener(this);
        mLLDisplayName.setOnClickListener(this);

        updateDisplay();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onClick(View v) {
        if (v == mAccountBack){
            goBack();
        } else if(v == mAccountNext){
            gotoNext();
        } else if (v == mLLServerAddress){
            // A value view hidden because its value is empty still keeps its previous text, or its
            // layout text if it was never set, and the dialog starts with that text.
            updateDialog(mServerAddress,mTVServerAddress.getText().toString());
        } else if (v == mLLServerPort){
            updateDialog(mServerPort,mTVServerPort.getText().toString());
        } else if (v == mLLAuthenticationUser){
            updateDialog(mAuthenticationUser,mTVAuthenticationUser.getText().toString());
        } else if (v == mLLAuthenticationPassword){
            updateDialog(mAuthenticationPassword,mTVAuthenticationPassword.getText().toString());
        } else if (v == mLLSIPUser){
            updateDialog(mSIPUser,mTVSIPUser.getText().toString());
        } else if (v == mLLDisplayName){
            updateDialog(mDisplayName,mTVDisplayName.getText().toString());
        }
    }

    /**
     * Wraps an inflated EditText prefilled with content in a dialog. title is final because the OK
     * listener reads it later to pick the setting. Cancel has no listener, so it just dismisses
     * the dialog and writes nothing.
     */
    private void updateDialog(final String title, String content) {
        View view = getLayoutInflater().inflate(R.layout.guide_dialog_edittext,null);
        final EditText editText = (EditText)view.findViewById(R.id.et_guide_dialog);
        editText.setText(content);
        AlertDialog.Builder builder = new AlertDialog.Builder(GuideAccountSettingsActivity.this);
        builder.setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final FvlConfigManager cm = FvlConfigManager.getInstance();
                        String getString = editText.getText().toString();
                            // Dispatch is by label text, and the first matching branch wins. A
                            // title that matches no label writes nothing but still saves and
                            // redraws.
                            if (title.equals(mServerAddress)){
                                mTVServerAddress.setText(getString);
                                cm.setString(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS ,1, getString);
                                Log.e("getString",""+cm.getString(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS));
                            } else  if (title.equals(mServerPort)){
                                mTVServerPort.setText(getString);
                                // The port is stored as the string exactly as typed; it is not
                                // parsed here.
                                cm.setString(FvlConfig.Sip.Line.KEY_SIP_SERVER_PORT ,1, getString);
                            } else  if (title.equals(mAuthenticationUser)){
                                mTVAuthenticationUser.setText(getString);
                                cm.setString(FvlConfig.Sip.Line.KEY_SIP_AUTHENTICATION_USER ,1, getString);
                            } else  if (title.equals(mAuthenticationPassword)){
                                mTVAuthenticationPassword.setText(getString);
                                cm.setString(FvlConfig.Sip.Line.KEY_SIP_AUTHENTICATION_PASSWORD ,1, getString);
                            } else  if (title.equals(mSIPUser)){
                                mTVSIPUser.setText(getString);
                                cm.setString(FvlConfig.Sip.Line.KEY_SIP_USER ,1, getString);
                            } else if (title.equals(mDisplayName)){
                                mTVDisplayName.setText(getString);
                                cm.setString(FvlConfig.Sip.Line.KEY_SIP_DISPLAY_NAME ,1, getString);
                            }
                        // One save follows the single setString. The redraw then reloads every row
                        // from the config, so the views show what was stored rather than only the
                        // typed text.
                        cm.applyAndSave();
                        updateDisplay();
                    }
                }).setNegativeButton(android.R.string.cancel,null).show();

    }

    private void updateDisplay() {
        final FvlConfigManager cm = FvlConfigManager.getInstance();
        String serverAddress = cm.getString(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS ,1,"");
        String serverPort = cm.getString(FvlConfig.Sip.Line.KEY_SIP_SERVER_PORT ,1,"");
        String authenticationUser = cm.getString(FvlConfig.Sip.Line.KEY_SIP_AUTHENTICATION_USER ,1,"");
        String authenticationPassword = cm.getString(FvlConfig.Sip.Line.KEY_SIP_AUTHENTICATION_PASSWORD ,1,"");
        String SIPUser = cm.getString(FvlConfig.Sip.Line.KEY_SIP_USER ,1,"");
        String displayName = cm.getString(FvlConfig.Sip.Line.KEY_SIP_DISPLAY_NAME ,1,"");
        // The values are joined with no separator, and the password is left out.
        Log.e("updateDisplay",serverAddress+
                        serverPort+
                        authenticationUser+
                        SIPUser+
                        displayName
        );

        // Empty text hides only the value view. The row layout stays visible and clickable, so the
        // value can still be entered.
        if (!serverAddress.isEmpty()){
            mTVServerAddress.setText(serverAddress);
            mTVServerAddress.setVisibility(View.VISIBLE);
        } else{
            mTVServerAddress.setVisibility(View.GONE);
        }

        if (!serverPort.isEmpty()){
            mTVServerPort.setText(serverPort);
            mTVServerPort.setVisibility(View.VISIBLE);
        } else {
            mTVServerPort.setVisibility(View.GONE);
        }

        if (!authenticationUser.isEmpty()){
            mTVAuthenticationUser.setText(authenticationUser);
            mTVAuthenticationUser.setVisibility(View.VISIBLE);
        } else {
            mTVAuthenticationUser.setVisibility(View.GONE);
        }

        if (!authenticationPassword.isEmpty()){
            mTVAuthenticationPassword.setText(authenticationPassword);
            mTVAuthenticationPassword.setVisibility(View.VISIBLE);
        } else {
            mTVAuthenticationPassword.setVisibility(View.GONE);
        }

        if (!SIPUser.isEmpty()){
            mTVSIPUser.setText(SIPUser);
            mTVSIPUser.setVisibility(View.VISIBLE);
        } else {
            mTVSIPUser.setVisibility(View.GONE);
        }

        if (!displayName.isEmpty()){
            mTVDisplayName.setText(displayName);
            mTVDisplayName.setVisibility(View.VISIBLE);
        } else {
            mTVDisplayName.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the choice screen and finishes this one, so it does not stay on the back stack.
     */
    private void goBack() {
        final Intent intent = new Intent();
        intent.setClass(GuideAccountSettingsActivity.this, GuideChoiceActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Values were already saved on each dialog OK, so moving to the registration step writes
     * nothing here.
     */
    private void gotoNext() {
        final Intent intent = new Intent();
        intent.setClass(GuideAccountSettingsActivity.this, GuideAccountRegisterActivity.class);
        startActivity(intent);
        finish();
    }
}
