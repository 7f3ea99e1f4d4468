package com.vellabex.settings;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.contacts.common.ContactPhotoManager;
import com.vellabex.R;

import java.util.ArrayList;

public class WhitelistDeletionAdapter extends CursorAdapter {

    private Context mContext;
    private View mView;
    private Cursor mCursor;
    private ViewHolder mViewHolder;
    /**
     * Holds the _id of every ticked row; an id is added on check and removed on uncheck, so the
     * list mirrors the visible ticks.
     */
    private ArrayList<Long> selection = new ArrayList<Long>();

    public WhitelistDeletionAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mContext = context;
        mCursor = c;
    }

    /**
     * These three overrides only delegate, so count, item and id all come from the cursor, with
     * getItemId reading its _id column.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching to the parent, since the ListView attaches the returned view
        // itself before bindView fills it.
        mView = inflater.inflate(R.layout.settings_blocklist_delete_item, parent, false);
        return mView;
    }

    /**
     * Groups the row's view lookups; a new holder is built on every bind rather than stored on the
     * view.
     */
    class ViewHolder {
        TextView textViewName;
        TextView textViewNum;
        TextView textViewLine;
        ImageView imageView;
        CheckBox checkBox;
        LinearLayout linearLayout;

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        mViewHolder = new ViewHolder();
        String name = mCursor.getString(mCursor.getColumnIndex("cached_name"));
        final String number = mCursor.getString(mCursor.getColumnIndex("number"));
        String mLine = cursor.getString(cursor.getColumnIndex("line"));
        // The line column is stored as text and parsed here; a null or non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        int line = Integer.valueOf(mLine);
        final long id = mCursor.getLong(mCursor.getColumnIndex("_id"));

        mViewHolder.textViewName = (TextView) view.findViewById(R.id.blocklist_name);
        mViewHolder.textViewNum = (TextView) view.findViewById(R.id.blocklist_num);
        mViewHolder.textViewLine = (TextView) view.findViewById(R.id.blocklist_line);
        mViewHolder.imageView = (ImageView) view.findViewById(R.id.blocklist_image);
        mViewHolder.checkBox = (CheckBox) view.findViewById(R.id.blocklist_checkbox);
        mViewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.list_display_view_container);

        mViewHolder.textViewName.setText(name);
        mViewHolder.textViewNum.setText(number);

        if (line != 0) {
            // line name strings are consecutive resources, offset by the line number
            mViewHolder.textViewLine.setText(2131231323 + line);
        } else if(line == 0){
            mViewHolder.textViewLine.setText(R.string.auto);
        }

        //Image
        ContactPhotoManager cpm = ContactPhotoManager.getInstance(mContext);
        ContactPhotoManager.DefaultImageRequest request = new ContactPhotoManager.DefaultImageRequest();
        // The display name lets the photo manager draw a default image when the row has no stored
        // photo.
        request.displayName = mCursor.getString(mCursor.getColumnIndex("cached_name"));
        request.contactType = ContactPhotoManager.TYPE_DEFAULT;
        cpm.loadThumbnail(mViewHolder.imageView, mCursor.getInt(mCursor.getColumnIndex("cached_photo_id")), true, request);

        //CheckBox
        final CheckBox finalCheckBox = mViewHolder.checkBox;
        final LinearLayout linearLayout = mViewHolder.linearLayout;
        mViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalCheckBox.isChecked()) {
                    selection.add(id);
                } else {
                    // indexOf finds the boxed id by equals and remove(int) deletes by that
                    // position, so the id is never mistaken for an index; for id 42 at position 3,
                    // position 3 is removed.
                    selection.remove(selection.indexOf(id));
                }
            }
        });

        // Tapping anywhere on the row toggles the checkbox in code; setChecked does not fire the
        // checkbox's click listener, so the selection is updated once, here.
        mViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalCheckBox.isChecked()) {
                    finalCheckBox.setChecked(false);
                } else {
                    finalCheckBox.setChecked(true);
                }
                if (finalCheckBox.isChecked()) {
                    selection.add(id);
                } else {
                    selection.remove(selection.indexOf(id));
                }
            }
        });

        // Runs after the listeners are set, but setChecked does not trigger onClick, so restoring
        // the tick leaves the selection unchanged.
        mViewHolder.checkBox.setChecked(isChecked(id));
    }

    public ArrayList<Long> getSelectedItems() {
        return selection;
    }

    /**
     * Despite its parameter name, this takes a row _id and reports whether it is in the selection.
     */
    public boolean isChecked(long position) {
        for (int i = 0; i < selection.size(); i++) {
            // The stored Long is unboxed to compare with the long argument, so the comparison is
            // by value; Long 1000 matches 1000L even when the boxed objects differ.
            if (selection.get(i) == position) {
                return true;
            }
        }
        return false;
    }
}
