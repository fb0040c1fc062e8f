/*
 * Lazily created singleton that owns one OkHttpClient and builds the Retrofit implementation of
 * RegisterGetuiPush once, with RxJava2 call adapting and Jackson conversion.
 */
package hik.pm.service.getui.push.getui.retrofit;

import hik.pm.service.getui.push.getui.model.RegisterGetuiPush;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitHelper {
    private static volatile RetrofitHelper instance;
    private RegisterGetuiPush api;
    private final OkHttpClient client;

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }

        return instance;
    }

    private RetrofitHelper() {
        // Connect and read each time out after 60 seconds; the logging interceptor is added with
        // its default settings.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so concurrent first calls build only one API object; the first caller's baseURL
     * is kept, so a later call with another URL still gets the API for the first one.
     */
    public synchronized RegisterGetuiPush getApi(String baseURL) {
        if (api == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseURL)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JacksonConverterFactory.create())
                    .build();

            api = retrofit.create(RegisterGetuiPush.class);
        }

        return api;
    }
}
