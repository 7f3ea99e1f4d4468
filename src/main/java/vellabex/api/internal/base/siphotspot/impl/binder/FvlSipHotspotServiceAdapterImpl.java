/*
 * Forwards hotspot queries and configuration changes to an IFvlSipHotspotService and turns
 * failures into fallback return values. The constructor gets the shared
 * FvlSipHotspotListenerDelegate, takes a new listener stub from it and registers that stub with
 * the service. From then on, service events can reach the delegate's listeners. Every method
 * follows one pattern. If the service reference is null, it logs an error. Otherwise it calls the
 * matching service method, and on RemoteException or NullPointerException it prints the stack
 * trace. Both failure paths return -1 for counts, null for objects and false for setters, so these
 * two exceptions never reach the caller.
 */
package vellabex.api.internal.base.siphotspot.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.siphotspot.FvlSipHotspotServiceAdapterBase;
import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotClientConfig;
import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotLineConfig;
import vellabex.api.util.FvlLogger;

public class FvlSipHotspotServiceAdapterImpl extends FvlSipHotspotServiceAdapterBase {
    private static FvlLogger logger = FvlLogger.getLogger(FvlSipHotspotServiceAdapterImpl.class.getSimpleName(), 3);
    
    /**
     * The binder interface given to the constructor. It is never reassigned, so if it starts as
     * null, every call takes the fallback path.
     */
    private IFvlSipHotspotService mService;
    /**
     * The stub registered in the constructor. removeFvlSipHotspotServiceListener needs this same
     * instance to unregister it.
     */
    private IFvlSipHotspotServiceListener mSipHotspotServiceListener;
    private FvlSipHotspotListenerDelegate mListenerDelegate;
    
    public FvlSipHotspotServiceAdapterImpl(IFvlSipHotspotService service) {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        
        // mService must be assigned before addFvlSipHotspotServiceListener runs, because that call
        // checks it for null. With a null service the stub is still created but is never
        // registered, so no service events reach the delegate.
        mService = service;
        mListenerDelegate = FvlSipHotspotListenerDelegate.getInstance();
        mSipHotspotServiceListener = mListenerDelegate.getIFvlSipHotspotServiceListener();
        addFvlSipHotspotServiceListener(mSipHotspotServiceListener);
    }
    
