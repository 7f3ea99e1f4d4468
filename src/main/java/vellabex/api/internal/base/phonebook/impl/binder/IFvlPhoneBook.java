/*
 * Defines the phone book operations as a Binder interface and carries each call between processes.
 * A client gets an implementation from Stub.asInterface: inside the same process it receives the
 * service object itself, otherwise a Proxy that packs the arguments into a Parcel, sends them
 * under a fixed transaction code and unpacks the reply. On the service side Stub.onTransact checks
 * the interface token, rebuilds the arguments in the same order, calls the abstract method a
 * subclass supplies and writes the result back. Both sides depend on identical code numbers and
 * field order, and every object argument is preceded by an int marker, 1 when present and 0 for
 * null.
 */
package vellabex.api.internal.base.phonebook.impl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import vellabex.api.internal.base.phonebook.FvlPhoneBookBase;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;

/**
 * This is Interface to expose APIs related to phone book
 */

public interface IFvlPhoneBook extends IInterface {
    /* Open phone book */
    int open(FvlPhoneBookBase phoneBook) throws RemoteException;
    /* Close phone book */
    int close(FvlPhoneBookBase phoneBook) throws RemoteException;
    /**
     * Takes only the phone book and returns an int; the Proxy and the Stub pass that int through
     * unchanged without interpreting it, just as they do for open and close.
     */
    int up(FvlPhoneBookBase phoneBook) throws RemoteException;
    /**
     * Sends the phone book and then a contact, each with its own null marker, and returns whatever
     * int the service implementation produced for them.
     */
    int down(FvlPhoneBookBase phoneBook, FvlContact contact) throws RemoteException;
    /* Get how many contacts in the phone book */
    int getContactCount(FvlPhoneBookBase phoneBook) throws RemoteException;
    /* Get all contacts in the phone book */
    FvlContact[] getAllContact(FvlPhoneBookBase phoneBook) throws RemoteException;
    /* Query groups the contact is a member of */
    FvlGroup[] getContactGroup(FvlPhoneBookBase phoneBook, FvlContact contact)
            throws RemoteException;
    /* Query contact by id */
    FvlContact getContact(FvlPhoneBookBase phoneBook, int contactId) throws RemoteException;
    /* Modify a contact */
    boolean setContact(FvlPhoneBookBase phoneBook, FvlContact contact) throws RemoteException;
    /* Delete a contact */
    boolean deleteContact(FvlPhoneBookBase phoneBook, FvlContact contact)
            throws RemoteException;
    /* Empty the phone book */
    boolean deleteAllContact(FvlPhoneBookBase phoneBook) throws RemoteException;
    /* Add a contact */
    boolean addContact(FvlPhoneBookBase phoneBook, FvlContact contact) throws RemoteException;
    /* Query how many groups in phone book */
    int getGroupCount(FvlPhoneBookBase phoneBook) throws RemoteException;
    /* Add a group */
    boolean addGroup(FvlPhoneBookBase phoneBook, FvlGroup group) throws RemoteException;
    /* Query group by group's id */
    FvlGroup getGroup(FvlPhoneBookBase phoneBook, int groupId) throws RemoteException;
    /* How many contacts are in a group */
    int getGroupContactCount(FvlPhoneBookBase phoneBook, FvlGroup group) throws RemoteException;
    /* Query all contacts in a group */
    FvlContact[] getGroupMembers(FvlPhoneBookBase phoneBook, FvlGroup group)
            throws RemoteException;
    /* Delete a group */
    boolean deleteGroup(FvlPhoneBookBase phoneBook, FvlGroup group) throws RemoteException;
    /* Delete all groups */
    boolean deleteAllGroup(FvlPhoneBookBase phoneBook) throws RemoteException;
    /* Search contacts to match the input */
    FvlContact[] searchContact(FvlPhoneBookBase phoneBook, FvlContactSearchProfile profile)
            throws RemoteException;
    /* Search a contact by number */
    FvlContact searchContactByNumber(FvlPhoneBookBase phoneBook, String number)
            throws RemoteException;

