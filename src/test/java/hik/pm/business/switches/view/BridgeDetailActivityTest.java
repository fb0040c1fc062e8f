package hik.pm.business.switches.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.hikvision.cloudlink.fluttet.FlutterHome;
import com.idlefish.flutterboost.FlutterBoost;

import hik.pm.business.switches.R;
import hik.pm.business.switches.databinding.BusinessSwBridgeActivityDetailBinding;
import hik.pm.service.coredata.switches.entity.Transmission;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The wireless bridge's page as the home page opens it (`open_device_detail`), after the app's start-up. */
@RunWith(RobolectricTestRunner.class)
public class BridgeDetailActivityTest {
    private static final String ROOF = "BR0000071";
    private static final String GATE = "BR0000072";

    @Test
    public void bridgeShowsItsRadioStateAndTheBridgeAtTheOtherEnd() throws Exception {
        CloudStandInServer server = new CloudStandInServer().startServer();
        try {
            CloudState state = server.getState();
            StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
            putBridge(state, ROOF, "10.0.0.31", GATE, "10.0.0.32");
            putBridge(state, GATE, "10.0.0.32", ROOF, "10.0.0.31");
            String devices = "[" + device(ROOF, "Roof bridge") + "," + device(GATE, "Gate bridge") + "]";
            FlutterHome.updateDeviceList(devices);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_detail", new HashMap<>(), 0,
                    Collections.singletonMap("deviceSerial", ROOF));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(SwitchDetailActivity.class.getName(), next.getComponent().getClassName());

            SwitchDetailActivity page = Robolectric.buildActivity(SwitchDetailActivity.class, next).setup().get();
            BusinessSwBridgeActivityDetailBinding binding = DataBindingUtil.getBinding(
                    ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
            RecyclerView peers = page.findViewById(R.id.rvWireless);
            // the page names the far end's bridge once the bridges' topology is read, and hands its list on 160 ms later
            LiveData<List<Transmission>> links = binding.getViewModel().getTransmissionList();
            idleUntil(() -> links.getValue() != null && !links.getValue().isEmpty()
                    && !links.getValue().get(0).getDeviceName().isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Link-A", binding.tvSsid.getText().toString());
            assertEquals("-95", binding.tvBaseNoise.getText().toString());
            assertEquals(page.getString(R.string.business_sw_kMonitorTerminal), binding.tvWorkScene.getText().toString());
            // the bridge at the other end, named from the account's devices, and its link's detail
            assertEquals("Gate bridge", ((TextView) peers.getChildAt(0).findViewById(R.id.tvWifiName)).getText().toString());
            peers.getChildAt(0).findViewById(R.id.tvLookDetail).performClick();
            Dialog detail = ShadowDialog.getLatestDialog();
            assertEquals("mac-" + GATE, ((TextView) detail.findViewById(R.id.tvMac)).getText().toString());
            assertEquals("10.0.0.32", ((TextView) detail.findViewById(R.id.tvIP)).getText().toString());
            page.finish();
        } finally {
            server.stop();
        }
    }

    private static String device(String serial, String name) {
        return "{\"deviceSerial\":\"" + serial + "\",\"deviceName\":\"" + name + "\",\"deviceType\":\"DS-3WF0AC-2NE\","
                + "\"detailPage\":\"WirelessBrige\",\"status\":1,\"trustStatus\":1}";
    }

    /** What a bridge reports over the relay: its status, its one wired port, its radio and the bridge it links to. */
    private static void putBridge(CloudState state, String serial, String ip, String peer, String peerIp) {
        CloudState.Device bridge = state.device(serial);
        bridge.isapi.put("/ISAPI/System/status", "<DeviceStatus><deviceUpTime>3600</deviceUpTime>"
                + "<deviceStatus>normal</deviceStatus></DeviceStatus>");
        bridge.isapi.put("/ISAPI/Transfers/Switches/workState", "<SwitchesWorkState><PortStateList><SwitchPortState>"
                + "<id>1</id><linkState>connected</linkState><portRunType>electrical</portRunType></SwitchPortState>"
                + "</PortStateList></SwitchesWorkState>");
        bridge.isapi.put("/ISAPI/Transfers/Switches/basicInfo", "<SwitchesBasicInfo><PortInfoList><PortInfo><id>1</id>"
                + "<portName>LAN</portName><portType>electrical</portType></PortInfo></PortInfoList></SwitchesBasicInfo>");
        bridge.isapi.put("/ISAPI/System/Network/interfaces", "<NetworkInterfaceList><NetworkInterface><id>1</id>"
                + "<IPAddress><ipAddress>" + ip + "</ipAddress></IPAddress></NetworkInterface></NetworkInterfaceList>");
        bridge.isapi.put("/ISAPI/System/Network/interfaces/1/wireless", "<Wireless><BaseNoisevalue>-95</BaseNoisevalue>"
                + "<ChannelConfig><width>auto</width><autoWidth>40MHz</autoWidth><channel>36</channel>"
                + "<autoChannel>36</autoChannel></ChannelConfig><ssid>Link-A</ssid><workScene>monitorTerminal</workScene>"
                + "</Wireless>");
        bridge.isapi.put("/ISAPI/System/Network/interfaces/1/wireless/transmissionList", "<TransmissionList><Transmission>"
                + "<id>1</id><MAC>mac-" + peer + "</MAC><ipAddress>" + peerIp + "</ipAddress><singnalIntensity>-50"
                + "</singnalIntensity><noise>-95</noise><sendRate>300</sendRate><receptionRate>300</receptionRate>"
                + "<realTimeSendRate>1000</realTimeSendRate><realTimeRecvRate>2000</realTimeRecvRate><distance>120"
                + "</distance><linkHoldTime>600</linkHoldTime></Transmission></TransmissionList>");
        // the bridge's MAC table: itself, and the other bridge on its radio link
        bridge.isapi.put("/ISAPI/Transfers/Switches/topology/search", "{\"SwitchTopologySearchRes\":{\"searchID\":\"1\","
                + "\"responseStatus\":true,\"responseStatusStrg\":\"OK\",\"totalMatches\":2,\"numOfMatches\":2,"
                + "\"SwitchTopologyList\":[" + port(4294967295L, serial, ip) + "," + port(2, peer, peerIp) + "]}}");
    }

    private static String port(long id, String serial, String ip) {
        return "{\"SwitchTopology\":{\"id\":" + id + ",\"PortMacList\":[{\"PortMac\":{\"mac\":\"mac-" + serial
                + "\",\"seq\":\"" + serial + "\",\"ipAddress\":\"" + ip + "\"}}]}}";
    }
}
