/*
 * Drives the NVR detail page against a local CloudStandInServer under Robolectric. setUp signs an
 * EZVIZ account in, registers an NVR with two cameras and two online channels on its relay, then
 * passes a one-device list through LinkStorage, the device repository, SendPlayCameraListTask and
 * the front-back API. Each test opens the page through IFrontBackApi.startFrontBackPage, as the
 * device list would, and waits for the channel switch to show before touching it. The tests then
 * press play all and check channel play state and button text, and for an encrypted NVR the
 * verify-code dialog and the server's encryption flag.
 */
package hik.pm.business.augustus.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.cloudlink.device.SendPlayCameraListTask;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import hik.pm.business.augustus.video.main.list.PlayState;
import hik.pm.business.augustus.video.main.list.VideoListAdapter;
import hik.pm.business.augustus.video.main.nvr.NVRDetailActivity;
import hik.pm.business.augustus.video.main.nvr.NVRDetailViewModel;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.ezviz.sdkextensions.http.RetrofitEzvizHelper;
import hik.pm.service.ezviz.sdkextensions.http.RetrofitFactory;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The NVR page as the device list opens it: its channel grid, play all, and an encrypted NVR's verify code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NVRDetailPageTest {
    /**
     * One serial ties together the server's device, the LinkDevice JSON, the page route and the
     * SharedPreferenceUtil key where an accepted verify code is stored.
     */
    private static final String SERIAL = "N0041";
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    /**
     * Reassigned in every setUp, so a test can change fields such as isEncrypt before opening the
     * page and read them back after the page has talked to the server.
     */
    private CloudState.Device nvr;

    @Before
    public void setUp() throws Exception {
        // Preferences and Gaia are set up before each test because Robolectric gives each test a
        // fresh application.
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        SharedPreferenceUtil.initialize(app, "augustus", false);
        Gaia.init(app);
        // Reports a connected Wi-Fi network through the ConnectivityManager shadow, so any code
        // that reads the active network sees it as up.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Started only on the first setUp and kept for the rest of the class; per-test state is
        // reset through the device below.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        String url = server.getBaseUrl();
        CloudState state = server.getState();
        // Drops the NVR a previous test may have changed, so state.device below starts from a
        // device this test configures itself.
        state.devices.remove(SERIAL);
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        // The token the server issues for the account of ezvizLoginMobile is signed in, then used
        // for the EZVIZ sign-in and as RetrofitFactory's token supplier.
        String token = StandInClouds.signIn(url, state.issueToken(account));
        StandInClouds.signInEzviz(app, url, token);
        // Both HTTP clients are pointed at the same local base URL, so every request of the page
        // reaches this server.
        RetrofitFactory.configure(url, "client", () -> token);
        RetrofitEzvizHelper.INSTANCE.setBaseUrl(url);
        nvr = state.device(SERIAL);
        // The NVR belongs to the signed-in account.
        nvr.accountId = account.id;
        nvr.detailPage = "NVR";
        // Channels 1 and 2 match the cameraList entries in the JSON below and the two online ids
        // in the status XML.
        nvr.camera(1, "Gate");
        nvr.camera(2, "Garage");
        // the NVR's channels, as the device reports them through the relay
        nvr.isapi.put("/ISAPI/ContentMgmt/InputProxy/channels/status", "<InputProxyChannelStatusList>"
                + "<InputProxyChannelStatus><id>1</id><online>true</online></InputProxyChannelStatus>"
                + "<InputProxyChannelStatus><id>2</id><online>true</online></InputProxyChannelStatus>"
                + "</InputProxyChannelStatusList>");
        // The delegate and the EZVIZ account type are set before the repository loads the list.
        CompatDelegateKtKt.registerPropertyDelegate();
        HikCloudAccount.setAccountType(AccountType.EZVIZ_ACCOUNT_TYPE);
        // as the Flutter home page hands the list over, then the start-up passes it on
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"" + SERIAL + "\",\"deviceName\":\"Yard NVR\","
                + "\"detailPage\":\"NVR\",\"status\":1,\"cameraList\":[{\"deviceSerial\":\"" + SERIAL + "\",\"cameraNo\":1,"
                + "\"cameraName\":\"Gate\"},{\"deviceSerial\":\"" + SERIAL + "\",\"cameraNo\":2,\"cameraName\":\"Garage\"}]}]",
                new TypeToken<List<LinkDevice>>() {}.getType());
        // The list is saved first because the three calls after it are what pass it on to the
        // repository, the play-camera list and the front-back module.
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        new SendPlayCameraListTask().loadCameras();
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated();
    }

    /**
     * Runs once after all tests, since the server is shared by the class.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * For tests that need only the activity, not its lifecycle controller.
     */
    private static NVRDetailActivity openNvrPage() throws InterruptedException {
        return openNvrPageController().get();
    }

    /**
     * A plain host activity asks the front-back API for the page; the intent it started builds the
     * real NVRDetailActivity, so routing and extras are as in the app.
     */
    private static ActivityController<NVRDetailActivity> openNvrPageController() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IFrontBackApi.class).startFrontBackPage(home, SERIAL);
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityController<NVRDetailActivity> controller = Robolectric.buildActivity(NVRDetailActivity.class, next).setup();
        NVRDetailActivity page = controller.get();
        // the channels' state comes from the NVR (relay) and the cloud
        idleUntil(() -> page.findViewById(R.id.chanel_switch).isShown());
        return controller;
    }

    @Test
    public void channelGridPlaysAllChannels() throws Exception {
        // Two channels in the grid, one per cameraList entry.
        NVRDetailActivity page = openNvrPage();
        RecyclerView grid = page.findViewById(R.id.video_list_recycler_view);
        VideoListAdapter channels = (VideoListAdapter) grid.getAdapter();
        assertEquals(2, channels.getItemCount());

        // Play starts asynchronously, so the test waits for channel 0 to report PLAYING and then
        // expects the button to show the stop-all text.
        page.findViewById(R.id.play_all_btn).performClick();
        idleUntil(() -> channels.getController(0).getPlayState() == PlayState.PLAYING);
        assertEquals(PlayState.PLAYING, channels.getController(0).getPlayState());
        assertEquals(page.getString(R.string.business_av_stop_play_all),
                ((TextView) page.findViewById(R.id.play_all_btn)).getText().toString());
    }

    @Test
    public void channelGridPlaysAllAgainWhenThePageComesBackToTheFront() throws Exception {
        // The controller is kept so the test can pause and resume the page.
        ActivityController<NVRDetailActivity> controller = openNvrPageController();
        NVRDetailActivity page = controller.get();
        VideoListAdapter channels = (VideoListAdapter) ((RecyclerView) page.findViewById(R.id.video_list_recycler_view)).getAdapter();
        page.findViewById(R.id.play_all_btn).performClick();
        idleUntil(() -> channels.getController(0).getPlayState() == PlayState.PLAYING);

        controller.pause(); // a dialog-like page comes over it: its windows stop
        // Waiting for playback to stop first makes the later check prove that resume restarts it,
        // not that it never stopped.
        idleUntil(() -> channels.getController(0).getPlayState() != PlayState.PLAYING);
        controller.resume();
        idleUntil(() -> channels.getController(0).getPlayState() == PlayState.PLAYING);
        assertEquals(PlayState.PLAYING, channels.getController(0).getPlayState());
    }

    /**
     * The dialog appears after play all on an encrypted NVR, so this waits for one holding
     * password_edit, types the code and presses confirm.
     */
    private static void enterVerifyCode(String code) throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.password_edit) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_edit)).setText(code);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void encryptedNvrTurnsEncryptionOffWithItsVerifyCodeBeforePlayingAll() throws Exception {
        // Set before the page opens so the page reads the NVR as encrypted.
        nvr.isEncrypt = 1;
        NVRDetailActivity page = openNvrPage();
        // The page's viewModel field is read by reflection to wait on isEncryptPasswordNeeded;
        // renaming that field breaks this test.
        java.lang.reflect.Field model = NVRDetailActivity.class.getDeclaredField("viewModel");
        model.setAccessible(true);
        NVRDetailViewModel state = (NVRDetailViewModel) model.get(page);
        idleUntil(state::isEncryptPasswordNeeded); // the page has read the NVR's encryption
        page.findViewById(R.id.play_all_btn).performClick();

        // A wrong code leaves the server's isEncrypt at 1 and shows the toast text the test waits
        // for.
        enterVerifyCode("WRONG1");
        idleUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, nvr.isEncrypt);

        // The server's own validateCode turns encryption off on the server, lets play all start,
        // and is saved under the serial in SharedPreferenceUtil.
        enterVerifyCode(nvr.validateCode);
        idleUntil(() -> nvr.isEncrypt == 0 && page.getString(R.string.business_av_stop_play_all)
                .contentEquals(((TextView) page.findViewById(R.id.play_all_btn)).getText()));
        assertEquals(0, nvr.isEncrypt);
        assertEquals(nvr.validateCode, SharedPreferenceUtil.get(SERIAL, ""));
        assertEquals(page.getString(R.string.business_av_stop_play_all),
                ((TextView) page.findViewById(R.id.play_all_btn)).getText().toString());
    }
}
