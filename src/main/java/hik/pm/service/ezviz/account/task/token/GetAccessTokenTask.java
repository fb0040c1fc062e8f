/*
 * Reads the SDK's current access token. onExecute reports it through onSuccess, or calls onError
 * with null when the token object is missing or its string is empty. getAccessToken returns the
 * same string synchronously, with an empty string when there is no token object.
 */
package hik.pm.service.ezviz.account.task.token;

import android.text.TextUtils;

import com.videogo.openapi.bean.EZAccessToken;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetAccessTokenTask extends BaseTask<Void, String, Void> {
    @Override
    protected void onExecute(Void a) {
        EZAccessToken ezAccessToken = EZSDK.getInstance().getEZAccessToken2();
        String accessToken = "";
        if (ezAccessToken != null) {
            accessToken = ezAccessToken.getAccessToken();
        }

        if (TextUtils.isEmpty(accessToken)) {
            getCallback().onError(null);
        } else {
            getCallback().onSuccess(accessToken);
        }
    }

    public String getAccessToken(){
        EZAccessToken ezAccessToken = EZSDK.getInstance().getEZAccessToken2();
        String accessToken = "";
        if (ezAccessToken != null) {
            accessToken = ezAccessToken.getAccessToken();
        }
        return accessToken;
    }
}
