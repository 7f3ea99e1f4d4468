/*
 * Keeps the flag that says whether the first-run setup guide should be skipped, in a private
 * shared-preferences file. The guide screens set it when the user ignores or finishes the guide
 * and read it on back navigation.
 */
package com.vellabex.settings.guide;

import android.content.Context;
import android.content.SharedPreferences;

public class GuidConfig {

    private static final String PREFERENCE_NAME = "com.vellabex"; // 配置文件的文件名
    private static final String KEY_HIDE_GUIDE = "hideGuide"; // hideGuidePage的标志位

    public static boolean hideConfigGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns false while the key was never written, so the guide keeps showing until a setter
        // stores true.
        Boolean hideGuide = sp.getBoolean(KEY_HIDE_GUIDE, false);
        return hideGuide;
    }

    public static void setHideConfigGuide(Context context, boolean hide) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_HIDE_GUIDE, hide);
        // commit writes synchronously, so the flag is on disk before the caller starts the next
        // activity.
        editor.commit();
    }
}
