package com.android.contacts.netcontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.contacts.ContactsActivity;

/**
 * The net phone books on a screen of their own: NetContactsSettingsListFragment, given this
 * activity's extras as its arguments.
 */
public class NetContactActivity extends ContactsActivity {

    /**
     * @param activeOnly whether the list holds only the books in use, not every book the device has
     */
    public static Intent createServerListIntent(Context context, boolean activeOnly) {
        Intent intent = new Intent(context, NetContactActivity.class);
        // The extra is left out instead of being set to false. The fragment reads a missing extra
        // as false, so both mean every book.
        if (activeOnly) {
            intent.putExtra(NetContactsSettingsListFragment.EXTRA_ACTIVE_ONLY, true);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the fragment manager brings the fragment back
        // itself, so adding it again would stack a second list.
        if (savedInstanceState == null) {
            Fragment fragment = new NetContactsSettingsListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
