package hik.pm.business.augustus.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.cloudlink.device.SendPlayCameraListTask;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.augustus.toolbar.AugustusToolBarViewItemData;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The camera page's tests' set-up: a camera of the device list on a signed-in EZVIZ account, the
 * phone on Wi-Fi, and the page opened as the app opens it (the video API from Gaia).
 */
final class CameraPageFixture {
    static final String SERIAL = "C30000001";

    private CameraPageFixture() {
    }

    /** Puts the camera, as it comes, on the server's EZVIZ account and hands the device list over. */
    static CloudState.Device listCamera(CloudStandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        SharedPreferenceUtil.initialize(app, "augustus", false);
        Gaia.init(app);
        // the phone is on Wi-Fi (Robolectric's default network is mobile data, which asks before playing)
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final String url = server.getBaseUrl();
        CloudState state = server.getState();
        state.devices.remove(SERIAL);
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        final String token = state.issueToken(account);
        StandInClouds.signInEzviz(app, url, token);
        CloudState.Device camera = state.device(SERIAL);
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
        return camera;
    }

    /** The camera's page, as the video API from Gaia opens it. */
    static ActivityController<IPCDetailActivity> openPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAugustusVideoApi.class).startVideoPage(home, SERIAL);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(IPCDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(IPCDetailActivity.class, next).setup();
    }

    /**
     * As StandInClouds.idleUntil, for a page that lays itself out again on every frame (the camera
     * list: its collapsing tool bar moves the head on each layout), where idling until nothing is
     * left never ends: frames wait for the clock, which moves on 20 ms at a time.
     */
    static void awaitFrames(BooleanSupplier done) throws InterruptedException {
        ShadowChoreographer.setPaused(true); // a frame comes as the clock passes it, not on being asked for
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    static <T extends Fragment> T tab(IPCDetailActivity page, Class<T> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Taps the shown tool-bar button of this item, as the user does (a disabled one takes no tap). */
    static void tap(View view, TOOLBAR_ITEM item) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), item);
            }
        } else if (view.getClass().getSimpleName().equals("ToolBarItemButton") && view.isShown()) {
            Method data = view.getClass().getMethod("getItemData");
            data.setAccessible(true);
            if (((AugustusToolBarViewItemData) data.invoke(view)).getItem() == item && view.isEnabled()) {
                view.performClick();
            }
        }
    }

    /** Whether this view or one below it shows the text. */
    static boolean shows(View view, String text) {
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
}
