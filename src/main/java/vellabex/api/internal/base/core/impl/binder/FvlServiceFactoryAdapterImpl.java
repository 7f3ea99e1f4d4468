/*
 * Binds this app to a service that hands out one binder per feature area, and wraps each of those
 * binders in an adapter held in a static field for the whole process. init only sends the bind
 * request and builds the media adapter, which needs no binder. When the connection arrives,
 * onServiceConnected holds mStartLock while it stores the factory proxy, asks it for each feature
 * binder, builds the adapters, creates the DSS key manager and then notifies the inherited bind
 * callbacks. onServiceDisconnected and uninit null the factory and the binder-backed adapters, and
 * the disconnect path binds again at once. The public getters just return the static fields, so
 * they give null until a connection has been made.
 */
package vellabex.api.internal.base.core.impl.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import vellabex.api.FvlApplication;
import vellabex.api.dsskey.FvlDSSKeyManager;
import vellabex.api.internal.base.account.impl.binder.FvlAccountServiceAdapter;
import vellabex.api.internal.base.account.impl.binder.IFvlAccountService;
import vellabex.api.internal.base.ap.FvlAPServiceAdapter;
import vellabex.api.internal.base.ap.impl.binder.FvlAPServiceAdapterImpl;
import vellabex.api.internal.base.ap.impl.binder.IFvlAPService;
import vellabex.api.internal.base.audio.FvlAudioServiceAdapter;
import vellabex.api.internal.base.audio.impl.binder.FvlAudioServiceAdapterImpl;
import vellabex.api.internal.base.audio.impl.binder.IFvlAudioService;
import vellabex.api.internal.base.call.FvlCallServiceAdapter;
import vellabex.api.internal.base.call.impl.binder.FvlCallServiceAdapterImpl;
import vellabex.api.internal.base.call.impl.binder.IFvlCallService;
import vellabex.api.internal.base.config.FvlConfigServiceAdapter;
import vellabex.api.internal.base.config.impl.binder.FvlConfigServiceAdapterImpl;
import vellabex.api.internal.base.config.impl.binder.IFvlConfigService;
import vellabex.api.internal.base.core.FvlServiceBindCallback;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.device.FvlDeviceServiceAdapter;
import vellabex.api.internal.base.device.impl.binder.FvlDeviceServiceAdapterImpl;
import vellabex.api.internal.base.device.impl.binder.IFvlDeviceService;
import vellabex.api.internal.base.dnd.FvlDndServiceAdapter;
import vellabex.api.internal.base.dnd.impl.binder.FvlDndServiceAdapterImpl;
import vellabex.api.internal.base.dnd.impl.binder.IFvlDndService;
import vellabex.api.internal.base.dsskey.FvlDSSKeyServiceAdapter;
import vellabex.api.internal.base.dsskey.impl.binder.FvlDSSKeyServiceAdapterImpl;
import vellabex.api.internal.base.dsskey.impl.binder.IFvlDSSKeyService;
import vellabex.api.internal.base.media.FvlMediaServiceAdapter;
import vellabex.api.internal.base.media.impl.FvlMediaServiceAdapterImpl;
import vellabex.api.internal.base.mwi.FvlMwiServiceAdapter;
import vellabex.api.internal.base.mwi.impl.binder.FvlMwiServiceAdapterImpl;
import vellabex.api.internal.base.mwi.impl.binder.IFvlMwiService;
import vellabex.api.internal.base.network.FvlNetworkServiceAdapter;
import vellabex.api.internal.base.network.impl.binder.FvlNetworkServiceAdapterImpl;
import vellabex.api.internal.base.network.impl.binder.IFvlNetworkService;
import vellabex.api.internal.base.phonebook.FvlPhoneBookServiceAdapter;
import vellabex.api.internal.base.phonebook.impl.binder.FvlPhoneBookServiceAdapterImpl;
import vellabex.api.internal.base.phonebook.impl.binder.IFvlPhoneBookService;
import vellabex.api.internal.base.property.FvlPropertyServiceAdapter;
import vellabex.api.internal.base.property.impl.binder.FvlPropertyServiceAdapterImpl;
import vellabex.api.internal.base.property.impl.binder.IFvlPropertyService;
import vellabex.api.internal.base.siphotspot.FvlSipHotspotServiceAdapter;
import vellabex.api.internal.base.siphotspot.impl.binder.FvlSipHotspotServiceAdapterImpl;
import vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotService;
import vellabex.api.core.FvlService;
import vellabex.api.util.FvlLogger;

