/*
 * Checks that a usable SDK access token exists, then confirms it by force-refreshing the account
 * from the server. Success means a non-empty token and a successful user-info fetch. A missing
 * token object or an empty token string both report the same service error pair built from code 7.
 * A failed account fetch reports the current global error.
 */
package hik.pm.service.ezviz.account.task.token;

import android.text.TextUtils;

import com.videogo.openapi.bean.EZAccessToken;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.account.data.AccountDataSource;
import hik.pm.service.ezviz.account.model.Account;
import hik.pm.service.ezviz.sdkextensions.error.EzvizServiceError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;

public class VerifyAccessTokenTask extends BaseTask<Void, Void, ErrorPair> {
    @Override
    protected void onExecute(Void a) {
        String token = "";
        EZAccessToken ezAccessToken = EZSDK.getInstance().getEZAccessToken2();

        if (ezAccessToken == null) {
            LogUtil.debug("accessToken == null");
            getCallback().onError(EzvizServiceError.getInstance().newErrorPair(7));
        } else {
            token = ezAccessToken.getAccessToken();

            if(!TextUtils.isEmpty(token)) {
                // Force refresh drops the cache, so this really calls the SDK with the token
                // instead of trusting a cached account.
                Account account = AccountDataSource.getInstance().getAccount(true);

                if(account != null) {
                    getCallback().onSuccess(null);
                } else {
                    getCallback().onError(GaiaError.getCurrentError());
                }

                return;
            }

            LogUtil.debug("token: " + token);
            getCallback().onError(EzvizServiceError.getInstance().newErrorPair(7));
        }
    }
}
