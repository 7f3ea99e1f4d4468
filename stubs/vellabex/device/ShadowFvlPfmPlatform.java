/*
 * Device stand-in (test class path only): the line and voicemail state of the device, as a
 * Robolectric shadow of the native methods of FvlPfmPlatformBase. Every line starts registered
 * (state 1, code 200); a test changes a line, the voicemail count or DND the way the device
 * reports it, through the platform's up-calls.
 */
package vellabex.device;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import vellabex.api.internal.platform.pfm.FvlPfmPlatformBase;

@Implements(FvlPfmPlatformBase.class)
public class ShadowFvlPfmPlatform {
    public static final int REGISTERED = 1;
    public static final int REGISTERED_CODE = 200;

    private static final Map<Integer, int[]> sLines = new HashMap<>();
    private static final Map<Integer, int[]> sMessages = new HashMap<>();
    private static FvlPfmPlatformBase sPlatform;

    @RealObject
    private FvlPfmPlatformBase mRealObject;

    /** The device reports a new register state (and failure code) of a line. */
    public static void setLineRegisterState(int line, int state, int failedState) {
        sLines.put(line, new int[] {state, failedState});
        upCall("onLineRegisterStateChanged", line, state, failedState);
    }

    /** The device receives a voicemail notice (MWI) for a line. */
    public static void setMessages(int line, int unread, int read) {
        sMessages.put(line, new int[] {unread, read});
        upCall("onMwiUnReadNotify", unread);
    }

    /** The device tells that the phone's DND changed. */
    public static void phoneDndChanged(int state) {
        upCall("onPhoneDndChanged", state);
    }

    /** The device tells that a line's DND changed. */
    public static void lineDndChanged(int line) {
        upCall("onLineDndChanged", line);
    }

    @Implementation
    protected int nativeInitClass() {
        sPlatform = mRealObject;
        return 0;
    }

    @Implementation
    protected int nativeGetLineRegisterState(int line) {
        int[] state = sLines.get(line);
        return state != null ? state[0] : REGISTERED;
    }

    @Implementation
    protected int nativeGetLineRegisterFailedState(int line) {
        int[] state = sLines.get(line);
        return state != null ? state[1] : REGISTERED_CODE;
    }

    @Implementation
    protected int nativeGetLineMwiNewMessage(int line) {
        int[] messages = sMessages.get(line);
        return messages != null ? messages[0] : 0;
    }

    @Implementation
    protected int nativeGetLineMwiOldMessage(int line) {
        int[] messages = sMessages.get(line);
        return messages != null ? messages[1] : 0;
    }

    private static void upCall(String method, int... args) {
        if (sPlatform == null) {
            return;
        }
        ClassParameter<?>[] params = new ClassParameter<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = ClassParameter.from(int.class, args[i]);
        }
        ReflectionHelpers.callInstanceMethod(FvlPfmPlatformBase.class, sPlatform, method, params);
    }

    static void reset() {
        sLines.clear();
        sMessages.clear();
        sPlatform = null;
    }
}
