/*
 * Exposes five SQLite tables (contacts, calllog, blacklist, whitelist, entranceguard) through
 * content URIs, routing each request by a UriMatcher code. Every operation asks parseTableFromUri
 * for the table and parseContentUriFromUri for that table's public URI, so a new table needs a
 * matcher entry plus a case in each of those switches and in getType. Row URIs add an _id clause,
 * filter URIs add a number-prefix match, and the caller's own selection is kept alongside. The
 * writable database opened in onCreate and one ContentResolver are shared by all calls, and writes
 * that change rows notify the table URI so open cursors can requery.
 */
package vellabex.api.storage;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import vellabex.api.storage.util.DbQueryUtils;
import vellabex.api.storage.util.SelectionBuilder;

public class VellaBexContentProvider extends ContentProvider {
    /**
     * Codes come in groups of dir, item and filter per table and are only compared for equality,
     * so any new value just has to be distinct.
     */
    private static final int CONTACTS = 0;
    private static final int CONTACTS_ID = 1;

    private static final int CALLLOG = 2;
    private static final int CALLLOG_ID = 3;
    private static final int CALLLOG_FILTER = 4;

    private static final int BLACKLIST = 5;
    private static final int BLACKLIST_ID = 6;
    private static final int BLACKLIST_FILTER = 7;

    private static final int WHITELIST = 8;
    private static final int WHITELIST_ID = 9;
    private static final int WHITELIST_FILTER = 10;

    private static final int ENTRANCEGUARD = 11;
    private static final int ENTRANCEGUARD_ID = 12;
    private static final int ENTRANCEGUARD_FILTER = 13;

    /**
     * Opened once in onCreate and shared by every query, insert, delete and update.
     */
    private SQLiteDatabase mDb;
    private ContentResolver mResolver;

