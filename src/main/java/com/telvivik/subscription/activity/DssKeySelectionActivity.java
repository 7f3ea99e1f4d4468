/*
 * Hosts a DssKeySelectionFragment that lets the user pick keys either to delete or to add,
 * depending on the open_style extra. onCreate installs a toolbar with a custom action-bar view and
 * copies the key list and mode from the launching intent into a bundle. That bundle goes to a
 * newly created fragment unless one already exists. The menu and toolbar then forward user actions
 * to the fragment: delete confirms through confirmAction, while the custom view and the home
 * button cancel through onCancelClick.
 */
package com.telvivik.subscription.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.telvivik.subscription.R;
import com.telvivik.subscription.entry.IndexedDSSKey;
import com.telvivik.subscription.fragment.DssKeySelectionFragment;

import java.util.ArrayList;

public class DssKeySelectionActivity extends AppCompatActivity {
    private DssKeySelectionFragment mDssKeySelectionFragment;
    public static final String DSSKEY_ARRAY = "DssKeyArray";
    private int mFilterType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The custom view is inflated without a parent and gets its layout params from
            // setCustomView. A tap anywhere on it cancels through the fragment.
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    LAYOUT_INFLATER_SERVICE);
            View customActionBarView = inflater.inflate(
                    R.layout.dsskey_delete_action_bar, null);
            customActionBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDssKeySelectionFragment.onCancelClick();
                }
            });
            actionBar.setCustomView(customActionBarView, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT));
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is hidden so only the custom view and the up arrow appear.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // 101 is the delete mode
        mFilterType = getIntent().getIntExtra("open_style", 101);
        // The list is passed on unchanged under the same DSSKEY_ARRAY key, so the fragment reads
        // it with that constant.
        ArrayList<IndexedDSSKey> dssKeyArr = getIntent().getParcelableArrayListExtra(
                DSSKEY_ARRAY);
        Bundle b = new Bundle();
        b.putParcelableArrayList(DSSKEY_ARRAY, dssKeyArr);
        b.putInt("open_style", mFilterType);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored after recreation is reused; otherwise one is created and added.
        mDssKeySelectionFragment = (DssKeySelectionFragment) fragmentManager.findFragmentById(
                R.id.ll_fragment);
        if (mDssKeySelectionFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mDssKeySelectionFragment = DssKeySelectionFragment.getInstance(b);
            transaction.add(R.id.ll_fragment, mDssKeySelectionFragment);
            transaction.show(mDssKeySelectionFragment);
            transaction.commitAllowingStateLoss();
            // Runs the add immediately rather than on a later main-loop pass, so the fragment is
            // attached before onCreate returns.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = this.getMenuInflater();
        // The menu is chosen by the mode read in onCreate; any value other than 101 gets the add
        // menu.
        if (mFilterType == 101) {
            inflater.inflate(R.menu.menu_delete_dsskey, menu);
        } else {
            inflater.inflate(R.menu.menu_add_dsskey, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not matched here; the add item has no
        // action.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_delete_dsskey_item) {
            mDssKeySelectionFragment.confirmAction();
        } else if (item.getItemId() == R.id.menu_add_dsskey_item) {
            // nothing to do for the add item
        } else if (item.getItemId() == android.R.id.home) {
            mDssKeySelectionFragment.onCancelClick();
        }
        return true;
    }
}
