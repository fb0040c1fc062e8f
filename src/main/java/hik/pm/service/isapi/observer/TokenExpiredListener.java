package hik.pm.service.isapi.observer;

import androidx.annotation.WorkerThread;

import java.net.URL;

/**
 * 用来监听Token过期的接口.
 */
public interface TokenExpiredListener {
    /**
     * 当监听到Token过期时回调该方法.
     * @param executeUrl 请求使用的URL
     */
    @WorkerThread
    void onTokenExpired(URL executeUrl);
}
