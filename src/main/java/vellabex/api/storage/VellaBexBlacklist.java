package vellabex.api.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Columns and helpers for the blacklist table, where a number is listed per line.
 */
public class VellaBexBlacklist implements VellaBexStorageBase, BaseColumns {
    public static final String TABLE_NAME = "blacklist";

    /**
     * The content:// style URL for this table.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

    /**
     * The phone number as the user entered it.
     * <P>Type: TEXT</P>
     */
    public static final String NUMBER = "number";

    /**
     * Line
     * <P>Type: INTEGER</P>
     */
    public static final String LINE = "line";

    /**
     * Is the given number in the blacklist of the given line? The number must match exactly.
     *
     * @param number the number to check.
     * @return false for an empty number or when the provider gives no cursor.
     */
    public static boolean isBlacklistNumber(Context context, CharSequence number, int line) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        // Only the row count is used, so only _ID is asked for. Both values go in as selection
        // arguments, so quotes in the number cannot change the clause.
        Cursor c = resolver.query(CONTENT_URI, new String[] {_ID}, NUMBER + "=? AND " + LINE + "=?",
                new String[] {number.toString(), String.valueOf(line)}, null);
        if (c == null) {
            return false;
        }
        // Closed in finally so the cursor is released even when getCount throws.
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }
}
