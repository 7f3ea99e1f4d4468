/*
 * Static helpers around the FvlCallManager and FvlAccountManager singletons: placing and building
 * calls, holding, resuming, answering and closing calls, sending DTMF, looking calls up by id
 * (including through an Intent extra), describing call states, normalizing dial strings, and
 * remembering the dialer line in shared preferences. Nearly every query goes through
 * getActiveCalls, which drops null entries and IDLE, INVALID and RECEIVED calls, so counts,
 * lookups and transfer checks all see the same filtered list. makeCall normalizes the dial string
 * first, and a result that reads as four dot- or star-separated values from 0 to 255 is sent on
 * LINE_P2P. startResume and answerCall put the current talking call on hold before taking up
 * another.
 */
package com.vellabex.phone.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;

import com.google.common.collect.Maps;
import com.vellabex.R;
import com.vellabex.phone.PhoneScreenManager;
import com.vellabex.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vellabex.api.account.FvlAccount;
import vellabex.api.account.FvlAccountManager;
import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallDeviceInfo;
import vellabex.api.call.FvlCallManager;
import vellabex.api.call.FvlNumberProfile;

public class PhoneUtils {

    private static Logger sLog = Logger.get("vellaBex", 3);

    public static final int LINE_DEFAULT = -1;
    /**
     * makeCall uses this line instead of the caller's whenever the normalized dial string passes
     * isP2pNumber.
     */
    public static final int LINE_P2P = 0;

    /**
     * setCallToIntent writes the call id under this key and getCallFromIntent reads it back, with
     * -1 meaning absent.
     */
    private static final String EXTRA_CALL_ID = "call_id";

    /**
     * Unlike makeCall, the number is used as given, with no normalization or P2P line choice;
     * media is always VIDEO with NEW_DIAL, and the manager creates the call directly in the
     * requested state.
     */
    public static FvlCall createCall(String number, int line, FvlCall.State newState) {
        FvlNumberProfile.Builder callProfileBuilder = new FvlNumberProfile.Builder();

        callProfileBuilder.setDialedNumber(number);
        callProfileBuilder.setLine(line);
        callProfileBuilder.setMediaType(FvlCall.MediaType.VIDEO);
        callProfileBuilder.setFeatureType(FvlCall.FeatureType.NORMAL);
        callProfileBuilder.setDialingSubState(FvlCall.DialingSubState.NEW_DIAL);

        FvlCallManager cm = FvlCallManager.getInstance();

        return cm.createCall(callProfileBuilder.build(), newState);
    }

    public static FvlCall makeCall(String dialString, int line, boolean isVideo) {
        FvlNumberProfile.Builder callProfileBuilder = new FvlNumberProfile.Builder();

        dialString = PhoneUtils.normalizeNumber(dialString);

        callProfileBuilder.setDialedNumber(dialString);
        if (isVideo) {
            callProfileBuilder.setMediaType(FvlCall.MediaType.VIDEO);
        } else {
            callProfileBuilder.setMediaType(FvlCall.MediaType.AUDIO);
        }
        if (PhoneUtils.isP2pNumber(dialString)) {
            callProfileBuilder.setLine(PhoneUtils.LINE_P2P);
        } else {
            callProfileBuilder.setLine(line);
        }
        callProfileBuilder.setFeatureType(FvlCall.FeatureType.NORMAL);
        callProfileBuilder.setDialingSubState(FvlCall.DialingSubState.PRE_DIAL);

        FvlCallManager cm = FvlCallManager.getInstance();

        return cm.makeCall(callProfileBuilder.build());
    }

    public static void makeTransfer(FvlCall fromCall, String number) {
        fromCall.makeBlindTransfer(normalizeNumber(number));
    }

    public static void makeForward(FvlCall fromCall, String number) {
        fromCall.makeForward(normalizeNumber(number));
    }

    /**
     * The call is put on hold only after the transfer screen has been started; if the screen
     * manager returns no intent, nothing happens and the call keeps its state.
     */
    public static void startTransfer(Context context, FvlCall call) {
        PhoneScreenManager manager = PhoneScreenManager.getInstance(context);
        Intent intent = manager.getTransferScreenIntent(call);
        if (intent != null) {
            context.startActivity(intent);
            call.callHold(true);
        }
    }

    public static void startNewCall(Context context, FvlCall call) {
        PhoneScreenManager manager = PhoneScreenManager.getInstance(context);
        Intent intent = manager.getNewCallScreenIntent(call);
        if (intent != null) {
            context.startActivity(intent);
            call.callHold(true);
        }
    }

