/*
 * Turns a list of soft keys into views inside a panel supplied by a ViewAdapter. attach creates
 * the panel, adds it to the parent and fills it. A ListView panel is simply given the adapter. Any
 * other ViewGroup is emptied and fully rebuilt whenever setSoftKeys notifies the adapter, through
 * the registered observer. Each key view must be an ActionView, and it gets its Action from the
 * SoftKeyManager passed to setSoftKeys.
 */
package com.vellabex.phone.action;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyViewMaker {

    private static final String TAG = SoftKeyViewMaker.class.getSimpleName();

    private LayoutInflater mInflater;

    private ViewGroup mPanelView;
    private ViewAdapter mViewAdapter;
    private SoftKeyAdapter mSoftKeyAdapter;
    /**
     * List order is display order, and a position is also the item id.
     */
    private List<SoftKey> mSoftKeyList = new ArrayList<SoftKey>();
    private SoftKeyManager mSoftKeyManager;

    /**
     * A ListView refreshes itself from its adapter. Any other panel has to be rebuilt by hand when
     * the data changes.
     */
    private android.database.DataSetObserver mObserver = new android.database.DataSetObserver() {

        public void onChanged() {
            super.onChanged();

            if (!(mPanelView instanceof ListView)) {
                addActionViewToPanel();
            }
        }

        public void onInvalidated() {
            super.onInvalidated();

            if (!(mPanelView instanceof ListView)) {
                addActionViewToPanel();
            }
        }
    };

    public SoftKeyViewMaker(Context context, ViewAdapter adapter) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewAdapter = adapter;
        // The panel is not created until attach, so setSoftKeys before attach only fills the list.
        mSoftKeyAdapter = new SoftKeyAdapter();
    }

    /**
     * A null array gives an empty list. A null manager leaves the views without actions.
     */
    public void setSoftKeys(SoftKeyManager softKeyManager, SoftKey... softkey) {
        mSoftKeyManager = softKeyManager;

        mSoftKeyList.clear();
        for (int i = 0; softkey != null && i < softkey.length; i++) {
            mSoftKeyList.add(softkey[i]);
        }

        mSoftKeyAdapter.notifyDataSetChanged();
    }

    public void attach(ViewGroup parent) {
        // Registered here so that later setSoftKeys calls rebuild a non-list panel.
        mSoftKeyAdapter.registerDataSetObserver(mObserver);

        View panelView = mViewAdapter.onNewPanelView(mInflater, parent);
        if (!(panelView instanceof ViewGroup)) {
            throw new IllegalArgumentException("ViewAdapter#onNewPanelView must create a ViewGroup!");
        }

        mPanelView = (ViewGroup) panelView;
        // A null parent is allowed; the panel is then created and filled but left for the caller
        // to place.
        if (parent != null) {
            parent.addView(mPanelView);
        }
        updateActionViews();
    }

    public void detach(ViewGroup parent) {
        if (parent != null) {
            parent.removeView(mPanelView);
        }
        // Unregistered before mPanelView is cleared, so no later notification tries to rebuild
        // into a null panel.
        mSoftKeyAdapter.unregisterDataSetObserver(mObserver);
        mPanelView = null;
    }

    private void updateActionViews() {
        if (mPanelView instanceof ListView) {
            ((ListView) mPanelView).setAdapter(mSoftKeyAdapter);
        } else {
            addActionViewToPanel();
        }
    }

    /**
     * Passes a null convertView, so every view is recreated and gets a fresh Action on each
     * rebuild.
     */
    private void addActionViewToPanel() {
        mPanelView.removeAllViews();
        for (int i = 0; i < mSoftKeyAdapter.getCount(); i++) {
            final View actionView = mSoftKeyAdapter.getView(i, null, mPanelView);
            mPanelView.addView(actionView);
        }
    }

    private class SoftKeyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSoftKeyList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSoftKeyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled view from a ListView when one is given, but always rebinds the Action,
         * so the view runs the task for the key now at that position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View actionView = null;
            SoftKey softKey = (SoftKey) getItem(position);
            if (convertView != null) {
                actionView = convertView;
            } else {
                actionView = mViewAdapter.onNewActionView(mInflater, parent, position, softKey);
            }

            if (!(actionView instanceof ActionView)) {
                throw new IllegalArgumentException("onNewActionView must return a ActionView");
            }

            ActionView button = (ActionView) actionView;
            if (mSoftKeyManager != null) {
                button.setAction(mSoftKeyManager.getAction((SoftKey) getItem(position)));
            }

            return actionView;
        }
    }

    /**
     * onNewPanelView must return a ViewGroup, and onNewActionView must return an ActionView;
     * otherwise attach or getView throws IllegalArgumentException.
     */
    public interface ViewAdapter {
        View onNewPanelView(LayoutInflater inflater, ViewGroup parent);
        View onNewActionView(LayoutInflater inflater, ViewGroup parent, int position, SoftKey softKey);
    }
}
