/*
 * Hands this view's drawing surface to a call's video, as the local camera preview or the remote
 * picture depending on the mode, and lays the surface out to keep a requested aspect ratio. The
 * surface reaches the call manager when the surface is created, when a call is set and when the
 * mode changes, but the last two only while mCreated shows the surface exists. When the surface is
 * destroyed the display is cleared with null. setSurfaceToCall is the single place that picks
 * preview or remote display for all of these paths.
 */
package com.vellabex.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.vellabex.R;
import com.vellabex.util.Logger;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.api.media.FvlSurfaceView;

public class VideoSurfaceView extends FvlSurfaceView implements FvlSurfaceView.Callback {

    public static final int MODE_LOCAL = 0;
    public static final int MODE_REMOTE = 1;

    private static Logger sLog = Logger.get("VideoSurfaceView", 3);

    /**
     * True between onSurfaceCreated and onSurfaceDestroyed, so a surface is never handed over
     * before it exists or after it is gone.
     */
    private boolean mCreated;

    private FvlCall mCall;
    private int mMode;

    /**
     * Width divided by height; 0 means no ratio was requested, and layout then keeps the given
     * bounds.
     */
    private double mAspectRatio;

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMode = MODE_LOCAL;
        // Registered before the mode is read so no surface event is missed.
        addCallback(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoSurfaceView);
        // Index 0 of the VideoSurfaceView styleable gives the mode, and local is the default when
        // the XML sets none.
        mMode = a.getInt(0, MODE_LOCAL);
        a.recycle();
        switch (mMode) {
            case MODE_LOCAL:
                // A local preview is drawn as a media overlay above the other video surface in the
                // window.
                setZOrderMediaOverlay(true);
                break;
            case MODE_REMOTE:
                setZOrderOnTop(false);
                break;
        }
    }

    public void setMode(int mode) {
        if (mMode != mode) {
            mMode = mode;
            // The new mode's display gets the surface only while it exists; with no call it does
            // nothing. The old mode's display is taken over by the other view of a swap.
            if (mCreated) {
                setSurfaceToCall(this);
            }
        }
    }

    public void setCall(FvlCall call) {
        mCall = call;
        if (mCreated) {
            setSurfaceToCall(this);
        }
    }

    public int getMode() {
        return mMode;
    }

    @Override
    public void requestAspectRatio(double ratio) {
        super.requestAspectRatio(ratio);
        mAspectRatio = ratio;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        sLog.print("surfaceCreated mCall=" + mCall + "," + getModeDescription());
        mCreated = true;
        setSurfaceToCall(this);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        sLog.print("surfaceChanged mCall=" + mCall + "," + getModeDescription());
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        sLog.print("surfaceDestroyed mCall=" + mCall + "," + getModeDescription());
        // Cleared before detaching, so a later setCall or setMode cannot pass a destroyed surface.
        mCreated = false;
        setSurfaceToCall(null);
    }

    @Override
    public void layout(int l, int t, int r, int b) {

        int w = r - l;
        int h = b - t;
        int cw = w;
        int ch = h;

        ViewGroup.LayoutParams lp = getLayoutParams();
        // With a fixed width only the height follows the ratio and nothing is centered: w=320 and
        // a 4:3 ratio give ch=240, so b=t+240.
        if (lp.width > 0) {
            if (mAspectRatio > 0) {
                ch = (int) (w / mAspectRatio);
            }
            b = t + ch;
        } else {
            // Grow one side to keep the aspect ratio, then center inside the given bounds
            if (mAspectRatio > 0) {
                // Worked example: bounds of 1000x600 and a 4:3 ratio give h*ratio=800, which is
                // less than 1000, so ch=750; t moves by (600-750)/2=-75 and the surface spills 75
                // pixels past the top and bottom.
                if (w > h * mAspectRatio) {
                    ch = (int) (w / mAspectRatio);
                } else {
                    cw = (int) (h * mAspectRatio);
                }
            }
            l += (w - cw) / 2;
            r = l + cw;
            t += (h - ch) / 2;
            b = t + ch;
        }

        sLog.print(String.format("layout (%s-%s)-(%s-%s)", l, t, r, b));
        super.layout(l, t, r, b);
    }

    private void setSurfaceToCall(SurfaceView sv) {
        if (mCall != null) {
            FvlCallManager cm = FvlCallManager.getInstance();
            // Any mode other than MODE_REMOTE counts as local and goes to the preview display.
            if (mMode == MODE_REMOTE) {
                cm.setRemoteDisplay(mCall, sv);
            } else {
                cm.setPreviewDisplay(mCall, sv);
            }
        }
    }

    private String getModeDescription() {
        return mMode == MODE_REMOTE ? "REMOTE" : "LOCAL";
    }
}
