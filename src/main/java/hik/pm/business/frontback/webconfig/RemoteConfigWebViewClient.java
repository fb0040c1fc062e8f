/*
 * Proxies device-configuration web pages by catching WebView and local-server requests whose URL
 * contains ISAPI, resending them with OkHttp to a base URL chosen by the configuration mode, and
 * turning the answers into WebResourceResponse objects. Requests enter through proxyRequest or
 * proxySession and reach fetchRemoteResponse. For picture paths in the two EZVIZ modes, it asks a
 * capture endpoint for an image URL and downloads that image; otherwise it builds and runs an
 * ordinary request. buildResponse then normalizes the answer, or a synthetic XML or JSON status
 * body replaces it. A main-thread Handler counts requests still in flight to show and hide one
 * loading dialog, and records when the last picture answer arrived.
 */
package hik.pm.business.frontback.webconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.burgstaller.okhttp.digest.Credentials;
import com.google.gson.Gson;

import hik.pm.business.frontback.R;
import hik.pm.frame.gaia.log.GaiaLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;

/**
 * Every proxied call reads configType, the base URLs, the credentials and the token at the moment
 * it runs, so these fields must be set before requests arrive. configureEzvizDevice is the shown
 * way to switch into EZVIZ mode.
 */
public class RemoteConfigWebViewClient extends WebViewClient {
    /**
     * The three message codes are handled by messageHandler on the main thread, because WebView
     * calls shouldInterceptRequest on a background thread and dialogs can only be touched from the
     * main thread.
     */
    private static int MSG_SHOW_LOADING = 1;

    private static int MSG_HIDE_LOADING = 2;

    private static int MSG_RECORD_TIME = 3;

    private CommonLoadingDialog loadingDialog;

    /**
     * Selects the target base URL, the extra headers, the body format and how responses are
     * decoded; buildTargetUrl routes UNKNOW like LOCAL.
     */
    private ConfigType configType = ConfigType.UNKNOW;

    /**
     * Base that the stripped ISAPI path is appended to in EZVIZ mode; no separator is inserted, so
     * any slash between them has to come from this value.
     */
    private String ezvizBaseUrl = "";

    /**
     * In EZVIZ_V2 mode every request goes to this base plus isapi, and the real path travels
     * inside the body built by buildRequestBody.
     */
    private String v2BaseUrl = "";

    /**
     * accessToken and deviceSerial are sent as EZO headers in both EZVIZ modes and as form fields
     * of the capture request.
     */
    private String accessToken = "";

    private String deviceSerial = "";

    /**
     * Used as the base of the capture endpoint and, with its scheme removed, as the value that
     * replaces a forwarded host header.
     */
    private String deviceHost = "";

    private String localBaseUrl = "";

    /**
     * userName and password are handed to the OkHttp client factory on every proxied call,
     * including capture and picture downloads.
     */
    private String userName = "";

    private String password = "";

    /**
     * digestNonce and digestRealm feed both the Digest hash and the Authorization header that each
     * EZVIZ_V2 body starts with.
     */
    private String digestNonce = "";

    private String digestRealm = "";

    byte[] singleByteBuffer = new byte[1];

    byte[] copyBuffer = new byte[1024];

    /**
     * Byte sequence that getResponseCode must match consecutively before it starts collecting a
     * status code.
     */
    byte[] httpSignature = new byte[]{72, 84, 84, 80};

    /**
     * A negative value turns off filtering in filterChannelList; configureEzvizDevice sets it from
     * its deviceId argument.
     */
    private int channelId = -1;

    private WeakReference<Context> contextRef;

