/*
 * Builds an OK/Cancel alert. OK calls each registered listener in the order it was added, while
 * Cancel only closes the dialog.
 */
package com.telvivik.subscription.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.telvivik.subscription.R;
import com.telvivik.subscription.callback.OnConfirmDeleteDssKeyListener;

import java.util.ArrayList;

/**
 * Asks before a DSS key is deleted; OK tells every OnConfirmDeleteDssKeyListener, which deletes.
 */
public class DeleteDialogFragment extends BaseDialogFragment {
    /**
     * Filled only through addOnConfirmDeleteListener and held by this instance alone.
     */
    private ArrayList<OnConfirmDeleteDssKeyListener> mListeners = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dsskey_delete_confirm);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (OnConfirmDeleteDssKeyListener listener : mListeners) {
                    listener.onConfirmDeleteDssKey();
                }
            }
        });
        // A null listener means Cancel just dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    /**
     * Duplicates are kept, so adding the same listener twice makes OK call it twice.
     */
    public void addOnConfirmDeleteListener(OnConfirmDeleteDssKeyListener listener) {
        mListeners.add(listener);
    }
}
