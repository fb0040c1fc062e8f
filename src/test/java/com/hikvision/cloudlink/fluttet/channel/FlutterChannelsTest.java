/*
 * Sends MethodCalls straight into the FlutterBoost engine's DartExecutor, as a Flutter page would,
 * and checks what each channel handler replies in an Answer. call returns the Answer immediately.
 * Handlers that reply later, such as the image download, are polled by awaitAnswer while the main
 * looper is idled. Some calls leave state in singletons such as AddProjectIdStore and
 * FlutterTokenAccount, which the tests read back directly.
 */
package com.hikvision.cloudlink.fluttet.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.service.sentinelsinstaller.data.cloudlink.AddProjectIdStore;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import standin.cloud.CloudStandInServer;

/**
 * Calls of the Flutter pages on the channels that the App's start-up registers on the FlutterBoost
 * engine (FlutterBoostConfig and the plugins), answered from the program's state.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {

    /** What the Flutter page gets back. */
    private static final class Answer implements MethodChannel.Result {
        /**
         * Holds the success result or, after an error, only the error code, so an error cannot be
         * told apart from a success that returned that string.
         */
        Object value;
        boolean notImplemented;
        /**
         * All three callbacks set this flag, so it tells a missing reply apart from a null result.
         */
        boolean answered;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            value = errorCode;
            answered = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            answered = true;
        }
    }

    /**
     * Returns without waiting, so value is only filled if the handler replied synchronously.
     */
    private static Answer call(String channel, String method, Object arguments) {
        Answer answer = new Answer();
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .handleMessageFromDart(channel, new MethodCall(method, arguments), answer);
        return answer;
    }

    /**
     * Alternating keys and values go into a HashMap, which accepts the null values used for the
     * proxy host.
     */
    private static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void homeChannelAnswersHostVersionAndProxyAndKeepsTheProject() {
        assertEquals("https://api.shop.example/", call("link_channel_home_native", "get_native_host", null).value);
        // the manifest's version, as strings
        assertEquals(args("versionName", "1.0", "versionCode", "1"),
                call("link_channel_home_native", "app_get_version", null).value);

        // The id string is kept in AddProjectIdStore exactly as sent.
        call("link_channel_home_native", "app_project_id", args("projectId", "42"));
        assertEquals("42", AddProjectIdStore.Companion.getInstance().getProjectId());

        // the phone's proxy, as Android reports it
        System.setProperty("http.proxyHost", "10.0.0.8");
        System.setProperty("http.proxyPort", "8080");
        try {
            // The port is answered as a string, so 8080 becomes "8080".
            assertEquals(args("hostName", "10.0.0.8", "portName", "8080"),
                    call("link_channel_home_native", "app_get_device_proxy", null).value);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** With no proxy set (the usual case) the phone reports a null host and port -1, which are sent as they are. */
    @Test
    public void deviceProxyWithNoProxySetIsANullHostAndPortMinusOne() {
        assertEquals(args("hostName", null, "portName", "-1"),
                call("link_channel_home_native", "app_get_device_proxy", null).value);
    }

    @Test
    public void detectImageIsDecryptedAndItsCodeKeptForTheNextCall() throws Exception {
        CloudStandInServer clouds = new CloudStandInServer().startServer();
        try {
            byte[] picture = {1, 2, 3};
            // The server returns these three bytes at files/alarm.jpg, and each answer is compared
            // with exactly them.
            clouds.getState().files.put("alarm.jpg", picture);
            String url = clouds.getBaseUrl() + "files/alarm.jpg";

            // The first call gives verifyCode ABCDEF for Q00000001. The second call, without a
            // code, relies on the handler having kept that code for the serial.
            Answer first = awaitAnswer(call("link_channel_home_native", "load_detect_image",
                    args("deviceSerial", "Q00000001", "verifyCode", "ABCDEF", "alarmPicUrl", url)));
            assertArrayEquals(picture, (byte[]) first.value);
            // without a code, the one that decrypted this device's picture is used
            Answer second = awaitAnswer(call("link_channel_home_native", "load_detect_image",
                    args("deviceSerial", "Q00000001", "alarmPicUrl", url)));
            assertArrayEquals(picture, (byte[]) second.value);
            // no code at all: nothing to decrypt
            assertEquals(true, call("link_channel_home_native", "load_detect_image",
                    args("deviceSerial", "Q00000002", "alarmPicUrl", url)).value);
        } finally {
            clouds.stop();
        }
    }

    /** The download answers from the main looper. */
    private static Answer awaitAnswer(Answer answer) throws InterruptedException {
        // Polls up to 500 times at 30 ms each, about 15 seconds, idling the main looper every time
        // so the posted reply can run. An answer still null after that is returned as it is, and
        // the caller's assertion fails.
        for (int i = 0; i < 500 && answer.value == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void loginChannelHandsTheTokenToTheClouds() {
        call("login_channel", "app_get_token", args("getToken", "token-1"));
        assertEquals("token-1", FlutterTokenAccount.Companion.getInstance().getToken());
    }

    @Test
    public void storagePluginKeepsValuesPerFile() {
        String channel = "flutter_storage_lib";
        // setValue answers true once the value is stored under the given fileName.
        assertEquals(true, call(channel, "setValue", args("key", "k", "value", "v", "fileName", "home")).value);
        assertEquals("v", call(channel, "getValue", args("key", "k", "fileName", "home")).value);
        // another file does not hold it
        assertEquals(false, call(channel, "contains", args("key", "k")).value);
        assertEquals(true, call(channel, "remove", args("key", "k", "fileName", "home")).value);
        assertNull(call(channel, "getValue", args("key", "k", "fileName", "home")).value);
        // a value without its key or value is refused
        assertEquals(false, call(channel, "setValue", args("key", "k")).value);
        // flush is not handled by this channel and is answered with notImplemented.
        assertTrue(call(channel, "flush", args()).notImplemented);
    }

    /** The Flutter page awaits each call it makes: these are answered, else it would wait for ever. */
    @Test
    public void callsThatOnlyHandSomethingOverAreAnswered() {
        assertTrue(call("login_channel", "app_get_token", args("getToken", "token-1")).answered);
        assertTrue(call("link_channel_home_native", "app_get_token", args("getToken", "token-1")).answered);
        assertTrue(call("link_channel_home_native", "app_project_id", args("projectId", "42")).answered);
        assertTrue(call("plugin_channel_native_device", "init_device_info", null).answered);
        assertTrue(call("hik_native_add_device_channel", "save_added_device", null).answered);
        // The share SDK and the share data are set up first, in the same order
        // sharePluginTellsWeChatIsMissing uses, before the two share calls are checked.
        call("flutter_share_plugin", "initShareSDK", args("weChatAppId", "wx-app"));
        call("flutter_share_plugin", "initShareData", args("shareUrl", "https://share.example/p/1",
                "title", "Project", "thumbData", new byte[0]));
        assertTrue(call("flutter_share_plugin", "shareToWeChatSession", null).answered);
        assertTrue(call("flutter_share_plugin", "shareToWeChatTimeline", null).answered);
    }

    @Test
    public void sharePluginTellsWeChatIsMissing() {
        String channel = "flutter_share_plugin";
        call(channel, "initShareSDK", args("weChatAppId", "wx-app"));
        // No such app is installed under Robolectric, so the check answers false.
        assertEquals(false, call(channel, "isWXAppInstalled", null).value);
        assertEquals(true, call(channel, "initShareData", args("shareUrl", "https://share.example/p/1",
                "title", "Project", "thumbData", new byte[0])).value);

        call(channel, "shareToWeChatSession", null);
        // The share attempt shows a toast, whose text is compared exactly as the plugin shows it.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmMessagePluginAnswersThePlatformVersion() {
        // The answer is "Android " followed by Build.VERSION.RELEASE of the running SDK.
        // getMessages is not handled by this channel.
        assertEquals("Android " + Build.VERSION.RELEASE, call("smbg_alarm_message", "getPlatformVersion", null).value);
        assertTrue(call("smbg_alarm_message", "getMessages", null).notImplemented);
    }
}
