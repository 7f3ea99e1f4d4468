package com.android.contacts.common.format;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

/**
 * Shows the part of a text that matches what the user typed in a text appearance of its own.
 */
public class TextHighlighter {
    private final Context mContext;
    private final int mStyleRes;

    private TextHighlighter(Context context, int styleRes) {
        mContext = context;
        mStyleRes = styleRes;
    }

    /**
     * @param styleRes a TextAppearance style for the matching part.
     */
    public static TextHighlighter newTextAppearance(Context context, int styleRes) {
        return new TextHighlighter(context, styleRes);
    }

    /**
     * @return the text with its beginning highlighted where it starts with the prefix (ignoring
     * case); otherwise the text unchanged.
     */
    public CharSequence applyPrefixHighlight(CharSequence text, String prefix) {
        // Empty text, an empty prefix, or text that does not start with the prefix is returned as
        // given, not as a Spannable. For example, "Anna" with "an" highlights "An".
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(prefix) || prefix.length() > text.length()
                || !text.toString().regionMatches(true, 0, prefix, 0, prefix.length())) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        // Exclusive at both ends, so text inserted at either edge does not take the style.
        result.setSpan(new TextAppearanceSpan(mContext, mStyleRes), 0, prefix.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
