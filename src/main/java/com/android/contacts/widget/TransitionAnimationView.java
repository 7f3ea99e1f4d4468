package com.android.contacts.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Overlays its content with a white masking view that can be shown, hidden or faded. */
public class TransitionAnimationView extends FrameLayout {
    private View mMaskingView;
    private ObjectAnimator mAnimator;

    public TransitionAnimationView(Context context) {
        this(context, null, 0);
    }

    public TransitionAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitionAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The mask is added last, so it is the top child and covers all inflated content.
        mMaskingView = new View(getContext());
        mMaskingView.setVisibility(View.INVISIBLE);
        mMaskingView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mMaskingView.setBackgroundColor(Color.WHITE);
        addView(mMaskingView);
    }

    /** Sets the masking view visible if true and invisible otherwise */
    public void setMaskVisibility(boolean visible) {
        if (visible) {
            mMaskingView.setAlpha(1.0f);
            mMaskingView.setVisibility(View.VISIBLE);
        } else {
            mMaskingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts a mask transition on the masking view.
     *
     * If visible is true, the masking view fades in from transparent to opaque.
     * Otherwise, it fades out from opaque to transparent.
     *
     * @param visible Direction of the transition.
     * @param duration Duration of the animation, or -1 for the default duration.
     */
    public void startMaskTransition(boolean visible, int duration) {
        // Ending a running animation jumps it to its final alpha before the new one starts. This
        // keeps two animators from fighting over the same property.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }

        // The mask is made visible in both directions. A fade-out therefore ends with the view
        // still VISIBLE at alpha 0.
        mMaskingView.setVisibility(View.VISIBLE);
        if (visible) {
            mAnimator =
                    ObjectAnimator.ofFloat(mMaskingView, View.ALPHA, 0.0f, 1.0f);
        } else {
            mAnimator =
                    ObjectAnimator.ofFloat(mMaskingView, View.ALPHA, 1.0f, 0.0f);
        }
        // With -1 the animator keeps its own default duration.
        if (duration != -1) {
            mAnimator.setDuration(duration);
        }
        mAnimator.start();
    }
}
