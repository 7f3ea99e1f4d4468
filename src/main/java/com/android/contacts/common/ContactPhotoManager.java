package com.android.contacts.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads contact photos into ImageViews off the main thread: a thumbnail by its photo id in the
 * contacts data table, or a photo by its URI. Until a photo arrives, and when there is none, the
 * view shows the default image of its request, by default a letter tile of the contact's name.
 */
public class ContactPhotoManager {
    public static final int TYPE_DEFAULT = 1;

    private static ContactPhotoManager sInstance;

    /**
     * What the default image is drawn from when a contact has no photo.
     */
    public static class DefaultImageRequest {
        public String displayName;
        /**
         * Picks the tile colour, so one contact keeps its colour; the name is used when empty.
         */
        public String identifier;
        public int contactType = TYPE_DEFAULT;
    }

    /**
     * Puts the image for a contact without a photo into a view.
     */
    public static abstract class DefaultImageProvider {
        public abstract void applyDefaultImage(ImageView view, int extent, boolean darkTheme,
                DefaultImageRequest request);
    }

    /**
     * Draws the letter tile whatever the extent and theme.
     */
    private static final DefaultImageProvider DEFAULT_AVATAR = new DefaultImageProvider() {
        @Override
        public void applyDefaultImage(ImageView view, int extent, boolean darkTheme,
                DefaultImageRequest request) {
            view.setImageDrawable(new LetterTileDrawable(request));
        }
    };

    private final Context mContext;
    /**
     * Decoded bitmaps are posted here, because views may only be touched on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The photo each view waits for; a photo that arrives for a view that has moved on to another
     * contact is dropped. Touched on the main thread only.
     */
    private final Map<ImageView, Object> mPending = new WeakHashMap<>();

    private ContactPhotoManager(Context context) {
        mContext = context;
    }

    public static synchronized ContactPhotoManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding on to an activity.
            sInstance = new ContactPhotoManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * @param photoId the photo's row id in the contacts data table; 0 means no photo.
     */
    public void loadThumbnail(ImageView view, long photoId, boolean darkTheme,
            DefaultImageRequest request) {
        // The default image goes in first, so a recycled view never shows the previous contact's
        // photo while this one loads.
        DEFAULT_AVATAR.applyDefaultImage(view, -1, darkTheme, request);
        if (photoId == 0) {
            // Forgetting the view's request drops any photo still loading for its previous
            // contact.
            mPending.remove(view);
        } else {
            load(view, photoId);
        }
    }

    public void loadPhoto(ImageView view, Uri photoUri, int extent, boolean darkTheme,
            DefaultImageRequest request) {
        loadPhoto(view, photoUri, extent, darkTheme, request, DEFAULT_AVATAR);
    }

    /**
     * @param photoUri the photo to show; null means no photo.
     * @param extent   the size the photo is shown at, -1 for the view's size.
     */
    public void loadPhoto(ImageView view, Uri photoUri, int extent, boolean darkTheme,
            DefaultImageRequest request, DefaultImageProvider provider) {
        // As with thumbnails, the default shows until a photo arrives, and stays when none does.
        provider.applyDefaultImage(view, extent, darkTheme, request);
        if (photoUri == null) {
            mPending.remove(view);
        } else {
            load(view, photoUri);
        }
    }

    /**
     * Clears the view and drops the photo it still waits for.
     */
    public void removePhoto(ImageView view) {
        // Forgotten first, so a photo arriving later does not refill the cleared view.
        mPending.remove(view);
        view.setImageDrawable(null);
    }

    /**
     * Reads a thumbnail from the contacts data table; null when there is none. Blocks, so it is
     * called off the main thread.
     */
    public Bitmap decodeThumbnail(long photoId) {
        // The photo id is a row of the data table, and its Photo.PHOTO column holds the encoded
        // image.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, photoId);
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri,
                    new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, null, null, null);
            // No row or a null blob means no photo.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                byte[] data = cursor.getBlob(0);
                // decodeByteArray returns null for bytes it cannot decode.
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (SecurityException e) {
            // no contacts permission: no photo
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private Bitmap decodePhoto(Uri uri) {
        // A missing photo throws FileNotFoundException, an IOException, and gives null. The stream
        // is closed in every case.
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void load(final ImageView view, final Object photo) {
        // A later load for the same view replaces this entry, so only the latest request can fill
        // it.
        mPending.put(view, photo);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The key's type picks the source: a Uri is opened as a stream, a boxed Long is a
                // thumbnail id.
                final Bitmap bitmap = photo instanceof Uri
                        ? decodePhoto((Uri) photo) : decodeThumbnail((Long) photo);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uri and Long compare by value, so only the view's current request
                        // passes. A null bitmap leaves the default image in place.
                        if (bitmap != null && photo.equals(mPending.get(view))) {
                            mPending.remove(view);
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * The first letter of the name, white on a colour chosen by the request's identifier.
     */
    private static class LetterTileDrawable extends Drawable {
        /**
         * The index is the key's hash modulo 6.
         */
        private static final int[] COLORS = {
                0xFF5C6BC0, 0xFF26A69A, 0xFFEF6C00, 0xFF8D6E63, 0xFFAB47BC, 0xFF42A5F5};

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mLetter;
        private final int mColor;

        LetterTileDrawable(DefaultImageRequest request) {
            String name = request != null ? request.displayName : null;
            String key = request != null && !TextUtils.isEmpty(request.identifier)
                    ? request.identifier : name;
            // An empty or missing name gives a plain coloured tile with no letter.
            mLetter = TextUtils.isEmpty(name) ? null : name.substring(0, 1).toUpperCase();
            // Modulo comes before abs, so a negative hash still gives 0..5, e.g. -7 % 6 = -1,
            // giving index 1. No key gives the first colour.
            mColor = COLORS[Math.abs((key != null ? key.hashCode() : 0) % COLORS.length)];
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            mPaint.setColor(mColor);
            canvas.drawRect(bounds, mPaint);
            if (mLetter != null) {
                mPaint.setColor(Color.WHITE);
                // Half the shorter side, e.g. 32 px on a 96 x 64 tile.
                mPaint.setTextSize(Math.min(bounds.width(), bounds.height()) * 0.5f);
                // Ascent is negative and descent positive, so this centres the glyph vertically,
                // e.g. ascent -24 and descent 6 put the baseline 9 px below centre.
                float baseline = bounds.exactCenterY() - (mPaint.descent() + mPaint.ascent()) / 2;
                canvas.drawText(mLetter, bounds.exactCenterX(), baseline, mPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
