/*
 * Combines a label and a SwitchCompat into one horizontal row that acts as a single checkable
 * control. The switch is made neither focusable nor clickable and descendant focus is blocked, so
 * taps and focus land on the row, whose own click listener toggles the switch. Checked state lives
 * only in the switch; the Checkable methods and the change listener all delegate to it.
 */
package com.vellabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.theme.R;

public class TextSwitchView extends LinearLayout implements View.OnClickListener, Checkable{
    private TextView mTextView;
    private SwitchCompat mSwitchView;

    public TextSwitchView(Context context) {
        this(context, null);
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mSwitchView = new SwitchCompat(context);
        mSwitchView.setFocusable(false);
        mSwitchView.setClickable(false);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        this.setOnClickListener(this);

        // Zero width with weight 1 makes the label take all the space the switch leaves, keeping
        // the switch at the right end.
        LinearLayout.LayoutParams textViewParam = new LinearLayout
            .LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParam.weight = 1.0f;
        addView(mTextView, textViewParam);

        LinearLayout.LayoutParams switchViewParam = new LinearLayout
            .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mSwitchView, switchViewParam);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TextSwitchView);

        // 0 stands for an absent attribute, so an appearance is applied only when a resource was
        // given; a missing text attribute yields null, which the TextView shows as empty.
        final int textAppearanceResId = attributes.getResourceId(R.styleable.TextSwitchView_textViewTextAppearance, 0);
        CharSequence text = attributes.getText(R.styleable.TextSwitchView_textViewText);

        attributes.recycle();

        if (textAppearanceResId > 0) {
            setTextAppearance(textAppearanceResId);
        }
        mTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Toggling goes through the switch, so a listener set via setOnCheckedChangeListener is
        // also told about row taps.
        toggle();
    }

    @Override
    public void setChecked(boolean checked) {
        mSwitchView.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mSwitchView.isChecked();
    }

    @Override
    public void toggle() {
        mSwitchView.toggle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The switch is disabled too, so its look matches the row's state.
        mSwitchView.setEnabled(enabled);
    }

    @SuppressWarnings("unused")
    public void setText(CharSequence text){
        mTextView.setText(text);
    }

    @SuppressWarnings("unused")
    public void setTextAppearance(int resId) {
        mTextView.setTextAppearance(getContext(), resId);
    }

    @SuppressWarnings("unused")
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitchView.setOnCheckedChangeListener(listener);
    }
}
