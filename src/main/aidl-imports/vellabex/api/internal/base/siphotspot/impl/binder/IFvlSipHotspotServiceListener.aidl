// Declares the hand-written IFvlSipHotspotServiceListener (src/main/java) for the aidl files that use it; not generated.
package vellabex.api.internal.base.siphotspot.impl.binder;
interface IFvlSipHotspotServiceListener {}
