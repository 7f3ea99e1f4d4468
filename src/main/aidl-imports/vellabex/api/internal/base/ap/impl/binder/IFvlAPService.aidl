// Declares the hand-written IFvlAPService (src/main/java) for the aidl files that use it; not generated.
package vellabex.api.internal.base.ap.impl.binder;
interface IFvlAPService {}
