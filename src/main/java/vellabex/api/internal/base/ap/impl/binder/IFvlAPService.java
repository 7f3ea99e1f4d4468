/*
 * Defines a binder interface that adds no methods of its own beyond IInterface. The Stub
 * constructor attaches the Stub under DESCRIPTOR, so asInterface can return that same object when
 * the binder is local. asInterface returns null for a null binder and otherwise wraps the binder
 * in Proxy. onTransact answers only INTERFACE_TRANSACTION, by writing DESCRIPTOR into the reply,
 * and hands every other code to Binder.
 */
package vellabex.api.internal.base.ap.impl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFvlAPService extends IInterface {
	public static abstract class Stub extends Binder implements IFvlAPService {
		private static final String DESCRIPTOR = "vellabex.api.internal.base.ap.impl.binder.IFvlAPService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IFvlAPService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IFvlAPService) {
				return (IFvlAPService) iin;
			}

			return new Proxy(obj);
		} 

		@Override
		public IBinder asBinder() {
			return this;
		} 

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			} 

			return super.onTransact(code, data, reply, flags);
		} 

		private static class Proxy implements IFvlAPService {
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
		}
	}
}
