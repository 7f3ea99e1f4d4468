package com.android.contacts.netcontact;

import android.database.MatrixCursor;

import vellabex.api.phonebook.FvlContact;

/**
 * The contacts of a net phone book as rows: id, name, photo id (0, net books have no photos),
 * the contact's URL in its book, and number.
 */
public class NetContactCursor extends MatrixCursor {
    private static final String[] COLUMNS = {"_id", "display_name", "photo_id", "url", "number"};

    public NetContactCursor(FvlContact[] contacts) {
        super(COLUMNS);
        // A null array gives an empty cursor with the columns but no rows.
        for (int i = 0; contacts != null && i < contacts.length; i++) {
            FvlContact contact = contacts[i];
            // Values must follow the order of COLUMNS. Photo id is always 0.
            addRow(new Object[]{contact.getId(), contact.getName(), 0, contact.getUrl(),
                    contact.getNumber1()});
        }
    }
}
