/*
 * Shows the rows of either the blacklist or the whitelist content provider in a list, chosen by
 * the type given to newInstance, and lets the user add, edit and batch-delete entries. onCreate
 * picks the URI, projection and dialog titles for that type and counts the existing rows. onStart
 * then starts a CursorLoader whose cursor feeds BlockListAdapter. Outside edit mode a row tap
 * opens an edit dialog and the menu offers add; in edit mode taps toggle selection, the floating
 * button and menu select all, and confirmed deletes run as one batch on a background executor.
 * Both dialogs use one inflated layout and end in updateBlockListNumber, which routes to the
 * whitelist or blacklist writer.
 */
package com.vellabex.settings;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.calllog.util.AsyncTaskExecutor;
import com.android.calllog.util.AsyncTaskExecutors;
import com.google.common.collect.Lists;
import com.vellabex.R;
import com.vellabex.util.Logger;

import java.util.ArrayList;

import vellabex.api.property.FvlPropertyManager;
import vellabex.api.storage.VellaBexBlacklist;
import vellabex.api.storage.VellaBexWhitelist;

public class BlockListDetailSettings extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final int TYPE_BLACKLIST  = 0;
    public static final int TYPE_WHITE_LIST = 1;
    /**
     * Cap on blacklist rows. New blacklist entries are refused once mCount reaches it; whitelist
     * inserts do not check it.
     */
    public static final int MAXNUM = 500;

    private static Logger sLog = Logger.get("BlockListDetailSettings", 3);

    private BlockListAdapter     mAdapter;
    /**
     * Value handed to the adapter's selectAll on the next select-all press. It flips after each
     * press, so successive presses pass false, true, false in turn.
     */
    private boolean              mSelectAllHasChecked;
    private AsyncTaskExecutor    mAsyncTaskExecutor;

    private int    mType;
    private int    mAddTitleRes;
    private int    mEditTitleRes;
    private Uri    mBaseUri;
    private String mAuthority;
    private String[] mProjection;
    /**
     * Row count of the chosen table, taken once in onCreate. It is raised by one for each
     * blacklist insert that passes the duplicate and cap checks; nothing here lowers it.
     */
    private int mCount;

    /**
     * Decides what taps and menus do. setEditMode can run before the view exists, hence its null
     * check on the adapter and the re-apply in onViewCreated.
     */
    private boolean mEditMode;

    /**
     * The type goes straight into a field rather than the fragment arguments, so only an instance
     * built here carries it. It should be one of the TYPE_ constants.
     */
    public static BlockListDetailSettings newInstance(int type) {
        BlockListDetailSettings fragment = new BlockListDetailSettings();
        fragment.mType = type;
        return fragment;
    }

    public void setEditMode(boolean isEditMode) {
        mEditMode = isEditMode;
        if (mAdapter != null) {
            mAdapter.setCheckable(mEditMode);
        }
    }

    public BlockListDetailSettings() {
        mSelectAllHasChecked = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any value other than the two constants leaves the URI, projection, authority and titles
        // unset.
        switch (mType) {
            case TYPE_BLACKLIST:
                mAddTitleRes = R.string.settings_title_add_blacklist;
                mEditTitleRes = R.string.settings_title_edit_blacklist;
                mAuthority = "com.vellabex.storage.provider";
                mBaseUri = VellaBexBlacklist.CONTENT_URI;
                mProjection = BlockListAdapter.PROJECTION_BLACKLIST;
                break;
            case TYPE_WHITE_LIST:
                mAddTitleRes = R.string.settings_title_add_whitelist;
                mEditTitleRes = R.string.settings_title_edit_whitelist;
                mAuthority = "com.vellabex.storage.provider";
                mBaseUri = VellaBexWhitelist.CONTENT_URI;
                mProjection = BlockListAdapter.PROJECTION_WHITELIST;
                break;
            default:

                break;
        }
        // Needs the attached activity for its content resolver. The result is the starting point
        // for the blacklist cap check.
        mCount = getCount(mBaseUri);

        // Used only by the batch delete, so the provider work stays off the main thread.
        mAsyncTaskExecutor = AsyncTaskExecutors.createThreadPoolExecutor();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = getListView();
        listView.setFastScrollEnabled(true);
        listView.setFastScrollAlwaysVisible(true);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        int paddingSize = getResources().getDimensionPixelOffset(R.dimen.list_visible_scrollbar_padding);
        // Only the right padding changes, leaving room for the always-visible fast-scroll bar.
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), paddingSize, listView.getPaddingBottom());

        // The adapter starts without a cursor; onLoadFinished supplies one once the query
        // completes.
        mAdapter = new BlockListAdapter(getActivity(), null, true);
        mAdapter.setCheckable(mEditMode);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the row id toggles selection for deletion; otherwise the tapped
                // row's cursor, positioned by getItem, fills the edit dialog.
                if(mEditMode){
                    mAdapter.toggleSelected(id);
                }else{
                    Cursor cursor = (Cursor) mAdapter.getItem(position);
                    showEditBlockListDialog(cursor);
                }
            }
        });
        // Runs after the adapter exists because the button's listener calls into it. It does
        // nothing outside edit mode.
        setupAddButton();
        setListShown(true);
    }

    private View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAdapter.selectAll(mSelectAllHasChecked);
            mSelectAllHasChecked = !mSelectAllHasChecked;
        }
    };
    @Override
    public void onStart() {
        super.onStart();

        final LoaderManager manager = getLoaderManager();
        // Loader id 0 is the only loader; onCreateLoader builds it from mBaseUri and mProjection
        // chosen in onCreate.
        manager.initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = new CursorLoader(getActivity());
        loader.setUri(mBaseUri);
        loader.setProjection(mProjection);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each new query result replaces the adapter's cursor, refreshing the list.
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    private View newEditView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.blocklist_dialog_layout, null);
        RadioGroup lineGroup = (RadioGroup) v.findViewById(R.id.line_group);
        for (int i = 0; i < lineGroup.getChildCount(); i++) {
            RadioButton lineView = (RadioButton) lineGroup.getChildAt(i);
            lineView.setId(i);

        }
        lineGroup.check(0);
        if(FvlPropertyManager.getInstance().getSupportMaxSipLines() <= 1){
            lineGroup.setVisibility(View.GONE);
        }
        return v;
    }
    private void showEditBlockListDialog(Cursor cursor) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final View v = newEditView();
        final EditText editTextName = (EditText)v.findViewById(R.id.custom_dialog_name);
        final EditText editTextNumber = (EditText)v.findViewById(R.id.custom_dialog_number);
        final RadioGroup lineGroup = (RadioGroup)v.findViewById(R.id.line_group);

        // Columns are read by position, so this relies on the order of the projection arrays in
        // BlockListAdapter.
        final long id = cursor.getLong(0);
        String name = cursor.getString(1);
        String number = cursor.getString(3);
        int line =  cursor.getInt(4);
        sLog.print("showEditBlockListDialog line=" + line);
        editTextName.setText(name);
        editTextNumber.setText(number);
        // Selects the right button only because newEditView gave each button its index as id.
        lineGroup.check(line);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(mEditTitleRes)
            .setView(v)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Passing the row id sends the writer down its update branch instead of
                    // insert.
                    updateBlockListNumber(activity, v, id);
                }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    private void setupAddButton(){
        final Activity activity = getActivity();
        // The floating button is only shown and wired for select-all in edit mode.
        if(activity == null || !mEditMode){
            return ;
        }

        FloatingActionButton floatingAdd = (FloatingActionButton) activity.findViewById(R.id.floating_add_blocklist);
        floatingAdd.setVisibility(View.VISIBLE);
        floatingAdd.setImageResource(R.drawable.ic_select_dsskey);
        floatingAdd.setOnClickListener(selectAllListener);
    }

    private void showAddBlockListDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final View v = newEditView();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(mAddTitleRes)
            .setView(v)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // An id of -1 marks a new entry, sending both writers down their insert
                    // branch.
                    updateBlockListNumber(activity, v, -1L);
                }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    private void updateBlockListNumber(Context activity, View v, long id) {
        EditText editTextName = (EditText)v.findViewById(R.id.custom_dialog_name);
        EditText editTextNumber = (EditText)v.findViewById(R.id.custom_dialog_number);
        RadioGroup lineGroup = (RadioGroup)v.findViewById(R.id.line_group);
        // The checked id is the button index set in newEditView, so it is stored directly as the
        // line.
        int line = lineGroup.getCheckedRadioButtonId();
        String name = editTextName.getText().toString();
        String number = editTextNumber.getText().toString();

        // An empty number writes nothing and only shows a tip.
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(activity, R.string.block_list_add_tip_setting, Toast.LENGTH_SHORT).show();
            return;
        }
        // A blank name falls back to the number, so the list always has a label to show.
        if (name.length() <= 0) {
            name = number;
        }

        // Type 1 is TYPE_WHITE_LIST; every other type goes to the blacklist writer.
        if(1==mType){  //whitelist
            updateWhiteListNumber(activity, id, name, number,line);
        }else{
            updateBlackListNumber(activity, id, name, number,line);
        }
    }

    private boolean updateWhiteListNumber(Context activity, long id, String name, String number, int line) {
        boolean result = true;

        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("cached_name", name);
        values.put("number", number);
        values.put("line", line);
        // A non-negative id updates that row, and the result is true only if a row changed.
        // Otherwise a new row is inserted, and the result is true only if the provider returned a
        // URI.
        if (id >= 0) {
            int numRowUpdated = resolver.update(ContentUris.withAppendedId(VellaBexWhitelist.CONTENT_URI, id), values, null, null);
            result &= numRowUpdated > 0;
        } else {
            // The duplicate check runs only on insert and is given both the number and the line.
            if (VellaBexWhitelist.isWhitelistNumber(activity, number, line)) {
                sLog.warn(String.format("%s already add to whitelist", number));
                Toast.makeText(activity, activity.getString(R.string.settings_whitelist_already_added, number), Toast.LENGTH_LONG).show();
                return false;
            }

            Uri uri = resolver.insert(VellaBexWhitelist.CONTENT_URI, values);
            result &= (uri != null);
        }
        return result;
    }

    private boolean updateBlackListNumber(Context activity, long id, String name, String number, int line) {
        boolean result = true;

        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("cached_name", name);
        values.put("number", number);
        values.put("line", line);

        // An id above 0 updates the existing row. The add dialog's -1 takes the insert path with
        // the duplicate and cap checks.
        if (id > 0) {
            int numRowUpdated = resolver.update(ContentUris.withAppendedId(VellaBexBlacklist.CONTENT_URI, id), values, null, null);
            result &= numRowUpdated > 0;
        }
        else {
            if(VellaBexBlacklist.isBlacklistNumber(activity, number, line)) {
                sLog.warn(String.format("%s already add to blacklist", number));
                Toast.makeText(activity, activity.getString(R.string.settings_blacklist_already_added, number), Toast.LENGTH_SHORT).show();
                return false;
            }

            // With 500 rows counted at onCreate the insert is refused. With 499, one insert raises
            // mCount to 500 and the next is refused.
            if (mCount >= MAXNUM) {
                Toast.makeText(activity, activity.getString(R.string.limit_table_alert, mCount), Toast.LENGTH_LONG).show();
                return false;
            }
            mCount++;

            Uri uri = resolver.insert(VellaBexBlacklist.CONTENT_URI, values);
            result &= (uri != null);
        }
        return result;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(mEditMode){
            inflater.inflate(R.menu.blocklist_menu, menu);
        }else{
            inflater.inflate(R.menu.add_blocklist_menu, menu);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_deleteContact_blocklist){
            if(mEditMode){
                showDeletionConfirmDialog();
            }else{
                // Outside edit mode, deletion opens a separate screen through an intent action,
                // passing the list type as the type extra.
                Intent toDelete = new Intent("com.vellabex.settings.action.BLOCKLIST_DELETE");
                toDelete.putExtra("type", mType);
                startActivity(toDelete);
            }
        }
        if(item.getItemId() == R.id.menu_add_blocklist){
            showAddBlockListDialog();
        }
        if(item.getItemId() == R.id.menu_select_all){
            // Same toggle as the floating button, so both share mSelectAllHasChecked.
            mAdapter.selectAll(mSelectAllHasChecked);
            mSelectAllHasChecked = !mSelectAllHasChecked;
        }

        // Every item falls through to the superclass after handling.
        return super.onOptionsItemSelected(item);
    }

    private void showDeletionConfirmDialog() {
        if(mAdapter.hasSelectToDelete()){
            Toast.makeText(getActivity(), R.string.settings_batchDelete_blocklistNoSelected, Toast.LENGTH_SHORT).show();
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIconAttribute(android.R.attr.alertDialogIcon);
        builder.setMessage(R.string.settings_delete_sure);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                doFinalBlockListDeletion();
            }
        });
        builder.show();
    }

    private void doFinalBlockListDeletion() {
        final ContentResolver resolver = getActivity().getContentResolver();
        // One delete operation is built per selected id, each on mBaseUri with the id appended.
        long[] ids = mAdapter.getSelectedIds();

        final ArrayList<ContentProviderOperation> operations = Lists.newArrayList();
        ContentProviderOperation.Builder builder = null;
        for (long id : ids) {
            Uri uri = ContentUris.withAppendedId(mBaseUri, id);
            builder = ContentProviderOperation.newDelete(uri);
            operations.add(builder.build());
        }
        mAsyncTaskExecutor.submit(this, new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    // All deletes go to the provider under mAuthority in a single batch. Remote or
                    // operation failures are only printed.
                    resolver.applyBatch(mAuthority, operations);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                }
                return null;
            }

            // Whether or not the batch succeeded, the host activity is finished afterwards,
            // closing this screen.
            public void onPostExecute(Void result) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }, new Void[0]);
    }
    /**
     * Uses COUNT(*) as the projection, so the cursor holds one row whose first column is the
     * count. A null cursor or an empty result leaves 0.
     */
    private int getCount(Uri uri) {
        int count = 0;
        Activity activity = getActivity();
        Cursor c = activity.getContentResolver().query(uri, new String[]{"COUNT(*)"}, null, null, null);
        if (null != c) {
            try {
                if (c.moveToFirst())
                    count = c.getInt(0);
            } finally {
                // Closes the cursor even if reading the count throws.
                c.close();
            }
        }
        return count;
    }
}
