package vellabex.api.internal.base.media;

import vellabex.api.call.FvlCall;

/**
 * Contract for the media actions of a call. The implementation works in process, without a
 * binder, and returns false when the media service is not loaded or the action fails.
 */
public interface FvlMediaServiceAdapter {
    /**
     * Attaches a local preview target (a SurfaceView, or null to detach) to the call.
     *
     * @return true if the media service accepted it
     */
    public boolean setPreviewDisplay(FvlCall call, Object preview);

    /**
     * Attaches a remote video target (a SurfaceView, or null to detach) to the call.
     *
     * @return true if the media service accepted it
     */
    public boolean setRemoteDisplay(FvlCall call, Object remoteView);

    /**
     * Switches between the cameras.
     *
     * @return true if the camera was switched
     */
    public boolean switchCamera();
}
