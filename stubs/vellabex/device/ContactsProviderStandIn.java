/*
 * System stand-in (test class path only): the system's contacts provider (ContactsContract,
 * authority com.android.contacts), which Robolectric does not have. A test that needs it calls
 * install(). It keeps raw contacts, their data rows (names, numbers) and groups in an in-memory
 * SQLite database; each raw contact is a contact of its own, named by its name row. It serves the
 * contacts (listed, deleted by id), raw contacts and data rows (inserted), the phone numbers
 * matching a filter (a name, or one of its words, or a number that starts with the text), the
 * contacts that have a number (phone lookup: a number of theirs equals the one asked, as
 * PhoneNumberUtils.compare judges) and the groups (listed, inserted). Every change is announced
 * on the authority's URI, which the cursors it hands out watch.
 */
package vellabex.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;

public class ContactsProviderStandIn extends ContentProvider {
    private static final int CONTACTS = 1;
    private static final int CONTACTS_ID = 2;
    private static final int RAW_CONTACTS = 3;
    private static final int DATA = 4;
    private static final int PHONES_FILTER = 5;
    private static final int GROUPS = 6;
    private static final int PHONE_LOOKUP = 7;

    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sMatcher.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        sMatcher.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACTS_ID);
        sMatcher.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        sMatcher.addURI(ContactsContract.AUTHORITY, "data", DATA);
        sMatcher.addURI(ContactsContract.AUTHORITY, "data/phones/filter/*", PHONES_FILTER);
        sMatcher.addURI(ContactsContract.AUTHORITY, "groups", GROUPS);
        sMatcher.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
    }

    private SQLiteDatabase mDb;

    /** Puts the stand-in in place of the system's contacts provider for the running test. */
    public static void install() {
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " account_type TEXT, account_name TEXT, deleted INTEGER DEFAULT 0)");
        mDb.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
        mDb.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " account_type TEXT, account_name TEXT, deleted INTEGER DEFAULT 0)");
        mDb.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, n.data1 AS display_name,"
                + " NULL AS photo_id, NULL AS photo_uri, r._id AS lookup FROM raw_contacts r"
                + " LEFT JOIN data n"
                + " ON n.raw_contact_id = r._id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE
                + "' WHERE r.deleted = 0");
        mDb.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, c._id AS contact_id,"
                + " c.display_name AS display_name, d.data1 AS data1, c.photo_id AS photo_id,"
                + " c.lookup AS lookup FROM data d JOIN contacts c ON c._id = d.raw_contact_id"
                + " WHERE d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String table;
        switch (sMatcher.match(uri)) {
            case CONTACTS:
                table = "contacts";
                break;
            case GROUPS:
                table = "groups";
                break;
            case PHONES_FILTER:
                table = "phones";
                String text = uri.getLastPathSegment();
                selection = DatabaseUtils.concatenateWhere(selection, "display_name LIKE ? || '%'"
                        + " OR display_name LIKE '% ' || ? || '%' OR data1 LIKE ? || '%'");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {text, text, text});
                break;
            case PHONE_LOOKUP:
                table = "contacts";
                List<String> ids = new ArrayList<>();
                Cursor phones = mDb.query("phones", new String[] {"contact_id", "data1"}, null, null,
                        null, null, null);
                while (phones.moveToNext()) {
                    if (PhoneNumberUtils.compare(phones.getString(1), uri.getLastPathSegment())) {
                        ids.add(phones.getString(0));
                    }
                }
                phones.close();
                selection = DatabaseUtils.concatenateWhere(selection, "_id IN ("
                        + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        ids.toArray(new String[0]));
                break;
            // contacts/<id> and raw_contacts queries end here and throw, whereas the system
            // contacts provider answers both.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = mDb.query(table, projection, selection, selectionArgs, null, null, sortOrder,
                uri.getQueryParameter("limit"));
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table;
        switch (sMatcher.match(uri)) {
            case RAW_CONTACTS:
                table = "raw_contacts";
                break;
            case DATA:
                table = "data";
                break;
            case GROUPS:
                table = "groups";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = mDb.insertOrThrow(table, null, values);
        changed();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only contacts/<id> is accepted here; the system provider also deletes through other
        // URIs.
        if (sMatcher.match(uri) != CONTACTS_ID) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String[] id = {uri.getLastPathSegment()};
        mDb.delete("data", "raw_contact_id = ?", id);
        int count = mDb.delete("raw_contacts", "_id = ?", id);
        changed();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws here, whereas the system provider updates contacts, raw contacts and
        // data rows.
        throw new UnsupportedOperationException("update " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, whereas the system provider returns the MIME type of the
        // contacts, raw contacts and data it serves.
        return null;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null, false);
    }
}
