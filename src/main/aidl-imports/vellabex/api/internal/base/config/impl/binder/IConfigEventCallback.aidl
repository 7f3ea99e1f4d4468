// Declares the hand-written IConfigEventCallback (src/main/java) for the aidl files that use it; not generated.
package vellabex.api.internal.base.config.impl.binder;
interface IConfigEventCallback {}
