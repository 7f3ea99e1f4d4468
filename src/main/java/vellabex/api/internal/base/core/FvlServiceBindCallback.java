/*
 * Listener with one method for a service becoming bound and one for it becoming unbound.
 */
package vellabex.api.internal.base.core;

public interface FvlServiceBindCallback {

    void onServiceBound();

    void onServiceUnbound();

}
