package com.vellabex.phone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.android.contacts.common.util.PhoneNumberUtils;
import com.google.common.collect.Maps;
import com.vellabex.R;
import com.vellabex.phone.ui.TransferDialerActivity;
import com.vellabex.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.api.call.FvlNumberProfile;

public class CallUtils {

    private static final String EXTRA_CALL_ID = "call_id";
    private static Logger sLog = Logger.get("vellaBex", 3);
    /**
     * Maps each DTMF character to the key code passed to sendDTMF; characters other than 0-9, *
     * and # have no entry and are skipped.
     */
    private static Map<Character, Integer> sDtmfMap = Maps.newHashMap();

    static {
        sDtmfMap.put('0', KeyEvent.KEYCODE_0);
        sDtmfMap.put('1', KeyEvent.KEYCODE_1);
        sDtmfMap.put('2', KeyEvent.KEYCODE_2);
        sDtmfMap.put('3', KeyEvent.KEYCODE_3);
        sDtmfMap.put('4', KeyEvent.KEYCODE_4);
        sDtmfMap.put('5', KeyEvent.KEYCODE_5);
        sDtmfMap.put('6', KeyEvent.KEYCODE_6);
        sDtmfMap.put('7', KeyEvent.KEYCODE_7);
        sDtmfMap.put('8', KeyEvent.KEYCODE_8);
        sDtmfMap.put('9', KeyEvent.KEYCODE_9);
        sDtmfMap.put('*', KeyEvent.KEYCODE_STAR);
        sDtmfMap.put('#', KeyEvent.KEYCODE_POUND);
    }

    public static FvlCall makeCall(String number, int line, boolean video) {
        FvlNumberProfile.Builder builder = new FvlNumberProfile.Builder();

        String s = normalizeNumber(number);
        builder.setDialedNumber(s);

        if (video)
            builder.setMediaType(FvlCall.MediaType.VIDEO);
        else
            builder.setMediaType(FvlCall.MediaType.AUDIO);

        builder.setLine(isP2pNumber(s) ? 0 : line);
        builder.setFeatureType(FvlCall.FeatureType.NORMAL);
        builder.setDialingSubState(FvlCall.DialingSubState.PRE_DIAL);

        FvlCallManager cm = FvlCallManager.getInstance();
        FvlCall call = cm.makeCall(builder.build());
        return call;
    }

    public static void makeTransfer(FvlCall fromCall, String number) {
        fromCall.makeBlindTransfer(normalizeNumber(number));
    }

    public static void makeForward(FvlCall fromCall, String number) {
        fromCall.makeForward(normalizeNumber(number));
    }

    /**
     * Opens the transfer dialer for this call first, then puts the call on hold.
     */
    public static void startTransfer(Context context, FvlCall call) {
        Intent intent = TransferDialerActivity.createTransferIntent(context, call);
        context.startActivity(intent);
        call.callHold(true);
    }

    public static void startNewCall(Context context, FvlCall call) {
        // Opens the dial screen with an empty sip: URI, then holds the existing call.
        Intent intent = new Intent("com.vellabex.phone.action.DIAL", Uri.parse("sip:"));
        context.startActivity(intent);
        call.callHold(true);
    }

    /**
     * Holds the first other call found TALKING, then unholds the current call; nothing happens
     * when getCurrentCall returns null.
     */
    public static void startResume() {
        FvlCall current = CallUtils.getCurrentCall();
        if (current != null) {
            FvlCall talkingCall = null;
            for (FvlCall call : CallUtils.getActiveCalls()) {
                if (call != null && call.getCallState() == FvlCall.State.TALKING && current != call) {
                    talkingCall = call;
                    break;
                }
            }
            sLog.print("startHold talkingCall=" + talkingCall);
            if (talkingCall != null) {
                talkingCall.callHold(true);
            }
            current.callHold(false);
        }
    }

    /**
     * Any other TALKING call is held even if the answer is then skipped because the ringing call
     * no longer reports a ringing state.
     */
    public static void answerCall(FvlCall ringCall, boolean video) {
        FvlCall talkingCall = null;
        for (FvlCall call : CallUtils.getActiveCalls()) {
            if (call != null && call.getCallState() == FvlCall.State.TALKING && ringCall != call) {
                talkingCall = call;
                break;
            }
        }
        if (talkingCall != null) {
            talkingCall.callHold(true);
        }

        if (ringCall.getCallState().isRinging()) {
            ringCall.answerCall(video ? FvlCall.MediaType.VIDEO : FvlCall.MediaType.AUDIO);
        }
    }

