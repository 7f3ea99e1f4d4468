package com.android.contacts.common.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over several cursors, its partitions, shown one after the other in the order
 * they were added. Partitions draw no headers.
 */
public abstract class CompositeCursorAdapter extends BaseAdapter {

    /**
     * One source of rows; a partition without a cursor shows no rows.
     */
    public static class Partition {
        boolean mShowIfEmpty;
        boolean mHasHeader;
        Cursor mCursor;

        public Partition(boolean showIfEmpty, boolean hasHeader) {
            mShowIfEmpty = showIfEmpty;
            mHasHeader = hasHeader;
        }
    }

    private final Context mContext;
    private final List<Partition> mPartitions = new ArrayList<Partition>();

    public CompositeCursorAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addPartition(Partition partition) {
        mPartitions.add(partition);
        // Lets the list recount its rows.
        notifyDataSetChanged();
    }

    public int getPartitionCount() {
        return mPartitions.size();
    }

    public Partition getPartition(int partitionIndex) {
        return mPartitions.get(partitionIndex);
    }

    /**
     * Drops the cursors of all partitions; the partitions stay.
     */
    public void clearPartitions() {
        for (Partition partition : mPartitions) {
            // The cursors are dropped without being closed; changeCursor closes them.
            partition.mCursor = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the cursor's rows in the partition; its former cursor is closed.
     */
    public void changeCursor(int partitionIndex, Cursor cursor) {
        Partition partition = mPartitions.get(partitionIndex);
        Cursor previous = partition.mCursor;
        // Passing the current cursor again closes nothing and notifies no one.
        if (previous != cursor) {
            // A cursor already closed elsewhere is not closed twice.
            if (previous != null && !previous.isClosed()) {
                previous.close();
            }
            partition.mCursor = cursor;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Partition partition : mPartitions) {
            count += rows(partition);
        }
        return count;
    }

    /**
     * @return the cursor of the row's partition, moved to the row; null past the last row.
     */
    @Override
    public Object getItem(int position) {
        for (Partition partition : mPartitions) {
            int rows = rows(partition);
            // Position becomes relative to each partition in turn, e.g. with 3 and 5 rows,
            // position 4 is row 1 of the second.
            if (position < rows) {
                // The same cursor object is shared, so its values must be read before the next
                // getItem or getView moves it.
                partition.mCursor.moveToPosition(position);
                return partition.mCursor;
            }
            position -= rows;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows above it come or go.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < mPartitions.size(); i++) {
            Partition partition = mPartitions.get(i);
            int rows = rows(partition);
            if (position < rows) {
                Cursor cursor = partition.mCursor;
                cursor.moveToPosition(position);
                View view = convertView != null
                        ? convertView : newView(mContext, i, cursor, position, parent);
                bindView(view, i, cursor, position);
                return view;
            }
            position -= rows;
        }
        // Reached only for a position past the last row.
        throw new ArrayIndexOutOfBoundsException(position);
    }

    private static int rows(Partition partition) {
        Cursor cursor = partition.mCursor;
        // A null or closed cursor counts as no rows.
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    /**
     * Makes the view of a row; position is the row's place within its partition.
     */
    protected abstract View newView(Context context, int partition, Cursor cursor, int position,
            ViewGroup parent);

    protected abstract void bindView(View view, int partition, Cursor cursor, int position);
}
