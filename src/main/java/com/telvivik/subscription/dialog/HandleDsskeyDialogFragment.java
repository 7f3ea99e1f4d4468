/*
 * Shows a dialog for one indexed DSS key, titled by its name or, when the name is blank, its phone
 * number, with cancel, edit and delete buttons. getInstance fills one shared fragment with
 * arguments built from the key, and onCreateDialog reads them back, inflates the layout and wires
 * the buttons through initView. Edit passes the same arguments to an edit dialog, while delete
 * opens a confirmation dialog that calls back onConfirmDeleteDssKey, which deletes by the stored
 * phone and index using the context kept from onAttach.
 */
package com.telvivik.subscription.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telvivik.subscription.R;
import com.telvivik.subscription.callback.OnConfirmDeleteDssKeyListener;
import com.telvivik.subscription.entry.IndexedDSSKey;
import com.telvivik.subscription.utils.FvlDSSKeyHelper;

import vellabex.api.util.FvlLogger;

public class HandleDsskeyDialogFragment extends BaseDialogFragment implements
		OnConfirmDeleteDssKeyListener {

	private View mDialogView;

	private Button mCancelButton;

	private Button mDeleteButton;

	private Button mEditButton;

	private View.OnClickListener mOnCancelListener;

	private View.OnClickListener mOnDeleteListener;

	private View.OnClickListener mOnEditListener;

	/**
	 * One instance is shared by every getInstance call, and each call replaces its arguments with
	 * those of the new key.
	 */
	private static HandleDsskeyDialogFragment sHandleDsskeyDialogFragment = null;

	private static FvlLogger logger = FvlLogger.getLogger(
			HandleDsskeyDialogFragment.class.getSimpleName(), 3);

	public static final String PROCESS_DSSKEY = "HandleDsskeyDialogFragment";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Arguments are read from this fragment, which the system restores together with it.
		Bundle bundle = getArguments();
		String name = bundle.getString(NAME);
		String phone = bundle.getString(PHONE);
		// A name of only spaces counts as empty, so name " " with phone "8001" gives the title
		// "8001".
		if (TextUtils.isEmpty(name.trim())) {
			builder.setTitle(phone);
		} else {
			builder.setTitle(name);
		}
		mDialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialogfragment_handledsskey, null);
		builder.setView(mDialogView);
		// initView must run after the layout is inflated, because it finds the buttons inside
		// mDialogView.
		initView();
		AlertDialog dialog = builder.create();
		view = dialog.getWindow().getDecorView();
		return dialog;
	}

	public static HandleDsskeyDialogFragment getInstance(IndexedDSSKey key) {
		if (sHandleDsskeyDialogFragment == null) {
			synchronized (HandleDsskeyDialogFragment.class) {
				// The check is repeated inside the lock so two threads that both saw null still
				// create only one instance.
				if (sHandleDsskeyDialogFragment == null) {
					sHandleDsskeyDialogFragment = new HandleDsskeyDialogFragment();
				}
			}
		}
		// Bundle holds name, phone, line, index and the key, read back by the title, edit and delete
		// paths.
		Bundle bundle = createBundle(key);
		sHandleDsskeyDialogFragment.setArguments(bundle);
		return sHandleDsskeyDialogFragment;
	}

	/**
	 * The title path reads NAME and PHONE, and the delete callback reads PHONE and INDEX.
	 */
	private static Bundle createBundle(IndexedDSSKey key) {
		if (logger.isLoggable()) {
			logger.i(key.toString());
		}
		Bundle bundle = new Bundle();
		bundle.putString(NAME, key.getName());
		bundle.putString(PHONE, key.getPhonenumber());
		bundle.putInt(LINE, key.getLine());
		bundle.putInt(INDEX, key.getIndex());
		bundle.putParcelable("indexeddsskey", key);
		return bundle;
	}

	private void initView() {
		mCancelButton = (Button) mDialogView.findViewById(R.id.cancel);
		mDeleteButton = (Button) mDialogView.findViewById(R.id.delete);
		mEditButton = (Button) mDialogView.findViewById(R.id.edit);

		mOnCancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		};

		mOnDeleteListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new confirmation dialog is made per click, and registering this fragment
				// routes a confirmed delete back to onConfirmDeleteDssKey.
				DeleteDialogFragment mDeleteDialogFragment = new DeleteDialogFragment();
				mDeleteDialogFragment
						.addOnConfirmDeleteListener(HandleDsskeyDialogFragment.this);
				mDeleteDialogFragment.show(getFragmentManager(),
						"DeleteDialogFragment");
				dismiss();
			}
		};

		mOnEditListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passing this fragment's own arguments gives the edit dialog the same name,
				// phone, line, index and key.
				EditDsskeyDialogFragment mEditDsskeyDialogFragment = EditDsskeyDialogFragment
						.getInstance(getArguments(), 1);
				mEditDsskeyDialogFragment.show(getFragmentManager(),
						"EditDsskeyDialogFragment");
				dismiss();
			}
		};

		mCancelButton.setOnClickListener(mOnCancelListener);
		mDeleteButton.setOnClickListener(mOnDeleteListener);
		mEditButton.setOnClickListener(mOnEditListener);
	}

	/**
	 * The anonymous listeners hold a reference to this fragment, so they are dropped before the
	 * base cleanup.
	 */
	@Override
	public void onDestroy() {
		if (mOnCancelListener != null) {
			mOnCancelListener = null;
		}
		if (mOnDeleteListener != null) {
			mOnDeleteListener = null;
		}
		if (mOnEditListener != null) {
			mOnEditListener = null;
		}
		super.onDestroy();
	}

	/**
	 * Set in onAttach and read by the delete callback, which runs after this dialog has already
	 * been dismissed.
	 */
	private Context mContext;

	/**
	 * Argument keys shared by createBundle, the title and the delete callback.
	 */
	public static final String NAME = "name";

	public static final String PHONE = "phone";

	public static final String LINE = "line";

	public static final String INDEX = "index";

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public void onConfirmDeleteDssKey() {
		// Phone and index come from the current arguments, so the delete acts on whichever key the
		// shared instance was last given.
		FvlDSSKeyHelper.deleteDsskey(mContext, getArguments().getString(PHONE), getArguments().getInt(
				INDEX));
	}

}
