/*
 * Process-wide holder for one platform factory, chosen by class name and created by reflection,
 * plus lifecycle fan-out across all modules. Callers first run loadFvlPlatformFactory (for example
 * with IMPL_CLASS); until then getInstance returns null. The instance methods init, start, stop,
 * uninit and dump call the matching method on each module the subclass supplies, in a fixed order
 * per phase, and return true only if every call returned true. The audio module is never part of
 * any phase.
 */
package vellabex.api.internal.platform.core;

import vellabex.api.core.FvlException;
import vellabex.api.internal.platform.audio.FvlAudioPlatform;
import vellabex.api.internal.platform.call.FvlCallPlatform;
import vellabex.api.internal.platform.config.FvlConfigPlatform;
import vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatform;
import vellabex.api.internal.platform.media.FvlMediaPlatform;
import vellabex.api.internal.platform.network.FvlNetworkPlatform;
import vellabex.api.internal.platform.pfm.FvlPfmPlatform;
import vellabex.api.internal.platform.phonebook.FvlPhoneBookPlatform;
import vellabex.api.internal.platform.property.FvlPropertyPlatform;
import vellabex.api.internal.platform.siphotspot.FvlSipHotspotPlatform;
import vellabex.api.internal.platform.storage.FvlStoragePlatform;
import vellabex.api.util.FvlLogger;

public abstract class FvlPlatformFactory {

    private static FvlLogger logger = FvlLogger.getLogger(FvlPlatformFactory.class.getSimpleName(), 3);

    /**
     * Set once by loadFvlPlatformFactory and never cleared here, so the first successful load wins
     * for the life of the process.
     */
    private static FvlPlatformFactory sFvlPlatformFactory = null;

    /**
     * Passed to System.loadLibrary, which maps it to the platform's shared-library file name.
     */
    public static final String VELLABEX_CORE_LIB_NAME = "vellabex-core";
    /**
     * Fully qualified name of the concrete factory, suitable as the argument to
     * loadFvlPlatformFactory.
     */
    public static final String IMPL_CLASS = "vellabex.api.internal.platform.core.impl.FvlPlatformFactoryImpl";

    public abstract FvlCallPlatform getFvlCallPlatform();

    public abstract FvlNetworkPlatform getFvlNetworkPlatform();

    public abstract FvlConfigPlatform getFvlConfigPlatform();

    public abstract FvlStoragePlatform getFvlStoragePlatform();

    public abstract FvlAudioPlatform getFvlAudioPlatform();

    public abstract FvlCorePlatform getFvlCorePlatform();

    public abstract FvlSipHotspotPlatform getFvlSipHotspotPlatform();

    public abstract FvlPhoneBookPlatform getFvlPhoneBookPlatform();

    public abstract FvlDSSKeyPlatform getFvlDSSKeyPlatform();

    public abstract FvlMediaPlatform getFvlMediaPlatform();

    public abstract FvlPfmPlatform getFvlPfmPlatform();

    public abstract FvlPropertyPlatform getFvlPropertyPlatform();

    /**
     * Returns false instead of propagating when loading throws an Exception; the caller decides
     * what to do with that result.
     */
    protected boolean loadLibrary(String libName) {
        boolean result = true;

        try {
            if (logger.isLoggable()) {
                logger.v("loadLibrary: " + libName);
            }

            System.loadLibrary(libName);
        } catch (Exception ex) {
            result = false;
        }

        return result;
    }

    /**
     * If a factory is already loaded, returns true at once and ignores factoryClass. Otherwise the
     * class needs an accessible no-argument constructor, and that constructor runs here. Any
     * Exception, such as an unknown class name or a class that is not an FvlPlatformFactory, is
     * rethrown as FvlException with the class name in the message.
     */
    public static boolean loadFvlPlatformFactory(String factoryClass) throws FvlException {
        boolean result = true;

        if (sFvlPlatformFactory != null) {
            return result;
        }

        try {
            if (logger.isLoggable()) {
                logger.v("loadFvlPlatformFactory: " + factoryClass);
            }

            sFvlPlatformFactory = (FvlPlatformFactory)Class.forName(factoryClass).newInstance();

            result = (sFvlPlatformFactory != null);
        } catch (Exception ex) {
            throw new FvlException("Can't load the FvlPlatformFactory " + factoryClass);
        }

        return result;
    }