    /**
     * A null call or one without door info does nothing; an OUTGOING call sends the door's access
     * code as DTMF, and every other direction sends its password.
     */
    public static void openDoor(FvlCall doorCall) {
        FvlCallDeviceInfo.DoorInfo doorInfo = null;
        if (doorCall != null) {
            doorInfo = doorCall.getDeviceInfo().getDoorInfo();
        }

        if (doorInfo != null) {
            FvlCall.Direction direction = doorCall.getCallDirection();
            switch (direction) {
                case OUTGOING:
                    sendStringDtmf(doorCall, doorInfo.getAccessCode());
                    break;
                default:
                    sendStringDtmf(doorCall, doorInfo.getPassword());
                    break;
            }
        }
    }

    /**
     * At most one call is held: the first TALKING call in active order that is not excludeCall,
     * and a null excludeCall excludes nothing.
     */
    public static void holdTalkingCalls(FvlCall excludeCall) {
        FvlCall[] calls = getActiveCalls();
        FvlCall talkingCall = null;

        for (FvlCall c : calls) {
            if (c != null
                    && c.getCallState() == FvlCall.State.TALKING
                    && excludeCall != c) {
                talkingCall = c;
                break;
            }
        }

        sLog.print("holdTalkingCalls talkingCall=" + talkingCall);
        if (talkingCall != null) {
            talkingCall.callHold(true);
        }
    }

    /**
     * Only calls returned by getActiveCalls are closed, so IDLE, INVALID and RECEIVED calls are
     * left alone.
     */
    public static void closeOtherCalls(FvlCall excludeCall) {
        FvlCall[] calls = getActiveCalls();

        for (FvlCall c : calls) {
            if (c != null && excludeCall != c) {
                c.closeCall();
            }
        }
    }

    /**
     * Any other talking call is held before this call is taken off hold.
     */
    public static void startResume(FvlCall call) {
        holdTalkingCalls(call);
        call.callHold(false);
    }

    /**
     * The talking call is held even when ringCall turns out not to be ringing, in which case no
     * answer is sent.
     */
    public static void answerCall(FvlCall ringCall, boolean isVideo) {
        holdTalkingCalls(null);

        FvlCall.State state = ringCall.getCallState();
        if (state.isRinging()) {
            ringCall.answerCall(isVideo
                    ? FvlCall.MediaType.VIDEO : FvlCall.MediaType.AUDIO);
        }
    }

    /**
     * Maps each keypad character to the code passed to sendDTMF; characters with no entry are
     * skipped by sendStringDtmf.
     */
    private static Map<Character, Integer> sDtmfMap = Maps.newHashMap();

    static {
        sDtmfMap.put('0', 0x07);
        sDtmfMap.put('1', 0x08);
        sDtmfMap.put('2', 0x09);
        sDtmfMap.put('3', 0x0A);
        sDtmfMap.put('4', 0x0B);
        sDtmfMap.put('5', 0x0C);
        sDtmfMap.put('6', 0x0D);
        sDtmfMap.put('7', 0x0E);
        sDtmfMap.put('8', 0x0F);
        sDtmfMap.put('9', 0x10);
        sDtmfMap.put('*', 0x11);
        sDtmfMap.put('#', 0x12);
    }

    /**
     * Sends one code per mapped character in order, so "12#A" sends three codes and drops 'A';
     * dtmf must not be null, since toCharArray is called on it directly.
     */
    public static void sendStringDtmf(FvlCall call, String dtmf) {
        char[] dtmfs = dtmf.toCharArray();
        for (char c : dtmfs) {
            Integer code = sDtmfMap.get(c);
            if (code != null) {
                call.sendDTMF(code);
            }
        }
    }

    public static String getCallStateDescription(Context context, FvlCall call) {
        // A null call, or a state with no case below, yields this empty string.
        String desc = "";

        if (call == null) {
            sLog.warn("getCallStateDescription call is NULL!");
        } else {
            FvlCall.State state = call.getCallState();
            switch (state) {
                case IDLE:
                    desc = context.getString(R.string.call_state_idle);
                    break;
                case TALKING:
                    desc = context.getString(R.string.call_state_talking);
                    break;
                case HOLDING:
                    desc = context.getString(R.string.call_state_holding);
                    break;
                case HELD:
                    desc = context.getString(R.string.call_state_held);
                    break;
                case RING:
                    desc = context.getString(R.string.call_state_ring);
                    break;
                case TRYING:
                    desc = context.getString(R.string.call_state_trying);
                    break;
                case ALERTING:
                    desc = context.getString(R.string.call_state_alerting);
                    break;
                case ENDING:
                    desc = context.getString(R.string.call_state_ending);
                    break;
                case TRANSFERRING:
                    desc = context.getString(R.string.call_state_transferring);
                    break;
                default:
                    break;
            }
        }
        return desc;
    }

