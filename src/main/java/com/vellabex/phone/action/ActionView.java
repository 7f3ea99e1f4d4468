/*
 * Contract for a view that displays one Action, given directly or resolved from a SoftKey through
 * a SoftKeyManager.
 */
package com.vellabex.phone.action;

public interface ActionView {
    void setAction(Action action);
    void setSoftKey(SoftKeyManager softKeyManager, SoftKey softkey);
}
