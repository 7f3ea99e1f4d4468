/*
 * Defines a Binder interface through which a caller asks a hotspot service to add, connect,
 * disconnect and list servers for a given client, and it carries both ends of that channel. A
 * caller gets an implementation from Stub.asInterface: in the same process it receives the local
 * Stub directly, otherwise a Proxy that wraps the remote IBinder. Each Proxy method writes the
 * interface token, then every argument (Parcelables behind a 1/0 presence flag), and sends it
 * under a transaction code. Stub.onTransact reads those values back in the same order, calls the
 * abstract method, then writes a no-exception header followed by the result. Both sides share
 * DESCRIPTOR and the TRANSACTION constants, so codes and argument order must change together on
 * both sides.
 */
package vellabex.api.internal.base.siphotspot.impl.binder;

import android.os.IBinder;
import android.os.RemoteException;

import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotServer;

/**
 * Every method can throw RemoteException because a call through the Proxy crosses a process
 * boundary; calls on a local Stub run directly on the caller's thread.
 */
public interface IFvlSipHotspotClient extends android.os.IInterface{
    public boolean connectServer(FvlSipHotspotClient client, FvlSipHotspotServer server) throws android.os.RemoteException;
    public boolean disconnectServer(FvlSipHotspotClient client, FvlSipHotspotServer server) throws android.os.RemoteException;
    public int getServerCount(FvlSipHotspotClient client) throws android.os.RemoteException;
    /**
     * The index is passed through unchanged; neither side here checks it against getServerCount,
     * so any range rule belongs to the implementing subclass.
     */
    public FvlSipHotspotServer getServer(FvlSipHotspotClient client, int index) throws android.os.RemoteException;
    public int getServerOfferAccountCount(FvlSipHotspotClient client, FvlSipHotspotServer server) throws android.os.RemoteException;
    public FvlSipHotspotServer[] getAllServer(FvlSipHotspotClient client) throws android.os.RemoteException;
    public FvlSipHotspotServer[] getActiveServer(FvlSipHotspotClient client) throws android.os.RemoteException;
    public int getServerConnectState(FvlSipHotspotClient client, FvlSipHotspotServer server) throws android.os.RemoteException;
    /**
     * Returns an int from the implementation, sent as a plain int over the wire, unlike
     * connectServer and disconnectServer, whose booleans travel as 1 or 0.
     */
    public int addServer(FvlSipHotspotClient client, FvlSipHotspotServer server) throws android.os.RemoteException;

    /**
     * Abstract receiving end: a service subclasses this, implements the nine interface methods,
     * and hands the Stub out as its IBinder.
     */
    public static abstract class Stub extends android.os.Binder implements IFvlSipHotspotClient {
        /**
         * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, so getServer is
         * FIRST_CALL_TRANSACTION + 3; reordering or inserting a constant changes which method a
         * caller built against the old numbering reaches.
         */
        static final int TRANSACTION_connectServer = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_disconnectServer = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getServerCount = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getServer = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getServerOfferAccountCount = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getAllServer = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getActiveServer = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getServerConnectState = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_addServer = IBinder.FIRST_CALL_TRANSACTION + 8;

