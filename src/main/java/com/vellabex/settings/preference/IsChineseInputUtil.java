package com.vellabex.settings.preference;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

/**
 * For text fields that take Chinese: the device stores config text as UTF-8, where a Chinese
 * character takes three bytes, so the field's length limit is made to count bytes.
 */
public final class IsChineseInputUtil {

    private IsChineseInputUtil() {
    }

    /** Turns the length filter of the field into a byte-length one; other filters stay. */
    public static void editFilter(Context context, EditText editText) {
        InputFilter[] filters = editText.getFilters();
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] instanceof InputFilter.LengthFilter) {
                // The old maximum is now counted in bytes. A limit of 12 takes 12 ASCII characters
                // or 4 Chinese ones.
                filters[i] = new ByteLengthFilter(((InputFilter.LengthFilter) filters[i]).getMax());
            }
        }
        // Set back so the change takes effect whether getFilters gave the field's own array or a
        // copy.
        editText.setFilters(filters);
    }

    private static class ByteLengthFilter implements InputFilter {
        private final int mMaxBytes;

        ByteLengthFilter(int maxBytes) {
            mMaxBytes = maxBytes;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // The bytes left once the text kept on both sides of the replaced range dstart..dend
            // is counted.
            int room = mMaxBytes - bytes(dest, 0, dstart) - bytes(dest, dend, dest.length());
            int keep = start;
            // Characters are taken in order until the first one that no longer fits. With a limit
            // of 6, "ab" in the field and "中文" pasted, room is 4: 中 (3 bytes) fits, 文 does not.
            while (keep < end && bytes(source, keep, keep + 1) <= room) {
                room -= bytes(source, keep, keep + 1);
                keep++;
            }
            // Null accepts the whole input unchanged. Otherwise only the part that fits is kept,
            // which can be empty.
            return keep == end ? null : source.subSequence(start, keep);
        }

        private static int bytes(CharSequence text, int start, int end) {
            return text.subSequence(start, end).toString().getBytes(StandardCharsets.UTF_8).length;
        }
    }
}
