/*
 * Hosts a landscape contacts screen with four tabs: the contact list, groups, network phone book
 * settings and entrance guard. A radio group drives a FragmentSwitcher that swaps these fragments
 * into one content frame. onCreate must set up the toolbar and action bar, build the fragment
 * array, hand it to the switcher and only then show the first fragment and attach the radio
 * listener. When the switcher reports a fragment shown, the activity enables that fragment's
 * options menu and retitles the action bar by tab index. Menu delete and add clicks are forwarded
 * to the current fragment when it implements OnHomeMenuClickListener, and item visibility depends
 * on which fragment is current.
 */
package com.android.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.android.contacts.activities.ContactSearchActivity;
import com.android.contacts.entranceguard.EntranceGuardFragment;
import com.android.contacts.group.GroupBrowserLandListFragment;
import com.android.contacts.list.DefaultContactBrowseListFragment;
import com.android.contacts.netcontact.NetContactActivity;
import com.android.contacts.netcontact.NetContactsSettingsListFragment;
import com.android.contacts.util.FragmentSwitcher;
import com.vellabex.theme.OnHomeMenuClickListener;

public class ContactsLandActivity extends ContactsActivity implements
        FragmentSwitcher.OnFragmentShownListener {

    /**
     * Positions in mFragments and ids; updateActionBar compares the index from onFragmentShown
     * against these.
     */
    private static final int INDEX_CONTACTS = 0;
    private static final int INDEX_GROUP = 1;
    private static final int INDEX_NET_CONTACTS = 2;
    private static final int INDEX_ENTRANCE_GUARD = 3;

    private FragmentSwitcher mFragmentSwitcher;
    /**
     * One radio button per tab, in the same order as mFragments; both arrays go to the switcher's
     * setup.
     */
    private int[] ids = new int[]{R.id.radiobutton1, R.id.radiobutton2, R.id.radiobutton3, R.id.radiobutton4};
    private Fragment[] mFragments;
    /**
     * Captured in onPrepareOptionsMenu; updateHomeMenuItem reads items from it and needs it set
     * first.
     */
    private Menu mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contacts_land);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();
        // The array must exist before setup receives it and before initView reads mFragments[0].
        instantiatemFragments();

        mFragmentSwitcher = new FragmentSwitcher();
        mFragmentSwitcher.setup(this, R.id.content_frame, ids, mFragments);
        // Registered before initView shows the default fragment.
        mFragmentSwitcher.addOnFragmentShownListener(this);

        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contacts_land_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mMenu = menu;
        updateHomeMenuItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Delete and add go to the current fragment only if it implements the listener; home
        // closes the activity.
        if (mFragmentSwitcher.mCurrentFragment instanceof OnHomeMenuClickListener
                && itemId == R.id.menu_home_delete_sub) {
            ((OnHomeMenuClickListener) mFragmentSwitcher.mCurrentFragment).onDeleteMenuClicked();
        } else if (itemId == android.R.id.home) {
            finish();
        } else if (mFragmentSwitcher.mCurrentFragment instanceof OnHomeMenuClickListener
                && itemId == R.id.menu_add_new) {
            ((OnHomeMenuClickListener) mFragmentSwitcher.mCurrentFragment).onAddMenuClicked();
        }
        // Every selection still reaches the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void updateHomeMenuItem() {
        MenuItem placeholader = mMenu.findItem(R.id.menu_home_placeHolder_sub);
        MenuItem deleteItem = mMenu.findItem(R.id.menu_home_delete_sub);
        MenuItem addItem = mMenu.findItem(R.id.menu_add_new);
        // Contacts tab shows delete and add, the group tab shows add only, the others show
        // neither; the placeholder stays hidden in every case.
        if (mFragmentSwitcher.mCurrentFragment == mFragments[0]) {
            placeholader.setVisible(false);
            deleteItem.setVisible(true);
            addItem.setVisible(true);
        } else if (mFragmentSwitcher.mCurrentFragment == mFragments[1]) {
            placeholader.setVisible(false);
            deleteItem.setVisible(false);
            addItem.setVisible(true);
        } else {
            placeholader.setVisible(false);
            deleteItem.setVisible(false);
            addItem.setVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded in case onCreate ended before the switcher was created.
        if (mFragmentSwitcher != null) {
            mFragmentSwitcher.release();
        }
        super.onDestroy();
    }

    private void initView() {
        // The contacts list is shown first, before any radio change can arrive.
        mFragmentSwitcher.showDefaultFragment(mFragments[0]);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // The switcher itself handles check changes, so tapping a radio button switches fragments.
        radioGroup.setOnCheckedChangeListener(mFragmentSwitcher);
    }

    private void instantiatemFragments() {
        DefaultContactBrowseListFragment mVellaBexFragment =
                DefaultContactBrowseListFragment.newInstance(4);
        Fragment netContactSettingsFragment = createNetContactsListFragement();
        Fragment groupBrowserLandListFragment = new GroupBrowserLandListFragment();
        EntranceGuardFragment entranceGuardFragment = new EntranceGuardFragment();

        mFragments = new Fragment[] { mVellaBexFragment, groupBrowserLandListFragment,
                netContactSettingsFragment, entranceGuardFragment };
    }

    private Fragment createNetContactsListFragement() {
        // The intent is built only to reuse its extras as the fragment's arguments, which are set
        // only when extras exist.
        Intent intent = NetContactActivity.createServerListIntent(this, false);
        NetContactsSettingsListFragment fragment = new NetContactsSettingsListFragment();
        Bundle extraArgs = intent.getExtras();
        if (extraArgs != null) {
            fragment.setArguments(extraArgs);
        }
        return fragment;

    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater inflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; tapping anywhere on it opens ContactSearchActivity.
            View customActionBarView = inflater.inflate(R.layout.action_bar_contacts_search, null);
            customActionBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ContactsLandActivity.this, ContactSearchActivity.class);
                    ContactsLandActivity.this.startActivity(intent);
                }
            });
            actionBar.setCustomView(customActionBarView);
            // Initial state matches the contacts tab: custom search view shown, title hidden, home
            // shown but not as up.
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    private void updateActionBar(int index) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The contacts tab restores the search view; every other tab hides it and shows its
            // own title. An unknown index leaves these flags as they were.
            switch (index) {
            case INDEX_CONTACTS:
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
                break;
            case INDEX_GROUP:
                actionBar.setTitle(R.string.contact_title_group);
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                break;
            case INDEX_NET_CONTACTS:
                actionBar.setTitle(R.string.contact_title_net_phone_book);
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                break;
            case INDEX_ENTRANCE_GUARD:
                actionBar.setTitle(R.string.entrance_guard_title);
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                break;
            default:
                break;
            }
            // Reapplied after every switch, whatever the index.
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onFragmentShown(int index) {
        // Each newly shown fragment gets its options menu enabled before the action bar is
        // adjusted.
        mFragmentSwitcher.mCurrentFragment.setHasOptionsMenu(true);
        updateActionBar(index);
    }
}
