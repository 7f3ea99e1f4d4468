/*
 * Runs a name-and-number search of one LDAP phone book on the loader's worker thread and wraps the
 * matches in a NetContactCursor. The query string is read only when a load runs, so it must be set
 * before the loader starts.
 */
package com.android.contacts.netcontact;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlLdapPhoneBook;

/**
 * Searches an LDAP phone book by name and number in the background and delivers the matches as a
 * {@link NetContactCursor}.
 */
public class NetContactListLoader extends AsyncTaskLoader<Cursor> {
    private final FvlLdapPhoneBook mPhoneBook;
    private String mQueryString;

    public NetContactListLoader(Context context, FvlLdapPhoneBook phoneBook) {
        super(context);
        mPhoneBook = phoneBook;
    }

    /**
     * Only stores the string; the new search runs at the next start or forced load.
     */
    public void setQueryString(String queryString) {
        mQueryString = queryString;
    }

    @Override
    public Cursor loadInBackground() {
        return new NetContactCursor(mPhoneBook.searchContact(
                FvlContactSearchProfile.createSearchNameAndNumber(mQueryString)));
    }

    /**
     * Every start forces a fresh search, because no earlier cursor is kept to hand back.
     */
    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    /**
     * Stopping cancels a search still in progress.
     */
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
