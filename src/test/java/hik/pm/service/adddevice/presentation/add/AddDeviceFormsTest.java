package hik.pm.service.adddevice.presentation.add;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.hikvision.cloudlink.fluttet.StartNativeActivity;
import com.hikvision.netsdk.StandInDevice;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.databinding.ServiceAdEzvizinputinfoFragmentBinding;
import hik.pm.service.adddevice.databinding.ServiceAdNetBoxFragmentBinding;
import hik.pm.service.adddevice.external.AddDeviceManager;
import hik.pm.service.adddevice.external.DeviceEntity;
import hik.pm.service.adddevice.presentation.add.fragment.DeviceInputFragment;
import hik.pm.service.adddevice.presentation.add.fragment.NetBoxAddFragment;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.ezviz.device.data.transfer.TransferUserRepository;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus;
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add page's forms as the Flutter route opens them for an expanded device (the legacy alarm
 * host's detector form, the net box form), filled in as a user does; a missing field keeps the add
 * button off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddDeviceFormsTest {
    /**
     * Serial shared by the host in AlarmHostStore, its cloud record and the device list entry the
     * picker shows; tearDown removes the host by it.
     */
    private static final String HOST = "Q00000011";
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    /**
     * Taken from the server in each setUp; account is the EZVIZ login account, which the net box
     * test expects to own the added box.
     */
    private CloudState state;
    private CloudState.Account account;

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("prefs_data", app);
        if (server == null) {
            // Started lazily in the first setUp, because the field is static and every later test
            // must reuse the same base URL.
            server = new CloudStandInServer().startServer();
        }
        state = server.getState();
        account = state.account(state.ezvizLoginMobile);
        // The one token signs in both the cloud client and the EZVIZ login that the legacy host's
        // SDK login goes through.
        String token = state.issueToken(account);
        StandInClouds.signIn(server.getBaseUrl(), token);
        // the legacy host is reached over the device SDK, logged in through the EZVIZ account
        StandInClouds.signInEzviz(app, server.getBaseUrl(), token);
    }

    @After
    public void tearDown() {
        StandInDevice.get().reset();
        AlarmHostStore.getInstance().removeDevice(HOST);
        TransferUserRepository.getInstance().clear();
        SCUserIdManager.getInstance().clearUserIds();
    }

    /**
     * A door contact on a legacy alarm host: the serial and code typed, the host picked; the
     * detector is paired into the host's first free wireless zone.
     */
    @Test
    public void detectorFormPairsTheDetectorIntoTheHostsFirstFreeWirelessZone() throws Exception {
        CloudDevice cloud = new CloudDevice();
        cloud.setSerialNo(HOST);
        AlarmHostDevice host = new AlarmHostDevice();
        host.setDeviceSerial(HOST);
        host.setCloudDevice(cloud);
        // The host is built and stored as if already loaded, so the page finds it without a cloud
        // call for it.
        host.setDeviceType(3);
        // the ability the host reported: zones 1 to 3 (the add page reads the zone count from it)
        AlarmHostAbility ability = new AlarmHostAbility();
        ability.setZoneMin(1);
        ability.setZoneMax(3);
        host.setAlarmHostAbility(ability);
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        // Subsystem 1 is the one every zone below is joined to.
        host.addSubSystem(subSystem);
        AlarmHostStore.getInstance().addDevice(host);
        // zone 0 wired, zone 1 wireless with a detector, zone 2 wireless and free
        StandInDevice device = StandInDevice.get();
        int zoneCommand = StandInDevice.zoneCommand(2237);
        device.config(zoneCommand, 1).put("byZoneSignalType", (byte) 1);
        device.config(zoneCommand, 1).put("byDetectorSerialNo", "Q40000001".getBytes("UTF-8"));
        device.config(zoneCommand, 2).put("byZoneSignalType", (byte) 1);
        for (int zone = 0; zone < 3; zone++) {
            // All three zones are joined to subsystem 1, so none is skipped for belonging to
            // another subsystem.
            device.config(zoneCommand, zone).put("byJointSubSystem", (byte) 1);
        }
        // A single entry, so the picker's row 0 is this host.
        AddDeviceManager.getInstance().setDeviceList(new ArrayList<>(Collections.singletonList(new DeviceEntity(
                HOST, "Host", DeviceCategory.ALARM_HOST, DeviceSubCategory.ALARM_HOST_WIRELESS, "", true,
                DeliverStatus.Undelivered, TrustStatus.Untrusted))));
        AddDeviceActivity page = open("door_contact");
        ServiceAdEzvizinputinfoFragmentBinding form = DataBindingUtil.getBinding(fragment(page, DeviceInputFragment.class).getView());

        form.serialNoEdit.setText("Q40000002");
        form.verifyCodeEdit.setText("ABCDEF");
        // Serial and code are filled, yet the button stays off until a host is chosen.
        assertFalse("no host picked yet", form.addButton.isEnabled());
        form.belongDeviceLayout.performClick();
        pick(0);
        assertTrue(form.addButton.isEnabled());
        form.addButton.performClick();

        waitForSuccess();
        String paired = device.body("/ISAPI/SecurityCP/BasicParam/ZoneAssociatedDetectorCfg");
        assertTrue(String.valueOf(paired), paired != null && paired.contains("<id>2</id>")
                && paired.contains("<detectorSerialNo>Q40000002</detectorSerialNo>"));
    }

    /** The net box form: past its confirm step, the typed box goes onto the account and is offered for renaming. */
    @Test
    public void netBoxFormAddsTheBoxToTheAccount() throws Exception {
        CloudState.Device box = state.device("E10000021");
        AddDeviceActivity page = open("NetBox");
        ServiceAdNetBoxFragmentBinding confirm = DataBindingUtil.getBinding(fragment(page, NetBoxAddFragment.class).getView());
        confirm.confirmButton.performClick();
        // Idling runs the fragment change that the confirm click posted, so the input form exists
        // before its binding is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ServiceAdEzvizinputinfoFragmentBinding form = DataBindingUtil.getBinding(fragment(page, DeviceInputFragment.class).getView());

        // Eight characters with a valid code still keep the button off; the nine-character serial
        // below turns it on.
        form.serialNoEdit.setText("E1000002");
        form.verifyCodeEdit.setText(box.validateCode);
        assertFalse("an 8-character serial is not taken", form.addButton.isEnabled());
        form.serialNoEdit.setText("E10000021");
        assertTrue(form.addButton.isEnabled());
        form.addButton.performClick();

        // Polls for up to 10 seconds until the cloud records the owner, idling the main looper
        // each round so callbacks posted from background work run.
        long end = System.currentTimeMillis() + 10000;
        while (box.accountId == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle so the rename dialog, shown after the add succeeds, is on screen when
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(account.id, box.accountId);
        assertTrue("the rename dialog", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the add page as the Flutter route does: a bare activity calls startNetworkConfig with
     * the full parameter map, and the intent it started is used to build AddDeviceActivity. Only
     * detailPage varies; it picks the form, for example door_contact for the detector form and
     * NetBox for the net box confirm step.
     */
    static AddDeviceActivity open(String detailPage) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("serialNo", "");
        params.put("deviceCode", "");
        params.put("deviceType", "");
        params.put("configNets", new ArrayList<String>());
        params.put("detailPage", detailPage);
        params.put("deviceName", "");
        params.put("supportEzviz", 1);
        params.put("isExpandedDevice", true);
        params.put("thirdCategoryName", "");
        StartNativeActivity.INSTANCE.startNetworkConfig(home, params);
        // The shadow only records the started intent, so the page has to be built from it here.
        Intent opened = shadowOf(home).getNextStartedActivity();
        AddDeviceActivity page = Robolectric.buildActivity(AddDeviceActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Returns the first attached fragment of the type, or fails the test naming the type when none
     * is there.
     */
    static Fragment fragment(AddDeviceActivity page, Class<? extends Fragment> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the open picker's list to fill, then taps its row. */
    static void pick(int row) throws InterruptedException {
        // Polls for up to 5 seconds; each round idles the main looper so a list loaded in the
        // background can reach the adapter, and it stops once the adapter holds more than row
        // items.
        long end = System.currentTimeMillis() + 5000;
        ListView list = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            list = dialog == null ? null : (ListView) dialog.findViewById(R.id.belongDeviceList);
            if (list != null && list.getAdapter().getCount() > row) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue("the picker lists nothing", list != null && list.getAdapter().getCount() > row);
        // getView builds a fresh row view and clicks it, so the pick goes to that view's own click
        // listener rather than the list's item-click callback.
        list.getAdapter().getView(row, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the page shows its add-success toast. */
    static SuccessSweetToast waitForSuccess() throws InterruptedException {
        // Polls for up to 10 seconds; the latest dialog is checked after each idle, since the
        // toast is shown from a posted callback.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof SuccessSweetToast) {
                return (SuccessSweetToast) ShadowDialog.getLatestDialog();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no add-success toast");
    }

    /** The host picker closed before its list came: the form stays, and the picker opened again lists the host. */
    @Test
    public void hostPickerClosedBeforeItsListCameLeavesTheFormWorking() throws Exception {
        CloudDevice cloud = new CloudDevice();
        cloud.setSerialNo(HOST);
        AlarmHostDevice host = new AlarmHostDevice();
        host.setDeviceSerial(HOST);
        host.setCloudDevice(cloud);
        host.setDeviceType(3);
        // An empty ability and no subsystem: this test needs only the host in the picker, not its
        // zones.
        host.setAlarmHostAbility(new AlarmHostAbility());
        AlarmHostStore.getInstance().addDevice(host);
        AddDeviceManager.getInstance().setDeviceList(new ArrayList<>(Collections.singletonList(new DeviceEntity(
                HOST, "Host", DeviceCategory.ALARM_HOST, DeviceSubCategory.ALARM_HOST_WIRELESS, "", true,
                DeliverStatus.Undelivered, TrustStatus.Untrusted))));
        AddDeviceActivity page = open("door_contact");
        ServiceAdEzvizinputinfoFragmentBinding form = DataBindingUtil.getBinding(fragment(page, DeviceInputFragment.class).getView());

        DeviceAddRequestViewModel request = ViewModelProviders.of(page).get(DeviceAddRequestViewModel.class);
        form.belongDeviceLayout.performClick();
        // The value at the moment the picker opens; the loop below compares by reference, so any
        // value posted afterwards counts as the list arriving.
        Object loading = request.getDeviceListResult().getValue();
        // Back closes the picker while the list request is still running.
        ShadowDialog.getLatestDialog().onBackPressed();
        // the list comes after the picker has closed
        long end = System.currentTimeMillis() + 5000;
        while (request.getDeviceListResult().getValue() == loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no list came", request.getDeviceListResult().getValue() != loading);

        form.belongDeviceLayout.performClick();
        pick(0);
        // The form's deviceSerial field holds the picked host, so the late list did not leave the
        // second picker or the form broken.
        assertEquals(HOST, request.getDeviceSerial().get());
    }
}
