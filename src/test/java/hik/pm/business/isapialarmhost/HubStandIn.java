package hik.pm.business.isapialarmhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.detector.ZoneCapability;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The hub the hub tests share: one cloud stand-in for the test class (the ISAPI clients keep the
 * first base URL), a signed-in account, the hub in AlarmHostStore with sub-system 1 and a zone
 * capability, and the ISAPI resources its host page reads (host status, sub-system times, zones
 * and their states). Zone 1 "Front door" is a wireless magnetic contact.
 */
public final class HubStandIn {
    private static CloudStandInServer server;
    private static String token;

    public final String serial;
    public final CloudState.Device cloud;
    public final AlarmHostDevice device;

    private HubStandIn(String serial) throws java.io.IOException {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("sentinels_prefs2", app);
        // the start-up's call (InitializeAppTask): the hub's ability store
        Gaia.getApi(IISAPIAlarmHostApi.class).init(app, 4);
        if (server == null) {
            server = new CloudStandInServer().startServer();
            CloudState state = server.getState();
            token = state.issueToken(state.account(state.ezvizLoginMobile));
        }
        StandInClouds.signIn(server.getBaseUrl(), token);
        this.serial = serial;
        cloud = server.getState().device(serial);
        cloud.isapi.put("/ISAPI/SecurityCP/status/host", "{\"AlarmHostStatus\":{"
                + "\"CommuniStatus\":{\"wired\":\"normal\",\"wifi\":\"break\",\"mobile\":\"normal\",\"mobileSignal\":4},"
                + "\"BatteryList\":[{\"Battery\":{\"voltage\":3,\"percent\":15}}],"
                + "\"SubSysList\":[{\"SubSys\":{\"id\":1,\"arming\":\"disarm\",\"alarm\":false}}],\"ExDevStatus\":{}}}");
        cloud.isapi.put("/ISAPI/SecurityCP/Configuration/subSysTime", "{\"List\":[]}");
        cloud.isapi.put("/ISAPI/SecurityCP/Configuration/zones", "{\"List\":["
                + "{\"Zone\":{\"id\":1,\"zoneName\":\"Front door\",\"zoneType\":\"Instant\",\"zoneAttrib\":\"wireless\","
                + "\"detectorType\":\"magneticContact\",\"subSystemNo\":1,\"relateDetector\":true,\"detectorSeq\":\"D1\"}}]}");
        cloud.isapi.put("/ISAPI/SecurityCP/status/zones",
                "{\"ZoneList\":[{\"Zone\":{\"id\":1,\"status\":\"normal\",\"charge\":\"normal\",\"signal\":4}}]}");

        CloudDevice model = new CloudDevice();
        model.setSerialNo(serial);
        device = new AlarmHostDevice();
        device.setDeviceSerial(serial);
        device.setCloudDevice(model);
        device.setDeviceName("Hall hub");
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        device.addSubSystem(subSystem);
        AlarmHostAbility ability = new AlarmHostAbility();
        ZoneCapability zoneCapability = new ZoneCapability();
        zoneCapability.setSupportDoubleZoneNos(Collections.singletonList(1));
        ability.setZoneCapability(zoneCapability);
        device.setAlarmHostAbility(ability);
        AlarmHostStore.getInstance().addDevice(device);
        AlarmHostModelStore.getInstance().setDevice(device);
    }

    /**
     * The expansion resources and capabilities of a hub with keypads, card readers and receivers,
     * no device on any of them yet: a test puts its devices over the lists it needs.
     */
    public void seedExpansion() {
        // the firmware version the stored expansion abilities are kept under
        device.setVersion("V1.0.0");
        AlarmHostAbility ability = device.getAlarmHostAbility();
        ability.setSptKeypad(true);
        ability.setSptCardReader(true);
        ability.setSptExtensionModule(true);
        String idName = "\"id\":{\"@min\":1,\"@max\":8},\"name\":{\"@min\":1,\"@max\":32}";
        String config = "/ISAPI/SecurityCP/Configuration/";
        cloud.isapi.put(config + "outputModules/capabilities", "{\"OutputModuleCap\":{" + idName
                + ",\"seq\":{\"@min\":1,\"@max\":16},\"method\":{\"@opt\":\"add\"}}}");
        cloud.isapi.put(config + "outputs/capabilities", "{\"OutputCap\":{" + idName
                + ",\"linkage\":{\"@opt\":\"alarm,arm,disarm,manualCtrl\"},\"duration\":{\"@min\":0,\"@max\":600},"
                + "\"durationConstOutputEnable\":{\"@opt\":\"true,false\"}}}");
        cloud.isapi.put(config + "wirelessSiren/capabilities", "{\"SirenCap\":{}}");
        cloud.isapi.put(config + "remoteCtrl/capabilities", "{\"RemoteCtrlCap\":{" + idName + "}}");
        cloud.isapi.put(config + "keypad/capabilities", "{\"KeypadCap\":{" + idName + ",\"buzzerEnabled\":{},"
                + "\"swipingCardEnabled\":{},\"armByKeyEnabled\":{},\"SetLEDCFG\":{},\"method\":{\"@opt\":[\"add\"]}}}");
        cloud.isapi.put(config + "cardReader/capabilities", "{\"CardReaderCap\":{" + idName + ",\"buzzerEnabled\":{}}}");
        cloud.isapi.put(config + "extensionModule/capabilities", "{\"ExtensionModuleCap\":{" + idName + "}}");
        for (String list : new String[] {"outputModules", "outputs", "wirelessSiren", "repeaters", "remoteCtrl",
                "keypad", "cardReader", "extensionModule"}) {
            cloud.isapi.put(config + list, "{\"List\":[]}");
        }
        cloud.isapi.put("/ISAPI/SecurityCP/status/exDevStatus", "{\"ExDevStatus\":{}}");
    }

    public static HubStandIn seed(String serial) throws java.io.IOException {
        return new HubStandIn(serial);
    }

    public static String baseUrl() {
        return server.getBaseUrl();
    }

    public static CloudState state() {
        return server.getState();
    }

    public static String token() {
        return token;
    }

    /** Takes the hub out of the store; the server stops with the test JVM. */
    public void remove() {
        AlarmHostStore.getInstance().removeDevice(serial);
    }

    /**
     * The host page as the API opens it, once its status and zones are loaded and have reached the
     * page: the zones are stored on an io thread before the page is told, and it stops refreshing
     * when it has put them in its list.
     */
    public AlarmHostActivity openHostPage() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IISAPIAlarmHostApi.class).startAlarmHostDetailPage(caller, serial);
        AlarmHostActivity host = Robolectric.buildActivity(AlarmHostActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        BusinessIsahAlarmHostActivityBinding page = bindingOf(host);
        StandInClouds.idleUntil(() -> device.getZone(1) != null && device.getDeviceStatus() != null
                && !page.refreshLayout.isRefreshing());
        ShadowLooper.idleMainLooper();
        return host;
    }

    public static <T extends ViewDataBinding> T bindingOf(Activity page) {
        return DataBindingUtil.getBinding(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The first view of the given type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
