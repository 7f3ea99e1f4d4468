package com.vellabex.theme;

/**
 * Implemented by a home screen's content page that handles the screen's delete and add menu items.
 */
public interface OnHomeMenuClickListener {
    void onDeleteMenuClicked();

    void onAddMenuClicked();
}
