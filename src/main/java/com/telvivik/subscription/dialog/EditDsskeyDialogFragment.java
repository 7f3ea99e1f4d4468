/*
 * Dialog for creating a new DSS key or editing an existing one, asking for a name, a number and,
 * when more than one SIP line is supported, a line. getInstance hands out one shared instance and
 * sets its mode and arguments before each show. In edit mode onCreateDialog fills the fields from
 * the IndexedDSSKey parcelable and its line. The OK button checks the input and passes it to
 * FvlDSSKeyHelper.saveDsskey, then clearEdittext resets the shared state and dismisses.
 */
package com.telvivik.subscription.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telvivik.subscription.R;
import com.telvivik.subscription.entry.IndexedDSSKey;
import com.telvivik.subscription.utils.FvlDSSKeyHelper;
import com.telvivik.subscription.utils.ToastUtils;

import vellabex.api.property.FvlPropertyManager;

public class EditDsskeyDialogFragment extends DialogFragment {
    /**
     * Open modes: STATE_CUSTOM adds a key and titles the dialog custom, while STATE_EDIT rewrites
     * an existing key and titles it edit.
     */
    public static final int STATE_CUSTOM = 0;
    public static final int STATE_EDIT = 1;
    public static final String EDIT_DSSKEY = "EditDsskeyDialogFragment";

    private EditText mUsername, mPhoneNumber;
    private View.OnClickListener mCancelButtonLisner;
    private View.OnClickListener mConfirmButtonLisner;
    private IndexedDSSKey mIndexedDSSKey;

    private final int DEFAULT_LINE = 1;
    private final int LINE_1 = 1;
    private final int LINE_2 = 2;
    /**
     * Line used for the save. clearEdittext resets it to LINE_1; otherwise it is set from the
     * edited key or from the radio group.
     */
    private int mLine = LINE_1;
    private int mOpenStyle;

    public EditDsskeyDialogFragment() {
        super();
    }

    private static EditDsskeyDialogFragment sEditDsskeyDialogFragment = null;

    /**
     * Double-checked locking creates the instance once. Every call then overwrites its mode and
     * arguments, so all callers share one fragment and the last call wins.
     */
    public static EditDsskeyDialogFragment getInstance(Bundle bundle, int stateEdit) {
        if (sEditDsskeyDialogFragment == null) {
            synchronized (EditDsskeyDialogFragment.class) {
                if (sEditDsskeyDialogFragment == null) {
                    sEditDsskeyDialogFragment = new EditDsskeyDialogFragment();
                }
            }
        }
        sEditDsskeyDialogFragment.setOpenStyle(stateEdit);
        sEditDsskeyDialogFragment.setArguments(bundle);
        return sEditDsskeyDialogFragment;
    }

    private void clearEdittext() {
        // Because the instance is reused, this reset matters: custom mode never reinitialises
        // mLine, so without it a new key would inherit the previous dialog's line.
        mLine = LINE_1;
        mUsername.setText("");
        mPhoneNumber.setText("");
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the mode saved in onSaveInstanceState, keeping the current value when the
            // key is absent.
            mOpenStyle = savedInstanceState.getInt("openstyle", mOpenStyle);
        }
        setStyle(0, android.R.style.Theme_Holo_Dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("openstyle", mOpenStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialogfragment_editdsskey, null);
        mUsername = (EditText) dialogView.findViewById(R.id.et_username);
        mPhoneNumber = (EditText) dialogView.findViewById(R.id.et_phone);
        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg);
        RadioButton radionButton1 = (RadioButton) dialogView.findViewById(R.id.rb_line1);
        RadioButton radionButton2 = (RadioButton) dialogView.findViewById(R.id.rb_line2);

        if(mOpenStyle == STATE_EDIT){
            // Edit mode requires an "indexeddsskey" parcelable in the arguments; its index is used
            // later to save the key back in place.
            mIndexedDSSKey = getArguments().getParcelable("indexeddsskey");
            mUsername.setText(mIndexedDSSKey.getName());
            mPhoneNumber.setText(mIndexedDSSKey.getPhonenumber());
            initRadioButton(radionButton1, radionButton2);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_line1) {
                    mLine = LINE_1;
                } else {
                    mLine = LINE_2;
                }
            }
        });
        // With one line or fewer the choice is hidden, so mLine keeps LINE_1 or the edited key's
        // line.
        if (FvlPropertyManager.getInstance().getSupportMaxSipLines() <= 1) {
            radioGroup.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = createDialogBuilder(dialogView);
        return builder.create();
    }

    private void initRadioButton(RadioButton radionButton1, RadioButton radionButton2) {
        int line = DEFAULT_LINE;
        if (mIndexedDSSKey != null) {
            line = mIndexedDSSKey.getLine();
        }
        if (line == LINE_2) {
            radionButton2.setChecked(true);
            mLine = LINE_2;
        } else {
            radionButton1.setChecked(true);
            mLine = LINE_1;
        }
    }

    private AlertDialog.Builder createDialogBuilder(View dialogView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        if(mOpenStyle == STATE_CUSTOM){
            builder.setTitle(getString(R.string.custom));
        }else{
            builder.setTitle(getString(R.string.edit));
        }
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String username = mUsername.getText().toString().trim();
                String phonenumber = mPhoneNumber.getText().toString().trim();
                // A name that is empty after trimming is stored as a single space, so input "  "
                // becomes " ".
                if(TextUtils.isEmpty(username)){
                    username = " ";
                }
                // A number that is blank after trimming shows the nullnumber toast and saves
                // nothing, and this path skips clearEdittext, so mLine and the fields are not
                // reset.
                if(TextUtils.isEmpty(phonenumber.trim())){
                    Toast.makeText(getActivity(),R.string.nullnumber,Toast.LENGTH_SHORT).show();
                }else{
                    // An edit rewrites the key in its own slot, so a failed edit never loses the
                    // original key and keeping its number and line is no duplicate.
                    int code = mOpenStyle == STATE_EDIT
                            ? FvlDSSKeyHelper.saveDsskey(mIndexedDSSKey.getIndex(), username,
                                    phonenumber, mLine)
                            : FvlDSSKeyHelper.saveDsskey(username,phonenumber,mLine);
                    // Reports the result code returned by the save through ToastUtils.
                    ToastUtils.showToastByCode(getActivity(),code);

                    clearEdittext();
                }
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel also goes through clearEdittext so the shared instance starts clean next
                // time.
                clearEdittext();
            }
        });
        return builder;
    }

    public void setOpenStyle(int openStyle){
        mOpenStyle = openStyle;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Centres the dialog window on screen each time it starts.
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        if (mCancelButtonLisner != null) {
            mCancelButtonLisner = null;
        }
        if (mConfirmButtonLisner != null) {
            mConfirmButtonLisner = null;
        }
        super.onDestroy();
    }
}
