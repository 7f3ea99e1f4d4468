/*
 * Lists the contacts provider's groups that are not marked deleted, sorted by title, in a
 * SimpleCursorAdapter that loader 0 fills. The add menu opens a dialog with one text field, and OK
 * inserts a group with that title. CursorLoader watches the URI it queries, so the list reloads
 * after the insert. The delete menu does nothing here.
 */
package com.android.contacts.group;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Groups;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;

import com.android.contacts.R;
import com.vellabex.theme.OnHomeMenuClickListener;

/**
 * The groups tab: the contact groups of the system's contacts provider, by title. Add asks for a
 * title and saves a new group; the tab offers no delete.
 */
public class GroupBrowserLandListFragment extends ListFragment
        implements OnHomeMenuClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * _ID is needed by the cursor adapter; TITLE is the only column shown.
     */
    private static final String[] PROJECTION = {Groups._ID, Groups.TITLE};

    private SimpleCursorAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.groups_empty));
        // No cursor until the first load; flag 0 leaves requerying to the loader.
        mAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null,
                new String[] {Groups.TITLE}, new int[] {android.R.id.text1}, 0);
        setListAdapter(mAdapter);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onAddMenuClicked() {
        // A new field for each dialog; the OK listener reads it when pressed.
        final EditText title = new EditText(getActivity());
        title.setHint(R.string.group_name);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.group_add_title)
                .setView(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContentValues values = new ContentValues();
                        // The text is stored as typed, so an empty field saves a group with an
                        // empty title.
                        values.put(Groups.TITLE, title.getText().toString());
                        // Only the title is set; no account columns are given.
                        getActivity().getContentResolver().insert(Groups.CONTENT_URI, values);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onDeleteMenuClicked() {
        // not offered on this tab
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // DELETED=0 hides groups that are flagged for deletion but still present in the table.
        return new CursorLoader(getActivity(), Groups.CONTENT_URI, PROJECTION,
                Groups.DELETED + "=0", null, Groups.TITLE);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the cursor it replaces; the loader owns it.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the cursor so the list holds no cursor the loader is about to close.
        mAdapter.swapCursor(null);
    }
}
