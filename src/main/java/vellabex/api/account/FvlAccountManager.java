package vellabex.api.account;

import android.os.RemoteException;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Set;

import vellabex.api.internal.base.account.impl.binder.FvlAccountServiceAdapter;
import vellabex.api.internal.base.account.impl.binder.IFvlAccountChangedCallback;
import vellabex.api.internal.base.core.FvlServiceBindCallback;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.util.FvlLogger;

public class FvlAccountManager {
    private static FvlLogger sLogger = FvlLogger.getLogger("FvlAccountManager", 3);
    private static FvlAccountManager sInstance;
    private FvlAccountServiceAdapter mService;
    private Set<AccountChangedListener> mListeners = Sets.newHashSet();

    private FvlServiceBindCallback mBindCallback = new FvlServiceBindCallback() {
        @Override
        public void onServiceBound() {
            // mService is set before dispatching, because dispatchServiceBound reads the accounts
            // through it.
            mService = getAccountServiceAdapter();
            dispatchServiceBound();
        }

        @Override
        public void onServiceUnbound() {
            // After unbinding, the getters return null until the next bind.
            mService = null;
        }
    };

    private FvlAccountManager() {
        FvlServiceFactoryAdapter.getInstance().addServiceBindCallback(mBindCallback);
        // A manager made after the bind takes the adapter now, as onServiceBound would.
        mService = getAccountServiceAdapter();
        if (mService != null) {
            dispatchServiceBound();
        }
    }

    /**
     * Synchronized so concurrent first calls build only one manager and register only one bind
     * callback.
     */
    public static synchronized FvlAccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new FvlAccountManager();
        }
        return sInstance;
    }

    /**
     * Get all accounts information which want to register to sever
     *
     * @return all the accounts which support but may be not registered or unregistered to sever
     */
    public FvlAccount[] getAccounts() {
        // Returns null, not an empty array, when the service is not bound, so callers must
        // null-check.
        if (mService != null) return mService.getAccounts();
        sLogger.w("getAccounts service is null!");
        return null;
    }

    /**
     * Get specified account according to account Id
     * @param lineId the line number of the account which want get
     * @return the account specified by the lineId
     */
    public FvlAccount getAccount(int lineId) {
        if (mService != null) return mService.getAccount(lineId);
        sLogger.w("getAccount service is null!");
        return null;
    }

    /**
     * Get specified state according to account Id
     * @param lineId the account Id specified which state should be got.
     * @return the register state of the account, or UNREGISTERED if the account is not available
     */
    public FvlAccount.State getLineState(int lineId) {
        FvlAccount account = getAccount(lineId);
        // An unbound service or an unknown line reports UNREGISTERED, not REGISTER_FAILED.
        return account != null ? account.getRegisterState() : FvlAccount.State.UNREGISTERED;
    }

    /**
     * Returns the first account in array order whose state is REGISTER_SUCCESS, or null if none is
     * registered or the service is unbound.
     */
    public FvlAccount getRegisteredAccount() {
        FvlAccount[] accounts = getAccounts();
        if (accounts != null) {
            for (FvlAccount account : accounts) {
                if (account.getRegisterState() == FvlAccount.State.REGISTER_SUCCESS) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * Add the listener which use to notify account's state to activity or other module
     * @param l listener which implemented AccountChangeListener
     */
    public synchronized void addAccountChangedListener(AccountChangedListener l) {
        mListeners.add(l);
    }

    /**
     * remove the listener
     * @param l AccountChangeListener
     */
    public synchronized void removeAccountChangedListener(AccountChangedListener l) {
        mListeners.remove(l);
    }

    /**
     * Existing accounts are pushed to current listeners first, then the remote callback is
     * installed for later changes.
     */
    private void dispatchServiceBound() {
        if (mService != null) {
            FvlAccount[] accounts = getAccounts();
            sLogger.d("dispatchServiceBound listener=" + mListeners + ",accounts=" + Arrays.deepToString(accounts));
            // accounts comes from getAccounts, which returns null only when mService is null, and
            // that is checked above.
            for (FvlAccount account : accounts) {
                dispatchAccountChanged(account);
            }
            mService.setAccountChangedCallback(new AccountChangedCallback());
        } else {
            sLogger.w("dispatchServiceBound service is null!");
        }
    }

    /**
     * Synchronized on the manager and iterates over a copy, so a listener may add or remove
     * listeners from its callback; listeners are called while the lock is held.
     */
    private synchronized void dispatchAccountChanged(FvlAccount account) {
        for (AccountChangedListener listener : Sets.newHashSet(mListeners)) {
            listener.onAccountChanged(account);
        }
    }

    private FvlAccountServiceAdapter getAccountServiceAdapter() {
        return FvlServiceFactoryAdapter.getInstance().getFvlAccountServiceAdapter();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregisters the bind callback when this manager is collected; it is a singleton, so in
        // practice that does not happen during the process.
        FvlServiceFactoryAdapter.getInstance().removeServiceBindCallback(mBindCallback);
    }

    /**
     * AccountChangeListener which to implemented to call back this
     */
    public interface AccountChangedListener {

        /**
         * When one account of register changed by server need notify application by this method.
         * @param account notify this account's status to framework
         */
        void onAccountChanged(FvlAccount account);
    }

    /**
     * Binder stub; the remote side calls it on a binder thread, not the main thread.
     */
    private class AccountChangedCallback extends IFvlAccountChangedCallback.Stub {
        @Override
        public void onAccountChanged(FvlAccount account) throws RemoteException {
            sLogger.d("AccountChangedCallback.onAccountChanged account=" + account);
            dispatchAccountChanged(account);
        }
    }
}
