/*
 * Lazily created singleton helper like RetrofitHelper, except its RequestInterceptor is also given
 * the application/xml media type, so its services target XML endpoints.
 */
package hik.pm.service.isapi.api;

import hik.pm.service.isapi.base.RequestInterceptor;

import okhttp3.Interceptor;

/**
 * Manage retrofit xml http api services
 */
public class RetrofitXmlHelper extends BaseRetrofitHelper {

    private static volatile RetrofitXmlHelper instance;

    public static RetrofitXmlHelper getInstance(){
        if (instance == null) {
            synchronized (RetrofitXmlHelper.class) {
                if (instance == null) {
                    instance = new RetrofitXmlHelper();
                }
            }
        }
        return instance;
    }

    private RetrofitXmlHelper(){
        super();
    }

    @Override
    Interceptor createInterceptor() {
        // Runs inside the superclass constructor, so the baseUrl in effect at the first
        // getInstance is the one kept.
        return new RequestInterceptor(baseUrl, "application/xml");
    }
}
