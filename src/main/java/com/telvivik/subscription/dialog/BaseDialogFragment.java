package com.telvivik.subscription.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Base of the DSS key and voicemail dialogs; each keeps the view of the dialog it built.
 */
public class BaseDialogFragment extends DialogFragment {
    /**
     * Set by subclasses when they build their dialog. It is null until then.
     */
    protected View view;
}
