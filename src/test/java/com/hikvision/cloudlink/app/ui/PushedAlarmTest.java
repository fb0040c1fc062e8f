package com.hikvision.cloudlink.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.hikvision.cloudlink.fluttet.FlutterHome;
import com.hikvision.netsdk.StandInDevice;
import com.idlefish.flutterboost.FlutterBoost;
import com.igexin.sdk.PushManager;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.visualintercom.ui.main.RootActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.log.EmptyLogger;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * Alarms of the home's devices pushed to the install after the start, as the start's push listener
 * reads them: a hub's, with its zone or its sub-system in customType ("zoneNo=1 partitionNo=1"),
 * reaches the hub's parser, whose answer names the hub and the alarm; a lock's (Base64 XML) the
 * smart lock's.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedAlarmTest {
    private static final String HUB = "Q20000061";
    private static final String STATION = "Q20000062";

    private CloudStandInServer server;
    /** What the start's push listener makes of each message. */
    private final List<String> answers = new CopyOnWriteArrayList<>();

    /** The app started with the EZVIZ user signed in, its push client id registered for that user. */
    private Application start() throws Exception {
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        Application app = RuntimeEnvironment.getApplication();
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        StandInClouds.signInEzviz(app, server.getBaseUrl(), token);
        FlutterHome.launch();
        idleUntil(() -> {
            PushManager.getInstance().onClientId(app, "cid-1");
            return state.pushRegistrations.containsKey(state.ezvizLoginMobile);
        });
        return app;
    }

    /** From here the listener's answers are kept (the start turns the app's log off). */
    private void recordAnswers() {
        Gaia.setLogger(new RecordingLogger(answers));
        Gaia.setLogEnabled(true);
    }

    @Test
    public void hubAlarmsWithZoneOrSubSystemReachTheHubsParser() throws Exception {
        Application app = start();
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"" + HUB + "\",\"deviceName\":\"Hall hub\","
                + "\"deviceType\":\"DS-PWA32\",\"detailPage\":\"AxiomHubAlarmHost\",\"status\":1}]");
        idleUntil(() -> AlarmHostViewModelManager.getInstance().getViewModel(HUB) != null);
        recordAnswers();

        push(app, "zoneNo=1 partitionNo=1");
        idleUntil(() -> answers.stream().anyMatch(a -> a.contains("Hall hub")));
        String zone = answers.get(answers.size() - 1);
        assertTrue(zone, zone.contains("Defence area2:" + app.getString(hik.pm.business.isapialarmhost.R.string.business_isah_kAlarmTrig)));

        answers.clear();
        push(app, "partitionNo=2");
        idleUntil(() -> answers.stream().anyMatch(a -> a.contains("Hall hub")));
        String subSystem = answers.get(answers.size() - 1);
        assertTrue(subSystem, subSystem.contains("Sub system2:"));
    }

    private static void push(Application app, String customType) {
        push(app, HUB, 12003, customType, "");
    }

    private static void push(Application app, String serial, int alarmType, String customType, String customInfo) {
        String alarm = "{\"deviceSerial\":\"" + serial + "\",\"alarmType\":" + alarmType + ",\"cameraNo\":1,\"customType\":\""
                + customType + "\",\"customInfo\":\"" + customInfo + "\"}";
        PushManager.getInstance().onMessageData(app, "m-" + customType.length(), alarm.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A lock of an indoor station, its alarm pushed once the station's page has listed the lock but
     * before the lock's own page was opened: the station's entry has no encode type yet, and the
     * alarm is read as GB2312, naming the lock and its user.
     */
    @Test
    public void stationLockAlarmPushedBeforeItsLockPageNamesTheLockAndUser() throws Exception {
        Application app = start();
        CloudState state = server.getState();
        StandInDevice.get().reset();
        StandInDevice.get().serialNo = STATION;
        state.device(STATION).accountId = state.account(state.ezvizLoginMobile).id;
        state.device(STATION).capabilities.put("support_isapi", "0"); // reached over the device SDK
        // the station's one lock, matched
        StandInDevice.get().put("/ISAPI/VideoIntercom/SmartLock/lockMatched", "<SmartLockList><SmartLock>"
                + "<lockID>1</lockID><lockSerialNo>L30000009</lockSerialNo><online>true</online>"
                + "<lockName>Porch</lockName></SmartLock></SmartLockList>");
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"" + STATION + "\",\"deviceName\":\"Hall station\","
                + "\"deviceType\":\"DS-KH6320\",\"detailPage\":\"VideoIntercom\",\"status\":1}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", STATION);
        idleUntil(() -> {
            FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_detail", new HashMap<>(), 0, params);
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        RootActivity station = Robolectric.buildActivity(RootActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = station.findViewById(hik.pm.business.visualintercom.R.id.indoor_device_info_listview);
        // the station's page lists the lock
        idleUntil(() -> lockRowNamed(rows, "Porch"));
        recordAnswers();

        push(app, STATION, 10064, base64("<CustomType><SmartlockSN>L30000009</SmartlockSN></CustomType>"),
                base64("<CustomInfo><userName>Anna</userName></CustomInfo>"));
        idleUntil(() -> !answers.isEmpty());
        String answer = answers.get(0);
        assertTrue(answer, answer.contains("\"deviceName\":\"Porch\"") && answer.contains("\"alarmDescription\":\"Anna:"));
    }

    private static boolean lockRowNamed(ListView rows, String name) {
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            android.widget.TextView lock = rows.getAdapter().getView(i, null, rows)
                    .findViewById(hik.pm.business.visualintercom.R.id.smart_lock_name_text);
            if (lock != null && name.contentEquals(lock.getText())) {
                return true;
            }
        }
        return false;
    }

    private static String base64(String xml) {
        return android.util.Base64.encodeToString(xml.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    @After
    public void tearDown() {
        StandInDevice.get().reset();
        if (server != null) {
            server.stop();
        }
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
