/*
 * Declares the audio service type with no methods beyond FvlServiceBase.
 */
package vellabex.api.internal.services.audio;

import vellabex.api.internal.services.core.FvlServiceBase;

public interface FvlAudioService extends FvlServiceBase {

}
