// Declares the hand-written IFvlPhoneBookService (src/main/java) for the aidl files that use it; not generated.
package vellabex.api.internal.base.phonebook.impl.binder;
interface IFvlPhoneBookService {}
