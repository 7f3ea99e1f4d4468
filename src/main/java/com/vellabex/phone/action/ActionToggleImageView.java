/*
 * Two-state image view that holds one Action for checked and one for unchecked, showing the icon
 * of the Action that matches the current state. A click runs the current state's task and flips
 * the state first, so the shown icon then follows the new state.
 */
package com.vellabex.phone.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vellabex.view.MarkedImageView;

public class ActionToggleImageView extends MarkedImageView implements ActionToggleView,
        View.OnClickListener {
    private Action mOnAction;
    private Action mOffAction;

    public ActionToggleImageView(Context context) {
        this(context, null);
    }

    public ActionToggleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        // The icon comes from the Action for the new state, so that Action must be set before the
        // state changes.
        if (isChecked() != checked) {
            super.setChecked(checked);
            int iconRes = (checked ? mOnAction : mOffAction).getIconRes();
            if (iconRes > 0) {
                setImageResource(iconRes);
            }
        }
    }

    @Override
    public void setSoftKeyOn(SoftKeyManager softKeyManager, SoftKey softkey) {
        setActionOn(softKeyManager.getAction(softkey));
    }

    @Override
    public void setSoftKeyOff(SoftKeyManager softKeyManager, SoftKey softkey) {
        setActionOff(softKeyManager.getAction(softkey));
    }

    @Override
    public void setActionOn(Action action) {
        // The icon is applied only when this Action matches the current state; otherwise it is
        // just stored for the next setChecked.
        if (isChecked()) {
            int iconRes = action.getIconRes();
            if (iconRes > 0) {
                setImageResource(iconRes);
            }
        }
        mOnAction = action;
    }

    @Override
    public void setActionOff(Action action) {
        if (!isChecked()) {
            int iconRes = action.getIconRes();
            if (iconRes > 0) {
                setImageResource(iconRes);
            }
        }
        mOffAction = action;
    }

    @Override
    public void onClick(View v) {
        Runnable task = null;
        // Checked selects the on Action's task and unchecked the off Action's task; a missing
        // Action means no task.
        if (isChecked()) {
            if (mOnAction != null) {
                task = mOnAction.getTask();
            }
        } else {
            if (mOffAction != null) {
                task = mOffAction.getTask();
            }
        }
        // Without a task the click changes nothing, not even the state; with one, toggle() runs
        // before the task, so the task runs after the state has flipped.
        if (task != null) {
            toggle();
            task.run();
        }
    }
}
