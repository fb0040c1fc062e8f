/*
 * Process-wide holder of the base URL, created lazily with double-checked locking on a volatile
 * field. The URL is null until setBaseUrl runs, and readers see the value set last.
 */
package hik.pm.service.corerequest.base;

/**
 * [异步请求各辅助类]/base
 */

public class SCRequestConfig {

    private String baseUrl;

    private SCRequestConfig() {

    }

    public static SCRequestConfig getInstance() {
        if (instance == null) {
            synchronized (SCRequestConfig.class) {
                if (instance == null) {
                    instance = new SCRequestConfig();
                }
            }
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private static volatile SCRequestConfig instance;
}
