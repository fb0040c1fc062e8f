/*
 * Sends register and unregister requests for a push client id to the backend through the Retrofit
 * API from RetrofitHelper. Each call builds its request from GetuiParams, runs it on the io
 * scheduler and gets the reply on the Android main thread through ApiSubscriberCallBack. Register
 * replies go to one shared RegisterGetuiSdkListener set with setListener, while unregister replies
 * are judged here and turned into EzvizPushError codes.
 */
package hik.pm.service.getui.push.getui.model.biz;

import hik.pm.service.getui.push.getui.common.RegisterGetuiSdkListener;
import hik.pm.service.getui.push.getui.error.EzvizPushError;
import hik.pm.service.getui.push.getui.model.entity.GetuiParams;
import hik.pm.service.getui.push.getui.model.entity.RegisterPushJson;
import hik.pm.service.getui.push.getui.retrofit.ApiSubscriberCallBack;
import hik.pm.service.getui.push.getui.retrofit.RetrofitHelper;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class GetTuiSdkBusiness {
    private static GetTuiSdkBusiness instance = null;
    /**
     * Read when a reply arrives, not when the request is sent, so a later setListener also
     * receives replies to earlier requests.
     */
    private RegisterGetuiSdkListener listener = null;

    private GetTuiSdkBusiness() {
    }

    public static GetTuiSdkBusiness getInstance() {
        if (instance == null) {
            synchronized (GetTuiSdkBusiness.class) {
                if (instance == null) {
                    instance = new GetTuiSdkBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * 注册个推
     *
     * @param params 参数
     */
    public void register(GetuiParams params) {
        // The base URL only counts on the first RetrofitHelper.getApi call; the API object built
        // then is reused.
        RetrofitHelper.getInstance().getApi(params.getServiceUrl())
                .register(params.getUserName(), params.getDeviceType(), params.getCid(), params.getSessionId(), params.getAppKey())
                .compose(applySchedulers())
                .subscribe(new ApiSubscriberCallBack<RegisterPushJson>() {
                    @Override
                    public void onSuccess(RegisterPushJson json) {
                        // With no listener set or a null body, the reply is dropped silently.
                        if (listener != null && json != null) {
                            listener.onRegisterSuccess(json);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (listener != null) {
                            // Only the throwable's toString text reaches the listener, not the
                            // throwable itself.
                            listener.onRegisterFailure(e.toString());
                        }
                    }
                });
    }

    /**
     * 注销个推
     *
     * @param params 参数
     */
    public void unregister(GetuiParams params) {
        RetrofitHelper.getInstance().getApi(params.getServiceUrl())
                .unregister(params.getUserName(), params.getDeviceType(), params.getCid(), params.getSessionId(), params.getAppKey())
                .compose(applySchedulers())
                .subscribe(new ApiSubscriberCallBack<RegisterPushJson>() {
                    @Override
                    public void onSuccess(RegisterPushJson json) {
                        // A null body or null result code ends handling with no error looked up.
                        if (json == null) {
                            return;
                        }
                        String resultCode = json.getResultCode();
                        if (resultCode == null) {
                            return;
                        }
                        // Example: result code "100" logs and looks up error 1
                        // (GAIA_REQUEST_PARAM_ERROR), "101" looks up error 2, and any other code,
                        // such as "0", is logged as success.
                        if ("100".equals(resultCode)) {
                            LogUtil.e("GetTuiSdkBusiness", "注销个推失败--请求参数不全->" + resultCode);
                            EzvizPushError.getInstance().getErrorPair(1);
                        } else if ("101".equals(resultCode)) {
                            LogUtil.e("GetTuiSdkBusiness", "注销个推失败--服务器内部处理逻辑错误->" + resultCode);
                            EzvizPushError.getInstance().getErrorPair(2);
                        } else {
                            LogUtil.e("GetTuiSdkBusiness", "个推注销接口成功->" + resultCode);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Every failure, whatever its type, maps to GAIA_UNKNOWN_ERROR (4); the
                        // log line has fixed text and leaves out the throwable.
                        EzvizPushError.getInstance().getErrorPair(4);
                        LogUtil.e("GetTuiSdkBusiness", "注销接口出现异常==IOException");
                    }
                });
    }

    /**
     * 切换线程
     */
    private <T> FlowableTransformer<T, T> applySchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // Network work and cancellation run on the io scheduler; callbacks run on the
                // Android main thread, so listeners can touch views directly.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 设置注册个推回调
     *
     * @param listener RegisterGetuiSdkListener
     */
    public void setListener(RegisterGetuiSdkListener listener) {
        // Overwrites any earlier listener; passing null stops register replies from being
        // delivered.
        this.listener = listener;
    }
}
