/*
 * Drives each expansion page along the path the app takes. Gaia opens the host page, the page's
 * settings bubble opens the expansion list, and a row of that list opens the detail page; the row
 * helpers come from AlarmHostPagesTest. setUp seeds StandInDevice with the output module, relay
 * list, repeater config, remotes and signal readings that the list loads. One CloudStandInServer
 * is started on first use and shared by every test until stopServer runs. Tests tap through
 * Finger, wait with idleUntil for the host model or a recorded request body to change, and then
 * assert on what was sent.
 */
package hik.pm.business.alarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.netsdk.StandInDevice;

import hik.pm.business.alarmhost.api.IAlarmHostApi;
import hik.pm.business.alarmhost.databinding.BusinessAhAlarmHostActivityBinding;
import hik.pm.business.alarmhost.expanddevice.ExpandDeviceBinding;
import hik.pm.business.alarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.alarmhost.view.expanddevice.ExpandDeviceListActivity;
import hik.pm.business.alarmhost.view.expanddevice.ModifyRemoteControlNameActivity;
import hik.pm.business.alarmhost.view.expanddevice.ModifyTriggerNameActivity;
import hik.pm.business.alarmhost.view.expanddevice.RemoteControlDetailActvity;
import hik.pm.business.alarmhost.view.expanddevice.TriggerDetailActivity;
import hik.pm.business.alarmhost.view.expanddevice.TriggerSettingActivity;
import hik.pm.business.alarmhost.view.expanddevice.WirelessOutputModuleDetailActivity;
import hik.pm.business.alarmhost.view.expanddevice.WirelessRepeaterDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.widget.Finger;
import hik.pm.widget.titlebar.TitleBar;
import standin.cloud.CloudState;
import standin.cloud.CloudStandInServer;
import standin.cloud.StandInClouds;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The legacy host's expansion pages (repeater, output module, output, its settings, remote control)
 * as its expansion list opens them: each value beside its label, and rows and switches tapped where
 * they show reach the host. The host is an urgent alarm box (type 0), which shows tamper and name
 * rows, with output module 1 (M1001) holding outputs "Gate" and "Door", repeater P100 and two
 * remotes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmHostExpansionPagesTest {
    private static final String SERIAL = "Q00000021";
    /**
     * The remotes are read from and written to this path. sentOnTap clears the path before a tap
     * so that a newly written body can be told apart from the seeded one.
     */
    private static final String REMOTES = "/ISAPI/SecurityCP/UserConfig/RemoteControllerUsers";
    /**
     * Static so that one server serves the whole class. setUp starts it only when it is still
     * null, and stopServer stops it after the last test.
     */
    private static CloudStandInServer server;
    /**
     * Kept so tests can read back the host model the pages update, and so openExpansionList can
     * change the host's ability after the page opens.
     */
    private AlarmHostDevice host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        // Signs in both ways against the same server, using tokens for the same account.
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        StandInClouds.signInEzviz(app, server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        host = new AlarmHostDevice();
        host.setDeviceSerial(SERIAL);
        host.setCloudDevice(cloudDevice);
        host.setDeviceType(0);
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        host.addSubSystem(subSystem);
        AlarmHostStore.getInstance().addDevice(host);
        // The ability starts with one subsystem and zones 1 to 2. The expansion support flags are
        // turned on only later, in openExpansionList.
        AlarmHostAbility ability = new AlarmHostAbility();
        ability.setSubSystemNum(1);
        ability.setZoneMin(1);
        ability.setZoneMax(2);
        host.setAlarmHostAbility(ability);
        StandInDevice device = StandInDevice.get();
        byte[] enabled = new byte[32];
        enabled[0] = 2;
        // The output-switch test later reads byAlarmOutStatus back from this same config(2072, 0)
        // entry.
        device.config(2072, 0).put("byEnableSubSystem", enabled);
        device.put("/ISAPI/SecurityCP/BasicParam/outputModule", "<OutputModuleList><List><ModuleParam>"
                + "<addr>1</addr><serialNo>M1001</serialNo></ModuleParam></List></OutputModuleList>");
        // Gate has id 3 and Door has id 4; both sit on module address 1, at trigger indexes 1 and
        // 2. The rename test expects id 3 in what is sent for Gate.
        device.put("/ISAPI/SecurityCP/BasicParam/relayList", "<RelayList><List>"
                + "<Node><id>3</id><name>Gate</name><ModuleAddress>1</ModuleAddress><TriggerIndex>1</TriggerIndex></Node>"
                + "<Node><id>4</id><name>Door</name><ModuleAddress>1</ModuleAddress><TriggerIndex>2</TriggerIndex></Node>"
                + "</List></RelayList>");
        device.put("/ISAPI/SecurityCP/BasicParam/repeaterCfg", "<RepeaterCfgList><List><DeviceParam>"
                + "<serialNo>P100</serialNo></DeviceParam></List></RepeaterCfgList>");
        seedRemotes();
        // P100 reports 90 and M1001 reports 50. The repeater page must show 90 as strong and the
        // module page must show 50 as middle.
        device.put("/ISAPI/SecurityCP/BasicParam/externalDeviceSignal", "<DeviceSignalList>"
                + "<DeviceSignalParam><type>repeater</type><signalIntensity>90</signalIntensity><serialNo>P100</serialNo></DeviceSignalParam>"
                + "<DeviceSignalParam><type>outputModule</type><signalIntensity>50</signalIntensity><serialNo>M1001</serialNo></DeviceSignalParam>"
                + "</DeviceSignalList>");
    }

    /** The host's two remotes: "Key fob" (id 1, F100, on) and "Spare fob" (id 2, F200, off). */
    private static void seedRemotes() {
        StandInDevice.get().put(REMOTES, "<RemoteCtrlerCfgList><List>"
                + "<Node><id>1</id><enable>true</enable><DevSn>F100</DevSn><subSystemID>0</subSystemID><name>Key fob</name></Node>"
                + "<Node><id>2</id><enable>false</enable><DevSn>F200</DevSn><subSystemID>0</subSystemID><name>Spare fob</name></Node>"
                + "</List></RemoteCtrlerCfgList>");
    }

    @After
    public void tearDown() {
        // The device is reset after each test while the server stays up, so the next setUp reseeds
        // every path from scratch.
        StandInDevice.get().reset();
        AlarmHostStore.getInstance().removeDevice(SERIAL);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The expansion list as the host page's settings bubble opens it, the host reporting all four kinds. */
    private ExpandDeviceListActivity openExpansionList() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAlarmHostApi.class).startAlarmHostDetailPage(caller, SERIAL);
        AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The support flags are set after the host page is set up and idled but before the bubble
        // is tapped, so the list opened from the bubble sees all four kinds.
        AlarmHostAbility ability = host.getAlarmHostAbility();
        ability.setIsSupportOutputModuleCfg(1);
        ability.setIsSupportTriggerCfg(1);
        ability.setIsSupportRepeaterModuleCfg(1);
        ability.setIsSupportRemoteControlCfg(1);
        // The content view's first child is the page's data-binding root, which gives direct
        // access to the settings image.
        BusinessAhAlarmHostActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        binding.settingImage.performClick();
        // Taps the dialog entry whose text is the expanded-device string, which makes the host
        // page start the list.
        Finger.tapWords(ShadowDialog.getLatestDialog(), page.getString(R.string.business_ah_kExpandedDevice));
        return Robolectric.buildActivity(ExpandDeviceListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** Opens the expansion list and the page its row reading text asks for. */
    private <T extends Activity> T openPage(int textId, String text, Class<T> type) throws InterruptedException {
        // Each call builds a fresh host page and list, so one test can open several pages in turn.
        T page = AlarmHostPagesTest.openExpansionRow(openExpansionList(), textId, text, type);
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Reads the next activity started for result, so this helper only fits pages opened with
        // startActivityForResult. The class check fails when a tap opened some other page.
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        T page = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static String words(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Each label is shown with its value (a view id, or the words shown) beside it, right of it. */
    private static void assertRows(Activity page, Object... labelsAndValues) {
        View root = page.getWindow().getDecorView();
        // Arguments are read in pairs: a label string id at an even index and its value at the
        // next index, so the count has to be even.
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            String label = words((Integer) labelsAndValues[i]);
            TextView shownLabel = (TextView) Finger.shownText(root, label);
            assertNotNull("\"" + label + "\" is not shown", shownLabel);
            Object value = labelsAndValues[i + 1];
            // A String value is looked up as shown text; any other value is taken as a view id.
            View shownValue = value instanceof String ? Finger.shownText(root, (String) value)
                    : page.findViewById((Integer) value);
            assertNotNull(value + " is not shown", shownValue);
            Finger.assertBeside(shownLabel, shownValue);
        }
    }

    @Test
    public void repeaterPageReadsEachValueBesideItsLabel() throws Exception {
        // The row text is the repeater word followed by the repeater's 1-based position, so "…1"
        // opens P100.
        WirelessRepeaterDetailActivity repeater = openPage(R.id.repeatername_tv,
                words(R.string.business_ah_kRepeater) + 1, WirelessRepeaterDetailActivity.class);

        assertRows(repeater, R.string.business_ah_kSerialNumber, "P100",
                R.string.business_ah_kWirelessSignal, words(R.string.business_ah_kSignalStrong),
                R.string.business_ah_kOnlineStatus, words(R.string.business_ah_kOnline),
                R.string.business_ah_kTamperStatus, words(R.string.business_ah_kNormal));
    }

    /** Each repeater's tamper flag is its own bit of the host's status byte, bit 2 for the third one. */
    @Test
    public void thirdRepeaterTamperedAtTheHostShowsTamperAlarmOnItsPage() throws Exception {
        StandInDevice device = StandInDevice.get();
        device.put("/ISAPI/SecurityCP/BasicParam/repeaterCfg", "<RepeaterCfgList><List>"
                + "<DeviceParam><serialNo>P100</serialNo></DeviceParam>"
                + "<DeviceParam><serialNo>P200</serialNo></DeviceParam>"
                + "<DeviceParam><serialNo>P300</serialNo></DeviceParam></List></RepeaterCfgList>");
        // 0b100 sets only bit 2. The third page, for P300, must therefore show a tamper alarm,
        // while the second page, for P200, must show normal because bit 1 is clear.
        device.config(2236, 0).put("byRepeaterTamperStatus", new byte[]{0b100});

        WirelessRepeaterDetailActivity third = openPage(R.id.repeatername_tv,
                words(R.string.business_ah_kRepeater) + 3, WirelessRepeaterDetailActivity.class);
        assertRows(third, R.string.business_ah_kSerialNumber, "P300",
                R.string.business_ah_kTamperStatus, words(R.string.business_ah_kTamperAlarm));
        WirelessRepeaterDetailActivity second = openPage(R.id.repeatername_tv,
                words(R.string.business_ah_kRepeater) + 2, WirelessRepeaterDetailActivity.class);
        assertRows(second, R.string.business_ah_kSerialNumber, "P200",
                R.string.business_ah_kTamperStatus, words(R.string.business_ah_kNormal));
    }

    @Test
    public void outputModulePageReadsEachValueBesideItsLabelOn360x640() throws Exception {
        // Setting the qualifiers before the page is built makes it lay out at 360 by 640 dp, where
        // every value must still sit beside its label.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        WirelessOutputModuleDetailActivity module = openPage(R.id.outputmodulename,
                words(R.string.business_ah_kOutputModule) + 1, WirelessOutputModuleDetailActivity.class);

        assertRows(module, R.string.business_ah_kSerialNumber, "M1001",
                R.string.business_ah_kWirelessSignal, words(R.string.business_ah_kSignalMiddle),
                R.string.business_ah_kOnlineStatus, words(R.string.business_ah_kOnline),
                R.string.business_ah_kTamperStatus, words(R.string.business_ah_kNormal));
    }

    @Test
    public void outputSwitchTappedBesideEnableTurnsTheOutputOnAtTheHost() throws Exception {
        TriggerDetailActivity output = openPage(R.id.triggername_tv, "Gate", TriggerDetailActivity.class);
        View root = output.getWindow().getDecorView();
        View enable = output.findViewById(R.id.output_status_switch);
        assertRows(output, R.string.business_ah_kEnable, R.id.output_status_switch,
                R.string.business_ah_kOnlineStatus, words(R.string.business_ah_kOnline));

        Finger.tap(root, enable);
        // The switch takes effect later, so the test waits for trigger 2 of module 1 in the host
        // model to read enabled before checking the device.
        idleUntil(() -> host.getWirelessOutputModule(1).getTrigger(2).isEnable());

        // Index 2 of byAlarmOutStatus, in the config entry seeded in setUp, must now read 1.
        assertEquals(1, ((byte[]) StandInDevice.get().config(2072, 0).get("byAlarmOutStatus"))[2]);
    }

    @Test
    public void outputRenamedFromItsSettingsPageNameRowReachesTheHost() throws Exception {
        TriggerDetailActivity output = openPage(R.id.triggername_tv, "Gate", TriggerDetailActivity.class);
        TitleBar titleBar = output.findViewById(R.id.title_bar);
        // The title bar's right layout opens the output's settings page for result.
        Finger.tap(output.getWindow().getDecorView(), titleBar.getRightLayout());
        TriggerSettingActivity settings = startNext(output, TriggerSettingActivity.class);
        assertRows(settings, R.string.business_ah_kName, "Gate",
                R.string.business_ah_kSetOutputDuration, R.id.output_delay_tv);

        // Tapping the shown name "Gate" opens the rename page for result.
        Finger.tap(settings.getWindow().getDecorView(), Finger.shownText(settings.getWindow().getDecorView(), "Gate"));
        ModifyTriggerNameActivity name = startNext(settings, ModifyTriggerNameActivity.class);
        ((EditText) name.findViewById(R.id.trigger_name_text)).setText("Yard gate");
        Finger.tap(name.getWindow().getDecorView(), name.findViewById(R.id.set_trigger_name_btn));
        // Waits until the host model holds the new name before reading the request body.
        idleUntil(() -> "Yard gate".equals(host.getWirelessOutputModule(1).getTrigger(2).getName()));

        String sent = StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/relayListCfg");
        // The rename is sent to relayListCfg, and the body must carry Gate's id 3 together with
        // the new name.
        assertTrue(sent, sent.contains("<id>3</id>") && sent.contains("<name>Yard gate</name>"));
    }

    /** What the host is sent once root's view is tapped: the remotes' list, put anew. */
    private static String sentOnTap(View root, View tapped) throws InterruptedException {
        // With the path removed first, a non-null body after the tap can only come from a write
        // made by this tap.
        StandInDevice.get().remove(REMOTES);
        Finger.tap(root, tapped);
        idleUntil(() -> StandInDevice.get().body(REMOTES) != null);
        // Idles once more so work posted after the write finishes before the caller's next tap or
        // read.
        ShadowLooper.idleMainLooper();
        return StandInDevice.get().body(REMOTES);
    }

    /** Each remote, switched twice and renamed from its page, reaches the host under its own id. */
    @Test
    public void eachRemoteSwitchedAndRenamedFromItsPageReachesTheHostUnderItsOwnId() throws Exception {
        // Columns are name, id, serial, and enabled state as seeded.
        String[][] remotes = {{"Key fob", "1", "F100", "true"}, {"Spare fob", "2", "F200", "false"}};
        for (String[] r : remotes) {
            String id = "<id>" + r[1] + "</id>";
            // The remotes are reseeded every round, because sentOnTap in the previous round
            // removed the path and the page's writes replaced the stored list.
            seedRemotes();
            RemoteControlDetailActvity remote = openPage(R.id.remotecontrol_tv, r[0], RemoteControlDetailActvity.class);
            View root = remote.getWindow().getDecorView();
            assertRows(remote, R.string.business_ah_kSerialNumber, r[2],
                    R.string.business_ah_kEnable, R.id.switcher,
                    R.string.business_ah_kName, R.id.remotecontrol_tv);

            // Starting from the seeded state, each tap flips it: Key fob must be sent false then
            // true, and Spare fob true then false.
            boolean on = Boolean.parseBoolean(r[3]);
            for (int tap = 0; tap < 2; tap++) {
                on = !on;
                String sent = sentOnTap(root, remote.findViewById(R.id.switcher));
                assertTrue(sent, sent.contains(id) && sent.contains(r[2]) && sent.contains("<enable>" + on + "</enable>"));
            }

            // The name row opens the rename page for result.
            Finger.tap(root, remote.findViewById(R.id.remotecontrol_name_ll));
            ModifyRemoteControlNameActivity name = startNext(remote, ModifyRemoteControlNameActivity.class);
            ((EditText) name.findViewById(R.id.trigger_name_text)).setText("Porch " + r[1]);
            // The body must keep the remote's own id and serial alongside the new name, for
            // example "Porch 2" under id 2 with F200.
            String sent = sentOnTap(name.getWindow().getDecorView(), name.findViewById(R.id.set_trigger_name_btn));
            assertTrue(sent, sent.contains(id) && sent.contains(r[2]) && sent.contains("<name>Porch " + r[1] + "</name>"));
        }
    }

    /** The first footer the list shows, as its adapter binds it, or null. */
    private static View shownFooter(ExpandDeviceListActivity list) {
        ExpandDeviceBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0));
        // The list's data-binding root gives the RecyclerView's adapter directly, without going
        // through laid-out children.
        RecyclerView.Adapter adapter = binding.deviceList.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 1 marks a footer. Each footer is bound into a fresh holder, and it is
            // returned only when its root_view is visible.
            if (adapter.getItemViewType(i) == 1) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(binding.deviceList, 1);
                adapter.bindViewHolder(holder, i);
                if (holder.itemView.findViewById(R.id.root_view).getVisibility() == View.VISIBLE) {
                    return holder.itemView;
                }
            }
        }
        return null;
    }

    /** Five outputs, repeaters and remotes: their footers, tapped in turn, show every fifth row. */
    @Test
    public void eachGroupsFooterTappedInTurnShowsItsFifthRow() throws Exception {
        StringBuilder outputs = new StringBuilder("<RelayList><List>");
        StringBuilder repeaters = new StringBuilder("<RepeaterCfgList><List>");
        StringBuilder remotes = new StringBuilder("<RemoteCtrlerCfgList><List>");
        // Outputs get ids i + 2, from 3 to 7, with trigger indexes 1 to 5 on module 1. Repeaters
        // are P101 to P105, and remotes F101 to F105 are named Fob 1 to Fob 5.
        for (int i = 1; i <= 5; i++) {
            outputs.append("<Node><id>").append(i + 2).append("</id><name>Out ").append(i)
                    .append("</name><ModuleAddress>1</ModuleAddress><TriggerIndex>").append(i).append("</TriggerIndex></Node>");
            repeaters.append("<DeviceParam><serialNo>P10").append(i).append("</serialNo></DeviceParam>");
            remotes.append("<Node><id>").append(i).append("</id><enable>true</enable><DevSn>F10").append(i)
                    .append("</DevSn><subSystemID>0</subSystemID><name>Fob ").append(i).append("</name></Node>");
        }
        // These replace the two-output, one-repeater and two-remote seeds from setUp before the
        // list opens.
        StandInDevice.get().put("/ISAPI/SecurityCP/BasicParam/relayList", outputs + "</List></RelayList>");
        StandInDevice.get().put("/ISAPI/SecurityCP/BasicParam/repeaterCfg", repeaters + "</List></RepeaterCfgList>");
        StandInDevice.get().put(REMOTES, remotes + "</List></RemoteCtrlerCfgList>");
        ExpandDeviceListActivity list = openExpansionList();
        // Waits until the fifth remote has a row, so the remote list has loaded before any footer
        // is tapped.
        idleUntil(() -> AlarmHostPagesTest.expansionRow(list, R.id.remotecontrol_tv, "Fob 5") != null);

        // Three groups hold five entries each, so three footers are tapped, each time the first
        // one still shown.
        for (int footer = 0; footer < 3; footer++) {
            shownFooter(list).performClick();
        }

        // After three taps no footer may remain visible, and the fifth output row and the fifth
        // remote row must be shown.
        assertNull(shownFooter(list));
        assertEquals(View.VISIBLE, AlarmHostPagesTest.expansionRow(list, R.id.triggername_tv, "Out 5")
                .findViewById(R.id.root_view).getVisibility());
        assertEquals(View.VISIBLE, AlarmHostPagesTest.expansionRow(list, R.id.remotecontrol_tv, "Fob 5")
                .findViewById(R.id.root_view).getVisibility());
    }
}
