/*
 * Declares media platform features on top of FvlPlatformBase: a camera switch returning a boolean.
 */
package vellabex.api.internal.platform.media;

import vellabex.api.internal.platform.core.FvlPlatformBase;

public interface FvlMediaPlatform extends FvlPlatformBase {
    
    boolean switchCamera();
}
