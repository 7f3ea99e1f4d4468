/*
 * Lists every soft key with its string and icon resources and builds from them one template Action
 * per constant, with no task. A label of 0 means icon only: views test the resource with a check
 * for values greater than 0, so they leave existing text unchanged. Callers never get the template
 * itself; newAction hands out copies, so a task set on one copy does not reach other users of the
 * same key. The constants fall into plain keys, CORP_ variants with their own icons, INDOOR_
 * variants, and NONE.
 */
package com.vellabex.phone.action;

import com.vellabex.R;

public enum SoftKey {
	AUDIO_DIAL(           R.string.action_audio_dial,    R.drawable.ic_call_dial_audio),
	VIDEO_DIAL(           R.string.action_video_dial,    R.drawable.ic_call_dial_video),
	/**
	 * Label 0 makes this an icon-only key; an ActionButton showing it keeps whatever text it had.
	 */
	AUDIO_ANSWER(         0,                             R.drawable.ic_call_answer_audio),
	VIDEO_ANSWER(         0,                             R.drawable.ic_corp_call_answer_video),
	/**
	 * END, REJECT and CANCEL share one icon and differ only as separate keys for callers to tell
	 * apart.
	 */
	END(                  0,                             R.drawable.ic_call_hook),
	REJECT(               0,                             R.drawable.ic_call_hook),
	CANCEL(               0,                             R.drawable.ic_call_hook),
	SEND(                 R.string.action_send,          R.drawable.ic_call_dial_audio),
	HOLD(                 R.string.action_hold,          R.drawable.ic_action_hold),
	RESUME(               R.string.action_resume,        R.drawable.ic_action_resume),
	FORWARD(              R.string.action_forward,       R.drawable.ic_action_transfer),
	TRANSFER(             R.string.action_transfer,      R.drawable.ic_action_transfer),
	START_VIDEO(          R.string.action_start_video,   R.drawable.ic_call_start_video),
	STOP_VIDEO(           R.string.action_stop_video,    R.drawable.ic_call_stop_video),
	START_RECORD(         R.string.action_start_record,  R.drawable.ic_action_start_record),
	STOP_RECORD(          R.string.action_stop_record,   R.drawable.ic_action_stop_record),
	DTMF(                 R.string.action_dtmf,          R.drawable.ic_action_dialpad),
	SPEAKER(              0,                             R.drawable.ic_action_speaker),
	CANCEL_SPEAKER(       0,                             R.drawable.ic_action_cancel_speaker),
	MUTE(                 0,                             R.drawable.ic_action_mute),
	UNMUTE(               0,                             R.drawable.ic_action_unmute),
	NEW(                  0,                             R.drawable.ic_action_new_call),
	MORE(                 R.string.action_more,          R.drawable.ic_action_more),
    OPEN_DOOR(            R.string.action_open,          R.drawable.ic_action_open_door),

    /**
     * The CORP_ keys reuse the plain labels but point to corp icons, apart from the record and
     * DTMF keys, which reuse the plain icons.
     */
    CORP_VIDEO_DIAL(      R.string.action_video_dial,    R.drawable.ic_corp_card_start_video),
    CORP_HOLD(            R.string.action_hold,          R.drawable.ic_corp_hold),
    /**
     * Shares CORP_HOLD's icon, so only the label string tells hold and resume apart.
     */
    CORP_RESUME(          R.string.action_resume,        R.drawable.ic_corp_hold),
    CORP_TRANSFER(        R.string.action_transfer,      R.drawable.ic_corp_transfer),
    CORP_FORWARD(         R.string.action_forward,       R.drawable.ic_corp_call_forward),
    CORP_START_VIDEO(     R.string.action_start_video,   R.drawable.ic_corp_card_start_video),
    CORP_STOP_VIDEO(      R.string.action_stop_video,    R.drawable.ic_corp_card_stop_video),
    CORP_START_RECORD(    R.string.action_start_record,  R.drawable.ic_action_start_record),
    CORP_STOP_RECORD(     R.string.action_stop_record,   R.drawable.ic_action_stop_record),
    CORP_DTMF(            R.string.action_dtmf,          R.drawable.ic_action_dialpad),
    CORP_CONFERENCE(      R.string.action_conference,    R.drawable.ic_corp_conference),
    CORP_MORE(            R.string.action_more,          R.drawable.ic_corp_more),

    /**
     * INDOOR_ keys mostly have no label and each have their own indoor icon.
     */
    INDOOR_ANSWER(        0,                             R.drawable.ic_indoor_call_answer),
    INDOOR_OPEN_DOOR(     R.string.action_open,          R.drawable.ic_indoor_open_door),
    INDOOR_SPEAKER(       0,                             R.drawable.ic_indoor_hand_free),
    INDOOR_CANCEL_SPEAKER(0,                             R.drawable.ic_indoor_call_handset),
    INDOOR_MUTE(          0,                             R.drawable.ic_indoor_call_mute),
    INDOOR_UNMUTE(        0,                             R.drawable.ic_indoor_call_unmute),
    INDOOR_END(           0,                             R.drawable.ic_indoor_off_hook),

	/**
	 * Both resources are 0, so a view given NONE sets neither text nor icon and only replaces its
	 * click listener.
	 */
	NONE(                 0,                             0);

	/**
	 * Template built once per constant in the constructor and only ever copied, never handed out.
	 */
	private Action mAction;
	SoftKey(int labelRes, int iconRes) {
		mAction = new Action(labelRes, iconRes, null);
	}
	/**
	 * Returns a copy with no task, as the template has none.
	 */
	public Action newAction() {
		return new Action(mAction);
	}
	/**
	 * Copies the template and then sets the task, so the shared template keeps a null task.
	 */
	public Action newAction(Runnable task) {
		Action action = new Action(mAction);
		action.setTask(task);
		return action;
	}
}
