/*
 * Image view that shows an Action's icon, leaving the image unchanged when the icon is 0, and runs
 * the Action's task on click, reading the task at click time. It resolves a SoftKey through
 * SoftKeyManager the same way the other action views do.
 */
package com.vellabex.phone.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vellabex.view.AnimationImageView;

public class ActionImageView extends AnimationImageView implements ActionView {
    public ActionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(final Action action) {
        int iconRes = action.getIconRes();

        if (iconRes > 0) {
            setImageResource(iconRes);
        }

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
    public void setSoftKey(SoftKeyManager softKeyManager, SoftKey softkey) {
        setAction(softKeyManager.getAction(softkey));
    }
}
