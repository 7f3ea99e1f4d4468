/*
 * Shows an add-key chooser dialog with three buttons and passes the user's choice to registered
 * listeners. onCreateDialog inflates the layout, wires the buttons in initView and builds the
 * AlertDialog. The custom button calls each listener's onAddDssKeyDialogShow, the contacts button
 * calls its onSelectDssKeyFragmentShow, and cancel only dismisses. Listeners are kept in a list
 * managed by addLisner and removeListner, which onDestroy clears and drops.
 */
package com.telvivik.subscription.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telvivik.subscription.R;
import com.telvivik.subscription.callback.OnAddDssKeyListener;

import java.util.ArrayList;

public class AddDsskeyDialogFragment extends BaseDialogFragment {
    private View mDialogView;
    private Button mCustomAppend,mContactsAppend,mCancel;
    private View.OnClickListener mCustomAppendListner,mContactsAppendListner,mCancelLisner;
    /**
     * Listeners are called in registration order. A listener added twice is called twice, and
     * remove drops only its first occurrence.
     */
    private ArrayList<OnAddDssKeyListener> mListnerArr = new ArrayList<OnAddDssKeyListener>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.add);
        mDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialogfragment_appendcollection,null);
        builder.setView(mDialogView);

        // initView must run after mDialogView is inflated, because it looks up the buttons inside
        // that view.
        initView();
        AlertDialog alertDialog = builder.create();
        // Stores the window's decor view in the inherited view field before the dialog is
        // returned.
        view = alertDialog.getWindow().getDecorView();
        return alertDialog;
    }

    private void initView() {
        mCustomAppend = (Button) mDialogView.findViewById(R.id.customapeend);
        mContactsAppend = (Button) mDialogView.findViewById(R.id.apeedfromcontacts);
        mCancel = (Button) mDialogView.findViewById(R.id.cancel);
        mCustomAppendListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners run before dismiss here, whereas the contacts button dismisses first
                // and then notifies.
                for (OnAddDssKeyListener listner : mListnerArr) {
                    listner.onAddDssKeyDialogShow();
                }
                dismiss();
            }
        };

        mContactsAppendListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                for (OnAddDssKeyListener listner : mListnerArr) {
                    listner.onSelectDssKeyFragmentShow();
                }
            }
        };
        mCancelLisner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mCustomAppend.setOnClickListener(mCustomAppendListner);
        mContactsAppend.setOnClickListener(mContactsAppendListner);
        mCancel.setOnClickListener(mCancelLisner);
    }

    @Override
    public void onDestroy() {
        // Nulling the list makes later addLisner and removeListner calls do nothing, since both
        // check for null.
        if (mListnerArr != null) {
            mListnerArr.clear();
            mListnerArr = null;
        }
        if (mCustomAppendListner != null) {
            mCustomAppendListner = null;
        }
        if (mContactsAppendListner != null) {
            mContactsAppendListner = null;
        }
        if (mCancelLisner != null) {
            mCancelLisner = null;
        }
        mCustomAppend.removeCallbacks(null);
        mContactsAppend.removeCallbacks(null);
        mCancel.removeCallbacks(null);
        super.onDestroy();
    }

    public void addLisner(OnAddDssKeyListener listner){
        if (mListnerArr != null) {
            mListnerArr.add(listner);
        }
    }

    public void removeListner(OnAddDssKeyListener listner){
        if (mListnerArr != null) {
            mListnerArr.remove(listner);
        }
    }
}
