package vellabex.api.siphotspot;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotClient;
import vellabex.api.util.FvlLogger;

/**
 * The hotspot client.
 */
public class FvlSipHotspotClient implements Parcelable {
    /**
     * Parcelable handle for a hotspot client. Only the index crosses a parcel; the config and the
     * service binder stay local and must be set again on the receiving side.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlSipHotspotClient.class.getSimpleName(), 3);
    private int mIndex;
    private FvlSipHotspotClientConfig mConfig;
    private IFvlSipHotspotClient mClient;

    /**
     * The constructor.
     *
     * @param index The Index of the hotspot client.
     */
    public FvlSipHotspotClient(int index) {
        mIndex = index;
    }

    /**
     * Rebuilds only the index, so mConfig and mClient are null afterwards.
     */
    public FvlSipHotspotClient(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Copies just the index from the other client, so config and binder are not carried over.
     */
    public FvlSipHotspotClient(FvlSipHotspotClient clientInstance) {
        copyFrom(clientInstance);
    }

    /**
     * Set the IFvlSipHotspotClient service instance to the client.
     *
     * @param iFvlSipHotspotClient The IFvlSipHotspotClient service instance.
     */
    public void setIFvlSipHotspotClient(IFvlSipHotspotClient iFvlSipHotspotClient) {
        mClient = iFvlSipHotspotClient;
    }

    /**
     * Get the IFvlSipHotspotClient service instance.
     *
     * @return the IFvlSipHotspotClient service instance.
     */
    public IFvlSipHotspotClient getIFvlSipHotspotClient() {
        return mClient;
    }


    /**
     * Get the client config.
     *
     * @return the client config.
     */
    public FvlSipHotspotClientConfig getConfig() {
        return mConfig;
    }

    /**
     * Set the client config.
     *
     * @param config the client config.
     */
    public void setConfig(FvlSipHotspotClientConfig config) {
        mConfig = config;
    }

    /**
     * Copy the index from another client.
     *
     * @param clientInstance the hotspot client instance to copy from
     */
    public void copyFrom(FvlSipHotspotClient clientInstance) {
        // Throws NullPointerException if clientInstance is null.
        mIndex = clientInstance.mIndex;
    }

    /**
     * Get the index of the client.
     *
     * @return the index of the client.
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * Set the index of the client.
     *
     * @param index the index of the client.
     */
    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     * Start listen to a hotspot server for a hotspot client.
     *
     * @param server the server to listen
     * @return true: success
     * false: fail
     */
    public boolean connectServer(FvlSipHotspotServer server) {
        // Every remote call follows the same pattern. If no binder has been set, it logs an error
        // and returns a failure value: false, -1 or null depending on the method.
        IFvlSipHotspotClient ifvlSipHotspotClient = getIFvlSipHotspotClient();
        if (ifvlSipHotspotClient != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("connectServer");
                }
                // Passes this object so the service can identify the client, which it does by
                // index.
                return ifvlSipHotspotClient.connectServer(this, server);
            } catch (RemoteException remote) {
                remote.printStackTrace();
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }
        } else {
            logger.e("connectServer: client is null.");
        }
        return false;
    }

    /**
     * Disconnect with a server.
     *
     * @param server the server to be disconnect.
     * @return true: success
     * false: fail
     */
    public boolean disconnectServer(FvlSipHotspotServer server) {
        IFvlSipHotspotClient ifvlSipHotspotClient = getIFvlSipHotspotClient();
        if (ifvlSipHotspotClient != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("disconnectServer");
                }
                return ifvlSipHotspotClient.disconnectServer(this, server);
            } catch (RemoteException remote) {
                remote.printStackTrace();
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }
        } else {
            logger.e("disconnectServer: client is null.");
        }
        return false;
    }

    /**
     * Get the count of SipHotspot servers of a client.
     *
     * @return the count of SipHotspot servers
     */
    public int getServerCount() {
        IFvlSipHotspotClient ifvlSipHotspotClient = getIFvlSipHotspotClient();
        if (ifvlSipHotspotClient != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getServerCount");
                }
                return ifvlSipHotspotClient.getServerCount(this);
            } catch (RemoteException remote) {
                remote.printStackTrace();
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }
        } else {
            logger.e("getServerCount: client is null.");
        }
        // -1 marks failure, which keeps it apart from a real count of zero servers.
        return -1;
    }

    /**
     * Get the server instance by index.
     *
     * @param index the index of the server.
     * @return the server instance.
     */
    public FvlSipHotspotServer getServer(int index) {
        IFvlSipHotspotClient ifvlSipHotspotClient = getIFvlSipHotspotClient();
        if (ifvlSipHotspotClient != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getServer");
                }
                return ifvlSipHotspotClient.getServer(this, index);
            } catch (RemoteException remote) {
                remote.printStackTrace();
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }
        } else {
            logger.e("getServer: client is null.");
        }
        // Null means the service was unavailable or the call failed, not necessarily that no
        // server exists at this index.
        return null;
    }

    /**
     * Get the count of hotspot account number that a server provides.
     *
     * @param server the server.
     * @return the count of accounts
     */
    public int getServerOfferAccountCount(FvlSipHotspotServer server) {
        IFvlSipHotspotClient ifvlSipHotspotClient = getIFvlSipHotspotClient();
        if (ifvlSipHotspotClient != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getServerOfferAccountCount");
                }
                return ifvlSipHotspotClient.getServerOfferAccountCount(this, server);
            } catch (RemoteException remote) {
                remote.printStackTrace();
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }
        } else {
            logger.e("getServerOfferAccountCount: client is null.");
        }
        return -1;
    }

    /**
     * Get all servers which have been added to the client.
     *
     * @return all servers of the client
     */
    public FvlSipHotspotServer[] getAllServer() {
        IFvlSipHotspotClient ifvlSipHotspotClient = getIFvlSipHotspotClient();
        if (ifvlSipHotspotClient != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getAllServer");
                }
                return ifvlSipHotspotClient.getAllServer(this);
            } catch (RemoteException remote) {
                remote.printStackTrace();
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }
        } else {
            logger.e("getAllServer: client is null.");
        }
        // Callers must check for null before iterating.
        return null;
    }

    /**
     * Get all active servers.
     * See getServerConnectState interface.
     *
     * @return all the active servers of the client
     */
    public FvlSipHotspotServer[] getActiveServer() {
        IFvlSipHotspotClient ifvlSipHotspotClient = getIFvlSipHotspotClient();
        if (ifvlSipHotspotClient != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getActiveServer");
                }
                return ifvlSipHotspotClient.getActiveServer(this);
            } catch (RemoteException remote) {
                remote.printStackTrace();
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }
        } else {
            logger.e("getActiveServer: client is null.");
        }
        return null;
    }

    /**
     * Get the connect state with the server.
     *
     * @param server the server.
     * @return server connect state, -1 on failure
     */
    public int getServerConnectState(FvlSipHotspotServer server) {
        IFvlSipHotspotClient ifvlSipHotspotClient = getIFvlSipHotspotClient();
        if (ifvlSipHotspotClient != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getServerConnectState");
                }
                return ifvlSipHotspotClient.getServerConnectState(this, server);
            } catch (RemoteException remote) {
                remote.printStackTrace();
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }
        } else {
            logger.e("getServerConnectState: client is null.");
        }
        return -1;
    }

    /**
     * Add a new hotspot server.
     *
     * @param server the new server to be added.
     * @return result code, -1 when the service is unavailable or the call fails.
     */
    public int addServer(FvlSipHotspotServer server) {
        IFvlSipHotspotClient ifvlSipHotspotClient = getIFvlSipHotspotClient();
        if (ifvlSipHotspotClient != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("addServer");
                }
                return ifvlSipHotspotClient.addServer(this, server);
            } catch (RemoteException remote) {
                remote.printStackTrace();
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }
        } else {
            logger.e("addServer: client is null.");
        }
        // -1 is reserved for a missing service or a failed call; other codes come from the
        // service.
        return -1;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("\n");
        builder.append("\tFvlSipHotspotClient {");
        builder.append(" Index: ").append(mIndex);
        builder.append(" }\n");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the index is written, and readFromParcel must read exactly the same fields in the
        // same order.
        dest.writeInt(mIndex);
    }

    public void readFromParcel(Parcel source) {
        mIndex = source.readInt();
    }

    @Override
    public FvlSipHotspotClient clone() {
        // clone() goes through the copy constructor, so the result has no config and no binder.
        return new FvlSipHotspotClient(this);
    }

    public static final Creator<FvlSipHotspotClient> CREATOR = new Creator<FvlSipHotspotClient>() {
        @Override
        public FvlSipHotspotClient createFromParcel(Parcel source) {
            return new FvlSipHotspotClient(source);
        }

        @Override
        public FvlSipHotspotClient[] newArray(int size) {
            return new FvlSipHotspotClient[size];
        }
    };
}
