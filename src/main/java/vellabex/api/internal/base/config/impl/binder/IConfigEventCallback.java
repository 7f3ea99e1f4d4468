/*
 * Defines a one-method binder callback that tells a listener which config module and submodule
 * changed. Stub receives transactions and dispatches them to its local onConfigChangedCallback,
 * while Proxy marshals a call into a Parcel for a remote binder. Both sides share the descriptor
 * string and transaction code 1.
 */
package vellabex.api.internal.base.config.impl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConfigEventCallback extends IInterface
{
    public void onConfigChangedCallback(String module, String submodule)throws RemoteException;
    public static abstract class  Stub extends Binder implements IConfigEventCallback {
		/**
		 * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
		 * so both ends must use the same text.
		 */
		private static final String DESCRIPTOR = "vellabex.api.internal.base.config.impl.binder.IConfigEventCallback";
		static final int TRANSACTION_onConfigChangedCallback = 1;
		public Stub(){
			attachInterface(this, DESCRIPTOR);
		}
		/**
		 * A binder in the same process is returned as itself and skips parceling, any other is
		 * wrapped in a Proxy, and null gives null.
		 */
		public static IConfigEventCallback asInterface(IBinder obj){
			if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IConfigEventCallback))) {
                return ((IConfigEventCallback) iin);
            }
			return new Proxy(obj);
		}
		@Override
		public IBinder asBinder()
        {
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
            case TRANSACTION_onConfigChangedCallback: {
            	// Reads the strings in the order Proxy wrote them; swapping the reads would swap
            	// module and submodule.
            	data.enforceInterface(DESCRIPTOR);
            	String _arg0 = data.readString();
                String _arg1 = data.readString();
                
                onConfigChangedCallback(_arg0, _arg1);
                reply.writeNoException();
				return true ;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }
		private static class Proxy implements IConfigEventCallback{
			
			private IBinder mRemote;
			Proxy(IBinder remote)
            {
                mRemote = remote;
            }
			@Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
			 @Override
			public void onConfigChangedCallback(String module, String submodule)
						throws RemoteException {
				Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
				try
                {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(module);
					_data.writeString(submodule);

					// Flag 0 makes the call two-way, so the caller blocks until the receiver
					// returns and readException can rethrow its exception.
					mRemote.transact(Stub.TRANSACTION_onConfigChangedCallback, _data, _reply, 0 );
					_reply.readException();
				}finally {
                    // Both pooled Parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
			}
		}
	}
}
