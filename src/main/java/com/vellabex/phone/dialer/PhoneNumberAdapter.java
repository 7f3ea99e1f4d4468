/*
 * List adapter over several cursor partitions that draws every row, whatever its source, with one
 * layout. Each row shows a name, the number with the typed prefix highlighted, and a contact
 * thumbnail. Rows are read by fixed column index, so any cursor given to the adapter must hold the
 * id, name, number, photo id and lookup value at positions 0 to 4, as all three projections do.
 * setQueryNumber sets the prefix used when rows are next bound.
 */
package com.vellabex.phone.dialer;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.common.ContactPhotoManager;
import com.android.contacts.common.format.TextHighlighter;
import com.android.contacts.common.widget.CompositeCursorAdapter;
import com.vellabex.R;

public class PhoneNumberAdapter extends CompositeCursorAdapter {

    /**
     * The projections must keep the same column order, so the _ID, DISPLAY_NAME, NUMBER, PHOTO_ID
     * and LOOKUP_KEY indexes below work for every source.
     */
    public static final String[] CONTACTS_PROJECTION = new String[] {
            Phone._ID,
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
            Phone.PHOTO_ID,
            Contacts.LOOKUP_KEY,
    };
    /**
     * Call-log columns in the same slots; the cached lookup URI sits in the LOOKUP_KEY slot.
     */
    public static final String[] CALLLOG_PROJECTION = new String[] {
            Phone._ID,
            "cached_name",
            CallLog.Calls.NUMBER,
            "cached_photo_id",
            CallLog.Calls.CACHED_LOOKUP_URI,
    };
    /**
     * Blacklist columns in the same slots; position 4 holds a cached photo URI.
     */
    public static final String[] BLACKLIST_PROJECTION = new String[] {
            Phone._ID,
            "cached_name",
            CallLog.Calls.NUMBER,
            "cached_photo_id",
            "cached_photo_uri",
    };

    /**
     * Column positions shared by all three projections and by rows that DialerListHelper converts.
     */
    public static final int _ID = 0;
    public static final int DISPLAY_NAME = 1;
    public static final int NUMBER = 2;
    public static final int PHOTO_ID = 3;
    public static final int LOOKUP_KEY = 4;

    /**
     * Prefix to highlight; DialerListHelper sets it before starting the loaders.
     */
    private String mQueryNumber;

    private TextHighlighter mTextHighlighter;

    public PhoneNumberAdapter(Context context) {
        super(context);

        mTextHighlighter = TextHighlighter.newTextAppearance(context,
                R.style.HighlightTextAppearance);
    }

    public void setQueryNumber(String number) {
        mQueryNumber = number;
    }

    @Override
    protected View newView(Context context, int partition, Cursor cursor, int position,
                           ViewGroup parent) {
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every partition uses the same item layout, and bindView fills it.
        final View view = inflater.inflate(R.layout.dialer_list_item, parent, false);
        return view;
    }

    @Override
    protected void bindView(View view, int partition, Cursor cursor, int position) {
        ImageView photo = (ImageView) view.findViewById(R.id.photo_item);
        TextView name = (TextView) view.findViewById(R.id.name_item);
        TextView number = (TextView) view.findViewById(R.id.number_item);

        final String displayName = cursor.getString(DISPLAY_NAME);
        final String numberText = cursor.getString(NUMBER);
        final long photoId = cursor.getLong(PHOTO_ID);
        final String lookupKey = cursor.getString(LOOKUP_KEY);

        // A row without a name shows its number in both the name and number views.
        name.setText(TextUtils.isEmpty(displayName) ? numberText : displayName);
        // Highlights the start of the number where it matches mQueryNumber as a prefix.
        number.setText(mTextHighlighter.applyPrefixHighlight(numberText, mQueryNumber));

        final ContactPhotoManager.DefaultImageRequest request =
                new ContactPhotoManager.DefaultImageRequest();
        // The fallback image uses the same name-or-number text and takes the LOOKUP_KEY value as
        // its identifier.
        request.displayName = TextUtils.isEmpty(displayName) ? numberText : displayName;
        request.identifier = lookupKey;
        ContactPhotoManager.getInstance(getContext()).loadThumbnail(photo, photoId,
                true, request);
    }

    public String getNumber(int position) {
        // position counts rows across all partitions, so NUMBER is read from whichever source
        // holds the row.
        return ((Cursor) getItem(position)).getString(NUMBER);
    }
}