    /**
     * Sends one DTMF per recognised character, in order; for example "12#a" sends the codes for 1,
     * 2 and # and drops 'a'. A null string throws.
     */
    public static void sendStringDtmf(FvlCall call, String dtmfStr) {
        char[] dtmfChars = dtmfStr.toCharArray();
        for (char dtmf : dtmfChars) {
            Integer keyCode = sDtmfMap.get(dtmf);
            if(keyCode != null) {
                call.sendDTMF(keyCode);
            }
        }
    }

    /**
     * Returns an empty string for a null call and for states without a case here, such as INVALID.
     */
    public static String getCallStateDescription(Context context, FvlCall call) {
        String state = "";
        if (call == null) {
            sLog.warn("getCallStateDescription call is NULL!");
        } else {
            FvlCall.State callState = call.getCallState();
            switch (callState) {
                case IDLE:
                    state = context.getString(R.string.call_state_idle);
                    break;
                case TALKING:
                    state = context.getString(R.string.call_state_talking);
                    break;
                case HOLDING:
                    state = context.getString(R.string.call_state_holding);
                    break;
                case HELD:
                    state = context.getString(R.string.call_state_held);
                    break;
                case RING:
                    state = context.getString(R.string.call_state_ring);
                    break;
                case TRYING:
                    state = context.getString(R.string.call_state_trying);
                    break;
                case ALERTING:
                    state = context.getString(R.string.call_state_alerting);
                    break;
                case ENDING:
                    state = context.getString(R.string.call_state_ending);
                    break;
                case TRANSFERRING:
                    state = context.getString(R.string.call_state_transferring);
                    break;
                default:
                    break;
            }
        }
        return state;
    }