    /**
     * Each table has three shapes: the bare table (dir), table/# (one row by _id), and
     * table/filter/* (rows whose number starts with the last segment).
     */
    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Contacts has no filter pattern, so a URI such as contacts/filter/5 matches nothing:
        // "filter" is not numeric and so fails the # pattern.
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "contacts", CONTACTS);
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "contacts/#", CONTACTS_ID);

        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "calllog", CALLLOG);
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "calllog/#", CALLLOG_ID);
        // The * wildcard matches exactly one segment, so calllog/filter/555 yields code 4 with the
        // prefix at path segment index 2 ([calllog, filter, 555]).
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "calllog/filter/*", CALLLOG_FILTER);

        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "blacklist", BLACKLIST);
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "blacklist/#", BLACKLIST_ID);
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "blacklist/filter/*", BLACKLIST_FILTER);

        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "whitelist", WHITELIST);
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "whitelist/#", WHITELIST_ID);
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "whitelist/filter/*", WHITELIST_FILTER);

        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "entranceguard", ENTRANCEGUARD);
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "entranceguard/#", ENTRANCEGUARD_ID);
        sUriMatcher.addURI(VellaBexStorageBase.AUTHORITY, "entranceguard/filter/*", ENTRANCEGUARD_FILTER);
    }

    @Override
    public boolean onCreate() {
        VellaBexDatabaseHelper dbHelper = new VellaBexDatabaseHelper(getContext());
        // getWritableDatabase runs the helper's onCreate or onUpgrade at this point, so a failing
        // migration surfaces while the provider starts.
        mDb = dbHelper.getWritableDatabase();

        mResolver = getContext().getContentResolver();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String type;

        // Filter URIs report the dir type because they can return many rows, and an unmatched URI
        // falls to default and yields null.
        switch(sUriMatcher.match(uri)){
            case CONTACTS:
                type = "vnd.android.cursor.dir/vnd.com.vellabex.provider.contacts";
                break;
            case CONTACTS_ID:
                type = "vnd.android.cursor.item/vnd.com.vellabex.provider.contacts";
                break;
            case CALLLOG:
            case CALLLOG_FILTER:
                type = "vnd.android.cursor.dir/vnd.com.vellabex.provider.calllog";
                break;
            case CALLLOG_ID:
                type = "vnd.android.cursor.item/vnd.com.vellabex.provider.calllog";
                break;

            case BLACKLIST:
            case BLACKLIST_FILTER:
                type = "vnd.android.cursor.dir/vnd.com.vellabex.provider.blacklist";
                break;
            case BLACKLIST_ID:
                type = "vnd.android.cursor.item/vnd.com.vellabex.provider.blacklist";
                break;

            case WHITELIST:
            case WHITELIST_FILTER:
                type = VellaBexWhitelist.CONTENT_TYPE;
                break;
            case WHITELIST_ID:
                type = VellaBexWhitelist.CONTENT_ITEM_TYPE;
                break;

            case ENTRANCEGUARD:
            case ENTRANCEGUARD_FILTER:
                type = VellaBexEntranceGuard.CONTENT_TYPE;
                break;
            case ENTRANCEGUARD_ID:
                type = VellaBexEntranceGuard.CONTENT_ITEM_TYPE;
                break;

            default:
                type = null;
        }

        return type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The caller's selection is the starting point, and clauses added below narrow it further.
        final SelectionBuilder selectionBuilder = new SelectionBuilder(selection);

        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The table is chosen before the match switch; an unmatched URI gives a null table name.
        qb.setTables(parseTableFromUri(uri));

        String limit = null;
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case CONTACTS_ID:
            case CALLLOG_ID:
            case BLACKLIST_ID:
            case WHITELIST_ID:
            case ENTRANCEGUARD_ID:
                // For calllog/42, parseIdFromUri reads segment 1, "42", and the builder gains an
                // equality clause on _id.
                selectionBuilder.addClause(
                        DbQueryUtils.getEqualityClause(BaseColumns._ID, parseIdFromUri(uri)));
                break;
            default:
                // No ID scoping
                break;
        }

        switch(match) {
            case BLACKLIST_FILTER:
            case WHITELIST_FILTER:
            case CALLLOG_FILTER:
            case ENTRANCEGUARD_FILTER:
                // For calllog/filter/555, segment 2 is "555", which becomes the prefix.
                String number = uri.getPathSegments().get(2);
                // A limit is honoured only on filter URIs, for example ?limit=10; every other
                // shape passes null, so no LIMIT is applied.
                limit = uri.getQueryParameter("limit");
                // SQLiteQueryBuilder ANDs this inline text with the selection passed to query, and
                // appendWhereEscapeString quotes the value, giving number LIKE '555%'.
                qb.appendWhere("number" + " LIKE ");
                qb.appendWhereEscapeString(number + '%');
                break;
            default:
                break;
        }

        // Group-by and having are null, and the limit string goes straight to SQLite.
        Cursor c = qb.query(mDb, projection, selectionBuilder.build(), selectionArgs, null, null,sortOrder, limit);
        if (c != null) {
            // Make sure the c is watching all URIs associated with the
            // incoming URI.
            c.setNotificationUri(mResolver, parseContentUriFromUri(uri));
        }

        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The match code is not checked here, so any of a table's URI shapes inserts into that
        // table, and SQLiteDatabase.insert returns -1 on failure.
        long id = mDb.insert(parseTableFromUri(uri), null, values);
        if (id > -1) {
            Uri pathUri = parseContentUriFromUri(uri);
            // This notifies table/id, for example .../calllog/7; cursors register on the table URI
            // with descendants included, so they see it. False means no sync is requested.
            mResolver.notifyChange(Uri.withAppendedPath(pathUri, String.valueOf(id)), null, false);
            // The id is appended to the incoming URI, so inserting through CONTENT_URI returns
            // CONTENT_URI/7.
            return ContentUris.withAppendedId(uri, id);
        } else {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SelectionBuilder selectionBuilder = new SelectionBuilder(selection);

        final int match = sUriMatcher.match(uri);
        switch (match) {
            case CONTACTS_ID:
            case CALLLOG_ID:
            case BLACKLIST_ID:
            case WHITELIST_ID:
            case ENTRANCEGUARD_ID:
                selectionBuilder.addClause(
                        DbQueryUtils.getEqualityClause(BaseColumns._ID, parseIdFromUri(uri)));
                break;
            case CALLLOG_FILTER:
            case BLACKLIST_FILTER:
            case WHITELIST_FILTER:
            case ENTRANCEGUARD_FILTER:
                // The prefix is bound after the caller's own arguments, as its clause comes last.
                selectionBuilder.addClause("number LIKE ?");
                // With caller args ["1"] and URI blacklist/filter/555, the bound args become ["1",
                // "555%"].
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {uri.getPathSegments().get(2) + '%'});
                break;
            default:
                break;
        }

        // A zero count skips the notification below.
        int count = mDb.delete(parseTableFromUri(uri), selectionBuilder.build(), selectionArgs);
        if (count > 0) {
            // The whole-table URI is notified even when a single row or a filter was targeted.
            mResolver.notifyChange(parseContentUriFromUri(uri), null, false);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Scoping mirrors delete: an _id clause for row URIs, or a bound number prefix for filter
        // URIs.
        final SelectionBuilder selectionBuilder = new SelectionBuilder(selection);

        final int match = sUriMatcher.match(uri);
        switch (match) {
            case CONTACTS_ID:
            case CALLLOG_ID:
            case BLACKLIST_ID:
            case WHITELIST_ID:
            case ENTRANCEGUARD_ID:
                selectionBuilder.addClause(
                        DbQueryUtils.getEqualityClause(BaseColumns._ID, parseIdFromUri(uri)));
                break;
            case CALLLOG_FILTER:
            case BLACKLIST_FILTER:
            case WHITELIST_FILTER:
            case ENTRANCEGUARD_FILTER:
                // The prefix is bound after the caller's own arguments, as its clause comes last.
                selectionBuilder.addClause("number LIKE ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {uri.getPathSegments().get(2) + '%'});
                break;
            default:
                break;
        }

        int count = mDb.update(parseTableFromUri(uri), values, selectionBuilder.build(), selectionArgs);
        // Observers hear about the table URI only when at least one row changed.
        if (count > 0) {
            mResolver.notifyChange(parseContentUriFromUri(uri), null, false);
        }
        return count;
    }

    /**
     * @param uri The content provider URI.
     * @return The table that this caller expects.
     */
    private String parseTableFromUri(Uri uri) {
        // The dir, item and filter codes of a table all map to the same table name, and unmatched
        // URIs give null.
        final int match = sUriMatcher.match(uri);
        String table;

        switch (match) {
            case CONTACTS:
            case CONTACTS_ID:
                table = "contacts";
                break;

            case CALLLOG:
            case CALLLOG_ID:
            case CALLLOG_FILTER:
                table = "calllog";
                break;

            case BLACKLIST:
            case BLACKLIST_ID:
            case BLACKLIST_FILTER:
                table = "blacklist";
                break;

            case WHITELIST:
            case WHITELIST_ID:
            case WHITELIST_FILTER:
                table = VellaBexWhitelist.TABLE_NAME;
                break;

            case ENTRANCEGUARD:
            case ENTRANCEGUARD_ID:
            case ENTRANCEGUARD_FILTER:
                table = VellaBexEntranceGuard.TABLE_NAME;
                break;

            default:
                table = null;
        }
        return table;
    }

    /**
     * Returns the table's CONTENT_URI, which serves as the notification target, so row and filter
     * URIs collapse to their table URI.
     */
    private Uri parseContentUriFromUri(Uri uri) {
        final int match = sUriMatcher.match(uri);
        Uri table;

        switch (match) {
            case CONTACTS:
            case CONTACTS_ID:
                table = VellaBexContacts.CONTENT_URI;
                break;

            case CALLLOG:
            case CALLLOG_ID:
            case CALLLOG_FILTER:
                table = VellaBexCallLog.CONTENT_URI;
                break;

            case BLACKLIST:
            case BLACKLIST_ID:
            case BLACKLIST_FILTER:
                table = VellaBexBlacklist.CONTENT_URI;
                break;

            case WHITELIST:
            case WHITELIST_ID:
            case WHITELIST_FILTER:
                table = VellaBexWhitelist.CONTENT_URI;
                break;

            case ENTRANCEGUARD:
            case ENTRANCEGUARD_ID:
            case ENTRANCEGUARD_FILTER:
                table = VellaBexEntranceGuard.CONTENT_URI;
                break;

            default:
                table = null;
        }
        return table;
    }

    private long parseIdFromUri(Uri uri) {
        try {
            // The # pattern allows only digits, so a NumberFormatException arises only when the id
            // overflows a long, for example 9223372036854775808.
            return Long.parseLong(uri.getPathSegments().get(1));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid call id in uri: " + uri, e);
        }
    }
}
