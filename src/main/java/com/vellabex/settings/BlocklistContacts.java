package com.vellabex.settings;

/**
 * A whitelist or blacklist entry as GetWhitelistContacts reads it: the cached name, the number
 * and the id of the contact's photo.
 */
public class BlocklistContacts {
    private String mName;
    private String mNum;
    /**
     * Stays 0 until setPhotoID is called.
     */
    private long mPhotoID;

    public void setName(String name) {
        mName = name;
    }

    public void setNum(String num) {
        mNum = num;
    }

    public void setPhotoID(long photoID) {
        mPhotoID = photoID;
    }
}
