/*
 * Reads a parcelled list of IndexedDSSKey from its arguments and shows it with check boxes; each
 * tap flips the key's checked flag and updates that row's box. confirmAction asks first through a
 * DeleteDialogFragment with this fragment as its listener. On OK, each checked key is deleted by
 * its slot index and the activity finishes. onCancelClick finishes without deleting.
 */
package com.telvivik.subscription.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvivik.subscription.activity.DssKeySelectionActivity;
import com.telvivik.subscription.adapter.DssKeyListAdapter;
import com.telvivik.subscription.callback.OnConfirmDeleteDssKeyListener;
import com.telvivik.subscription.dialog.DeleteDialogFragment;
import com.telvivik.subscription.entry.IndexedDSSKey;
import com.telvivik.subscription.utils.FvlDSSKeyHelper;

import java.util.ArrayList;

/**
 * Lists the keys handed in under "DssKeyArray" with check boxes; a tap checks or unchecks a key.
 * Confirming deletes the checked keys and closes the screen, as cancelling does without deleting.
 */
public class DssKeySelectionFragment extends Fragment implements OnConfirmDeleteDssKeyListener {
    private ArrayList<IndexedDSSKey> mDssKeys;
    private DssKeyListAdapter mAdapter;

    public static DssKeySelectionFragment getInstance(Bundle bundle) {
        DssKeySelectionFragment fragment = new DssKeySelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Needs the arguments Bundle that getInstance sets; a Bundle without the list yields an
        // empty list instead of null.
        mDssKeys = getArguments().getParcelableArrayList(DssKeySelectionActivity.DSSKEY_ARRAY);
        if (mDssKeys == null) {
            mDssKeys = new ArrayList<IndexedDSSKey>();
        }
        mAdapter = new DssKeyListAdapter(mDssKeys, getActivity(), DssKeyListAdapter.STATE_CHECKBOX);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked flag lives on the key itself, which is what onConfirmDeleteDssKey
                // reads; updateCheckBox keeps the row's box in step with it.
                IndexedDSSKey key = mDssKeys.get(position);
                key.setChecked(!key.isChecked());
                mAdapter.updateCheckBox(position, key.isChecked());
            }
        });
        return listView;
    }

    public void confirmAction() {
        DeleteDialogFragment deleteDialogFragment = new DeleteDialogFragment();
        deleteDialogFragment.addOnConfirmDeleteListener(this);
        deleteDialogFragment.show(getFragmentManager(), "DeleteDialogFragment");
    }

    @Override
    public void onConfirmDeleteDssKey() {
        // Delete results are not checked, and with no key checked nothing is deleted, yet the
        // screen still finishes.
        for (IndexedDSSKey key : mDssKeys) {
            if (key.isChecked()) {
                FvlDSSKeyHelper.deleteDsskey(key);
            }
        }
        getActivity().finish();
    }

    public void onCancelClick() {
        getActivity().finish();
    }
}
