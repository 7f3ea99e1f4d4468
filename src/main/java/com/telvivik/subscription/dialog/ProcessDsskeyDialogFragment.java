/*
 * A dialog fragment that shows one DSS key entry, titled by its name, or by its phone number when
 * the name is blank, with cancel, delete and edit buttons. getInstance reuses one static fragment
 * and gives it fresh arguments built from an IndexedDSSKey; onCreateDialog reads them back. Delete
 * opens a DeleteDialogFragment whose confirmation calls onConfirmDeleteDssKey here, which deletes
 * the key by phone number and index through FvlDSSKeyHelper. Edit hands the same arguments to
 * EditDsskeyDialogFragment. Both actions dismiss this dialog after showing the next one.
 */
package com.telvivik.subscription.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telvivik.subscription.R;
import com.telvivik.subscription.callback.OnConfirmDeleteDssKeyListener;
import com.telvivik.subscription.entry.IndexedDSSKey;
import com.telvivik.subscription.utils.FvlDSSKeyHelper;

import vellabex.api.util.FvlLogger;

public class ProcessDsskeyDialogFragment extends BaseDialogFragment implements
        OnConfirmDeleteDssKeyListener {

    public final static String PROCESS_DSSKEY = "ProcessDsskeyDialogFragment";
    private static FvlLogger logger = FvlLogger.getLogger(
            ProcessDsskeyDialogFragment.class.getSimpleName(), 3);
    private static ProcessDsskeyDialogFragment sProcessDsskeyDialogFragment = null;

    /**
     * These argument keys are written by createBundle and read back in onCreateDialog and
     * onConfirmDeleteDssKey.
     */
    public final static String NAME = "name";
    public final static String PHONE = "phone";
    public final static String LINE = "line";
    public final static String INDEX = "index";

    private View mDialogView;
    private Button mCancelButton;
    private Button mDeleteButton;
    private Button mEditButton;
    private Context mContext;

    private View.OnClickListener mOnCancelListener;
    private View.OnClickListener mOnDeleteListener;
    private View.OnClickListener mOnEditListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Reads this fragment's own arguments, which are restored with it after recreation.
        Bundle bundle = getArguments();
        String name = bundle.getString(NAME);
        String phone = bundle.getString(PHONE);

        // Because of trim(), a name of only spaces counts as empty, and the phone number becomes
        // the title.
        if (!TextUtils.isEmpty(name.trim())) {
            builder.setTitle(name);
        } else {
            builder.setTitle(phone);
        }

        // 加载布局文件
        mDialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialogfragment_editcollection, null);
        builder.setView(mDialogView);

        // initView looks up the buttons in mDialogView, so it must run after the inflate above.
        initView();

        AlertDialog alertDialog = builder.create();
        // Stores the dialog window's decor view in the inherited view field.
        view = alertDialog.getWindow().getDecorView();

        return alertDialog;
    }

    /**
     * After the first creation, every call returns the same static fragment and replaces its
     * arguments with the given key's data. The dialog therefore shows the key from the most recent
     * call.
     */
    public static ProcessDsskeyDialogFragment getInstance(IndexedDSSKey indexedDSSKey) {
        if (null == sProcessDsskeyDialogFragment) {
            synchronized (ProcessDsskeyDialogFragment.class) {
                if (null == sProcessDsskeyDialogFragment) {
                    sProcessDsskeyDialogFragment = new ProcessDsskeyDialogFragment();
                }
            }
        }
        Bundle bundle = createBundle(indexedDSSKey);

        sProcessDsskeyDialogFragment.setArguments(bundle);
        return sProcessDsskeyDialogFragment;
    }

    private static Bundle createBundle(IndexedDSSKey indexedDSSKey) {
        // The key's toString is logged only when the logger reports it is loggable.
        if (logger.isLoggable()) {
            logger.i(indexedDSSKey.toString());
        }

        Bundle bundle = new Bundle();

        bundle.putString(NAME, indexedDSSKey.getName());
        bundle.putString(PHONE, indexedDSSKey.getPhonenumber());
        bundle.putInt(LINE, indexedDSSKey.getLine());
        bundle.putInt(INDEX, indexedDSSKey.getIndex());
        // Besides the separate fields, the whole key is stored as a Parcelable, so whoever
        // receives these arguments can read the full object.
        bundle.putParcelable("indexeddsskey", indexedDSSKey);

        return bundle;
    }

    private void initView() {

        mCancelButton = (Button) mDialogView.findViewById(R.id.cancel);
        mDeleteButton = (Button) mDialogView.findViewById(R.id.delete);
        mEditButton = (Button) mDialogView.findViewById(R.id.edit);

        mOnCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        mOnDeleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialogFragment mDeleteDialogFragment = new DeleteDialogFragment();

                // This fragment registers as the confirm listener, so confirming in the delete
                // dialog leads to onConfirmDeleteDssKey here.
                mDeleteDialogFragment.addOnConfirmDeleteListener(ProcessDsskeyDialogFragment.this);
                mDeleteDialogFragment.show(getFragmentManager(),
                        "DeleteDialogFragment");
                ProcessDsskeyDialogFragment.this.dismiss();
            }
        };

        mOnEditListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment's arguments are passed on unchanged, together with the value 1.
                EditDsskeyDialogFragment mEditDsskeyDialogFragment = EditDsskeyDialogFragment
                        .getInstance(ProcessDsskeyDialogFragment.this.getArguments(),
                                1);
                mEditDsskeyDialogFragment.show(getFragmentManager(),
                        "EditDsskeyDialogFragment");
                ProcessDsskeyDialogFragment.this.dismiss();
            }
        };

        mCancelButton.setOnClickListener(mOnCancelListener);
        mDeleteButton.setOnClickListener(mOnDeleteListener);
        mEditButton.setOnClickListener(mOnEditListener);
    }

    @Override
    public void onDestroy() {
        // Clears the three listener fields before the superclass teardown.
        if (null != mOnCancelListener) {
            mOnCancelListener = null;
        }

        if (null != mOnDeleteListener) {
            mOnDeleteListener = null;
        }

        if (null != mOnEditListener) {
            mOnEditListener = null;
        }

        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept because onConfirmDeleteDssKey needs a context for the delete call.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onConfirmDeleteDssKey() {
        // Reads the phone number and index from the current arguments, so it deletes whichever key
        // getInstance was last given.
        FvlDSSKeyHelper.deleteDsskey(mContext, getArguments().getString(PHONE),
                getArguments().getInt(INDEX));
    }
}