    /**
     * Service-side base class: a subclass supplies the phone book methods, and this class turns
     * each incoming transaction into a call on them. Being a Binder, an instance can be handed to
     * another process, which then reaches it through asInterface and a Proxy.
     */
    public static abstract class Stub extends Binder implements IFvlPhoneBook {
        /**
         * Interface token that every Proxy call writes first and that enforceInterface checks on
         * each transaction; it is also the key under which the constructor registers this object
         * for local lookup, so both processes must use the identical string.
         */
        private static final String DESCRIPTOR = "vellabex.api.internal.base.phonebook.impl.binder.IFvlPhoneBook";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it when the caller lives in the same process, so those calls run directly on
            // the object and never go through a Parcel.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into an IFvlPhoneBook for the caller. A null binder yields null. If
         * the binder is a Stub in this process registered under the same descriptor, that object
         * is returned; otherwise the binder is wrapped in a new Proxy, and each method call then
         * becomes a transaction.
         */
        public static IFvlPhoneBook asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object registered under this descriptor that does not implement
            // IFvlPhoneBook is not returned; the code falls through and builds a Proxy around the
            // binder.
            if ((iin != null) && (iin instanceof IFvlPhoneBook)) {
                return (IFvlPhoneBook) iin;
            }
            // A new Proxy is created on every call that finds no local object, so callers that
            // need one shared instance must keep the result themselves.
            return new IFvlPhoneBook.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so handing the result of asBinder to another process
            // hands over this very object.
            return this;
        }

        /**
         * Transaction codes start at IBinder.FIRST_CALL_TRANSACTION, which is 1, so open is 1 and
         * searchContactByNumber is 21. The Proxy and onTransact must agree on every number;
         * renumbering or inserting a code in the middle shifts all later ones and breaks any peer
         * built with the old table.
         */
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_up = (IBinder.FIRST_CALL_TRANSACTION + 2);
        /**
         * Example: down is FIRST_CALL_TRANSACTION + 3, which is 4, so a Proxy that sends 4 lands
         * in the down case of onTransact.
         */
        static final int TRANSACTION_down = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getContactCount = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getAllContact = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getContactGroup = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getContact = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setContact = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_deleteContact = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_deleteAllContact = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_addContact = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getGroupCount = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_addGroup = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getGroup = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getGroupContactCount = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getGroupMembers = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_deleteGroup = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_deleteAllGroup = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_searchContact = (IBinder.FIRST_CALL_TRANSACTION + 19);
        /**
         * Last code in the table; a new operation would take offset 21 so that every existing code
         * keeps its value.
         */
        static final int TRANSACTION_searchContactByNumber = (IBinder.FIRST_CALL_TRANSACTION + 20);

