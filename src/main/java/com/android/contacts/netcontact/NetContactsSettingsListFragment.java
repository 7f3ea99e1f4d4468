package com.android.contacts.netcontact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.contacts.R;
import com.vellabex.settings.netcontact.NetContactSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlPhoneBookManager;
import vellabex.api.phonebook.FvlXmlPhoneBook;

/**
 * The net phone books: the device's XML books, then its LDAP books, each by its name (or "XML
 * phone book n" while it has none). Picking one opens its settings in NetContactSettingsActivity,
 * which takes the book's config index as "server_id". With the argument EXTRA_ACTIVE_ONLY only the
 * books in use are listed.
 */
public class NetContactsSettingsListFragment extends ListFragment {
    static final String EXTRA_ACTIVE_ONLY = "active_only";

    private static final String ACTION_EDIT_XML = "com.vellabex.settings.action.EDIT_XML_NET_PHONE_BOOK";
    private static final String ACTION_EDIT_LDAP = "com.vellabex.settings.action.EDIT_LDAP_NET_PHONE_BOOK";

    /**
     * mNames and mEditIntents stay parallel: entry n of each belongs to the same book.
     * onListItemClick relies on this to find the intent by row position.
     */
    private final List<String> mNames = new ArrayList<>();
    private final List<Intent> mEditIntents = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Read anew each time, so a book just edited shows its new name.
        mNames.clear();
        mEditIntents.clear();
        // With no arguments every book is listed.
        boolean activeOnly = getArguments() != null && getArguments().getBoolean(EXTRA_ACTIVE_ONLY);
        FvlPhoneBookManager books = FvlPhoneBookManager.getInstance();
        FvlXmlPhoneBook[] xmlBooks = books.getAllXmlPhoneBook();
        for (int i = 0; xmlBooks != null && i < xmlBooks.length; i++) {
            if (!activeOnly || xmlBooks[i].isActive()) {
                addBook(books.getXmlPhoneBookConfig(xmlBooks[i]).getName(),
                        R.string.netphonebook_name_xml, ACTION_EDIT_XML, xmlBooks[i].getConfigIndex());
            }
        }
        FvlLdapPhoneBook[] ldapBooks = books.getAllLdapPhoneBook();
        for (int i = 0; ldapBooks != null && i < ldapBooks.length; i++) {
            if (!activeOnly || ldapBooks[i].isActive()) {
                addBook(books.getLdapPhoneBookConfig(ldapBooks[i]).getTitle(),
                        R.string.netphonebook_name_ldap, ACTION_EDIT_LDAP, ldapBooks[i].getConfigIndex());
            }
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mNames));
    }

    private void addBook(String name, int defaultName, String action, int configIndex) {
        // An empty name falls back to the default string filled with the config index. For
        // example, an XML book at index 2 shows that string with "2".
        mNames.add(TextUtils.isEmpty(name) ? getString(defaultName, String.valueOf(configIndex)) : name);
        // The settings screen finds the book by the config index under "server_id", not by the row
        // position.
        mEditIntents.add(new Intent(action).setClass(getActivity(), NetContactSettingsActivity.class)
                .putExtra("server_id", configIndex));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Position works as an index because mEditIntents was filled in the same order as the
        // adapter's mNames.
        startActivity(mEditIntents.get(position));
    }
}
