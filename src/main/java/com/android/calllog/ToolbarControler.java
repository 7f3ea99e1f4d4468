/*
 * Holds the activity passed to setup and switches its support action bar between a plain title and
 * a custom search view. Each action-bar method reads mActivity without a null check, so calls are
 * only valid after setup and before release. When the activity has no action bar, each method does
 * nothing.
 */
package com.android.calllog;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class ToolbarControler {

    private AppCompatActivity mActivity;

    public void setup(AppCompatActivity activity) {
        mActivity = activity;
    }

    public void release() {
        if (mActivity != null) {
            mActivity = null;
        }
    }

    public void setActionBarShown(boolean show) {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            if (show) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    public void setActionBarTitle(int resId) {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
            actionBar.setDisplayShowTitleEnabled(true);
            // Title mode turns the custom view off, so a search view shown earlier is hidden.
            actionBar.setDisplayShowCustomEnabled(false);
        }
    }

    public void setSearchActionBarShown(boolean show) {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(show);
            // The title and custom-view flags are always set to opposite values here.
            actionBar.setDisplayShowTitleEnabled(!show);
        }
    }
}
