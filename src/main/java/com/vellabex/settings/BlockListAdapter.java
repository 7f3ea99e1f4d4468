/*
 * Binds number rows from a cursor into contact list item views and tracks which rows are selected.
 * Rows must be queried with one of the projections, because bindView reads columns by the fixed
 * index constants. Selection is a set of _id values: toggleSelected and selectAll change it and
 * request a rebind, bindView reads it to check each item, and getSelectedIds exports it.
 */
package com.vellabex.settings;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.android.contacts.common.ContactPhotoManager;
import com.android.contacts.common.list.ContactListItemView;
import com.google.common.collect.Sets;
import com.vellabex.util.Logger;

import java.util.Set;

public class BlockListAdapter extends CursorAdapter {

    private Context mContext;

    private static Logger sLog = Logger.get("BlockListAdapter", 3);

    /**
     * Column order must match the index constants below. CursorAdapter also needs the _id column
     * to supply row ids.
     */
    public static final String[] PROJECTION_BLACKLIST = new String[]{
            "_id",
            "cached_name",//1
            "cached_photo_id",//2
            "number",//3
            "line",//4
    };
    public static final String[] PROJECTION_WHITELIST = new String[]{
            "_id",
            "cached_name",//1
            "cached_photo_id",//2
            "number",//3
            "line",//4
    };

    public static final int _ID = 0;
    public static final int CACHED_NAME = 1;
    public static final int CACHED_PHOTO_ID = 2;
    public static final int NUMBER = 3;
    public static final int LINE = 4;

    //mSelectedIds means contact want to be delete
    private Set<Long> mSelectedIds = Sets.newHashSet();
    private boolean mCheckable;

    public BlockListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mContext = context;
    }

    /**
     * Only a real change triggers a refresh. newView applies the flag, so it reaches an item view
     * when that view is created.
     */
    public void setCheckable(boolean enabled) {
        if (this.mCheckable != enabled) {
            this.mCheckable = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the id if present and adds it otherwise, so two calls with the same id leave the set
     * as it was.
     */
    public void toggleSelected(long contactId) {
        boolean changed;
        if (mSelectedIds.contains(contactId)) {
            changed = mSelectedIds.remove(contactId);
        } else {
            changed = mSelectedIds.add(contactId);
        }
        sLog.print("toggleSelected mSelectedIds=" + mSelectedIds + ",id=" + contactId);
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public long[] getSelectedIds() {
        // Unboxes the set into a primitive array, in the set's iteration order rather than list
        // order.
        Long[] selectedIds = mSelectedIds.toArray(new Long[mSelectedIds.size()]);
        long[] out = new long[selectedIds.length];
        for (int i = 0; i < selectedIds.length; i++) {
            out[i] = selectedIds[i];
        }
        return out;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ContactListItemView view = new ContactListItemView(context, null);
        view.setQuickContactEnabled(false);
        view.setCheckable(mCheckable);
        return view;
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        ContactListItemView view = (ContactListItemView) v;
        String name = cursor.getString(CACHED_NAME);
        String number = cursor.getString(NUMBER);
        long photoId = cursor.getLong(CACHED_PHOTO_ID);
        int line = cursor.getInt(LINE);
        // A null or empty name falls back to the number. For example, a nameless row with number
        // 5551234 shows 5551234 as both its title and its placeholder identity.
        if (name == null || name.length() <= 0) {
            name = number;
        }
        view.setDisplayName(name);
        view.setPhoneNumber(number);
        view.setPhoneLine(line);
        long contactId = cursor.getLong(_ID);
        view.setChecked(mSelectedIds.contains(contactId));
        ImageView photoView = view.getPhotoView();
        ContactPhotoManager mManager = ContactPhotoManager.getInstance(mContext);
        ContactPhotoManager.DefaultImageRequest mDefaultsetNumber =
                new ContactPhotoManager.DefaultImageRequest();
        mDefaultsetNumber.displayName = name;
        mDefaultsetNumber.contactType = 1;
        mDefaultsetNumber.identifier = name;

        mManager.loadThumbnail(photoView, photoId, true, mDefaultsetNumber);
    }

    /**
     * True clears the selection. False clears it and then toggles each row id in, so every current
     * row ends up selected, with one notification per row and one more at the end.
     */
    public void selectAll(boolean selected) {
        if (selected) {
            mSelectedIds.clear();
        } else {
            int count = getCount();
            mSelectedIds.clear();
            for (int i = 0; i < count; i++) {
                toggleSelected(getItemId(i));
            }
        }
        notifyDataSetChanged();
    }

    public boolean hasSelectToDelete() {
        // Returns true only when no id is selected.
        return mSelectedIds.size() <= 0;
    }
}
