/*
 * Column list and matching index constants for reading phone rows from a cursor built with this
 * projection. Each constant is the position of its column in _PROJECTION, so both must change
 * together.
 */
package com.android.calllog;

/** query from phone */
final class PhoneQuery {
    public static final String[] _PROJECTION = new String[] {
        "_id",                              // 0
        "display_name",                     // 1
        "type",                             // 2
        "label",                            // 3
        "number",                           // 4
        "normalized_number",                // 5
        "photo_id",                         // 6
        "lookup",                           // 7
        "photo_uri",                        // 8
    };

    /**
     * For example, MATCHED_NUMBER is 4 and reads the "number" column, while NORMALIZED_NUMBER is 5
     * and reads "normalized_number".
     */
    public static final int PERSON_ID = 0;
    public static final int NAME = 1;
    public static final int PHONE_TYPE = 2;
    public static final int LABEL = 3;
    public static final int MATCHED_NUMBER = 4;
    public static final int NORMALIZED_NUMBER = 5;
    public static final int PHOTO_ID = 6;
    public static final int LOOKUP_KEY = 7;
    public static final int PHOTO_URI = 8;
}
