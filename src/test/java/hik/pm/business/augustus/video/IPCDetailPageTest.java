package hik.pm.business.augustus.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.cloudlink.device.SendPlayCameraListTask;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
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

import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.business.augustus.video.main.PlayBackControlFragment;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.timebar.AugustusTimeBarView;
import hik.pm.widget.augustus.toolbar.AugustusToolBarViewItemData;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import hik.pm.widget.augustus.window.WindowLivePlayTest;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** A camera's page as the app opens it: the video API from Gaia opens it for a camera of the device list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {WindowLivePlayTest.ShownSurfaceView.class, WindowLivePlayTest.ShownSurface.class})
public class IPCDetailPageTest {
    private static final String SERIAL = "C30000001";
    private CloudStandInServer server;
    private CloudState.Device camera;
    private ActivityController<IPCDetailActivity> page;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        SharedPreferenceUtil.initialize(app, "augustus", false);
        Gaia.init(app);
        // the phone is on Wi-Fi (Robolectric's default network is mobile data, which asks before playing)
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new CloudStandInServer().startServer();
        final String url = server.getBaseUrl();
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        final String token = state.issueToken(account);
        new AccountAgent.Builder().setUrls(url, url)
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(token);
        camera = state.device(SERIAL);
        camera.accountId = account.id;
        StandInClouds.signIn(url, token);
        CompatDelegateKtKt.registerPropertyDelegate();
        HikCloudAccount.setAccountType(AccountType.EZVIZ_ACCOUNT_TYPE);
        // as the Flutter home page hands the list over, then the start-up passes the cameras on
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"" + SERIAL + "\",\"deviceName\":\"Garden\","
                + "\"detailPage\":\"IPC\",\"status\":1,\"cameraList\":[{\"deviceSerial\":\"" + SERIAL
                + "\",\"cameraNo\":1,\"cameraName\":\"Garden\"}]}]", new TypeToken<List<LinkDevice>>() {}.getType());
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        new SendPlayCameraListTask().loadCameras();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IPCDetailActivity openPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAugustusVideoApi.class).startVideoPage(home, SERIAL);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(IPCDetailActivity.class.getName(), next.getComponent().getClassName());
        page = Robolectric.buildActivity(IPCDetailActivity.class, next).setup();
        return page.get();
    }

    private static PlayBackControlFragment playbackTab(IPCDetailActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayBackControlFragment) {
                return (PlayBackControlFragment) fragment;
            }
        }
        throw new AssertionError("no playback tab");
    }

    /** Taps the shown tool-bar button of this item, as the user does. */
    private static void tap(View view, TOOLBAR_ITEM item) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), item);
            }
        } else if (view.getClass().getSimpleName().equals("ToolBarItemButton") && view.isShown()) {
            Method data = view.getClass().getMethod("getItemData");
            data.setAccessible(true);
            if (((AugustusToolBarViewItemData) data.invoke(view)).getItem() == item) {
                view.performClick();
            }
        }
    }

    @Test
    public void virtualProjectOpensTheDemoCameraWithoutADevice() throws Exception {
        Activity project = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAugustusVideoApi.class).startVirtualLivePlay(project, "Demo project");
        Intent next = shadowOf(project).getNextStartedActivity();
        IPCDetailActivity page = Robolectric.buildActivity(IPCDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.virtual_device_layout).getVisibility());
        tap(page.getWindow().getDecorView(), TOOLBAR_ITEM.CAPTURE_PIC);
        assertEquals(page.getString(R.string.business_av_kVirtualProjectTip), ShadowToast.getTextOfLatestToast());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void enterVerifyCode(IPCDetailActivity page, String code) {
        page.findViewById(R.id.play_button_play).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_edit)).setText(code);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void encryptedCameraAsksForItsVerifyCodeRefusesAWrongOneAndPlaysWithTheRightOne() throws Exception {
        camera.isEncrypt = 1;
        IPCDetailActivity page = openPage();
        View askCode = page.findViewById(R.id.play_button_play);
        await(askCode::isShown);
        assertTrue(askCode.isShown());

        enterVerifyCode(page, "WRONG1");
        await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设备验证码错误"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设备验证码错误"));

        enterVerifyCode(page, camera.validateCode);
        await(() -> page.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());
        assertTrue(page.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());

        // the right code is kept: the camera plays when its page opens again
        this.page.pause().stop();
        IPCDetailActivity again = openPage();
        await(() -> again.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());
        assertTrue(again.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());
    }

    @Test
    public void liveViewPlaysAndStopsWhenThePageCloses() throws Exception {
        IPCDetailActivity page = openPage();
        ILivePlayController live = page.getLiveViewHandler().getCurrentWindow().getLivePlayController();
        await(live::isPlaying2);
        assertTrue(live.isPlaying2());

        page.onBackPressed();
        this.page.pause().stop();
        await(() -> !live.isPlaying2());
        assertFalse(live.isPlaying2());
        assertEquals(SERIAL, shadowOf(page).getResultIntent().getStringExtra("device_serial"));
    }

    @Test
    public void recordSearchOfAChosenDayFillsTheTimeBarAndPlaysBack() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        long ten = day.getTimeInMillis();
        camera.records.add(new long[]{ten, ten + 600_000});
        camera.records.add(new long[]{ten + 3_600_000, ten + 4_200_000});

        IPCDetailActivity page = openPage();
        PlayBackControlFragment tab = playbackTab(page);
        // the page first searches today, which has none; the day is chosen once that has come back
        TextView message = tab.getView().findViewById(R.id.tvErrorMessage);
        await(() -> "没有搜到这一天的录像".contentEquals(message.getText()));
        // the calendar pop-up hands the chosen day to the tab
        tab.onDayClick(day.get(Calendar.DATE), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR), false);
        AugustusTimeBarView timeBar = tab.getView().findViewById(R.id.augustusTimeBarView);
        await(() -> timeBar.getTimeBarController().getFileCount() == 2);
        assertEquals(2, timeBar.getTimeBarController().getFileCount());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.clErrorView).getVisibility());

        tab.getView().findViewById(R.id.ivPlayModeSwitch).performClick();
        await(() -> page.getPlaybackHandler().getCurrentWindow().getPlayBackController().isPlaying2());
        assertTrue(page.getPlaybackHandler().getCurrentWindow().getPlayBackController().isPlaying2());
    }

    @Test
    public void aDayWithoutRecordingsSaysSo() throws Exception {
        IPCDetailActivity page = openPage();
        PlayBackControlFragment tab = playbackTab(page);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        tab.onDayClick(day.get(Calendar.DATE), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR), false);
        TextView message = tab.getView().findViewById(R.id.tvErrorMessage);
        await(() -> "没有搜到这一天的录像".contentEquals(message.getText()));
        assertEquals("没有搜到这一天的录像", message.getText().toString());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.clErrorView).getVisibility());
        assertEquals(0, ((AugustusTimeBarView) tab.getView().findViewById(R.id.augustusTimeBarView))
                .getTimeBarController().getFileCount());
    }
}
