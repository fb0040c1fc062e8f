package com.hikvision.cloudlink.fluttet;

import com.hikvision.cloudlink.app.ui.LoadingActivity;
import com.idlefish.flutterboost.FlutterBoost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** What the Flutter home page hands the app in the tests, through the FlutterBoost stand-in. */
public final class FlutterHome {
    private FlutterHome() {
    }

    /** The home page's device list (channel plugin_channel_native_device, update_device_list); its answer is not read. */
    public static void updateDeviceList(String deviceJson) {
        send("plugin_channel_native_device", "update_device_list", Collections.singletonMap("deviceJson", deviceJson));
    }

    /** The signed-in account's cloud token, as the Flutter login hands it over (login_channel, app_get_token). */
    public static void signIn(String token) {
        send("login_channel", "app_get_token", Collections.singletonMap("getToken", token));
    }

    /** A call of a Flutter page on one of the app's channels; its answer is not read. */
    public static void send(String channel, String method, Object arguments) {
        FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart(channel,
                new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
    }

    /**
     * The launcher page as the app starts, which joins the Flutter pages; LoadingActivity wraps the
     * host's Instrumentation, which is put back so that the host records the pages started.
     */
    public static void launch() throws ReflectiveOperationException {
        Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Object host = field.get(RuntimeEnvironment.getActivityThread());
        Robolectric.buildActivity(LoadingActivity.class).setup();
        field.set(RuntimeEnvironment.getActivityThread(), host);
    }
}
