/*
 * Defines the entranceguard table's URIs, MIME types and column names, and offers a helper that
 * inserts one row through the ContentResolver. The provider and database helper in this package
 * read TABLE_NAME, CONTENT_URI and the MIME types from here, so these names must stay in step with
 * the schema.
 */
package vellabex.api.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

public class VellaBexEntranceGuard implements VellaBexStorageBase, BaseColumns {
    private static final String TAG = "vellaBex_ENTRANCE_GUARD";

    public static final String TABLE_NAME = "entranceguard";

    public static final Uri CONTENT_URI =
            Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

    /**
     * Append a number prefix, e.g. CONTENT_FILTER_URI/123, to get the rows whose number starts
     * with it.
     */
    public static final Uri CONTENT_FILTER_URI =
            Uri.withAppendedPath(CONTENT_URI, "filter");

    /**
     * The MIME type for a single row.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.vellabex.provider.entranceguard";

    /**
     * The MIME type for {@link #CONTENT_URI} providing a directory of entrance guards.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.vellabex.provider.entranceguard";

    public static final String DOOR = "door";
    public static final String NUMBER = "number";
    public static final String NAME = "name";
    public static final String PASSWORD = "password";
    public static final String ACCESS_CODE = "accessCode";
    public static final String LINE = "line";

    /**
     * Values are stored as given, and no check for an existing row is made before inserting.
     */
    public static Uri addEntranceGuard(Context context, int door, String number, String name,
                                     String password, String accessCode,
                                     int line) {
        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put(DOOR, door);
        values.put(NUMBER, number);
        values.put(NAME, name);
        values.put(PASSWORD, password);
        values.put(ACCESS_CODE, accessCode);
        values.put(LINE, line);

        // When VellaBexContentProvider handles this, the result is CONTENT_URI with the new id
        // appended, or null if the database insert returned -1.
        Uri uri = resolver.insert(CONTENT_URI, values);
        return uri;
    }
}
