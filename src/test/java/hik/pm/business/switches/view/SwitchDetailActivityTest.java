package hik.pm.business.switches.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.business.switches.R;
import hik.pm.business.switches.api.ISwitchApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.DeviceDispatcher;
import hik.pm.service.cloud.device.DeviceDispatcherController;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The switch page as the switch API opens it: a switch of the device list, and the virtual project's demo switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchDetailActivityTest {

    @Test
    public void virtualSwitchShowsItsDemoPortsAndKeepsTheTopologyClosed() {
        Gaia.init(RuntimeEnvironment.getApplication());
        Activity project = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISwitchApi.class).startVirtualSwitchActivity(project);
        Intent next = shadowOf(project).getNextStartedActivity();
        assertEquals(SwitchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("KEY_VIRTUAL", false));

        SwitchDetailActivity page = Robolectric.buildActivity(SwitchDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView ports = page.findViewById(R.id.rvPort);
        assertEquals(9, ports.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvPortDetail).getVisibility());
        // a demo switch has no topology: the tap shows a tip and opens nothing
        page.findViewById(R.id.ivTopology).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void switchFromTheDeviceListShowsItsPortsReadOverTheRelay() throws Exception {
        CloudStandInServer server = new CloudStandInServer().startServer();
        try {
            CloudState state = server.getState();
            StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
            CloudState.Device cloudSwitch = state.device("SW0000051");
            cloudSwitch.isapi.put("/ISAPI/System/status", "<DeviceStatus><deviceUpTime>7200</deviceUpTime>"
                    + "<deviceStatus>normal</deviceStatus></DeviceStatus>");
            cloudSwitch.isapi.put("/ISAPI/Transfers/Switches/workState", "<SwitchesWorkState><panelPortType>portNO2"
                    + "</panelPortType><PortStateList><SwitchPortState><id>1</id><linkState>connected</linkState>"
                    + "<portRunType>electrical</portRunType></SwitchPortState><SwitchPortState><id>2</id>"
                    + "<linkState>disconnected</linkState><portRunType>electrical</portRunType></SwitchPortState>"
                    + "</PortStateList></SwitchesWorkState>");
            cloudSwitch.isapi.put("/ISAPI/Transfers/Switches/basicInfo", "<SwitchesBasicInfo><PortInfoList>"
                    + "<PortInfo><id>1</id><portName>Uplink</portName><portType>electrical</portType></PortInfo>"
                    + "<PortInfo><id>2</id><portName>Camera</portName><portType>electrical</portType></PortInfo>"
                    + "</PortInfoList></SwitchesBasicInfo>");
            cloudSwitch.isapi.put("/ISAPI/Transfers/Switches/portCfg/portControl/capabilities",
                    "{\"SwitchPortControlListCap\":[{\"id\":1,\"portRestartEnabled\":true}]}");

            Gaia.init(RuntimeEnvironment.getApplication());
            // the start-up registers the supported device kinds and the switch module's dispatcher
            CategoryUtil.addSupportedCategories(DeviceCategory.SWITCH);
            ISwitchApi api = Gaia.getApi(ISwitchApi.class);
            api.initDeviceDispatcher();
            CloudDevice device = new CloudDevice();
            device.setSerialNo("SW0000051");
            device.setType("DS-3E1309P-E");
            for (DeviceDispatcher dispatcher : new ArrayList<>(DeviceDispatcherController.INSTANCE.getDispatchers())) {
                dispatcher.onStart();
                if (dispatcher.accepts(device)) {
                    dispatcher.onDevicesRefreshed(Collections.singletonList(device));
                }
            }
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            api.startSwitchDetailActivity(home, "SW0000051");
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(SwitchDetailActivity.class.getName(), next.getComponent().getClassName());

            SwitchDetailActivity page = Robolectric.buildActivity(SwitchDetailActivity.class, next).setup().get();
            RecyclerView ports = page.findViewById(R.id.rvPort);
            for (int i = 0; i < 250 && ports.getAdapter().getItemCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            assertEquals(2, ports.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, page.findViewById(R.id.tvRunningTime).getVisibility());
            page.finish();
        } finally {
            server.stop();
        }
    }
}
