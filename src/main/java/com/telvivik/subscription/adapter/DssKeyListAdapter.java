/*
 * Binds a list of IndexedDSSKey entries to rows in one of two layouts chosen at construction. A
 * lamp row shows the key's line label and LED state with a more button, and a checkbox row is used
 * for selection; both share the name and number fields filled by setNameAndNumber. The adapter
 * also indexes keys by first letter: getSections rebuilds the letter list and first-position map,
 * which getPositionForSection and getSectionForPosition read, so those reflect the data as of the
 * last getSections call. The list is held by reference, so onlyShowDefinedLine removes entries
 * from the list that was passed in.
 */
package com.telvivik.subscription.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telvivik.subscription.R;
import com.telvivik.subscription.entry.IndexedDSSKey;
import com.google.common.collect.Maps;
import com.vellabex.view.DssKeyLedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import vellabex.api.property.FvlPropertyManager;

public class DssKeyListAdapter extends BaseAdapter implements SectionIndexer {

    private static final String TAG = "DssKeyListAdapter";
    public static final int STATE_LAMP = 0;
    public static final int STATE_CHECKBOX = 1;
    private ArrayList<IndexedDSSKey> mIndexedDsskeyList = new ArrayList<IndexedDSSKey>();
    /**
     * Maps each first letter to the index of its first key in the list; filled by getSections.
     */
    private HashMap<String, Integer> mFirstLetterMap = Maps.newHashMap();
    /**
     * Distinct first letters in order of first appearance; an index into this list is a section
     * number.
     */
    ArrayList<String> mFirstLetterArrayList = new ArrayList<String>();
    private final Context context;
    /**
     * STATE_LAMP selects the lamp layout; any other value selects the checkbox layout.
     */
    private int state;
    private boolean mIsShowSubscriptLamp = true;
    private View.OnClickListener mOnClickListener;
    /**
     * Holds, per list position, the CheckBox last bound at that position by getView.
     */
    private HashMap<Integer, CheckBox> checkBoxHashMap = new HashMap<>();

    class ViewHolder {
        public TextView phoneNumber;
        public TextView username;
    }

    class LampViewHolder extends ViewHolder {
        public DssKeyLedView lamp;
        public TextView line;
        public ImageView btnMore;
    }

    class checkBoxViewHolader extends ViewHolder {
        public CheckBox checkBox;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
     * refresh.
     */
    public void updateData(ArrayList<IndexedDSSKey> data) {
        mIndexedDsskeyList = data;
    }

    public DssKeyListAdapter(ArrayList<IndexedDSSKey> indexedDsskeyList, Context context,
                             int state) {
        this.state = state;
        mIndexedDsskeyList = indexedDsskeyList;
        this.context = context;
    }

    /**
     * The position must already have been bound by getView in checkbox mode, since the map is
     * filled only there.
     */
    public void updateCheckBox(int position, boolean ischecked) {
        CheckBox checkBox = checkBoxHashMap.get(position);
        checkBox.setChecked(ischecked);
    }

    public void isShowSubscriptLamp(boolean isShow) {
        mIsShowSubscriptLamp = isShow;
        notifyDataSetChanged();
    }

