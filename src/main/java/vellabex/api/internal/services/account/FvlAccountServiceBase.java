/*
 * Supplies default lifecycle hooks for account services. Each of init, start, stop, uninit and
 * dump only logs its own name at debug level and returns true.
 */
package vellabex.api.internal.services.account;

import vellabex.api.util.FvlLogger;

/**
 * Abstract, so a subclass must supply getAccounts, getAccount and setAccountChangedCallback.
 */
public abstract class FvlAccountServiceBase implements FvlAccountService  {
    private static FvlLogger sLogger = FvlLogger.getLogger(FvlAccountServiceBase.class.getSimpleName(), 3);

    @Override
    public boolean init() {
        sLogger.d("init");
        return true;
    }

    @Override
    public boolean start() {
        sLogger.d("start");
        return true;
    }

    @Override
    public boolean stop() {
        sLogger.d("stop");
        return true;
    }

    @Override
    public boolean uninit() {
        sLogger.d("uninit");
        return true;
    }

    @Override
    public boolean dump() {
        sLogger.d("dump");
        return true;
    }
}
