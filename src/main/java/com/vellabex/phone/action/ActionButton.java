/*
 * Button that shows an Action as text plus a compound icon and runs the Action's task on click.
 * The icon goes to one of four sides, chosen by a styleable attribute, and an AnimationDrawable
 * icon is started on attach or when set, and stopped on detach or before it is replaced.
 */
package com.vellabex.phone.action;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.vellabex.R;

public class ActionButton extends Button implements ActionView {
    private static final String TAG = ActionButton.class.getSimpleName();

    /**
     * Four slots in the order setCompoundDrawables takes them: left, top, right, bottom.
     */
    private final Drawable[] mIcons = new Drawable[4];
    /**
     * Read from attribute index 0 with default 0 (left); the one-argument constructor leaves it 0.
     * It must be 0 to 3, or the array indexing throws.
     */
    private int mIconPosition;

    public ActionButton(Context context) {
        super(context);
    }
    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ActionButton);
        mIconPosition = typedArray.getInt(0, 0);
        typedArray.recycle();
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

    public void setAction(final Action action) {
        CharSequence label = action.getLabel();
        int labelRes = action.getLabelRes();
        int iconRes = action.getIconRes();

        // When both a text label and a string resource are set, the resource wins because it is
        // applied second; with neither, the button keeps its previous text.
        if (label != null) {
            setText(label);
        }

        if (labelRes > 0) {
            setText(labelRes);
        }

        if (iconRes > 0) {
            setIcon(iconRes);
        }

        // The task is read at click time, so a task set later on the same Action instance is the
        // one that runs.
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Runnable task = action.getTask();
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    @Override
    public void setSoftKey(SoftKeyManager softKeyManager,SoftKey softkey) {
        setAction(softKeyManager.getAction(softkey));
    }

    public void setIcon(int iconRes) {
        Drawable drawable = getResources().getDrawable(iconRes);
        setIcon(drawable);
    }

    public void setIcon(Drawable drawable) {
        // The old drawable must be stopped before its slot is overwritten, as afterwards it can no
        // longer be reached to stop it.
        if (isAnimationRunning()) {
            stopAnimation();
        }
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is used; e.g. a
        // 48x48 icon gets bounds 0,0,48,48.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        mIcons[mIconPosition] = drawable;
        setCompoundDrawables(mIcons[0], mIcons[1], mIcons[2], mIcons[3]);
        startAnimation();
    }

    private void startAnimation() {
        Drawable drawable = mIcons[mIconPosition];
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            anim.start();
        }
    }

    private void stopAnimation() {
        Drawable drawable = mIcons[mIconPosition];
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            anim.stop();
        }
    }

    private boolean isAnimationRunning() {
        Drawable drawable = mIcons[mIconPosition];
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            return anim.isRunning();
        }
        return false;
    }
}
