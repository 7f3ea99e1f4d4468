/*
 * Carries four one-way hotspot listener callbacks across a Binder boundary. The calling side uses
 * Proxy, which packs each call into a Parcel tagged with a transaction code and sends it without
 * waiting. The receiving side extends Stub, whose onTransact reads the same fields back in the
 * same order and calls the matching abstract method. asInterface picks between the two: the local
 * object when the binder lives in this process, otherwise a Proxy. Any change to argument order or
 * encoding must be made in Proxy and onTransact together.
 */
package vellabex.api.internal.base.siphotspot.impl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotServer;

public interface IFvlSipHotspotServiceListener extends IInterface {

    /**
     * Subclassed by the receiving side; its constructor registers the object under DESCRIPTOR so
     * that queryLocalInterface can find it within the same process.
     */
    public static abstract class Stub extends Binder implements IFvlSipHotspotServiceListener {

        /**
         * Transaction codes 1 to 4 identify each callback on the wire; Proxy sends them and
         * onTransact dispatches on them, so both ends must use the same values.
         */
        static final int TRANSACTION_onClientInfoChanged = 4;

        static final int TRANSACTION_onConnectStateChanged = 1;

        static final int TRANSACTION_onServerCountChanged = 3;

        static final int TRANSACTION_onServerInfoChanged = 2;

        /**
         * Every Proxy call writes this as the interface token, and enforceInterface checks it
         * before any argument is read; it is also the answer to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotServiceListener";

        public Stub() {
            super();
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A same-process binder whose descriptor matches is cast and
         * returned directly. Any other binder is wrapped in a new Proxy, so calls on the result go
         * through transact.
         */
        public static IFvlSipHotspotServiceListener asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(iin != null && iin instanceof IFvlSipHotspotServiceListener) {
                return (IFvlSipHotspotServiceListener)iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each callback case checks the token, then reads arguments in the order Proxy wrote them.
         * Each object argument is preceded by an int flag, and 0 means null, so nothing more is
         * read for it. No reply is written because the calls are one-way. Unknown codes go to
         * Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                result = true;
                break;

            case  TRANSACTION_onConnectStateChanged:
                data.enforceInterface(DESCRIPTOR);
                FvlSipHotspotClient client = null;
                if(data.readInt() != 0) {
                    client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                }

                FvlSipHotspotServer server = null;
                if(data.readInt() != 0) {
                    server = FvlSipHotspotServer.CREATOR.createFromParcel(data);
                }

                onConnectStateChanged(client, server);
                result = true;
                break;

            case TRANSACTION_onServerInfoChanged:
                data.enforceInterface(DESCRIPTOR);
                FvlSipHotspotClient client2 = null;
                if(data.readInt() != 0) {
                    client2 = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                }

                FvlSipHotspotServer server2 = null;
                if(data.readInt() != 0) {
                    server2 = FvlSipHotspotServer.CREATOR.createFromParcel(data);
                }

                onServerInfoChanged(client2, server2);
                result = true;
                break;

            case TRANSACTION_onServerCountChanged:
                data.enforceInterface(DESCRIPTOR);
                FvlSipHotspotClient client3 = null;
                if(data.readInt() != 0) {
                    client3 = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                }

                // count is a plain int with no presence flag, read after the client's flag and
                // fields, matching Proxy.onServerCountChanged.
                int count = data.readInt();

                onServerCountChanged(client3, count);
                result = true;
                break;

            case TRANSACTION_onClientInfoChanged:
                data.enforceInterface(DESCRIPTOR);
                FvlSipHotspotClient client4 = null;
                if(data.readInt() != 0) {
                    client4 = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                }

                onClientInfoChanged(client4);
                result = true;
                break;

            default:
                result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }

        /**
         * Runs on the calling side and holds only the remote binder. Each method builds a fresh
         * Parcel, sends it, and recycles it in finally, even when transact throws.
         */
        private static class Proxy implements IFvlSipHotspotServiceListener {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                super();
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onConnectStateChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes flag 1 followed by the client's fields, or 0 alone for null;
                    // onTransact reads this flag to decide whether to call CREATOR.
                    if(client != null) {
                        data.writeInt(1);
                        client.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if(server != null) {
                        data.writeInt(1);
                        server.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // FLAG_ONEWAY with a null reply returns without waiting, so nothing the
                    // listener's method returns or throws comes back to this caller.
                    mRemote.transact(TRANSACTION_onConnectStateChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onServerInfoChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if(client != null) {
                        data.writeInt(1);
                        client.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if(server != null) {
                        data.writeInt(1);
                        server.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onServerInfoChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onServerCountChanged(FvlSipHotspotClient client, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if(client != null) {
                        data.writeInt(1);
                        client.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Example: a null client with count 3 writes the token, then 0, then 3. The
                    // stub reads flag 0, skips the client, then reads 3.
                    data.writeInt(count);
                    mRemote.transact(TRANSACTION_onServerCountChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onClientInfoChanged(FvlSipHotspotClient client) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if(client != null) {
                        data.writeInt(1);
                        client.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onClientInfoChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

        }

    }

    /**
     * Either argument may arrive null, because each is sent with a presence flag and decoded only
     * when that flag is nonzero.
     */
    public abstract void onConnectStateChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) throws RemoteException;

    public abstract void onServerInfoChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) throws RemoteException;

    /**
     * The count arrives as a raw int, with no range check on either side.
     */
    public abstract void onServerCountChanged(FvlSipHotspotClient client, int count) throws RemoteException;

    public abstract void onClientInfoChanged(FvlSipHotspotClient client) throws RemoteException;
}
