package com.android.contacts;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the contacts app's screens.
 */
public abstract class ContactsActivity extends AppCompatActivity {
}