    /**
     * Never returns null: a null list from the manager gives an empty array, and null entries are
     * skipped, so callers can dereference every element.
     */
    public static FvlCall[] getActiveCalls() {

        FvlCallManager cm = FvlCallManager.getInstance();
        List<FvlCall> calls = cm.getActiveCalls();
        List<FvlCall> activeCalls = new ArrayList<FvlCall>();

        FvlCall call;
        for (int i = 0; calls != null && i < calls.size(); i++) {
            call = calls.get(i);
            if (call != null) {
                switch (call.getCallState()) {
                    case IDLE:
                    case INVALID:
                    case RECEIVED:
                        break;
                    default:
                        activeCalls.add(call);
                        break;
                }
            }
        }
        return activeCalls.toArray(new FvlCall[activeCalls.size()]);
    }

    public static int getActiveCallCount() {
        FvlCall[] activeCalls = getActiveCalls();
        return activeCalls.length;
    }

    /**
     * Linear search by id; a call that is still known to the manager but is now IDLE, INVALID or
     * RECEIVED is not found and null is returned.
     */
    public static FvlCall getActiveCall(int callId) {
        FvlCall[] activeCalls = getActiveCalls();
        for (int i = 0; i < activeCalls.length; i++) {
            if (activeCalls[i].getId() == callId) {

                return activeCalls[i];
            }
        }
        return null;
    }

    /**
     * Compares ids rather than references; call must not be null.
     */
    public static boolean isCurrentCall(FvlCall call) {
        FvlCallManager cm = FvlCallManager.getInstance();
        FvlCall currentCall = cm.getCurrentCall();

        return (currentCall != null
                && currentCall.getId() == call.getId());
    }

    public static FvlCall getCurrentCall() {
        FvlCallManager cm = FvlCallManager.getInstance();
        FvlCall currentCall = cm.getCurrentCall();

        FvlCall[] activeCalls = getActiveCalls();

        // With no current call from the manager, a single active call is taken as current; with
        // zero or several, the manager's null is returned.
        if (currentCall == null && activeCalls.length == 1) {
            currentCall = activeCalls[0];
        }

        return currentCall;
    }

    /**
     * Get the calls that are involved in the call transfer
     */
    public static FvlCall[] getTransferredCalls() {

        FvlCall[] activeCalls = getActiveCalls();

        // Exactly one active call gives null, while zero active calls fall through and give an
        // empty array.
        if (activeCalls.length == 1) {
            return null;
        }

        FvlCall currentCall = getCurrentCall();

        List<FvlCall> results = new ArrayList<FvlCall>();
        // For example, with A current and TALKING and B HOLDING, the result is [B]; calls in other
        // states such as RING are left out.
        for (FvlCall call : activeCalls) {
            if (call != currentCall
                    && (call.getCallState() == FvlCall.State.HOLDING
                    || call.getCallState() == FvlCall.State.TALKING)) {

                results.add(call);
            }
        }

        return results.toArray(new FvlCall[results.size()]);
    }

    public static void setCallToIntent(Intent intent, FvlCall call) {
        // A null call leaves the intent unchanged, so getCallFromIntent later reads the -1 default
        // and returns null.
        if (call != null) {
            intent.putExtra(EXTRA_CALL_ID, call.getId());
        }
    }

    public static FvlCall getCallFromIntent(Intent intent) {
        if (intent != null) {
            int callId = intent.getIntExtra(EXTRA_CALL_ID, -1);
            // Ids are resolved only against active calls, so a call that ended after the intent
            // was built yields null.
            if (callId > -1) {
                return getActiveCall(callId);
            }
        }

        return null;
    }

    /**
     * RING and every state not listed give false; call must not be null.
     */
    public static boolean shouldDisplayInCallScreen(FvlCall call) {
        boolean result = false;

        FvlCall.State state = call.getCallState();
        switch (state) {
            case TALKING:
            case HOLDING:
            case HELD:
            case TRYING:
            case ALERTING:
            case ENDING:
            case TRANSFERRING:
                result = true;
                break;
        }
        return result;
    }

