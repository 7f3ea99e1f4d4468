package vellabex.api.storage;

import android.net.Uri;

/**
 * Package-private base giving every table class the shared authority.
 */
interface VellaBexStorageBase {

    /**
     * The authority for the vellabex storage provider
     */
    static final String AUTHORITY = "com.vellabex.storage.provider";

    /**
     * The content:// style URL for the top-level vellabex storage authority
     */
    static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
}
