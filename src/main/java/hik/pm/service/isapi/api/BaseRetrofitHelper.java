/*
 * Builds one Retrofit client per subclass instance and hands out cached API service proxies from
 * it. The constructor puts the subclass's interceptor ahead of the shared logger on a copy of the
 * original OkHttp client, then binds the client to the current static baseUrl. createService then
 * creates one proxy per interface and reuses it.
 */
package hik.pm.service.isapi.api;

import hik.pm.service.isapi.adapter.EzvizCallAdapterFactory;
import hik.pm.service.isapi.convert.StringConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The {@link BaseRetrofitHelper} class stores api services map and create api service.
 */

public abstract class BaseRetrofitHelper implements IRetrofitHelper{
    /**
     * Read only while a helper is being constructed, so setBaseUrl must run before a subclass's
     * first getInstance; later changes leave existing clients on the old URL.
     */
    static String baseUrl = "https://open.cloud.example/api/device/";
    private Map<Class<?>, Object> serviceCache = new HashMap<>();

    private Retrofit retrofit;

    //Interceptor supplied by the subclass
    abstract Interceptor createInterceptor();

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    BaseRetrofitHelper() {
        OkHttpClient client = OkHttpClients.INSTANCE.getOriginal()
                .newBuilder()
                .addInterceptor(createInterceptor())
                .addInterceptor(OkHttpClients.INSTANCE.getLoggerInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(EzvizCallAdapterFactory.getDefault())
                .baseUrl(baseUrl)
                .build();
    }

    @NotNull
    @Override
    public <T> T createService(@NotNull Class<T> service) {
        Objects.requireNonNull(service, "Api service is null!");
        Object t = serviceCache.get(service);
        if (t == null) {
            t = retrofit.create(service);
            serviceCache.put(service, t);
        }
        return (T) t;
    }
}
