/*
 * Image button that shows an Action's icon and runs its task on click, starting an
 * AnimationDrawable icon when attached or newly set and stopping it on detach or before
 * replacement. Unlike ActionButton it has no text and reads the current drawable from getDrawable
 * instead of keeping its own.
 */
package com.vellabex.phone.action;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class ActionImageButton extends ImageButton implements ActionView {
    public ActionImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void setAction(final Action action) {
        // Stops the current drawable before setImageResource replaces it, since afterwards
        // getDrawable returns only the new one.
        if (isAnimationRunning()) {
            stopAnimation();
        }
        int iconRes = action.getIconRes();
        // With an icon of 0 the image is left as it is, and the startAnimation below restarts
        // whatever drawable is already shown.
        if (iconRes > 0) {
            setImageResource(iconRes);
        }
        // The task is looked up at click time, so a task added to the Action later is still the
        // one run.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable task = action.getTask();
                if (task != null) {
                    task.run();
                }
            }
        });
        startAnimation();
    }

    @Override
    public void setSoftKey(SoftKeyManager softKeyManager, SoftKey softkey) {
        setAction(softKeyManager.getAction(softkey));
    }

    private void startAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            anim.start();
        }
    }

    private void stopAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            anim.stop();
        }
    }

    private boolean isAnimationRunning() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            return anim.isRunning();
        }
        return false;
    }
}
