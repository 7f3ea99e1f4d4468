/*
 * Lists an array of calls in the dialer item layout. For each row, the name, number and photo
 * views go to ContactDisplayManager, which fills them from the call. setTransferredCalls supplies
 * the array, and a null array gives an empty list. Row views are reused through a ViewHolder kept
 * in each view's tag.
 */
package com.vellabex.phone.dialer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.R;
import com.vellabex.phone.ContactDisplayManager;

import vellabex.api.call.FvlCall;

public class TransferredCallAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * DialerListHelper sets this array before attaching the adapter to the list.
     */
    private FvlCall[] mCalls;

    /**
     * Caches a row's three views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        TextView mNameView;
        TextView mNumberView;
        ImageView mPhotoView;
    }

    public TransferredCallAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setTransferredCalls(FvlCall[] calls) {
        mCalls = calls;
    }

    @Override
    public int getCount() {
        return mCalls != null ? mCalls.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCalls != null ? mCalls[position] : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since rows carry no stable id of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // A new row is inflated and its holder stored in the tag; a recycled row gets its holder
        // back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.dialer_list_item, parent, false);

            holder.mNameView = (TextView) view.findViewById(R.id.name_item);
            holder.mNumberView = (TextView) view.findViewById(R.id.number_item);
            holder.mPhotoView = (ImageView) view.findViewById(R.id.photo_item);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FvlCall call = (FvlCall) getItem(position);
        displayContact(call, holder.mNameView, holder.mNumberView, holder.mPhotoView);
        return view;
    }

    private void displayContact(FvlCall call, TextView nameView, TextView numberView,
                                ImageView photoView){
        // A fresh display holder is taken for each bind, wired to this row's views, then filled
        // from the call.
        final ContactDisplayManager displayManager =  ContactDisplayManager.getInstance(mContext);
        final ContactDisplayManager.ViewHolder vh = displayManager.displayHolder();
        vh.withNameTextView(nameView);
        vh.withNumberTextView(numberView);
        vh.withPhotoView(photoView);
        displayManager.display(call, vh);
    }

}
