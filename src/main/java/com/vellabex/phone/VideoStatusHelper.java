/*
 * Shows an in-call video status banner from a lazily inflated ViewStub and hides the soft-key
 * panel while it is up. The constructor registers for config events and reads the auto-handle
 * setting, and only then applies the call's current video state, because the invited branch
 * depends on that setting. updateVideoState picks one of three views: an invitation with accept
 * and reject buttons, an outgoing-invite notice with no buttons, or the banner hidden with the
 * soft keys restored. It also sets or clears keep-screen-on on the Activity window depending on
 * whether video is talking.
 */
package com.vellabex.phone;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.vellabex.R;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigEventCallback;
import vellabex.api.config.FvlConfigManager;

public class VideoStatusHelper implements View.OnClickListener,
        FvlConfigEventCallback {
    private ViewStub mViewStub;
    private View mView;
    private TextView mTextView;
    private Button mAcceptButton;
    private Button mRejectButton;
    private View mSoftKeyPanel;
    private int mConfigVideoHandle;
    private FvlCall mCall;
    private boolean mInflated;
    private Window mCallWindow;

    VideoStatusHelper(FvlCall call, View view) {
        mCall = call;
        // The stub is kept after inflation because updateVideoState takes its context for the
        // PhoneScreenManager lookup.
        mViewStub = (ViewStub) view.findViewById(R.id.video_status_stub);
        mInflated = false;
        Context context = view.getContext();
        // A window exists only when the view's context is an Activity; otherwise mCallWindow stays
        // null and the keep-screen-on steps are skipped.
        if (context instanceof Activity) {
            mCallWindow = ((Activity) context).getWindow();
        }
        mSoftKeyPanel = view.findViewById(R.id.softkey_panel);

        FvlConfigManager cm = FvlConfigManager.getInstance();
        // Registering before the first read means later config changes refresh mConfigVideoHandle;
        // both must come before updateVideoState, whose INVITED branch reads it.
        cm.addFvlConfigEventCallback(this);
        updateVideoHandleConfig();

        updateVideoState(mCall.getVideoState());
    }

    public void updateVideoState(FvlCall.VideoState videoState) {
        FvlCall.State callState = mCall.getCallState();
        // The call state only gates the INVITING banner; an invitation is handled whatever the
        // call state.
        boolean talking = (callState == FvlCall.State.TALKING);
        switch (videoState) {
            case INVITED:
                switch (mConfigVideoHandle) {
                    case 1: // accept the video automatically
                        mCall.startVideo();
                        break;
                    case 2: // reject the video automatically
                        mCall.stopVideo();
                        break;
                    // Any other setting value, including 0, leaves the choice to the user through
                    // the accept and reject buttons.
                    default:
                        updateInvitedView();
                        break;
                }
                break;
            case INVITING:
                if (talking) {
                    updateInvitingView();
                }
                break;
            default:
                // Before the first inflation mView is null, so it is only hidden once it exists;
                // the soft keys are restored in every case.
                if (mInflated) {
                    mView.setVisibility(View.GONE);
                }
                mSoftKeyPanel.setVisibility(View.VISIBLE);
                break;
        }

        // keep the screen on during the video.
        if (FvlCall.VideoState.TALKING == videoState) {
            if (mCallWindow != null) {
                mCallWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            if (PhoneScreenManager.getInstance(mViewStub.getContext())
                    .shouldHandFreeInVideoTalking()) {
                // switch to hands-free
                FvlCallManager.getInstance()
                        .setAudioDevice(1);
            }
        } else {
            if (mCallWindow != null) {
                mCallWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * The buttons are re-shown here because the inviting view may have hidden them on the same
     * inflated layout.
     */
    private void updateInvitedView() {
        if (!mInflated) {
            inflateView();
        }
        mSoftKeyPanel.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
        mAcceptButton.setVisibility(View.VISIBLE);
        mRejectButton.setVisibility(View.VISIBLE);
        mTextView.setText(R.string.video_status_invited);
    }

    /**
     * Shares the invited layout, showing only the text with both buttons hidden.
     */
    private void updateInvitingView() {
        if (!mInflated) {
            inflateView();
        }
        mSoftKeyPanel.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
        mAcceptButton.setVisibility(View.GONE);
        mRejectButton.setVisibility(View.GONE);
        mTextView.setText(R.string.video_status_inviting);
    }

    /**
     * ViewStub.inflate may be called only once, since the stub leaves its parent; mInflated guards
     * every call, and the inflated views are cached for reuse.
     */
    private void inflateView() {
        mView = mViewStub.inflate();
        mTextView = (TextView) mView.findViewById(R.id.status_text_view);
        mAcceptButton = (Button) mView.findViewById(R.id.video_accept);
        mRejectButton = (Button) mView.findViewById(R.id.video_reject);
        mAcceptButton.setOnClickListener(this);
        mRejectButton.setOnClickListener(this);
        mInflated = true;
    }

    @Override
    public void onClick(View v) {
        // Accept starts video and reject stops it; the resulting state change is expected to come
        // back through updateVideoState, which hides the banner.
        int id = v.getId();
        if (id == R.id.video_accept) {
            mCall.startVideo();
        } else if (id == R.id.video_reject) {
            mCall.stopVideo();
        }
    }

    @Override
    public void onConfigChanged(String moudle, String subMoudle) {
        updateVideoHandleConfig();
    }

    private void updateVideoHandleConfig() {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        mConfigVideoHandle = cm.getInt(
                FvlConfig.CallFeature.Global.KEY_AUTO_HANDLE_VIDEO);
    }

    /**
     * DroidCallCard.release unregisters the helper; the config manager's reference keeps it
     * reachable until then.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        FvlConfigManager cm = FvlConfigManager.getInstance();
        cm.removeFvlConfigEventCallback(this);
    }
}
