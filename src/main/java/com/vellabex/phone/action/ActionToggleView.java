/*
 * Contract for a checkable view that carries separate Actions for its on and off states, given
 * directly or resolved from a SoftKey through a SoftKeyManager.
 */
package com.vellabex.phone.action;

import android.widget.Checkable;

public interface ActionToggleView extends Checkable {
    void setSoftKeyOn(SoftKeyManager softKeyManager, SoftKey softkey);
    void setSoftKeyOff(SoftKeyManager softKeyManager, SoftKey softkey);

    void setActionOn(Action action);
    void setActionOff(Action action);
}
