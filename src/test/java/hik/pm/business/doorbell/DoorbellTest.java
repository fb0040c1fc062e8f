package hik.pm.business.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.doorbell.api.IDoorbellApi;
import hik.pm.business.doorbell.ui.config.DoorbellConfigActivity;
import hik.pm.business.doorbell.ui.config.MotionDetectionActivity;
import hik.pm.business.doorbell.ui.config.SensitivityActivity;
import hik.pm.business.doorbell.ui.config.VolumeConfigActivity;
import hik.pm.business.doorbell.ui.detail.DoorbellDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.data.doorbell.store.DoorbellManager;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkActivity;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.data.source.IDeviceRepositoryDelegate;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.widget.Finger;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The doorbell as the program reaches it: the device list handed to the module through its Gaia
 * API, its detail page, and from the settings page arming over the ISAPI relay, the TF card's
 * format and the firmware upgrade through the clouds.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellTest {
    private static final String SERIAL = "D10000001";
    /**
     * One stand-in for the class: the ISAPI clients are singletons that keep the first base URL
     * (the JVM, forked per test class, ends it).
     */
    private static CloudStandInServer server;
    /**
     * The module's Gaia API, fetched again in every setUp after Gaia.init.
     */
    private IDoorbellApi api;

    @Before
    public void setUp() throws Exception {
        // Only the server start is once-only; the token, the SDK URL and the sign-in below are
        // redone for every test.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        String url = server.getBaseUrl();
        CloudState state = server.getState();
        final String token = state.issueToken(state.account(state.ezvizLoginMobile));
        // the EZVIZ SDK (pictures of the motion-area page) at the stand-in too
        EzvizAPI.getInstance().setServerUrl(url, url);
        // the cloud clients as the start sets them up (CloudInitializer), signed in
        StandInClouds.signIn(url, token);
        Gaia.init(RuntimeEnvironment.getApplication());
        // The property delegate and the DOORBELL category are set up before the device list is
        // pushed at the end of setUp.
        CompatDelegateKtKt.registerPropertyDelegate();
        CategoryUtil.addSupportedCategories(DeviceCategory.DOORBELL);
        final CloudDevice doorbell = new CloudDevice();
        doorbell.setSerialNo(SERIAL);
        doorbell.setName("Front door");
        doorbell.setType("DS-KV6113");
        // A single camera, number 1, with an empty quality list; the live-view test expects the
        // detail page to hand this camera to the video module.
        EZCameraInfo camera = new EZCameraInfo();
        camera.setDeviceSerial(SERIAL);
        camera.setCameraNo(1);
        camera.setVideoQualityInfos(Collections.emptyList());
        doorbell.setCameraList(Collections.singletonList(camera));
        // The delegate knows only SERIAL and returns null for any other id; fetchAllDevices always
        // yields a list with this one doorbell.
        DeviceRepository.getInstance().setDelegate(new IDeviceRepositoryDelegate() {
            @Override
            public DeviceModel getDevice(String deviceId) {
                return SERIAL.equals(deviceId) ? doorbell : null;
            }

            @Override
            public DataResult<List<DeviceModel>> fetchAllDevices() {
                return new DataResult<List<DeviceModel>>(Collections.<DeviceModel>singletonList(doorbell));
            }
        });
        api = Gaia.getApi(IDoorbellApi.class);
        // Pushes the delegate's list into the module; the first test expects DoorbellManager to
        // know SERIAL afterwards, and the delete test expects it gone once deleted.
        api.devicesUpdated();
    }

    @Test
    public void deviceListReachesTheModuleAndItsDetailPageOpensTheLiveView() {
        assertNotNull(DoorbellManager.getInstance().getDoorbellBySerialNo(SERIAL));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The API only starts an activity from host; the test takes the recorded intent and builds
        // DoorbellDetailActivity from it.
        api.startDoorbellDetailPage(host, SERIAL);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DoorbellDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERIAL, next.getStringExtra("DEVICE_SERIAL"));

        // live view: the detail page hands the doorbell's camera to the video module
        DoorbellDetailActivity detail = Robolectric.buildActivity(DoorbellDetailActivity.class, next).setup().get();
        detail.findViewById(R.id.liveview).performClick();
        // The video page is named as a string, so only the intent's target class name is checked.
        assertEquals("hik.pm.business.augustus.video.main.ipc.IPCDetailActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The detail page reads the doorbell's IP address (ISAPI network interfaces, the default one) with its card state. */
    @Test
    public void detailPageShowsTheDoorbellsIpAddress() throws Exception {
        CloudState.Device cloudDoorbell = server.getState().device(SERIAL);
        cloudDoorbell.isapi.put("/ISAPI/VideoIntercom/ArmingStatus", "<ArmingStatus><enabled>false</enabled></ArmingStatus>");
        cloudDoorbell.isapi.put("/ISAPI/ContentMgmt/Storage/hdd/1", "<hdd><id>1</id><status>ok</status></hdd>");
        cloudDoorbell.isapi.put("/ISAPI/System/Network/interfaces", "<NetworkInterfaceList>"
                + "<NetworkInterface><id>1</id><IPAddress><ipAddress>192.0.2.7</ipAddress></IPAddress><defaultConnection>false</defaultConnection></NetworkInterface>"
                + "<NetworkInterface><id>2</id><IPAddress><ipAddress>192.0.2.8</ipAddress></IPAddress><defaultConnection>true</defaultConnection></NetworkInterface>"
                + "</NetworkInterfaceList>");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        api.startDoorbellDetailPage(host, SERIAL);
        DoorbellDetailActivity detail = Robolectric.buildActivity(DoorbellDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        TextView ip = detail.findViewById(R.id.ip_address).findViewById(hik.pm.widget.R.id.table_item_sub_text);
        idleUntil(() -> "192.0.2.8".equals(ip.getText().toString()));
        assertEquals("192.0.2.8", ip.getText().toString());
    }

    /** A doorbell with no interface flagged as default still shows its card state, with no IP address. */
    @Test
    public void detailPageShowsTheCardStateWhenNoInterfaceIsTheDefault() throws Exception {
        CloudState.Device cloudDoorbell = server.getState().device(SERIAL);
        cloudDoorbell.isapi.put("/ISAPI/VideoIntercom/ArmingStatus", "<ArmingStatus><enabled>false</enabled></ArmingStatus>");
        cloudDoorbell.isapi.put("/ISAPI/ContentMgmt/Storage/hdd/1", "<hdd><id>1</id><status>ok</status></hdd>");
        // A single interface flagged false. The wait is on the card text reaching the normal
        // string, and by then the IP text must still be empty.
        cloudDoorbell.isapi.put("/ISAPI/System/Network/interfaces", "<NetworkInterfaceList>"
                + "<NetworkInterface><id>1</id><IPAddress><ipAddress>192.0.2.7</ipAddress></IPAddress><defaultConnection>false</defaultConnection></NetworkInterface>"
                + "</NetworkInterfaceList>");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        api.startDoorbellDetailPage(host, SERIAL);
        DoorbellDetailActivity detail = Robolectric.buildActivity(DoorbellDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        TextView ip = detail.findViewById(R.id.ip_address).findViewById(hik.pm.widget.R.id.table_item_sub_text);
        TextView card = detail.findViewById(R.id.tfcard_status).findViewById(hik.pm.widget.R.id.table_item_sub_text);
        String normal = detail.getString(R.string.business_doorbell_kTFCardNormal);
        idleUntil(() -> normal.equals(card.getText().toString()));
        assertEquals(normal, card.getText().toString());
        assertEquals("", ip.getText().toString());
    }

    @Test
    public void armingFromTheSettingsPageReachesTheDoorbell() throws Exception {
        final CloudState.Device cloudDoorbell = server.getState().device(SERIAL);
        DoorbellConfigActivity activity =
                Robolectric.buildActivity(DoorbellConfigActivity.class, page()).setup().get();
        // Gives the page 200 ms of looper time to finish its start-up before the switch is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        activity.findViewById(R.id.alarm_switch).performClick();
        idleUntil(() -> cloudDoorbell.isapi.containsKey("/ISAPI/VideoIntercom/ArmingStatus"));
        assertTrue(cloudDoorbell.isapi.containsKey("/ISAPI/VideoIntercom/ArmingStatus"));
    }

    @Test
    public void volumesAreReadFromTheDoorbellAndSavedToIt() throws Exception {
        final CloudState.Device cloudDoorbell = server.getState().device(SERIAL);
        // Microphone 3 goes on AUDIO_IN and speaker 7 on AUDIO_OUT; each must show in its own text
        // view, and the wait keys on the speaker.
        cloudDoorbell.isapi.put(AUDIO_IN, "<AudioIn><AudioInVolumelist><AudioInVolume><volume>3</volume>"
                + "</AudioInVolume></AudioInVolumelist></AudioIn>");
        cloudDoorbell.isapi.put(AUDIO_OUT, "<AudioOut><AudioOutVolumelist><AudioOutVolume><volume>7</volume>"
                + "</AudioOutVolume></AudioOutVolumelist></AudioOut>");
        final VolumeConfigActivity activity =
                Robolectric.buildActivity(VolumeConfigActivity.class, page()).setup().get();
        final TextView speaker = activity.findViewById(R.id.speaker_volume);
        idleUntil(() -> "7".equals(speaker.getText().toString()));
        assertEquals("7", speaker.getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.microphone_volume)).getText().toString());

        ((SeekBar) activity.findViewById(R.id.speaker_volume_seekbar)).setProgress(5);
        activity.findViewById(R.id.save_btn).performClick();
        idleUntil(() -> cloudDoorbell.isapi.get(AUDIO_OUT).contains("<volume>5</volume>") && toastText() != null);
        assertTrue(cloudDoorbell.isapi.get(AUDIO_OUT).contains("<volume>5</volume>"));
        assertTrue(cloudDoorbell.isapi.get(AUDIO_IN).contains("<volume>3</volume>"));
        assertEquals(activity.getString(R.string.business_doorbell_kConfigSucceed), toastText());
    }

    @Test
    public void sensitivityIsReadFromTheDoorbellAndSavedToIt() throws Exception {
        final CloudState.Device cloudDoorbell = server.getState().device(SERIAL);
        // Level 4 from the doorbell shows as bar progress 3 with the kDogPoint label. Progress 4
        // is then saved as level 5, so the bar runs one below the stored level in both directions.
        cloudDoorbell.isapi.put(MOTION, motionDetection(4, "000000"));
        SensitivityActivity activity =
                Robolectric.buildActivity(SensitivityActivity.class, page()).setup().get();
        final SeekBar seekBar = activity.findViewById(R.id.sensitivity_seekbar);
        idleUntil(() -> seekBar.getProgress() == 3);
        assertEquals(activity.getString(R.string.business_doorbell_kDogPoint),
                ((TextView) activity.findViewById(R.id.mPoint_tv)).getText().toString());

        seekBar.setProgress(4);
        activity.findViewById(R.id.save).performClick();
        idleUntil(() -> cloudDoorbell.isapi.get(MOTION).contains("<sensitivityLevel>5</sensitivityLevel>"));
        assertTrue(cloudDoorbell.isapi.get(MOTION).contains("<sensitivityLevel>5</sensitivityLevel>"));
    }

    @Test
    public void motionAreaIsShownOnTheGridAndSavedBack() throws Exception {
        final CloudState.Device cloudDoorbell = server.getState().device(SERIAL);
        // 18 rows of 22 cells, each row 6 hex digits: the first and the last cell of row one
        final String gridMap = "800004" + repeat("000000", 17);
        cloudDoorbell.isapi.put(MOTION, motionDetection(3, gridMap));
        MotionDetectionActivity activity =
                Robolectric.buildActivity(MotionDetectionActivity.class, page()).setup().get();
        // the first visit explains the grid; "know" loads the area
        ShadowDialog.getLatestDialog().findViewById(R.id.know_tv).performClick();
        final hik.pm.business.doorbell.ui.config.AutoFlowLayout grid = activity.findViewById(R.id.afl_content);
        idleUntil(() -> grid.getCheckedViews().size() == 2);
        assertEquals(2, grid.getCheckedViews().size());

        // The entry is removed first so the wait can end only when the save writes it again, and
        // the write must carry the gridMap unchanged.
        cloudDoorbell.isapi.remove(MOTION);
        activity.findViewById(R.id.save_tv).performClick();
        idleUntil(() -> cloudDoorbell.isapi.containsKey(MOTION));
        assertTrue(cloudDoorbell.isapi.get(MOTION).contains("<gridMap>" + gridMap + "</gridMap>"));
    }

    /**
     * The motion page opened from the detail page's settings on both sizes: the picture with its grid of 22 by 18 cells
     * covering it and Cancel, Clear and Save below; cells a finger taps or slides over are saved, Clear empties them, and the
     * page opened again shows what was saved.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cells as drawn over the picture
    public void motionAreaMarkedByAFingerIsSavedAndShownAgainOnBothSizes() throws Exception {
        CloudState state = server.getState();
        final CloudState.Device cloudDoorbell = state.device(SERIAL);
        // the doorbell of the signed-in EZVIZ account, whose picture the page captures
        cloudDoorbell.accountId = state.account(state.ezvizLoginMobile).id;
        EZOpenSDK.getInstance().setAccessToken(state.issueToken(state.account(state.ezvizLoginMobile)));
        // The whole flow runs once per screen size. The seeds are put again each round: arming
        // true, because the motion row only shows while armed, and an empty grid, so each round
        // starts unmarked.
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h640dp"}) {
            RuntimeEnvironment.setQualifiers(size);
            cloudDoorbell.isapi.put("/ISAPI/VideoIntercom/ArmingStatus", "<ArmingStatus><enabled>true</enabled></ArmingStatus>");
            cloudDoorbell.isapi.put("/ISAPI/ContentMgmt/Storage/hdd/1", "<hdd><id>1</id><status>ok</status></hdd>");
            cloudDoorbell.isapi.put("/ISAPI/System/Network/interfaces", "<NetworkInterfaceList><NetworkInterface><id>1</id>"
                    + "<IPAddress><ipAddress>192.0.2.7</ipAddress></IPAddress><defaultConnection>true</defaultConnection>"
                    + "</NetworkInterface></NetworkInterfaceList>");
            cloudDoorbell.isapi.put(MOTION, motionDetection(3, repeat("000000", 18)));
            MotionDetectionActivity page = openMotionPage();
            ViewGroup grid = page.findViewById(R.id.afl_content);
            View window = page.getWindow().getDecorView();
            // was: each cell as large as the window, the words below it
            assertTrue(grid.getWidth() <= window.getWidth() && grid.getChildAt(21).getTop() == 0);
            // the cells cover the picture from its top left to its bottom right (were squares, rows 13-17 below it)
            View picture = page.findViewById(R.id.iv);
            idleUntil(() -> picture.getHeight() < picture.getWidth()); // the doorbell's picture, not the square placeholder
            // Child 0 is the top-left cell and child 395 (18 × 22 − 1) the bottom-right. Both are
            // offset by the grid's own position so the rectangle is in the same coordinates as the
            // picture's bounds.
            assertEquals(new Rect(picture.getLeft(), picture.getTop(), picture.getRight(), picture.getBottom()),
                    new Rect(grid.getLeft() + grid.getChildAt(0).getLeft(), grid.getTop() + grid.getChildAt(0).getTop(),
                            grid.getLeft() + grid.getChildAt(395).getRight(), grid.getTop() + grid.getChildAt(395).getBottom()));
            Finger.tap(window, grid.getChildAt(21)); // the last cell of the first row
            // Children 22 to 25 are the first four cells of row two.
            slide(window, grid.getChildAt(22), grid.getChildAt(25)); // the first four of the second row
            Finger.tap(window, Finger.shownText(window, "Save"));
            // Row one keeps only its last cell, the 4 in the last digit, and row two is f00000 for
            // its first four cells; the 16 rows after stay zero.
            String marked = "000004" + "f00000" + repeat("000000", 16);
            idleUntil(() -> cloudDoorbell.isapi.get(MOTION).contains("<gridMap>" + marked + "</gridMap>"));
            assertTrue(cloudDoorbell.isapi.get(MOTION).contains("<gridMap>" + marked + "</gridMap>"));

            page = openMotionPage();
            grid = page.findViewById(R.id.afl_content);
            final List<View> shown = ((hik.pm.business.doorbell.ui.config.AutoFlowLayout) grid).getCheckedViews();
            // Reopened, five cells show checked: one in row one and four in row two, including
            // child 25 at the end of the slide.
            idleUntil(() -> shown.size() == 5);
            assertEquals(5, shown.size());
            assertTrue(shown.contains(grid.getChildAt(21)) && shown.contains(grid.getChildAt(25)));
            window = page.getWindow().getDecorView();
            Finger.tap(window, grid.getChildAt(21)); // taken off again, it looks as a cell never marked
            // Cell 30 is in row two, past the four that were slid over, and was never marked, so
            // it gives the unmarked colour to compare against.
            assertEquals(drawnAt(window, grid.getChildAt(30)), drawnAt(window, grid.getChildAt(21)));
            Finger.tap(window, Finger.shownText(window, "Clear"));
            Finger.tap(window, Finger.shownText(window, "Save"));
            // Clear followed by Save must write eighteen all-zero rows.
            idleUntil(() -> cloudDoorbell.isapi.get(MOTION).contains("<gridMap>" + repeat("000000", 18) + "</gridMap>"));
            assertTrue(cloudDoorbell.isapi.get(MOTION).contains("<gridMap>" + repeat("000000", 18) + "</gridMap>"));
        }
    }

    /**
     * The motion page as the user reaches it, past its first-visit explanation: the detail page (which reads whether
     * the doorbell is armed), its settings icon, and the settings page's motion row (shown while armed).
     */
    private MotionDetectionActivity openMotionPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        api.startDoorbellDetailPage(host, SERIAL);
        DoorbellDetailActivity detail = Robolectric.buildActivity(DoorbellDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The settings icon is tapped only after the manager's doorbell reports armed, so the
        // settings page opens with the arming state already read.
        idleUntil(() -> DoorbellManager.getInstance().getDoorbellBySerialNo(SERIAL).isArming());
        Finger.tap(detail.getWindow().getDecorView(), detail.findViewById(R.id.setting_icon));
        DoorbellConfigActivity settings = Robolectric.buildActivity(DoorbellConfigActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        View settingsWindow = settings.getWindow().getDecorView();
        String motion = settings.getString(R.string.business_doorbell_kMotionDetection);
        idleUntil(() -> Finger.shownText(settingsWindow, motion) != null); // shown while the doorbell is armed
        View row = Finger.shownText(settingsWindow, motion);
        Finger.bringIntoSight(row);
        Finger.tap(settingsWindow, row);
        MotionDetectionActivity page = Robolectric.buildActivity(MotionDetectionActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        android.app.Dialog intro = ShadowDialog.getLatestDialog();
        // The explanation only appears on a first visit, and the latest dialog may belong to an
        // earlier page, so it is dismissed only while it is showing. The idle that follows lets
        // the page settle before it is returned.
        if (intro != null && intro.isShowing()) {
            Finger.tapWords(intro, "Got it");
        }
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The colour drawn in the window at view's middle. */
    private static int drawnAt(View window, View view) throws Exception {
        // Draws the whole decor view into an ARGB_8888 bitmap the window's size, then reads the
        // pixel at the view's centre, found with getLocationInWindow; the real colours need the
        // native graphics mode its caller sets.
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return drawn.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** A finger put on from's middle and slid along to to's middle, then lifted. */
    private static void slide(View window, View from, View to) {
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        // The slide keeps one y, the middle of from's height, so it stays on from's row. Moves
        // step two pixels at a time from from's centre to to's centre, and none are sent when to
        // lies left of from. Event times 0, 10 and 20 keep DOWN, MOVE and UP in order, and the
        // final idle lets the grid handle them.
        float y = a[1] + from.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a[0] + from.getWidth() / 2f, y, 0));
        for (int x = a[0] + from.getWidth() / 2; x <= b[0] + to.getWidth() / 2; x += 2) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, b[0] + to.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Channel 1 paths, used both to seed the doorbell's replies and to read back what the pages
     * write.
     */
    private static final String AUDIO_IN = "/ISAPI/System/Audio/AudioIn/channels/1";
    private static final String AUDIO_OUT = "/ISAPI/System/Audio/AudioOut/channels/1";
    private static final String MOTION = "/ISAPI/System/Video/inputs/channels/1/MotionDetection";

    @Test
    public void tfCardFormatFromTheSettingsPageRunsOnTheDoorbellToTheEnd() throws Exception {
        CloudState state = server.getState();
        final CloudState.Device cloudDoorbell = state.device(SERIAL);
        cloudDoorbell.accountId = state.account(state.ezvizLoginMobile).id;
        cloudDoorbell.isapi.put("/ISAPI/ContentMgmt/Storage/hdd/1", "<hdd><id>1</id><status>ok</status></hdd>");
        // the EZVIZ SDK signed in, as the start does for an EZVIZ account
        EZOpenSDK.getInstance().setAccessToken(state.issueToken(state.account(state.ezvizLoginMobile)));
        DoorbellManager.getInstance().getDoorbellBySerialNo(SERIAL)
                .setTFCardStatus(hik.pm.service.data.doorbell.constant.DoorbellConstant.TFCARD_STATUS.NORMAL);
        DoorbellConfigActivity activity =
                Robolectric.buildActivity(DoorbellConfigActivity.class, page()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        activity.findViewById(R.id.format).performClick();
        idleUntil(() -> toastText() != null);

        assertEquals(activity.getString(R.string.business_doorbell_kFormatSucceed), toastText());
        assertEquals(0, cloudDoorbell.storages.get(0).status);
    }

    @Test
    public void upgradeOfferedOnTheSettingsPageBringsTheDoorbellToTheNewVersion() throws Exception {
        CloudState state = server.getState();
        CloudState.Device cloudDoorbell = state.device(SERIAL);
        cloudDoorbell.accountId = state.account(state.ezvizLoginMobile).id;
        // A newestVersion the doorbell does not have, together with the same link-list setup that
        // linkedDoorbell does, should make check_upgrade appear.
        cloudDoorbell.newestVersion = "V2.0.0 build 260101";
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"" + SERIAL + "\",\"deviceName\":\"Front door\","
                + "\"detailPage\":\"VisualDoorBell\",\"status\":1}]", new TypeToken<List<LinkDevice>>() {}.getType());
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        DoorbellConfigActivity activity =
                Robolectric.buildActivity(DoorbellConfigActivity.class, page()).setup().get();
        View upgradeRow = activity.findViewById(R.id.check_upgrade);
        idleUntil(() -> upgradeRow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, upgradeRow.getVisibility());

        activity.findViewById(R.id.upgrade_tv).performClick();
        idleUntil(() -> {
            // Each round advances the looper five seconds so the page's polls run; the loop ends
            // once the upgrade row is no longer visible.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // the upgrade state is polled every few seconds
            return upgradeRow.getVisibility() != View.VISIBLE;
        });

        assertEquals(View.GONE, upgradeRow.getVisibility());
        assertEquals("V2.0.0 build 260101", cloudDoorbell.version);
        assertEquals("V2.0.0 build 260101",
                ((TextView) activity.findViewById(R.id.version_information_tv)).getText().toString());
    }

    /** The doorbell on the account and in the link cloud's device list, as the start loads it. */
    private static CloudState.Device linkedDoorbell() {
        // Puts the doorbell on the signed-in account and reloads the link cloud's list; the record
        // is returned so tests can check its name and account afterwards.
        CloudState state = server.getState();
        CloudState.Device cloudDoorbell = state.device(SERIAL);
        cloudDoorbell.accountId = state.account(state.ezvizLoginMobile).id;
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"" + SERIAL + "\",\"deviceName\":\"Front door\","
                + "\"detailPage\":\"VisualDoorBell\",\"status\":1}]", new TypeToken<List<LinkDevice>>() {}.getType());
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        return cloudDoorbell;
    }

    @Test
    public void nameChangedFromTheSettingsPageReachesTheCloudAndShowsThere() throws Exception {
        CloudState.Device cloudDoorbell = linkedDoorbell();
        ActivityController<DoorbellConfigActivity> controller =
                Robolectric.buildActivity(DoorbellConfigActivity.class, page()).setup();
        DoorbellConfigActivity activity = controller.get();
        activity.findViewById(R.id.doorbell_name).findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        ModifyDeviceNameActivity namePage = StandInClouds.rename(activity, "Back door");
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the page closes a second after its success
            return namePage.isFinishing();
        });

        assertEquals("Back door", cloudDoorbell.name);
        // The name row is read only after the settings page has been paused and resumed, so it is
        // that return to the page that must show the new name.
        controller.pause().resume();
        assertEquals("Back door", ((TextView) activity.findViewById(R.id.doorbell_name)
                .findViewById(hik.pm.widget.R.id.table_item_sub_text)).getText().toString());
    }

    /** The network row hands the doorbell to the network set-up's AP steps, on the doorbell's own hotspot; a failed set-up returns to the settings. */
    @Test
    public void networkRowOpensTheApStepsOnTheDoorbellsHotspot() {
        DoorbellConfigActivity activity =
                Robolectric.buildActivity(DoorbellConfigActivity.class, page()).setup().get();
        activity.findViewById(R.id.network_config).findViewById(hik.pm.widget.R.id.table_item_content).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceConnectNetworkActivity.class.getName(), next.getComponent().getClassName());
        // The AP steps are marked with IS_FROM_AP_CONFIG, and the network set-up's shared config
        // param must carry this serial, DOORBELL mode and an SSID ending in the serial.
        assertTrue(next.getBooleanExtra("IS_FROM_AP_CONFIG", false));
        NetworkConfigParam param = NetworkConfigManager.getInstance().getConfigParam();
        assertEquals(SERIAL, param.getDeviceSerial());
        assertEquals(NetworkConfigParam.CategoryMode.DOORBELL, param.getCategoryMode());
        assertTrue(param.getSsid().endsWith(SERIAL));

        // a set-up that fails brings the user back to this doorbell's settings
        param.getConfigListener().onConfigFailure();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorbellConfigActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(SERIAL, back.getStringExtra("DEVICE_SERIAL"));
    }

    @Test
    public void deleteConfirmedOnTheSettingsPageTakesTheDoorbellOffTheAccount() throws Exception {
        CloudState.Device cloudDoorbell = linkedDoorbell();
        DoorbellConfigActivity activity =
                Robolectric.buildActivity(DoorbellConfigActivity.class, page()).setup().get();
        // The delete button opens a PopupWindow rather than a dialog, so it is taken from the
        // application's shadow. Its confirm must finish the page with result 2, take the doorbell
        // off the account and drop it from the manager; setUp pushes the device list again for the
        // next test.
        activity.findViewById(R.id.delete_btn).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(hik.pm.widget.R.id.confirm).performClick();
        idleUntil(() -> activity.isFinishing());

        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertNull(cloudDoorbell.accountId);
        assertNull(DoorbellManager.getInstance().getDoorbellBySerialNo(SERIAL));
    }

    private static Intent page() {
        // The settings and config pages take the serial from DEVICE_SERIAL, the same extra the
        // detail page's intent carries.
        return new Intent().putExtra("DEVICE_SERIAL", SERIAL);
    }

    /**
     * Builds a MotionDetection reply with detection enabled, the given sensitivity level and one
     * gridMap; tests check the pages' writes with contains on the same tags.
     */
    private static String motionDetection(int level, String gridMap) {
        return "<MotionDetection><enabled>true</enabled><MotionDetectionLayout><sensitivityLevel>" + level
                + "</sensitivityLevel><layout><gridMap>" + gridMap + "</gridMap></layout>"
                + "</MotionDetectionLayout></MotionDetection>";
    }

    private static String repeat(String part, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(part);
        }
        return builder.toString();
    }

    private static String toastText() {
        // Null until a toast has been shown; otherwise the text is read from the toast_text view
        // inside the toast's custom view.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(hik.pm.widget.R.id.toast_text)).getText().toString();
    }

    /** A card state the app has no name for (the device reports "idle") shows as unknown, beside the IP address. */
    @Test
    public void detailPageShowsAnUnnamedCardStateAsUnknown() throws Exception {
        CloudState.Device cloudDoorbell = server.getState().device(SERIAL);
        cloudDoorbell.isapi.put("/ISAPI/VideoIntercom/ArmingStatus", "<ArmingStatus><enabled>false</enabled></ArmingStatus>");
        // The card reports idle, a state the page is expected to show as kTFCardUnknown. The wait
        // keys on the IP appearing, and by then the card text must read unknown.
        cloudDoorbell.isapi.put("/ISAPI/ContentMgmt/Storage/hdd/1", "<hdd><id>1</id><status>idle</status></hdd>");
        cloudDoorbell.isapi.put("/ISAPI/System/Network/interfaces", "<NetworkInterfaceList>"
                + "<NetworkInterface><id>1</id><IPAddress><ipAddress>192.0.2.9</ipAddress></IPAddress><defaultConnection>true</defaultConnection></NetworkInterface>"
                + "</NetworkInterfaceList>");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        api.startDoorbellDetailPage(host, SERIAL);
        DoorbellDetailActivity detail = Robolectric.buildActivity(DoorbellDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        TextView ip = detail.findViewById(R.id.ip_address).findViewById(hik.pm.widget.R.id.table_item_sub_text);
        TextView card = detail.findViewById(R.id.tfcard_status).findViewById(hik.pm.widget.R.id.table_item_sub_text);
        idleUntil(() -> "192.0.2.9".equals(ip.getText().toString()));
        assertEquals("192.0.2.9", ip.getText().toString());
        assertEquals(detail.getString(R.string.business_doorbell_kTFCardUnknown), card.getText().toString());
    }
}
