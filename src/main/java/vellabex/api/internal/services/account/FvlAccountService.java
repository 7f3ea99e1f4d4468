/*
 * Declares the account service contract: the FvlServiceBase lifecycle plus account lookup by id
 * and registration of one change callback.
 */
package vellabex.api.internal.services.account;

import vellabex.api.account.FvlAccount;
import vellabex.api.internal.base.account.impl.binder.IFvlAccountChangedCallback;
import vellabex.api.internal.services.core.FvlServiceBase;

public interface FvlAccountService extends FvlServiceBase{
    FvlAccount[] getAccounts();
    FvlAccount getAccount(int accountId);
    void setAccountChangedCallback(IFvlAccountChangedCallback callback);
}
