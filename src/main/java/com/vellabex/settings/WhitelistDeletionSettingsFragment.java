/*
 * Screen for deleting several whitelist entries at once. onCreateView queries the whole whitelist
 * provider and hands the cursor to WhitelistDeletionAdapter. The delete menu item reads the
 * adapter's selected ids. With none selected, it finishes the activity and shows a toast;
 * otherwise it asks for confirmation. On OK, each id is deleted by its own background task on a
 * thread pool, and each task's completion finishes the activity.
 */
package com.vellabex.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.calllog.util.AsyncTaskExecutor;
import com.android.calllog.util.AsyncTaskExecutors;
import com.vellabex.R;

import java.util.List;

import vellabex.api.storage.VellaBexWhitelist;

public class WhitelistDeletionSettingsFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores its string argument.
     */
    private static final String ARG = "arg";
    private WhitelistDeletionAdapter mWhitelistDeletionAdapter;
    private ListView mListview;
    private Cursor mCursor;
    private AsyncTaskExecutor mAsyncTaskExecutor;
    /**
     * The adapter's own selection list, not a copy, so ticks changed before OK still affect what
     * is deleted.
     */
    private List<Long> mIds;

    public WhitelistDeletionSettingsFragment() {
    }

    public static Fragment newInstance(String arg) {
        WhitelistDeletionSettingsFragment fragment = new WhitelistDeletionSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG, arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.blocklist_batch_deletion, container, false);
        ContentResolver cr = getActivity().getContentResolver();
        // A null projection returns all columns, which the adapter needs: _id, line, cached_name,
        // number and cached_photo_id.
        mCursor = cr.query(VellaBexWhitelist.CONTENT_URI, null, null, null, null);
        mWhitelistDeletionAdapter = new WhitelistDeletionAdapter(getActivity(), mCursor, 0);

        mListview = (ListView) view.findViewById(R.id.blocklist_listview);
        mListview.setAdapter(mWhitelistDeletionAdapter);
        mAsyncTaskExecutor = AsyncTaskExecutors.createThreadPoolExecutor();
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.multi_delete_blocklist, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            showDeleteConfirmDialog();
        }
        // Returns true for every item, consuming it even when it is not the delete entry.
        return true;
    }

    private void showDeleteConfirmDialog() {
        mIds = mWhitelistDeletionAdapter.getSelectedItems();
        Log.e("mIds", "" + mIds);
        if (mIds.isEmpty()) {
            // An empty selection ends the screen without a dialog; the toast tells the user
            // nothing was chosen.
            getActivity().finish();
            Toast.makeText(getActivity(), R.string.settings_batchDelete_blocklistNoSelected, Toast.LENGTH_SHORT).show();
        } else {
            Dialog dialog = new AlertDialog.Builder(getActivity())
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setMessage(R.string.settings_delete_sure)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            doBatchDeleteContacts(mIds);
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * Each deletion runs as its own task, so for ids [3, 7] two deletes run, with selections "_id
     * =3" and "_id =7".
     */
    private void doBatchDeleteContacts(List<Long> Ids) {
        final Activity activity = getActivity();
        final ContentResolver cr = activity.getContentResolver();
        for (final Long id : Ids) {
            mAsyncTaskExecutor.submit(this, new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    // The selection is built by concatenating the numeric id, with no selection
                    // arguments, and matches at most that one row.
                    cr.delete(VellaBexWhitelist.CONTENT_URI, "_id =" + String.valueOf(id), null);
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    // The activity was captured before submitting, so later tasks still have it.
                    activity.finish();
                }
            });
        }
    }
}
