/*
 * Device stand-in (test class path only): the line and voicemail state of the device, as a
 * Robolectric shadow of the native methods of FvlPfmPlatformBase. A line is registered (state 1,
 * code 200) while its config (ShadowFvlConfigPlatform) has registration on, a server and a user,
 * else unregistered (state 0, code 0); when an apply changes a line's computed state, the change is
 * reported through the platform's up-call. A test changes a line, the voicemail count or DND the
 * way the device reports it; a state it sets stands until the next apply changes the line.
 */
package vellabex.device;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import vellabex.api.internal.platform.config.FvlConfigPlatformConstants;
import vellabex.api.internal.platform.config.FvlSipConfigConstants;
import vellabex.api.internal.platform.config.FvlSipConfigConstants.SipLineList;
import vellabex.api.internal.platform.pfm.FvlPfmPlatformBase;

@Implements(FvlPfmPlatformBase.class)
public class ShadowFvlPfmPlatform {
    public static final int REGISTERED = 1;
    public static final int REGISTERED_CODE = 200;
    public static final int UNREGISTERED = 0;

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

    /** The config of a line was applied: it registers or unregisters as its config now lets it. */
    static void lineConfigApplied(int line) {
        int[] state = fromConfig(line);
        int[] before = sLines.put(line, state);
        if (before == null || before[0] != state[0]) {
            upCall("onLineRegisterStateChanged", line, state[0], state[1]);
        }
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
        return state(line)[0];
    }

    @Implementation
    protected int nativeGetLineRegisterFailedState(int line) {
        return state(line)[1];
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

    /** The line's state; a line not asked about before takes the one its config gives. */
    private static int[] state(int line) {
        return sLines.computeIfAbsent(line, ShadowFvlPfmPlatform::fromConfig);
    }

    private static int[] fromConfig(int line) {
        boolean registers = "1".equals(lineItem(SipLineList.ITEM_SIP_ENABLE_REGISTER, line))
                && !isEmpty(lineItem(SipLineList.ITEM_SIP_REGISTER_ADDRESS, line))
                && !isEmpty(lineItem(SipLineList.ITEM_SIP_USER, line));
        return registers ? new int[] {REGISTERED, REGISTERED_CODE} : new int[] {UNREGISTERED, 0};
    }

    private static String lineItem(String item, int line) {
        return ShadowFvlConfigPlatform.get(FvlSipConfigConstants.MODULE_SIP, SipLineList.SUBMODULE_SIP_LINE,
                FvlConfigPlatformConstants.getFormatItem(item, line));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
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
