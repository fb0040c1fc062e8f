// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had. It holds the server URLs, the
// app key and the access token, and sends the SDK's web calls as form posts (OkHttp) to the open
// API at the API server URL; answers are the open API's JSON {"code":"200","msg":..,"data":..}.
// The system property "ezviz.api.url" (if set) replaces every server URL that setServerUrl is
// given, so that a run points the SDK at the HTTP stand-in on this machine.
package com.videogo.openapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EzvizAPI {
    private static final EzvizAPI INSTANCE = new EzvizAPI();
    private final OkHttpClient client = new OkHttpClient();
    private String apiUrl = "https://open.ys7.com/";
    private String authUrl = "https://auth.ys7.com";
    private String appKey;
    String accessToken;

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(String apiUrl, String authUrl) {
        String override = System.getProperty("ezviz.api.url");
        this.apiUrl = override != null ? override : apiUrl;
        this.authUrl = override != null ? override : authUrl;
    }

    public String getServerUrl() {
        return apiUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The network type the SDK reports to the server. */
    public String getNetType() {
        return "WIFI";
    }

    public DeviceInfoEx getDeviceInfoEx(String deviceSerial, int cameraNo) throws BaseException {
        return new Gson().fromJson(post("api/lapp/device/info", "deviceSerial", deviceSerial,
                "channelNo", cameraNo), DeviceInfoEx.class);
    }

    public List<String> getStreamTokenList() throws BaseException {
        List<String> tokens = new ArrayList<>();
        for (JsonElement e : post("api/lapp/stream/token/list").getAsJsonArray()) {
            tokens.add(e.getAsString());
        }
        return tokens;
    }

    public EZPlayer createPlayerWithDeviceSerial(String deviceSerial, int cameraNo, int type) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    /**
     * Posts the key/value pairs with the app key and the access token and returns "data" of a
     * "200" answer (JsonNull when absent). Any other code is thrown as BaseException (SDK code).
     */
    public JsonElement post(String path, Object... keyValues) throws BaseException {
        FormBody.Builder form = new FormBody.Builder();
        if (appKey != null) {
            form.add("appKey", appKey);
        }
        if (accessToken != null) {
            form.add("accessToken", accessToken);
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                form.add(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        String base = apiUrl.endsWith("/") ? apiUrl : apiUrl + "/";
        Request request = new Request.Builder().url(base + path).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new BaseException("HTTP " + response.code(), 120000 + response.code());
            }
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            String code = json.has("code") ? json.get("code").getAsString() : "200";
            if (!"200".equals(code)) {
                String msg = json.has("msg") ? json.get("msg").getAsString() : code;
                int errorCode;
                try {
                    // the SDK reports an open API code as 100000 + code (20007 → 120007), as EzvizSdkError reads it
                    errorCode = 100000 + Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    errorCode = 120000;
                }
                throw new BaseException(msg, errorCode);
            }
            return json.has("data") ? json.get("data") : com.google.gson.JsonNull.INSTANCE;
        } catch (IOException | RuntimeException e) {
            throw new BaseException(String.valueOf(e.getMessage()), 99991, e);
        }
    }
}
