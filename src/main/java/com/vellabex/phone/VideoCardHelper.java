/*
 * Shows or hides the two video surfaces and the caller-information view of a call screen. Video is
 * shown when the call is IVR, or when both the video state and the call state are TALKING. The
 * constructor reads the starting flags from the call. updateIVR, updateVideoState and
 * updateCallState each change one flag and recompute visibility only when that flag actually
 * changes. The surfaces come from a ViewStub that is inflated the first time video has to be
 * shown, and clicking the upper surface swaps the modes of the two surfaces.
 */
package com.vellabex.phone;

import android.view.View;
import android.view.ViewStub;

import com.vellabex.R;
import com.vellabex.phone.view.VideoSurfaceView;
import com.vellabex.util.Logger;

import vellabex.api.call.FvlCall;

/**
 * 视频通话界面视频窗口辅助类
 */
public class VideoCardHelper implements View.OnClickListener {
    private static Logger sLog = Logger.get("VideoCardHelper", 3);
    private FvlCall mCall;
    private ViewStub mViewStub;
    private View mCallInfoView;

    private boolean mIsCallTalking;
    private boolean mIsVideoTalking;
    private boolean mIsVideoIVR;

    private VideoSurfaceView mSurfaceAbove;
    private VideoSurfaceView mSurfaceBelow;

    /**
     * The view must contain video_stub and caller_information. Example: video TALKING while the
     * call is HELD starts hidden.
     */
    VideoCardHelper(FvlCall call, View view) {
        mCall = call;

        mViewStub = (ViewStub) view.findViewById(R.id.video_stub);
        mCallInfoView = view.findViewById(R.id.caller_information);

        mIsVideoIVR = mCall.isIVR();
        mIsVideoTalking = (mCall.getVideoState() == FvlCall.VideoState.TALKING);
        mIsCallTalking = (mCall.getCallState() == FvlCall.State.TALKING);

        setVideoSurfaceShown(mIsVideoIVR || (mIsVideoTalking && mIsCallTalking));

    }

    public void updateIVR(boolean isIVR) {
        // Comparing with the stored flag avoids repeating a show or hide when the value has not
        // changed.
        if (mIsVideoIVR != isIVR) {
            sLog.print("updateIVR isIVR=" + isIVR
                    + ",mIsVideoIVR=" + mIsVideoIVR);
            mIsVideoIVR = isIVR;
            setVideoSurfaceShown(isIVR || (mIsVideoTalking && mIsCallTalking));
        }
    }

    public void updateVideoState(FvlCall.VideoState newState) {
        // Any video state other than TALKING, including INVITED, counts as not talking.
        boolean bHasVideoTalking = (newState == FvlCall.VideoState.TALKING);
        if (mIsVideoTalking != bHasVideoTalking) {
            sLog.print("updateVideoState callState=" + mIsCallTalking
                    + ",newState=" + newState
                    + ",mIsVideoIVR=" + mIsVideoIVR);
            mIsVideoTalking = bHasVideoTalking;
            setVideoSurfaceShown((bHasVideoTalking && mIsCallTalking) || mIsVideoIVR);
        }
    }

    public void updateCallState(FvlCall.State newState) {
        // Any call state other than TALKING, such as HELD, hides the video unless the call is IVR.
        boolean bHasCallTalking = (newState == FvlCall.State.TALKING);
        if (mIsCallTalking != bHasCallTalking) {
            sLog.print("updateCallState callState=" + mIsCallTalking
                    + ",newState=" + newState
                    + ",mIsVideoIVR=" + mIsVideoIVR);
            mIsCallTalking = bHasCallTalking;
            setVideoSurfaceShown((mIsVideoTalking && bHasCallTalking) || mIsVideoIVR);
        }
    }

    private void setVideoSurfaceShown(boolean bShown) {
        if (bShown) {
            // Inflation must come first; otherwise both surfaces are still null and only warnings
            // are logged.
            inflateView();
            setSurfaceBelowShown(true);
            setSurfaceAboveShown(true);
            mCallInfoView.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE, so the surfaces keep their place in the layout.
            setSurfaceBelowShown(false);
            setSurfaceAboveShown(false);
            // Any running animation is cleared before the caller-information view is shown again.
            mCallInfoView.clearAnimation();
            mCallInfoView.setVisibility(View.VISIBLE);
            // 恢复默认的上下窗口模式
            if (mSurfaceBelow != null) {
                // Hiding resets below to the remote mode and above to the local mode, undoing any
                // swap made by clicks.
                mSurfaceBelow.setMode(VideoSurfaceView.MODE_REMOTE);
            }
            if (mSurfaceAbove != null) {
                mSurfaceAbove.setMode(VideoSurfaceView.MODE_LOCAL);
            }
        }
    }

    private void inflateView() {
        // The null check guards the single inflation, because a ViewStub can be inflated only
        // once.
        if (mSurfaceBelow == null) {
            View v = mViewStub.inflate();
            mSurfaceBelow = (VideoSurfaceView) v.findViewById(R.id.surface_below);
            mSurfaceAbove = (VideoSurfaceView) v.findViewById(R.id.surface_above);
            mSurfaceBelow.setCall(mCall);
            mSurfaceAbove.setCall(mCall);
            // 设置surface切换点击事件
            mSurfaceAbove.setOnClickListener(this);
        }
    }

    private void setSurfaceBelowShown(boolean bShown) {
        if (mSurfaceBelow != null) {
            mSurfaceBelow.setVisibility(bShown ? View.VISIBLE : View.INVISIBLE);
        } else if (bShown) {
            sLog.warn("setSurfaceBelowShown surface is null!");
        }

    }

    private void setSurfaceAboveShown(boolean bShown) {
        if (mSurfaceAbove != null) {
            mSurfaceAbove.setVisibility(bShown ? View.VISIBLE : View.INVISIBLE);
        } else if (bShown) {
            sLog.warn("setSurfaceAboveShown surface is null!");
        }
    }

    @Override
    public void onClick(View view) {
        // Swaps the two modes. Example: below REMOTE and above LOCAL become below LOCAL and above
        // REMOTE, and a second click restores them.
        if (mSurfaceBelow != null && mSurfaceAbove != null) {
            int below = mSurfaceBelow.getMode();
            int above = mSurfaceAbove.getMode();
            mSurfaceAbove.setMode(below);
            mSurfaceBelow.setMode(above);
        }
    }
}
