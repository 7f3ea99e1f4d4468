package com.android.calllog;

import android.content.res.Resources;
import android.provider.CallLog.Calls;
import android.text.TextUtils;

/**
 * Helper class to manage the phone number display in a call log entry
 */
public class PhoneNumberDisplayHelper {
    private final Resources mResources;
    private final PhoneNumberUtilsWrapper mPhoneNumberUtils;

    /**
     * Uses a new PhoneNumberUtilsWrapper. The other constructor lets a caller supply one.
     */
    public PhoneNumberDisplayHelper(Resources resources) {
        mResources = resources;
        mPhoneNumberUtils = new PhoneNumberUtilsWrapper();
    }

    public PhoneNumberDisplayHelper(PhoneNumberUtilsWrapper phoneNumberUtilsWrapper,
            Resources resources) {
        mPhoneNumberUtils = phoneNumberUtilsWrapper;
        mResources = resources;
    }

    /**
     * Returns the text to show in place of the number for unknown, private and payphone
     * presentations, or an empty string if the number itself should be shown.
     */
    CharSequence getDisplayName(CharSequence number, int presentation) {
        // Presentation is checked before the number, so a hidden presentation wins even when the
        // number field holds digits.
        if (presentation == Calls.PRESENTATION_UNKNOWN) {
            return mResources.getString(R.string.unknown);
        }
        if (presentation == Calls.PRESENTATION_RESTRICTED) {
            return mResources.getString(R.string.private_num);
        }

        if (presentation == Calls.PRESENTATION_PAYPHONE) {
            return mResources.getString(R.string.payphone);
        }

        // Legacy unknown numbers.
        if (PhoneNumberUtilsWrapper.isLegacyUnknownNumbers(number)) {
            return mResources.getString(R.string.unknown);
        }

        return "";
    }

    /**
     * Precedence runs from the presentation text, to the formatted number, to the raw number.
     * Example: number "5551234" with formatted "555-1234" and an allowed presentation gives
     * "555-1234". An empty number gives "" even when a formatted number exists.
     */
    public CharSequence getDisplayNumber(CharSequence number, int presentation,
            CharSequence formattedNumber) {
        final CharSequence displayName = getDisplayName(number, presentation);
        CharSequence displayNumber = displayName;
        if (TextUtils.isEmpty(displayName)) {
            if (TextUtils.isEmpty(number)) {
                displayNumber = "";
            } else if (TextUtils.isEmpty(formattedNumber)) {
                displayNumber = number;
            } else {
                displayNumber = formattedNumber;
            }
        }
        return displayNumber;
    }
}
