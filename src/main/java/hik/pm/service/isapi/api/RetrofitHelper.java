/*
 * Lazily created singleton helper whose Retrofit client carries a RequestInterceptor built from
 * the static baseUrl, giving callers one shared place to obtain API services.
 */
package hik.pm.service.isapi.api;

import hik.pm.service.isapi.base.RequestInterceptor;

import okhttp3.Interceptor;

/**
 * Manage retrofit http api services
 */
public class RetrofitHelper extends BaseRetrofitHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile RetrofitHelper instance;
    public static RetrofitHelper getInstance(){
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    private RetrofitHelper(){
        super();
    }

    @Override
    Interceptor createInterceptor() {
        return new RequestInterceptor(baseUrl);
    }
}
