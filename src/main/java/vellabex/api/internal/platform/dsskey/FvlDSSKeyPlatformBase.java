/*
 * Abstract base that leaves every platform method to its subclass and adds the JNI bridge. The
 * native methods, implemented in a loaded native library, cover class setup, key counts, and
 * reading or writing one key addressed by block and position within that block. Subclasses
 * translate flat key indices into that pair.
 */
package vellabex.api.internal.platform.dsskey;

import vellabex.api.dsskey.FvlDSSKey;

public abstract class FvlDSSKeyPlatformBase implements FvlDSSKeyPlatform {

    /*
     * abstract methods
     */
    public abstract FvlDSSKey getDSSKey(int index);
    public abstract boolean setDSSKey(int index, FvlDSSKey jdsskey);
    public abstract int getDssKeyMaxNumber();
    public abstract void setStateChangedCallback(FvlDSSKeyPlatformStateChangedCallback callback);
    public abstract void setUrlProcessCallback(FvlDSSKeyPlatformUrlProcessCallback callback);
    public abstract void onDSSKeyStateChanged(int index, int state);
    public abstract void onDSSKeyUrlProcess(int index, String url);
    public abstract void onDSSKeyCallStateChanged(int index);
    public abstract void onDSSKeyEditProcess(int index);

    /*
     * platform native interfaces
     */
    protected native int nativeInitClass();
    protected native FvlDSSKey nativeGetDssKey(int block, int index);
    /**
     * Returns an int status, which the subclass treats as success only when it is 0.
     */
    protected native int nativeSetDssKey(int block, int index, FvlDSSKey jdsskey);
    protected native int nativeGetDssKeyBlockNums();
    protected native int nativeGetDssKeyNums();
}
