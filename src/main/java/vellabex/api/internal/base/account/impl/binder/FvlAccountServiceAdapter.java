/*
 * Wraps the account service interface so that callers get plain return values instead of checked
 * remote exceptions. Each method forwards one call and, on RemoteException, prints the stack trace
 * and carries on.
 */
package vellabex.api.internal.base.account.impl.binder;

import android.os.RemoteException;

import vellabex.api.account.FvlAccount;

/**
 * Account service adapter; remote failures yield null.
 * @hide
 */
public class FvlAccountServiceAdapter {

    private IFvlAccountService mService;

    public FvlAccountServiceAdapter(IFvlAccountService service) {
        mService = service;
    }

    /**
     * Returns null when the remote call fails, so a null result can mean either a failure or a
     * null array sent by the service.
     */
    public FvlAccount[] getAccounts() {
        FvlAccount[] accounts = null;
        try {
            accounts = mService.getAccounts();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return accounts;
    }

    public FvlAccount getAccount(int acc) {
        FvlAccount account = null;
        try {
            account = mService.getAccount(acc);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return account;
    }

    /**
     * A failed registration is only printed, so the caller cannot tell whether the callback was
     * registered.
     */
    public void setAccountChangedCallback(IFvlAccountChangedCallback callback) {
        try {
            mService.setAccountChangedCallback(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
