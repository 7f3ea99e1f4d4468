package com.android.contacts.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of several fragments in a container, picked by the radio button paired with it by
 * position. A fragment is added the first time it is shown and only hidden when another one is
 * shown, so each tab keeps its state.
 */
public class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener {

    /** Told of each fragment shown, by its position. */
    public interface OnFragmentShownListener {
        void onFragmentShown(int index);
    }

    /** The fragment shown now. */
    public Fragment mCurrentFragment;

    private FragmentActivity mActivity;
    private int mContainerId;
    private int[] mIds;
    private Fragment[] mFragments;
    private final List<OnFragmentShownListener> mListeners = new ArrayList<>();

    /**
     * ids and fragments are paired by position and must be the same length. setup must run before
     * any show.
     */
    public void setup(FragmentActivity activity, int containerId, int[] ids, Fragment[] fragments) {
        mActivity = activity;
        mContainerId = containerId;
        mIds = ids;
        mFragments = fragments;
    }

    public void addOnFragmentShownListener(OnFragmentShownListener listener) {
        mListeners.add(listener);
    }

    public void showDefaultFragment(Fragment fragment) {
        // Fragments are compared by identity. One not in the array shows nothing.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] == fragment) {
                show(i);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < mIds.length; i++) {
            if (mIds[i] == checkedId) {
                show(i);
            }
        }
    }

    private void show(int index) {
        Fragment fragment = mFragments[index];
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The old fragment is hidden, not removed, so it keeps its views and state. Showing the
        // current one again skips the hide.
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            ft.hide(mCurrentFragment);
        }
        // The first show adds the fragment to the container. Later shows only unhide it.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(mContainerId, fragment);
        }
        ft.commit();
        // Done at once, so a quick second switch finds the fragment added.
        fm.executePendingTransactions();
        mCurrentFragment = fragment;
        for (OnFragmentShownListener listener : mListeners) {
            listener.onFragmentShown(index);
        }
        // The menu items follow the tab.
        mActivity.supportInvalidateOptionsMenu();
    }

    /**
     * After release, setup must run again before any switch.
     */
    public void release() {
        mListeners.clear();
        mActivity = null;
        mFragments = null;
        mCurrentFragment = null;
    }
}
