package com.vellabex.phone.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.android.contacts.common.ContactPhotoManager;

/**
 * Contact photos for the call notices.
 */
public class CallPhotoUtils {
    /**
     * @return the contact's photo at the size of a notification's large icon, or null when the
     * contact has none. Reads the contacts data, so it blocks.
     */
    public static Bitmap getBitmapPhotoForNotification(Context context, long photoId,
            String displayName) {
        // Photo id 0 means the contact has no photo, so no lookup is made.
        if (photoId == 0) {
            return null;
        }
        Bitmap photo = ContactPhotoManager.getInstance(context).decodeThumbnail(photoId);
        if (photo == null) {
            return null;
        }
        Resources res = context.getResources();
        // Scaled with filtering to the platform's large-icon size, so the notice does not crop or
        // stretch it.
        return Bitmap.createScaledBitmap(photo,
                res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true);
    }
}
