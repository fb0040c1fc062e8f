package com.hikvision.cloudlink.app.ui;

import static org.junit.Assert.assertTrue;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;

import com.hikvision.cloudlink.fluttet.FlutterHome;
import com.igexin.sdk.PushManager;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.log.EmptyLogger;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * An alarm of a hub in the home's device list, pushed to the install after the start: with its
 * zone or its sub-system in customType ("zoneNo=1 partitionNo=1"), it reaches the hub's parser,
 * whose answer names the hub and the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedAlarmTest {
    private static final String HUB = "Q20000061";

    @Test
    public void hubAlarmsWithZoneOrSubSystemReachTheHubsParser() throws Exception {
        CloudStandInServer server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        Application app = RuntimeEnvironment.getApplication();
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        StandInClouds.signInEzviz(app, server.getBaseUrl(), token);
        FlutterHome.launch();
        idleUntil(() -> {
            PushManager.getInstance().onClientId(app, "cid-1");
            return state.pushRegistrations.containsKey(state.ezvizLoginMobile);
        });
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"" + HUB + "\",\"deviceName\":\"Hall hub\","
                + "\"deviceType\":\"DS-PWA32\",\"detailPage\":\"AxiomHubAlarmHost\",\"status\":1}]");
        idleUntil(() -> AlarmHostViewModelManager.getInstance().getViewModel(HUB) != null);
        // what the start's push listener makes of each message (the start turns the app's log off)
        List<String> answers = new CopyOnWriteArrayList<>();
        Gaia.setLogger(new RecordingLogger(answers));
        Gaia.setLogEnabled(true);

        push(app, "zoneNo=1 partitionNo=1");
        idleUntil(() -> answers.stream().anyMatch(a -> a.contains("Hall hub")));
        String zone = answers.get(answers.size() - 1);
        assertTrue(zone, zone.contains("Defence area2:" + app.getString(hik.pm.business.isapialarmhost.R.string.business_isah_kAlarmTrig)));

        answers.clear();
        push(app, "partitionNo=2");
        idleUntil(() -> answers.stream().anyMatch(a -> a.contains("Hall hub")));
        String subSystem = answers.get(answers.size() - 1);
        assertTrue(subSystem, subSystem.contains("Sub system2:"));
        server.stop();
    }

    private static void push(Application app, String customType) {
        String alarm = "{\"deviceSerial\":\"" + HUB + "\",\"alarmType\":12003,\"cameraNo\":1,\"customType\":\""
                + customType + "\",\"customInfo\":\"\"}";
        PushManager.getInstance().onMessageData(app, "m-" + customType.length(), alarm.getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps the push listener's answers ("push message ... -> answer"); the other lines are dropped. */
    private static final class RecordingLogger extends EmptyLogger {
        private final List<String> lines;

        RecordingLogger(List<String> lines) {
            this.lines = lines;
        }

        @Override
        public void debug(@NotNull String tag, @NotNull String info) {
            if ("LoadingActivity".equals(tag) && info.contains(" -> ")) {
                lines.add(info.substring(info.indexOf(" -> ")));
            }
        }
    }
}
