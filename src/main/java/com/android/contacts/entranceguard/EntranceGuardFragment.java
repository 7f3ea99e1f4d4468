/*
 * Lists the door rows of the storage provider in door order, using a SimpleCursorAdapter that
 * loader 0 fills. The name goes to the first text line and the number to the second. A view binder
 * replaces an empty name with the door_settings_title string, formatted with the door number. The
 * loader's cursor is swapped into the adapter and removed on reset, and the empty text shows while
 * there are no rows.
 */
package com.android.contacts.entranceguard;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.android.contacts.R;

import vellabex.api.storage.VellaBexEntranceGuard;

/**
 * The entrance guard tab: the doors stored in the storage provider, in door order, each with its
 * name (or "Door n" while it has none) and number.
 */
public class EntranceGuardFragment extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * _ID comes first because a cursor adapter needs an _id column; DOOR sits at index 3, the
     * index COLUMN_DOOR names, so the two change together.
     */
    private static final String[] PROJECTION = {VellaBexEntranceGuard._ID,
            VellaBexEntranceGuard.NAME, VellaBexEntranceGuard.NUMBER, VellaBexEntranceGuard.DOOR};
    private static final int COLUMN_DOOR = 3;

    private SimpleCursorAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.entrance_guard_empty));
        // Starts without a cursor until the first load; flag 0 leaves requerying to the loader
        // rather than the adapter.
        mAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
                new String[] {VellaBexEntranceGuard.NAME, VellaBexEntranceGuard.NUMBER},
                new int[] {android.R.id.text1, android.R.id.text2}, 0);
        mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                // Only a null or empty name in the first line is replaced: door 2 without a name
                // shows the title formatted with 2. Returning false leaves every other value to
                // the adapter's default binding.
                if (view.getId() == android.R.id.text1 && TextUtils.isEmpty(cursor.getString(columnIndex))) {
                    ((TextView) view).setText(getString(R.string.door_settings_title,
                            cursor.getInt(COLUMN_DOOR)));
                    return true;
                }
                return false;
            }
        });
        setListAdapter(mAdapter);
        // initLoader reuses a loader that already exists, for example after rotation, and hands
        // its last cursor over again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), VellaBexEntranceGuard.CONTENT_URI, PROJECTION, null,
                null, VellaBexEntranceGuard.DOOR);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the cursor it replaces; the loader owns it.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }
}
