package vellabex.api.internal.base.device;

import android.view.KeyEvent;

/**
 * Translates between the Android key codes the app uses for dial pad keys (KEYCODE_0 to
 * KEYCODE_9, KEYCODE_STAR, KEYCODE_POUND) and the DTMF characters the native call layer sends
 * and reports ('0' to '9', '*', '#').
 */
public final class FvlKeyMap {

    /**
     * Returned by getDtmfChar for a key code that is not a dial pad key. The callers narrow the
     * result to a byte and hand it to native code unchecked, so this is sent as a NUL byte, which
     * is not a DTMF digit.
     */
    private static final char DTMF_NONE = '\0';

    private FvlKeyMap() {
    }

    /**
     * Maps an Android dial pad key code to its DTMF character, for example KEYCODE_5 to '5'.
     *
     * @param androidKeyCode an android.view.KeyEvent key code
     * @return the DTMF character, or DTMF_NONE for any other key code
     */
    public static char getDtmfChar(int androidKeyCode) {
        if (androidKeyCode >= KeyEvent.KEYCODE_0 && androidKeyCode <= KeyEvent.KEYCODE_9) {
            return (char) ('0' + (androidKeyCode - KeyEvent.KEYCODE_0));
        }
        switch (androidKeyCode) {
            case KeyEvent.KEYCODE_STAR:
                return '*';
            case KeyEvent.KEYCODE_POUND:
                return '#';
            default:
                return DTMF_NONE;
        }
    }

    /**
     * Maps a DTMF character reported by the native layer back to its Android key code, for
     * example '#' to KEYCODE_POUND. Any other value is returned unchanged.
     *
     * @param nativeKeyType the DTMF character as an int
     * @return the Android key code, or nativeKeyType itself when it is not a DTMF digit
     */
    public static int getAndroidKeyCode(int nativeKeyType) {
        if (nativeKeyType >= '0' && nativeKeyType <= '9') {
            return KeyEvent.KEYCODE_0 + (nativeKeyType - '0');
        }
        switch (nativeKeyType) {
            case '*':
                return KeyEvent.KEYCODE_STAR;
            case '#':
                return KeyEvent.KEYCODE_POUND;
            default:
                return nativeKeyType;
        }
    }
}
