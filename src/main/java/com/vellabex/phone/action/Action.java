/*
 * Holds what a soft key shows and does: a label given as text or as a string resource, an icon
 * resource, and a Runnable task. A resource id of 0 means none, which the views test with a check
 * for values greater than 0.
 */
package com.vellabex.phone.action;

public class Action {
    private CharSequence mLabel;
    private int mLabelRes;
    private int mIconRes;
    private Runnable mTask;

    /**
     * Copies every field, so SoftKey can hand out an Action whose task is changed without touching
     * its shared template.
     */
    Action(Action action) {
        mLabel = action.mLabel;
        mLabelRes = action.mLabelRes;
        mIconRes = action.mIconRes;
        mTask = action.mTask;
    }

    public Action(int labelRes, int iconRes, Runnable task) {
        mLabelRes = labelRes;
        mIconRes = iconRes;
        mTask = task;
    }
    public Action(CharSequence label, int iconRes, Runnable task) {
        mLabel = label;
        mIconRes = iconRes;
        mTask = task;
    }
    public CharSequence getLabel() {
        return mLabel;
    }
    public int getLabelRes() {
        return mLabelRes;
    }
    public int getIconRes() {
        return mIconRes;
    }
    public Runnable getTask() {
        return mTask;
    }
    /**
     * Package-private so only SoftKey.newAction(Runnable) attaches a task after construction.
     */
    void setTask(Runnable task) {
        mTask = task;
    }
}
