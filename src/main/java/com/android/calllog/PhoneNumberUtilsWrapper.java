package com.android.calllog;

import android.text.TextUtils;

/**
 * Phone number checks of the call log.
 */
public class PhoneNumberUtilsWrapper {
    /**
     * The numbers old call logs stored for an unknown (-1), private (-2) or payphone (-3) caller.
     */
    private static final String[] LEGACY_UNKNOWN_NUMBERS = {"-1", "-2", "-3"};

    /**
     * @return whether the number is one of the placeholders that old call logs stored in place of
     * a caller's number.
     */
    public static boolean isLegacyUnknownNumbers(CharSequence number) {
        // Null is never a placeholder.
        if (number == null) {
            return false;
        }
        for (String unknown : LEGACY_UNKNOWN_NUMBERS) {
            // TextUtils.equals compares the characters, so any CharSequence matches, e.g. a
            // StringBuilder holding "-2".
            if (TextUtils.equals(unknown, number)) {
                return true;
            }
        }
        return false;
    }
}
