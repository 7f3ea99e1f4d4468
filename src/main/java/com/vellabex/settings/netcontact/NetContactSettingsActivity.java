/*
 * Shows and deletes one network phone book entry, either an XML phone book or an LDAP directory,
 * chosen by the launching intent. onCreate hands the intent to resolveIntent, which sets the edit
 * mode, the entry index and the matching preference fragment; the title and the shown content are
 * then derived from those three fields. The save and Up items only close the screen. The delete
 * item asks for confirmation, then overwrites that entry's config keys through FvlConfigManager
 * and closes.
 */
package com.vellabex.settings.netcontact;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.vellabex.R;
import com.vellabex.settings.SettingsBaseActivity;

import vellabex.api.config.FvlConfigManager;

/**
 * Manages XML PhoneBook settings and LDAP
 */
public class NetContactSettingsActivity extends SettingsBaseActivity {

    /**
     * The two edit modes. XML is the default, and LDAP is selected only by the EDIT_LDAP action.
     */
    private static final int EDIT_MODE_XML = 0;
    private static final int EDIT_MODE_LDAP = 1;

    private Fragment mFragment;
    private int mEditMode = EDIT_MODE_XML;
    /**
     * Index of the edited entry, read from the "server_id" extra. -1 means no index was given.
     */
    private int mConfigIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_phone_book_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This must run before the title and content are set, because both read the mode, index
        // and fragment that it fills in.
        resolveIntent(getIntent());

        updateActionBarTitle();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // mFragment is still null here when no valid index was passed: then there is nothing to show.
        if (mFragment != null) {
            updateContent(mFragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.netcontacts_menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save and Up both just finish; nothing is written from this method for them.
        if (R.id.menu_save_net_phone_book == item.getItemId() || android.R.id.home == item.getItemId()) {
            finish();
        } else if (R.id.menu_delete_net_phone_book == item.getItemId()) {
            // Deleting asks first. Cancel closes the dialog and changes nothing.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.settings_delete_sure)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delete();
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();
        }
        // The superclass is called for every item, including after finish has been requested.
        return super.onOptionsItemSelected(item);
    }

    private void resolveIntent(Intent intent) {
        String action = intent.getAction();

        if ("com.vellabex.settings.action.EDIT_LDAP_NET_PHONE_BOOK".equals(action)) {
            mEditMode = EDIT_MODE_LDAP;
        }

        // A missing extra gives -1, so no fragment is built. For example, server_id 2 with the
        // LDAP action builds NetLdapContactSettings for index 2, and index 0 is accepted.
        mConfigIndex = intent.getIntExtra("server_id", -1);
        if (mConfigIndex > -1) {
            mFragment = (mEditMode == EDIT_MODE_LDAP) ?
                NetLdapContactSettings.create(mConfigIndex) :
                NetXmlContactSettings.create(mConfigIndex);
        }
    }

    private void updateActionBarTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String indexStr = "";
            // Without an index, the title format receives an empty string where the number would
            // go.
            if (mConfigIndex != -1) indexStr = String.valueOf(mConfigIndex);
            String title = "";
            // mEditMode only ever holds one of the two constants, so exactly one case sets the
            // title.
            switch (mEditMode) {
                case EDIT_MODE_XML:
                    title = getString(R.string.netphonebook_name_xml, indexStr);
                    break;
                case EDIT_MODE_LDAP:
                    title = getString(R.string.netphonebook_name_ldap, indexStr);
                    break;
            }
            actionBar.setTitle(title);
        }
    }

    private void delete() {
        FvlConfigManager configManager = FvlConfigManager.getInstance();

        // Each key pattern carries a %d and is passed together with this index, so only this
        // entry's keys are targeted.
        final int pBookIndex = mConfigIndex;

        // XML entry: the name, address, user name and password are emptied and the line is set to
        // 0.
        if (mEditMode == EDIT_MODE_XML) {
            configManager.setString("<PHONE FEATURE MODULE>_--Xml PhoneBook--  :_XML-PBook%d Name", pBookIndex, "");
            configManager.setString("<PHONE FEATURE MODULE>_--Xml PhoneBook--  :_XML-PBook%d Addr", pBookIndex, "");
            configManager.setString("<PHONE FEATURE MODULE>_--Xml PhoneBook--  :_XML-PBook%d UserName", pBookIndex, "");
            configManager.setString("<PHONE FEATURE MODULE>_--Xml PhoneBook--  :_XML-PBook%d PassWd", pBookIndex, "");
            configManager.setInt("<PHONE FEATURE MODULE>_--Xml PhoneBook--  :_XML-PBook%d Sipline", pBookIndex, 0);
        } else {
            configManager.setString("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Title", pBookIndex, "");
            configManager.setString("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Server", pBookIndex, "");
            configManager.setInt("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d port", pBookIndex, 389);
            configManager.setString("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Base", pBookIndex, "");
            configManager.setInt("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Use SSL", pBookIndex, 0);
            configManager.setInt("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Calling Line", pBookIndex, -1);
            configManager.setInt("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Enable Search", pBookIndex, 0);
            configManager.setInt("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Anonymous", pBookIndex, 0);
            configManager.setInt("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Authenticate", pBookIndex, 3);
            configManager.setString("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Username", pBookIndex, "");
            configManager.setString("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Password", pBookIndex, "");
            configManager.setString("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Tel Attr", pBookIndex, "telephoneNumber");
            configManager.setString("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Mobile Attr", pBookIndex, "mobile");
            configManager.setString("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Other Attr", pBookIndex, "other");
            configManager.setString("<PHONE FEATURE MODULE>_--LDAP Config--    :_LDAP%d Displayname", pBookIndex, "cn sn ou");
        }

        // Apply and save run once, after all keys are written, rather than once per key.
        configManager.apply();
        configManager.save();
    }
}
