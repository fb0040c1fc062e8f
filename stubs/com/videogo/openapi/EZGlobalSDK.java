// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: the SDK for accounts outside
// the home region; it makes the same calls as EZOpenSDK.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.main.EzvizWebViewActivity;
import com.videogo.util.LogUtil;

public class EZGlobalSDK extends EZOpenSDK {
    private static EZGlobalSDK instance;

    public static boolean initLib(Application application, String appKey) {
        instance = new EZGlobalSDK();
        instance.init(application, appKey);
        return true;
    }

    public static void showSDKLog(boolean show) {
        LogUtil.setEnabled(show);
    }

    public static EZGlobalSDK getInstance() {
        return instance;
    }

    /** The type (the account's region) is not asked on the stand-in's login page. */
    public void openLoginPage(int areaId) {
        openPage(EzvizWebViewActivity.ACTION_LOGIN);
    }

    @Override
    public String getHTTPPublicParam(String name) {
        return super.getHTTPPublicParam(name);
    }
}
