package vellabex.api.storage.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.util.Log;

/**
 * The device contact that owns a phone number.
 */
public class CallerInfo {
    private static final String TAG = "vellaBex_CallerInfo";

    /** The contact's display name. */
    public String name;

    /** The contact id; positive. */
    public long person_id;

    /**
     * Looks the number up in the device contacts.
     *
     * @return the first matching contact, or null when the number is empty, no contact has it, or
     * the contacts cannot be read.
     */
    public static CallerInfo getCallerInfo(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        // The number is encoded as one path segment, so a '/' or '#' in it stays part of the
        // lookup key instead of splitting the path.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor c;
        try {
            c = context.getContentResolver().query(uri,
                    new String[] {PhoneLookup._ID, PhoneLookup.DISPLAY_NAME}, null, null, null);
        } catch (SecurityException e) {
            // No READ_CONTACTS permission.
            Log.w(TAG, "getCallerInfo: contacts lookup failed", e);
            return null;
        }
        if (c == null) {
            return null;
        }
        try {
            // When several contacts share the number, only the first row the provider returns is
            // used.
            if (!c.moveToFirst()) {
                return null;
            }
            CallerInfo info = new CallerInfo();
            // Indexes follow the projection above: 0 is _ID, 1 is DISPLAY_NAME.
            info.person_id = c.getLong(0);
            info.name = c.getString(1);
            return info;
        } finally {
            c.close();
        }
    }
}