        /**
         * Sent as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact; it is also the key that queryLocalInterface matches, so both ends must use
         * the identical string.
         */
        private static final String DESCRIPTOR = "vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotClient";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the Stub
            // itself, which is what lets asInterface skip the Proxy inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotClient interface,
         * generating a proxy if needed.
         */
        public static IFvlSipHotspotClient asInterface(android.os.IBinder obj) {
            // A null binder yields a null interface rather than a Proxy with no target.
            if ((obj == null)) {
                return null;
            }
            // This only returns non-null when the binder is a local object that attached this same
            // descriptor; for a binder from another process it returns null.
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IFvlSipHotspotClient))) {
                return ((IFvlSipHotspotClient) iin);
            }
            // Remote case: every call on the returned object is marshalled and sent through
            // transact.
            return new IFvlSipHotspotClient.Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on the transaction code; returning true tells the Binder framework the code
         * was handled and the reply is complete.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with no interface token to check, which
                // is how a remote caller learns which interface this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_connectServer: {
                    // Reads and checks the token written by writeInterfaceToken; a mismatch throws
                    // before any argument is read, so a caller speaking a different interface
                    // never reaches the method.
                    data.enforceInterface(DESCRIPTOR);
                    FvlSipHotspotClient client = null;
                    // A 0 flag means the caller passed null and no object follows; any non-zero
                    // value means a serialized client comes next, so skipping this read would
                    // shift every later field.
                    if (0 != data.readInt()) {
                        client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                    }

                    FvlSipHotspotServer server = null;
                    if (0 != data.readInt()) {
                        server = FvlSipHotspotServer.CREATOR.createFromParcel(data);
                    }

                    // The implementation may receive null for either argument, since a null on the
                    // calling side arrives as null here.
                    boolean result = connectServer(client, server);
                    // The no-exception header must come before the result because Proxy calls
                    // readException before reading any value.
                    reply.writeNoException();
                    // The boolean travels as 1 or 0, and Proxy treats any non-zero int as true.
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_disconnectServer: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlSipHotspotClient client = null;
                    if (0 != data.readInt()) {
                        client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                    }

                    FvlSipHotspotServer server = null;
                    if (0 != data.readInt()) {
                        server = FvlSipHotspotServer.CREATOR.createFromParcel(data);
                    }

                    boolean result = disconnectServer(client, server);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                // Takes only the client, so the parcel holds the token, one presence flag and at
                // most one client object.
                case TRANSACTION_getServerCount: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlSipHotspotClient client = null;
                    if (0 != data.readInt()) {
                        client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                    }

                    int result = getServerCount(client);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case TRANSACTION_getServer: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlSipHotspotClient client = null;
                    if (0 != data.readInt()) {
                        client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                    }

                    // The index is read after the client because Proxy writes it after the client;
                    // the two orders must stay paired.
                    int index = data.readInt();
                    FvlSipHotspotServer result = getServer(client, index);
                    reply.writeNoException();
                    // A null server is sent as a single 0 so Proxy can return null without reading
                    // an object.
                    if ((result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the server object it is being
                        // written as a return value rather than as an argument.
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                }
                case TRANSACTION_getServerOfferAccountCount: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlSipHotspotClient client = null;
                    if (0 != data.readInt()) {
                        client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                    }

                    FvlSipHotspotServer server = null;
                    if (0 != data.readInt()) {
                        server = FvlSipHotspotServer.CREATOR.createFromParcel(data);
                    }

                    int result = getServerOfferAccountCount(client, server);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case TRANSACTION_getAllServer: {
                    data.enforceInterface(DESCRIPTOR);
                    FvlSipHotspotClient client = null;
                    if (0 != data.readInt()) {
                        client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                    }

                    FvlSipHotspotServer[] result = getAllServer(client);
                    reply.writeNoException();
                    // writeTypedArray writes the length, or -1 for a null array, then each element
                    // behind its own presence flag, which createTypedArray in Proxy reads back
                    // into an array of the same shape.
                    reply.writeTypedArray(result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case TRANSACTION_getActiveServer: {
                    data.enforceInterface(DESCRIPTOR);

                    FvlSipHotspotClient client = null;
                    if (0 != data.readInt()) {
                        client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                    }

                    // Same reply layout as getAllServer: an empty array, a null array and null
                    // elements each survive the trip distinctly.
                    FvlSipHotspotServer[] result = getActiveServer(client);
                    reply.writeNoException();
                    reply.writeTypedArray(result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case TRANSACTION_getServerConnectState: {
                    data.enforceInterface(DESCRIPTOR);

                    FvlSipHotspotClient client = null;
                    if (0 != data.readInt()) {
                        client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                    }

                    FvlSipHotspotServer server = null;
                    if (0 != data.readInt()) {
                        server = FvlSipHotspotServer.CREATOR.createFromParcel(data);
                    }

                    // The state value is passed through as a raw int; what each number means is
                    // decided by the implementation.
                    int result = getServerConnectState(client, server);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case TRANSACTION_addServer: {
                    data.enforceInterface(DESCRIPTOR);

                    FvlSipHotspotClient client = null;
                    if (0 != data.readInt()) {
                        client = FvlSipHotspotClient.CREATOR.createFromParcel(data);
                    }

                    FvlSipHotspotServer server = null;
                    if (0 != data.readInt()) {
                        server = FvlSipHotspotServer.CREATOR.createFromParcel(data);
                    }

                    // Same layout as getServerOfferAccountCount: token, client flag and object,
                    // server flag and object in, then header and int out.
                    int result = addServer(client, server);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                default: {
                    // Any code not listed falls back to Binder's default handling, which covers
                    // framework-level codes and reports unknown ones as unhandled.
                    return super.onTransact(code, data, reply, flags);
                }
            }

            // Reached by every case that breaks out of the switch, marking the transaction as
            // handled with a filled reply.
            return true;
        }

        private static class Proxy implements IFvlSipHotspotClient {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            @Override public android.os.IBinder asBinder()
            {
                // Returns the wrapped remote binder, so passing this object's binder along hands
                // on the original remote reference.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                // Returns the local constant without a transaction; it does not confirm what the
                // remote side actually serves.
                return DESCRIPTOR;
            }

            @Override public boolean connectServer(FvlSipHotspotClient hotspotClient, FvlSipHotspotServer hotspotServer) throws android.os.RemoteException
            {
                // Both parcels come from the shared pool and are returned in the finally block,
                // including when transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;

                try {
                    // The token has to be written first because enforceInterface on the Stub reads
                    // it before anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((hotspotClient != null)) {
                        data.writeInt(1);
                        // Flag 0 marks a plain argument, in contrast with the return-value flag
                        // the Stub uses when writing replies.
                        hotspotClient.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if ((hotspotServer != null)) {
                        data.writeInt(1);
                        hotspotServer.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flags 0 make this a blocking two-way call: it waits until the Stub has
                    // filled reply, so the reads below see the result.
                    mRemote.transact(TRANSACTION_connectServer, data, reply, 0);
                    // Reads the header written by writeNoException; if the remote side recorded an
                    // exception there, it is rethrown here and the result read is skipped.
                    reply.readException();
                    // Any non-zero int counts as true, matching the 1/0 encoding in onTransact.
                    _result = (0 != reply.readInt());
                } finally {
                    // Recycling in finally returns both parcels to the pool on every path; neither
                    // may be touched after this point.
                    reply.recycle();
                    data.recycle();
                }
                // Only reached when the try finished normally, so _result is always assigned here;
                // on an exception the method exits without returning.
                return _result;
            }

            @Override public boolean disconnectServer(FvlSipHotspotClient hotspotClient, FvlSipHotspotServer hotspotServer) throws android.os.RemoteException
            {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((hotspotClient != null)) {
                        data.writeInt(1);
                        hotspotClient.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if ((hotspotServer != null)) {
                        data.writeInt(1);
                        hotspotServer.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_disconnectServer, data, reply, 0);
                    reply.readException();
                    // Decoded like connectServer: 0 is false, anything else true.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override public int getServerCount(FvlSipHotspotClient hotspotClient) throws android.os.RemoteException
            {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((hotspotClient != null)) {
                        data.writeInt(1);
                        hotspotClient.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_getServerCount, data, reply, 0);
                    reply.readException();
                    // The count is returned exactly as the Stub wrote it; a remote failure
                    // surfaces as an exception from readException, not as a special count.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override public FvlSipHotspotServer getServer(FvlSipHotspotClient hotspotClient, int index) throws android.os.RemoteException
            {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                FvlSipHotspotServer _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((hotspotClient != null)) {
                        data.writeInt(1);
                        hotspotClient.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Written after the client so it lines up with the Stub reading the presence
                    // flag, the optional client, then the int.
                    data.writeInt(index);
                    mRemote.transact(TRANSACTION_getServer, data, reply, 0);
                    reply.readException();
                    // Mirrors the Stub's reply: a 0 flag means the remote method returned null,
                    // and no object follows.
                    if ((0 != reply.readInt())) {
                        _result = FvlSipHotspotServer.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getServerOfferAccountCount(FvlSipHotspotClient hotspotClient, FvlSipHotspotServer server) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((hotspotClient != null)) {
                        data.writeInt(1);
                        hotspotClient.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((server != null)) {
                        data.writeInt(1);
                        server.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The client and server flags are written in the order the Stub reads them,
                    // client first, so swapping the two blocks would misread both.
                    mRemote.transact(TRANSACTION_getServerOfferAccountCount, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public FvlSipHotspotServer[] getAllServer(FvlSipHotspotClient hotspotClient) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                FvlSipHotspotServer[] _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((hotspotClient != null)) {
                        data.writeInt(1);
                        hotspotClient.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getAllServer, data, reply, 0);
                    reply.readException();
                    // Returns null when the Stub wrote -1 for a null array, otherwise a new array
                    // whose elements may individually be null.
                    _result = reply.createTypedArray(FvlSipHotspotServer.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public FvlSipHotspotServer[] getActiveServer(FvlSipHotspotClient hotspotClient) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                FvlSipHotspotServer[] _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((hotspotClient != null)) {
                        data.writeInt(1);
                        hotspotClient.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getActiveServer, data, reply, 0);
                    reply.readException();
                    // Decoded exactly like getAllServer; only the transaction code differs, so the
                    // Stub decides which servers count as active.
                    _result = reply.createTypedArray(FvlSipHotspotServer.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getServerConnectState(FvlSipHotspotClient hotspotClient, FvlSipHotspotServer server) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((hotspotClient != null)) {
                        data.writeInt(1);
                        hotspotClient.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((server != null)) {
                        data.writeInt(1);
                        server.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sends the same two-argument layout as connectServer under a different code,
                    // so the code alone selects which method the Stub runs.
                    mRemote.transact(TRANSACTION_getServerConnectState, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int addServer(FvlSipHotspotClient hotspotClient, FvlSipHotspotServer server) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((hotspotClient != null)) {
                        data.writeInt(1);
                        hotspotClient.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((server != null)) {
                        data.writeInt(1);
                        server.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A blocking call like the others; the caller's thread waits until the remote
                    // addServer returns its int.
                    mRemote.transact(TRANSACTION_addServer, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
