/*
 * Splits a call's soft keys between two rows built by SoftKeyViewMaker: the first four go to the
 * main row and the rest to the further row. The further row is taken as child 0 after both makers
 * attach, so it sits above the main row; it starts hidden and only animToggle shows it. Both
 * makers use this panel as their adapter, taking the row layout and the button layout from it.
 */
package com.vellabex.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.vellabex.R;
import com.vellabex.phone.action.SoftKey;
import com.vellabex.phone.action.SoftKeyManager;
import com.vellabex.phone.action.SoftKeyViewMaker;

import java.util.Arrays;

/**
 * The soft keys of a call: the first keys in a row that always shows, the others in a row above
 * it that opens and closes with {@link #animToggle()}.
 */
public class ExpandableSoftKeyPanel extends LinearLayout implements SoftKeyViewMaker.ViewAdapter {
    /**
     * Example: 6 keys give 4 main and 2 further; 3 keys give 3 main and an empty further row.
     */
    private static final int MAIN_KEY_COUNT = 4;

    private final SoftKeyViewMaker mMoreKeys;
    private final SoftKeyViewMaker mMainKeys;
    private final View mMorePanel;

    public ExpandableSoftKeyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMoreKeys = new SoftKeyViewMaker(context, this);
        mMoreKeys.attach(this);
        mMainKeys = new SoftKeyViewMaker(context, this);
        mMainKeys.attach(this);
        // Depends on the attach order above: the further row's maker attaches first, so its row is
        // child 0.
        mMorePanel = getChildAt(0);
        mMorePanel.setVisibility(GONE);
    }

    public void setSoftKeys(SoftKeyManager softKeyManager, SoftKey... softKeys) {
        int main = Math.min(MAIN_KEY_COUNT, softKeys.length);
        mMainKeys.setSoftKeys(softKeyManager, Arrays.copyOfRange(softKeys, 0, main));
        mMoreKeys.setSoftKeys(softKeyManager, Arrays.copyOfRange(softKeys, main, softKeys.length));
        // When every key fits the main row, the further row is closed so an empty row is not left
        // open; with more keys its open or closed state is kept.
        if (main == softKeys.length) {
            mMorePanel.setVisibility(GONE);
        }
    }

    /**
     * Opens the row of further keys, or closes it.
     */
    public void animToggle() {
        boolean open = mMorePanel.getVisibility() != VISIBLE;
        // Opening fades from transparent to opaque and closing fades the other way, over the
        // platform's short animation time.
        AlphaAnimation fade = open ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        mMorePanel.setVisibility(open ? VISIBLE : GONE);
        mMorePanel.startAnimation(fade);
    }

    @Override
    public View onNewPanelView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.softkey_row, parent, false);
    }

    @Override
    public View onNewActionView(LayoutInflater inflater, ViewGroup parent, int position,
            SoftKey softKey) {
        return inflater.inflate(R.layout.softkey_button, parent, false);
    }
}
