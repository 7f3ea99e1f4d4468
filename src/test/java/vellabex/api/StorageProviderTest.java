/*
 * Runs the storage provider's tables through the app's ContentResolver. Rows go in through the
 * helper classes or plain inserts, and then queries, filter URIs, updates and deletes are counted.
 * FvlDatabaseAdapter's device call log is checked against the same table. Two tests write an older
 * storage.db by hand before the first access, so the provider's upgrade steps run when it opens
 * it. TestSupport.reset runs after each test.
 */
package vellabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.vellabex.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellabex.api.internal.platform.storage.FvlDatabaseAdapter;
import vellabex.api.internal.platform.storage.FvlNativeCallLog;
import vellabex.api.storage.VellaBexBlacklist;
import vellabex.api.storage.VellaBexCallLog;
import vellabex.api.storage.VellaBexContacts;
import vellabex.api.storage.VellaBexEntranceGuard;
import vellabex.api.storage.VellaBexWhitelist;

/** The storage provider's tables take rows, answer queries and filters, update, delete. */
@RunWith(RobolectricTestRunner.class)
public class StorageProviderTest {
    /**
     * The application context, so the resolver reaches the app's own provider.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final ContentResolver mResolver = mContext.getContentResolver();

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void tablesInsertQueryFilterUpdateDelete() {
        // The missed call from +49301234 is new and the outgoing call from 1001 is not; the filter
        // below finds only the first.
        assertNotNull(VellaBexCallLog.addCall(mContext, "+49301234", VellaBexCallLog.MISSED_TYPE, 1, false, true, 1000L, 0L));
        assertNotNull(VellaBexCallLog.addCall(mContext, "1001", VellaBexCallLog.OUTGOING_TYPE, 2, true, false, 2000L, 30L));
        Uri guard = VellaBexEntranceGuard.addEntranceGuard(mContext, 1, "*801", "Gate", "1234", "#9", 1);
        assertNotNull(guard);
        assertNotNull(VellaBexWhitelist.addNumber(mContext, "+4930", 1));
        ContentValues blocked = new ContentValues();
        blocked.put(VellaBexBlacklist.NUMBER, "0900123");
        blocked.put(VellaBexBlacklist.LINE, 1);
        // Inserted as raw ContentValues; the returned row Uri is kept to delete that row below.
        Uri blockedUri = mResolver.insert(VellaBexBlacklist.CONTENT_URI, blocked);
        ContentValues contact = new ContentValues();
        // A contact row holding only contact_id is enough to be counted.
        contact.put("contact_id", 7);
        assertNotNull(mResolver.insert(VellaBexContacts.CONTENT_URI, contact));

        // the dialer's call-log filter, with a number that is not digits only
        try (Cursor c = mResolver.query(VellaBexCallLog.CONTENT_FILTER_URI.buildUpon().appendPath("+49")
                .appendQueryParameter("limit", "4").build(), null, null, null, null)) {
            // The path "+49" keeps its plus sign and matches one row, the missed call, whose NEW
            // flag reads 1.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow(VellaBexCallLog.NEW)));
        }
        // Filter URIs match by prefix: *8 finds *801, and +49 finds +4930.
        assertEquals(1, count(Uri.withAppendedPath(VellaBexEntranceGuard.CONTENT_FILTER_URI, "*8")));
        assertEquals(1, count(Uri.withAppendedPath(VellaBexWhitelist.CONTENT_FILTER_URI, "+49")));
        assertTrue(VellaBexWhitelist.isWhitelistNumber(mContext, "+4930", 1));
        assertTrue(VellaBexBlacklist.isBlacklistNumber(mContext, "0900123", 1));
        assertEquals(1, count(VellaBexContacts.CONTENT_URI));

        ContentValues renamed = new ContentValues();
        renamed.put(VellaBexEntranceGuard.NAME, "Back gate");
        // An update on the row Uri changes exactly that row.
        assertEquals(1, mResolver.update(guard, renamed, null, null));
        try (Cursor c = mResolver.query(guard, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Back gate", c.getString(c.getColumnIndexOrThrow(VellaBexEntranceGuard.NAME)));
        }
        assertEquals(1, mResolver.delete(blockedUri, null, null));
        // The selection line=2 removes only the outgoing call, leaving one call log row.
        assertEquals(1, mResolver.delete(VellaBexCallLog.CONTENT_URI, VellaBexCallLog.LINE + "=?", new String[] {"2"}));
        assertEquals(1, count(VellaBexCallLog.CONTENT_URI));
        assertEquals(0, count(VellaBexBlacklist.CONTENT_URI));
        // a filter deletes only the numbers with its prefix
        assertNotNull(VellaBexWhitelist.addNumber(mContext, "1001", 1));
        // With 1001 added there are two whitelist rows; the +49 delete counts 1 and leaves 1001.
        assertEquals(1, mResolver.delete(Uri.withAppendedPath(VellaBexWhitelist.CONTENT_FILTER_URI, "+49"), null, null));
        assertEquals(1, count(VellaBexWhitelist.CONTENT_URI));
    }

    @Test
    public void deviceCallLogTimesAreKeptInMillisecondsAndReadBackInSeconds() {
        FvlDatabaseAdapter db = FvlDatabaseAdapter.getInstance();
        FvlNativeCallLog log = new FvlNativeCallLog();
        log.setNumber("1001");
        log.setType(VellaBexCallLog.OUTGOING_TYPE);
        // Set in seconds; the update by id replaces the first time, so the single row reads
        // 1700000100 s as 1700000100000 ms in date, and getCallLog gives seconds again.
        log.setTime(1700000000L);
        int id = db.addCallLog(log);
        log.setTime(1700000100L);
        db.setCallLog(id, log);
        try (Cursor c = mResolver.query(VellaBexCallLog.CONTENT_URI, new String[] {"date"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(1700000100000L, c.getLong(0));
        }
        assertEquals(1700000100L, db.getCallLog(id).getTime());
    }

    @Test
    public void olderDatabaseUpgradedStepByStep() {
        // storage.db as version 4 left it: no entrance guard table, no cached contact ids
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath("storage.db"), null);
        old.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT, data_id INTEGER)");
        old.execSQL("CREATE TABLE calllog(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, line INTEGER,"
                + " is_video INTEGER, is_tel INTEGER, date INTEGER, duration INTEGER, type INTEGER,"
                + " new INTEGER, is_read INTEGER, cached_name TEXT)");
        old.execSQL("CREATE TABLE blacklist(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, line INTEGER DEFAULT 0)");
        old.execSQL("CREATE TABLE whitelist(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, cached_name TEXT,"
                + " cached_photo_id INTEGER, cached_photo_uri TEXT, line INTEGER DEFAULT 0)");
        // A row written before the upgrade, to show it survives and gets a cached contact id of
        // -1.
        old.execSQL("INSERT INTO whitelist(number, line) VALUES('1001', 1)");
        // setVersion writes SQLite's user_version, which the provider compares with its current
        // version on open.
        old.setVersion(4);
        // Closed so the provider opens the file itself and runs the upgrade.
        old.close();

        // The first access after the close triggers the upgrade; adding an entrance guard shows
        // the table now exists.
        assertNotNull(VellaBexEntranceGuard.addEntranceGuard(mContext, 1, "801", "Gate", "", "", 1));
        try (Cursor c = mResolver.query(VellaBexWhitelist.CONTENT_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("1001", c.getString(c.getColumnIndexOrThrow(VellaBexWhitelist.NUMBER)));
            assertEquals(-1, c.getInt(c.getColumnIndexOrThrow(VellaBexWhitelist.CACHED_CONTACT_ID)));
        }
    }

    @Test
    public void databaseFromVersionTwoOpens() {
        // version 2 had no contact source in its call log, which the version 3 step rebuilds
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath("storage.db"), null);
        // The version 2 tables carry only a number column.
        old.execSQL("CREATE TABLE calllog(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT)");
        old.execSQL("CREATE TABLE blacklist(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT)");
        old.execSQL("CREATE TABLE whitelist(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT)");
        old.setVersion(2);
        old.close();
        // The insert succeeding shows the upgraded call log accepts every column addCall fills.
        assertNotNull(VellaBexCallLog.addCall(mContext, "1001", VellaBexCallLog.OUTGOING_TYPE, 1, false, false, 1000L, 0L));
    }

    private int count(Uri uri) {
        // try-with-resources closes the cursor after counting; a null cursor would throw here.
        try (Cursor c = mResolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }
}