    private SiteDeviceModel siteDevice;
    private OnDialogBackPressedListener backPressedListener;
    /**
     * Static, so all instances of this client share one count; it only changes on the main thread
     * inside messageHandler.
     */
    private static int loadingCount = 0;

    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each non-picture request posts one show message and, when it ends, one hide message
            // 200 ms later, so the dialog closes only when the count gets back to zero. Example:
            // two requests start and the count is 2; the first ends and the count drops to 1, so
            // the dialog stays; the second ends, the count reaches 0 and the dialog hides.
            if (msg.what == MSG_SHOW_LOADING) {
                loadingCount++;
                showLoading();
            } else if (msg.what == MSG_HIDE_LOADING) {
                loadingCount--;
                if (loadingCount <= 0) {
                    hideLoading();
                }
            } else if (msg.what == MSG_RECORD_TIME) {
                // Stamped on the main thread after each picture answer; fetchRemoteResponse
                // compares it with the clock to decide whether the last capture can be reused.
                lastCaptureTime = System.currentTimeMillis();
            }
        }
    };

    private boolean intercepting;
    /**
     * Set only after a picture download succeeds, so a reuse inside the 30-second window replays
     * the last good capture by downloading its picture URL again.
     */
    private RequestDeviceCaptureBean lastCaptureBean;
    private long lastCaptureTime;
    /**
     * Password paired with the fixed user name installer when EZVIZ_V2 bodies are Digest-hashed.
     */
    private String devicePassword;

    /**
     * Keeps only a weak reference to the WebView's context, so the client does not hold the page
     * alive. isActivityGone later casts this context to Activity, so the WebView must belong to an
     * Activity.
     */
    public RemoteConfigWebViewClient(WebView webView) {
        super();
        contextRef = new WeakReference<Context>(webView.getContext());
        loadingDialog = createLoadingDialog();
    }

    /**
     * Leaves the decision to the user: the positive button lets WebView continue the load despite
     * the certificate error, and the negative button cancels it.
     */
    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        //处理当前异常、让用户选择
        final AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        builder.setMessage("SSL authentication failed，whether to continue the visit？");
        builder.setPositiveButton(webView.getContext().getString(R.string.business_fb_kConfirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sslErrorHandler.proceed();
            }
        });
        builder.setNegativeButton(webView.getContext().getString(R.string.business_fb_kCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sslErrorHandler.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * WebResourceRequest carries no request body, so POST and PUT are left to WebView's default
     * handling, and so is every request in EZVIZ_V2 mode. Other methods are proxied with a null
     * body. When proxyRequest returns null, WebView loads the URL itself.
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webRequest) {
        String requestMethod = webRequest.getMethod();
        if (requestMethod.equals("POST") || requestMethod.equals("PUT") || configType == ConfigType.EZVIZ_V2) {
            return super.shouldInterceptRequest(webView, webRequest);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            String url = webRequest.getUrl().toString();
            // The URL goes into proxyRequest's first parameter, whatever that parameter is called.
            return proxyRequest(url, null, webRequest.getMethod(), webRequest.getRequestHeaders());
        }
        return super.shouldInterceptRequest(webView, webRequest);
    }

    /**
     * Same entry point as proxyRequest, but for requests received through a NanoHTTPD session:
     * buildRequestBody reads the body from the session, and the session's headers are forwarded.
     * uri is the session path, used as the request line in EZVIZ_V2 mode. Returns null, leaving
     * the request unhandled, when the URL is empty, has no ISAPI, or the activity is finishing.
     */
    WebResourceResponse proxySession(String uri, String requestUrl, String requestMethod, IHTTPSession iHttpSession) {
        if (!TextUtils.isEmpty(requestUrl)) {
            if (RemoteConfigWebViewClient.containsIsapi(requestUrl) && !isActivityGone()) {
                intercepting = true;
                // Picture requests skip the loading counter; when one finishes it posts
                // MSG_RECORD_TIME instead of a hide message, which keeps show and hide messages
                // balanced.
                if (!isPictureUrl(requestUrl)) {
                    messageHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                }
                return fetchRemoteResponse(requestUrl, buildRequestBody(uri, requestMethod, iHttpSession), requestMethod, iHttpSession.getHeaders());
            }
        }
        return null;
    }

    /**
     * Arguments are, in order, the URL, an optional body, the HTTP method and the request headers;
     * a null result means WebView handles the request itself.
     */
    WebResourceResponse proxyRequest(String requestMethod, @Nullable RequestBody requestBody, String requestMethod2, Map<String, String> requestMethod3) {
        if (!TextUtils.isEmpty(requestMethod)) {
            if (containsIsapi(requestMethod) && !isActivityGone()) {
                intercepting = true;
                if (!isPictureUrl(requestMethod)) {
                    messageHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                }
                return fetchRemoteResponse(requestMethod, requestBody, requestMethod2, requestMethod3);
            }
        }
        return null;
    }

    /**
     * Runs synchronously on the calling thread. The URL is cut down to its ISAPI path, so a URL
     * ending in /ISAPI/System/deviceInfo becomes ISAPI/System/deviceInfo, and that path is
     * appended to the mode's base URL. Picture paths in EZVIZ modes go to the capture flow; all
     * other requests are executed with an OkHttp client built for the target URL and the stored
     * credentials.
     */
    private WebResourceResponse fetchRemoteResponse(String requestMethod, @Nullable RequestBody requestBody, String requestMethod2, Map<String, String> requestMethod3) {
        String strippedUrl = stripIsapiPrefix(requestMethod);
        String targetUrl = buildTargetUrl(strippedUrl);
        boolean isPicture = this.isPictureUrl(strippedUrl);
        if (this.shouldCapturePicture(strippedUrl)) {
            // a capture taken within the last 30 seconds is reused
            if (this.lastCaptureTime > 0 && System.currentTimeMillis() - this.lastCaptureTime < 30000L) {
                // Example: if the last capture was stamped 12 s ago and a bean is cached, that
                // bean is reused; at 31 s, or with no cached bean, a new capture is requested.
                RequestDeviceCaptureBean captureBean = this.lastCaptureBean;
                if (captureBean != null) {
                    return processPictureResponse(captureBean, requestMethod, requestMethod2);
                }
            }
            return fetchPictureCapture(requestMethod, requestMethod2);
        }
        // A null request means an unsupported method. The loading state is still released below,
        // and null is returned so that WebView loads the URL itself.
        Request okRequest = buildRequest(targetUrl, requestBody, requestMethod2, requestMethod3);
        if (okRequest != null) {
            Response response;
            try {
                response = ISAPIRetrofitClient.getInstance().createOkHttpClient(targetUrl, userName, password).newCall(okRequest).execute();
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure reaches the page as a synthetic networkError body with status
                // 403, not as a WebView load error.
                return buildErrorResponse(403, e.getMessage(), buildNetworkErrorBody(targetUrl), isPicture);
            }
            if (response == null) {
                return buildErrorResponse(403, "Invalid Operation", buildNetworkErrorBody(targetUrl), isPicture);
            }
            return buildResponse(response, targetUrl, isPicture);
        }
        if (isPicture) {
            messageHandler.sendEmptyMessage(MSG_RECORD_TIME);
        } else {
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 200L);
        }
        return null;
    }

    /**
     * In EZVIZ_V2 mode the whole device request is sent as a text body: a request line and a
     * Digest Authorization header built from requestUri and requestMethod, then a blank line and
     * the original body if there is one. In the other modes, POST and PUT bodies are copied
     * unchanged as XML, and every other case returns null. A failure while reading is logged and
     * the body is treated as absent.
     */
    RequestBody buildRequestBody(String requestUri, String requestMethod, IHTTPSession requestBody) {
        RequestBody build = null;
        if (configType == ConfigType.EZVIZ_V2) {
            if (!TextUtils.isEmpty(requestUri)) {
                // Without a numeric content-length header, at most 1024 bytes of the body are
                // read.
                int contentLength = 1024;
                String content = null;
                try {
                    String strtmp = requestBody.getHeaders().get("content-length");
                    if (!TextUtils.isEmpty(strtmp) && TextUtils.isDigitsOnly(strtmp)) {
                        contentLength = Integer.parseInt(strtmp);
                    }
                    InputStream bodyStream = requestBody.getInputStream();
                    content = readRequestContent(bodyStream, contentLength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyDigestAuthenticator authenticator = new MyDigestAuthenticator(new Credentials("installer", devicePassword));
                Map<String, String> map = new HashMap<>(5);
                map.put("realm", digestRealm);
                map.put("nonce", digestNonce);
                // The hash uses the stored realm and nonce; no challenge is fetched here, so those
                // fields must already hold the device's current values.
                String digestHash = authenticator.calculateResponse(requestMethod, requestUri, map);
                String authString = buildDigestAuthHeader(requestUri, "installer", requestMethod, digestRealm, digestNonce, digestHash);
                String body = authString;
                if (content != null) {
                    // Example: method GET with uri /ISAPI/System/deviceInfo gives the line GET
                    // /ISAPI/System/deviceInfo HTTP/1.1 and then the Authorization line, followed
                    // by CRLF CRLF and the original content.
                    body = body + "\r\n\r\n" + content;
                }
                build = RequestBody.create(MediaType.parse("application/xml; charset=utf-8"), body);
            }
            return build;
        } else if (requestMethod.equals("POST") || requestMethod.equals("PUT")) {
            String content = null;
            try {
                String strtmp = requestBody.getHeaders().get("content-length");
                int contentLength = 1024;
                if (!TextUtils.isEmpty(strtmp) && TextUtils.isDigitsOnly(strtmp)) {
                    contentLength = Integer.parseInt(strtmp);
                }
                InputStream bodyStream = requestBody.getInputStream();
                content = readRequestContent(bodyStream, contentLength);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return content != null ? RequestBody.create(MediaType.parse("application/xml; charset=utf-8"), content) : null;
        } else {
            return null;
        }
    }

    /**
     * Reads at most contentLength bytes in chunks of up to 1024 and stops early at the end of the
     * stream. Example: a length of 2500 gives reads of 1024, 1024 and 452 bytes. The bytes are
     * decoded with the platform default charset, and a zero or negative length yields an empty
     * string.
     */
    private String readRequestContent(InputStream bodyStream, int contentLength) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int remaining = contentLength;
        int read;
        while (remaining > 0 && (read = bodyStream.read(chunk, 0, Math.min(chunk.length, remaining))) > 0) {
            out.write(chunk, 0, read);
            remaining -= read;
        }
        return new String(out.toByteArray());
    }

    /**
     * Turns an OkHttp response into a WebResourceResponse in three stages: decoding of status and
     * body for the current mode, mapping of device error statuses, then fallbacks. The fallbacks
     * supply a mime type, a reason phrase and a body whenever one is missing, and replace codes
     * outside 100..599. Finally it releases the loading state or records the picture time.
     */
    private WebResourceResponse buildResponse(Response response, String requestUri, boolean isPicture) {
        WebResourceResponse webResourceResponse = new WebResourceResponse("", "utf-8", null);
        int statusCode = response.code();
        String statusMessage = response.message();
        byte[] firstCharBuffer = new byte[1];
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            InputStream inputStream = responseBody.byteStream();
            if (this.configType == ConfigType.EZVIZ_V2) {
                // The raw stream starts with a status line: getResponseCode consumes it to get the
                // code, then getValidInputStream drops bytes up to the first marker and stores
                // that byte for detectMimeType.
                statusCode = this.getResponseCode(inputStream);
                inputStream = this.getValidInputStream(inputStream, firstCharBuffer);
                statusMessage = response.header("EZO-Message");
            }
            webResourceResponse.setData(inputStream);
            MediaType mediaType = responseBody.contentType();
            if (mediaType != null) {
                String string = mediaType.toString();
                // Parameters are dropped, so application/xml; charset=UTF-8 becomes
                // application/xml.
                if (string.contains(";")) {
                    webResourceResponse.setMimeType(string.split(";")[0]);
                } else {
                    webResourceResponse.setMimeType(string);
                }
            }
            if (this.configType == ConfigType.EZVIZ_V2) {
                webResourceResponse.setMimeType(detectMimeType(firstCharBuffer));
            }
            // In EZVIZ mode the reason phrase always comes from EZO-Message. When the EZO-Code
            // header is numeric it replaces the HTTP status; otherwise the HTTP code stays.
            if (this.configType == ConfigType.EZVIZ) {
                String ezoCode = response.header("EZO-Code");
                statusMessage = response.header("EZO-Message");
                if (ezoCode != null && TextUtils.isDigitsOnly(ezoCode)) {
                    statusCode = Integer.parseInt(ezoCode);
                    if (statusCode == 200) {
                        // The body is buffered in memory so it can be both filtered down to the
                        // selected channel and scanned for device error markers.
                        ByteArrayOutputStream bodyBytes = this.readAllBytes(inputStream);
                        if (bodyBytes != null) {
                            webResourceResponse.setData(filterChannelList(requestUri, bodyBytes));

                            String bodyString = readBodyString(new ByteArrayInputStream(bodyBytes.toByteArray()));
                            if (!TextUtils.isEmpty(bodyString)) {
                                // For XML answers, a status string only counts together with a
                                // matching sub-status; for other bodies, the word statusString
                                // plus the error phrase anywhere is enough. A body that matches
                                // both checks ends as 500, because the device-error check runs
                                // last.
                                if (guessMimeType(requestUri).equals("application/xml")) {
                                    if (bodyString.contains("<statusString>Invalid Operation</statusString>") && (bodyString.contains("<subStatusCode>notSupport</subStatusCode>") || bodyString.contains("<subStatusCode>invalidOperation</subStatusCode>"))) {
                                        statusMessage = "Invalid Operation";
                                        statusCode = 403;
                                    }
                                    if (bodyString.contains("<statusString>Device Error</statusString>") && bodyString.contains("<subStatusCode>deviceError</subStatusCode>")) {
                                        statusMessage = "Device Error";
                                        statusCode = 500;
                                    }
                                } else {
                                    if (bodyString.contains("statusString") && bodyString.contains("Invalid Operation")) {
                                        statusMessage = "Invalid Operation";
                                        statusCode = 403;
                                    }
                                    if (bodyString.contains("statusString") && bodyString.contains("Device Error")) {
                                        statusMessage = "Device Error";
                                        statusCode = 500;
                                    }
                                }
                            }
                        }
                    } else if (statusCode == 20008) {
                        // EZO code 20008 alone becomes a 504 timeout; every other EZO code except
                        // 200 falls through to 403 below.
                        statusCode = 504;
                        statusMessage = "Time out";
                    } else {
                        statusMessage = "Invalid Operation";
                        statusCode = 403;
                    }
                }
            }
        }
        webResourceResponse.setResponseHeaders(extractHeaders(response));
        if (TextUtils.isEmpty(webResourceResponse.getMimeType())) {
            webResourceResponse.setMimeType(guessMimeType(requestUri));
        }

        if (statusMessage == null || statusMessage.length() == 0) {
            statusMessage = "Invalid Operation";
        }

        // Whenever there is no data or the final code is 403 or 500, the upstream body is closed
        // and a synthetic status body takes its place; every code other than 500 gets the
        // notSupport variant.
        if (webResourceResponse.getData() == null || statusCode == 403 || statusCode == 500) {
            ResponseBody replacedBody = response.body();
            if (replacedBody != null) {
                replacedBody.close();
            }
            String bodyString = buildStatusBody(statusCode, requestUri);
            webResourceResponse.setMimeType("application/xml");
            webResourceResponse.setData(new ByteArrayInputStream(bodyString.getBytes()));
        }

        // setStatusCodeAndReasonPhrase throws for codes outside its accepted ranges and for an
        // empty phrase, which is why the phrase was defaulted above and out-of-range codes become
        // 403 here.
        if (statusCode <= 599 && statusCode >= 100) {
            webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, statusMessage);
        } else {
            statusMessage = "Invalid Operation";
            statusCode = 403;
            webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, statusMessage);
        }

        if (isPicture) {
            messageHandler.sendEmptyMessage(MSG_RECORD_TIME);
        } else {
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 200);
        }
        return webResourceResponse;
    }

    /**
     * Switches to EZVIZ mode. serverAddress becomes both the ISAPI base and the capture host, and
     * deviceId becomes the channel that filterChannelList keeps.
     */
    void configureEzvizDevice(String accessToken, String deviceSerial, int deviceId, String serverAddress, SiteDeviceModel deviceModel) {
        configType = RemoteConfigWebViewClient.ConfigType.EZVIZ;
        this.accessToken = accessToken;
        this.deviceSerial = deviceSerial;
        channelId = deviceId;
        this.ezvizBaseUrl = serverAddress;
        this.deviceHost = serverAddress;
        siteDevice = deviceModel;
    }

    /**
     * Example: in EZVIZ mode, base B with path ISAPI/System/deviceInfo yields B followed directly
     * by that path. EZVIZ_V2 ignores the path and always yields v2BaseUrl plus isapi.
     */
    private String buildTargetUrl(String urlPath) {
        return configType == ConfigType.EZVIZ ? ezvizBaseUrl + urlPath
                : configType == ConfigType.LOCAL ? localBaseUrl + urlPath
                : configType == ConfigType.EZVIZ_V2 ? v2BaseUrl + "isapi" : localBaseUrl + urlPath;
    }

    /**
     * Uses the same test as isPictureUrl, but only the two EZVIZ modes send picture paths to the
     * capture endpoint. Apart from the first letter the match is case-sensitive, so /PICTURE is
     * not matched.
     */
    private boolean shouldCapturePicture(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (configType != ConfigType.EZVIZ && configType != ConfigType.EZVIZ_V2) {
            return false;
        }
        return url.contains("/picture") || url.contains("/Picture");
    }

    private boolean isPictureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("/picture") || url.contains("/Picture");
    }


    static boolean containsIsapi(String url) {
        return url.contains("ISAPI");
    }

    /**
     * Keeps ISAPI plus the text between its first and any second occurrence. Example: a URL ending
     * in /ISAPI/System/deviceInfo?format=json gives ISAPI/System/deviceInfo?format=json. A URL
     * without ISAPI, or with nothing after it, comes back unchanged, because split drops the
     * trailing empty part.
     */
    private static String stripIsapiPrefix(String url) {
        String tempPath = url;
        if (!TextUtils.isEmpty(tempPath)) {
            String ISAPI = "ISAPI";
            if (tempPath.contains(ISAPI)) {
                String[] parts = tempPath.split(ISAPI);
                if (parts.length > 1) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(ISAPI).append(parts[1]);
                    tempPath = builder.toString();
                }
            }
        }

        return tempPath;
    }

    @Override
    public void onPageStarted(WebView webView, String requestUri, Bitmap bitmap) {
        super.onPageStarted(webView, requestUri, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String requestUri) {
        super.onPageFinished(webView, requestUri);
        if (siteDevice == null) {
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    /**
     * Rebuilds the dialog after releaseLoadingDialog has dropped it, as long as the context is
     * still reachable; nothing is shown once the activity is finishing.
     */
    private void showLoading() {
        if (isActivityGone()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Only dismisses the dialog; loadingCount is not reset here and stays as messageHandler left
     * it.
     */
    private void hideLoading() {
        if (isActivityGone()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns null once the context has been collected. The dialog cannot be cancelled by touch or
     * by the back key; a back press with no repeat is forwarded to backPressedListener and left
     * unconsumed by returning false.
     */
    private CommonLoadingDialog createLoadingDialog() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        CommonLoadingDialog dialog = new CommonLoadingDialog(context);
        dialog.setLoadingText("");
        // 点击对话框其他部分时，不消失对话框
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (backPressedListener != null) {
                        backPressedListener.onBackPressed();
                    }
                    return false;
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * A collected context counts as gone. The context is cast to Activity, so a WebView built on
     * any other kind of context makes this call throw.
     */
    private boolean isActivityGone() {
        Context context = contextRef.get();
        if (context == null) {
            return true;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Drops the reference without dismissing the dialog; the next show message builds a fresh
     * dialog through createLoadingDialog.
     */
    public void releaseLoadingDialog() {
        loadingDialog = null;
    }

    public void setOnDialogBackPressedListener(OnDialogBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public interface OnDialogBackPressedListener {
        void onBackPressed();
    }

    /**
     * Timestamp sent as the EZO-Date header on requests in both EZVIZ modes.
     */
    private String currentDate() {
        return DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Rewrites the channel list or the channel status list so it holds only the entry whose id
     * equals channelId. It keeps the prefix up to the first entry, rebuilds the matching entry
     * from its id tag to its closing tag, then closes the list. Example with channelId 2: a list
     * with entries for ids 1 and 2 becomes the list opening, one entry starting at <id>2</id>, and
     * the closing list tag. If no id matches, the list comes back empty; other URLs, and bodies
     * without the list tag, come back unchanged.
     */
    private InputStream filterChannelList(String requestUrl, ByteArrayOutputStream rawData) {
        String filterStart = "";
        String filterEnd = "";
        String filterStartTag = "";
        String filterEndTag = "";
        boolean shouldFilter = false;
        int selectedChannelId = channelId;

        if (selectedChannelId >= 0) {
            String mgmt = "InputProxy/channels";
            if (requestUrl.endsWith("ISAPI/ContentMgmt/" + mgmt)) {
                filterStart = "<InputProxyChannel>";
                filterEnd = "</InputProxyChannel>";
                filterStartTag = "<InputProxyChannelList";
                filterEndTag = "</InputProxyChannelList>";
                shouldFilter = true;
            } else if (requestUrl.endsWith("ISAPI/ContentMgmt/" + mgmt + "/status")) {
                filterStart = "<InputProxyChannelStatus>";
                filterEnd = "</InputProxyChannelStatus>";
                filterStartTag = "<InputProxyChannelStatusList";
                filterEndTag = "</InputProxyChannelStatusList>";
                shouldFilter = true;
            }
            if (shouldFilter) {
                ByteArrayInputStream ins = new ByteArrayInputStream(rawData.toByteArray());
                String bodyString = readBodyString(ins);

                if (!TextUtils.isEmpty(bodyString)) {
                    int startIndex = bodyString.indexOf(filterStartTag);
                    int dataStartIndex = startIndex;
                    String filteredData = "";
                    if (startIndex >= 0) {
                        // keep only the entry of the selected channel
                        String targetChannelId = "<id>" + selectedChannelId + "</id>";
                        int idIndex = bodyString.indexOf(targetChannelId, dataStartIndex);
                        int endIndex = bodyString.indexOf(filterEnd, idIndex);
                        // idIndex must be positive because indexOf returns -1 when the id is
                        // absent, and a search for the closing tag from -1 would scan from the
                        // start.
                        if (idIndex > 0 && endIndex > idIndex) {
                            filteredData = filterStart + "\n" + bodyString.substring(idIndex, endIndex) + filterEnd;
                        }
                        int prefixEndIndex = bodyString.indexOf(filterStart, startIndex);
                        // A list tag with no entry after it leaves nothing to filter, so the
                        // original bytes are returned.
                        if (prefixEndIndex < 0) {
                            return new ByteArrayInputStream(rawData.toByteArray());
                        }
                        String prefixData = bodyString.substring(0, prefixEndIndex);

                        String finalResult = prefixData + filteredData + "\n" + filterEndTag;
                        return new ByteArrayInputStream(finalResult.getBytes());
                    }
                }
            }
        }
        return new ByteArrayInputStream(rawData.toByteArray());
    }

    /**
     * Only the query flag format=json selects JSON; every other URI, an empty one included, is
     * treated as XML.
     */
    private String guessMimeType(String requestUri) {
        String result;
        if (requestUri.contains("format=json")) {
            result = "application/json";
        } else {
            result = "application/xml";
        }
        return result;
    }

    /**
     * Decodes the whole stream with the platform default charset, one char at a time; on a read
     * error, everything read so far is dropped and an empty string is returned.
     */
    private String readBodyString(InputStream bodyStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(bodyStream));
        String responseLine = null;
        StringBuilder sb = new StringBuilder();
        try {
            int b = 0;
            while ((b = reader.read()) != -1) {
                responseLine = "" + (char) b;
                sb.append(responseLine);
            }
            return sb.toString();
        } catch (IOException e) {
            GaiaLog.debug("RemoteConfigWebViewClient", "getResponseBody: " + e);
        }
        return "";
    }

    // reads the status code that follows "HTTP..." in the raw response
    private int getResponseCode(InputStream bodyStream) {
        // A small state machine. Signature bytes must appear one after another, and a mismatch
        // restarts matching at index 0. After that, the first byte of value 32 starts collecting
        // and the next one ends it. Example: the signature, then /1.1, a 32 byte, 200 and another
        // 32 byte gives 200. If no digits were collected, Integer.valueOf fails and 403 is
        // returned. The stream is consumed up to and including the closing separator.
        int statusCode;
        byte[] firstCharBuffer = new byte[1];
        int itemIndex = 0;
        boolean signatureFound = false;
        boolean codeStarted = false;
        String codeString = "";

        try {
            while (bodyStream.read(firstCharBuffer) > 0) {
                if (!signatureFound) {
                    if (firstCharBuffer[0] == httpSignature[itemIndex]) {
                        itemIndex++;
                        if (itemIndex == httpSignature.length) {
                            signatureFound = true;
                        }
                    } else {
                        itemIndex = 0;
                    }
                } else if (firstCharBuffer[0] == 32) {
                    if (!TextUtils.isEmpty(codeString)) {
                        break;
                    }

                    codeStarted = true;
                } else if (codeStarted) {
                    codeString = codeString + new String(firstCharBuffer);
                }
            }
            statusCode = Integer.valueOf(codeString);
        } catch (Exception e) {
            GaiaLog.debug("RemoteConfigWebViewClient", "V2 getResponseCode: " + e);
            statusCode = 403;
        }
        return statusCode;
    }

    /**
     * Builds a request line and an Authorization header separated by CRLF, with uri appearing in
     * both. Example: method GET, uri /ISAPI/System/deviceInfo and user installer give GET
     * /ISAPI/System/deviceInfo HTTP/1.1, a CRLF, then Authorization: Digest username="installer"
     * followed by realm, nonce, uri and response.
     */
    public static String buildDigestAuthHeader(String uri, String username, String method, String realm, String nonce, String response) {
        return String.format("%s %s HTTP/1.1 \r\nAuthorization: Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"", method, uri, username, realm, nonce, uri, response);
    }

    // skips everything before the first '<' or '{' and copies the rest
    private InputStream getValidInputStream(InputStream stream, byte[] firstByteBuffer) {
        // The first loop discards bytes until a marker appears. The marker is kept as the first
        // output byte and copied into firstByteBuffer for detectMimeType. If no marker appears,
        // the whole stream is consumed, the result is empty and firstByteBuffer stays unchanged.
        // The source stream is closed in every case.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] singleByteBuffer = new byte[1];
        byte[] copyBuffer = new byte[1024];

        try {
            while (stream.read(singleByteBuffer) > 0) {
                if (singleByteBuffer[0] == 60 || singleByteBuffer[0] == 123) {
                    byteArrayOutputStream.write(singleByteBuffer, 0, singleByteBuffer.length);
                    firstByteBuffer[0] = singleByteBuffer[0];
                    break;
                }
            }
            int read;
            while ((read = stream.read(copyBuffer)) > 0) {
                byteArrayOutputStream.write(copyBuffer, 0, read);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            GaiaLog.debug("RemoteConfigWebViewClient", "getValidInputStream: " + e);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                GaiaLog.debug("RemoteConfigWebViewClient", "getValidInputStream finally: " + e);
            }
        }

        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }

    /**
     * Any byte other than the two markers, including the untouched buffer value when no marker was
     * found, yields an empty string, which buildResponse later replaces with guessMimeType's
     * result.
     */
    private String detectMimeType(byte[] firstCharBuffer) {
        return firstCharBuffer[0] == 60 ? "application/xml" : (firstCharBuffer[0] == 123 ? "application/json" : "");
    }

    /**
     * Asks the capture endpoint under deviceHost for a fresh snapshot of the channel taken from
     * the path, then passes the result to processPictureResponse to download the returned picture
     * URL. Any answer other than JSON containing picUrl ends as a 403 notSupport body. Example:
     * ISAPI/Streaming/channels/101/picture asks for channelNo 1.
     */
    private WebResourceResponse fetchPictureCapture(String requestUrl, String requestMethod) {
        int mediaSourceId = parseChannelId(stripIsapiPrefix(requestUrl));
        String captureUrl = deviceHost + "/api/lapp/device/capture";
        Request request = buildCaptureRequest(captureUrl, mediaSourceId);
        Response response = null;
        try {
            response = ISAPIRetrofitClient.getInstance().createOkHttpClient(captureUrl, userName, password).newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return buildErrorResponse(403, e.getMessage(), buildNetworkErrorBody(captureUrl), true);
        }

        String responseBody = null;

        try {
            ResponseBody captureResponseBody = response.body();
            if (captureResponseBody != null) {
                responseBody = captureResponseBody.string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (responseBody != null && responseBody.contains("picUrl")) {
            Gson gson = new Gson();
            RequestDeviceCaptureBean bean = gson.fromJson(responseBody, RequestDeviceCaptureBean.class);
            if (bean != null) {
                return processPictureResponse(bean, requestUrl, requestMethod);
            }
        }

        return buildErrorResponse(403, "", buildStatusBody(403, captureUrl), true);
    }

    /**
     * Only a capture result whose code is the string 200 is downloaded, using an HTTPS client. The
     * picture is returned as image/jpeg with the download's own status, replaced by 403 when
     * outside 100..599. A successful download stores the bean for reuse. A failed download, a PUT
     * or DELETE method, or any other capture code ends as a 403 status body, which carries the
     * bean's message when the capture code was not 200.
     */
    private WebResourceResponse processPictureResponse(RequestDeviceCaptureBean captureBean, String requestUrl, String requestMethod) {
        if (captureBean.getCode().equals("200")) {
            String pictureUrl = captureBean.getData().getPicUrl();
            Request pictureRequest = buildPictureRequest(pictureUrl, requestMethod);
            if (pictureRequest != null) {
                try {
                    Response pictureResponse = ISAPIRetrofitClient.getInstance().createHttpsOkHttpClient(pictureUrl, userName, password).newCall(pictureRequest).execute();
                    WebResourceResponse webResourceResponse = new WebResourceResponse("image/jpeg", "utf-8", null);
                    ResponseBody responseBody = pictureResponse.body();
                    if (responseBody != null) {
                        webResourceResponse.setData(responseBody.byteStream());
                    }

                    int statusCode = pictureResponse.code();
                    String statusMessage = pictureResponse.message();
                    if (statusCode > 599 || statusCode < 100) {
                        statusCode = 403;
                    }

                    if (TextUtils.isEmpty(statusMessage)) {
                        statusMessage = "Invalid Operation";
                    }

                    webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, statusMessage);
                    messageHandler.sendEmptyMessage(MSG_RECORD_TIME);
                    lastCaptureBean = captureBean;
                    return webResourceResponse;
                } catch (IOException e) {
                    GaiaLog.debug("RemoteConfigWebViewClient", "processPictureResponse: " + e);
                }
            }

            messageHandler.sendEmptyMessage(MSG_RECORD_TIME);
            return buildErrorResponse(403, "", buildStatusBody(403, requestUrl), true);
        } else {
            return buildErrorResponse(403, captureBean.getMsg(), buildStatusBody(403, requestUrl), true);
        }
    }

    /**
     * Normalizes every argument before building: codes outside 100..599 become 403, an empty
     * message becomes Invalid Operation, and an empty body becomes the 403 notSupport body. Like
     * buildResponse, it also ends the request's loading or picture bookkeeping, so a caller that
     * returns its result needs no separate hide message.
     */
    private WebResourceResponse buildErrorResponse(int statusCode, String statusMessage, String errorBody, boolean isPictureUrl) {
        int actualStatusCode = statusCode > 599 || statusCode < 100 ? 403 : statusCode;
        String actualStatusMessage = TextUtils.isEmpty(statusMessage) ? "Invalid Operation" : statusMessage;
        String actualErrorBody = TextUtils.isEmpty(errorBody) ? buildStatusBody(403, "") : errorBody;

        WebResourceResponse webResourceResponse = new WebResourceResponse("application/xml", "utf-8", null);
        webResourceResponse.setData(new ByteArrayInputStream(actualErrorBody.getBytes()));
        webResourceResponse.setStatusCodeAndReasonPhrase(actualStatusCode, actualStatusMessage);

        if (isPictureUrl) {
            messageHandler.sendEmptyMessage(MSG_RECORD_TIME);
        } else {
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 200);
        }

        return webResourceResponse;
    }

    /**
     * Builds the networkError status in the format the URL asks for, with code 4 and the stripped
     * path after a slash. Example: a URL ending in /ISAPI/System/deviceInfo?format=json gives a
     * JSON object whose requestURL is /ISAPI/System/deviceInfo?format=json, statusCode is 4, and
     * statusString and subStatusCode are both networkError.
     */
    private String buildNetworkErrorBody(String requestUrl) {
        String cleanUrl = stripIsapiPrefix(requestUrl);
        String actualUrl = "/" + cleanUrl;
        String mimeType = this.guessMimeType(requestUrl);
        int subStatusCode = 4;
        int statusCode = 4;
        return mimeType.equals("application/xml") ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResponseStatus version=\"2.0\" xmlns=\"http://www.vendor.example/ver20/XMLSchema\">\n<requestURL>" + actualUrl + "</requestURL>\n<statusCode>" + statusCode + "</statusCode>\n<statusString>" + "networkError" + "</statusString>\n<subStatusCode>" + "networkError" + "</subStatusCode>\n</ResponseStatus>" : "{\"requestURL\":\"" + actualUrl + "\",\"statusCode\":" + subStatusCode + "," + "\"statusString\":\"" + "networkError" + "\",\"subStatusCode\":\"" + "networkError" + "\"}";
    }

    /**
     * Same layout as buildNetworkErrorBody. An input of 500 yields deviceError with code 5; any
     * other input, 403 and 504 included, yields notSupport with code 4. An empty URL gives
     * requestURL / in XML form.
     */
    private String buildStatusBody(int statusCode, String requestUrl) {
        int code = statusCode;
        String url = requestUrl;
        String cleanUrl = RemoteConfigWebViewClient.stripIsapiPrefix(url);
        String fullUrl = "/" + cleanUrl;
        String mimeType = this.guessMimeType(url);
        String errorType = "";
        int subCode = 0;
        int statusCodeValue = 0;

        if (code == 500) {
            errorType = "deviceError";
            subCode = 5;
            statusCodeValue = 5;
        } else {
            errorType = "notSupport";
            subCode = 4;
            statusCodeValue = 4;
        }

        return mimeType.equals("application/xml") ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResponseStatus version=\"2.0\" xmlns=\"http://www.vendor.example/ver20/XMLSchema\">\n<requestURL>" + fullUrl + "</requestURL>\n<statusCode>" + subCode + "</statusCode>\n<statusString>" + errorType + "</statusString>\n<subStatusCode>" + errorType + "</subStatusCode>\n</ResponseStatus>" : "{\"requestURL\":\"" + fullUrl + "\",\"statusCode\":" + statusCodeValue + "," + "\"statusString\":\"" + errorType + "\",\"subStatusCode\":\"" + errorType + "\"}";
    }

    /**
     * Flattens the headers into a map; when a name repeats, the last value wins.
     */
    private Map<String, String> extractHeaders(Response response) {
        Headers responseHeaders = response.headers();
        Map<String, String> headers = new HashMap<>(responseHeaders.size());

        for (int i = 0; i < responseHeaders.size(); i++) {
            String name = responseHeaders.name(i);
            String value = responseHeaders.value(i);
            headers.put(name, value);
        }

        return headers;
    }

    /**
     * Copies the incoming headers except those on a fixed block list, forces Connection: close,
     * adds EZO headers in both EZVIZ modes, then picks the method. Outside EZVIZ_V2 it returns
     * null for any method other than GET, POST and PUT, which makes fetchRemoteResponse hand the
     * request back to WebView.
     */
    @Nullable
    private Request buildRequest(String requestUrl, RequestBody requestBody, String requestMethod, Map<String, String> requestHeaders) {
        Request.Builder requestBuilder = new Request.Builder().url(requestUrl);
        ArrayList<String> blockedHeaders = new ArrayList<String>() {
            {
                add("referer");
                add("cookie");
                add("remote-addr");
                add("http-client-ip");
                add("connection");
                add("cache-control");
                add("accept-language");
                add("sec-fetch-mode");
                add("sec-fetch-site");
            }
        };

        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            if (!blockedHeaders.contains(String.valueOf(entry.getKey()).toLowerCase(Locale.ROOT))) {
                // Names are compared case-insensitively against the lowercase list. The host header
                // is rewritten to deviceHost without its scheme.
                requestBuilder.header(entry.getKey(), entry.getKey().equals("host") ? stripScheme(this.deviceHost) : entry.getValue());
            }
        }

        // Added after the copy loop; the incoming connection header is on the block list, so this
        // is the only one sent.
        requestBuilder.addHeader("Connection", "close");

        // header() replaces any copied header with the same name, so the EZO values and the XML
        // content type override what the page sent.
        if (configType == ConfigType.EZVIZ || configType == ConfigType.EZVIZ_V2) {
            requestBuilder = requestBuilder
                    .header("EZO-AccessToken", accessToken)
                    .header("EZO-DeviceSerial", deviceSerial)
                    .header("EZO-Date", currentDate())
                    .header("Content-Type", "application/xml");
        }

        // EZVIZ_V2 always posts, whatever method the page used, because buildRequestBody already
        // wrote the method into the body; a missing body becomes an empty form.
        if (configType == ConfigType.EZVIZ_V2) {
            FormBody emptyFormBody = new FormBody.Builder().build();
            RequestBody actualBody = requestBody == null ? emptyFormBody : requestBody;
            return requestBuilder.method("POST", actualBody).build();
        } else if (!requestMethod.equals("GET")) {
            if (!requestMethod.equals("POST") && !requestMethod.equals("PUT")) {
                return null;
            } else {
                FormBody emptyFormBody = new FormBody.Builder().build();
                RequestBody actualBody = requestBody == null ? emptyFormBody : requestBody;
                return requestBuilder.method(requestMethod, actualBody).build();
            }
        } else {
            return requestBuilder.method(requestMethod, null).build();
        }
    }

    /**
     * GET has no body and POST sends a form with one empty field. PUT and DELETE return null,
     * which processPictureResponse turns into a 403; any other method falls back to OkHttp's
     * default GET.
     */
    private Request buildPictureRequest(String pictureUrl, String requestMethod) {
        Request.Builder builder = new Request.Builder().url(pictureUrl);

        switch (requestMethod) {
            case "GET":
                return builder.method(requestMethod, null).build();

            case "POST":
                FormBody formBody = new FormBody.Builder().add("", "").build();
                return builder.post(formBody).build();

            case "PUT":
            case "DELETE":
                return null;

            default:
                return builder.build();
        }
    }

    /**
     * Posts a form with the access token, the device serial and the channel number to the given
     * capture URL.
     */
    private Request buildCaptureRequest(String host, int mediaSourceId) {
        String connection = "Connection";
        String connectionClose = "close";
        String accessTokenKey = "accessToken";
        String deviceSerialKey = "deviceSerial";
        String channelNo = "channelNo";

        FormBody formBody = new FormBody.Builder()
                .add(connection, connectionClose)
                .add(accessTokenKey, accessToken)
                .add(deviceSerialKey, deviceSerial)
                .add(channelNo, String.valueOf(mediaSourceId))
                .build();

        return new Request.Builder()
                .url(host)
                .method("POST", formBody)
                .build();
    }

    /**
     * Takes the path segment just before /picture or /Picture and divides it by 100 using integer
     * division. Example: ISAPI/Streaming/channels/101/picture gives 1, and 1502 gives 15. When
     * /picture is present, /Picture is not tried; a non-numeric segment or a missing picture part
     * gives 1.
     */
    private int parseChannelId(String requestUrl) {
        if (!TextUtils.isEmpty(requestUrl)) {
            String pictureSuffix = "/picture";
            if (requestUrl.contains(pictureSuffix)) {
                String urlBeforePicture = requestUrl.split(pictureSuffix)[0];
                String[] pathSegments = urlBeforePicture.split("/");
                String lastPathSegment = pathSegments[pathSegments.length - 1];
                if (TextUtils.isDigitsOnly(lastPathSegment)) {
                    int channelNumber = Integer.parseInt(lastPathSegment);
                    int mediaSourceId = channelNumber / 100;
                    return mediaSourceId;
                }
            } else {
                pictureSuffix = "/Picture";
                if (requestUrl.contains(pictureSuffix)) {
                    String urlBeforePicture = requestUrl.split(pictureSuffix)[0];
                    String[] pathSegments = urlBeforePicture.split("/");
                    String lastPathSegment = pathSegments[pathSegments.length - 1];
                    if (TextUtils.isDigitsOnly(lastPathSegment)) {
                        int channelNumber = Integer.parseInt(lastPathSegment);
                        int mediaSourceId = channelNumber / 100;
                        return mediaSourceId;
                    }
                }
            }
        }

        return 1;
    }

    private String stripScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String result = url;
        if (url.contains("https://")) {
            result = url.substring(8);
        } else if (url.contains("http://")) {
            result = url.substring(7);
        }

        return result;
    }

    /**
     * Buffers the rest of the stream in 1024-byte reads. Returns null on an IOException, in which
     * case buildResponse skips both channel filtering and error scanning.
     */
    private ByteArrayOutputStream readAllBytes(InputStream inputStream) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            for (int cnt = 0; (cnt = inputStream.read(bytes)) > -1; ) {
                byteArrayOutputStream.write(bytes, 0, cnt);
            }

            byteArrayOutputStream.flush();
            return byteArrayOutputStream;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * code is a numeric tag stored with each mode, while the shown code branches on the constants
     * themselves. UNKNOW is the initial mode and is handled like LOCAL.
     */
    public enum ConfigType {
        UNKNOW(0),
        LOCAL(1),
        EZVIZ(2),
        EZVIZ_V2(3);

        int code;

        ConfigType(int code) {
            this.code = code;
        }
    }
}
