package com.android.contacts.common.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.contacts.R;

/**
 * A row of a contact list: the photo, the name, the number with its line, and a check box shown
 * while the list is checkable.
 */
public class ContactListItemView extends LinearLayout {
    private final ImageView mPhotoView;
    private final TextView mNameView;
    private final TextView mNumberView;
    private final TextView mLineView;
    private final CheckBox mCheckBox;

    public ContactListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels, truncated, e.g. density 1.5 gives 12 and density 2 gives 16.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        // A square photo of five paddings, 40 dp.
        int photoSize = 5 * padding;
        mPhotoView = new ImageView(context);
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPhotoView, new LayoutParams(photoSize, photoSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPaddingRelative(padding, 0, 0, 0);
        mNameView = new TextView(context);
        mNameView.setTextAppearance(android.R.style.TextAppearance_Medium);
        texts.addView(mNameView);
        LinearLayout numberRow = new LinearLayout(context);
        mNumberView = new TextView(context);
        mLineView = new TextView(context);
        mLineView.setPaddingRelative(padding, 0, 0, 0);
        numberRow.addView(mNumberView);
        numberRow.addView(mLineView);
        texts.addView(numberRow);
        // Width 0 with weight 1 lets the text column take what the photo and check box leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mCheckBox = new CheckBox(context);
        // The row takes the taps; the box only shows the state.
        mCheckBox.setClickable(false);
        // A focusable child in a list row stops the list's item clicks from firing.
        mCheckBox.setFocusable(false);
        // GONE takes no space until setCheckable shows it.
        mCheckBox.setVisibility(GONE);
        addView(mCheckBox);
    }

    /** Whether a tap on the photo opens the contact; off, the photo only shows. */
    public void setQuickContactEnabled(boolean enabled) {
        mPhotoView.setClickable(enabled);
    }

    public void setCheckable(boolean checkable) {
        mCheckBox.setVisibility(checkable ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public void setDisplayName(String name) {
        mNameView.setText(name);
    }

    public void setPhoneNumber(String number) {
        mNumberView.setText(number);
    }

    /** The line the number is bound to; 0 is any line. */
    public void setPhoneLine(int line) {
        mLineView.setText(line == 0 ? getContext().getString(R.string.auto)
                : getContext().getString(R.string.settings_title_line, line));
    }

    public ImageView getPhotoView() {
        return mPhotoView;
    }
}
