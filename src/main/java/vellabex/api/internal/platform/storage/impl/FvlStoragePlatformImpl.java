/*
 * Implements the storage platform lifecycle on top of FvlStoragePlatformBase. Only init does real
 * work: it calls the native class setup and maps its error code to a boolean. start, stop, uninit
 * and dump only log at verbose level, when that is enabled, and report success.
 */
package vellabex.api.internal.platform.storage.impl;

import vellabex.api.internal.platform.storage.FvlStoragePlatform;
import vellabex.api.internal.platform.storage.FvlStoragePlatformBase;
import vellabex.api.util.FvlLogger;

public final class FvlStoragePlatformImpl extends FvlStoragePlatformBase
        implements FvlStoragePlatform {

    private static FvlLogger logger = FvlLogger.getLogger(FvlStoragePlatformImpl.class
            .getSimpleName(), 3);

    public FvlStoragePlatformImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }
    
    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        // Zero is success; any nonzero error code turns into false and the code itself is dropped.
        return (0 == nativeInitClass());
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop(");
        }
        return true;
    }
    
    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }
    
    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }

}
