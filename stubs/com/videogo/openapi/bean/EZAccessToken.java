// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: the access token and its expiry.
// Fields are named as the JSON keys of the stand-in server's answers (read with Gson by the SDK
// stand-in, with Jackson by the project's Retrofit calls).
package com.videogo.openapi.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EZAccessToken {
    private String accessToken;
    private long expire;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
