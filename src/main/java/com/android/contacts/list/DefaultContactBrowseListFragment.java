/*
 * Shows the system's contacts, sorted by display name, in a grid whose column count comes from the
 * fragment's arguments; loader 0 fills its SimpleCursorAdapter. The add menu and the
 * INSERT_OR_EDIT intent both open the same dialog, which saves a name and a number as a new raw
 * contact with no account, in one batch. The delete menu lists the rows loaded at that moment in a
 * multi-choice dialog and deletes each checked contact by its id. CursorLoader watches the
 * contacts URI, so the grid reloads after an insert or a delete.
 */
package com.android.contacts.list;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;

import com.android.contacts.R;
import com.vellabex.theme.OnHomeMenuClickListener;
import com.vellabex.util.Logger;

import java.util.ArrayList;

/**
 * The contacts tab: the phone's contacts, from the system's contacts provider, by name in a grid.
 * Add asks for a name and a number and saves them as a new contact; delete asks which contacts to
 * delete. Opened by the dialer's "add contact" (INSERT_OR_EDIT), it asks at once, with the number
 * filled in.
 */
public class DefaultContactBrowseListFragment extends Fragment
        implements OnHomeMenuClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Used only by addContact, when the batch fails.
     */
    private static Logger sLog = Logger.get("ContactBrowseList", 3);

    /**
     * newInstance puts the column count here and onCreateView reads it, so the fragment is made
     * through newInstance.
     */
    private static final String KEY_COLUMNS = "columns";
    /**
     * Compared with the action of the host activity's intent in onActivityCreated.
     */
    private static final String ACTION_INSERT_OR_EDIT = "com.vellabex.contacts.action.INSERT_OR_EDIT";
    /**
     * _ID at index 0 becomes the adapter's item id; DISPLAY_NAME at index 1 is what
     * onDeleteMenuClicked reads.
     */
    private static final String[] PROJECTION = {Contacts._ID, Contacts.DISPLAY_NAME};

    private SimpleCursorAdapter mAdapter;

    /**
     * @param columns the number of columns of the grid
     */
    public static DefaultContactBrowseListFragment newInstance(int columns) {
        DefaultContactBrowseListFragment fragment = new DefaultContactBrowseListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_COLUMNS, columns);
        // Arguments are kept when the fragment is recreated, so the column count survives
        // rotation.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_browse_list, container, false);
        GridView grid = (GridView) view.findViewById(R.id.contacts_grid);
        grid.setNumColumns(getArguments().getInt(KEY_COLUMNS));
        // The grid shows this view while the adapter has no rows.
        grid.setEmptyView(view.findViewById(R.id.contacts_empty));
        // No cursor until the first load; flag 0 leaves requerying to the loader.
        mAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null,
                new String[] {Contacts.DISPLAY_NAME}, new int[] {android.R.id.text1}, 0);
        grid.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
        Intent intent = getActivity().getIntent();
        // savedInstanceState is null only on the first creation, so rotating the screen does not
        // open the dialog a second time.
        if (savedInstanceState == null && ACTION_INSERT_OR_EDIT.equals(intent.getAction())) {
            // Without the PHONE extra the number is null and the field starts empty.
            showAddDialog(intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        }
    }

    @Override
    public void onAddMenuClicked() {
        showAddDialog(null);
    }

    @Override
    public void onDeleteMenuClicked() {
        // Takes the rows loaded at the moment of the tap; the ids and names are copied so the
        // dialog keeps its list even if the loader swaps cursors while it is open.
        final int count = mAdapter.getCount();
        final long[] ids = new long[count];
        final CharSequence[] names = new CharSequence[count];
        // All boxes start unchecked; the listener records each change here, and the OK button
        // reads it.
        final boolean[] checked = new boolean[count];
        for (int i = 0; i < count; i++) {
            // A cursor adapter returns the row's _id column as its item id, which is the contact
            // id used to delete it.
            ids[i] = mAdapter.getItemId(i);
            // getItem moves the cursor to row i; column 1 is DISPLAY_NAME.
            names[i] = ((Cursor) mAdapter.getItem(i)).getString(1);
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.contacts_delete_title)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContentResolver resolver = getActivity().getContentResolver();
                        // Each checked contact is deleted with its own call on the main thread;
                        // with none checked, OK deletes nothing.
                        for (int i = 0; i < count; i++) {
                            if (checked[i]) {
                                // Deleting by contact URI removes the contact together with its
                                // raw contacts.
                                resolver.delete(ContentUris.withAppendedId(Contacts.CONTENT_URI, ids[i]),
                                        null, null);
                            }
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showAddDialog(String number) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_add_dialog, null);
        final EditText name = (EditText) view.findViewById(R.id.contact_name);
        final EditText phone = (EditText) view.findViewById(R.id.contact_number);
        // A null number leaves the field empty.
        phone.setText(number);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.contacts_add_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The texts are saved as typed, with no check; empty fields save empty
                        // values.
                        addContact(name.getText().toString(), phone.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Saves a raw contact of the phone (no account) with its name and number. */
    private void addContact(String name, String number) {
        // Three inserts in one applyBatch, so the name and number rows can refer to the raw
        // contact made in the same batch.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // A null account type and name make a local contact on the phone. It must stay at index 0,
        // because the next two operations point back to it.
        operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());
        // withValueBackReference takes RAW_CONTACT_ID from the result of operation 0, the raw
        // contact insert above.
        operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name)
                .build());
        // The number row points back to the same raw contact, index 0.
        operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, number)
                .build());
        try {
            getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // A failed save is only logged; the dialog is already closed and the user sees
            // nothing.
            sLog.warn("contact not saved", e);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The grid is sorted by display name.
        return new CursorLoader(getActivity(), Contacts.CONTENT_URI, PROJECTION, null, null,
                Contacts.DISPLAY_NAME);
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
