/*
 * Scheduler task that returns the cached or freshly fetched account through its callback, or
 * reports the current global error when the fetch returns null.
 */
package hik.pm.service.ezviz.account.task.account;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.account.data.AccountDataSource;
import hik.pm.service.ezviz.account.model.Account;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetAccountTask extends BaseTask<Boolean, Account, ErrorPair> {
    @Override
    protected void onExecute(Boolean forceRefresh) {
        // The Boolean is unboxed, so a null parameter throws instead of counting as false.
        Account account = AccountDataSource.getInstance().getAccount(forceRefresh.booleanValue());
        if (account != null) {
            getCallback().onSuccess(account);
        } else {
            getCallback().onError(GaiaError.getCurrentError());
        }
    }
    /**
     * Synchronous variant that skips the callback and returns null on failure.
     */
    public Account getAccount(boolean forceRefresh){
        return AccountDataSource.getInstance().getAccount(forceRefresh);
    }
}