    /**
     * Scans the manager's unfiltered list from the end, so the last RING call in the list is
     * returned; null when there is none or the list is null.
     */
    public static FvlCall getLastRingCall() {
        FvlCallManager cm = FvlCallManager.getInstance();
        List<FvlCall> calls = cm.getActiveCalls();
        if (calls != null) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                FvlCall call = calls.get(i);
                if (call.getCallState() == FvlCall.State.RING) {
                    return call;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Drops null calls and calls in IDLE, INVALID, DIALING or RECEIVED, and counts every other
     * state as active. A null list from the manager gives an empty array rather than null.
     */
    public static FvlCall[] getActiveCalls() {
        FvlCallManager cm = FvlCallManager.getInstance();
        List<FvlCall> calls = cm.getActiveCalls();
        List<FvlCall> result = new ArrayList<FvlCall>();
        for (int i = 0; calls != null && i < calls.size(); ++i) {
            FvlCall call = calls.get(i);

            if (call != null) {
                switch (call.getCallState()) {
                    case IDLE:
                    case INVALID:
                    case DIALING:
                    case RECEIVED:
                        break;
                    default:
                        result.add(call);
                        break;
                }
            }
        }
        return result.toArray(new FvlCall[result.size()]);
    }

    public static int getActiveCallCount() {
        FvlCall[] calls = getActiveCalls();
        return calls.length;
    }

    /**
     * Searches only the filtered calls, so an existing call in a filtered-out state such as
     * DIALING yields null.
     */
    public static FvlCall getActiveCall(int id) {
        FvlCall[] calls = getActiveCalls();
        for (int i = 0; i < calls.length; ++i) {
            if (calls[i].getId() == id) {
                return calls[i];
            }
        }
        return null;
    }

    /**
     * Compares by id rather than by reference; the argument must not be null.
     */
    public static boolean isCurrentCall(FvlCall call) {
        FvlCallManager cm = FvlCallManager.getInstance();
        FvlCall current = cm.getCurrentCall();
        return current != null && current.getId() == call.getId();
    }

    public static FvlCall getCurrentCall() {
        FvlCallManager cm = FvlCallManager.getInstance();
        FvlCall current = cm.getCurrentCall();
        // Falls back to the only active call when the manager reports no current call; with zero
        // or several active calls the result stays null.
        if (current == null && CallUtils.getActiveCallCount() == 1)
            current = CallUtils.getActiveCalls()[0];

        return current;
    }

    /**
     * Exactly one active call gives null, but zero calls gives an empty array. Otherwise it
     * returns the HOLDING or TALKING calls other than the current one, matched by reference.
     */
    public static FvlCall[] getTransferredCalls() {
        FvlCall[] calls = getActiveCalls();
        if (calls.length == 1) { // no transferred call
            return null;
        } else {
            FvlCall current = getCurrentCall();
            List<FvlCall> result = new ArrayList<FvlCall>();
            for (FvlCall call : calls) {
                if (call == current) continue;
                if (call.getCallState() == FvlCall.State.HOLDING
                        || call.getCallState() == FvlCall.State.TALKING) {
                    result.add(call);
                }
            }
            return result.toArray(new FvlCall[result.size()]);
        }
    }

    public static void setCallToIntent(Intent intent, FvlCall call) {
        intent.putExtra(EXTRA_CALL_ID, call.getId());
    }

    public static FvlCall getCallFromIntent(Intent intent) {
        FvlCall call = null;
        if (intent != null) {
            // A missing extra reads as -1 and is rejected, so only non-negative ids are looked up.
            int callId = intent.getIntExtra(EXTRA_CALL_ID, -1);
            if (callId > -1) {
                call = getActiveCall(callId);
            }
        }
        return call;
    }

    /**
     * RING, IDLE and every state not listed return false.
     */
    public static boolean shouldDisplayInCallScreen(FvlCall call) {
        FvlCall.State state = call.getCallState();
        switch (state) {
            case TALKING:
            case HOLDING:
            case HELD:
            case TRYING:
            case ALERTING:
            case ENDING:
            case TRANSFERRING:
                return true;
            case IDLE:
            case RING:
            default:
                return false;
        }
    }

    public static int getCallScreenDisplayCount() {
        int count = 0;
        FvlCall[] calls = getActiveCalls();
        for (FvlCall call : calls) {
            if (call != null && shouldDisplayInCallScreen(call)) count++;
        }
        return count;
    }

    /**
     * True only when at least one active call exists and every active call is in RING; an empty
     * list gives false.
     */
    public static boolean isAllRinging() {
        boolean result = false;
        FvlCall[] calls = getActiveCalls();
        for (FvlCall call : calls) {
            if (call.getCallState() != FvlCall.State.RING) return false;
        }
        if (calls.length > 0) {
            result = true;
        }
        return result;
    }

    private static String normalizeNumber(String number) {
        if (null == number) {
            number = "";
        } else {
            // strip scheme
            int start = 0;
            // The prefix test does not require a colon; with no colon indexOf gives -1, start
            // stays 0 and nothing is cut, so "telephone" is unchanged.
            if (number.startsWith("sip") ||
                    number.startsWith("tel")) {
                start = number.indexOf(":") + 1;
            }
            if (start > 0) {
                number = number.substring(start);
            }

            // strip domain part
            int end = number.indexOf("@");
            // The check is end > 0, so a leading '@' is kept.
            if (end > 0) {
                number = number.substring(0, end);
            }

            if(isP2pNumber(number)) {
                number = number.replace("*", ".");
            } else {
                if(number.contains(":")) {  // address with port
                    String[] splited = number.split(":");
                    // Only a single colon qualifies; strings with more colons fall through to
                    // stripSeparators.
                    if(splited.length == 2) {
                        String pre = splited[0];
                        if(isP2pNumber(pre)) {   // IP address with port
                            if(number.contains("/")) { // drop anything after the port
                                number = number.substring(0, number.indexOf("/"));
                            }
                            return number;
                        }
                    }
                }
                number = PhoneNumberUtils.stripSeparators(number);
            }
        }
        return number;
    }

    public static boolean isP2pNumber(String value) {
        boolean result = false;
        if(value.contains("*")) {
            value = value.replace("*", ".");
        }
        int blocks = 0;
        int start = 0, end = value.indexOf('.');
        while (start < value.length()) {
            if (end == -1)
                end = value.length();
            try {
                // Empty blocks from consecutive dots and non-digit text both fail parseInt and
                // return false.
                int block = Integer.parseInt(value.substring(start, end));
                if (block > 255 || block < 0) {
                    return result;
                }
            } catch (NumberFormatException e) {
                return result;
            }

            blocks++;
            start = end + 1;
            end = value.indexOf('.', start);
        }
        if (blocks == 4) {
            result = true;
        }

        return result;
    }
}
