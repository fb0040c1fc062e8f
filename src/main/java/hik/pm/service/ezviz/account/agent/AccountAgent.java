/*
 * Configures the EZ open SDK at startup and keeps the chosen platform, app key and push key in
 * static fields for later reads. Builder collects the platform, optional endpoint overrides,
 * logging and web view back-button flags, and its init calls initSdk, which picks the SDK type and
 * endpoints, applies them through EZSDK and, when a push key is given, registers a push listener.
 * getTransferParams later derives the device transmission endpoint from the stored platform.
 */
package hik.pm.service.ezviz.account.agent;

import android.app.Application;
import android.text.TextUtils;

import com.videogo.constant.Config;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDKListener;

import hik.pm.service.ezviz.account.model.TransferParams;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.tool.utils.LogUtil;

public final class AccountAgent {
    private static EZSDKConstant.EzvizPlatform platform = EZSDKConstant.EzvizPlatform.OPEN_ONLINE;
    private static String appKey = "";
    private static String pushKey = "";
    private static TransferParams transferParams;

    private static void initSdk(Application app, String appKey, String pushKey,
                                EZSDKConstant.EzvizPlatform platform,
                                boolean enableLog,
                                boolean showBackButton,
                                String openUrl, String authUrl) {
        // Stored before the switch because it switches on this static field; the builder must set
        // a platform, since switching on a null enum throws NullPointerException.
        AccountAgent.platform = platform;
        AccountAgent.appKey = appKey;
        AccountAgent.pushKey = pushKey;

        String _openUrl;
        String _authUrl;
        EZSDKConstant.EZSDKType ezsdkType;
        switch (AccountAgent.platform) {
            // Default sits above OPEN_ONLINE, so any other platform value falls through to the
            // online settings.
            default:
            case OPEN_ONLINE:
                ezsdkType = EZSDKConstant.EZSDKType.OPEN_SDK_TYPE;
                // An empty or null override falls back to the built-in endpoint for that platform.
                _openUrl = TextUtils.isEmpty(openUrl) ? "https://open.ys7.com" : openUrl;
                _authUrl = TextUtils.isEmpty(authUrl) ? "https://auth.ys7.com" : authUrl;
                break;
            case OPEN_TEST:
                ezsdkType = EZSDKConstant.EZSDKType.OPEN_SDK_TYPE;
                _openUrl = TextUtils.isEmpty(openUrl) ? "https://test.ys7.com:65" : openUrl;
                _authUrl = TextUtils.isEmpty(authUrl) ? "https://testauth.ys7.com:443" : authUrl;
                break;
            case OPEN_PB:
                ezsdkType = EZSDKConstant.EZSDKType.OPEN_SDK_TYPE;
                _openUrl = TextUtils.isEmpty(openUrl) ? "https://pbopen.ys7.com" : openUrl;
                _authUrl = TextUtils.isEmpty(authUrl) ? "https://pbauth.ys7.com" : authUrl;
                break;
        }

        EZSDK.setShowLog(enableLog);
        EZSDK.setAppParams(app, appKey, _openUrl, _authUrl);
        EZSDK.switchSdkType(ezsdkType);
        Config.SHOW_WEBVIEW_BACK_BUTTON = showBackButton;

        // Push registration happens only for a non-empty key; the two-argument init passes an
        // empty one, so it never registers.
        if (!TextUtils.isEmpty(pushKey)) {
            EZOpenSDKListener.EZPushServerListener pushServerListener = new EZOpenSDKListener.EZPushServerListener() {
                @Override
                public void onStartPushServerSuccess(boolean success, ErrorInfo errorInfo) {
                    LogUtil.debug("AccountAgent", "onStartPushServerSuccess: 开启推送服务" + (success ? "成功" : "失败") + "！");
                    if (!success) {
                        // Maps the SDK error code to its description for the log.
                        LogUtil.debug("AccountAgent", EzvizSdkError.getInstance().getErrorPair(errorInfo.errorCode).getDescription());
                    }
                }
            };
            EZSDK.getInstance().registerPushListener(
                    app.getApplicationContext(), pushKey, pushServerListener
            );
        }
    }

    public static TransferParams getTransferParams() {
        // Built once from the platform in effect at the first call and reused after; a later init
        // with another platform does not rebuild it. Example: OPEN_TEST gives port 65, the other
        // two platforms port 443.
        if (transferParams == null) {
            String action = "";
            int port = 0;
            String host = "";
            switch (platform) {
                case OPEN_ONLINE:
                    port = 443;
                    host = "open.ys7.com";
                    action = "https://open.ys7.com:443/api/device/transmission";
                    break;
                case OPEN_PB:
                    port = 443;
                    host = "pbopen.ys7.com";
                    action = "https://pbopen.ys7.com:443/api/device/transmission";
                    break;
                case OPEN_TEST:
                    port = 65;
                    host = "test.ys7.com";
                    action = "https://test.ys7.com:65/api/device/transmission";
                    break;
            }
            transferParams = new TransferParams(action, host, port);
        }
        return transferParams;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        // Doesn't call into the SDK; it only changes what getAppKey returns.
        AccountAgent.appKey = appKey;
    }

    public static class Builder {
        /**
         * Unset fields stay null or false; a null openUrl or authUrl means the platform default is
         * used.
         */
        EZSDKConstant.EzvizPlatform platform;
        String openUrl;
        String authUrl;

        boolean enableLog;
        boolean showBackButton;

        /**
         * 定义萤石开放平台
         *
         * @param platform EzvizPlatform的枚举值
         * @return Builder 参数构造器
         */
        public Builder setPlatform(EZSDKConstant.EzvizPlatform platform) {
            this.platform = platform;
            return this;
        }

        public Builder setUrls(String openUrl, String authUrl) {
            this.openUrl = openUrl;
            this.authUrl = authUrl;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setShowBackButton(boolean showBackButton) {
            this.showBackButton = showBackButton;
            return this;
        }

        public void init(Application app, String appKey) {
            init(app, appKey, "");
        }

        /**
         * 初始化SDK
         *
         * @param app    Application
         * @param appKey 业务平台的 appKey
         */
        public void init(Application app, String appKey, String pushKey) {
            // Passes the builder's current values, so all setters must be called before init.
            AccountAgent.initSdk(app, appKey, pushKey, platform, enableLog, showBackButton, openUrl, authUrl);
        }
    }
}
