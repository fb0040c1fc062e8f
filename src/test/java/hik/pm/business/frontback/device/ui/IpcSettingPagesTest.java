package hik.pm.business.frontback.device.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.frontback.FrontBackCamera;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.business.frontback.device.ui.config.DefencePlanSettingActivity;
import hik.pm.business.frontback.device.ui.config.RecordTrackSettingActivity;
import hik.pm.business.frontback.webconfig.IPCRemoteConfigActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.weekpicker.WeekPicker;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * A camera's settings page as the front-back API opens it, and the pages it leads to: work mode,
 * image settings, PIR alarm and the arming plans, each reaching the camera over the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcSettingPagesTest {
    private static final String SERIAL = "F10000031";
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    private FrontBackCamera camera;
    private CloudState.Device cloudCamera;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        camera = new FrontBackCamera(server, SERIAL);
        cloudCamera = camera.cloud;
    }

    @After
    public void tearDown() {
        camera.remove();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static IPCSettingActivity openSettings() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IFrontBackApi.class).startSettingPage(caller, SERIAL, 1);
        Intent next = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(IPCSettingActivity.class, next).setup().get();
    }

    private static void tap(Activity page, int item) {
        ((LSettingItem) page.findViewById(item)).getmRootLayout().performClick();
    }

    @Test
    public void workModeChosenOnTheSettingsPageReachesTheCamera() throws Exception {
        cloudCamera.isapi.put("/ISAPI/System/consumptionMode/capabilities", "{\"enabled\":\"true,false\"}");
        cloudCamera.isapi.put("/ISAPI/System/consumptionMode", "{\"ConsumptionMode\":{\"enabled\":true,"
                + "\"devWorkMode\":\"sleepOrWakeup\",\"powerThreshold\":20}}");
        IPCSettingActivity settings = openSettings();
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getConsumptionMode() != null);

        tap(settings, R.id.consumptionModeItem);
        ShadowDialog.getLatestDialog().findViewById(R.id.realTimeModeLayout).performClick();
        idleUntil(() -> cloudCamera.isapi.get("/ISAPI/System/consumptionMode").contains("lowPowerConsumption"));

        assertTrue(cloudCamera.isapi.get("/ISAPI/System/consumptionMode").contains("lowPowerConsumption"));
    }

    @Test
    public void corridorModeOfTheImagePageReachesTheCamera() throws Exception {
        cloudCamera.isapi.put("/ISAPI/Image/channels/1/capabilities", "<ImageChannel><corridor><enabled>false</enabled>"
                + "</corridor></ImageChannel>");
        cloudCamera.isapi.put("/ISAPI/Image/channels/1", "<ImageChannel><corridor><enabled>false</enabled>"
                + "</corridor></ImageChannel>");
        IPCSettingActivity settings = openSettings();
        tap(settings, R.id.device_image);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ImageSettingActivity.class.getName(), next.getComponent().getClassName());

        ImageSettingActivity image = Robolectric.buildActivity(ImageSettingActivity.class, next).setup().get();
        idleUntil(() -> false);
        CompoundButton corridor = ((LSettingItem) image.findViewById(R.id.corridorItem)).getRightIcon_switch();
        corridor.setPressed(true);
        corridor.performClick();
        idleUntil(() -> cloudCamera.isapi.containsKey("/ISAPI/Image/channels/1/corridor"));

        assertTrue(cloudCamera.isapi.get("/ISAPI/Image/channels/1/corridor")
                .matches("(?s)<corridor>\\s*<enabled>true</enabled>\\s*</corridor>"));
    }

    @Test
    public void pirAlarmOfACameraWithOnlyPirIsTurnedOffFromItsAlarmPage() throws Exception {
        cloudCamera.isapi.put("/ISAPI/System/capabilities", "<DeviceCap><WLAlarmCap><isSupportPIR>true</isSupportPIR>"
                + "</WLAlarmCap></DeviceCap>");
        cloudCamera.isapi.put("/ISAPI/WLAlarm/PIR", "<PIRAlarm><enabled>true</enabled><sensitivity>50</sensitivity>"
                + "</PIRAlarm>");
        IPCSettingActivity settings = openSettings();
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getDeviceCap() != null);
        tap(settings, R.id.device_alarm_set);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PolicePIRActivity.class.getName(), next.getComponent().getClassName());

        PolicePIRActivity pir = Robolectric.buildActivity(PolicePIRActivity.class, next).setup().get();
        CompoundButton open = ((LSettingItem) pir.findViewById(R.id.device_open_detect)).getRightIcon_switch();
        idleUntil(open::isChecked);
        assertTrue(open.isChecked());
        open.setPressed(true);
        open.performClick();
        idleUntil(() -> cloudCamera.isapi.get("/ISAPI/WLAlarm/PIR").contains("<enabled>false</enabled>"));

        assertTrue(cloudCamera.isapi.get("/ISAPI/WLAlarm/PIR").contains("<enabled>false</enabled>"));
    }

    @Test
    public void armingPlanAddedFromTheMessagePageReachesTheCloud() throws Exception {
        IPCSettingActivity settings = openSettings();
        tap(settings, R.id.device_message_set);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageSettingActivity.class.getName(), next.getComponent().getClassName());

        MessageSettingActivity message = Robolectric.buildActivity(MessageSettingActivity.class, next).setup().get();
        idleUntil(() -> false);
        message.findViewById(R.id.addPlanButton).performClick();
        Intent add = shadowOf(message).getNextStartedActivityForResult().intent;
        assertEquals(DefencePlanSettingActivity.class.getName(), add.getComponent().getClassName());

        DefencePlanSettingActivity plan = Robolectric.buildActivity(DefencePlanSettingActivity.class, add)
                .setup().get();
        ((WeekPicker) plan.findViewById(R.id.weekPicker)).setSelectedWeek(Arrays.asList(1, 3));
        plan.findViewById(R.id.saveTv).performClick();
        idleUntil(plan::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());
        assertEquals(1, cloudCamera.defencePlans.size());
        assertEquals("0,2", cloudCamera.defencePlans.get(0)[2]);
    }

    @Test
    public void recordPlanAddedFromTheStoragePageReachesTheCamera() throws Exception {
        cloudCamera.isapi.put("/ISAPI/ContentMgmt/storage",
                "<storage><hddList><hdd><id>1</id><status>ok</status></hdd></hddList></storage>");
        // the camera records on Mondays from 8 to 12
        cloudCamera.isapi.put("/ISAPI/ContentMgmt/record/tracks", "<TrackList><Track><id>101</id><Channel>101</Channel>"
                + "<Enable>true</Enable><TrackSchedule><ScheduleBlockList><ScheduleBlock><ScheduleAction><id>1</id>"
                + "<ScheduleActionStartTime><DayOfWeek>Monday</DayOfWeek><TimeOfDay>08:00:00</TimeOfDay>"
                + "</ScheduleActionStartTime><ScheduleActionEndTime><DayOfWeek>Monday</DayOfWeek><TimeOfDay>12:00:00"
                + "</TimeOfDay></ScheduleActionEndTime><Actions><Record>true</Record><ActionRecordingMode>CMR"
                + "</ActionRecordingMode></Actions></ScheduleAction></ScheduleBlock></ScheduleBlockList></TrackSchedule>"
                + "</Track></TrackList>");
        IPCSettingActivity settings = openSettings();
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getHdd() != null);
        settings.findViewById(R.id.device_sdcard_set).performClick();
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(DeviceStorageActivity.class.getName(), next.getComponent().getClassName());

        DeviceStorageActivity storage = Robolectric.buildActivity(DeviceStorageActivity.class, next).setup().get();
        RecyclerView plans = storage.findViewById(R.id.recordPlanRecycler);
        idleUntil(() -> plans.getAdapter().getItemCount() > 0);
        assertEquals(1, plans.getAdapter().getItemCount());
        storage.findViewById(R.id.addPlanBtn).performClick();
        Intent add = shadowOf(storage).getNextStartedActivityForResult().intent;
        assertEquals(RecordTrackSettingActivity.class.getName(), add.getComponent().getClassName());

        RecordTrackSettingActivity plan = Robolectric.buildActivity(RecordTrackSettingActivity.class, add).setup().get();
        // the page checks the times its binding shows (00:00 to 24:00 for a new plan)
        idleUntil(() -> ((TextView) plan.findViewById(R.id.startTime)).length() > 0);
        ((WeekPicker) plan.findViewById(R.id.weekPicker)).setSelectedWeek(Arrays.asList(3)); // a whole Wednesday
        plan.findViewById(R.id.saveTv).performClick();
        idleUntil(plan::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());
        String tracks = cloudCamera.isapi.get("/ISAPI/ContentMgmt/record/tracks");
        assertTrue(tracks, tracks.contains("Monday") && tracks.contains("Wednesday"));
    }

    @Test
    public void webConfigOfTheSettingsPageReadsTheCameraThroughTheRelay() throws Exception {
        cloudCamera.isapi.put("/ISAPI/System/deviceInfo", "<DeviceInfo><deviceName>Yard camera</deviceName></DeviceInfo>");
        IPCSettingActivity settings = openSettings();
        tap(settings, R.id.web_config_item);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(IPCRemoteConfigActivity.class.getName(), next.getComponent().getClassName());

        IPCRemoteConfigActivity web = Robolectric.buildActivity(IPCRemoteConfigActivity.class, next).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl()));
        // the page's first request, as the web view hands it to its client
        WebResourceResponse response = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, get(url));

        assertTrue(read(response.getData()).contains("Yard camera"));
    }

    private static WebResourceRequest get(final String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
