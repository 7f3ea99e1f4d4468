/*
 * Shows the ringing-call card. It inflates call_ring_layout and fills its name, number, photo and
 * line views for the card's call through ContactDisplayManager. The contact is redrawn when the
 * view is bound and whenever the phone number changes. Call, video and record state changes leave
 * the card as it is.
 */
package com.vellabex.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.R;

import vellabex.api.call.FvlCall;

public class DroidRingCard extends com.vellabex.phone.CallCard {
	
	public DroidRingCard(Context context,FvlCall call) {
		super(context,call);
	}
	
	/**
	 * Passing false for attachToRoot uses root only for layout parameters. The returned view is
	 * not added to root here.
	 */
	@Override
	protected View onCreateView(ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.call_ring_layout, root, false);
		return view;
	}

	@Override
	protected void onBindView() {
		updateContact();
	}

	@Override
	protected void onCallStateChanged(FvlCall.State preState, FvlCall.State newState) {
		
	}

	@Override
	protected void onVideoStateChanged(FvlCall.VideoState preState,
			FvlCall.VideoState newState) {

	}

	@Override
	protected void onRecordStateChanged(FvlCall.RecordState preState,
			FvlCall.RecordState newState) {

	}

	@Override
	protected void onPhoneNumberChanged() {
		updateContact();
	}

	private void updateContact() {
		// Nothing is drawn until a view exists, so a number change that arrives before the view is
		// created is skipped here.
		if (mView != null) {
			TextView nameView = (TextView) mView
					.findViewById(R.id.contact_ring_name);
			TextView numberView = (TextView) mView
					.findViewById(R.id.contact_ring_number);
			ImageView photoView = (ImageView) mView
					.findViewById(R.id.contact_ring_photo);
			TextView lineView = (TextView) mView
					.findViewById(R.id.contact_ring_line);

			ContactDisplayManager displayManager = ContactDisplayManager
					.getInstance(mContext);
			ContactDisplayManager.ViewHolder holder = displayManager.displayHolder();
			holder.withNameTextView(nameView);
			holder.withNumberTextView(numberView);
			holder.withPhotoView(photoView);
			holder.withLineTextView(lineView);
			holder.setWallPaperPhoto(true);
			holder.setHideNameWhenEmpty(true);

			displayManager.display(mCall, holder);

			sLog.print("update contact " + mCall);
		}
	}
}
