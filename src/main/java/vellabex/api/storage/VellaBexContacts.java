package vellabex.api.storage;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The contacts table of the storage provider. Only its URI is used: the provider notifies
 * observers of it when rows change.
 */
public class VellaBexContacts implements VellaBexStorageBase, BaseColumns {
    /**
     * Also the path segment after the provider authority in CONTENT_URI, which is the URI
     * observers watch.
     */
    public static final String TABLE_NAME = "contacts";

    /**
     * The content:// style URL for this table.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
}
