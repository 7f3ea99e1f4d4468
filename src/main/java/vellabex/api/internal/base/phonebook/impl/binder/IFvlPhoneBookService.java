/*
 * Defines a Binder IPC contract for reading XML and LDAP phone books, reading and writing their
 * configurations, and searching contacts. A caller gets an instance from Stub.asInterface. In the
 * same process that is the local Stub subclass itself; otherwise it is a Proxy that packs each
 * call into a Parcel, sends it under a numeric transaction code and unpacks the reply. On the
 * serving side, Stub.onTransact reads the same fields in the same order, calls the abstract method
 * a subclass implements, and writes the result back. Both ends must agree on the descriptor, every
 * transaction code, and the field order of each request and reply, including the 1/0 presence flag
 * written before every nullable Parcelable.
 */
package vellabex.api.internal.base.phonebook.impl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import vellabex.api.internal.base.phonebook.FvlPhoneBookBase;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlXmlPhoneBook;
import vellabex.api.phonebook.FvlXmlPhoneBookConfig;

public interface IFvlPhoneBookService extends IInterface {

	/**
	 * Server-side base class. A subclass implements the eleven interface methods, and onTransact
	 * routes each incoming code to one of them.
	 */
	public static abstract class Stub extends Binder implements IFvlPhoneBookService {
		/**
		 * Interface token written at the start of every request and checked by enforceInterface on
		 * receipt, so Proxy and Stub must use the identical string.
		 */
		private static final String DESCRIPTOR = "vellabex.api.internal.base.phonebook.impl.binder.IFvlPhoneBookService";

		/**
		 * Transaction codes are not in declaration order. Each number must match on both ends, so
		 * a value can only change if caller and server change together.
		 */
		static final int TRANSACTION_getAllLdapPhoneBook = 5;

		static final int TRANSACTION_getAllXmlPhoneBook = 3;

		static final int TRANSACTION_getLdapPhoneBook = 4;

		static final int TRANSACTION_getLdapPhoneBookConfig = 8;

		static final int TRANSACTION_getPhoneBookCount = 1;

		static final int TRANSACTION_getXmlPhoneBook = 2;

		static final int TRANSACTION_getXmlPhoneBookConfig = 6;

		static final int TRANSACTION_searchContact = 10;

		static final int TRANSACTION_searchContactByNumber = 11;

		static final int TRANSACTION_setLdapPhoneBookConfig = 9;

		static final int TRANSACTION_setXmlPhoneBookConfig = 7;

		/**
		 * Client-side implementation over a remote IBinder. Each method obtains two pooled
		 * Parcels, writes the token and arguments, transacts, decodes the reply, and recycles both
		 * Parcels in finally even when transact or decoding throws.
		 */
		private static class Proxy implements IFvlPhoneBookService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public FvlLdapPhoneBook[] getAllLdapPhoneBook() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				FvlLdapPhoneBook[] _result;
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					// Flags 0 makes this a blocking call, so _reply is filled before transact
					// returns.
					mRemote.transact(TRANSACTION_getAllLdapPhoneBook, _data, _reply, 0);
					// Must come before reading the result: the server writes an exception header
					// first, and this rethrows any exception recorded there on the caller's side.
					_reply.readException();
					// If the server wrote a null array, this returns null rather than an empty
					// array.
					_result = _reply.createTypedArray(FvlLdapPhoneBook.CREATOR);
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public FvlXmlPhoneBook[] getAllXmlPhoneBook() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				FvlXmlPhoneBook[] _result;
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAllXmlPhoneBook, _data, _reply, 0);
					_reply.readException();
					_result = _reply.createTypedArray(FvlXmlPhoneBook.CREATOR);
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Not declared by the interface; returns the same token this proxy writes into each
			 * request.
			 */
			public String getInterfaceDescriptor() {
				return IFvlPhoneBookService.Stub.DESCRIPTOR;
			}

