/*
 * Defines the account service contract (list all accounts, fetch one by number, register a change
 * callback) together with its Binder plumbing. A client gets a Proxy from Stub.asInterface. Each
 * Proxy method writes the interface token and arguments, sends a blocking transaction, rethrows
 * any remote exception and reads the result. On the service side, Stub.onTransact checks the
 * token, reads the arguments in the same order, calls the implementation and writes the result
 * after the no-exception header. The three transaction codes run consecutively from
 * FIRST_CALL_TRANSACTION and must match on both sides.
 */
package vellabex.api.internal.base.account.impl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import vellabex.api.account.FvlAccount;

/**
 * Account Service Interface
 * @hide
 */
public interface IFvlAccountService extends IInterface {

    FvlAccount[] getAccounts() throws RemoteException;

    /**
     * A null account is carried across as a 0 flag in the reply and comes back to the caller as
     * null.
     */
    FvlAccount getAccount(int line) throws RemoteException;

    /**
     * The callback's binder is handed to the service, which can then call it back across
     * processes; a null callback travels as a null binder.
     */
    void setAccountChangedCallback(IFvlAccountChangedCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IFvlAccountService {

        private static final String DESCRIPTOR =
                "vellabex.api.internal.base.account.impl.binder.IFvlAccountService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same-process callers get the Stub itself, so their calls skip parceling; other callers
         * get a Proxy that marshals every call.
         */
        public static IFvlAccountService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin !=null && iin instanceof IFvlAccountService) {
                return (IFvlAccountService) iin;
            }
            return new IFvlAccountService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code){
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getAccounts:{
                    data.enforceInterface(DESCRIPTOR);
                    FvlAccount[] _result = this.getAccounts();
                    reply.writeNoException();
                    // writeTypedArray records the length, or -1 for a null array, so the proxy's
                    // createTypedArray can rebuild either null or each element.
                    reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getAccount:{
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    FvlAccount _result = this.getAccount(_arg0);
                    reply.writeNoException();
                    // A leading 1 or 0 tells the proxy whether an account follows, so a null
                    // result survives the trip.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setAccountChangedCallback:{
                    data.enforceInterface(DESCRIPTOR);
                    IFvlAccountChangedCallback _arg0;
                    // The received binder is wrapped by the callback's asInterface, which gives a
                    // Proxy when the registering client is another process, so the service's later
                    // onAccountChanged calls travel back to that client.
                    _arg0 = IFvlAccountChangedCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.setAccountChangedCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFvlAccountService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public FvlAccount[] getAccounts() throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FvlAccount[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAccounts, 
                            _data, _reply, 0);
                    // readException checks the header written by writeNoException and rethrows any
                    // exception the service side recorded, before any result is read.
                    _reply.readException();
                    _result = _reply.createTypedArray(FvlAccount.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public FvlAccount getAccount(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FvlAccount _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument order must match what Stub reads: the token first, then the
                    // account number.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_getAccount, 
                            _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = FvlAccount.CREATOR
                                .createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAccountChangedCallback(IFvlAccountChangedCallback arg0)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder so the service can reach it later; a null
                    // callback arrives at the service as null.
                    _data.writeStrongBinder((arg0 != null ?
                            arg0.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_setAccountChangedCallback,
                            _data, _reply, 0);
                    // This call waits for a reply even though it carries no result, so a failure
                    // recorded by the service reaches the caller as an exception.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are consecutive in declaration order; changing them on one side only would make
         * onTransact run a different method from the one the proxy asked for.
         */
        static final int TRANSACTION_getAccounts = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_getAccount = IBinder.FIRST_CALL_TRANSACTION+1;

        static final int TRANSACTION_setAccountChangedCallback = IBinder.FIRST_CALL_TRANSACTION+2;
    }
}
