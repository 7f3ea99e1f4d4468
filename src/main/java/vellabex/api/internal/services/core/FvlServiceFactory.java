/*
 * Keeps one process-wide service factory, created by reflection from a class name and then reached
 * through getInstance. Concrete subclasses supply the fourteen service getters and a binder
 * handle, and this base class drives the lifecycle across them. start, stop and dump each call the
 * method of the same name on every service in a fixed order. They combine the results with a
 * non-short-circuit AND, so one failing service does not keep the rest from being called. init and
 * uninit only log and report success.
 */
package vellabex.api.internal.services.core;

import android.os.IBinder;

import vellabex.api.core.FvlException;
import vellabex.api.internal.services.account.FvlAccountService;
import vellabex.api.internal.services.ap.FvlAPService;
import vellabex.api.internal.services.audio.FvlAudioService;
import vellabex.api.internal.services.call.FvlCallService;
import vellabex.api.internal.services.config.FvlConfigService;
import vellabex.api.internal.services.device.FvlDeviceService;
import vellabex.api.internal.services.dnd.FvlDndService;
import vellabex.api.internal.services.dsskey.FvlDSSKeyService;
import vellabex.api.internal.services.media.FvlMediaService;
import vellabex.api.internal.services.mwi.FvlMwiService;
import vellabex.api.internal.services.network.FvlNetworkService;
import vellabex.api.internal.services.phonebook.FvlPhoneBookService;
import vellabex.api.internal.services.property.FvlPropertyService;
import vellabex.api.internal.services.siphotspot.FvlSipHotspotService;
import vellabex.api.util.FvlLogger;

public abstract class FvlServiceFactory {

    private static FvlLogger logger = FvlLogger.getLogger(FvlServiceFactory.class.getSimpleName(), 3);
    /**
     * Singleton slot that stays null until loadFvlServiceFactory succeeds, so getInstance returns
     * null before then.
     */
    private static FvlServiceFactory sFvlServiceFactory = null;
    /**
     * Fully qualified name of the binder-backed subclass; loadFvlServiceFactory quotes this name
     * in its failure message.
     */
    public static final String IMPL_CLASS =
            "vellabex.api.internal.services.core.impl.binder.FvlServiceFactoryImpl";

    public static FvlServiceFactory getInstance() {
        return sFvlServiceFactory;
    }

    /**
     * Loads the factory at most once. If a factory is already loaded, the call returns true at
     * once and ignores impl. Otherwise it instantiates the named class. Any reflection error, such
     * as an unknown class, a missing no-argument constructor or a failed cast, is rethrown as
     * FvlException. Example: a first call with IMPL_CLASS creates FvlServiceFactoryImpl; a second
     * call with any other name still returns true and keeps the first instance.
     */
    public static boolean loadFvlServiceFactory(String impl)
            throws FvlException {
        boolean ret = true;

        if (sFvlServiceFactory != null) {
            return ret;
        }

        try {
            if (logger.isLoggable()) {
                logger.v("loadFvlServiceFactory: "
                        + impl);
            }
            // Class.newInstance needs an accessible no-argument constructor on the named class.
            Class cls = Class.forName(impl);
            sFvlServiceFactory = (FvlServiceFactory) cls.newInstance();
            if (sFvlServiceFactory == null) {
                ret = false;
            }
        } catch (Exception ex) {
            FvlException exception = new FvlException(
                    "Can't load the FvlServiceFactory " + IMPL_CLASS);
            throw exception;
        }

        return ret;
    }

    /**
     * Protected, so instances come only from subclasses, which loadFvlServiceFactory builds by
     * reflection.
     */
    protected FvlServiceFactory() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    /**
     * Only logs and always returns true; no service is touched here.
     */
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        return true;
    }

    /**
     * Starts the fourteen services, property first and network second, then the rest in this
     * order. Each getter may create its service on first use, so this also creates every service.
     * & is used instead of && so every start still runs: if network returns false and the others
     * true, ret ends false, yet DND is still started.
     */
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        boolean ret = true;

        ret = ret & getFvlPropertyService().start();
        ret = ret & getFvlNetworkService().start();
        ret = ret & getFvlAPService().start();
        ret = ret & getFvlConfigService().start();
        ret = ret & getFvlDeviceService().start();
        ret = ret & getFvlCallService().start();
        ret = ret & getFvlDSSKeyService().start();
        ret = ret & getFvlAudioService().start();
        ret = ret & getFvlMwiService().start();
        ret = ret & getFvlSipHotspotService().start();
        ret = ret & getFvlPhoneBookService().start();
        ret = ret & getFvlMediaService().start();
        ret = ret & getFvlAccountService().start();
        ret = ret & getFvlDndService().start();
        return ret;
    }

    /**
     * Stops the same fourteen services in a different order from start: call is second here and AP
     * seventh. Every stop is attempted, and the result is false if any returned false.
     */
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        boolean ret = true;

        ret = ret & getFvlPropertyService().stop();
        ret = ret & getFvlCallService().stop();
        ret = ret & getFvlNetworkService().stop();
        ret = ret & getFvlDeviceService().stop();
        ret = ret & getFvlDSSKeyService().stop();
        ret = ret & getFvlConfigService().stop();
        ret = ret & getFvlAPService().stop();
        ret = ret & getFvlAudioService().stop();
        ret = ret & getFvlMwiService().stop();
        ret = ret & getFvlSipHotspotService().stop();
        ret = ret & getFvlPhoneBookService().stop();
        ret = ret & getFvlMediaService().stop();
        ret = ret & getFvlAccountService().stop();
        ret = ret & getFvlDndService().stop();
        return ret;
    }

    /**
     * Like init, this only logs and returns true; no service is uninitialised here.
     */
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }

    /**
     * Dumps every service in the same order as stop and combines the results the same way.
     */
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        boolean ret = true;

        ret = ret & getFvlPropertyService().dump();
        ret = ret & getFvlCallService().dump();
        ret = ret & getFvlNetworkService().dump();
        ret = ret & getFvlDeviceService().dump();
        ret = ret & getFvlDSSKeyService().dump();
        ret = ret & getFvlConfigService().dump();
        ret = ret & getFvlAPService().dump();
        ret = ret & getFvlAudioService().dump();
        ret = ret & getFvlMwiService().dump();
        ret = ret & getFvlSipHotspotService().dump();
        ret = ret & getFvlPhoneBookService().dump();
        ret = ret & getFvlMediaService().dump();
        ret = ret & getFvlAccountService().dump();
        ret = ret & getFvlDndService().dump();
        return ret;
    }

    /**
     * start, stop and dump call these getters each time. A getter that returned a new object per
     * call would start one instance and stop another.
     */
    public abstract FvlPropertyService getFvlPropertyService();

    public abstract FvlCallService getFvlCallService();

    public abstract FvlNetworkService getFvlNetworkService();

    public abstract FvlDeviceService getFvlDeviceService();

    public abstract FvlDSSKeyService getFvlDSSKeyService();

    public abstract FvlConfigService getFvlConfigService();

    public abstract FvlAPService getFvlAPService();

    public abstract FvlAudioService getFvlAudioService();

    public abstract FvlMwiService getFvlMwiService();

    public abstract FvlSipHotspotService getFvlSipHotspotService();

    public abstract FvlPhoneBookService getFvlPhoneBookService();

    public abstract FvlMediaService getFvlMediaService();

    public abstract FvlAccountService getFvlAccountService();

    public abstract FvlDndService getFvlDndService();

    /**
     * Binder handle the subclass provides so callers outside the process can reach the factory.
     */
    public abstract IBinder getIBinder();
}
