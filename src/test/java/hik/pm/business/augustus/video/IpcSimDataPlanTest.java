package hik.pm.business.augustus.video;

import static org.junit.Assert.assertEquals;
import static hik.pm.business.augustus.video.CameraPageFixture.SERIAL;
import static standin.cloud.StandInClouds.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import hik.pm.business.augustus.video.main.SingleViewHandler;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.business.frontback.device.ui.IPCSettingActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.widget.augustus.window.ShownSurfaceView;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * A 4G camera's SIM card on its page: once the camera's settings page has read its capabilities, the page reads
 * the card's ICCID and the flow card opens the card's data-plan page (a class of its own: the page module keeps
 * the card read for the JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = ShownSurfaceView.class)
public class IpcSimDataPlanTest {
    private CloudStandInServer server;
    private CloudState.Device camera;
    private ActivityController<IPCDetailActivity> page;

    @Before
    public void setUp() throws Exception {
        server = new CloudStandInServer().startServer();
        camera = CameraPageFixture.listCamera(server);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void flowCardOfACameraWhoseSimWasReadOpensItsDataPlanPage() throws Exception {
        server.getState().flowCardUrl = "http://127.0.0.1/plan?iccid={#iccid}";
        camera.isapi.put("/ISAPI/System/capabilities", "<DeviceCap><isSupportICCID>true</isSupportICCID></DeviceCap>");
        camera.isapi.put("/ISAPI/System/deviceInfo/ICCID", "{\"ICCIDInfo\":{\"ICCID\":\"89860000000000000033\"}}");
        camera.capabilities.put("support_battery_manage", "1"); // the page's SIM and battery row
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        idleUntil(() -> HikCloudDeviceRepository.INSTANCE.getDevice(SERIAL).getDeviceAbility() != null);
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated();
        // the camera's settings page has read its capabilities (the video page asks them of the store)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IFrontBackApi.class).startSettingPage(caller, SERIAL, 1);
        Robolectric.buildActivity(IPCSettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        idleUntil(() -> FrontBackStore.getInstance().getDevice(SERIAL).getDeviceCap().isSupportICCID());
        page = CameraPageFixture.openPage();
        idleUntil(() -> !SingleViewHandler.Companion.getInstance().getUrl().isEmpty());

        page.get().findViewById(R.id.tvFlowManage).performClick();
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://127.0.0.1/plan?iccid=89860000000000000033", next.getDataString());
    }
}
