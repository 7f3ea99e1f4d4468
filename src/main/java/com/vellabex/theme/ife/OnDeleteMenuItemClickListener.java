/*
 * Callback interface whose implementers supply one action with no arguments and no result.
 */
package com.vellabex.theme.ife;

public interface OnDeleteMenuItemClickListener {
    void onDeleteMenuItenClick();
}
