/*
 * Callbacks fired by the add-key dialog's two append choices.
 */
package com.telvivik.subscription.callback;

public interface OnAddDssKeyListener {
    void onAddDssKeyDialogShow();

    void onSelectDssKeyFragmentShow();
}
