/*
 * Picks the string resource for a DSS key save result and shows it as a short toast.
 */
package com.telvivik.subscription.utils;

import android.content.Context;
import android.widget.Toast;

import com.telvivik.subscription.R;

/**
 * Tells the user how saving a DSS key ended, from the code FvlDSSKeyHelper answered.
 */
public class ToastUtils {

    public static void showToastByCode(Context context, int code) {
        int text;
        switch (code) {
            case FvlDSSKeyHelper.CODE_SUCCESS:
                text = R.string.dsskey_saved;
                break;
            case FvlDSSKeyHelper.CODE_FULL:
                text = R.string.dsskey_full;
                break;
            case FvlDSSKeyHelper.CODE_DUPLICATE:
                text = R.string.dsskey_duplicate;
                break;
            // Any code other than the three matched above shows the generic save-failed text.
            default:
                text = R.string.dsskey_save_failed;
                break;
        }
        // The resource-id overload of makeText looks the string up through the given context.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
