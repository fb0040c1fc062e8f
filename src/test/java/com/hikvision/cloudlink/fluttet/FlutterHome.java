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
        FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart("plugin_channel_native_device",
                new MethodCall("update_device_list", Collections.singletonMap("deviceJson", deviceJson)),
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
