// Declares the hand-written IFvlAudioService (src/main/java) for the aidl files that use it; not generated.
package vellabex.api.internal.base.audio.impl.binder;
interface IFvlAudioService {}
