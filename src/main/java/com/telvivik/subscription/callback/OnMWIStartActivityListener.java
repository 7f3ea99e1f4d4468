/*
 * Callbacks that let the MWI dialog hand off dialing a number or opening settings for a line.
 */
package com.telvivik.subscription.callback;

public interface OnMWIStartActivityListener {
    void onStartCallActivity(String number, int line);
    void onStartSettingActivity(int line);
}
