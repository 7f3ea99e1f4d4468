/*
 * Starts an AnimationDrawable shown in this ImageView when the view is attached to a window or
 * given a new image resource, and stops it on detach, so frame animations run only while the view
 * is on screen.
 */
package com.vellabex.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimationImageView extends ImageView {

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The instanceof test also rejects a null drawable, so a view with no image or a plain
        // bitmap is left alone; the isRunning check keeps an animation that is already playing
        // from being restarted.
        if (getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) getDrawable();
            if (anim != null && !anim.isRunning()) {
                anim.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) getDrawable();
            if (anim != null) {
                anim.stop();
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) getDrawable();
            if (anim != null && !anim.isRunning()) {
                anim.start();
            }
        }
    }
}
