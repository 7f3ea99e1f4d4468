/*
 * Creates and migrates the SQLite file behind the provider. onCreate builds all five tables at the
 * current schema in one pass. onUpgrade moves older files forward through cumulative steps, each
 * guarded by oldVersion, so a file several versions behind runs every later step in order.
 * createCallLogTable and createEntranceGuardTable serve both paths, so those two tables come out
 * the same whether fresh or migrated.
 */
package vellabex.api.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class VellaBexDatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper calls onUpgrade when the stored version is lower than this value and calls
     * onCreate only for a new file, so raising it needs a matching oldVersion < 7 step.
     */
    private static final int DATABASE_VERSION = 6;

    /** The database file name. */
    private static final String DATABASE_NAME = "storage.db";

    public VellaBexDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns that later versions add with ALTER are declared here directly, so a fresh
        // database never runs the ALTER steps.
        db.execSQL("CREATE TABLE " + "contacts" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "data_id" + " INTEGER,"
                + "contact_id" + " INTEGER,"
                + "data15" + " INTEGER" + ");");

        createCallLogTable(db);
        createEntranceGuardTable(db);

        db.execSQL("CREATE TABLE " + "blacklist" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "number" + " TEXT,"
                + "cached_name" + " TEXT,"
                + "cached_photo_id" + " INTEGER,"
                + "cached_photo_uri" + " TEXT,"
                + "line" + " INTEGER DEFAULT 0,"
                + "cached_contact_id" + " INTEGER DEFAULT -1"
                +");");

        db.execSQL("CREATE TABLE " + VellaBexWhitelist.TABLE_NAME + "("
                + VellaBexWhitelist._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + VellaBexWhitelist.NUMBER + " TEXT,"
                + VellaBexWhitelist.CACHED_NAME + " TEXT,"
                + VellaBexWhitelist.CACHED_PHOTO_ID + " INTEGER,"
                + VellaBexWhitelist.CACHED_PHOTO_URI + " TEXT,"
                + VellaBexWhitelist.LINE + " INTEGER DEFAULT 0,"
                + VellaBexWhitelist.CACHED_CONTACT_ID + " INTEGER DEFAULT -1,"
                + VellaBexWhitelist.TYPE + " INTEGER DEFAULT 0"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step is an independent if, not an else-if. A version 2 file runs steps 3, 4, 5 and
        // 6.
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE IF EXISTS " + "contacts" + ";");
        }

        // Dropping discards the existing call rows, and the rebuilt table already carries
        // contact_source.
        if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS " + "calllog" + ";");
            createCallLogTable(db);
        }

        // ADD COLUMN with DEFAULT 0 gives every existing row a line of 0.
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE " + "blacklist" + " ADD COLUMN "
                    + "line" + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE " + VellaBexWhitelist.TABLE_NAME + " ADD COLUMN "
                    + VellaBexWhitelist.LINE + " INTEGER DEFAULT 0");
        }

        // Version 4 and older files have no entrance guard table, so it is created without IF NOT
        // EXISTS.
        if (oldVersion < 5) {
            createEntranceGuardTable(db);
        }

        // A version 4 file runs step 5 and then this step, including the contact_source column,
        // because oldVersion is at least 3.
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE " + "blacklist" + " ADD COLUMN "
                    + "cached_contact_id" + " INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE " + VellaBexWhitelist.TABLE_NAME + " ADD COLUMN "
                    + VellaBexWhitelist.CACHED_CONTACT_ID + " INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE " + VellaBexWhitelist.TABLE_NAME + " ADD COLUMN "
                    + VellaBexWhitelist.TYPE + " INTEGER DEFAULT 0");
            // createCallLogTable already has contact_source, so this step only runs when the call
            // log was not rebuilt by the version 3 step above.
            if (oldVersion >= 3) {
                db.execSQL("ALTER TABLE " + "calllog" + " ADD COLUMN "
                        + "contact_source" + " INTEGER DEFAULT 0");
            }
        }
    }

    /**
     * The single definition of the call log schema, shared by onCreate and the version 3 rebuild.
     */
    private void createCallLogTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "calllog" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "number" + " TEXT,"
                + "line" + " INTEGER,"
                + "is_video" + " INTEGER,"
                + "is_tel" + " INTEGER,"
                + "date" + " INTEGER,"
                + "duration" + " INTEGER,"
                + "type" + " INTEGER,"
                + "new" + " INTEGER,"
                + "is_read" + " INTEGER,"

                + "country_iso" + " TEXT,"
                + "geocoded_location" + " TEXT,"
                + "cached_name" + " TEXT,"
                + "cached_number_type" + " INTEGER,"
                + "cached_number_label" + " TEXT,"
                + "lookup_uri" + " TEXT,"
                + "matched_number" + " TEXT,"
                + "normalized_number" + " TEXT,"
                + "formatted_number" + " TEXT,"
                + "cached_photo_id" + " INTEGER,"
                + "cached_photo_uri" + " TEXT,"
                + "presentation" + " INTEGER,"
                + "contact_source" + " INTEGER DEFAULT 0"
                + ");");
    }

    /**
     * Column names come from VellaBexEntranceGuard, so the provider's callers and this schema use
     * the same constants.
     */
    private void createEntranceGuardTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + VellaBexEntranceGuard.TABLE_NAME + "("
                + VellaBexEntranceGuard._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + VellaBexEntranceGuard.DOOR + " INTEGER,"
                + VellaBexEntranceGuard.NUMBER + " TEXT,"
                + VellaBexEntranceGuard.NAME + " TEXT,"
                + VellaBexEntranceGuard.PASSWORD + " TEXT,"
                + VellaBexEntranceGuard.ACCESS_CODE + " TEXT,"
                + VellaBexEntranceGuard.LINE + " INTEGER"
                + ");");
    }
}
