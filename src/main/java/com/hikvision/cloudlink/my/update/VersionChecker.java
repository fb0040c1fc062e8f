/*
 * Checks a release server for a newer build and prompts the user on the main thread. A lazily
 * created singleton holds a Retrofit client with an XML converter and an RxJava 2 call adapter.
 * checkUpdate runs fetchLatestVersion on the IO scheduler, which reduces the response to a
 * download address, or to an empty string when no prompt is due. It then either shows a toast or
 * opens an UpdateDialog. The dialog check box can store the fetched version code in shared
 * preferences under STOP_REMIND_VERSION, and automatic checks skip that version from then on.
 */
package com.hikvision.cloudlink.my.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hikvision.cloudlink.R;
import com.hikvision.cloudlink.app.App;
import com.hikvision.cloudlink.my.update.entity.CheckUpdateEntity;

import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class VersionChecker {

    /**
     * Volatile, so a thread that sees the field set by the double-checked lock in getInstance also
     * sees a fully built object.
     */
    private static volatile VersionChecker instance;
    private UpdateApiService apiService;
    private ToastUtil toastUtil;

    private VersionChecker() {
        // Only the connect timeout is set here; read and write timeouts stay at the OkHttp
        // defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // A run points the check at another server with the system property appupdate.url.
                .baseUrl(System.getProperty("appupdate.url", "https://www.release-server.example/api/1.0/"))
                .build()
                .create(UpdateApiService.class);
    }

    public static VersionChecker getInstance() {
        if (instance == null) {
            synchronized (VersionChecker.class) {
                if (instance == null) {
                    instance = new VersionChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Shared between the response mapping and saveIgnoredVersion, so an ignore choice saves the
     * code from the most recent response. It stays 0 until a response arrives.
     */
    private int latestVersionCode = 0;

    /**
     * When filterIgnored is true, a server version equal to the stored ignored code yields "" even
     * if it is newer. For example, if the server has 120, the stored code is 120 and the installed
     * code is 118, an automatic check gives "" and a manual check gives the address.
     */
    private Observable<String> fetchLatestVersion(boolean filterIgnored) {
        Map<String, String> map = new HashMap<>();
        String appId = "com.hikvision.cloudlink";
        map.put("appID", appId);
        map.put("platform", "1");
        // The request is built as base URL + "exportApp", with appID and platform as query
        // parameters.
        return apiService.fetchUpdateInfo("exportApp", map)
                .subscribeOn(Schedulers.io())
                .map(new Function<CheckUpdateEntity, String>() {
                    @Override
                    public String apply(CheckUpdateEntity checkUpdateEntity) throws Exception {
                        latestVersionCode = checkUpdateEntity.getAppInfo().getVersionCode();
                        if (filterIgnored && latestVersionCode == SharedPreferenceUtil.get("STOP_REMIND_VERSION", 0)) {
                            return "";
                        }
                        // A failure here, such as the package name not being found, goes to the
                        // error consumer in checkUpdate.
                        int currentVersionCode = App.getInstance().getPackageManager().getPackageInfo(App
                                .getInstance().getPackageName(), 0).versionCode;
                        // The check is strictly greater: an equal or older server version gives
                        // "".
                        if (latestVersionCode > currentVersionCode) {
                            return checkUpdateEntity.getAppInfo().getAddress();
                        }
                        return "";
                    }
                });
    }

    /**
     * Manual checks bypass the ignored-version filter and report "already latest" and failures by
     * toast. Automatic checks stay silent in both cases. The returned Disposable lets the caller
     * drop the request.
     */
    public Disposable checkUpdate(final IUpdateView view, final boolean isManual) {
        return fetchLatestVersion(!isManual)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String latestVersionUrl) throws Exception {
                        // The result can arrive after the screen has gone away, so no UI is
                        // touched unless the view still reports itself active.
                        if (view.isActive()) {
                            if (TextUtils.isEmpty(latestVersionUrl) && isManual) {
                                showToast(CommonToastType.TIP, view.getContext(), view.getContext().getString(R
                                        .string.sentinels_kAlreadyLatestVersion));
                            } else {
                                if (!TextUtils.isEmpty(latestVersionUrl)) {
                                    VersionChecker.getInstance().showUpdateDialog(view.getContext(),
                                            latestVersionUrl, isManual);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from automatic checks are dropped without any feedback.
                        if (isManual && view.isActive()) {
                            showToast(CommonToastType.ERROR, view.getContext(), view.getContext().getString(R
                                    .string.sentinels_kUpdateCheckFail));
                        }
                    }
                });
    }

    private void showUpdateDialog(final Context context, final String url, final boolean isManual) {
        UpdateDialog dialog = new UpdateDialog(context, new UpdateDialog.UpdateClickListener() {
            @Override
            public void onUpdate(boolean markAsIgnored) {
                if (markAsIgnored) {
                    saveIgnoredVersion();
                }
                // Hands the download address to whichever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }

            @Override
            public void onCancel(boolean markAsIgnored) {
                if (markAsIgnored) {
                    saveIgnoredVersion();
                }
            }
        });
        // The ignore check box appears only for automatic checks, which pairs with the filter that
        // only automatic checks apply.
        dialog.setCheckBoxVisible(!isManual);
        dialog.show();
    }

    private void saveIgnoredVersion() {
        SharedPreferenceUtil.put("STOP_REMIND_VERSION", latestVersionCode);
    }

    private void showToast(CommonToastType toastType, Context context, String txt) {
        // Uses the application context, so the toast does not hold the caller. Each call replaces
        // the field, so cancelToast only reaches the latest toast.
        toastUtil = new ToastUtil(context.getApplicationContext(), toastType);
        toastUtil.show(txt);
    }

    public void cancelToast() {
        if (toastUtil != null) {
            toastUtil.cancel();
        }
    }
}
