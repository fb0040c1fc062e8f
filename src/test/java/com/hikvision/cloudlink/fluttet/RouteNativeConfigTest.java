package com.hikvision.cloudlink.fluttet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.hikvision.cloudlink.my.LicenseActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import hik.pm.business.accesscontrol.ui.root.RootActivity;
import hik.pm.business.augustus.video.main.nvr.NVRDetailActivity;
import hik.pm.business.sinstaller.ui.home.ui.WebActivity;
import hik.pm.business.sinstaller.ui.project.ui.VideoActivity;
import hik.pm.business.sinstaller.ui.user.ui.apply.ApplySubmitActivity;
import hik.pm.business.switches.topo.TopoActivity;
import hik.pm.service.imagemanager.view.images.PictureVideoActivity;
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.service.sentinelsinstaller.data.cloudlink.AccessToken;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.wifiqrcodeutil.ui.WiFiQRGenrateActivity;

/** A Flutter page's route, as the started App hands it through FlutterBoost to PageRouter. */
@RunWith(RobolectricTestRunner.class)
public class RouteNativeConfigTest {

    @Test
    public void topologyRouteOpensTheSwitchModulesTopologyPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("isHaveSwitch", 1);

        FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_topology",
                new HashMap<>(), 0, params);

        assertEquals(TopoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent route(Activity home, String name, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        FlutterBoost.instance().platform().openContainer(home, "nativePage?" + name, new HashMap<>(), 0, params);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuRoutesOpenTheirPagesAndARouteWithoutItsParametersOpensNothing() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(WiFiQRGenrateActivity.class.getName(), route(home, "mine_wifi_configuration").getComponent().getClassName());
        assertEquals(LicenseActivity.class.getName(), route(home, "mine_license_project").getComponent().getClassName());

        Intent web = route(home, "start_web_activity", "url", "https://help.example/", "title", "Help");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.example/", web.getStringExtra("url"));
        assertEquals("Help", web.getStringExtra("title"));

        Intent video = route(home, "video_activity", "videoUrl", "https://video.example/a.mp4", "videoName", "Intro");
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://video.example/a.mp4", video.getStringExtra("video_url"));

        Intent update = route(home, "update_app", "downloadUrl", "https://download.example/app.apk");
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://download.example/app.apk", update.getDataString());

        assertEquals("https://api.shop.example/", route(home, "home_shop_app").getDataString());
        Intent approve = route(home, "mine_company_approve", "companyName", "Acme");
        assertEquals(ApplySubmitActivity.class.getName(), approve.getComponent().getClassName());
        assertEquals("{\"companyName\":\"Acme\"}", approve.getStringExtra("info"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        assertEquals(PictureVideoActivity.class.getName(), route(home, "mine_photoalbum").getComponent().getClassName());

        assertNull(route(home, "video_activity", "videoUrl", "https://video.example/a.mp4"));
        assertNull(route(home, "start_web_activity", "url", "https://help.example/"));
        assertNull(route(home, "no_such_page"));
    }

    @Test
    public void flutterRoutesOpenAFlutterContainer() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("deviceSerial", "Q00000001");
        FlutterBoost.instance().platform().openContainer(home, "flutterPage?device_share_page", urlParams, 0, new HashMap<>());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BoostFlutterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("device_share_page", page.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        assertEquals(urlParams, ((BoostFlutterActivity.SerializableMap)
                page.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).getMap());

        // the main page keeps its engine when it closes
        FlutterBoost.instance().platform().openContainer(home, "flutterPage?main_page", new HashMap<>(), 0, new HashMap<>());
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(FlutterAppActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra(BoostFlutterActivity.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, true));
    }

    @Test
    public void deviceDetailRouteOpensThePageOfTheDevicesModule() {
        // the home page's device list, as Flutter hands it over
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"A00000001\",\"deviceName\":\"Gate\",\"detailPage\":\"VideoAccessControl\",\"status\":1,\"isEzvizDevice\":1},"
                        + "{\"deviceSerial\":\"N00000001\",\"deviceName\":\"Gate NVR\",\"detailPage\":\"NVR\",\"status\":1,"
                        + "\"cameraList\":[{\"deviceSerial\":\"N00000001\",\"cameraNo\":1,\"cameraName\":\"Yard\"},"
                        + "{\"deviceSerial\":\"N00000001\",\"cameraNo\":2,\"cameraName\":\"Door\"}]}]");
        shadowOf(Looper.getMainLooper()).idle();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterTokenAccount tokens = FlutterTokenAccount.Companion.getInstance();
        tokens.applyTokens(Arrays.asList(new AccessToken("project-token", "", FlutterTokenAccount.TYPE_PROJECT),
                new AccessToken("ezviz-token", "", FlutterTokenAccount.TYPE_EZVIZ)), FlutterTokenAccount.REQUEST_PROJECT);

        Intent door = route(home, "open_device_detail", "deviceSerial", "A00000001");
        assertEquals(RootActivity.class.getName(), door.getComponent().getClassName());
        assertEquals("A00000001", door.getStringExtra("DEVICE_SERIAL"));
        // the user's own EZVIZ device is reached with the EZVIZ account's token
        assertEquals("ezviz-token", tokens.buildRequestInfo("").getToken());
        // a recorder with several cameras opens its video page, with the project's token
        Intent nvr = route(home, "open_device_detail", "deviceSerial", "N00000001");
        assertEquals(NVRDetailActivity.class.getName(), nvr.getComponent().getClassName());
        assertEquals("N00000001", nvr.getStringExtra("KEY_NVR_DEVICE_NO"));
        assertEquals("project-token", tokens.buildRequestInfo("").getToken());
        // a device the list does not hold opens nothing
        assertNull(route(home, "open_device_detail", "deviceSerial", "X00000001"));
    }
}
