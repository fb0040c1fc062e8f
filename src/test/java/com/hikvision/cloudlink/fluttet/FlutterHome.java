package com.hikvision.cloudlink.fluttet;

import com.idlefish.flutterboost.FlutterBoost;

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

    private static void send(String channel, String method, Object arguments) {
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
}
