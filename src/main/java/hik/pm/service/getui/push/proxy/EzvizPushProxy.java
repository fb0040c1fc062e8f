package hik.pm.service.getui.push.proxy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZUserInfo;

import java.util.concurrent.Callable;

import hik.pm.tool.utils.LogUtil;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * EZVIZ alarm pushes over a push channel: registers the channel's client id for the signed-in
 * EZVIZ user with the EZVIZ server (the SDK's API server, its app key, the access token as the
 * session). Nothing is registered while no EZVIZ user is signed in.
 */
public class EzvizPushProxy {
    private static final String TAG = "EzvizPushProxy";
    private final GetuiPush push;

    public EzvizPushProxy(GetuiPush push) {
        this.push = push;
    }

    public void init(Activity activity) {
        final Context context = activity.getApplicationContext();
        final EZAccessToken token = EZOpenSDK.getInstance().getEZAccessToken();
        if (token == null || TextUtils.isEmpty(token.getAccessToken())) {
            LogUtil.e(TAG, "no EZVIZ user signed in, push not registered");
            return;
        }
        Single.fromCallable(new Callable<EZUserInfo>() {
            @Override
            public EZUserInfo call() throws Exception {
                return EZOpenSDK.getInstance().getUserInfo();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<EZUserInfo>() {
            @Override
            public void accept(EZUserInfo userInfo) {
                EzvizAPI api = EzvizAPI.getInstance();
                push.register(context, api.getServerUrl(), userInfo.getUsername(), token.getAccessToken(), api.getAppKey());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.e(TAG, "EZVIZ user info failed: " + throwable);
            }
        });
    }
}
