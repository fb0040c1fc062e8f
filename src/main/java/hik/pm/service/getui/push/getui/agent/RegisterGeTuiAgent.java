/*
 * Registers or unregisters this device's push client id with a backend push service.
 * Builder.register hands its arguments and the init flag to registerOrUnregister. With init set,
 * it installs a client id listener on GeTuiIntentService and starts the push SDK, and each client
 * id that listener later receives triggers a register request through GetTuiSdkBusiness. Without
 * init, it reads the current client id from PushManager, sends an unregister request if there is
 * one, and removes the stored listener.
 */
package hik.pm.service.getui.push.getui.agent;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;

import hik.pm.service.getui.push.getui.common.GetuiPushMethod;
import hik.pm.service.getui.push.getui.common.OnGetClientIdListener;
import hik.pm.service.getui.push.getui.common.RegisterGetuiSdkListener;
import hik.pm.service.getui.push.getui.error.EzvizPushError;
import hik.pm.service.getui.push.getui.model.biz.GetTuiSdkBusiness;
import hik.pm.service.getui.push.getui.model.entity.GetuiParams;
import hik.pm.service.getui.push.getui.model.entity.RegisterPushJson;
import hik.pm.service.getui.push.getui.service.GeTuiIntentService;
import hik.pm.tool.utils.LogUtil;

public class RegisterGeTuiAgent {
    private static String TAG = "RegisterGeTuiAgent";

    /**
     * Listener from the latest init call, shared by all Builder instances; it is removed from
     * GeTuiIntentService on the next init or on unregister, but the field itself is never cleared.
     */
    private static OnGetClientIdListener clientIdListener;

    /**
     * Does nothing at all, not even listener removal, when serviceUrl or userName is empty;
     * sessionId and appKey are not checked.
     */
    private static void registerOrUnregister(Context context, final String serviceUrl, final int deviceType, String userName, final String sessionId, final String appKey, boolean init) {
        if (TextUtils.isEmpty(serviceUrl) || TextUtils.isEmpty(userName)) {
            return;
        }

        if (init) {
            LogUtil.e(TAG, "初始化接口");

            // Added before the SDK is started; no server call happens here, only once a client id
            // reaches the listener.
            registerClientIdListener(serviceUrl, deviceType, userName, sessionId, appKey);

            //初始化个推
            initGetuiPush(context);
        } else {
            //获取CID失败，所以注销时没有cid返回不进行后续处理
            String cid = PushManager.getInstance().getClientid(context);
            // With no client id there is no server call, but the client id listener is still
            // removed.
            if (TextUtils.isEmpty(cid)) {
                if (clientIdListener != null) {
                    GeTuiIntentService.removeOnGetClientIdListener(clientIdListener);
                }
                return;
            }

            LogUtil.e(TAG, "开始执行注销接口");

            //注销个推
            GetuiParams getuiParams = new GetuiParams(serviceUrl, deviceType, cid, userName, sessionId, appKey);
            // The unregister reply is judged inside GetTuiSdkBusiness; the listener set there with
            // setListener plays no part in it.
            GetTuiSdkBusiness.getInstance().unregister(getuiParams);

            if (clientIdListener != null) {
                GeTuiIntentService.removeOnGetClientIdListener(clientIdListener);
            }
        }
    }

    private static void registerClientIdListener(final String serviceUrl, final int deviceType, final String userName, final String sessionId, final String appKey) {
        // Replaces any earlier listener reference. The older listener is removed from
        // GeTuiIntentService here.
        if (clientIdListener != null) {
            GeTuiIntentService.removeOnGetClientIdListener(clientIdListener);
        }
        clientIdListener = new OnGetClientIdListener() {
            @Override
            public void onClientIdReceived(String cid) {
                // Each received client id triggers a new register request with the arguments
                // captured at init time.
                GetuiParams getuiParams = new GetuiParams(serviceUrl, deviceType, cid, userName, sessionId, appKey);
                // Replaces the single listener on the GetTuiSdkBusiness singleton, so replies to
                // any earlier pending register request also arrive here.
                GetTuiSdkBusiness.getInstance().setListener(new RegisterGetuiSdkListener() {
                    @Override
                    public void onRegisterSuccess(RegisterPushJson registerPushJson) {
                        final String resultCode = registerPushJson.getResultCode();
                        LogUtil.e(TAG, "resultCode=====" + resultCode);
                        // An empty result code is not reported; "100" maps to
                        // GAIA_REQUEST_PARAM_ERROR, "101" to GAIA_SERVER_ERROR, and any other
                        // value is logged as success.
                        if (!TextUtils.isEmpty(resultCode)) {
                            if ("100".equals(resultCode)) {
                                LogUtil.e(TAG, "个推注册失败--请求参数不全->" + resultCode);
                                EzvizPushError.getInstance().getErrorPair(1);
                            } else if ("101".equals(resultCode)) {
                                LogUtil.e(TAG, "个推注册失败--服务器内部处理逻辑错误->" + resultCode);
                                EzvizPushError.getInstance().getErrorPair(2);
                            } else {
                                LogUtil.e(TAG, "个推注册请求接口成功->" + resultCode);
                            }
                        }
                    }

                    @Override
                    public void onRegisterFailure(String s) {
                        LogUtil.e(TAG, "个推注册失败" + s);
                        // Transport or parsing failures map to GAIA_REGISTER_GET_TUI_ERROR; the
                        // text passed in is the throwable's toString.
                        EzvizPushError.getInstance().getErrorPair(3);
                    }
                });
                GetTuiSdkBusiness.getInstance().register(getuiParams);
            }
        };

        GeTuiIntentService.addOnGetClientIdListener(clientIdListener);
    }

    /**
     * 初始化个推
     */
    private static void initGetuiPush(Context context) {
        GetuiPushMethod.init(context);
    }

    public static class Builder {
        /**
         * Defaults to false, so register() without setInit(true) performs an unregister.
         */
        boolean init;

        public Builder setInit(boolean isInit) {
            this.init = isInit;
            return this;
        }

        public void register(Context context, String serviceUrl, int deviceType, String userName, String sessionId, String appKey) {
            registerOrUnregister(context, serviceUrl, deviceType, userName, sessionId, appKey, init);
        }
    }
}
