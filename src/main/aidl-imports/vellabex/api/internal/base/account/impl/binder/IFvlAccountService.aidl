// Declares the hand-written IFvlAccountService (src/main/java) for the aidl files that use it; not generated.
package vellabex.api.internal.base.account.impl.binder;
interface IFvlAccountService {}
