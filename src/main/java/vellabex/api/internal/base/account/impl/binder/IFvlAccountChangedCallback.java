/*
 * Defines a one-method callback through which a remote side reports a changed account, with Stub
 * as the receiving end and Proxy as the sending end over Binder. Proxy writes the interface token,
 * a presence flag and the account, then sends a one-way transaction. Stub checks the token,
 * rebuilds the account or null from the flag, and calls onAccountChanged. Both ends must agree on
 * the descriptor, the transaction code and the field order.
 */
package vellabex.api.internal.base.account.impl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import vellabex.api.account.FvlAccount;

/**
 * Account Status Callback Interface
 * @hide
 */
public interface IFvlAccountChangedCallback extends IInterface {

    abstract class Stub extends Binder implements IFvlAccountChangedCallback {

        private static final String DESCRIPTOR =
                "vellabex.api.internal.base.account.impl.binder.IFvlAccountChangedCallback";

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface can hand it straight
         * to callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, a Proxy otherwise, and
         * null for a null binder.
         */
        public static IFvlAccountChangedCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IFvlAccountChangedCallback) {
                return (IFvlAccountChangedCallback) iin;
            }
            return new IFvlAccountChangedCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onAccountChanged: {
                    // Rejects the call when the token written by the sender's writeInterfaceToken
                    // does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    FvlAccount _arg0;
                    // Flag 1 means an account follows in the parcel; 0 means the sender passed
                    // null.
                    if ((0 != data.readInt())) {
                        _arg0 = FvlAccount.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.onAccountChanged(_arg0);
                    return true;
                }
            }
            // Codes not handled here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFvlAccountChangedCallback {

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
            public void onAccountChanged(FvlAccount arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((arg0 != null)) {
                        _data.writeInt(1);
                        arg0.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY sends without waiting, so there is no reply parcel, exceptions
                    // thrown by the receiver never reach this caller, and the call may return
                    // before onAccountChanged runs on the other side.
                    mRemote.transact(Stub.TRANSACTION_onAccountChanged,
                            _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Proxy and Stub share this code; both must use the same value for the dispatch in
         * onTransact to match.
         */
        static final int TRANSACTION_onAccountChanged = IBinder.FIRST_CALL_TRANSACTION;
    }

    void onAccountChanged(FvlAccount account) throws RemoteException;
}
