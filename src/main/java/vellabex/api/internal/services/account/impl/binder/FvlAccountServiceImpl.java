/*
 * Keeps one FvlAccount per SIP line, keyed from 1 up to the property platform's line count, and
 * serves them in-process or through a binder stub. getAccount pulls the register and
 * register-failed states from the PFM platform on each query. The PFM event callback pushes
 * changes and forwards the updated account to one registered IFvlAccountChangedCallback.
 */
package vellabex.api.internal.services.account.impl.binder;

import android.os.RemoteException;
import android.util.SparseArray;

import vellabex.api.account.FvlAccount;
import vellabex.api.internal.base.account.impl.binder.IFvlAccountChangedCallback;
import vellabex.api.internal.base.account.impl.binder.IFvlAccountService;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.pfm.FvlPfmEventCallback;
import vellabex.api.internal.platform.pfm.FvlPfmPlatform;
import vellabex.api.internal.platform.property.FvlPropertyPlatform;
import vellabex.api.internal.services.account.FvlAccountServiceBase;
import vellabex.api.util.FvlLogger;

public class FvlAccountServiceImpl extends FvlAccountServiceBase{
    private static FvlLogger sLog = FvlLogger.getLogger("FvlAccountService", 3);

    /**
     * Single listener: setAccountChangedCallback replaces it, and null turns notifications off.
     */
    private IFvlAccountChangedCallback mCallback;
    /**
     * Uses lineId directly as the account key, so events for lines outside the constructor's range
     * are dropped without notifying anyone.
     */
    private FvlPfmEventCallback mPfmCallback= new FvlPfmEventCallback() {

        @Override
        public void onLineRegisterStateChanged(int lineId, int state,  int reserved) {
            sLog.d(String.format("FvlPfmEventCallback onLineRegisterStateChanged %s, %s, %s",
                    lineId, state, reserved));
            // A RemoteException from the listener is only printed; mCallback stays set and is
            // called again on the next event.
            try {
                FvlAccount account = mAccounts.get(lineId);
                if (account != null) {
                    account.updateState(state, reserved);
                    if (mCallback != null) {
                        mCallback.onAccountChanged(account);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    private SparseArray<FvlAccount> mAccounts = new SparseArray<>();

    public FvlAccountServiceImpl() {
        FvlPropertyPlatform fvlPropertyPlatform = getPropertyPlatform();
        int lineCount = fvlPropertyPlatform.getSupportMaxSipLines();
        sLog.d("FvlAccountServiceImpl init lineCount="+ lineCount);
        // Keys are the line ids the PFM callback looks up; with lineCount 3 they are 1, 2 and 3,
        // and a count of 0 leaves the map empty.
        for (int i = 1; i <= lineCount; i++) {
            FvlAccount account = new FvlAccount(i);
            mAccounts.put(i, account);
        }

        // Registered after the map is filled, so an event delivered right away already finds its
        // account.
        FvlPfmPlatform pfm = getPfmPlatform();
        if (pfm != null) {
            pfm.addPfmEventCallback(mPfmCallback);
        }
    }

    public FvlAccount[] getAccounts() {
        FvlAccount[] accounts = new FvlAccount[mAccounts.size()];
        // SparseArray keeps its keys in ascending order, so slots follow line order. Each slot
        // goes through getAccount, so a missing PFM platform leaves every slot null.
        for(int i = 0; i < accounts.length; i++) {
            accounts[i] = getAccount(mAccounts.keyAt(i));
        }
        return accounts;
    }

    /**
     * Returns null when the PFM platform is unavailable or the id has no account. Otherwise it
     * returns the stored instance after updating it, which is the same object the event callback
     * mutates.
     */
    public FvlAccount getAccount(int accountId) {
        FvlPfmPlatform pfm = getPfmPlatform();
        FvlAccount account = null;
        if (pfm != null) {
            int registerState = pfm.getLineRegisterState(accountId);
            int registerFailedState = pfm.getLineRegisterFailedState(accountId);

            account = mAccounts.get(accountId);
            if (account != null) {
                account.updateState(registerState, registerFailedState);
            }
            sLog.v(String.format("getAccount(%s)=%s", accountId, account));
        }
        return account;
    }

    public void setAccountChangedCallback(IFvlAccountChangedCallback callback){
        mCallback = callback;
    }

    private FvlPfmPlatform getPfmPlatform() {
        return FvlPlatformFactory.getInstance().getFvlPfmPlatform();
    }

    private FvlPropertyPlatform getPropertyPlatform() {
        return FvlPlatformFactory.getInstance().getFvlPropertyPlatform();
    }

    public IFvlAccountService getBinderService(){
        return new IFvlAccountServiceImpl();
    }

    private class IFvlAccountServiceImpl extends IFvlAccountService.Stub{
        @Override
        public FvlAccount[] getAccounts() throws RemoteException {
            return FvlAccountServiceImpl.this.getAccounts();
        }

        @Override
        public FvlAccount getAccount(int accountId) throws RemoteException {
            return FvlAccountServiceImpl.this.getAccount(accountId);
        }

        @Override
        public void setAccountChangedCallback(IFvlAccountChangedCallback callback) throws RemoteException {
            FvlAccountServiceImpl.this.setAccountChangedCallback(callback);
        }
    }
}
