/*
 * Abstract base for the audio adapter; it declares nothing further.
 */
package vellabex.api.internal.base.audio;

public abstract class FvlAudioServiceAdapterBase
		implements
			FvlAudioServiceAdapter {
}
