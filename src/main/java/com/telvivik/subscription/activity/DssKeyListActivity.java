/*
 * Reads the valid BLF keys from FvlDSSKeyManager, wraps each in an IndexedDSSKey, sorts them and
 * shows them with their lamp state. The list is read again on resume, on any key state change,
 * when the manager reports ready, and whenever a fragment of this activity detaches, which covers
 * the dialogs that store or delete keys. Every callback registered in onCreate is removed in
 * onDestroy. The delete menu hands the current keys to DssKeySelectionActivity.
 */
package com.telvivik.subscription.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvivik.subscription.R;
import com.telvivik.subscription.adapter.DssKeyListAdapter;
import com.telvivik.subscription.callback.OnAddDssKeyListener;
import com.telvivik.subscription.dialog.AddDsskeyDialogFragment;
import com.telvivik.subscription.dialog.EditDsskeyDialogFragment;
import com.telvivik.subscription.dialog.HandleDsskeyDialogFragment;
import com.telvivik.subscription.dialog.ProcessDsskeyDialogFragment;
import com.telvivik.subscription.entry.IndexedDSSKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import vellabex.api.dsskey.FvlDSSBlfKey;
import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.dsskey.FvlDSSKeyManager;
import vellabex.api.dsskey.FvlDSSKeyStateChangedCallback;

/**
 * The DSS key app's main screen: the stored BLF keys by first letter, each with the lamp of the
 * number it watches. The add menu offers a new key, a tap on a key or its "more" button opens
 * the key's actions, and the delete menu opens the selection screen.
 */
public class DssKeyListActivity extends AppCompatActivity implements OnAddDssKeyListener,
        FvlDSSKeyStateChangedCallback, FvlDSSKeyManager.OnReadyListener {
    private static final int OPEN_STYLE_DELETE = 101;

    /**
     * The adapter is built on this very list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final ArrayList<IndexedDSSKey> mDssKeys = new ArrayList<IndexedDSSKey>();
    private DssKeyListAdapter mAdapter;

    /**
     * The dialogs store and delete keys and tell nobody; the list is read again when one is gone.
     */
    private final FragmentManager.FragmentLifecycleCallbacks mDialogCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                // Fires for any fragment of this activity's manager as it detaches; child
                // fragments do not trigger it, because the callbacks are registered
                // non-recursively.
                @Override
                public void onFragmentDetached(FragmentManager fm, Fragment f) {
                    loadDssKeys();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsskey_list);
        ListView listView = (ListView) findViewById(R.id.list_dsskey);
        listView.setEmptyView(findViewById(R.id.empty_dsskey));
        mAdapter = new DssKeyListAdapter(mDssKeys, this, DssKeyListAdapter.STATE_LAMP);
        mAdapter.setBtnMoreOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag holds the IndexedDSSKey of its row.
                HandleDsskeyDialogFragment.getInstance((IndexedDSSKey) v.getTag()).show(
                        getSupportFragmentManager(), HandleDsskeyDialogFragment.PROCESS_DSSKEY);
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row's position indexes straight into mDssKeys, since the adapter shows that
                // same list.
                ProcessDsskeyDialogFragment.getInstance(mDssKeys.get(position)).show(
                        getSupportFragmentManager(), ProcessDsskeyDialogFragment.PROCESS_DSSKEY);
            }
        });
        // Registered before any dialog can be shown, so no dialog's detach is missed.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mDialogCallbacks, false);
        FvlDSSKeyManager.getInstance().addStateChangedCallback(this);
        FvlDSSKeyManager.getInstance().addOnReadyListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading again on each return picks up keys deleted by the selection screen.
        loadDssKeys();
    }

    @Override
    protected void onDestroy() {
        // getInstance returns a shared manager, so the callbacks added in onCreate are removed
        // here to stop reloads into a destroyed activity.
        FvlDSSKeyManager.getInstance().removeStateChangedCallback(this);
        FvlDSSKeyManager.getInstance().removeOnReadyListener(this);
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mDialogCallbacks);
        super.onDestroy();
    }

    private void loadDssKeys() {
        mDssKeys.clear();
        // A null answer leaves the list empty, and keys that are not FvlDSSBlfKey are skipped.
        FvlDSSKey[] keys = FvlDSSKeyManager.getInstance().getValidBLFDSSKeys();
        if (keys != null) {
            for (FvlDSSKey key : keys) {
                if (key instanceof FvlDSSBlfKey) {
                    mDssKeys.add(new IndexedDSSKey((FvlDSSBlfKey) key));
                }
            }
        }
        // The adapter's sections expect the keys grouped by first letter.
        Collections.sort(mDssKeys, new Comparator<IndexedDSSKey>() {
            @Override
            public int compare(IndexedDSSKey a, IndexedDSSKey b) {
                // Sorts by first letter, then by name ignoring case. For example, the names "bob",
                // "Alice" and "2nd" give the letters B, A and "#"; since '#' sorts before 'A', the
                // order is "2nd", "Alice", "bob".
                int byLetter = a.getFirstLetter().compareTo(b.getFirstLetter());
                return byLetter != 0 ? byLetter : a.getName().compareToIgnoreCase(b.getName());
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDSSKeyStateChanged(int index, FvlDSSKey dssKey) {
        // Any change reloads the whole list rather than only the key at index.
        loadDssKeys();
    }

    @Override
    public void onReady() {
        loadDssKeys();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dsskey_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_dsskey_add) {
            AddDsskeyDialogFragment addDsskeyDialogFragment = new AddDsskeyDialogFragment();
            // Makes this activity the dialog's OnAddDssKeyListener, whose two callbacks are
            // implemented below.
            addDsskeyDialogFragment.addLisner(this);
            addDsskeyDialogFragment.show(getSupportFragmentManager(), "AddDsskeyDialogFragment");
            return true;
        } else if (item.getItemId() == R.id.menu_dsskey_delete) {
            Intent intent = new Intent(this, DssKeySelectionActivity.class);
            intent.putExtra("open_style", OPEN_STYLE_DELETE);
            // Intent extras are parcelled for the new activity, so checks made on that screen do
            // not reach this list.
            intent.putParcelableArrayListExtra(DssKeySelectionActivity.DSSKEY_ARRAY, mDssKeys);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAddDssKeyDialogShow() {
        // Called back by the add dialog; it opens the edit dialog with an empty Bundle, so it
        // carries no key data.
        EditDsskeyDialogFragment.getInstance(new Bundle(), EditDsskeyDialogFragment.STATE_CUSTOM)
                .show(getSupportFragmentManager(), EditDsskeyDialogFragment.EDIT_DSSKEY);
    }

    @Override
    public void onSelectDssKeyFragmentShow() {
        // This app has no contact picker; keys are only added by hand.
    }
}
