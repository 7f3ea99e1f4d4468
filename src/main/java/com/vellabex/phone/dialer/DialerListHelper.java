/*
 * Fills a list view either with phone numbers matching the dialer input or with the calls from
 * PhoneUtils.getTransferredCalls, and reports the tapped row to a Listener. For number search,
 * displayPhoneNumberQuery installs a PhoneNumberAdapter, and start() attaches a text watcher. Each
 * new input goes through queryNumber to startQuery, which sets up the adapter's partitions once
 * and then starts one loader per partition, using the partition index as the loader id.
 * onCreateLoader asks that partition for its loader. onLoadFinished converts network contact
 * cursors into the adapter's projection and passes each result to the partition with the same
 * index.
 */
package com.vellabex.phone.dialer;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.common.widget.CompositeCursorAdapter;
import com.android.contacts.netcontact.NetContactCursor;
import com.android.contacts.netcontact.NetContactListLoader;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.phone.util.PhoneUtils;
import com.vellabex.util.Logger;

import vellabex.api.call.FvlCall;
import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlPhoneBookManager;
import vellabex.api.storage.VellaBexBlacklist;
import vellabex.api.storage.VellaBexCallLog;

public class DialerListHelper
        implements LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * Bundle key carrying the query from startQuery to onCreateLoader.
     */
    private static final String KEY_QUERY_NUMBER = "query_number";


    private static Logger sLog = Logger.get("DialerList", 3);

    private LoaderManager mLoaderManager;
    private TextView mInputView;
    private Listener mListener;

    /**
     * Last query started; queryNumber compares new text against it to skip repeats.
     */
    private String mQueryNumber;
    /**
     * Created by displayPhoneNumberQuery or lazily in startQuery; holds one partition per query
     * source.
     */
    private PhoneNumberAdapter mPhoneNumberAdapter;

    private Context mContext;
    private ListView mListView;


    /**
     * Receives the tap: a number from the search list or a call from the transferred-call list.
     */
    public interface Listener {
        void onPhoneNumberSelected(String number);
        void onCallSelected(FvlCall call);
    }

    public DialerListHelper(ListView listView, LoaderManager loaderManager) {
        mContext = listView.getContext();
        mListView = listView;
        mLoaderManager = loaderManager;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Must run before start() for number search, because start() attaches the watcher only when an
     * input view is set.
     */
    public void displayPhoneNumberQuery(TextView inputView) {
        mInputView = inputView;

        mPhoneNumberAdapter = new PhoneNumberAdapter(mContext);
        mListView.setAdapter(mPhoneNumberAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // getNumber reads the NUMBER column of the tapped row, whichever partition it
                    // falls in.
                    mListener.onPhoneNumberSelected(mPhoneNumberAdapter.getNumber(position));
                }
            }
        });
    }

    public void displayTransferCall() {
        // The click listener captures this same array, so a tapped position indexes the call shown
        // in that row.
        final FvlCall[] transferred = PhoneUtils.getTransferredCalls();
        sLog.print("displayTransferCall");
        final TransferredCallAdapter adapter = new TransferredCallAdapter(mContext);
        adapter.setTransferredCalls(transferred);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onCallSelected(transferred[position]);
                }
            }
        });

    }


    public void start() {
        if (mInputView != null) {
            mInputView.addTextChangedListener(mInputWatcher);
            // Re-run the query for the current input
            if (!TextUtils.isEmpty(mInputView.getText())) {
                // Clearing the stored query makes queryNumber treat the current text as new, so
                // the search runs again even if that text was queried before stop().
                setQueryNumber("");
                queryNumber(mInputView.getText().toString());
            }
        }

    }

    public void stop() {
        if (mInputView != null) {
            mInputView.removeTextChangedListener(mInputWatcher);
        }

    }

    public void queryNumber(String query) {
        // to start query only when query string changed
        if (!TextUtils.equals(mQueryNumber, query)) {
            mQueryNumber = query;
            startQuery();
        }
    }


    private void startQuery() {
        String query = mQueryNumber;
        // An empty query clears every partition's rows instead of loading.
        if (TextUtils.isEmpty(query)) {
            mPhoneNumberAdapter.clearPartitions();
        } else {
            if (mPhoneNumberAdapter == null) {
                mPhoneNumberAdapter = new PhoneNumberAdapter(mContext);
            }
            // Highlights the search term
            mPhoneNumberAdapter.setQueryNumber(query);
            final Bundle args = new Bundle();
            args.putString(KEY_QUERY_NUMBER, query);

            // Partitions are set up only once
            if (mPhoneNumberAdapter.getPartitionCount() == 0) {
                setupQueryPartitions();
            }
            // Keeps the partitions but empties their cursors, so rows from the previous query
            // vanish until the new results arrive.
            mPhoneNumberAdapter.clearPartitions();
            int count = mPhoneNumberAdapter.getPartitionCount();
            sLog.print("displayPhoneNumberQuery number=" + query +
                    ", partition count=" + count);
            // Each loader id equals a partition index; an existing loader is restarted to take the
            // new args, and a missing one is initialized.
            for (int i = 0; i < count; i++) {
                final Loader<Cursor> l = mLoaderManager.getLoader(i);
                if (l != null) {
                    sLog.print("loader reset id=" + i);
                    mLoaderManager.restartLoader(i, args, this);
                } else {
                    sLog.print("loader initLoader id=" + i);
                    mLoaderManager.initLoader(i, args, this);
                }
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String query  = args.getString(KEY_QUERY_NUMBER);
        sLog.print("onCreateLoader id=" + id + ",query=" + query);
        // The cast holds because setupQueryPartitions adds only QueryPartition subclasses, and the
        // id is that partition's index.
        final QueryPartition partition = (QueryPartition) mPhoneNumberAdapter.getPartition(id);

        return partition.getLoader(query);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A closed cursor is skipped as well as a null one.
        if (data != null && !data.isClosed()) {
            final int id = loader.getId();

            Cursor cursor = convertResultData(data);

            final int itemCount = mPhoneNumberAdapter.getPartitionCount();
            // Ids are partition indexes, so only 0 to count-1 have a partition to show the rows.
            if (id >= 0 && id < itemCount) {
                sLog.print("display phone number load finished! id=" + id + ",count=" +
                        cursor.getCount());
                // Replaces the rows of the partition at this index with the converted cursor.
                mPhoneNumberAdapter.changeCursor(id, cursor);
            } else {
                // Discard invalid loaded data
                cursor.close();
            }
        } else {
            sLog.print("data is inviald");
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        sLog.print("onLoaderReset id=" + loader.getId());
    }


    /**
     * Any other cursor passes through unchanged; a NetContactCursor is copied row by row into a
     * MatrixCursor using CONTACTS_PROJECTION, then closed.
     */
    private Cursor convertResultData(Cursor data) {
        Cursor result = data;

        if (data instanceof NetContactCursor) {
            NetContactCursor netCursor = (NetContactCursor) data;
            MatrixCursor mc = new MatrixCursor(PhoneNumberAdapter.CONTACTS_PROJECTION);
            try {
                // rebuild cursor in the adapter's contacts projection
                netCursor.moveToPosition(-1);
                while (netCursor.moveToNext()) {
                    Object[] cols = new Object[result.getColumnCount()];

                    // Network columns 0, 1, 4 and 2 fill _ID, DISPLAY_NAME, NUMBER and PHOTO_ID;
                    // LOOKUP_KEY gets an empty string.
                    cols[PhoneNumberAdapter._ID] = netCursor.getString(0);
                    cols[PhoneNumberAdapter.DISPLAY_NAME] = netCursor.getString(1);
                    cols[PhoneNumberAdapter.NUMBER] = netCursor.getString(4);
                    cols[PhoneNumberAdapter.PHOTO_ID] = netCursor.getString(2);
                    cols[PhoneNumberAdapter.LOOKUP_KEY] = "";

                    mc.addRow(cols);
                }
                result = mc;
            } finally {
                netCursor.close();
            }

        }
        return result;
    }

    private void setupQueryPartitions() {
        // The local contacts partition needs permission; without it, every later partition, and
        // its loader id, moves down one index.
        if (PermissionCheck.isGranted(mContext, PermissionCheck.CONTACTS_PERMISSIONS)) {
            mPhoneNumberAdapter.addPartition(new LocalPartition());
        }
        // blacklist, dummy partition
        mPhoneNumberAdapter.addPartition(new NullPartition());
        // calllog partition
        mPhoneNumberAdapter.addPartition(new CallLogPartition());

        // Adds one partition for each non-null active LDAP phone book; a null array adds none.
        FvlPhoneBookManager pm = FvlPhoneBookManager.getInstance();
        FvlLdapPhoneBook[] books = pm.getActiveLdapPhoneBook();
        if (books != null) {
            for (FvlLdapPhoneBook book : books) {
                if (book != null) {
                    mPhoneNumberAdapter.addPartition(new LdapPartition(book));
                }
            }
        }

    }


    private abstract class QueryPartition extends CompositeCursorAdapter.Partition {

        public QueryPartition() {
            super(false, false);
        }
        /**
         * Called from onCreateLoader with the current query; each subclass returns the loader for
         * its own source.
         */
        public abstract Loader<Cursor> getLoader(String query);
    }

    private class LocalPartition extends QueryPartition {

        @Override
        public Loader<Cursor> getLoader(String query) {
            final CursorLoader loader = new CursorLoader(mContext, null, null, null, null, null);
            configureLoader(loader, query);

            return loader;
        }

        private void configureLoader(CursorLoader loader, String query) {
            // The query becomes a path segment of the phone filter URI, returning up to four phone
            // rows in CONTACTS_PROJECTION.
            final Uri baseUri = ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI;
            final Uri.Builder builder = baseUri.buildUpon();
            // Append number to find
            builder.appendPath(query);
            // Limit number of results
            builder.appendQueryParameter("limit", "4");
            final Uri uri = builder.build();

            loader.setUri(uri);
            loader.setProjection(PhoneNumberAdapter.CONTACTS_PROJECTION);
        }
    }

    private class LdapPartition extends QueryPartition {
        private FvlLdapPhoneBook mPhoneBook;

        public LdapPartition(FvlLdapPhoneBook phoneBook) {
            mPhoneBook = phoneBook;
        }

        @Override
        public Loader<Cursor> getLoader(String query) {

            // Network loader bound to one phone book; convertResultData later reshapes its
            // NetContactCursor.
            NetContactListLoader loader = new NetContactListLoader(mContext, mPhoneBook);
            loader.setQueryString(query);
            return loader;
        }
    }



    private class CallLogPartition extends QueryPartition {

        @Override
        public Loader<Cursor> getLoader(String query) {
            final CursorLoader loader = new CursorLoader(mContext, null, null, null, null, null);
            configureLoader(loader, query);

            return loader;
        }

        private void configureLoader(CursorLoader loader, String query) {
            // Spaces are removed before filtering the call log, so "555 12" is looked up as
            // "55512"; at most four rows come back.
            final Uri baseUri = VellaBexCallLog.CONTENT_FILTER_URI;
            final Uri.Builder builder = baseUri.buildUpon();
            // Append number to find
            builder.appendPath(query.replace(" ", ""));
            // Limit number of results
            builder.appendQueryParameter("limit", "4");
            final Uri uri = builder.build();

            loader.setUri(uri);
            // CALLLOG_PROJECTION keeps the slot order of CONTACTS_PROJECTION, so the adapter reads
            // it with the same indexes.
            loader.setProjection(PhoneNumberAdapter.CALLLOG_PROJECTION);
        }
    }

    // Dummy partition backed by the blacklist
    private class NullPartition extends QueryPartition {

        @Override
        public Loader<Cursor> getLoader(String query) {
            // The query is ignored, and the whole blacklist table is loaded.
            final CursorLoader loader = new CursorLoader(mContext, null, null, null, null, null);
            loader.setUri(VellaBexBlacklist.CONTENT_URI);
            loader.setProjection(PhoneNumberAdapter.BLACKLIST_PROJECTION);
            return loader;
        }
    }

    /**
     * Sets the stored query without starting a load; start() passes an empty string here to force
     * a rerun.
     */
    public void setQueryNumber(String query){
        mQueryNumber = query;
    }


    private TextWatcher mInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit passes the full text, and queryNumber drops it if it is unchanged.
            queryNumber(s.toString());
        }
    };



}
