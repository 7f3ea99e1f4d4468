/*
 * Turns a SIP line's account into the text and colour the phone shows for it. The label prefers
 * user@server, falls back to the user alone when there is no server, and to the display name when
 * there is no user. The state text and the colour both derive from stateText, so they always
 * agree; a null account counts as unregistered.
 */
package com.vellabex.phone.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.vellabex.R;

import vellabex.api.account.FvlAccount;
import vellabex.api.account.FvlAccountManager;

/**
 * How a SIP line is shown: its label (user@server, or the display name) and its registration
 * state as a text and a colour.
 */
public final class LineDisplayUtils {
    private LineDisplayUtils() {
    }

    public static CharSequence getLineInformation(int line) {
        // Builds an FvlAccount from the line number directly, whereas getRegisterState looks the
        // line up through FvlAccountManager; stateText treats a null result from that lookup as
        // unregistered.
        return getLineInformation(new FvlAccount(line));
    }

    public static CharSequence getLineInformation(FvlAccount account) {
        String user = account.getUser();
        if (TextUtils.isEmpty(user)) {
            return account.getDisplayName();
        }
        String server = account.getServerAddress();
        // Example: user "101" with an empty server gives "101"; with server "pbx" it gives
        // "101@pbx".
        return TextUtils.isEmpty(server) ? user : user + "@" + server;
    }

    public static CharSequence getRegisterState(Context context, int line) {
        return getRegisterState(context, FvlAccountManager.getInstance().getAccount(line));
    }

    public static CharSequence getRegisterState(Context context, FvlAccount account) {
        return context.getText(stateText(account));
    }

    public static int getRegisterTextColor(Context context, FvlAccount account) {
        int color;
        // The colour is chosen by the string id, so a new state needs a case both here and in
        // stateText, or it falls back to the unregistered colour.
        switch (stateText(account)) {
            case R.string.line_registered:
                color = R.color.line_registered;
                break;
            case R.string.line_registering:
                color = R.color.line_registering;
                break;
            case R.string.line_register_failed:
                color = R.color.line_register_failed;
                break;
            default:
                color = R.color.line_unregistered;
                break;
        }
        return ContextCompat.getColor(context, color);
    }

    private static int stateText(FvlAccount account) {
        if (account == null) {
            return R.string.line_unregistered;
        }
        switch (account.getRegisterState()) {
            case REGISTER_SUCCESS:
                return R.string.line_registered;
            case REGISTER_ONGOING:
                return R.string.line_registering;
            case REGISTER_FAILED:
                return R.string.line_register_failed;
            default:
                return R.string.line_unregistered;
        }
    }
}