        /**
         * Dispatches one incoming transaction by its code. Each case validates the token, reads
         * the arguments in exactly the order the Proxy wrote them, calls the abstract method,
         * writes a no-exception header and then the result, and returns true to report the code as
         * handled. If the called method throws, control leaves the case before writeNoException,
         * so no normal result is written.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Reads nothing from data and writes only DESCRIPTOR, answering the standard
                // descriptor query without calling any phone book method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_open: {
                    // enforceInterface reads the token the Proxy wrote first and throws a
                    // SecurityException when it differs from DESCRIPTOR, so a transaction meant
                    // for another interface never reaches open.
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    // The marker decides whether a phone book follows: any nonzero value makes
                    // FvlPhoneBookBase.CREATOR read one from the parcel, zero passes null on, so
                    // the implementation must cope with a null phone book.
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    int retval = this.open(phonebook);
                    // writeNoException must come before the result, because the Proxy calls
                    // readException before readInt; without it the Proxy would take the result int
                    // for the exception header.
                    reply.writeNoException();
                    reply.writeInt(retval);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    // Same layout as open: token, phone book marker and phone book in, one int
                    // out; only the transaction code selects close instead.
                    int retval = this.close(phonebook);
                    reply.writeNoException();
                    reply.writeInt(retval);
                    return true;
                }
                case TRANSACTION_up: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    // The reply carries only the int from up, which the Proxy reads back with
                    // readInt after readException.
                    int retval = this.up(phonebook);
                    reply.writeNoException();
                    reply.writeInt(retval);
                    return true;
                }
                case TRANSACTION_down: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlContact contact;
                    // Two marker-prefixed objects arrive in fixed order, phone book then contact;
                    // if FvlPhoneBookBase's CREATOR reads more or fewer bytes than its
                    // writeToParcel wrote, this contact marker is read from the wrong position.
                    if (data.readInt() != 0) {
                        contact = FvlContact.CREATOR.createFromParcel(data);
                    } else {
                        contact = null;
                    }
                    int retval = this.down(phonebook, contact);
                    reply.writeNoException();
                    reply.writeInt(retval);
                    return true;
                }
                case TRANSACTION_getContactCount: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    // The count goes back as one int exactly as returned, so negative values reach
                    // the Proxy unchanged.
                    int retval = this.getContactCount(phonebook);
                    reply.writeNoException();
                    reply.writeInt(retval);
                    return true;
                }
                case TRANSACTION_getAllContact: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlContact[] contacts;
                    contacts = this.getAllContact(phonebook);
                    reply.writeNoException();
                    // writeTypedArray writes -1 for a null array, otherwise the length and, for
                    // each element, a 1 or 0 marker followed by the element; the Proxy's
                    // createTypedArray reverses exactly this, so a null result arrives as null
                    // rather than an empty array.
                    reply.writeTypedArray(contacts, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getContactGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlContact contact;
                    if (data.readInt() != 0) {
                        contact = FvlContact.CREATOR.createFromParcel(data);
                    } else {
                        contact = null;
                    }
                    // Groups of the contact travel the same way as contact arrays, so both a null
                    // array and null elements inside it survive the trip.
                    FvlGroup[] retval = this.getContactGroup(phonebook, contact);
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE tells each group's writeToParcel that it is
                    // writing a return value, a hint that class may use or ignore.
                    reply.writeTypedArray(retval, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getContact: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    // contactId follows the phone book without a marker, since an int cannot be
                    // null; it must be read after the phone book because that is where the Proxy
                    // wrote it.
                    int contactId = data.readInt();
                    FvlContact result = this.getContact(phonebook, contactId);
                    reply.writeNoException();
                    // A single result uses the same marker scheme as arguments: 1 and then the
                    // contact, or 0 alone when nothing was found, which the Proxy turns back into
                    // null.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setContact: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlContact contact;
                    if (data.readInt() != 0) {
                        contact = FvlContact.CREATOR.createFromParcel(data);
                    } else {
                        contact = null;
                    }
                    boolean result = this.setContact(phonebook, contact);
                    reply.writeNoException();
                    // Booleans travel as ints: true becomes 1 and false 0, and the Proxy treats
                    // any nonzero int as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteContact: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlContact contact;
                    if (data.readInt() != 0) {
                        contact = FvlContact.CREATOR.createFromParcel(data);
                    } else {
                        contact = null;
                    }
                    // Same shape as setContact: two marked objects in, one boolean written as 1 or
                    // 0 out.
                    boolean result = this.deleteContact(phonebook, contact);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteAllContact: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    // Only the phone book is read; whether clearing the contacts succeeded goes
                    // back as 1 or 0.
                    boolean result = this.deleteAllContact(phonebook);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addContact: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlContact contact;
                    if (data.readInt() != 0) {
                        contact = FvlContact.CREATOR.createFromParcel(data);
                    } else {
                        contact = null;
                    }
                    // The implementation sees only the fields FvlContact.writeToParcel put into
                    // the parcel; anything that method leaves out never reaches the service.
                    boolean result = this.addContact(phonebook, contact);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getGroupCount: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    // Mirrors getContactCount: phone book in, one int out, written after the
                    // no-exception header.
                    int retval = this.getGroupCount(phonebook);
                    reply.writeNoException();
                    reply.writeInt(retval);
                    return true;
                }
                case TRANSACTION_addGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlGroup group;
                    if (data.readInt() != 0) {
                        // Groups are rebuilt by FvlGroup.CREATOR; as with contacts, the group
                        // marker is read only after the whole phone book.
                        group = FvlGroup.CREATOR.createFromParcel(data);
                    } else {
                        group = null;
                    }
                    boolean result = this.addGroup(phonebook, group);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    // groupId is a bare int after the phone book, just as contactId is in
                    // getContact.
                    int groupId = data.readInt();
                    FvlGroup result = this.getGroup(phonebook, groupId);
                    reply.writeNoException();
                    // A missing group is signalled by 0 alone, and the Proxy returns null for it;
                    // a found group follows marker 1.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getGroupContactCount: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlGroup group;
                    if (data.readInt() != 0) {
                        group = FvlGroup.CREATOR.createFromParcel(data);
                    } else {
                        group = null;
                    }
                    // A null group is passed to the implementation when the marker was 0; the
                    // count it returns is sent back unchanged.
                    int retval = this.getGroupContactCount(phonebook, group);
                    reply.writeNoException();
                    reply.writeInt(retval);
                    return true;
                }
                case TRANSACTION_getGroupMembers: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlGroup group;
                    if (data.readInt() != 0) {
                        group = FvlGroup.CREATOR.createFromParcel(data);
                    } else {
                        group = null;
                    }
                    FvlContact[] retval;
                    retval = this.getGroupMembers(phonebook, group);
                    reply.writeNoException();
                    // Members go back as a typed contact array, with -1 written in place of the
                    // length when the implementation returned null.
                    reply.writeTypedArray(retval, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_deleteGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlGroup group;
                    if (data.readInt() != 0) {
                        group = FvlGroup.CREATOR.createFromParcel(data);
                    } else {
                        group = null;
                    }
                    // Same shape as addGroup: phone book and group in, a 1 or 0 result out.
                    boolean result = this.deleteGroup(phonebook, group);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteAllGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    // Reads only the phone book and reports the outcome of removing every group as
                    // 1 or 0.
                    boolean result = this.deleteAllGroup(phonebook);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_searchContact: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    FvlContactSearchProfile profile;
                    if (data.readInt() != 0) {
                        // The search profile is the second marked object;
                        // FvlContactSearchProfile.CREATOR has to read exactly what its
                        // writeToParcel wrote, or the parcel position is off for later reads.
                        profile = FvlContactSearchProfile.CREATOR.createFromParcel(data);
                    } else {
                        profile = null;
                    }
                    // Matches are returned as a typed array, so the Proxy gets null back when the
                    // implementation returns null and an empty array when it returns one.
                    FvlContact[] contacts = this.searchContact(phonebook, profile);
                    reply.writeNoException();
                    reply.writeTypedArray(contacts, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_searchContactByNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlPhoneBookBase phonebook;
                    if (data.readInt() != 0) {
                        phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
                    } else {
                        phonebook = null;
                    }
                    // readString gives null when the Proxy wrote a null number, so the
                    // implementation may receive a null string.
                    String number = data.readString();
                    FvlContact result = this.searchContactByNumber(phonebook, number);
                    reply.writeNoException();
                    // At most one contact is returned, preceded by marker 1, or marker 0 alone
                    // when no contact matches the number.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes not matched above, including any beyond the table, go to Binder's default
            // handling, which returns false for codes it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that forwards each call to a remote Stub: every method packs
         * its arguments into a Parcel, sends a synchronous transaction through mRemote and unpacks
         * the reply. Its only state is the remote binder.
         */
        private static class Proxy implements IFvlPhoneBook {
            /**
             * Binder of the remote Stub; every call is sent through it, and asBinder returns it so
             * the caller can pass the same remote object on.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not declared by IFvlPhoneBook; returns the token constant without contacting the
             * remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int open(FvlPhoneBookBase phonebook) throws RemoteException {
                // Both parcels come from Android's pool via obtain and go back with recycle in
                // finally, so they are released on a normal return and when transact or
                // readException throws; neither may be touched after recycle.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // The initial 0 is never returned on failure, because any exception leaves the
                // method before the return statement.
                int retval = 0;
                try {
                    // The token goes first because enforceInterface on the Stub reads it before
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Marker 1 and then the phone book, or 0 alone for null, matching the check in
                    // onTransact; flag 0 tells writeToParcel this is an argument rather than a
                    // return value.
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous: transact blocks until the Stub has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    // readException rethrows an exception that the service side reported in the
                    // reply header, and otherwise moves past that header so that readInt reads the
                    // result.
                    _reply.readException();
                    retval = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public int close(FvlPhoneBookBase phonebook) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int retval = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same sequence as open with the close code; nothing else in the parcel tells
                    // the Stub which method to run.
                    mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                    retval = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public int up(FvlPhoneBookBase phonebook) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int retval = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The up code is FIRST_CALL_TRANSACTION + 2, which is 3, and its reply is one
                    // int.
                    mRemote.transact(Stub.TRANSACTION_up, _data, _reply, 0);
                    _reply.readException();
                    retval = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public int down(FvlPhoneBookBase phonebook, FvlContact contact) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int retval = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The contact marker is written after the whole phone book, the same order in
                    // which onTransact reads them back.
                    if (contact != null) {
                        _data.writeInt(1);
                        contact.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_down, _data, _reply, 0);
                    _reply.readException();
                    retval = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public int getContactCount(FvlPhoneBookBase phonebook) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int retval = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Only the phone book is sent; the count is read from the reply after the
                    // exception header.
                    mRemote.transact(Stub.TRANSACTION_getContactCount, _data, _reply, 0);
                    _reply.readException();
                    retval = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public FvlContact[] getAllContact(FvlPhoneBookBase phonebook) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FvlContact[] retval;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_getAllContact, _data, _reply, 0);
                    _reply.readException();
                    // createTypedArray reads the length first: -1 gives null, 0 gives an empty
                    // array, and 2 makes it read two marker-prefixed contacts, any with marker 0
                    // becoming a null element.
                    retval = _reply
                            .createTypedArray(FvlContact.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public FvlGroup[] getContactGroup(FvlPhoneBookBase phonebook, FvlContact contact)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FvlGroup[] retval;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (contact != null) {
                        _data.writeInt(1);
                        contact.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_getContactGroup, _data, _reply, 0);
                    _reply.readException();
                    // The FvlGroup array is built while the reply is still valid; the finally
                    // block recycles the reply only after this read has finished.
                    retval = _reply
                            .createTypedArray(FvlGroup.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public FvlContact getContact(FvlPhoneBookBase phonebook, int contactId)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FvlContact result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // contactId is written raw right after the phone book, at the position where
                    // onTransact reads it.
                    _data.writeInt(contactId);
                    mRemote.transact(Stub.TRANSACTION_getContact, _data, _reply, 0);
                    _reply.readException();
                    // Marker 0 means the service found no contact and null is returned; otherwise
                    // the contact is rebuilt from the rest of the reply.
                    if (0 != _reply.readInt()) {
                        result = FvlContact.CREATOR.createFromParcel(_reply);
                    } else {
                        result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setContact(FvlPhoneBookBase phonebook, FvlContact contact)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (contact != null) {
                        _data.writeInt(1);
                        contact.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setContact, _data, _reply, 0);
                    _reply.readException();
                    // The return expression inside try is evaluated before finally recycles the
                    // parcels, so the int is read while the reply is still valid; any nonzero
                    // value counts as true.
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean deleteContact(FvlPhoneBookBase phonebook, FvlContact contact)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (contact != null) {
                        _data.writeInt(1);
                        contact.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Phone book and contact are sent in the same order as for setContact; only
                    // the delete code differs.
                    mRemote.transact(Stub.TRANSACTION_deleteContact, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean deleteAllContact(FvlPhoneBookBase phonebook) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sends just the phone book; the Stub's 1 or 0 becomes true or false here.
                    mRemote.transact(Stub.TRANSACTION_deleteAllContact, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addContact(FvlPhoneBookBase phonebook, FvlContact contact)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (contact != null) {
                        _data.writeInt(1);
                        // The contact is written with flag 0 after its marker, and the service
                        // sees only what this writeToParcel puts in the parcel.
                        contact.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_addContact, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getGroupCount(FvlPhoneBookBase phonebook) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int retval = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Phone book in, one int out, read after readException has cleared the header.
                    mRemote.transact(Stub.TRANSACTION_getGroupCount, _data, _reply, 0);
                    _reply.readException();
                    retval = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public boolean addGroup(FvlPhoneBookBase phonebook, FvlGroup group)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (group != null) {
                        _data.writeInt(1);
                        // The group follows the phone book with its own marker; a null group is
                        // sent as marker 0 and reaches the implementation as null.
                        group.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_addGroup, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public FvlGroup getGroup(FvlPhoneBookBase phonebook, int groupId)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FvlGroup result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // groupId is written raw after the phone book, where the getGroup case of
                    // onTransact reads it.
                    _data.writeInt(groupId);
                    mRemote.transact(Stub.TRANSACTION_getGroup, _data, _reply, 0);
                    _reply.readException();
                    // Marker 0 means no group was found and null is returned; a nonzero marker
                    // means FvlGroup.CREATOR reads the group that follows.
                    if (0 != _reply.readInt()) {
                        result = FvlGroup.CREATOR.createFromParcel(_reply);
                    } else {
                        result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int getGroupContactCount(FvlPhoneBookBase phonebook, FvlGroup group)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // retval needs no default here: every path that reaches the return has assigned
                // it, and an exception skips the return entirely.
                int retval;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (group != null) {
                        _data.writeInt(1);
                        group.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_getGroupContactCount, _data, _reply, 0);
                    _reply.readException();
                    retval = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public FvlContact[] getGroupMembers(FvlPhoneBookBase phonebook, FvlGroup group)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FvlContact[] retval;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (group != null) {
                        _data.writeInt(1);
                        group.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_getGroupMembers, _data, _reply, 0);
                    _reply.readException();
                    // A null member array from the service arrives as null, since createTypedArray
                    // returns null for a length of -1.
                    retval = _reply.createTypedArray(FvlContact.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public boolean deleteGroup(FvlPhoneBookBase phonebook, FvlGroup group)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (group != null) {
                        _data.writeInt(1);
                        group.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same parcel layout as addGroup, sent under the deleteGroup code.
                    mRemote.transact(Stub.TRANSACTION_deleteGroup, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean deleteAllGroup(FvlPhoneBookBase phonebook) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Only the phone book travels; the result is true for any nonzero reply int.
                    mRemote.transact(Stub.TRANSACTION_deleteAllGroup, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public FvlContact[] searchContact(FvlPhoneBookBase phonebook, FvlContactSearchProfile profile)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FvlContact[] retval;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (profile != null) {
                        _data.writeInt(1);
                        // The profile goes second with its own marker; its writeToParcel defines
                        // everything the service can match against.
                        profile.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_searchContact, _data, _reply, 0);
                    _reply.readException();
                    // Matches are read as a typed contact array, null when the service returned
                    // null.
                    retval = _reply.createTypedArray(FvlContact.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }

            @Override
            public FvlContact searchContactByNumber(FvlPhoneBookBase phonebook, String number)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FvlContact retval;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (phonebook != null) {
                        _data.writeInt(1);
                        phonebook.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // writeString accepts null, and readString in onTransact then yields null, so
                    // the number needs no separate marker.
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_searchContactByNumber, _data, _reply, 0);
                    _reply.readException();
                    // The service writes 0 when no contact matches the number, so null is
                    // returned; a match follows marker 1 and is rebuilt by FvlContact.CREATOR.
                    if (0 != _reply.readInt()) {
                        retval = FvlContact.CREATOR.createFromParcel(_reply);
                    } else {
                        retval = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return retval;
            }
        }
    }
}
