/*
 * Static helpers that run insert, query, update and delete calls against a storage content
 * provider, with each table and its rows named by a URI string. Every public method parses the
 * string and fetches a ContentResolver from the application context. When no resolver is
 * available, the method skips the provider and returns a fallback of -1, null, 0 or false. The
 * UriMatcher maps the call log, black list, white list and entrance guard paths, with or without a
 * trailing row id, to type codes. resolveContentValues uses these codes to adjust call log dates,
 * and getProjection uses them to choose default columns.
 */
package vellabex.api.internal.platform.storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;

import vellabex.api.FvlApplication;
import vellabex.api.util.FvlLogger;

public class FvlDatabaseFunctions {

    private static FvlLogger sLog = FvlLogger.getLogger(FvlDatabaseFunctions.class.getSimpleName(), 4);
    
    /**
     * Both the table URI and its row URI map to the same code, so a match tells which table is
     * meant but not whether a single row is targeted.
     */
    private static UriMatcher sUriMatcher;
    private static final int CALL_LOG = 1;
    private static final int BLACK_LIST = 2;
    private static final int WHITE_LIST = 3;
    private static final int DOOR_ACCESS = 4;
    
    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI("com.vellabex.storage.provider", "calllog", CALL_LOG);
        sUriMatcher.addURI("com.vellabex.storage.provider", "calllog/#", CALL_LOG); //rowUri
        sUriMatcher.addURI("com.vellabex.storage.provider", "blacklist", BLACK_LIST);
        sUriMatcher.addURI("com.vellabex.storage.provider", "blacklist/#", BLACK_LIST); //rowUri
        sUriMatcher.addURI("com.vellabex.storage.provider", "whitelist", WHITE_LIST);
        sUriMatcher.addURI("com.vellabex.storage.provider", "whitelist/#", WHITE_LIST); //rowUri
        sUriMatcher.addURI("com.vellabex.storage.provider", "entranceguard", DOOR_ACCESS);
        sUriMatcher.addURI("com.vellabex.storage.provider", "entranceguard/#", DOOR_ACCESS); //rowUri
    }
    
    public static int addRow(String uri, String[] columns, String[] columnValues){
        // Stays -1 when there is no resolver, the columns are invalid or the insert yields no URI.
        int id = -1;
        final ContentResolver cr = getContentResolver();
        if(null != cr){
            final Uri resolvedUri = Uri.parse(uri);
            sLog.i(String.format("addRow(%s), %s, %s", resolvedUri, Arrays.deepToString(columns), Arrays.deepToString(columnValues)));
            // Columns and values must be non-null, non-empty and of equal length, pairing by
            // index; otherwise nothing is inserted.
            if (columns == null || columnValues == null || columns.length == 0 || columns.length != columnValues.length) {
                sLog.w("addRow ERROR, invalid columns!");
            } else {
                ContentValues values = resolveContentValues(resolvedUri, columns, columnValues);
                Uri resDoor = cr.insert(resolvedUri, values);
                // A null URI means the insert failed; otherwise the long id is narrowed to int.
                if (resDoor != null) {
                    // For a returned URI ending in /42, parseId gives 42L and the method returns
                    // 42.
                    long longId = ContentUris.parseId(resDoor);
                    id = (int) longId;
                }
            }
        }
        return id;
    }
    
    public static Cursor getRow(String uri){
        Cursor rst = null;
        final ContentResolver cr = getContentResolver();
        if(null != cr){
            final Uri resolvedUri = Uri.parse(uri);
            sLog.i(String.format("getRow uri=%s", resolvedUri));
            String[] projection = getProjection(resolvedUri, null);
            // No selection is passed, so the URI alone picks the rows; the caller must close the
            // returned cursor, which is null when there is no resolver.
            rst = cr.query(resolvedUri, projection, null, null, null);
        }
        return rst;
    }
    
    public static int setRow(String uri, String[] columns, String[] columnValues){
        int row = -1;
        final ContentResolver cr = getContentResolver();
        if(null != cr){
            final Uri resolvedUri = Uri.parse(uri);
            sLog.i(String.format("setRow(%s), %s, %s", resolvedUri, Arrays.deepToString(columns), Arrays.deepToString(columnValues)));
            if (columns == null || columnValues == null || columns.length == 0 || columns.length != columnValues.length) {
                sLog.w("addRow ERROR, invalid columns!");
            } else {
                ContentValues values = resolveContentValues(resolvedUri, columns, columnValues);
                // update gets no selection, so the URI alone decides which rows change, for
                // example a row URI ending in /7 versus the bare table URI. Returns the updated
                // count, or -1 when skipped.
                row = cr.update(resolvedUri, values, null, null);
            }
        }
        return row;
    }
    
    public static int deleteRow(String uri){
        int row = -1;
        final ContentResolver cr = getContentResolver();
        if(null != cr){
            final Uri resolvedUri = Uri.parse(uri);
            sLog.i(String.format("deleteRow uri=%s", resolvedUri));
            // Deletes whatever the URI addresses, with no selection; returns the provider's count,
            // or -1 without a resolver.
            row = cr.delete(resolvedUri, null, null);
        }
        return row;
    }
    
    public static int getRowCount(String uri){
        int rowCount = 0;
        final ContentResolver cr = getContentResolver();
        if(null != cr){
            final Uri resolvedUri = Uri.parse(uri);
            sLog.i(String.format("getRowCount uri=%s", resolvedUri));
            // Only _id is fetched since just the row count is needed; the finally block closes the
            // cursor even if getCount throws.
            String[] projection = new String[]{"_id"};
            Cursor cursor = cr.query(resolvedUri, projection, null, null, null);
            if (cursor != null) {
                try {
                    rowCount = cursor.getCount();
                } finally {
                    cursor.close();
                }
            }
        }
        // A missing resolver or a null cursor also yields 0, so neither can be told apart from an
        // empty table.
        return rowCount;
    }
    
    public static boolean clear(String uri){
        boolean cleared = false;
        final ContentResolver cr = getContentResolver();
        if(null != cr){
            final Uri resolvedUri = Uri.parse(uri);
            sLog.i(String.format("clear uri=%s", resolvedUri));
            int row = cr.delete(resolvedUri, null, null);
            // An already empty table deletes nothing and reports false, just like a missing
            // resolver.
            if(row > 0){
                cleared = true;
            }
        }
        return cleared;
    }
    
    public static Cursor search(String uri, String key, String value, String order){
        Cursor rst = null;
        final ContentResolver cr = getContentResolver();
        if(null != cr){
            final Uri resolvedUri = Uri.parse(uri);
            sLog.i(String.format("search uri=%s,target=%s,selection=%s,order=%s", resolvedUri,key,value,order));
            // key picks a single column, or all of the table's columns when it is empty or "*".
            String[] projection = getProjection(resolvedUri, key);
            // value is used verbatim as the SQL WHERE clause with no selection arguments, so it
            // must already be valid for the provider; order goes in as the sort clause, where null
            // means the provider's default.
            String selection = value;
            rst = cr.query(resolvedUri, projection, selection, null, order);
        }
        return rst;
    }
    
    
    /**
     * Returns null when FvlApplication has no context yet; every public method checks for this
     * before touching the provider.
     */
    private static ContentResolver getContentResolver() {
        ContentResolver cr = null;
        Context context = FvlApplication.getContext();
        if (null != context) {
            cr = context.getContentResolver();
        }
        return cr;
    }
    
    
    /**
     * Builds the ContentValues from the given columns; call log dates get "000" appended.
     */
    private static ContentValues resolveContentValues(final Uri resolvedUri, String[] columns,
            String[] columnValues) {
        // Matched once per call; an unknown URI gives UriMatcher.NO_MATCH, so its values pass
        // through unchanged.
        int uriType = sUriMatcher.match(resolvedUri);
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            // Entries with a null or empty column name are dropped along with their value.
            if (!TextUtils.isEmpty(columns[i])) {
                if (CALL_LOG == uriType) {
                    // The rewritten value is stored back into the caller's columnValues array, so
                    // the caller sees the change after the call.
                    columnValues[i] = resolveCallLogValues(columns[i], columnValues[i]);
                }

                values.put(columns[i], columnValues[i]);
            }
        }
        return values;
    }

    private static String resolveCallLogValues(String column, String columnValues) {
        if (TextUtils.equals("date", column)) {
            // Appends three zeros as text, so a date of "1234" becomes "1234000"; other columns
            // are returned unchanged.
            columnValues += "000";
        }
        return columnValues;
    }

    /**
     * Get the projection (columns); the single column if given, else all columns of the table.
     */
    private static String[] getProjection(final Uri uri, String column){
        String[] projection;
        if(!TextUtils.isEmpty(column) && !TextUtils.equals("*",column)){
            projection = new String[]{column};
        }else{
            int uriType = sUriMatcher.match(uri);
            switch (uriType) {
                case CALL_LOG:
                    projection = new String[]{
                            "_id",
                            "cached_name",
                            "number",
                            "date",
                            "duration",
                            "type",
                            "is_read",
                            "line",
                            "is_video",
                            "contact_source",
                            };
                    break;
                case BLACK_LIST:
                    projection = new String[]{
                            "_id",
                            "cached_contact_id",
                            "number",
                            "line"};
                    break;
                case WHITE_LIST:
                    projection = new String[]{
                            "_id",
                            "cached_contact_id",
                            "number",
                            "line",
                            "type"};
                    break;
                case DOOR_ACCESS:
                    projection = new String[]{
                            "_id",
                            "door",
                            "name",
                            "password",
                            "accessCode",
                            "number",
                            "line",
                            };
                    break;
                default:
                    // A null projection makes the resolver return every column the provider
                    // offers.
                    projection = null;
                    break;
            }
        }
        return projection;
    }
}
