/*
 * Declares no members beyond those inherited from FvlPlatformBase.
 */
package vellabex.api.internal.platform.audio;

import vellabex.api.internal.platform.core.FvlPlatformBase;

public interface FvlAudioPlatform extends FvlPlatformBase {

}