    /**
     * Registers the listener.
     * 
     * @param listener.
     */
    public void addFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener) {
        // A failed registration is only printed and not retried, so the caller gets no sign that
        // events will not arrive.
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("addFvlSipHotspotServiceListener: " + listener);
                }
                
                mService.addFvlSipHotspotServiceListener(listener);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("addFvlSipHotspotServiceListener: mService is null.");
        }
    }
    
    /**
     * Removes the listener.
     * 
     * @param listener.
     */
    public void removeFvlSipHotspotServiceListener(IFvlSipHotspotServiceListener listener) {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("removeFvlSipHotspotServiceListener: " + listener);
                }
                
                // Unregistering must pass the same stub object that was registered, which for this
                // adapter is mSipHotspotServiceListener.
                mService.removeFvlSipHotspotServiceListener(listener);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("removeFvlSipHotspotServiceListener: mService is null.");
        }
    }
    
    /**
     * Get the count of the clients.
     * 
     * @return the count of the registered client.
     */
    public int getClientCount() {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getClientCount");
                }
                
                return mService.getClientCount();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getClientCount: mService is null.");
        }

        // -1 marks failure and stays distinct from a real count of 0. Callers must check for it
        // before using the value as a size.
        return -1;
    }
    
    /**
     * Get all the information of the clients.
     * 
     * @return FvlSipHotspotClient[].
     *
     */
    public FvlSipHotspotClient[] getAllClient() {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getAllClient");
                }
                
                return mService.getAllClient();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getAllClient: mService is null.");
        }

        // A null here can mean a null service or a failed call, and it can also be a null returned
        // by the service itself; the caller cannot tell these apart.
        return null;
    }
    
    /**
     * Get the information of a client.
     * 
     * @param index index of the client
     * @return FvlSipHotspotClient the specify Sip Hotspot Client detail.
     *
     */
    public FvlSipHotspotClient getClient(int index) {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getClient");
                }
                
                // index is passed through unchecked, so its valid range is decided by the service.
                return mService.getClient(index);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getClient: mService is null.");
        }

        return null;
    }
    
    /**
     * Get SipHotspot Config.
     * 
     * @return FvlSipHotspotConfig
     *
     */
    public FvlSipHotspotConfig getSipHotspotConfig() {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getSipHotspotConfig");
                }
                
                return mService.getSipHotspotConfig();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getSipHotspotConfig: mService is null.");
        }

        // Returns null on failure, so callers must check before reading the config.
        return null;
    }
    
    /**
     * Set SipHotspot Config.
     * 
     * @param config FvlSipHotspotConfig
     * @return true: if success.
     *
     */
    public boolean setSipHotspotConfig(FvlSipHotspotConfig config) {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("setSipHotspotConfig");
                }
                
                return mService.setSipHotspotConfig(config);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("setSipHotspotConfig: mService is null.");
        }

        // false covers three cases: a null service, a failed call, or a false answer from the
        // service.
        return false;
    }
    
     /**
     * Get the Sip Hotspot Line count.
     * 
     * @return the count of Line
     *
     */
    public int getSipHotspotLineCount() {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getSipHotspotLineCount");
                }
                
                return mService.getSipHotspotLineCount();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getSipHotspotLineCount: mService is null.");
        }

        // As with getClientCount, -1 means the call did not succeed, not that there are no lines.
        return -1;
    }
    
    /**
     * Get the Sip Hotspot Client Configuration.
     * 
     * @return FvlSipHotspotClientConfig.
     *
     */
    public FvlSipHotspotClientConfig getSipHotspotClientConfig(FvlSipHotspotClient client) {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getSipHotspotClientConfig");
                }
                
                // client is forwarded as is, with no null check in this method.
                return mService.getSipHotspotClientConfig(client);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getSipHotspotClientConfig: mService is null.");
        }

        return null;
    }
    
    /**
     * Set Sip Hotspot Client Configuration.
     * 
     * @param client FvlSipHotspotClient
     * @param config FvlSipHotspotClientConfig
     * @return True if success.
     *
     */
    public boolean setSipHotspotClientConfig(FvlSipHotspotClient client, FvlSipHotspotClientConfig config) {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("setSipHotspotClientConfig");
                }
                
                return mService.setSipHotspotClientConfig(client, config);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("setSipHotspotClientConfig: mService is null.");
        }

        // As with setSipHotspotConfig, false does not show which step failed.
        return false;
    }
    
    /**
     * Get Sip Hotspot Line Config.
     * 
     * @param line the line.
     * @return FvlSipHotspotLineConfig
     *
     */
    public FvlSipHotspotLineConfig getSipHotspotLineConfig(int line) {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("getSipHotspotLineConfig");
                }
                
                // line is passed through unchecked, and its valid range is decided by the service.
                return mService.getSipHotspotLineConfig(line);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getSipHotspotLineConfig: mService is null.");
        }

        return null;
    }
    
    /**
     * Set Sip Hotspot Line Config.
     * 
     * @param config FvlSipHotspotLineConfig.
     * @return True if success.
     *
     */
    public boolean setSipHotspotLineConfig(FvlSipHotspotLineConfig config) {
        if (mService != null) {
            try {
                if (logger.isLoggable()) {
                    logger.v("setSipHotspotLineConfig");
                }
                
                return mService.setSipHotspotLineConfig(config);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("setSipHotspotLineConfig: mService is null.");
        }

        // false covers a null service, a failed call, or a false answer from the service.
        return false;
    }
}
