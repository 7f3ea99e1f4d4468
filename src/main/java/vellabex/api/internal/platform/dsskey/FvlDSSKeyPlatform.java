/*
 * Declares the contract for a DSS key platform: lifecycle calls that return success flags,
 * registration of state-change and URL callbacks, entry points the native layer invokes per key
 * index, and reading or writing keys by a flat index.
 */
package vellabex.api.internal.platform.dsskey;

import vellabex.api.dsskey.FvlDSSKey;

public interface FvlDSSKeyPlatform {

    public boolean init();
    public boolean start();
    public boolean stop();
    public boolean uninit();
    public boolean dump();
    public void setStateChangedCallback(FvlDSSKeyPlatformStateChangedCallback callback);
    public void setUrlProcessCallback(FvlDSSKeyPlatformUrlProcessCallback callback);

    /*
     * call backs from native layer
     */

    public void onDSSKeyStateChanged(int index, int state);
    public void onDSSKeyUrlProcess(int index, String url);
    public void onDSSKeyCallStateChanged(int index);
    public void onDSSKeyEditProcess(int index);


    /**
     * Keys are addressed by one flat index, with getDssKeyMaxNumber as the upper bound.
     */
    public FvlDSSKey getDSSKey(int index);
    public boolean setDSSKey(int index, FvlDSSKey jdsskey);
    public int getDssKeyMaxNumber();

}
