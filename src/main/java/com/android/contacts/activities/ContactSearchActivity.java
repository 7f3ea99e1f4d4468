/*
 * Searches the phone numbers of the system's contacts as the user types and lists them in a
 * PhoneNumberAdapter with one partition. Each edit goes to search, which passes the text to the
 * adapter. It then restarts loader 0 with the text in its arguments, or destroys the loader when
 * the text is empty. onCreateLoader turns the text into a filter URI, and each cursor the loader
 * delivers becomes the rows of partition 0.
 */
package com.android.contacts.activities;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.android.contacts.ContactsActivity;
import com.android.contacts.R;
import com.android.contacts.common.widget.CompositeCursorAdapter;
import com.vellabex.phone.dialer.PhoneNumberAdapter;

/**
 * Searches the contacts as the text is typed: the numbers of the contacts whose name or number
 * matches it, listed as the dialer lists its matches.
 */
public class ContactSearchActivity extends ContactsActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * search stores the text in the loader's arguments under this key, and onCreateLoader reads it
     * back.
     */
    private static final String KEY_QUERY = "query";

    private PhoneNumberAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_search_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mAdapter = new PhoneNumberAdapter(this);
        // The only partition, index 0, which onLoadFinished and onLoaderReset fill; it is not
        // shown while empty and has no header.
        mAdapter.addPartition(new CompositeCursorAdapter.Partition(false, false));
        ((ListView) findViewById(R.id.search_list)).setAdapter(mAdapter);
        ((EditText) findViewById(R.id.search_view)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit, so each keystroke starts a new search.
                search(s.toString());
            }
        });
    }

    private void search(String query) {
        mAdapter.setQueryNumber(query);
        if (TextUtils.isEmpty(query)) {
            // Destroying the loader calls onLoaderReset once it has delivered data, which empties
            // partition 0, so a cleared field shows no rows.
            getSupportLoaderManager().destroyLoader(0);
        } else {
            Bundle args = new Bundle();
            args.putString(KEY_QUERY, query);
            // restartLoader, not initLoader: initLoader would keep an existing loader 0 with the
            // old query, while restart builds a new one from these arguments.
            getSupportLoaderManager().restartLoader(0, args, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Uri.encode keeps the text as one path segment; for example "a/b" becomes "a%2Fb". The
        // filter URI matches contacts by name or number.
        Uri uri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(args.getString(KEY_QUERY)));
        return new CursorLoader(this, uri, PhoneNumberAdapter.CONTACTS_PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each finished load replaces the rows of partition 0.
        mAdapter.changeCursor(0, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor from the adapter before the loader lets it go.
        mAdapter.changeCursor(0, null);
    }
}
