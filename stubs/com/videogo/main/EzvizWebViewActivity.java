// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: its login and
// change-password web page. A plain page, no web view: for a login it asks the server for a token
// ("api/lapp/token/get" with the app key), hands it to the SDK, sends OAUTH_SUCCESS_ACTION as the
// SDK does and closes; the change-password page only says what it is.
package com.videogo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.LogUtil;

public class EzvizWebViewActivity extends Activity {
    public static final String EXTRA_WEB_VIEW_ACTION = "com.videogo.EXTRA_WEB_VIEW_ACTION";
    public static final String OAUTH_SUCCESS_ACTION = "com.videogo.action.OAUTH_SUCCESS_ACTION";
    public static final int ACTION_LOGIN = 0;
    public static final int ACTION_CHANGE_PASSWORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int action = getIntent().getIntExtra(EXTRA_WEB_VIEW_ACTION, ACTION_LOGIN);
        TextView text = new TextView(this);
        text.setText(action == ACTION_LOGIN ? "EZVIZ login" : "EZVIZ change password");
        setContentView(text);
        if (action == ACTION_LOGIN) {
            new Thread(this::login).start();
        }
    }

    private void login() {
        try {
            String token = EzvizAPI.getInstance().post("api/lapp/token/get")
                    .getAsJsonObject().get("accessToken").getAsString();
            EZOpenSDK sdk = EZGlobalSDK.getInstance() != null ? EZGlobalSDK.getInstance() : EZOpenSDK.getInstance();
            sdk.setAccessToken(token);
            sendBroadcast(new Intent(OAUTH_SUCCESS_ACTION));
        } catch (BaseException e) {
            LogUtil.e("EzvizWebViewActivity", "login: " + e.getMessage());
        }
        runOnUiThread(this::finish);
    }
}
