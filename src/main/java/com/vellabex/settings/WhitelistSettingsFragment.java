/*
 * Main whitelist screen. It lists whitelist rows through BlockListAdapter using its whitelist
 * projection, and shows the activity's floating add button. A menu entry starts the batch-deletion
 * screen by intent action. The add button opens a dialog with name, number and a line choice (auto
 * as 0, then 1 or 2). OK passes these to addWhitelistNumber, which skips a number that
 * VellaBexWhitelist already reports for that line and otherwise inserts a row with cached_name,
 * number and line.
 */
package com.vellabex.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.vellabex.R;
import com.vellabex.view.CheckSwitchButton;

import vellabex.api.storage.VellaBexWhitelist;

public class WhitelistSettingsFragment extends Fragment {
    private CheckSwitchButton mCheckSwitchButton;
    private LinearLayout mLinearLayout;
    private Cursor mCursor;
    private ListView mListView;
    /**
     * Log tag used when a duplicate number is rejected.
     */
    private static final String TAG_WHITELIST = "vellaBex_blacklist";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.white_layout, container, false);
        mListView = (ListView) view.findViewById(R.id.white_listview);
        ContentResolver cr = getActivity().getContentResolver();
        // The cursor is kept in a field and stays open for the adapter to read rows from while the
        // list is shown.
        mCursor = cr.query(VellaBexWhitelist.CONTENT_URI, BlockListAdapter.PROJECTION_WHITELIST,
                null, null, null);
        mListView.setAdapter(new BlockListAdapter(getActivity(), mCursor, true));
        setupAddButton();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Shows the container while the switch is on and hides it with GONE, so it takes no layout
     * space, when off.
     */
    private void listenToCheck() {
        mCheckSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCheckSwitchButton.isChecked()) {
                    mLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    mLinearLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.blocklist_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_deleteContact_blocklist) {
            Intent intent = new Intent();
            // An implicit intent: the activity that declares this action string in the manifest is
            // the one started.
            intent.setAction("com.vellabex.settings.action.WHITE_DELETE");
            startActivity(intent);
        }

        // Unhandled items fall through to the superclass, which leaves them for other handlers.
        return super.onOptionsItemSelected(item);
    }

    private void setupAddButton() {
        final Activity activity = getActivity();
        // getActivity is null while the fragment is detached; in that case the button is left
        // unwired.
        if (activity != null) {
            // The button lives in the hosting activity's layout, not in this fragment's view, so
            // it is looked up there.
            final FloatingActionButton floatingAdd = (FloatingActionButton) activity.findViewById(R.id.floating_add_blocklist);
            floatingAdd.setVisibility(View.VISIBLE);
            floatingAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customWhiteDialog();
                }
            });
        }
    }
    private void customWhiteDialog() {
        final Activity activity = getActivity();
        if (activity != null) {
            // Inflated with no parent because setView attaches it to the dialog.
            final View v = activity.getLayoutInflater().inflate(R.layout.blocklist_dialog_layout, null);
            (new AlertDialog.Builder(activity))
                    .setTitle(R.string.settings_custom_dialog_title)
                    .setView(v)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Views are read inside the OK handler so the text and radio state are
                            // taken at the moment OK is pressed.
                            EditText editTextName = (EditText) v.findViewById(R.id.custom_dialog_name);
                            EditText editTextNumber = (EditText) v.findViewById(R.id.custom_dialog_number);
                            RadioButton lineAuto = (RadioButton) v.findViewById(R.id.custom_dialog_auto);
                            RadioButton line1Radio = (RadioButton) v.findViewById(R.id.custom_dialog_line1);
                            RadioButton line2Radio = (RadioButton) v.findViewById(R.id.custom_dialog_line2);
                            int line = 0;
                            if (lineAuto.isChecked()) {
                                line = 0;
                            } else if (line1Radio.isChecked()) {
                                line = 1;
                            } else if (line2Radio.isChecked()) {
                                line = 2;
                            }

                            // Empty fields become empty strings; nothing here validates them
                            // before the insert.
                            String name = editTextName.getText().toString();
                            String number = editTextNumber.getText().toString();
                            addWhitelistNumber(activity, name, number, line);

                        }
                    }).setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Returns null for a duplicate, so callers can tell that nothing was inserted; otherwise it
     * returns the Uri the provider gives for the new row.
     */
    public static Uri addWhitelistNumber(Context context, String name, String number, int line) {
        if (VellaBexWhitelist.isWhitelistNumber(context, number, line)) {
            Log.w(TAG_WHITELIST, String.format("%s already add to whitelist", number));
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("cached_name", name);
        values.put("number", number);
        values.put("line", line);
        Uri whitelist = resolver.insert(VellaBexWhitelist.CONTENT_URI, values);
        return whitelist;
    }
}