    public void onlyShowDefinedLine(int line) {

        // Removing through the iterator lets entries be dropped mid-loop without a
        // ConcurrentModificationException; only keys on the given line remain.
        Iterator<IndexedDSSKey> it = mIndexedDsskeyList.iterator();
        Log.d(TAG, "mIndexedDsskeyList.dize" + mIndexedDsskeyList.size());
        while (it.hasNext()) {
            IndexedDSSKey indexedDSSKey = it.next();
            int indexedDSSKeyLine = indexedDSSKey.getLine();
            if (indexedDSSKeyLine != line) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mIndexedDsskeyList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IndexedDSSKey indexedDSSKey = mIndexedDsskeyList.get(position);
        Log.d(TAG, "** getView position=" + position + ",dsskey=" + indexedDSSKey);
        if (state == STATE_LAMP) {
            LampViewHolder holder;
            if (convertView == null) {
                holder = new LampViewHolder();
                convertView = View.inflate(context, R.layout.item_dsskey, null);
                holder.lamp = (DssKeyLedView) convertView.findViewById(R.id.lamp);
                holder.username = (TextView) convertView.findViewById(R.id.tv_name);
                holder.line = (TextView) convertView.findViewById(R.id.tv_line);
                holder.phoneNumber = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.btnMore = (ImageView) convertView.findViewById(R.id.button_more);
                convertView.setTag(holder);
            } else {
                // removeCallbacks and resetState are called on the recycled lamp before it is
                // rebound, since it last showed another key.
                holder = (LampViewHolder) convertView.getTag();
                holder.lamp.removeCallbacks();
                holder.lamp.resetState();
            }
            // The key is stored as the button's tag so the shared click listener can tell which
            // row was tapped.
            holder.btnMore.setTag(getItem(position));
            if (mOnClickListener != null) {
                holder.btnMore.setOnClickListener(mOnClickListener);
            }

            String currentStr = indexedDSSKey.getFirstLetter();
            if (position != 0) {
                String lastStr = mIndexedDsskeyList.get(position - 1)
                        .getFirstLetter();
                if (!TextUtils.equals(lastStr, currentStr)) {
                }
            }
            setNameAndNumber(holder, indexedDSSKey);
            int line = indexedDSSKey.getLine();
            if (line >= 1 && line <= 2) {
                holder.line.setText("L" + line);
            } else {
                holder.line.setText("");
            }
            // With at most one SIP line supported, the line label is removed from the layout
            // entirely.
            if (FvlPropertyManager.getInstance().getSupportMaxSipLines() <= 1) {
                holder.line.setVisibility(View.GONE);
            }

            if (mIsShowSubscriptLamp) {
                holder.lamp.setVisibility(View.VISIBLE);
                holder.lamp.updateState(indexedDSSKey.getState());
            } else {
                // INVISIBLE keeps the lamp's space, so rows stay aligned when lamps are hidden.
                holder.lamp.setVisibility(View.INVISIBLE);
            }
        } else {
            checkBoxViewHolader holder;
            if (convertView == null) {
                holder = new checkBoxViewHolader();
                convertView = View.inflate(context, R.layout.item_choose_dsskey, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.username = (TextView) convertView.findViewById(R.id.tv_name);
                holder.phoneNumber = (TextView) convertView.findViewById(R.id.tv_phone);
                // 为view设置标签
                convertView.setTag(holder);
            } else {
                // 取出holder
                holder = (checkBoxViewHolader) convertView.getTag();
            }

            // 设置数据
            holder.checkBox.setChecked(indexedDSSKey.isChecked());
            checkBoxHashMap.put(position, holder.checkBox);
            String currentStr = indexedDSSKey.getFirstLetter();
            if (position != 0) {
                String lastStr = mIndexedDsskeyList.get(position - 1)
                        .getFirstLetter();
                if (!TextUtils.equals(lastStr, currentStr)) {
                }
            }
            setNameAndNumber(holder, indexedDSSKey);
        }

        return convertView;
    }

    private void setNameAndNumber(ViewHolder holder, IndexedDSSKey indexedDSSKey) {

        String name = indexedDSSKey.getName();
        String phonenumber = indexedDSSKey.getPhonenumber();
        // A blank name, such as "  ", falls back to showing the phone number in the name field;
        // name must be non-null for trim.
        if (TextUtils.isEmpty(name.trim())) {
            holder.username.setText(phonenumber);
        } else {
            holder.username.setText(name);
        }
        holder.phoneNumber.setText(phonenumber);
    }

    @Override
    public Object getItem(int position) {
        return mIndexedDsskeyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        mFirstLetterMap.clear();
        mFirstLetterArrayList.clear();
        int size = mIndexedDsskeyList.size();

        for (int i = 0; i < size; i++) {
            String firstChar = mIndexedDsskeyList.get(i).getFirstLetter();
            // Only the first key with each letter is recorded: for letters A, A, B, C the sections
            // are [A, B, C] and the map is A→0, B→2, C→3.
            if (mFirstLetterMap.get(firstChar) == null) {
                mFirstLetterArrayList.add(firstChar);
                mFirstLetterMap.put(firstChar, i);
            }
        }

        return mFirstLetterArrayList.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int retValue = 0;
        // An out-of-range section, or any call before getSections has run, returns position 0.
        // With the example above, section 1 gives position 2.
        if (sectionIndex >= mFirstLetterArrayList.size()) {
            return retValue;
        }
        String firstLetter = mFirstLetterArrayList.get(sectionIndex);
        retValue = mFirstLetterMap.get(firstLetter);
        return retValue;
    }

    @Override
    public int getSectionForPosition(int position) {
        int retValue = 0;
        String firstLetter = mIndexedDsskeyList.get(position).getFirstLetter();
        // Linear scan of the section list: with sections [A, B, C], position 2 (letter B) gives
        // section 1.
        int size = mFirstLetterArrayList.size();
        for (int i = 0; i < size; i++) {
            // Any position with no match returns section 0.
            if (mFirstLetterArrayList.get(i).equals(firstLetter)) {
                return i;
            }
        }
        return retValue;
    }

    /**
     * The listener is applied to the more button only as lamp rows are bound, so rows already
     * bound keep their earlier listener.
     */
    public void setBtnMoreOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void removeBtnMoreOnClickListener() {
        mOnClickListener = null;
    }
}
