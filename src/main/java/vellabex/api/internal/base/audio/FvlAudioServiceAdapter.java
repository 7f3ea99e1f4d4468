/*
 * Declares an empty adapter interface for the audio service, with no methods.
 */
package vellabex.api.internal.base.audio;

public interface FvlAudioServiceAdapter {
}