/**
 * Passes itself to bindService as the ServiceConnection, so the same instance must later be passed
 * to unbindService. The adapter fields are static and shared by every instance, while the context,
 * the chosen component and the bound flag belong to each instance.
 */
public class FvlServiceFactoryAdapterImpl extends FvlServiceFactoryAdapter implements ServiceConnection {
    /**
     * The action and category go into the bind intent next to the explicit component. The
     * component alone decides which service is bound, and that service's onBind receives the
     * intent carrying these values.
     */
    private static final String ACTION = "vellabex.api.core.intent.action.BIND_SERVICE";
    private static final String CATEGORY = "vellabex.api.core.intent.category.SERVICE";
    /**
     * isLoggable gates only the verbose lines in this class; every logger.e call is written
     * without that check.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlServiceFactoryAdapterImpl.class.getSimpleName(), 3);
    /**
     * Proxy made by IFvlServiceFactory.Stub.asInterface. It is null before the first connection
     * and after uninit or a disconnect, and while it is null every getIFvl* lookup returns null.
     */
    private static IFvlServiceFactory sFvlServiceFactory;
    /**
     * Each adapter field from here on is static, built by its create method only while it is null,
     * and reset to null by clearServiceAdapters. The media adapter is the one exception: it is
     * built in init and never cleared here.
     */
    private static FvlCallServiceAdapter sFvlCallServiceAdapter = null;
    private static FvlConfigServiceAdapter sFvlConfigServiceAdapter = null;
    private static FvlAPServiceAdapter sFvlAPServiceAdapter = null;
    private static FvlNetworkServiceAdapter sFvlNetworkServiceAdapter = null;
    private static FvlDSSKeyServiceAdapter sFvlDSSKeyServiceAdapter = null;
    private static FvlAudioServiceAdapter sFvlAudioServiceAdapter = null;
    private static FvlMwiServiceAdapter sFvlMwiServiceAdapter = null;
    private static FvlDeviceServiceAdapter sFvlDeviceServiceAdapter = null;
    private static FvlSipHotspotServiceAdapter sFvlSipHotspotServiceAdapter = null;
    private static FvlPhoneBookServiceAdapter sFvlPhoneBookServiceAdapter = null;
    private static FvlMediaServiceAdapter sFvlMediaServiceAdapter = null;
    private static FvlAccountServiceAdapter sFvlAccountServiceAdapter  = null;
    private static FvlPropertyServiceAdapter sFvlPropertyServiceAdapter = null;
    private static FvlDndServiceAdapter sFvlDndServiceAdapter = null;
    /**
     * Set true when the connection arrives, and false on disconnect or uninit.
     */
    private boolean isBound;
    /**
     * Optional bind target set through setFvlCallServiceComponent; null means FvlService in this
     * app's package.
     */
    private ComponentName mServiceComponent;
    private Context mContext;
    /**
     * Makes the connect-time setup run as one block: factory assignment, every adapter, the DSS
     * key manager and the bound callbacks. The disconnect path does not take this lock.
     */
    private final Object mStartLock = new Object();

    public FvlServiceFactoryAdapterImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        // Every bind and unbind goes through this context, so a null value here makes
        // connectToService throw when it builds the ComponentName.
        mContext = FvlApplication.getContext();
    }

    /**
     * Returns true once the bind request is sent, which is before onServiceConnected runs. On
     * return only the media adapter exists; the binder-backed adapters stay null until the
     * connection callback.
     */
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        // bindService is asynchronous, so this only starts the connection; the adapters are built
        // later in onServiceConnected.
        connectToService();
        // The media adapter takes no binder, so it is built here rather than on connect, and it
        // outlives later disconnects.
        createFvlMediaServiceAdapter();
        return true;
    }

    /**
     * Unbinds the connection and clears the binder-backed adapters, so the next connection builds
     * fresh ones.
     */
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        // Android's unbindService throws IllegalArgumentException when this connection is not
        // bound, so uninit has to follow a connectToService that bound successfully.
        disconnectToService();
        // Reset by hand here because an explicit unbind does not lead to onServiceDisconnected,
        // which is the only other place this reset happens.
        sFvlServiceFactory = null;
        isBound = false;
        clearServiceAdapters();
        return true;
    }

    /**
     * Binds to mServiceComponent when it has been set, and otherwise to FvlService inside this
     * application's own package. The component is read on every call, so a component set before a
     * reconnect takes effect for that reconnect.
     */
    public void connectToService() {
        if (logger.isLoggable()) {
            logger.v("connectToService: Context=" + mContext);
        }
        // Example: after setFvlCallServiceComponent(new ComponentName(pkg, cls)) the intent
        // targets cls; with nothing set, or after it is set back to null, it targets FvlService in
        // this package.
        ComponentName cn = mServiceComponent;
        if (cn == null) {
            cn = new ComponentName(mContext, FvlService.class);
        }
        Intent intent = new Intent(ACTION);
        intent.addCategory(CATEGORY);
        intent.setComponent(cn);
        // BIND_AUTO_CREATE makes the system start the service if it is not running and keep it
        // alive while bound. The boolean result is ignored, so a failed bind shows only as
        // onServiceConnected never being called.
        mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds without touching the factory or adapter fields; uninit does both.
     */
    public void disconnectToService() {
        mContext.unbindService(this);
    }

    /**
     * Makes the same unbind as disconnectToService, with a log line added. The static adapters
     * keep their values until uninit or onServiceDisconnected resets them.
     */
    public void disconnect() {
        if (logger.isLoggable()) {
            logger.v("disconnect");
        }
        mContext.unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (logger.isLoggable()) {
            logger.v("onServiceConnected packageName:" + className.getPackageName()
                    + " className = " + className.getClassName());
        }
        synchronized (mStartLock){
            // Has to be stored first, because every getIFvl* call below reads sFvlServiceFactory
            // and returns null without it.
            sFvlServiceFactory = IFvlServiceFactory.Stub.asInterface(service);
            isBound = true;
            // Each create call keeps an adapter that already exists and drops the new binder, so
            // these lines only take effect on a first start or after clearServiceAdapters. A
            // lookup that failed passes null, and the adapter is then built around null.
            createFvlCallServiceAdapter(getIFvlCallService());
            createFvlAPServiceAdapter(getIFvlAPService());
            createFvlConfigServiceAdapter(getIFvlConfigService());
            createFvlNetworkServiceAdapter(getIFvlNetworkService());
            createFvlMWIServiceAdapter(getIFvlMWIService());
            createFvlDSSKeyServiceAdapter(getIFvlDSSKeyService());
            createFvlAudioServiceAdapter(getIFvlAudioService());

            createFvlDeviceServiceAdapter(getIFvlDeviceService());
            createFvlSipHotspotServiceAdapter(getIFvlSipHotspotService());
            createFvlPhoneBookServiceAdapter(getIFvlPhoneBookService());
            // If the account lookup throws a NullPointerException, it leaves this method here. The
            // property and Dnd adapters are then not built, the DSS key manager is not created and
            // no bound callback is sent.
            createFvlAccountServiceAdapter(getIFvlAccountService());
            createFvlPropertyServiceAdapter(getIFvlPropertyService());
            createFvlDndServiceAdapter(getIFvlDndService());
            // create the DSS key manager now that its service adapter exists
            FvlDSSKeyManager.getInstance();
            // Callbacks run last and still inside the lock, so a listener sees every adapter
            // already set. A listener that blocks holds mStartLock until it returns.
            for (FvlServiceBindCallback callback : mBindCallbacks) {
                callback.onServiceBound();
            }
        }
    }

    /**
     * Android calls this when the service's process dies, not after unbindService.
     */
    public void onServiceDisconnected(ComponentName className) {
        if (logger.isLoggable()) {
            logger.v("onServiceDisconnected packageName:" + className.getPackageName() + " className = " + className.getClassName());
        }
        // Cleared before the callbacks run, so a listener that calls a getter during
        // onServiceUnbound gets null instead of an adapter over a dead binder.
        sFvlServiceFactory = null;
        isBound = false;
        clearServiceAdapters();
        // Walks the inherited mBindCallbacks without mStartLock, unlike the bound notification.
        for (FvlServiceBindCallback callback : mBindCallbacks) {
            callback.onServiceUnbound();
        }
        // bind again so the adapters are recreated when the service comes back
        connectToService();
    }

    /**
     * Drops the adapters built from the service connection, so the next connection builds fresh
     * ones.
     */
    private void clearServiceAdapters() {
        // The media adapter is not reset here, because it was built in init without a binder and
        // has nothing to renew.
        setFvlCallServiceAdapter(null);
        setFvlConfigServiceAdapter(null);
        setFvlNetworkServiceAdapter(null);
        setFvlMWIServiceAdapter(null);
        setFvlDSSKeyServiceAdapter(null);
        setFvlAPServiceAdapter(null);
        setFvlAudioServiceAdapter(null);
        setFvlDeviceServiceAdapter(null);
        setFvlSipHotspotServiceAdapter(null);
        setFvlPhoneBookServiceAdapter(null);
        setFvlAccountServiceAdapter(null);
        setFvlPropertyServiceAdapter(null);
        setFvlDndServiceAdapter(null);
    }

    /**
     * Returns the stored proxy, or null when not connected. Each lookup keeps it in a local, so
     * one null check covers the remote call that follows.
     */
    private IFvlServiceFactory getIFvlServiceFactory() {
        if (logger.isLoggable()) {
            logger.v("getIFvlServiceFactory");
        }
        return sFvlServiceFactory;
    }

    @Override
    public FvlCallServiceAdapter getFvlCallServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlCallServiceAdapter");
        }
        return sFvlCallServiceAdapter;
    }

    private void setFvlCallServiceAdapter(FvlCallServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlCallServiceAdapter: FvlCallServiceAdapter=" + adapter);
        }
        sFvlCallServiceAdapter = adapter;
    }

    /**
     * Builds the call adapter only once. If one already exists, the binder passed in is discarded,
     * so the field must be nulled first for a new binder to take effect.
     */
    private FvlCallServiceAdapter createFvlCallServiceAdapter(IFvlCallService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlCallServiceAdapter: IFvlCallService=" + service);
        }
        if (sFvlCallServiceAdapter == null) {
            sFvlCallServiceAdapter = new FvlCallServiceAdapterImpl(service);
        }
        return sFvlCallServiceAdapter;
    }

    /**
     * Returns the remote call binder, or null when there is no factory or the remote call throws.
     * Caught exceptions are printed and not rethrown, so the connect sequence goes on to the next
     * service.
     */
    private IFvlCallService getIFvlCallService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlCallService");
        }
        IFvlCallService call = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                call = factory.getFvlCallService();
                return call;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getIFvlCallService: call is null.");
        }
        return call;
    }

    @Override
    public FvlConfigServiceAdapter getFvlConfigServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlConfigServiceAdapter");
        }
        return sFvlConfigServiceAdapter;
    }

    private void setFvlConfigServiceAdapter(FvlConfigServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlConfigServiceAdapter: FvlConfigServiceAdapter=" + adapter);
        }
        sFvlConfigServiceAdapter = adapter;
    }

    /**
     * Built only while the field is null; on a reconnect the field has already been cleared, so a
     * fresh adapter over the new binder is made.
     */
    private FvlConfigServiceAdapter createFvlConfigServiceAdapter(IFvlConfigService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlConfigServiceAdapter: IFvlConfigService=" + service);
        }
        if (sFvlConfigServiceAdapter == null) {
            sFvlConfigServiceAdapter = new FvlConfigServiceAdapterImpl(service);
        }
        return sFvlConfigServiceAdapter;
    }

    private IFvlConfigService getIFvlConfigService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlConfigService");
        }
        IFvlConfigService config = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                // This is an IPC to the bound process. A RemoteException means that process died
                // or the transaction failed, and null falls through to the return below.
                config = factory.getFvlConfigService();
                return config;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getIFvlConfigService: call is null.");
        }
        return config;
    }


    @Override
    public FvlNetworkServiceAdapter getFvlNetworkServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlNetworkServiceAdapter");
        }
        return sFvlNetworkServiceAdapter;
    }

    private void setFvlNetworkServiceAdapter(FvlNetworkServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlNetworkServiceAdapter: FvlNetworkServiceAdapter=" + adapter);
        }
        sFvlNetworkServiceAdapter = adapter;
    }

    /**
     * Built once and then kept until clearServiceAdapters nulls the field.
     */
    private FvlNetworkServiceAdapter createFvlNetworkServiceAdapter(IFvlNetworkService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlNetworkServiceAdapter: IFvlNetworkService=" + service);
        }
        if (sFvlNetworkServiceAdapter == null) {
            sFvlNetworkServiceAdapter = new FvlNetworkServiceAdapterImpl(service);
        }
        return sFvlNetworkServiceAdapter;
    }

    private IFvlNetworkService getIFvlNetworkService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlNetworkService");
        }
        IFvlNetworkService config = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                // Remote call; a RemoteException or NullPointerException here leaves the result
                // null.
                config = factory.getFvlNetworkService();
                return config;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getIFvlNetworkService: call is null.");
        }
        return config;
    }

    @Override
    public FvlDndServiceAdapter getFvlDndServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlDndServiceAdapter");
        }
        return sFvlDndServiceAdapter;
    }

    private void setFvlDndServiceAdapter(FvlDndServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlDndServiceAdapter: FvlDndServiceAdapter=" + adapter);
        }
        sFvlDndServiceAdapter = adapter;
    }

    /**
     * A null service argument still yields an adapter, because nothing here checks the binder.
     */
    private FvlDndServiceAdapter createFvlDndServiceAdapter(IFvlDndService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlDndServiceAdapter: IFvlDndService=" + service);
        }
        if (sFvlDndServiceAdapter == null) {
            sFvlDndServiceAdapter = new FvlDndServiceAdapterImpl(service);
        }
        return sFvlDndServiceAdapter;
    }

    private IFvlDndService getIFvlDndService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlDndService");
        }
        IFvlDndService call = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                // Remote call; on either caught exception the method returns null after the stack
                // trace is printed.
                call = factory.getFvlDndService();
                return call;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } 
        } else {
        	logger.e("getIFvlDndService: factory is null.");
		}
        return call;
    }

    @Override
    public FvlMwiServiceAdapter getFvlMWIServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlMWIServiceAdapter");
        }
        return sFvlMwiServiceAdapter;
    }

    private void setFvlMWIServiceAdapter(FvlMwiServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlMWIServiceAdapter: FvlMwiServiceAdapter=" + adapter);
        }
        sFvlMwiServiceAdapter = adapter;
    }

    private FvlMwiServiceAdapter createFvlMWIServiceAdapter(IFvlMwiService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlMWIServiceAdapter: IFvlMwiService=" + service);
        }
        // Keeps an existing adapter, so a reconnect only replaces it after the disconnect path has
        // nulled it.
        if (sFvlMwiServiceAdapter == null) {
            sFvlMwiServiceAdapter = new FvlMwiServiceAdapterImpl(service);
        }
        return sFvlMwiServiceAdapter;
    }

    private IFvlMwiService getIFvlMWIService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlMWIService");
        }
        IFvlMwiService MWI = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                MWI = factory.getFvlMwiService();
                return MWI;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getIFvlMWIService: call is null.");
        }
        return MWI;
    }

    @Override
    public FvlDSSKeyServiceAdapter getFvlDSSKeyServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlDSSKeyServiceAdapter");
        }
        return sFvlDSSKeyServiceAdapter;
    }

    private void setFvlDSSKeyServiceAdapter(FvlDSSKeyServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlDSSKeyServiceAdapter: FvlDSSKeyServiceAdapter=" + adapter);
        }
        sFvlDSSKeyServiceAdapter = adapter;
    }

    private FvlDSSKeyServiceAdapter createFvlDSSKeyServiceAdapter(IFvlDSSKeyService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlDSSKeyServiceAdapter: IFvlDSSKeyService=" + service);
        }
        // Built once, like the other binder-backed adapters, and replaced only after
        // clearServiceAdapters.
        if (sFvlDSSKeyServiceAdapter == null) {
            sFvlDSSKeyServiceAdapter = new FvlDSSKeyServiceAdapterImpl(service);
        }
        return sFvlDSSKeyServiceAdapter;
    }

    private IFvlDSSKeyService getIFvlDSSKeyService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlDSSKeyService");
        }
        IFvlDSSKeyService DSSKey = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                DSSKey = factory.getFvlDSSKeyService();
                return DSSKey;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getIFvlDSSKeyService: call is null.");
        }
        return DSSKey;
    }

    @Override
    public FvlAPServiceAdapter getFvlAPServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlAPServiceAdapter");
        }
        return sFvlAPServiceAdapter;
    }

    private void setFvlAPServiceAdapter(FvlAPServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlAPServiceAdapter: FvlAPServiceAdapter=" + adapter);
        }
        sFvlAPServiceAdapter = adapter;
    }

    private FvlAPServiceAdapter createFvlAPServiceAdapter(IFvlAPService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlAPServiceAdapter: IFvlAPService=" + service);
        }
        // A failed getIFvlAPService lookup passes null here, and the adapter is built around it.
        if (sFvlAPServiceAdapter == null) {
            sFvlAPServiceAdapter = new FvlAPServiceAdapterImpl(service);
        }
        return sFvlAPServiceAdapter;
    }

    private IFvlAPService getIFvlAPService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlAPService");
        }
        IFvlAPService AP = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                AP = factory.getFvlAPService();
                return AP;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getIFvlAPService: call is null.");
        }
        return AP;
    }

    @Override
    public FvlAudioServiceAdapter getFvlAudioServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlAudioServiceAdapter");
        }
        return sFvlAudioServiceAdapter;
    }

    private void setFvlAudioServiceAdapter(FvlAudioServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlAudioServiceAdapter: FvlAudioServiceAdapter=" + adapter);
        }
        sFvlAudioServiceAdapter = adapter;
    }

    private FvlAudioServiceAdapter createFvlAudioServiceAdapter(IFvlAudioService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlAudioServiceAdapter: IFvlAudioService=" + service);
        }
        // Created once and kept across calls until the disconnect path or uninit clears it.
        if (sFvlAudioServiceAdapter == null) {
            sFvlAudioServiceAdapter = new FvlAudioServiceAdapterImpl(service);
        }
        return sFvlAudioServiceAdapter;
    }

    private IFvlAudioService getIFvlAudioService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlAudioService");
        }
        IFvlAudioService Audio = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                Audio = factory.getFvlAudioService();
                return Audio;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getIFvlAudioService: call is null.");
        }
        return Audio;
    }

    @Override
    public FvlDeviceServiceAdapter getFvlDeviceServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlDeviceServiceAdapter");
        }
        return sFvlDeviceServiceAdapter;
    }

    @Override
    public void setFvlCallServiceComponent(ComponentName service) {
        mServiceComponent = service;
    }

    private void setFvlDeviceServiceAdapter(FvlDeviceServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlDeviceServiceAdapter: FvlDeviceServiceAdapter=" + adapter);
        }
        sFvlDeviceServiceAdapter = adapter;
    }

    private FvlDeviceServiceAdapter createFvlDeviceServiceAdapter(IFvlDeviceService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlDeviceServiceAdapter: IFvlDeviceService=" + service);
        }
        // Built only while the field is null, so the device binder passed in is ignored when an
        // adapter already exists.
        if (sFvlDeviceServiceAdapter == null) {
            sFvlDeviceServiceAdapter = new FvlDeviceServiceAdapterImpl(service);
        }
        return sFvlDeviceServiceAdapter;
    }

    private IFvlDeviceService getIFvlDeviceService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlDeviceService");
        }
        IFvlDeviceService device = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                // Remote call; either caught exception leaves the result null.
                device = factory.getFvlDeviceService();
                return device;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } 
        } else {
        	logger.e("getIFvlDeviceService: factory is null.");
		}
        return device;
    }

    @Override
    public FvlSipHotspotServiceAdapter getFvlSipHotspotServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlSipHotspotServiceAdapter");
        }
        return sFvlSipHotspotServiceAdapter;
    }

    private void setFvlSipHotspotServiceAdapter(FvlSipHotspotServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlSipHotspotServiceAdapter: FvlSipHotspotServiceAdapter=" + adapter);
        }
        sFvlSipHotspotServiceAdapter = adapter;
    }

    private FvlSipHotspotServiceAdapter createFvlSipHotspotServiceAdapter(IFvlSipHotspotService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlSipHotspotServiceAdapter: IFvlSipHotspotService=" + service);
        }
        // Once-only construction, matching the other create methods.
        if (sFvlSipHotspotServiceAdapter == null) {
            sFvlSipHotspotServiceAdapter = new FvlSipHotspotServiceAdapterImpl(service);
        }
        return sFvlSipHotspotServiceAdapter;
    }

    private IFvlSipHotspotService getIFvlSipHotspotService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlSipHotspotService");
        }
        IFvlSipHotspotService sipHotspot = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                // Returns null on a caught failure, and onServiceConnected then builds the SIP
                // hotspot adapter around null.
                sipHotspot = factory.getFvlSipHotspotService();
                return sipHotspot;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } 
        } else {
        	logger.e("getIFvlSipHotspotService: call is null.");
		}
        return sipHotspot;
    }

    @Override
    public FvlPhoneBookServiceAdapter getFvlPhoneBookServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlPhoneBookServiceAdapter");
        }
        return sFvlPhoneBookServiceAdapter;
    }

    private void setFvlPhoneBookServiceAdapter(FvlPhoneBookServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlPhoneBookServiceAdapter: FvlPhoneBookServiceAdapter=" + adapter);
        }
        sFvlPhoneBookServiceAdapter = adapter;
    }

    private FvlPhoneBookServiceAdapter createFvlPhoneBookServiceAdapter(IFvlPhoneBookService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlPhoneBookServiceAdapter: IFvlPhoneBookService=" + service);
        }
        // Keeps the adapter from an earlier connection unless clearServiceAdapters has run.
        if (sFvlPhoneBookServiceAdapter == null) {
            sFvlPhoneBookServiceAdapter = new FvlPhoneBookServiceAdapterImpl(service);
        }
        return sFvlPhoneBookServiceAdapter;
    }

    private IFvlPhoneBookService getIFvlPhoneBookService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlPhoneBookService");
        }
        IFvlPhoneBookService phoneBook = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                // Remote call; caught failures end in a null return.
                phoneBook = factory.getFvlPhoneBookService();
                return phoneBook;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("IFvlPhoneBookService: call is null.");
        }
        return phoneBook;
    }
    
    @Override
    public FvlPropertyServiceAdapter getFvlPropertyServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlPropertyServiceAdapter");
        }
        return sFvlPropertyServiceAdapter;
    }

    private void setFvlPropertyServiceAdapter(FvlPropertyServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlPropertyServiceAdapter: FvlPropertyServiceAdapter=" + adapter);
        }
        sFvlPropertyServiceAdapter = adapter;
    }

    private FvlPropertyServiceAdapter createFvlPropertyServiceAdapter(IFvlPropertyService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlPropertyServiceAdapter: IFvlPropertyService=" + service);
        }
        // A null service passed in still produces an adapter, because nothing here checks the
        // binder.
        if (sFvlPropertyServiceAdapter == null) {
            sFvlPropertyServiceAdapter = new FvlPropertyServiceAdapterImpl(service);
        }
        return sFvlPropertyServiceAdapter;
    }

    private IFvlPropertyService getIFvlPropertyService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlPropertyService");
        }
        IFvlPropertyService property = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                // Returns null when the remote call throws either caught exception.
                property = factory.getFvlPropertyService();
                return property;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("getIFvlPropertyService: call is null.");
        }
        return property;
    }
    
    @Override
    public FvlMediaServiceAdapter getFvlMediaServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlMediaServiceAdapter");
        }
        return sFvlMediaServiceAdapter;
    }

    /**
     * Built without a service binder. The null check keeps one instance across repeated init calls
     * and across every instance of this class.
     */
    private FvlMediaServiceAdapter createFvlMediaServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("createFvlMediaServiceAdapter: ");
        }
        if (sFvlMediaServiceAdapter == null) {
            sFvlMediaServiceAdapter = new FvlMediaServiceAdapterImpl();
        }
        return sFvlMediaServiceAdapter;
    }

    /**
     * Only RemoteException is caught here, so a NullPointerException from the factory is passed on
     * to onServiceConnected instead of becoming a null return.
     */
    private IFvlAccountService getIFvlAccountService() {
        if (logger.isLoggable()) {
            logger.v("getIFvlAccountService");
        }
        IFvlAccountService account = null;
        IFvlServiceFactory factory = getIFvlServiceFactory();
        if (factory != null) {
            try {
                account = factory.getFvlAccountService();
                return account;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } 
        } else {
            logger.e("getIFvlAccountService: call is null.");
        }
        return account;
    }

    @Override
    public FvlAccountServiceAdapter getFvlAccountServiceAdapter() {
        if (logger.isLoggable()) {
            logger.v("getFvlAccountServiceAdapter");
        }
        return sFvlAccountServiceAdapter;
    }

    private void setFvlAccountServiceAdapter(FvlAccountServiceAdapter adapter) {
        if (logger.isLoggable()) {
            logger.v("setFvlAccountServiceAdapter: FvlAccountServiceAdapter=" + adapter);
        }
        sFvlAccountServiceAdapter = adapter;
    }

    /**
     * Builds FvlAccountServiceAdapter itself rather than an Impl class. Like the other create
     * methods, it builds only while the field is null.
     */
    private FvlAccountServiceAdapter createFvlAccountServiceAdapter(IFvlAccountService service) {
        if (logger.isLoggable()) {
            logger.v("createFvlAccountServiceAdapter: ");
        }
        if (sFvlAccountServiceAdapter== null) {
            sFvlAccountServiceAdapter = new FvlAccountServiceAdapter(service);
        }
        return sFvlAccountServiceAdapter;
    }
}
