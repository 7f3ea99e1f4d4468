/*
 * Receives call-platform events keyed by channel or conference id; FvlCallPlatformBase holds one
 * implementation and forwards each event to it.
 */
package vellabex.api.internal.platform.call;

import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlConferenceProfile;
import vellabex.api.call.FvlNumberProfile;

public interface FvlCallPlatformListener {

    void onAudioDeviceModeChanged(int chan, int audioMode);

    void onCallNotify(int chan, int msg);

    void onCallProfileChanged(int chan, FvlCallProfile profile);

    void onCallReceived(int chan, FvlNumberProfile numberInfo);

    void onConferenceProfileChanged(int chan, FvlConferenceProfile profile);

    void onCurrentCallChanged(int currentChan);

    /**
     * When delivered through FvlCallPlatformBase, dtmf has already been converted by
     * FvlKeyMap.getAndroidKeyCode.
     */
    void onDTMFReceived(int chan, int dtmf);

    /**
     * The returned int is handed back through FvlCallPlatformBase.onKeyEvent to that method's
     * caller.
     */
    int onKeyEvent(int keyType, int keyStatus);

    void onVideoDeviceModeChanged(int chan, int videoMode);
}
