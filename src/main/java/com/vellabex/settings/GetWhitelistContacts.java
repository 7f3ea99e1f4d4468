/*
 * Loads every row of the whitelist content provider on a background thread and turns each one into
 * a BlocklistContacts holding the cached name, number and photo id. Each time the loader starts it
 * forces a fresh query rather than reusing an earlier result. A null cursor or a cursor with no
 * rows gives an empty list, and the cursor is closed in a finally block once rows are read.
 */
package com.vellabex.settings;

import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import vellabex.api.storage.VellaBexWhitelist;

public class GetWhitelistContacts extends AsyncTaskLoader<List<BlocklistContacts>>{

    /**
     * Field initializers run after super(context), so getContext() is already set when this line
     * executes.
     */
    private ContentResolver resolver = getContext().getContentResolver();
    public GetWhitelistContacts(Context context) {
        super(context);

    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Forcing the load on every start means a return to the screen always queries again.
        super.forceLoad();
    }

    @Override
    public List<BlocklistContacts> loadInBackground() {
        List<BlocklistContacts> whitecontact = new ArrayList<BlocklistContacts>();
        Cursor cursor = resolver.query(VellaBexWhitelist.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return whitecontact;
        }

        try {
            if (!cursor.moveToFirst()) {
                return whitecontact;
            }

            do {
                BlocklistContacts blocklistContact = new BlocklistContacts();
                blocklistContact.setName(cursor.getString(cursor.getColumnIndex("cached_name")));
                blocklistContact.setNum(cursor.getString(cursor.getColumnIndex("number")));
                blocklistContact.setPhotoID(cursor.getLong(cursor.getColumnIndex("cached_photo_id")));
                whitecontact.add(blocklistContact);

            } while (cursor.moveToNext());
        } finally {
            cursor.close();
        }
        return whitecontact;
    }
}
