/*
 * Abstract access point to the per-feature service adapters, with one getter for each adapter,
 * backed by a single lazily created instance of FvlServiceFactoryAdapterImpl. Callers reach it
 * through getInstance. They can register FvlServiceBindCallback listeners, which the base class
 * only stores in a set that its subclass can read.
 */
package vellabex.api.internal.base.core;

import android.content.ComponentName;

import com.google.common.collect.Sets;

import java.util.Set;

import vellabex.api.internal.base.account.impl.binder.FvlAccountServiceAdapter;
import vellabex.api.internal.base.ap.FvlAPServiceAdapter;
import vellabex.api.internal.base.audio.FvlAudioServiceAdapter;
import vellabex.api.internal.base.call.FvlCallServiceAdapter;
import vellabex.api.internal.base.config.FvlConfigServiceAdapter;
import vellabex.api.internal.base.core.impl.binder.FvlServiceFactoryAdapterImpl;
import vellabex.api.internal.base.device.FvlDeviceServiceAdapter;
import vellabex.api.internal.base.dnd.FvlDndServiceAdapter;
import vellabex.api.internal.base.dsskey.FvlDSSKeyServiceAdapter;
import vellabex.api.internal.base.media.FvlMediaServiceAdapter;
import vellabex.api.internal.base.mwi.FvlMwiServiceAdapter;
import vellabex.api.internal.base.network.FvlNetworkServiceAdapter;
import vellabex.api.internal.base.phonebook.FvlPhoneBookServiceAdapter;
import vellabex.api.internal.base.property.FvlPropertyServiceAdapter;
import vellabex.api.internal.base.siphotspot.FvlSipHotspotServiceAdapter;
import vellabex.api.util.FvlLogger;

public abstract class FvlServiceFactoryAdapter {

    private static FvlLogger logger = FvlLogger.getLogger(FvlServiceFactoryAdapter.class.getSimpleName(), 3);

    /**
     * Being a hash set, registering an equal callback twice keeps a single entry, and iteration
     * order is not defined; it is protected so the subclass can reach the registered callbacks.
     */
    protected Set<FvlServiceBindCallback> mBindCallbacks = Sets.newHashSet();

    private static FvlServiceFactoryAdapter sFvlServiceFactoryAdapter = null;

    /**
     * Created on the first call and reused afterwards; the base class itself picks
     * FvlServiceFactoryAdapterImpl, so every caller gets that implementation through the abstract
     * type.
     */
    public static FvlServiceFactoryAdapter getInstance() {
        if (sFvlServiceFactoryAdapter == null) {
            sFvlServiceFactoryAdapter = new FvlServiceFactoryAdapterImpl();
        }
        return sFvlServiceFactoryAdapter;
    }

    /**
     * Protected, so only subclasses construct it; the verbose line is written only when the logger
     * allows it.
     */
    protected FvlServiceFactoryAdapter() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    public abstract boolean init();

    public abstract boolean uninit();

    public abstract FvlDeviceServiceAdapter getFvlDeviceServiceAdapter();

    public abstract FvlNetworkServiceAdapter getFvlNetworkServiceAdapter();

    public abstract FvlAudioServiceAdapter getFvlAudioServiceAdapter();

    public abstract FvlMwiServiceAdapter getFvlMWIServiceAdapter();

    public abstract FvlConfigServiceAdapter getFvlConfigServiceAdapter();

    public abstract FvlMediaServiceAdapter getFvlMediaServiceAdapter();

    public abstract FvlPhoneBookServiceAdapter getFvlPhoneBookServiceAdapter();

    public abstract FvlCallServiceAdapter getFvlCallServiceAdapter();

    public abstract FvlAccountServiceAdapter getFvlAccountServiceAdapter();

    public abstract void setFvlCallServiceComponent(ComponentName fvlCallServiceComponent);

    public abstract FvlDndServiceAdapter getFvlDndServiceAdapter();

    public abstract FvlAPServiceAdapter getFvlAPServiceAdapter();

    public abstract FvlDSSKeyServiceAdapter getFvlDSSKeyServiceAdapter();

    public abstract FvlSipHotspotServiceAdapter getFvlSipHotspotServiceAdapter();

    public abstract FvlPropertyServiceAdapter getFvlPropertyServiceAdapter();

    /**
     * Adding a callback that is already present leaves the set unchanged.
     */
    public void addServiceBindCallback(FvlServiceBindCallback bindCallback) {
        mBindCallbacks.add(bindCallback);
    }

    /**
     * Removing a callback that was never added leaves the set unchanged.
     */
    public void removeServiceBindCallback(FvlServiceBindCallback bindCallback) {
        mBindCallbacks.remove(bindCallback);
    }

}
