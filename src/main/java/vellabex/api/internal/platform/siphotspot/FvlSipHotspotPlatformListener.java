/*
 * Callback that receives a SIP hotspot event type code together with its event data.
 */
package vellabex.api.internal.platform.siphotspot;

public interface FvlSipHotspotPlatformListener {
	void onEvent(int type, FvlSipHotspotEvent event);
}
