package vellabex.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import vellabex.api.storage.util.CallerInfo;

/**
 * Columns and helpers for the call log table. The column names are the table's own, not those of
 * {@link android.provider.CallLog.Calls}, and so is the type numbering: 0 incoming, 1 outgoing,
 * 2 missed.
 */
public class VellaBexCallLog implements VellaBexStorageBase, BaseColumns {
    public static final String TABLE_NAME = "calllog";

    /**
     * The content:// style URL for this table.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

    /**
     * Append a number prefix to get the rows whose number starts with it.
     */
    public static final Uri CONTENT_FILTER_URI = Uri.withAppendedPath(CONTENT_URI, "filter");

    /** <P>Type: TEXT</P> */
    public static final String NUMBER = "number";
    /** <P>Type: INTEGER</P> */
    public static final String LINE = "line";
    /** 1 for a video call. <P>Type: INTEGER</P> */
    public static final String IS_VIDEO = "is_video";
    /** 1 for a telephone-network call. <P>Type: INTEGER</P> */
    public static final String IS_TEL = "is_tel";
    /** Milliseconds since the epoch. <P>Type: INTEGER</P> */
    public static final String DATE = "date";
    /** <P>Type: INTEGER</P> */
    public static final String DURATION = "duration";
    /** One of the *_TYPE values. <P>Type: INTEGER</P> */
    public static final String TYPE = "type";
    /** 1 while a missed call has not been acknowledged. <P>Type: INTEGER</P> */
    public static final String NEW = "new";
    /** 0 while a missed call has not been read. <P>Type: INTEGER</P> */
    public static final String IS_READ = "is_read";
    /** The contact name found for the number when the call was logged. <P>Type: TEXT</P> */
    public static final String CACHED_NAME = "cached_name";

    /**
     * Do not pass CallLog.Calls constants here; those start at 1 for incoming, so a missed call
     * would be stored as outgoing.
     */
    public static final int INCOMING_TYPE = 0;
    public static final int OUTGOING_TYPE = 1;
    public static final int MISSED_TYPE = 2;

    /**
     * Adds a call to the call log, caching the name of the contact that owns the number when one
     * is found. Missed calls are stored as new and unread, the others as read.
     *
     * @param callType one of the *_TYPE values.
     * @param date the call time in milliseconds since the epoch.
     * @param duration the call duration, stored as given.
     * @return the new row's uri, or null if the insert failed.
     */
    public static Uri addCall(Context context, String number, int callType, int line,
                              boolean videoCall, boolean isTel, long date, long duration) {
        ContentValues values = new ContentValues();
        values.put(NUMBER, number);
        values.put(TYPE, callType);
        values.put(LINE, line);
        values.put(IS_VIDEO, videoCall ? 1 : 0);
        values.put(IS_TEL, isTel ? 1 : 0);
        values.put(DATE, date);
        values.put(DURATION, duration);
        // Only missed calls are stored as new and unread, because only they wait for the user to
        // see them; incoming and outgoing rows are read on insert.
        boolean missed = callType == MISSED_TYPE;
        values.put(NEW, missed ? 1 : 0);
        values.put(IS_READ, missed ? 0 : 1);

        // An empty number skips the contacts lookup. When no contact is found, the row gets no
        // cached name and keeps none later, even if a contact is added afterwards.
        if (!TextUtils.isEmpty(number)) {
            // This is a contacts query on the calling thread, made before the insert.
            CallerInfo info = CallerInfo.getCallerInfo(context, number);
            if (info != null) {
                values.put(CACHED_NAME, info.name);
            }
        }

        return context.getContentResolver().insert(CONTENT_URI, values);
    }
}
