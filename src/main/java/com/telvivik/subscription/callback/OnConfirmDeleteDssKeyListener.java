/*
 * Single callback for confirming that a DSS key should be deleted.
 */
package com.telvivik.subscription.callback;

public interface OnConfirmDeleteDssKeyListener {
    void onConfirmDeleteDssKey();
}
