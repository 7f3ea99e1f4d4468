/*
 * Shows the add-contact button only while the typed number has no match in the device contacts.
 * start() attaches a text watcher to the input view, and each edit goes to queryNumber. For empty
 * input, queryNumber hides the button. Otherwise, when contacts permission is granted, it restarts
 * a single loader that looks the number up through the phone-lookup filter URI. onLoadFinished
 * hides the button when a row comes back and shows it when none does. A click sends an
 * insert-or-edit intent carrying the current input, and stop() detaches the watcher and destroys
 * the loader.
 */
package com.vellabex.phone.dialer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.vellabex.permission.PermissionCheck;

public class AddContactHelper implements LoaderManager.LoaderCallbacks<Cursor>,
                                                View.OnClickListener{

    /**
     * One id is enough because each new query restarts the same loader, replacing the previous
     * lookup.
     */
    private static final int QUERY_LOADER_ID = 1;
    /**
     * Bundle key that carries the typed number from queryNumber to onCreateLoader.
     */
    private static final String KEY_QUERY_NUMBER = "query_number";

    private Context mContext;
    private View mAddButton;
    private LoaderManager mLoaderManager;
    private TextView mInputView;

    /**
     * The click handler is set at once, but input watching begins only when start() is called.
     */
    public AddContactHelper(View addButton, final TextView inputView, LoaderManager loaderManager) {
        mContext = addButton.getContext();
        mAddButton = addButton;
        mLoaderManager = loaderManager;
        mInputView = inputView;
        mAddButton.setOnClickListener(this);
    }

    public void start() {
        mInputView.addTextChangedListener(mInputWatcher);
    }

    public void stop() {
        mInputView.removeTextChangedListener(mInputWatcher);
        // Destroying the loader drops a lookup still in progress, so a late result cannot change
        // the button after stop().
        mLoaderManager.destroyLoader(QUERY_LOADER_ID);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // args is the bundle built in queryNumber, holding the typed number under
        // KEY_QUERY_NUMBER.
        final String query  = args.getString(KEY_QUERY_NUMBER);
        // Created with no URI or projection; configureLoader fills in both.
        final CursorLoader loader = new CursorLoader(mContext, null, null, null, null, null);
        configureLoader(loader, query);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A match means the number is already saved, so the button hides; a null or empty cursor
        // shows it.
        if (data != null && data.getCount() > 0) {
            mAddButton.setVisibility(View.INVISIBLE);
        } else {
            mAddButton.setVisibility(View.VISIBLE);
        }
        if (data != null) {
            data.close();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    private void queryNumber(String query) {
        // Empty input hides the button without starting a lookup.
        if (TextUtils.isEmpty(query)) {
            mAddButton.setVisibility(View.INVISIBLE);
        } else {
            // Without contacts permission no lookup runs and the button keeps whatever visibility
            // it had.
            if (PermissionCheck.isGranted(mContext, PermissionCheck.CONTACTS_PERMISSIONS)) {
                final Bundle args = new Bundle();
                args.putString(KEY_QUERY_NUMBER, query);
                // restartLoader replaces any earlier lookup under the same id, so only the latest
                // text decides visibility.
                mLoaderManager.restartLoader(QUERY_LOADER_ID, args, this);
            }
        }
    }

    private void configureLoader(CursorLoader loader, String query) {
        // The number becomes the last path segment of the filter URI, and limit=1 is added as a
        // query parameter, since one row settles the answer.
        final Uri baseUri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
        final Uri.Builder builder = baseUri.buildUpon();
        // Append number to find
        builder.appendPath(query);
        // Limit number of results
        builder.appendQueryParameter("limit", "1");
        final Uri uri = builder.build();

        loader.setUri(uri);
        // Only the contact _ID is fetched because onLoadFinished looks at nothing but the row
        // count.
        loader.setProjection(new String[]{ContactsContract.Contacts._ID});
    }

    /**
     * Only afterTextChanged does work, passing the whole text rather than the changed span to
     * queryNumber.
     */
    private TextWatcher mInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            queryNumber(s.toString());
        }
    };

    @Override
    public void onClick(View v) {
        final String number = mInputView.getText().toString();
        // The phone extra pre-fills the current input, so an empty field sends an empty number.
        final Intent intent = new Intent("com.vellabex.contacts.action.INSERT_OR_EDIT");
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        mContext.startActivity(intent);
    }
}
