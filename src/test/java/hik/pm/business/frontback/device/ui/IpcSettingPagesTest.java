/*
 * Opens a camera's settings page through IFrontBackApi under Robolectric and walks from it to the
 * pages its rows lead to. Each test checks that what is tapped reaches the camera or account state
 * kept by a CloudStandInServer. One server runs for the whole class, started in the first setUp.
 * Each test builds a FrontBackCamera for SERIAL, seeds cloudCamera.isapi with the bodies the
 * camera should answer, opens the page, waits with idleUntil for the page's reads, acts through
 * the helpers and waits again for the write. Pages started from another page are built from the
 * shadow's next started intent, and results of pages started for a result are handed back by hand.
 */
package hik.pm.business.frontback.device.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.app.Dialog;
import android.graphics.Rect;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.frontback.FrontBackCamera;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceMoveBinding;
import hik.pm.business.frontback.device.ui.config.DefencePlanSettingActivity;
import hik.pm.business.frontback.device.ui.config.MotionDetectionActivity;
import hik.pm.business.frontback.device.ui.widget.AutoFlowLayout;
import hik.pm.business.frontback.device.viewmodel.ImageSettingViewModel;
import hik.pm.business.frontback.device.viewmodel.IpcSettingViewModel;
import hik.pm.business.frontback.device.viewmodel.PoliceViewModel;
import hik.pm.frame.gaia.extensions.result.Status;
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceSupportAbility;
import hik.pm.business.frontback.device.ui.config.RecordTrackSettingActivity;
import hik.pm.business.frontback.webconfig.IPCRemoteConfigActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.widget.Finger;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.weekpicker.WeekPicker;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * A camera's settings page as the front-back API opens it, and the pages it leads to: work mode,
 * image settings, PIR alarm and the arming plans, each reaching the camera over the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcSettingPagesTest {
    /**
     * The camera's serial, used both as the key into the module's store and as the device the
     * server's state keeps, so every helper that reads the store or opens a page names the same
     * camera.
     */
    private static final String SERIAL = "F10000031";
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    /**
     * Rebuilt in every setUp, where it signs the clients in on the server and adds a device for
     * SERIAL to FrontBackStore; tearDown takes it out again through remove().
     */
    private FrontBackCamera camera;
    /**
     * The server-side record of the camera: tests seed its isapi map before opening a page, then
     * read that map, defencePlans, defence, isEncrypt or storages to see what the page wrote.
     */
    private CloudState.Device cloudCamera;

    @Before
    public void setUp() throws Exception {
        // Started lazily on the first test and kept in the static field, so later tests reuse the
        // same base URL; stopServer ends it after the last test.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        // Must come after the server exists, since the camera signs in against the server's base
        // URL and token.
        camera = new FrontBackCamera(server, SERIAL);
        cloudCamera = camera.cloud;
    }

    @After
    public void tearDown() {
        StandInClouds.closePages();
        // Taking the device out of the store means each test's store entry for SERIAL is the one
        // its own setUp added.
        camera.remove();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests, by which time the first setUp has set server.
        server.stop();
    }

    private static IPCSettingActivity openSettings() {
        // startSettingPage needs an activity to start from; a plain, fully set-up Activity serves,
        // and under Robolectric the start is only recorded on its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IFrontBackApi.class).startSettingPage(caller, SERIAL, 1);
        // The intent the API built is taken from the caller's shadow and used to build the
        // settings page through its whole lifecycle, as a real start would.
        Intent next = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(IPCSettingActivity.class, next).setup().get();
    }

    /**
     * The click goes to the item's root layout, the part of the row a finger would hit, not to the
     * LSettingItem view itself.
     */
    private static void tap(Activity page, int item) {
        ((LSettingItem) page.findViewById(item)).getmRootLayout().performClick();
    }

    /** A control tapped as a finger does: it must be on the screen, with its words if it is a text. */
    private static void tapOnScreen(View control) {
        // Runs pending layout passes so the control has a size; without them getWidth and
        // getHeight can be zero and the rectangle asked for below is empty.
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        // Asking for the control's own bounds to be on screen makes scrolling parents move it into
        // view, immediately because the flag is true.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true); // scrolled to
        // Runs the scroll and any relayout it posted before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // The control and every parent must be visible and have a non-empty visible part in window
        // coordinates, so a row left below the fold or collapsed to zero size fails here instead
        // of being clicked.
        assertTrue(control + " is not on the screen", control.isShown() && control.getGlobalVisibleRect(shown) && !shown.isEmpty());
        // Only text controls need words; any other control passes this check unconditionally.
        assertTrue(control + " has no words", !(control instanceof TextView) || ((TextView) control).length() > 0);
        control.performClick();
    }

    /** A finger put down on the view at one point and drawn to another (the view's own coordinates). */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Touch events go to the root view in window coordinates, so the view's origin in the
        // window is added to the view-local points.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // All eleven events share this down time, which ties them into one gesture.
        long down = SystemClock.uptimeMillis();
        // i runs 0 to 10: event 0 is DOWN, event 10 is UP and the nine between are MOVEs 20 ms
        // apart, so the gesture lasts 200 ms; for a drag from 2.5 to 5.5 cells, event 5 lands at
        // 2.5 + 3 × 5/10 = 4 cells.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i, action, at[0] + fromX + (toX - fromX) * i / 10,
                    at[1] + fromY + (toY - fromY) * i / 10, 0);
            // Dispatching from the root lets the hierarchy route the touch to whatever view is
            // under the point, as a real finger would, instead of handing it straight to view.
            view.getRootView().dispatchTouchEvent(event);
            // Each obtained event goes back to the pool once dispatched; the next iteration
            // obtains a new one.
            event.recycle();
        }
        // Runs the work the gesture posted on the main looper before the caller looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The switch of a setting row. */
    private static CompoundButton rowSwitch(Activity page, int item) {
        // getRightIcon_switch is the switch drawn at the row's right; the tests check and tap that
        // switch instead of the row.
        return ((LSettingItem) page.findViewById(item)).getRightIcon_switch();
    }

    /** A switch tapped as a finger does (the pages act on pressed switches only). */
    private static void tap(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        // Pressed is cleared after the click, so the switch is no longer pressed when the page
        // later changes it itself, as after a failed change.
        button.setPressed(false);
    }

    /** The camera's capabilities as the cloud's device list names them. */
    private static void abilities(String json) throws Exception {
        // Reads the JSON into a DeviceSupportAbility with a Jackson mapper that has the Kotlin
        // module registered, then sets it on the CloudDevice the store holds for SERIAL, so it
        // must run after setUp has added that device.
        FrontBackStore.getInstance().getDevice(SERIAL).getCloudDevice().setDeviceAbility(new ObjectMapper()
                .registerModule(new KotlinModule.Builder().build()).readValue(json, DeviceSupportAbility.class));
    }

    /** The device code typed into the page's code dialog and confirmed. */
    private static void confirmCode(String code) {
        // The code dialog is taken as the latest dialog shown, so this must run right after the
        // tap that opens it and before anything else shows a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verifyCodeEdit)).setText(code);
        // The outcome of the confirmation arrives later, so callers wait on the view model or on
        // the server.
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void videoEncryptionIsSwitchedOnTheSettingsPageAndOffOnlyWithTheDeviceCode() throws Exception {
        // The abilities mark encryption as supported; video_quality_capacity is given as an empty
        // list, as in every abilities string in this class.
        abilities("{\"support_encrypt\":\"1\",\"video_quality_capacity\":[]}");
        IPCSettingActivity settings = openSettings();
        // Fetched through the page's own ViewModelProvider, so this is the instance the page uses
        // and its verify-code result can be watched.
        IpcSettingViewModel viewModel = new ViewModelProvider(settings).get(IpcSettingViewModel.class);
        CompoundButton encrypt = rowSwitch(settings, R.id.videoEncrypt);
        // The camera starts unencrypted, so the first tap turns encryption on without asking for a
        // code.
        assertFalse(encrypt.isChecked());
        tap(encrypt);
        idleUntil(() -> cloudCamera.isEncrypt == 1);
        assertEquals(1, cloudCamera.isEncrypt);

        tap(encrypt); // off: the code dialog; a wrong code is refused and the switch goes back on
        confirmCode("WRONG1");
        // The wrong code has been refused once the verify result is FAILED; only after that does
        // the switch state mean anything.
        idleUntil(() -> viewModel.getVerifyCodeLiveData().getValue().getState() == Status.FAILED);
        // A further 100 ms of main-looper time lets the page put the switch back after the
        // refusal, before it is checked.
        shadowOf(settings.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(encrypt.isChecked());
        // The refusal left the server's flag untouched.
        assertEquals(1, cloudCamera.isEncrypt);
        tap(encrypt);
        // validateCode is the code the server holds for this camera, so this attempt is accepted
        // and encryption goes off.
        confirmCode(cloudCamera.validateCode);
        idleUntil(() -> cloudCamera.isEncrypt == 0);

        assertEquals(0, cloudCamera.isEncrypt);
        // The switch follows the server and is off once the change has gone through.
        assertFalse(encrypt.isChecked());
    }

    @Test
    public void imageFlipPickedOnTheImagePageReachesTheCamera() throws Exception {
        // The capabilities list three flip styles and the current settings say flip is off; the
        // page reads both before it offers the flip row.
        cloudCamera.isapi.put("/ISAPI/Image/channels/1/capabilities", "<ImageChannel><ImageFlip><enabled opt=\"true,false\">"
                + "false</enabled><ImageFlipStyle opt=\"LEFTRIGHT,UPDOWN,CENTER\">LEFTRIGHT</ImageFlipStyle></ImageFlip>"
                + "</ImageChannel>");
        cloudCamera.isapi.put("/ISAPI/Image/channels/1", "<ImageChannel><ImageFlip><enabled>false</enabled></ImageFlip>"
                + "</ImageChannel>");
        IPCSettingActivity settings = openSettings();
        // The image row depends on the capability the settings page stores for the device, so the
        // tap waits until isSupportFlip reads true.
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getImageCapability().isSupportFlip());
        tap(settings, R.id.device_image);
        ImageSettingActivity image = Robolectric.buildActivity(ImageSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ImageSettingViewModel viewModel = new ViewModelProvider(image).get(ImageSettingViewModel.class);
        // Waiting for the init result keeps the flip tap from racing the image page's first read
        // of the camera.
        idleUntil(() -> viewModel.getInitLiveData().getValue() != null);
        tap(image, R.id.flipItem);
        RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.selectList);
        // Measured and laid out by hand at 1000 by 2000 pixels so the RecyclerView binds its rows;
        // without a layout it has no child views to count or click.
        styles.measure(0, 0); // the popup's window is not laid out here
        styles.layout(0, 0, 1000, 2000);
        assertEquals(4, styles.getChildCount()); // off (the camera's), left-right, up-down, centre
        // Of the rows off, left-right, up-down and centre, child 2 is up-down, which the assertion
        // below expects to see written.
        styles.getChildAt(2).performClick();
        // The server keeps each written body in isapi under its path, so this key appearing means
        // the page's write arrived.
        String flip = "/ISAPI/Image/channels/1/imageFlip";
        idleUntil(() -> cloudCamera.isapi.containsKey(flip));

        // The written body is the assertion message, so a failure shows what was actually sent.
        assertTrue(cloudCamera.isapi.get(flip), cloudCamera.isapi.get(flip).contains("<ImageFlipStyle>UPDOWN</ImageFlipStyle>"));
    }

    @Test
    public void workModeChosenOnTheSettingsPageReachesTheCamera() throws Exception {
        // The capabilities say the mode can be enabled, and the current mode is sleepOrWakeup with
        // a power threshold of 20.
        cloudCamera.isapi.put("/ISAPI/System/consumptionMode/capabilities", "{\"enabled\":\"true,false\"}");
        cloudCamera.isapi.put("/ISAPI/System/consumptionMode", "{\"ConsumptionMode\":{\"enabled\":true,"
                + "\"devWorkMode\":\"sleepOrWakeup\",\"powerThreshold\":20}}");
        IPCSettingActivity settings = openSettings();
        // The work-mode row is tapped only once the settings page has stored the camera's
        // consumption mode.
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getConsumptionMode() != null);

        tap(settings, R.id.consumptionModeItem);
        // The dialog's real-time option is clicked; the test expects the body written back to name
        // lowPowerConsumption.
        ShadowDialog.getLatestDialog().findViewById(R.id.realTimeModeLayout).performClick();
        idleUntil(() -> cloudCamera.isapi.get("/ISAPI/System/consumptionMode").contains("lowPowerConsumption"));

        assertTrue(cloudCamera.isapi.get("/ISAPI/System/consumptionMode").contains("lowPowerConsumption"));
    }

    @Test
    public void corridorModeOfTheImagePageReachesTheCamera() throws Exception {
        // Both the capabilities and the current settings carry a corridor element with enabled
        // false, so the row is offered and starts off.
        cloudCamera.isapi.put("/ISAPI/Image/channels/1/capabilities", "<ImageChannel><corridor><enabled>false</enabled>"
                + "</corridor></ImageChannel>");
        cloudCamera.isapi.put("/ISAPI/Image/channels/1", "<ImageChannel><corridor><enabled>false</enabled>"
                + "</corridor></ImageChannel>");
        IPCSettingActivity settings = openSettings();
        // the image row shows, and the image page its corridor row, once the camera's capabilities are read
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getImageCapability().isSupportCorridor());
        tap(settings, R.id.device_image);
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Checks that the image row starts ImageSettingActivity before that page is built from the
        // intent.
        assertEquals(ImageSettingActivity.class.getName(), next.getComponent().getClassName());

        ImageSettingActivity image = Robolectric.buildActivity(ImageSettingActivity.class, next).setup().get();
        ImageSettingViewModel viewModel = new ViewModelProvider(image).get(ImageSettingViewModel.class);
        idleUntil(() -> viewModel.getInitLiveData().getValue() != null);
        // The switch must be shown, not merely present, for the tap to be one a user could make.
        CompoundButton corridor = ((LSettingItem) image.findViewById(R.id.corridorItem)).getRightIcon_switch();
        assertTrue(corridor.isShown());
        // Pressed before the click, since the page acts on pressed switches only.
        corridor.setPressed(true);
        corridor.performClick();
        idleUntil(() -> cloudCamera.isapi.containsKey("/ISAPI/Image/channels/1/corridor"));

        // (?s) lets \s* match line breaks, so the body may be spread over several lines, but it
        // must be just the corridor element with enabled true.
        assertTrue(cloudCamera.isapi.get("/ISAPI/Image/channels/1/corridor")
                .matches("(?s)<corridor>\\s*<enabled>true</enabled>\\s*</corridor>"));
    }

    @Test
    public void supplementLightTurnedOnFromTheImagePageReachesTheCamera() throws Exception {
        String light = "/ISAPI/Image/channels/1/supplementLight";
        // The light's options are colorVuWhiteLight, irLight and close, with close current; the
        // supplementLight path also answers close, which the page shows as off.
        cloudCamera.isapi.put("/ISAPI/Image/channels/1/capabilities", "<ImageChannel><SupplementLight>"
                + "<supplementLightMode opt=\"colorVuWhiteLight,irLight,close\">close</supplementLightMode>"
                + "</SupplementLight></ImageChannel>");
        cloudCamera.isapi.put("/ISAPI/Image/channels/1", "<ImageChannel></ImageChannel>");
        cloudCamera.isapi.put(light, "<SupplementLight><supplementLightMode>close</supplementLightMode></SupplementLight>");
        IPCSettingActivity settings = openSettings();
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getImageCapability().isSupportWhiteLight());
        tap(settings, R.id.device_image);
        ImageSettingActivity image = Robolectric.buildActivity(ImageSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ImageSettingViewModel viewModel = new ViewModelProvider(image).get(ImageSettingViewModel.class);
        // The supplement-light result, not the image init result, is what carries the light's
        // state to the switch.
        idleUntil(() -> viewModel.getSupplementInitLiveData().getValue() != null); // the light read: off
        CompoundButton lightSwitch = ((LSettingItem) image.findViewById(R.id.supplementLight)).getRightIcon_switch();
        assertFalse(lightSwitch.isChecked());
        lightSwitch.setPressed(true);
        lightSwitch.performClick();
        // Turning the switch on is expected to write colorVuWhiteLight to the light's path.
        idleUntil(() -> cloudCamera.isapi.get(light).contains("colorVuWhiteLight"));

        assertTrue(cloudCamera.isapi.get(light), cloudCamera.isapi.get(light)
                .contains("<supplementLightMode>colorVuWhiteLight</supplementLightMode>"));
    }

    @Test
    public void supplementLightThatFailsOnTheImagePageGoesBackOffAndThePageTakesTheNextTap() throws Exception {
        String light = "/ISAPI/Image/channels/1/supplementLight";
        cloudCamera.isapi.put("/ISAPI/Image/channels/1/capabilities", "<ImageChannel><SupplementLight>"
                + "<supplementLightMode opt=\"colorVuWhiteLight,irLight,close\">close</supplementLightMode>"
                + "</SupplementLight></ImageChannel>");
        cloudCamera.isapi.put("/ISAPI/Image/channels/1", "<ImageChannel></ImageChannel>");
        cloudCamera.isapi.put(light, "<SupplementLight><supplementLightMode>close</supplementLightMode></SupplementLight>");
        IPCSettingActivity settings = openSettings();
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getImageCapability().isSupportWhiteLight());
        tap(settings, R.id.device_image);
        ImageSettingActivity image = Robolectric.buildActivity(ImageSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ImageSettingViewModel viewModel = new ViewModelProvider(image).get(ImageSettingViewModel.class);
        idleUntil(() -> viewModel.getSupplementInitLiveData().getValue() != null); // the light read: off
        CompoundButton lightSwitch = rowSwitch(image, R.id.supplementLight);
        cloudCamera.status = 0; // the camera drops off: the change fails
        tap(lightSwitch);
        // The null check covers the time before the first switch attempt has reported anything.
        idleUntil(() -> viewModel.getLightSwitchLiveData().getValue() != null
                && viewModel.getLightSwitchLiveData().getValue().getState() == Status.FAILED);
        assertFalse(lightSwitch.isChecked()); // the light is still off

        cloudCamera.status = 1; // back: the same tap now reaches the camera
        tap(lightSwitch);
        idleUntil(() -> cloudCamera.isapi.get(light).contains("colorVuWhiteLight"));

        assertTrue(cloudCamera.isapi.get(light), cloudCamera.isapi.get(light).contains("colorVuWhiteLight"));
        // The switch shows on only after the second, successful change, which shows the failed one
        // left the page able to act again.
        assertTrue(lightSwitch.isChecked());
    }

    @Test
    public void pirAlarmOfACameraWithOnlyPirIsTurnedOffFromItsAlarmPage() throws Exception {
        // isSupportPIR is the only capability, which leads the alarm row to the PIR page; the PIR
        // settings say enabled, with sensitivity 50.
        cloudCamera.isapi.put("/ISAPI/System/capabilities", "<DeviceCap><WLAlarmCap><isSupportPIR>true</isSupportPIR>"
                + "</WLAlarmCap></DeviceCap>");
        cloudCamera.isapi.put("/ISAPI/WLAlarm/PIR", "<PIRAlarm><enabled>true</enabled><sensitivity>50</sensitivity>"
                + "</PIRAlarm>");
        IPCSettingActivity settings = openSettings();
        // The alarm row's target depends on the stored device capabilities, so the tap waits until
        // WLAlarmCap is there.
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getDeviceCap().getWLAlarmCap() != null);
        tap(settings, R.id.device_alarm_set);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PolicePIRActivity.class.getName(), next.getComponent().getClassName());

        PolicePIRActivity pir = Robolectric.buildActivity(PolicePIRActivity.class, next).setup().get();
        CompoundButton open = ((LSettingItem) pir.findViewById(R.id.device_open_detect)).getRightIcon_switch();
        // The switch turns on once the page has read enabled true, so the tap acts on the camera's
        // state rather than the page's default.
        idleUntil(open::isChecked);
        assertTrue(open.isChecked());
        open.setPressed(true);
        open.performClick();
        idleUntil(() -> cloudCamera.isapi.get("/ISAPI/WLAlarm/PIR").contains("<enabled>false</enabled>"));

        assertTrue(cloudCamera.isapi.get("/ISAPI/WLAlarm/PIR").contains("<enabled>false</enabled>"));
    }

    @Test
    public void intrusionDetectionOfACameraWithOnlyItIsTurnedOnFromItsAlarmPage() throws Exception {
        // Field detection is the only smart capability, which sends the alarm row to the area
        // page.
        cloudCamera.isapi.put("/ISAPI/System/capabilities", "<DeviceCap><SmartCap><isSupportFieldDetection>true"
                + "</isSupportFieldDetection></SmartCap></DeviceCap>");
        String path = "/ISAPI/Smart/FieldDetection/1";
        cloudCamera.isapi.put(path, "<FieldDetection><id>1</id><enabled>false</enabled></FieldDetection>");
        IPCSettingActivity settings = openSettings();
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getDeviceCap().getSmartCap() != null);
        tap(settings, R.id.device_alarm_set);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PoliceAreaActivity.class.getName(), next.getComponent().getClassName());

        PoliceAreaActivity area = Robolectric.buildActivity(PoliceAreaActivity.class, next).setup().get();
        PoliceViewModel viewModel = new ViewModelProvider(area).get(PoliceViewModel.class);
        // The tap waits for the page's first field-detection read to succeed, so the switch shows
        // the camera's off state before it is turned on.
        idleUntil(() -> viewModel.getFieldDetectionStateLiveData().getValue() != null
                && viewModel.getFieldDetectionStateLiveData().getValue().getState() == Status.SUCCESS);
        CompoundButton open = rowSwitch(area, R.id.device_police_open);
        assertFalse(open.isChecked());
        tap(open);
        idleUntil(() -> cloudCamera.isapi.get(path).contains("<enabled>true</enabled>"));

        assertTrue(cloudCamera.isapi.get(path), cloudCamera.isapi.get(path).contains("<enabled>true</enabled>"));
    }

    @Test
    public void motionDetectionOfACameraTellingHumansAndVehiclesIsTurnedOffFromItsUnifiedAlarmPage() throws Exception {
        String path = "/ISAPI/System/Video/inputs/channels/1/motionDetection";
        // Field detection plus a motion-detection layout that can tell human and vehicle targets
        // leads the alarm row to AlarmUnifyConfigActivity.
        cloudCamera.isapi.put("/ISAPI/System/capabilities", "<DeviceCap><SmartCap><isSupportFieldDetection>true"
                + "</isSupportFieldDetection></SmartCap></DeviceCap>");
        cloudCamera.isapi.put(path + "/capabilities", "<MotionDetection><MotionDetectionLayout>"
                + "<targetType opt=\"human,vehicle\">human,vehicle</targetType></MotionDetectionLayout></MotionDetection>");
        // Stored under the lowercase motionDetection path, with level 60 and a single all-zero
        // grid row.
        cloudCamera.isapi.put(path, motionDetection(60, "000000"));
        IPCSettingActivity settings = openSettings();
        IpcSettingViewModel settingsModel = new ViewModelProvider(settings).get(IpcSettingViewModel.class);
        // The settings view model reads both flags from the camera, and the alarm row is tapped
        // only once both are true.
        idleUntil(() -> settingsModel.isFieldDetectionSupported() && settingsModel.getHumanVehicleEnabled());
        tap(settings, R.id.device_alarm_set);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AlarmUnifyConfigActivity.class.getName(), next.getComponent().getClassName());

        AlarmUnifyConfigActivity alarm = Robolectric.buildActivity(AlarmUnifyConfigActivity.class, next).setup().get();
        CompoundButton detect = ((LSettingItem) alarm.findViewById(R.id.device_detect_switch)).getRightIcon_switch();
        idleUntil(detect::isChecked); // the camera's state, read
        // With the switch on, this click turns motion detection off, and the body written back
        // must say enabled false.
        detect.performClick();
        idleUntil(() -> cloudCamera.isapi.get(path).contains("<enabled>false</enabled>"));

        assertTrue(cloudCamera.isapi.get(path), cloudCamera.isapi.get(path).contains("<enabled>false</enabled>"));
    }

    /** The alarm page of a camera that detects motion only, as the settings page's alarm row opens it. */
    private PoliceMoveActivity openMotionAlarmPage() throws Exception {
        // Motion detection is the only event capability, which sends the alarm row to
        // PoliceMoveActivity.
        cloudCamera.isapi.put("/ISAPI/System/capabilities", "<DeviceCap><EventCap><isSupportMotionDetection>true"
                + "</isSupportMotionDetection></EventCap></DeviceCap>");
        IPCSettingActivity settings = openSettings();
        // the alarm row reads the capabilities the page has asked the camera for (the store's start empty)
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getDeviceCap().getEventCap() != null);
        tap(settings, R.id.device_alarm_set);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PoliceMoveActivity.class.getName(), next.getComponent().getClassName());
        PoliceMoveActivity alarm = Robolectric.buildActivity(PoliceMoveActivity.class, next).setup().get();
        // its area, sensitivity and alarm type rows show once it has read the camera's motion detection (on)
        idleUntil(() -> alarm.findViewById(R.id.device_police_area).isShown());
        // Asserting after the wait makes the helper fail outright if the area row never showed.
        assertTrue(alarm.findViewById(R.id.device_police_area).isShown());
        return alarm;
    }

    /**
     * Builds a motion-detection body that is always enabled, with the given sensitivity level and
     * grid map; callers pass either one zero row or a full 18-row map.
     */
    private static String motionDetection(int level, String gridMap) {
        return "<MotionDetection><enabled>true</enabled><MotionDetectionLayout><sensitivityLevel>" + level
                + "</sensitivityLevel><layout><gridMap>" + gridMap + "</gridMap></layout></MotionDetectionLayout>"
                + "</MotionDetection>";
    }

    @Test
    public void motionAreaClearedThenDrawnWithAFingerOnTheAreaPageReachesTheCamera() throws Exception {
        String path = "/ISAPI/System/Video/inputs/channels/1/MotionDetection"; // the area page's path
        StringBuilder rows = new StringBuilder("800004"); // row one: its first and last cell
        // Rows two to eighteen are all zero, giving 18 rows of six hex digits, 108 characters in
        // all.
        for (int i = 1; i < 18; i++) {
            rows.append("000000");
        }
        cloudCamera.isapi.put(path, motionDetection(60, rows.toString()));
        PoliceMoveActivity alarm = openMotionAlarmPage();
        tap(alarm, R.id.device_police_area);
        Intent next = shadowOf(alarm).getNextStartedActivity();
        assertEquals(MotionDetectionActivity.class.getName(), next.getComponent().getClassName());

        // The qualifier is set before the page is built, so it is created in landscape.
        RuntimeEnvironment.setQualifiers("+land"); // the page is a landscape one
        MotionDetectionActivity area = Robolectric.buildActivity(MotionDetectionActivity.class, next).setup().get();
        // the first visit's hint (the alarm page's loading toast may have come after it)
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.know_tv) != null).findFirst().get()
                .findViewById(R.id.know_tv).performClick();
        AutoFlowLayout<?> grid = area.findViewById(R.id.autoLayout);
        // The two checked views are row one's two set cells as read from the camera.
        idleUntil(() -> grid.getCheckedViews().size() == 2);
        assertEquals(2, grid.getCheckedViews().size());
        // Clearing first removes those two cells, so the first row of the saved map is all zero.
        tapOnScreen(area.findViewById(R.id.clear_tv));
        // Cells are taken as square, a row's width over 22, so y = 1.5 cells is the middle of row
        // two and x from 2.5 to 5.5 cells crosses the middles of cells three to six.
        float cell = grid.getWidth() / 22f; // the camera's grid: 22 cells a row, 18 rows
        drag(grid, 2.5f * cell, 1.5f * cell, 5.5f * cell, 1.5f * cell); // row two, cells three to six
        tapOnScreen(area.findViewById(R.id.save_tv));
        idleUntil(() -> cloudCamera.isapi.get(path).contains("<gridMap>000000"));

        String saved = cloudCamera.isapi.get(path);
        // Expected map: row one 000000 after the clear; row two 3c0000, binary 0011 1100 then
        // zeros, setting the row's third to sixth leading bits; then rows three to eighteen from
        // rows.substring(12), which skips the first two rows' twelve digits.
        assertTrue(saved, saved.contains("<gridMap>000000" + "3c0000" + rows.substring(12) + "</gridMap>"));
        // The sensitivity goes back unchanged at 60 along with the area.
        assertTrue(saved, saved.contains("<sensitivityLevel>60</sensitivityLevel>"));
    }

    @Test
    public void motionSensitivityPickedOnTheAlarmPageReachesTheCamera() throws Exception {
        String path = "/ISAPI/System/Video/inputs/channels/1/motionDetection";
        // Level 20 is what the sensitivity row shows before the change.
        cloudCamera.isapi.put(path, motionDetection(20, "000000"));
        PoliceMoveActivity alarm = openMotionAlarmPage();
        // The binding is fetched from the first child of the content view, the layout the page
        // inflated through data binding, to reach its rows as fields.
        BusinessFbActivityDevicePoliceMoveBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) alarm.findViewById(android.R.id.content)).getChildAt(0));
        TextView level = binding.deviceMoveDetail.findViewById(hik.pm.widget.R.id.rightText);
        // The wait compares against the exact text the page shows for level 20, so it ends only
        // once the camera's level is in the row.
        idleUntil(() -> "低".contentEquals(level.getText())); // the camera's level, read
        tap(alarm, R.id.device_police_sampling);
        RecyclerView levels = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // The picker lists three levels; the wait covers the dialog's list binding its rows.
        idleUntil(() -> levels.getChildCount() == 3);
        levels.getChildAt(0).performClick(); // high
        // Child 0 is the high level, which is expected to be written as sensitivity 100.
        idleUntil(() -> cloudCamera.isapi.get(path).contains("<sensitivityLevel>100</sensitivityLevel>"));

        assertTrue(cloudCamera.isapi.get(path).contains("<sensitivityLevel>100</sensitivityLevel>"));
    }

    @Test
    public void detectionTargetSwitchedOnItsPageReachesTheCamera() throws Exception {
        String path = "/ISAPI/System/Video/inputs/channels/1/motionDetection";
        // The capabilities offer human and vehicle targets, and the current body selects both.
        cloudCamera.isapi.put(path + "/capabilities", "<MotionDetection><MotionDetectionLayout>"
                + "<targetType opt=\"human,vehicle\">human,vehicle</targetType></MotionDetectionLayout></MotionDetection>");
        cloudCamera.isapi.put(path, "<MotionDetection><enabled>true</enabled><MotionDetectionLayout><sensitivityLevel>60"
                + "</sensitivityLevel><targetType>human,vehicle</targetType><layout><gridMap>000000</gridMap></layout>"
                + "</MotionDetectionLayout></MotionDetection>");
        PoliceMoveActivity alarm = openMotionAlarmPage();
        BusinessFbActivityDevicePoliceMoveBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) alarm.findViewById(android.R.id.content)).getChildAt(0));
        TextView target = binding.deviceMoveDetect.findViewById(hik.pm.widget.R.id.rightText);
        // the camera's targets read, and the row shown once its capabilities (another answer) say it tells humans
        idleUntil(() -> "人体检测,车辆检测".contentEquals(target.getText()) && binding.deviceMoveDetect.isShown());
        // The row is tapped only if it is on screen, and the page it opens is started for a
        // result.
        tapOnScreen(binding.deviceMoveDetect.getmRootLayout());
        Intent next = shadowOf(alarm).getNextStartedActivityForResult().intent;
        assertEquals(DetectTypeSettingActivityNew.class.getName(), next.getComponent().getClassName());

        DetectTypeSettingActivityNew type = Robolectric.buildActivity(DetectTypeSettingActivityNew.class, next).setup().get();
        // Lets the type page apply its initial state before its human switch is tapped.
        shadowOf(type.getMainLooper()).idle();
        tapOnScreen(type.findViewById(R.id.sWDetectHunam)); // humans off: vehicles only
        // Finishing the page fixes its result; Robolectric does not pass the result back, so the
        // alarm page is given it through receiveResult with the same intent, result code and data.
        type.finish();
        shadowOf(alarm).receiveResult(next, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        // the camera has it, and its answer has reached the page
        idleUntil(() -> cloudCamera.isapi.get(path).contains(">vehicle<") && "车辆检测".contentEquals(target.getText()));

        // Matching >vehicle< rather than vehicle keeps the earlier human,vehicle value from
        // passing.
        assertTrue(cloudCamera.isapi.get(path), cloudCamera.isapi.get(path).contains(">vehicle<"));
        assertEquals("车辆检测", target.getText().toString());
    }

    @Test
    public void alarmSoundChosenOnTheAlarmTypePageReachesTheCamera() throws Exception {
        // Audio actions are supported; the audio-alarm capabilities offer alertAudio and
        // promptAudio, and the current setting is audio 12 at volume 50, played 5 times.
        cloudCamera.isapi.put("/ISAPI/Event/triggersCap", "<EventTriggersCap><isSupportAudioAction>true"
                + "</isSupportAudioAction></EventTriggersCap>");
        cloudCamera.isapi.put("/ISAPI/Event/triggers/notifications/AudioAlarm/capabilities",
                "{\"AudioAlarmCap\":{\"audioClass\":{\"@opt\":\"alertAudio,promptAudio\"}}}");
        cloudCamera.isapi.put("/ISAPI/Event/triggers/notifications/AudioAlarm",
                "{\"AudioAlarm\":{\"audioID\":12,\"audioVolume\":50,\"alarmTimes\":5}}");
        String notifications = "/ISAPI/Event/triggers/VMD-1/notifications"; // the camera sounds no alarm yet
        cloudCamera.isapi.put(notifications, "<EventTriggerNotificationList><EventTriggerNotification><id>record</id>"
                + "<notificationMethod>record</notificationMethod></EventTriggerNotification>"
                + "</EventTriggerNotificationList>");
        PoliceMoveActivity alarm = openMotionAlarmPage();
        tap(alarm, R.id.device_police_type);
        Intent next = shadowOf(alarm).getNextStartedActivity();
        assertEquals(PoliceSettingTypeActivity.class.getName(), next.getComponent().getClassName());

        PoliceSettingTypeActivity type = Robolectric.buildActivity(PoliceSettingTypeActivity.class, next).setup().get();
        RecyclerView sounds = type.findViewById(R.id.rv_device_alarm_voice_type);
        // "mute" is marked once the camera's sound settings are read
        idleUntil(() -> sounds.getChildCount() == 3
                && sounds.getChildAt(0).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
        // Row 2 is the alarm sound; the page marks it only once the camera has taken the change.
        sounds.getChildAt(2).performClick(); // the alarm sound
        // marked once the camera has taken it
        idleUntil(() -> sounds.getChildAt(2).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, sounds.getChildAt(2).findViewById(R.id.iv_select).getVisibility());
        // The notifications list must now include a beep entry.
        assertTrue(cloudCamera.isapi.get(notifications).contains("<id>beep</id>"));
        // The trailing comma makes the check exact: the earlier "audioID":12, does not contain
        // "audioID":1, because a 2 follows the 1.
        assertTrue(cloudCamera.isapi.get("/ISAPI/Event/triggers/notifications/AudioAlarm").contains("\"audioID\":1,"));
    }

    @Test
    public void alarmTypePageOfACameraWhoseSoundCannotBeReadClosesItsLoading() throws Exception {
        cloudCamera.isapi.put("/ISAPI/Event/triggersCap", "<EventTriggersCap><isSupportAudioAction>true"
                + "</isSupportAudioAction></EventTriggersCap>"); // and no sound settings to read
        // The motion-detection body lets the alarm page's own read succeed, so openMotionAlarmPage
        // can finish.
        cloudCamera.isapi.put("/ISAPI/System/Video/inputs/channels/1/motionDetection", motionDetection(20, "000000"));
        PoliceMoveActivity alarm = openMotionAlarmPage();
        tap(alarm, R.id.device_police_type);
        PoliceSettingTypeActivity type = Robolectric.buildActivity(PoliceSettingTypeActivity.class,
                shadowOf(alarm).getNextStartedActivity()).setup().get();
        PoliceViewModel viewModel = new ViewModelProvider(type).get(PoliceViewModel.class);
        // FAILED on the audio switch result marks the point where the page has given up reading
        // the sound, after which its loading must be gone.
        idleUntil(() -> viewModel.getAudioSwitchLiveData().getValue() != null
                && viewModel.getAudioSwitchLiveData().getValue().getState() == Status.FAILED);

        for (Dialog shown : ShadowDialog.getShownDialogs()) { // the page is not left behind its loading
            // Dialogs that were shown and are already dismissed pass; only a loading toast that is
            // still showing fails.
            assertFalse(shown instanceof MaterialLoadingSweetToast && shown.isShowing());
        }
    }

    @Test
    public void armingPlanAddedFromTheMessagePageReachesTheCloud() throws Exception {
        IPCSettingActivity settings = openSettings();
        tap(settings, R.id.device_message_set);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageSettingActivity.class.getName(), next.getComponent().getClassName());

        MessageSettingActivity message = Robolectric.buildActivity(MessageSettingActivity.class, next).setup().get();
        // The add button starts the plan page for a result, so its intent is read from the
        // result-starts list.
        message.findViewById(R.id.addPlanButton).performClick();
        Intent add = shadowOf(message).getNextStartedActivityForResult().intent;
        assertEquals(DefencePlanSettingActivity.class.getName(), add.getComponent().getClassName());

        DefencePlanSettingActivity plan = Robolectric.buildActivity(DefencePlanSettingActivity.class, add)
                .setup().get();
        ((WeekPicker) plan.findViewById(R.id.weekPicker)).setSelectedWeek(Arrays.asList(1, 3));
        plan.findViewById(R.id.saveTv).performClick();
        // isFinishing turns true when the page closes after saving; the checks below then see the
        // outcome.
        idleUntil(plan::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());
        assertEquals(1, cloudCamera.defencePlans.size());
        // Picker days 1 and 3 are stored as 0,2, each one less, in the plan's third field.
        assertEquals("0,2", cloudCamera.defencePlans.get(0)[2]);
    }

    /** The message page as the settings page's message row opens it. */
    private static MessageSettingActivity openMessagePage() {
        // Static, because opening the page needs only SERIAL and none of the test's fields.
        IPCSettingActivity settings = openSettings();
        tap(settings, R.id.device_message_set);
        return Robolectric.buildActivity(MessageSettingActivity.class, shadowOf(settings).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void messagesTurnedOnOnTheMessagePageArmTheCameraInTheCloud() throws Exception {
        MessageSettingActivity message = openMessagePage();
        CompoundButton messages = rowSwitch(message, R.id.device_message);
        assertFalse(messages.isChecked());
        tap(messages);
        // The server's defence flag turns 1 once the switch's change has reached it.
        idleUntil(() -> cloudCamera.defence == 1);

        assertEquals(1, cloudCamera.defence);
        assertTrue(messages.isChecked());
    }

    @Test
    public void armingPlanEditedFromTheMessagePageKeepsItsTimesInTheCloud() throws Exception {
        // The abilities mark arming plans as supported.
        abilities("{\"support_defenceplan\":\"1\",\"video_quality_capacity\":[]}");
        cloudCamera.defencePlans.add(new String[]{"08:00", "18:00", "0,1"}); // Monday and Tuesday, 8 to 18
        MessageSettingActivity message = openMessagePage();
        RecyclerView plans = message.findViewById(R.id.defencePlanRecycler);
        // The wait ends once the page has loaded the one seeded plan and bound its row.
        idleUntil(() -> plans.getChildCount() == 1);
        plans.getChildAt(0).performClick();
        Intent edit = shadowOf(message).getNextStartedActivityForResult().intent;
        assertEquals(DefencePlanSettingActivity.class.getName(), edit.getComponent().getClassName());

        DefencePlanSettingActivity plan = Robolectric.buildActivity(DefencePlanSettingActivity.class, edit).setup().get();
        WeekPicker week = plan.findViewById(R.id.weekPicker);
        // The picker shows cloud days 0,1 as 1,2, the same one-higher numbering the add test
        // relies on.
        assertEquals(Arrays.asList(1, 2), week.getSelectedWeek());
        week.setSelectedWeek(Arrays.asList(1, 2, 6)); // and Saturday
        plan.findViewById(R.id.saveTv).performClick();
        idleUntil(plan::isFinishing);

        assertEquals(1, cloudCamera.defencePlans.size());
        // Adding picker day 6 gives cloud 0,1,5; the 08:00 and 18:00 times come back unchanged,
        // and the list still holds one plan, so the edit replaced it instead of adding one.
        assertEquals(Arrays.asList("08:00", "18:00", "0,1,5"), Arrays.asList(cloudCamera.defencePlans.get(0)));
    }

    @Test
    public void recordPlanAddedFromTheStoragePageReachesTheCamera() throws Exception {
        // One card with status ok, so the storage page has a card to plan recording for.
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
        // The storage row is clicked only once the settings page has read the card into the store.
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getHdd() != null);
        settings.findViewById(R.id.device_sdcard_set).performClick();
        // The storage page is started for a result, so its intent comes from the result-starts
        // list.
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(DeviceStorageActivity.class.getName(), next.getComponent().getClassName());

        DeviceStorageActivity storage = Robolectric.buildActivity(DeviceStorageActivity.class, next).setup().get();
        RecyclerView plans = storage.findViewById(R.id.recordPlanRecycler);
        // The existing Monday block appears as one plan once the page has read the tracks.
        idleUntil(() -> plans.getAdapter().getItemCount() > 0);
        assertEquals(1, plans.getAdapter().getItemCount());
        // tapOnScreen makes sure the add button is visible and reachable before clicking it.
        tapOnScreen(storage.findViewById(R.id.addPlanBtn));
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
        // Both days in the written tracks show the Wednesday plan was added next to the Monday one
        // rather than replacing it.
        assertTrue(tracks, tracks.contains("Monday") && tracks.contains("Wednesday"));
    }

    /** The storage page as the settings page's storage row opens it, scrolled to as a user does. */
    private DeviceStorageActivity openStoragePage(String hddList) throws Exception {
        // every row the settings page has for such a camera, more than the screen holds
        abilities("{\"support_defence\":\"1\",\"support_encrypt\":\"1\",\"video_quality_capacity\":[]}");
        cloudCamera.isapi.put("/ISAPI/System/consumptionMode/capabilities", "{\"enabled\":\"true,false\"}");
        cloudCamera.isapi.put("/ISAPI/System/consumptionMode", "{\"ConsumptionMode\":{\"enabled\":true}}");
        cloudCamera.isapi.put("/ISAPI/System/capabilities", "<DeviceCap><EventCap><isSupportMotionDetection>true"
                + "</isSupportMotionDetection></EventCap></DeviceCap>");
        // hddList is placed between the hddList tags as given, so an empty string leaves the
        // camera with no card.
        cloudCamera.isapi.put("/ISAPI/ContentMgmt/storage", "<storage><hddList>" + hddList + "</hddList></storage>");
        IPCSettingActivity settings = openSettings();
        // Also waits for the alarm row, which shows only after the capabilities are read, so the
        // page's rows have settled before the storage row is scrolled to.
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getHdd() != null
                && settings.findViewById(R.id.device_alarm_set).getVisibility() == View.VISIBLE);
        View row = settings.findViewById(R.id.device_sdcard_set);
        // The row is scrolled into sight and then tapped through the window's decor view, as a
        // finger would reach it below the other rows.
        Finger.bringIntoSight(row);
        Finger.tap(settings.getWindow().getDecorView(), row);
        return Robolectric.buildActivity(DeviceStorageActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void storagePageOfACameraWithNoCardSaysSo() throws Exception {
        DeviceStorageActivity storage = openStoragePage("");
        // Runs the page's pending work so the no-card layout is in its final state before it is
        // checked.
        shadowOf(storage.getMainLooper()).idle();

        View noCard = storage.findViewById(R.id.noExsitLayout);
        assertTrue(noCard.isShown());
        // The no-card layout is itself the TextView that carries the message.
        assertEquals(storage.getString(R.string.business_fb_kSdNoExist), ((TextView) noCard).getText().toString());
    }

    @Test
    public void sdCardFormatConfirmedOnTheStoragePageStartsOnTheCamera() throws Exception {
        DeviceStorageActivity storage = openStoragePage("<hdd><id>1</id><status>ok</status></hdd>");
        TextView format = storage.findViewById(R.id.formatTv);
        // The format text shows the format label only once the card's ok status has been read, so
        // the tap waits for it.
        idleUntil(() -> storage.getString(R.string.business_fb_kFormat).contentEquals(format.getText()));

        tapOnScreen(storage.findViewById(R.id.format_sd));
        // right_button confirms the format prompt; the camera's card changes status only after
        // this confirmation.
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        idleUntil(() -> cloudCamera.storages.get(0).status == 3);

        assertEquals(3, cloudCamera.storages.get(0).status); // formatting
    }

    @Test
    public void webConfigOfTheSettingsPageReadsTheCameraThroughTheRelay() throws Exception {
        // The device name is what the relayed page must carry back.
        cloudCamera.isapi.put("/ISAPI/System/deviceInfo", "<DeviceInfo><deviceName>Yard camera</deviceName></DeviceInfo>");
        IPCSettingActivity settings = openSettings();
        tap(settings, R.id.web_config_item);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(IPCRemoteConfigActivity.class.getName(), next.getComponent().getClassName());

        IPCRemoteConfigActivity web = Robolectric.buildActivity(IPCRemoteConfigActivity.class, next).setup().get();
        // The page's content view holds the WebView as its first child.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's WebView loads nothing and its shadow only records the URL, which must
        // point at the server's base URL.
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl()));
        // the page's first request, as the web view hands it to its client
        WebResourceResponse response = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, get(url));

        // Finding the name in the response shows the client fetched the camera's device info
        // through the relay instead of answering with nothing.
        assertTrue(read(response.getData()).contains("Yard camera"));
    }

    private static WebResourceRequest get(final String url) {
        // A minimal GET for the main frame, with no redirect, no gesture and no headers, as the
        // page's first load would reach the client.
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
        // read returns -1 at the end of the stream, which ends the loop; each pass copies up to
        // 4096 bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Decoding only after all bytes are gathered keeps a multi-byte UTF-8 character split
        // across two reads from being garbled.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
