/*
 * Lets callers switch proximity-sensor handling on and off.
 */
package com.android.calllog;

public interface ProximitySensorAware {
    void enableProximitySensor();

    void disableProximitySensor(boolean onDestroy);
}
