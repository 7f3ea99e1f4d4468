package vellabex.api.storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import vellabex.api.storage.util.CallerInfo;

/**
 * Columns and helpers for the whitelist table, where a number is listed per line.
 */
public class VellaBexWhitelist implements VellaBexStorageBase, BaseColumns {
    private static final String TAG = "vellaBex_whitelist";

    public static final String TABLE_NAME = "whitelist";

    /**
     * The content:// style URL for this table.
     */
    public static final Uri CONTENT_URI =
            Uri.withAppendedPath(VellaBexStorageBase.AUTHORITY_URI, TABLE_NAME);

    /**
     * Append a number prefix to get the rows whose number starts with it.
     */
    public static final Uri CONTENT_FILTER_URI =
            Uri.withAppendedPath(CONTENT_URI, "filter");

    /**
     * The MIME type for a single phone number.
     */
    public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.com.vellabex.provider.whitelist";

    /**
     * The MIME type for {@link #CONTENT_URI} providing a directory of whitelist.
     */
    public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.com.vellabex.provider.whitelist";

    /**
     * The phone number as the user entered it.
     * <P>Type: TEXT</P>
     */
    public static final String NUMBER = "number";

    /**
     * The cached name associated with the phone number, if it exists.
     * This value is not guaranteed to be current.
     * <P>Type: TEXT</P>
     */
    public static final String CACHED_NAME = "cached_name";

    /**
     * The cached photo id associated with the contact, if it exists.
     * This value is not guaranteed to be current.
     * <P>Type: INTEGER</P>
     */
    public static final String CACHED_PHOTO_ID = "cached_photo_id";

    /**
     * The cached photo uri associated with the contact, if it exists.
     * This value is not guaranteed to be current.
     * <P>Type: TEXT</P>
     */
    public static final String CACHED_PHOTO_URI = "cached_photo_uri";

    /**
     * Line
     */
    public static final String LINE = "line";

    /**
     * Defaults to -1 in the schema; addNumber never sets it.
     */
    public static final String CACHED_CONTACT_ID = "cached_contact_id";

    /**
     * @hide
     */
    public static final String TYPE = "type";

    /**
     * @hide
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * @hide
     */
    public static final int TYPE_DND = 1;
    /**
     * @hide
     */
    public static final int TYPE_FORWARD = 2;

    /**
     * Adds a number to the whitelist for the given line, caching the matching
     * contact's name and photo when one is found.
     *
     * @param number the number to be added to the whitelist as it was entered by the user.
     * @return the new row's uri, or null if the number is empty or already listed.
     *
     * @hide
     */
    public static Uri addNumber(Context context, String number, int line) {
        // Empty or null numbers are never stored.
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        // Duplicates are checked on both number and line, so one number can be listed once per
        // line. The check and the insert are separate calls, so concurrent adds can both pass.
        if (isWhitelistNumber(context, number, line)) {
            Log.w(TAG, String.format("%s already add to whitelist", number));
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        CallerInfo info = CallerInfo.getCallerInfo(context, number);

        ContentValues values = new ContentValues();
        values.put(NUMBER, number);
        values.put(LINE, line);

        // Stays 0 when no caller info is found, which skips the photo lookup; contact ids are
        // positive.
        long contactId = 0;
        if (info != null) {
            values.put(CACHED_NAME, info.name);
            contactId = info.person_id;
        }

        if (contactId > 0) {
            Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            Cursor cursor = context.getContentResolver().query(contact, new String[]{
                    ContactsContract.Contacts.PHOTO_ID,
                    ContactsContract.Contacts.PHOTO_URI}, null, null, null);

            if (cursor != null) {
                try {
                    // The result of moveToFirst is not checked, so an empty cursor makes the
                    // getLong below fail.
                    cursor.moveToFirst();
                    long photoId = cursor.getLong(0);
                    String photoUri = cursor.getString(1);

                    values.put(CACHED_PHOTO_ID, photoId);
                    values.put(CACHED_PHOTO_URI, photoUri);
                } finally {
                    cursor.close();
                }
            }
        }

        // The row is stored even when no contact matched, with only number and line set; type then
        // takes its default of 0.
        return resolver.insert(CONTENT_URI, values);
    }

    /**
     * Is the given number in whitelist?
     *
     * @param number the number to check.
     * @hide
     */
    public static boolean isWhitelistNumber(Context context, CharSequence number, int line) {
        if (!TextUtils.isEmpty(number)) {
            ContentResolver resolver = context.getContentResolver();
            // Exact match on both number and line, so formatting differences such as spaces count
            // as different numbers.
            Cursor c = resolver.query(CONTENT_URI, null, NUMBER+"=? AND " +LINE +"=?", new String[] {number.toString(), String.valueOf(line)}, null);
            if(c != null) {
                try {
                    return c.getCount() > 0;
                } finally {
                    c.close();
                }
            }
        }

        // Empty numbers and a null cursor both count as not listed.
        return false;
    }
}