			@Override
			public FvlLdapPhoneBook getLdapPhoneBook(int index) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				FvlLdapPhoneBook _result;
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					_data.writeInt(index);
					mRemote.transact(TRANSACTION_getLdapPhoneBook, _data, _reply, 0);
					_reply.readException();
					// Presence flag written by onTransact: 0 means the implementation returned
					// null and no object fields follow.
					if (_reply.readInt() != 0) {
						_result = FvlLdapPhoneBook.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public FvlLdapPhoneBookConfig getLdapPhoneBookConfig(int index) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				FvlLdapPhoneBookConfig _result;
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					_data.writeInt(index);
					mRemote.transact(TRANSACTION_getLdapPhoneBookConfig, _data, _reply, 0);
					_reply.readException();
					if (_reply.readInt() != 0) {
						_result = FvlLdapPhoneBookConfig.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getPhoneBookCount(int type) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					// The reply is a bare int with no presence flag, so this method can never
					// yield null.
					_data.writeInt(type);
					mRemote.transact(TRANSACTION_getPhoneBookCount, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public FvlXmlPhoneBook getXmlPhoneBook(int index) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				FvlXmlPhoneBook _result;
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					_data.writeInt(index);
					mRemote.transact(TRANSACTION_getXmlPhoneBook, _data, _reply, 0);
					_reply.readException();
					if (_reply.readInt() != 0) {
						_result = FvlXmlPhoneBook.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public FvlXmlPhoneBookConfig getXmlPhoneBookConfig(int index) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				FvlXmlPhoneBookConfig _result;
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					_data.writeInt(index);
					mRemote.transact(TRANSACTION_getXmlPhoneBookConfig, _data, _reply, 0);
					_reply.readException();
					if (_reply.readInt() != 0) {
						_result = FvlXmlPhoneBookConfig.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public FvlContact[] searchContact(FvlPhoneBookBase phonebook, FvlContactSearchProfile profile) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				FvlContact[] _result;
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					// A null argument is sent as a single 0; otherwise 1 is followed by the
					// object's own fields, in the order onTransact reads them back.
					if (phonebook != null) {
						_data.writeInt(1);
						phonebook.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// The profile fields follow the phonebook's, so the server must finish reading
					// the phonebook before it can read the profile.
					if (profile != null) {
						_data.writeInt(1);
						profile.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_searchContact, _data, _reply, 0);
					_reply.readException();
					_result = _reply.createTypedArray(FvlContact.CREATOR);
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public FvlContact searchContactByNumber(FvlPhoneBookBase phonebook, String number) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				FvlContact _result;
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					if (phonebook != null) {
						_data.writeInt(1);
						phonebook.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// writeString also encodes null; it is placed after the phonebook block,
					// matching the server's readString after createFromParcel.
					_data.writeString(number);
					mRemote.transact(TRANSACTION_searchContactByNumber, _data, _reply, 0);
					_reply.readException();
					if (_reply.readInt() != 0) {
						_result = FvlContact.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean setLdapPhoneBookConfig(FvlLdapPhoneBookConfig config) throws RemoteException {
				// Starts true and becomes false only when the server writes 0. onTransact writes 1
				// for true and 0 for false, so the two values round-trip exactly.
				boolean _result = true;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					if (config != null) {
						_data.writeInt(1);
						config.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setLdapPhoneBookConfig, _data, _reply, 0);
					_reply.readException();
					if (_reply.readInt() == 0) {
						_result = false;
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean setXmlPhoneBookConfig(FvlXmlPhoneBookConfig config) throws RemoteException {
				boolean _result = true;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(IFvlPhoneBookService.Stub.DESCRIPTOR);
					if (config != null) {
						_data.writeInt(1);
						config.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setXmlPhoneBookConfig, _data, _reply, 0);
					_reply.readException();
					if (_reply.readInt() == 0) {
						_result = false;
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
		 * returns it and asInterface skips marshalling.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * For null input, returns null. If the binder holds a local object of this interface,
		 * returns it cast directly. Otherwise it wraps the binder in a new Proxy, for example when
		 * the IBinder comes from another process.
		 */
		public static IFvlPhoneBookService asInterface(IBinder obj) {
			IFvlPhoneBookService service;
			if (obj == null) {
				service = null;
			} else {
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				if (iin == null || !(iin instanceof IFvlPhoneBookService)) {
					service = new Proxy(obj);
				} else {
					service = (IFvlPhoneBookService) iin;
				}
			}
			return service;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean _success;
			switch (code) {
				// Answers the framework's interface query with the descriptor. It reads no token,
				// since that request carries none.
				case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_getPhoneBookCount /*1*/:
					// Each case checks the token before reading arguments; a mismatch throws
					// SecurityException and the method is not called.
					data.enforceInterface(DESCRIPTOR);
					int _count = getPhoneBookCount(data.readInt());
					// Written only after the implementation returns normally; the proxy's
					// readException consumes this header before reading the result.
					reply.writeNoException();
					reply.writeInt(_count);
					return true;
				case TRANSACTION_getXmlPhoneBook /*2*/:
					data.enforceInterface(DESCRIPTOR);
					FvlXmlPhoneBook _xmlPhoneBook = getXmlPhoneBook(data.readInt());
					reply.writeNoException();
					if (_xmlPhoneBook != null) {
						reply.writeInt(1);
						// Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return
						// value, whereas the proxy writes arguments with 0.
						_xmlPhoneBook.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				case TRANSACTION_getAllXmlPhoneBook /*3*/:
					data.enforceInterface(DESCRIPTOR);
					FvlXmlPhoneBook[] _xmlPhoneBooks = getAllXmlPhoneBook();
					reply.writeNoException();
					// A null array is written as length -1, which the proxy's createTypedArray
					// turns back into null.
					reply.writeTypedArray(_xmlPhoneBooks, 1);
					return true;
				case TRANSACTION_getLdapPhoneBook /*4*/:
					data.enforceInterface(DESCRIPTOR);
					FvlLdapPhoneBook _ldapPhoneBook = getLdapPhoneBook(data.readInt());
					reply.writeNoException();
					if (_ldapPhoneBook != null) {
						reply.writeInt(1);
						_ldapPhoneBook.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				case TRANSACTION_getAllLdapPhoneBook /*5*/:
					data.enforceInterface(DESCRIPTOR);
					FvlLdapPhoneBook[] _ldapPhoneBooks = getAllLdapPhoneBook();
					reply.writeNoException();
					reply.writeTypedArray(_ldapPhoneBooks, 1);
					return true;
				case TRANSACTION_getXmlPhoneBookConfig /*6*/:
					data.enforceInterface(DESCRIPTOR);
					FvlXmlPhoneBookConfig _xmlConfig = getXmlPhoneBookConfig(data.readInt());
					reply.writeNoException();
					if (_xmlConfig != null) {
						reply.writeInt(1);
						_xmlConfig.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				case TRANSACTION_setXmlPhoneBookConfig /*7*/:
					// Declared before enforceInterface, so its scope is the whole switch body;
					// each case uses distinct local names for the same reason.
					FvlXmlPhoneBookConfig _xmlConfigArg;
					data.enforceInterface(DESCRIPTOR);
					// Mirrors the proxy's presence flag: a 0 means the caller passed null, and
					// null is handed to the implementation unchanged.
					if (data.readInt() != 0) {
						_xmlConfigArg = FvlXmlPhoneBookConfig.CREATOR.createFromParcel(data);
					} else {
						_xmlConfigArg = null;
					}
					_success = setXmlPhoneBookConfig(_xmlConfigArg);
					reply.writeNoException();
					// A boolean has no Parcel slot of its own here, so it travels as int 1 or 0.
					reply.writeInt(_success ? 1 : 0);
					return true;
				case TRANSACTION_getLdapPhoneBookConfig /*8*/:
					data.enforceInterface(DESCRIPTOR);
					FvlLdapPhoneBookConfig _ldapConfig = getLdapPhoneBookConfig(data.readInt());
					reply.writeNoException();
					if (_ldapConfig != null) {
						reply.writeInt(1);
						_ldapConfig.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				case TRANSACTION_setLdapPhoneBookConfig /*9*/:
					FvlLdapPhoneBookConfig _ldapConfigArg;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						_ldapConfigArg = FvlLdapPhoneBookConfig.CREATOR.createFromParcel(data);
					} else {
						_ldapConfigArg = null;
					}
					_success = setLdapPhoneBookConfig(_ldapConfigArg);
					reply.writeNoException();
					reply.writeInt(_success ? 1 : 0);
					return true;
				case TRANSACTION_searchContact /*10*/:
					FvlPhoneBookBase _phonebook;
					FvlContactSearchProfile _profile;
					data.enforceInterface(DESCRIPTOR);
					// The phonebook is read first and the profile second, the same order
					// searchContact in Proxy writes them; swapping these would misparse the
					// request.
					if (data.readInt() != 0) {
						_phonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
					} else {
						_phonebook = null;
					}
					if (data.readInt() != 0) {
						_profile = FvlContactSearchProfile.CREATOR.createFromParcel(data);
					} else {
						_profile = null;
					}
					FvlContact[] _contacts = searchContact(_phonebook, _profile);
					reply.writeNoException();
					reply.writeTypedArray(_contacts, 1);
					return true;
				case TRANSACTION_searchContactByNumber /*11*/:
					FvlPhoneBookBase _numberPhonebook;
					data.enforceInterface(DESCRIPTOR);
					if (data.readInt() != 0) {
						_numberPhonebook = FvlPhoneBookBase.CREATOR.createFromParcel(data);
					} else {
						_numberPhonebook = null;
					}
					// data.readString is evaluated after the phonebook block is consumed, which is
					// exactly where the proxy wrote the number.
					FvlContact _contact = searchContactByNumber(_numberPhonebook, data.readString());
					reply.writeNoException();
					if (_contact != null) {
						reply.writeInt(1);
						_contact.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				// Binder.onTransact handles the framework's other standard codes and returns false
				// for any code it does not know.
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	/**
	 * Returns whatever array the implementation produced; across processes a null array stays
	 * null.
	 */
	FvlLdapPhoneBook[] getAllLdapPhoneBook() throws RemoteException;

	FvlXmlPhoneBook[] getAllXmlPhoneBook() throws RemoteException;

	/**
	 * Returns null when the server reports nothing for the index; the proxy learns this from a 0
	 * presence flag.
	 */
	FvlLdapPhoneBook getLdapPhoneBook(int index) throws RemoteException;

	FvlLdapPhoneBookConfig getLdapPhoneBookConfig(int index) throws RemoteException;

	/**
	 * The meaning of type is left to the implementation; the value is passed through unchanged in
	 * both directions.
	 */
	int getPhoneBookCount(int type) throws RemoteException;

	FvlXmlPhoneBook getXmlPhoneBook(int index) throws RemoteException;

	FvlXmlPhoneBookConfig getXmlPhoneBookConfig(int index) throws RemoteException;

	/**
	 * Either argument may be null; each is then sent as a bare 0 and reaches the implementation as
	 * null.
	 */
	FvlContact[] searchContact(FvlPhoneBookBase phonebook, FvlContactSearchProfile profile) throws RemoteException;

	/**
	 * Returns at most one contact, or null when the server writes a 0 flag.
	 */
	FvlContact searchContactByNumber(FvlPhoneBookBase phonebook, String number) throws RemoteException;

	/**
	 * A null config is not rejected on the client; it reaches the server as null, and the boolean
	 * result is the implementation's own.
	 */
	boolean setLdapPhoneBookConfig(FvlLdapPhoneBookConfig config) throws RemoteException;

	boolean setXmlPhoneBookConfig(FvlXmlPhoneBookConfig config) throws RemoteException;
}
