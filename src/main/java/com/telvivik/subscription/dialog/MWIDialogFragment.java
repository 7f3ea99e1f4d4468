/*
 * Dialog for an MWI number on a line, offering to set the number or dial it. One eagerly created
 * instance is shared, and getInstance swaps in new arguments. onCreateDialog has initView wire the
 * buttons, then initData reads the line and number from the arguments. Both actions hand off to
 * the single OnMWIStartActivityListener, except dialing with no number, which fires a dial intent
 * itself.
 */
package com.telvivik.subscription.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telvivik.subscription.R;
import com.telvivik.subscription.callback.OnMWIStartActivityListener;

public class MWIDialogFragment extends BaseDialogFragment {
    private View mDialogView;
    /**
     * Created when the class is initialised and returned by every getInstance call, so its fields
     * carry over between shows.
     */
    private static MWIDialogFragment sMWIDialogFragment = new MWIDialogFragment();
    private Button mSetButton, mDailButton;
    private View.OnClickListener mSetButtonListner, mDailButtonListner;
    private int mLine;
    private String mMWINumber;
    private OnMWIStartActivityListener onMWIStartActivityListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        mDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialogfragment_mwi, null);
        builder.setView(mDialogView);
        initView();
        initData();
        AlertDialog alertDialog = builder.create();
        view = alertDialog.getWindow().getDecorView();
        return alertDialog;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // A missing "line" reads as 0 and a missing "mwinumber" as null, which the dial button
        // treats as having no number.
        mLine = bundle.getInt("line");
        mMWINumber = bundle.getString("mwinumber");
    }

    public static MWIDialogFragment getInstance(Bundle bundle) {
        sMWIDialogFragment.setArguments(bundle);
        return sMWIDialogFragment;
    }

    /**
     * Only one listener is kept; setting a new one replaces the old one.
     */
    public void setOnMWIStartActivityListener(OnMWIStartActivityListener onMWIStartActivityListener) {
        this.onMWIStartActivityListener = onMWIStartActivityListener;
    }

    public void removeOnMWIStartSettingActivityListener() {
        if (onMWIStartActivityListener != null) {
            onMWIStartActivityListener = null;
        }
    }

    private void initView() {
        mSetButton = (Button) mDialogView.findViewById(R.id.set_wmi_number);
        mDailButton = (Button) mDialogView.findViewById(R.id.dail_wmi_number);
        mSetButtonListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a listener to be set first, because setMWINumber calls it directly.
                setMWINumber();
                dismiss();
            }
        };
        mDailButtonListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mMWINumber)) {
                    // No voicemail number configured: open the dialer on this line
                    startActivity(new Intent("com.vellabex.phone.action.DIAL",
                            Uri.parse("sip:@" + mLine)));
                } else {
                    // Like the set button, this path needs the listener to be set.
                    onMWIStartActivityListener.onStartCallActivity(mMWINumber, mLine);
                }
                dismiss();
            }
        };
        mSetButton.setOnClickListener(mSetButtonListner);
        mDailButton.setOnClickListener(mDailButtonListner);
    }

    private void setMWINumber() {

        onMWIStartActivityListener.onStartSettingActivity(mLine);
    }

    @Override
    public void onDestroy() {
        if (mSetButtonListner != null) {
            mSetButtonListner = null;
        }
        if (mDailButtonListner != null) {
            mDailButtonListner = null;
        }
        mSetButton.removeCallbacks(null);
        mDailButton.removeCallbacks(null);
        super.onDestroy();
    }
}
