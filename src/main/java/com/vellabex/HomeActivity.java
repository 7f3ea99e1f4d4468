package com.vellabex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivik.subscription.callback.OnMWIStartActivityListener;
import com.telvivik.subscription.dialog.MWIDialogFragment;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.permission.PermissionRequestHelper;
import com.vellabex.phone.MwiNotificationHelper;
import com.vellabex.phone.NetWorkConnectionPrompter;
import com.vellabex.phone.PhoneBaseActivity;
import com.vellabex.phone.PhoneNotificationManager;
import com.vellabex.phone.PhoneScreenListener;
import com.vellabex.phone.PhoneScreenManager;
import com.vellabex.phone.action.ActionButton;
import com.vellabex.phone.action.SoftKey;
import com.vellabex.phone.dialer.AddContactHelper;
import com.vellabex.phone.dialer.DialerListHelper;
import com.vellabex.phone.util.LineDisplayUtils;
import com.vellabex.phone.util.PhoneUtils;
import com.vellabex.settings.guide.GuidConfig;
import com.vellabex.settings.guide.GuideConfigActivity;

import vellabex.api.account.FvlAccountManager;
import vellabex.api.call.FvlCall;
import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.property.FvlPropertyManager;

/**
 * The phone's home screen, a dialer: type a number, or pick one of the contacts, call-log and
 * blacklist entries that match it, and call it on the chosen line. Other screens open it with the
 * dial action: "sip:" for a new call, "sip:[number]@[line]" for a number or line of their own;
 * the voicemail notice opens it with its voicemail dialog. A pad at the top tells while there is
 * no network.
 */