    public static FvlPlatformFactory getInstance() {
        return sFvlPlatformFactory;
    }

    /**
     * Uses &= rather than &&, so every module's init still runs after an earlier one fails. If
     * network returns false and the rest return true, all eleven are called and the result is
     * false. Each getter may create its module on first use.
     */
    public boolean init() {
        boolean result = (boolean)true;

        if (logger.isLoggable()) {
            logger.v("init");
        }

        result &= getFvlNetworkPlatform().init();
        result &= getFvlStoragePlatform().init();
        result &= getFvlConfigPlatform().init();
        result &= getFvlCallPlatform().init();
        result &= getFvlPhoneBookPlatform().init();
        result &= getFvlSipHotspotPlatform().init();
        result &= getFvlMediaPlatform().init();
        result &= getFvlCorePlatform().init();
        result &= getFvlDSSKeyPlatform().init();
        result &= getFvlPfmPlatform().init();
        result &= getFvlPropertyPlatform().init();

        return result;
    }

    /**
     * Config and media are left out of this phase, so only nine modules are started.
     */
    public boolean start() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("start");
        }

        result &= getFvlNetworkPlatform().start();
        result &= getFvlStoragePlatform().start();
        result &= getFvlCallPlatform().start();
        result &= getFvlPhoneBookPlatform().start();
        result &= getFvlSipHotspotPlatform().start();
        result &= getFvlCorePlatform().start();
        result &= getFvlDSSKeyPlatform().start();
        result &= getFvlPfmPlatform().start();
        result &= getFvlPropertyPlatform().start();

        return result;
    }

    /**
     * Call is stopped first, ahead of network. Media is not stopped in this phase.
     */
    public boolean stop() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("stop");
        }

        result &= getFvlCallPlatform().stop();
        result &= getFvlNetworkPlatform().stop();
        result &= getFvlConfigPlatform().stop();
        result &= getFvlPhoneBookPlatform().stop();
        result &= getFvlSipHotspotPlatform().stop();
        result &= getFvlStoragePlatform().stop();
        result &= getFvlCorePlatform().stop();
        result &= getFvlDSSKeyPlatform().stop();
        result &= getFvlPfmPlatform().stop();
        result &= getFvlPropertyPlatform().stop();

        return result;
    }

    /**
     * Media is included here even though it is neither started nor stopped by this class.
     */
    public boolean uninit() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("uninit");
        }

        result &= getFvlNetworkPlatform().uninit();
        result &= getFvlConfigPlatform().uninit();
        result &= getFvlCallPlatform().uninit();
        result &= getFvlPhoneBookPlatform().uninit();
        result &= getFvlSipHotspotPlatform().uninit();
        result &= getFvlStoragePlatform().uninit();
        result &= getFvlMediaPlatform().uninit();
        result &= getFvlCorePlatform().uninit();
        result &= getFvlDSSKeyPlatform().uninit();
        result &= getFvlPfmPlatform().uninit();
        result &= getFvlPropertyPlatform().uninit();

        return result;
    }

    public boolean dump() {
        boolean result = true;

        if (logger.isLoggable()) {
            logger.v("dump");
        }

        result &= getFvlCallPlatform().dump();
        result &= getFvlNetworkPlatform().dump();
        result &= getFvlConfigPlatform().dump();
        result &= getFvlPhoneBookPlatform().dump();
        result &= getFvlSipHotspotPlatform().dump();
        result &= getFvlStoragePlatform().dump();
        result &= getFvlMediaPlatform().dump();
        result &= getFvlCorePlatform().dump();
        result &= getFvlDSSKeyPlatform().dump();
        result &= getFvlPfmPlatform().dump();
        result &= getFvlPropertyPlatform().dump();

        return result;
    }

    /**
     * Protected, so instances come only from subclasses, normally through the reflective creation
     * in loadFvlPlatformFactory.
     */
    protected FvlPlatformFactory() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }
}
