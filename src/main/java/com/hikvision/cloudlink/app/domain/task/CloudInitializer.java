package com.hikvision.cloudlink.app.domain.task;

import android.content.pm.PackageManager;
import android.provider.Settings;

import com.hikvision.cloudlink.app.App;

import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.service.isapi.api.RetrofitConfig;
import hik.pm.service.isapi.api.RetrofitFactory;

/**
 * Sets up the cloud clients at start-up: the installer cloud (CloudManger), the mall and link
 * clouds of {@link RetrofitFactory}, and the link cloud client of the EZVIZ service, all signed
 * with the tokens of the account the Flutter side signed in ({@link FlutterTokenAccount}). The
 * base URLs are settings: the system properties "cloud.manager.url" and "cloud.url".
 */
public final class CloudInitializer {
    private static final String DEFAULT_CLOUD_URL = "https://api.shop.example/";

    private CloudInitializer() {
    }

    public static void initialize() {
        App app = App.getInstance();
        String cloudManagerUrl = System.getProperty("cloud.manager.url", DEFAULT_CLOUD_URL);
        String cloudUrl = System.getProperty("cloud.url", DEFAULT_CLOUD_URL);
        String clientId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (clientId == null) {
            clientId = "";
        }
        FlutterTokenAccount tokenAccount = FlutterTokenAccount.Companion.getInstance();
        RetrofitFactory.init(new RetrofitConfig(cloudManagerUrl, cloudUrl, "YOUR_CLOUD_APP_KEY",
                appVersion(app), clientId, tokenAccount));
        hik.pm.service.ezviz.sdkextensions.http.RetrofitFactory.configure(cloudUrl, clientId, tokenAccount);
        hik.pm.service.ezviz.sdkextensions.http.RetrofitEzvizHelper.INSTANCE.setBaseUrl(cloudUrl);
        hik.pm.service.ezviz.sdkextensions.http.EzHttpHelper.INSTANCE.setBaseUrl(cloudUrl);
    }

    private static String appVersion(App app) {
        try {
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