public class HomeActivity extends PhoneBaseActivity implements View.OnClickListener,
        DialerListHelper.Listener, OnMWIStartActivityListener {
    /**
     * Other screens start the dialer with this action. The data is "sip:" for a new call, or
     * "sip:[number]@[line]" to fill in a number and a line.
     */
    private static final String ACTION_DIAL = "com.vellabex.phone.action.DIAL";
    private static final String ACTION_SHOW_MWI = "showmwifragment";
    private static final String TAG_MWI = "mwi";
    private static final int REQUEST_MAIN_PERMISSIONS = 1;
    private static final String TAG_DIALER_LOADERS = "dialer_loaders";

    private EditText mInput;
    private TextView mLineView;
    private int mLine;
    private DialerListHelper mDialerListHelper;
    private AddContactHelper mAddContactHelper;
    private NetWorkConnectionPrompter mNetWorkConnectionPrompter;

    /**
     * A call that leaves dialing has taken the typed number, so the dialer starts empty again.
     */
    private final PhoneScreenListener mScreenListener = new PhoneScreenListener() {
        @Override
        public void onDialScreenFinish(FvlCall call) {
            mInput.setText("");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mInput = (EditText) findViewById(R.id.dialer_input);
        mLineView = (TextView) findViewById(R.id.dialer_line);
        mLineView.setOnClickListener(this);
        ViewGroup dialpad = (ViewGroup) findViewById(R.id.dialpad);
        // Every child of the dialpad gets this listener, and onClick casts each one except the
        // line view to Button. The dialpad must therefore hold Buttons only.
        for (int i = 0; i < dialpad.getChildCount(); i++) {
            dialpad.getChildAt(i).setOnClickListener(this);
        }
        ((ActionButton) findViewById(R.id.dial_audio)).setAction(
                SoftKey.AUDIO_DIAL.newAction(new Runnable() {
                    @Override
                    public void run() {
                        dial(false);
                    }
                }));
        ((ActionButton) findViewById(R.id.dial_video)).setAction(
                SoftKey.VIDEO_DIAL.newAction(new Runnable() {
                    @Override
                    public void run() {
                        dial(true);
                    }
                }));

        // Both helpers number their loaders from 0, so the list's loaders live in a fragment of
        // their own.
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is looked up by tag first. A recreated activity then reuses the fragment
        // its FragmentManager restored instead of adding a second one.
        Fragment dialerLoaders = fm.findFragmentByTag(TAG_DIALER_LOADERS);
        if (dialerLoaders == null) {
            dialerLoaders = new Fragment();
            // commitNow adds the fragment at once, so it is attached before its loader manager is
            // handed to the list helper below.
            fm.beginTransaction().add(dialerLoaders, TAG_DIALER_LOADERS).commitNow();
        }
        mDialerListHelper = new DialerListHelper((ListView) findViewById(R.id.dialer_list),
                dialerLoaders.getLoaderManager());
        mDialerListHelper.displayPhoneNumberQuery(mInput);
        mDialerListHelper.setListener(this);
        mAddContactHelper = new AddContactHelper(findViewById(R.id.dialer_add_contact), mInput,
                getSupportLoaderManager());

        mNetWorkConnectionPrompter = new NetWorkConnectionPrompter(this,
                findViewById(R.id.network_connection_pad));
        PhoneScreenManager.getInstance(this).addPhoneScreenListener(mScreenListener);
        new PermissionRequestHelper(this).checkAndRequestPermission(REQUEST_MAIN_PERMISSIONS,
                getString(R.string.permission_explain), PermissionCheck.MAIN_PERMISSIONS);
        // The default line is set before handleIntent, so a line named in the dial intent
        // overrides it.
        mLine = PhoneUtils.getDefaultDialerLine(this, 1);
        // The intent is handled after the views and the line are set up, because handling it
        // writes into both.
        handleIntent(getIntent());
        // The setup guide opens over the home screen until it is ended or skipped.
        if (!GuidConfig.hideConfigGuide(this)) {
            startActivity(new Intent(this, GuideConfigActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With setIntent, later getIntent calls return this intent rather than the one that first
        // created the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDialerListHelper.start();
        mAddContactHelper.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The line is redrawn on every resume, so its register state is current whenever the
        // screen returns.
        showLine();
    }

    @Override
    protected void onStop() {
        // The helpers stop before super.onStop, matching the order in which onStart started them.
        mDialerListHelper.stop();
        mAddContactHelper.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        PhoneScreenManager.getInstance(this).removePhoneScreenListener(mScreenListener);
        // The prompter made in onCreate is released here, once per activity.
        mNetWorkConnectionPrompter.unint();
        super.onDestroy();
    }

    /**
     * The dial action puts its number and line into the dialer; the voicemail notice's action
     * shows the voicemail dialog. The missed-call notice's action (CALL_LOG) needs nothing more:
     * the dialer lists the call log as the user types.
     */
    private void handleIntent(Intent intent) {
        // Each check is independent. An intent has one action, so at most one of the two branches
        // runs.
        if (ACTION_SHOW_MWI.equals(intent.getAction())) {
            showMwiDialog();
        }
        Uri data = intent.getData();
        if (ACTION_DIAL.equals(intent.getAction()) && data != null) {
            // Example: "sip:123@2" gives "123@2", so the number is "123" and the line is 2. "sip:"
            // gives an empty number, which clears the input and keeps the line.
            String number = data.getSchemeSpecificPart();
            int at = number.indexOf('@');
            if (at >= 0) {
                try {
                    // Only the text after the first '@' is parsed. "5@x@2" fails to parse and
                    // keeps the line.
                    mLine = Integer.parseInt(number.substring(at + 1));
                } catch (NumberFormatException e) {
                    // a host instead of a line: the number is dialled on the current line
                }
                // The number keeps only the part before the first '@', whether or not the line was
                // parsed.
                number = number.substring(0, at);
            }
            mInput.setText(number);
            // The caret goes to the end so further typing extends the number.
            mInput.setSelection(number.length());
            // The line may have changed, so it is redrawn now rather than at the next resume.
            showLine();
        }
    }

    /**
     * The voicemail dialog for the first line with unread messages.
     */
    private void showMwiDialog() {
        int[] unread = new MwiNotificationHelper().fetchMwiUnreadMsgFromConfig();
        int line = 1;
        for (int i = 1; i < unread.length; i++) {
            if (unread[i] > 0) {
                line = i;
                break;
            }
        }
        Bundle args = new Bundle();
        args.putInt("line", line);
        args.putString("mwinumber", FvlConfigManager.getInstance().getString(
                FvlConfig.Sip.Line.KEY_SIP_MWI_NUMBER, line, ""));
        MWIDialogFragment dialog = MWIDialogFragment.getInstance(args);
        dialog.setOnMWIStartActivityListener(this);
        // The dialog is shown only when this instance is not already added, so it is never added
        // twice.
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), TAG_MWI);
        }
        // The unread-voicemail notice is cleared as soon as its dialog is opened.
        PhoneNotificationManager.getInstance(this).cancelMwiUnreadMsgNotification();
    }

    @Override
    public void onStartCallActivity(String number, int line) {
        // Voicemail is always dialled as an audio call.
        PhoneUtils.makeCall(number, line, false);
    }

    /**
     * The voicemail number is set in the line's advanced settings.
     */
    @Override
    public void onStartSettingActivity(int line) {
        // Every line other than 1 opens the second line's advanced settings.
        startActivity(new Intent(line == 1 ? "com.vellabex.settings.action.ACCOUNT_SETTINGS_ADVANCED1"
                : "com.vellabex.settings.action.ACCOUNT_SETTINGS_ADVANCED2"));
    }

    private void dial(boolean video) {
        String number = mInput.getText().toString();
        // An empty input dials nothing and leaves the last-used line unchanged.
        if (!TextUtils.isEmpty(number)) {
            // The line is saved as last used before the call starts.
            PhoneUtils.setLastDialerUsedLine(this, mLine);
            PhoneUtils.makeCall(number, mLine, video);
        }
    }

    private void showLine() {
        // The text reads like "L2  [info]  [state]", with two spaces between the parts.
        mLineView.setText("L" + mLine + "  " + LineDisplayUtils.getLineInformation(mLine)
                + "  " + LineDisplayUtils.getRegisterState(this, mLine));
        mLineView.setTextColor(LineDisplayUtils.getRegisterTextColor(this,
                FvlAccountManager.getInstance().getAccount(mLine)));
    }

    @Override
    public void onClick(View v) {
        if (v == mLineView) {
            // The next line, after the last the first.
            mLine = mLine % Math.max(1, FvlPropertyManager.getInstance().getSupportMaxSipLines()) + 1;
            showLine();
        } else {
            // Any view other than the line view is a dialpad Button, and its label is appended.
            mInput.append(((Button) v).getText());
        }
    }

    @Override
    public void onPhoneNumberSelected(String number) {
        mInput.setText(number);
        // The caret goes to the end so typing continues after the picked number.
        mInput.setSelection(mInput.length());
    }

    @Override
    public void onCallSelected(FvlCall call) {
    }
}
