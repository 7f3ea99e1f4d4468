/*
 * Lets callers turn proximity-sensor handling on or off.
 */
package com.android.calllog.detail;

public interface ProximitySensorAware {
    void enableProximitySensor();

    void disableProximitySensor(boolean onDestroy);
}
