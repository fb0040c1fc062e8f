/*
 * Asks the update server for the newest published version and compares it with the installed
 * versionCode. When the server's version is newer, it shows UpdateDialog, whose confirm button
 * opens the download address. checkVersion is the entry point: fetchDownloadUrl runs the request
 * and the comparison on the io scheduler and yields either an address or an empty string, and the
 * result is handled on the main thread. One shared instance holds latestVersionCode, which each
 * fetch writes and which is saved to SharedPreferences as the skipped version when the user ticks
 * the checkbox. Manual checks (showResult true) ignore the skipped version, hide the checkbox and
 * toast both the no-update and failure outcomes; automatic checks stay silent in those cases.
 */
package hik.pm.service.appupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import hik.pm.frame.gaia.core.Gaia;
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

/**
 * 自动检查 App Store 更新，可跳过指定版本的提示
 */

public class VersionChecker {

    /**
     * Written on the io thread by every fetch and read later when a dialog button saves the skip,
     * so a second check that finishes before the dialog is answered overwrites it.
     */
    private int latestVersionCode = 0;
    /**
     * Replaced with a new ToastUtil on every showToast call.
     */
    private ToastUtil toastUtil;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile VersionChecker instance;

    /**
     * @api 接口服务
     */
    private UpdateApiService apiService;


    /**
     * Built once per process: 15 s connect timeout, XML bodies mapped by Simple XML, and calls
     * returned as RxJava 2 Observables.
     */
    private VersionChecker() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        OkHttpClient client = okHttpBuilder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // A run points the check at another server with the system property appupdate.url.
                .baseUrl(System.getProperty("appupdate.url", "https://www.app-update.example/api/1.0/"))
                .build();
        apiService = retrofit.create(UpdateApiService.class);
    }

    public static VersionChecker getInstance() {
        if (instance == null) {
            synchronized (VersionChecker.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new VersionChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 通过 HTTP 查询是否需要更新应用，若需要，返回下载链接，若不需要返回空字符串（通过返回值判断是否需检查软件更新）
     *
     * @param checkStopRemind 是否验证"跳过本次版本"选项
     * @param entryId         AppStore 中应用的 AppId
     * */
    private Observable<String> fetchDownloadUrl(final boolean checkStopRemind, final String entryId) {
        // Sends appID=entryId and a fixed platform value as query parameters to the "exportApp"
        // path.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appID", entryId);
        paramsMap.put("platform", "1");
        Observable<CheckUpdateEntity> onlineStatus;
        onlineStatus = apiService.checkUpdate("exportApp", paramsMap);
        return onlineStatus.subscribeOn(Schedulers.io())
                .map(new Function<CheckUpdateEntity, String>() {
                    @Override
                    public String apply(CheckUpdateEntity checkUpdateEntity) throws Exception {
                            // Any exception in this map, including NameNotFoundException from
                            // getPackageInfo, ends the stream through onError and reaches
                            // handleError.
                            latestVersionCode = checkUpdateEntity.getAppInfo().getVersionCode();
                            // 检查是否需要验证"版本是否需要跳过版本"选项，且上次选择了 checkBox 时的版本号等于最新的版本号
                            if (checkStopRemind && latestVersionCode == SharedPreferenceUtil.get
                                    ("STOP_REMIND_VERSION", 0)) {
                                // A skip matches only the exact stored version, and 0 is the
                                // default when nothing is stored: with 42 stored, a latest version
                                // of 42 yields "" while 43 goes on to the comparison.
                                return "";
                            }
                            //版本比较
                            int currentVersionCode = Gaia.getAppContext()
                                            .getPackageManager()
                                            .getPackageInfo(Gaia.getAppContext().getPackageName(),
                                                    0).versionCode;
                            // Example: latest 43, installed 42 returns the address; latest 42 or
                            // lower returns "".
                            if (latestVersionCode > currentVersionCode) {
                                return checkUpdateEntity.getAppInfo().getAddress();
                            } else {
                                return "";
                            }
                    }
                });
    }

    /**
     * 自动检查更新
     *
     * @param view IUpdateView，控制显示各类Toast，获取正确的Context
     * @param showResult 显示查询结果
     * @param entryId AppStore 中应用的 AppId
     * */
    public Disposable checkVersion(final IUpdateView view, final boolean showResult, final String entryId) {
        // Passes !showResult, so a manual check ignores any version the user chose to skip.
        return fetchDownloadUrl(!showResult, entryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        handleResult(url);
                    }

                    public void handleResult(String downloadUrl) throws Exception {
                        // Nothing is shown if the view has gone inactive while the request was
                        // running.
                        if (view.isViewActive()) {
                            // An automatic check that finds no update shows nothing at all.
                            if (TextUtils.isEmpty(downloadUrl) && showResult) {
                                showToast(CommonToastType.TIP, view.getContext(), view.getContext()
                                        .getString(R.string.service_au_kAlreadyLatestVersion));
                            } else if (!TextUtils.isEmpty(downloadUrl)) {
                                // showResult becomes showCB, so a manual check opens the dialog
                                // without the skip checkbox.
                                getInstance().showUpdateDialog(view.getContext(), downloadUrl,
                                        showResult);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // Failures of automatic checks are swallowed without any message.
                        if (showResult && view.isViewActive()) {
                            showToast(CommonToastType.ERROR, view.getContext(), view.getContext()
                                    .getString(R.string.service_au_kUpdateCheckFail));
                        }
                    }
                });
    }

    /**
     * 更新
     *
     * @param showCB 为 true 时不显示CheckBox
     * */
    private void showUpdateDialog(final Context context, final String downloadUrl, boolean showCB) {
        // Both buttons save the skipped version when the box is ticked; only confirm opens the
        // address in an ACTION_VIEW activity.
        UpdateDialog dialog = new UpdateDialog(context, new UpdateDialog.UpdateClickListener() {
            @Override
            public void onConfirm(boolean isStopRemind) {
                if (isStopRemind) {
                    saveStopRemindVersion();
                }
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }

            @Override
            public void onCancel(boolean isStopRemind) {
                if (isStopRemind) {
                    saveStopRemindVersion();
                }
            }
        });
        //手动检查不显示跳过版本
        dialog.setShowCheckBox(!showCB);
        // show() triggers the dialog's onCreate, so the checkbox visibility has to be set before
        // this call.
        dialog.show();
    }

    /**
     * 跳过本次版本
     */
    private void saveStopRemindVersion() {
        // Stores whatever latestVersionCode holds when the button is pressed, which is the value
        // from the most recent fetch.
        SharedPreferenceUtil.put("STOP_REMIND_VERSION", Integer.valueOf(latestVersionCode));
    }

    /**
     * 显示Toast
     *
     * @param type Toast的类型
     */
    private void showToast(CommonToastType type, Context context, String str) {
        toastUtil = new ToastUtil(context, type);
        toastUtil.show(str);
    }
}
