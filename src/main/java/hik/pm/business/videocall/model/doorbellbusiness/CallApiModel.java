/*
 * Wraps the two intercom call requests of ICallApiService behind a lazily created singleton. Each
 * request returns an Observable of the raw HTTP response with a String body, so callers check the
 * status and parse the text themselves. The service is requested from RetrofitHelper again on
 * every call.
 */
package hik.pm.business.videocall.model.doorbellbusiness;

import hik.pm.service.isapi.api.RetrofitHelper;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * 通过http请求，获取可视对讲呼叫状态.
 */
public class CallApiModel {

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile CallApiModel instance;

    public static CallApiModel getInstance() {
        if (instance == null) {
            synchronized (CallApiModel.class) {
                if (instance == null) {
                    instance = new CallApiModel();
                }
            }
        }
        return instance;
    }

    public Observable<Response<String>> getCallStatus(String deviceSerial) {
        return getApiService().getCallStatus(deviceSerial);
    }

    public Observable<Response<String>> sendCallSignal(String deviceSerial, String body) {
        return getApiService().sendCallSignal(deviceSerial, body);
    }

    private ICallApiService getApiService() {
        return RetrofitHelper.getInstance().createService(ICallApiService.class);
    }

}
