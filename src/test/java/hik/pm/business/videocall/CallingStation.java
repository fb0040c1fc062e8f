package hik.pm.business.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.netsdk.StandInDevice;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import hik.pm.business.videocall.api.IVideoCallApi;
import hik.pm.business.videocall.model.business.session.CallBusiness;
import hik.pm.business.videocall.model.constant.SessionConstant;
import hik.pm.business.videocall.ui.ReceiveCallMessageActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The caller the video-call tests share: a device of the link cloud's device list (a door station
 * unless another detail page is named), which the device stand-in answers both over the cloud's
 * ISAPI relay and over the device SDK, signed in as the Flutter login hands the account over. A
 * call is a transfer message handed to the module's Gaia API.
 */
public final class CallingStation {
    public static final String SERIAL = "Q10000051";
    /** One server for the run: the clouds' clients keep the first base URL. */
    private static CloudStandInServer server;

    private CallingStation() {
    }

    /** The station in the device list; isapi says whether the link cloud names it an ISAPI device. */
    public static CloudStandInServer listed(String detailPage, boolean isapi) throws Exception {
        StandInDevice.get().reset();
        StandInDevice.get().serialNo = SERIAL; // the relay and the device SDK reach the same station
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("prefs_data", app);
        // the ring plays a resource the player stand-in knows nothing of: a long one, so that moving
        // the clock never reaches its end (the looping player would re-post its playback for ever)
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(account));
        StandInClouds.signInEzviz(app, server.getBaseUrl(), token);
        // the account's access tokens as the Flutter login hands them over: a call switches to the project's
        FlutterTokenAccount tokens = FlutterTokenAccount.Companion.getInstance();
        tokens.setToken(token);
        tokens.refreshAccessToken(false);
        idleUntil(() -> !tokens.isCurrentDifferentFromProject() && tokens.isCurrentDifferentFromEzviz());
        CloudState.Device device = state.device(SERIAL);
        device.accountId = account.id;
        device.capabilities.put("support_isapi", isapi ? "1" : "0");
        CategoryUtil.addSupportedCategories(DeviceCategory.VIDEO_INTERCOM);
        CategoryUtil.addSupportedCategories(DeviceCategory.ACCESS_CONTROL);
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"" + SERIAL + "\",\"deviceName\":\"Gate\","
                + "\"deviceType\":\"DS-KD8003\",\"detailPage\":\"" + detailPage + "\",\"status\":1}]",
                new TypeToken<List<LinkDevice>>() {}.getType());
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        // the capabilities come a moment later
        idleUntil(() -> HikCloudDeviceRepository.INSTANCE.getDevice(SERIAL).getDeviceAbility() != null);
        CallBusiness.getInstance().resetStatus();
        // the caller: door station 3 of zone 1, building 2, unit 1, with two locks
        StandInDevice.get().put("/ISAPI/VideoIntercom/callerInfo", "<CallerInfo><devType>1</devType><zoneNo>1</zoneNo>"
                + "<buildingNo>2</buildingNo><unitNo>1</unitNo><floorNo>0</floorNo><devNo>3</devNo><lockNum>2</lockNum></CallerInfo>");
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static SessionConstant.SESSION_STATUS status() {
        return CallBusiness.getInstance().getSessionStatus();
    }

    /** The screen closes (300 ms after its exit) and the session is idle again. */
    public static void closes(ReceiveCallMessageActivity call) throws InterruptedException {
        idleUntil(() -> status() == SessionConstant.SESSION_STATUS.IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(call.isFinishing());
    }

    /** The text of the screen's latest toast (the widgets' ToastUtil), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(hik.pm.widget.R.id.toast_text)).getText().toString();
    }

    /** The call screen that a call message opens, ringing. */
    public static ReceiveCallMessageActivity ring() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.getApi(IVideoCallApi.class).receiveTransferMessageNew(0, SERIAL);
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceiveCallMessageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ReceiveCallMessageActivity.class, next).setup().get();
    }
}