    public static int getCallScreenDisplayCount() {

        int result = 0;

        FvlCall[] calls = PhoneUtils.getActiveCalls();
        for (FvlCall call : calls) {
            if (call != null && PhoneUtils.shouldDisplayInCallScreen(call)) {
                result++;
            }
        }

        return result;
    }

    /**
     * Returns false at the first call not in RING, and false for an empty active list, so true
     * means at least one call and all of them ringing.
     */
    public static boolean isAllRinging() {
        boolean result = false;

        FvlCall[] calls = PhoneUtils.getActiveCalls();
        for (FvlCall call : calls) {
            if (call.getCallState() != FvlCall.State.RING) {
                return false;
            }
        }

        if (calls.length > 0) {
            result = true;
        }

        return result;
    }

    /**
     * Returns the first call in active order that is TRYING or ALERTING.
     */
    public static FvlCall getOutgoingCall() {
        FvlCall[] calls = PhoneUtils.getActiveCalls();

        for (FvlCall call : calls) {
            if (call.getCallState() == FvlCall.State.TRYING
                    || call.getCallState() == FvlCall.State.ALERTING) {
                return call;
            }
        }

        return null;
    }
    
    /**
     * Profiles are appended with no separator between them.
     */
    public static String dumpActiveCalls() {
        FvlCall[] calls = PhoneUtils.getActiveCalls();
        StringBuilder sb = new StringBuilder("");
        for (FvlCall call : calls) {
            sb.append(call.getCallProfile());
        }
        
        return sb.toString();
    }

    public static boolean isDoorDeviceCall(FvlCall call) {
        return call != null
                && call.getDeviceInfo().getDoorInfo() != null;
    }

    private static String normalizeNumber(String number) {
        if (number == null) {
            number = "";
        } else {
            int start = 0;
            if (number.startsWith("sip") || number.startsWith("tel")) {
                // With no colon, indexOf gives -1, so start becomes 0 and nothing is cut.
                start = number.indexOf(":") + 1;
            }

            if (start > 0) {
                number = number.substring(start);
            }

            int index = number.indexOf("@");
            // The index must be above 0, so a leading '@' is kept.
            if (index > 0) {
                number = number.substring(0, index);
            }

            if (isP2pNumber(number)) {
                number = number.replace("*", ".");
            } else {
                if (number.contains(":")) {
                    String[] splited = number.split(":");
                    if (splited.length == 2) {
                        String pre = splited[0];
                        if (isP2pNumber(pre)) {
                            if (number.contains("/")) {
                                number = number.substring(0, number.indexOf("/"));
                            }

                            return number;
                        }
                    }
                }
                // Removes characters that are not dialable, so "12-34" becomes "1234".
                number = PhoneNumberUtils.stripSeparators(number);
            }
        }

        return number;
    }

    public static boolean isP2pNumber(String number) {
        boolean result = false;
        if (number.contains("*")) {
            number = number.replace("*", ".");
        }

        int index = 0;
        int pos = number.indexOf('.');

        int count = 0;

        while (index < number.length()) {
            if (pos == -1) {
                // With no dot left, the last part runs to the end of the string.
                pos = number.length();
            }

            try {
                int value = Integer.parseInt(number.substring(index, pos));
                if (value > 255 || value < 0) {
                    return result;
                }
            } catch (NumberFormatException nfe) {
                return result;
            }

            count++;
            index = pos + 1;
            pos = number.indexOf('.', index);
        }

        if (count == 4) {
            result = true;
        }

        return result;
    }

    private static final String DIALER_PREFERENCES_NAME = "com.vellabex.dialer";
    private static final String DIALER_KEY_LINE = "line";

    /**
     * apply writes the value in the background, without waiting for the write to finish.
     */
    public static void setLastDialerUsedLine(Context context, int line) {
        SharedPreferences sp = context.getSharedPreferences(DIALER_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(DIALER_KEY_LINE, line);
        editor.apply();
    }

    public static int getDefaultDialerLine(Context context, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(
                DIALER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int line = sp.getInt(DIALER_KEY_LINE, 1);

        FvlAccountManager accountManager = FvlAccountManager.getInstance();
        FvlAccount account = accountManager.getAccount(line);
        if (account == null
                || account.getRegisterState() != FvlAccount.State.REGISTER_SUCCESS) {

            FvlAccount[] accounts = accountManager.getAccounts();
            for (int i = 0; accounts != null && i < accounts.length; i++) {
                account = accounts[i];
                if (account != null && account
                        .getRegisterState() == FvlAccount.State.REGISTER_SUCCESS) {
                    line = account.getLine();
                    return line;
                }
            }
            line = defValue;
        }

        return line;
    }
}
