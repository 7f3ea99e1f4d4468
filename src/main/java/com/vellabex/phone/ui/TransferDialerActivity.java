/*
 * Lets the user pass a call on, either by typing a number or by picking an entry from the list
 * below the dialpad. createTransferIntent stores the call in the intent, and onCreate reads it
 * back; without a call the screen closes at once. Dialpad buttons append their label to the input
 * and a picked number replaces it; SEND then forwards a ringing call or transfers any other one.
 * Picking another call from the list transfers to it directly. The list helper is started and
 * stopped with the activity's visibility.
 */
package com.vellabex.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellabex.R;
import com.vellabex.phone.PhoneBaseActivity;
import com.vellabex.phone.action.ActionButton;
import com.vellabex.phone.action.SoftKey;
import com.vellabex.phone.dialer.DialerListHelper;
import com.vellabex.phone.util.PhoneUtils;

import vellabex.api.call.FvlCall;

/**
 * Passes a call on: a talking or held call is transferred to a typed number (blind) or to one of
 * the other calls (attended); a ringing call is forwarded to a typed number.
 */
public class TransferDialerActivity extends PhoneBaseActivity implements View.OnClickListener,
        DialerListHelper.Listener {
    private FvlCall mCall;
    private EditText mInput;
    private DialerListHelper mDialerListHelper;

    public static Intent createTransferIntent(Context context, FvlCall call) {
        Intent intent = new Intent(context, TransferDialerActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // callers may pass any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PhoneUtils.setCallToIntent(intent, call);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCall = PhoneUtils.getCallFromIntent(getIntent());
        // Returning early leaves mDialerListHelper null, which is why onStart and onStop check it.
        if (mCall == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_transfer_dialer);
        mInput = (EditText) findViewById(R.id.transfer_input);
        ViewGroup dialpad = (ViewGroup) findViewById(R.id.dialpad);
        // Every child of the dialpad is treated as a Button: onClick casts the view and appends
        // its label.
        for (int i = 0; i < dialpad.getChildCount(); i++) {
            dialpad.getChildAt(i).setOnClickListener(this);
        }
        ((ActionButton) findViewById(R.id.transfer_send)).setAction(
                SoftKey.SEND.newAction(new Runnable() {
                    @Override
                    public void run() {
                        send();
                    }
                }));

        // The list offers the other calls to transfer to when there are any, else the numbers
        // that match the typed one.
        mDialerListHelper = new DialerListHelper((ListView) findViewById(R.id.transfer_list),
                getSupportLoaderManager());
        mDialerListHelper.setListener(this);
        FvlCall[] others = PhoneUtils.getTransferredCalls();
        // A ringing call always gets the number query, since a forward takes a number and not a
        // call. Example: a talking call with one other call shows that call; with no other calls,
        // the number query.
        if (mCall.getCallState() != FvlCall.State.RING && others != null && others.length > 0) {
            mDialerListHelper.displayTransferCall();
        } else {
            mDialerListHelper.displayPhoneNumberQuery(mInput);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null when onCreate finished early because the intent had no call.
        if (mDialerListHelper != null) {
            mDialerListHelper.start();
        }
    }

    @Override
    protected void onStop() {
        if (mDialerListHelper != null) {
            mDialerListHelper.stop();
        }
        super.onStop();
    }

    private void send() {
        String number = mInput.getText().toString();
        // Empty input does nothing and keeps the screen open.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (mCall.getCallState() == FvlCall.State.RING) {
            PhoneUtils.makeForward(mCall, number);
        } else {
            PhoneUtils.makeTransfer(mCall, number);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        mInput.append(((Button) v).getText());
    }

    @Override
    public void onPhoneNumberSelected(String number) {
        mInput.setText(number);
        // Puts the cursor after the chosen number.
        mInput.setSelection(mInput.length());
    }

    /**
     * Attended transfer: the call is joined to the chosen one.
     */
    @Override
    public void onCallSelected(FvlCall call) {
        // Unlike send, this calls makeTransfer on the call itself, with the chosen call as target.
        mCall.makeTransfer(call);
        finish();
    }
}
