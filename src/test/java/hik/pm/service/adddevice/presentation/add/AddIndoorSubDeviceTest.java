/*
 * Adds sub-devices under an indoor station that is stored in IndoorDeviceStore with a direct IP
 * connection, so the forms send their requests to the device side while the cloud is signed out.
 * Each test puts the station into AddDeviceManager's device list, either directly or through
 * DeviceTypeUtils. It seeds the device's capability reply or zone configuration and opens
 * AddDeviceActivity on a page name through AddDeviceFormsTest. It then drives the form's views and
 * pickers and checks the body the device recorded for an ISAPI path. Network-mode steps are passed
 * by clicking next and idling the main looper, so the next fragment is attached before its binding
 * is read.
 */
package hik.pm.service.adddevice.presentation.add;

import android.app.Application;
import android.os.Looper;

import com.hikvision.netsdk.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;


import androidx.databinding.DataBindingUtil;


import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.presentation.scanner.DeviceTypeUtils;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.service.adddevice.databinding.ServiceAdEzvizinputinfoFragmentBinding;
import hik.pm.service.adddevice.databinding.ServiceAdInputinfoFragmentBinding;
import hik.pm.service.adddevice.databinding.ServiceAdSmartLockAddFragmentBinding;
import hik.pm.service.adddevice.databinding.ServiceAdNetworkmodeFragmentBinding;
import hik.pm.service.adddevice.external.AddDeviceManager;
import hik.pm.service.adddevice.external.DeviceEntity;
import hik.pm.service.adddevice.presentation.add.fragment.DeviceInputFragment;
import hik.pm.service.adddevice.presentation.add.fragment.SmartDeviceInputFragment;
import hik.pm.service.adddevice.presentation.add.fragment.SmartDeviceNetWorkModelFragment;
import hik.pm.service.adddevice.presentation.add.fragment.SmartLockAddFragment;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus;
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import standin.cloud.StandInClouds;
import hik.pm.service.cd.base.DirectConnectDevice;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sub-devices added under an indoor station (the station reached over the LAN, device stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddIndoorSubDeviceTest {
    /**
     * The same serial ties together the cloud record, the IndoorDevice and the DeviceEntity handed
     * to the forms, so the picked host matches the stored station.
     */
    private static final String STATION = "Q10000041";
    private IndoorDevice station;

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
        // the add page's request view model builds its cloud requests on creation; none is sent here
        StandInClouds.signedOut();
        // Each test starts from the device's reset state, so bodies from an earlier test aren't
        // read back.
        StandInDevice.get().reset();
        CompatDelegateKtKt.registerPropertyDelegate();
        CloudDevice cloud = new CloudDevice();
        cloud.setSerialNo(STATION);
        cloud.setCategoryRaw("VIS");
        station = new IndoorDevice();
        station.setDeviceSerial(STATION);
        station.setEzvizDevice(cloud);
        // The loopback address and port, together with the IP reach type set below, direct the
        // station's requests to the device side.
        DirectConnectDevice direct = new DirectConnectDevice();
        direct.setIp("127.0.0.1");
        direct.setPort(8000);
        direct.setUsername("admin");
        direct.setPassword("");
        station.setDirectConnectDevice(direct);
        station.setRType(EntityDevice.RType.IP);
        station.setEncodeType("UTF-8");
        IndoorDeviceStore.getInstance().addDevices(Collections.singletonList(station));
    }

    @After
    public void tearDown() {
        // Removing the station keeps the shared store from carrying it into other tests.
        IndoorDeviceStore.getInstance().removeDevice(station);
    }

    /** The lock form as the Flutter route opens it: past the network-mode step, the picked station is asked to pair a lock. */
    @Test
    public void lockFormPairsALockOnThePickedStation() throws Exception {
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        AddDeviceManager.getInstance().setDeviceList(new ArrayList<>(Collections.singletonList(new DeviceEntity(
                STATION, "Station", DeviceCategory.VIDEO_INTERCOM, DeviceSubCategory.VIDEO_INTERCOM_INDOOR,
                "", true, DeliverStatus.Undelivered, TrustStatus.Untrusted))));
        AddDeviceActivity page = AddDeviceFormsTest.open("SmartLock");
        // Network mode is the route's first step. Clicking next and idling the looper lets the
        // fragment swap finish before the lock fragment is looked up.
        ServiceAdNetworkmodeFragmentBinding mode = DataBindingUtil.getBinding(AddDeviceFormsTest.fragment(page, SmartDeviceNetWorkModelFragment.class).getView());
        mode.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServiceAdSmartLockAddFragmentBinding form = DataBindingUtil.getBinding(AddDeviceFormsTest.fragment(page, SmartLockAddFragment.class).getView());

        // Tapping the container opens the station picker, and entry 0 is the only station in the
        // list.
        form.container.performClick();
        AddDeviceFormsTest.pick(0);
        form.addButton.performClick();

        AddDeviceFormsTest.waitForSuccess();
        // The body is read only after the success toast has appeared.
        String pair = StandInDevice.get().body("/ISAPI/VideoIntercom/SmartLock/0/addSmartLock");
        assertTrue(String.valueOf(pair), pair != null && pair.contains("<pairOperation>add</pairOperation>"));
    }

    /**
     * The smart-device form as the Flutter route opens it (an expanded device, page SmartDevice):
     * past the network-mode step, a name and a 16-character serial typed, the station and its room
     * picked; next asks the station to add the device, which it reports paired, and the page ends.
     */
    @Test
    public void smartDeviceFormAddsTheDeviceToThePickedStationsRoom() throws Exception {
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        // a station whose capability list (device code) says it takes smart devices (field 147)
        StringBuilder code = new StringBuilder();
        // Builds 148 pipe-separated flags, all 0 except the last. i runs from 0 to 147 and every
        // value but the last is followed by "|", giving "0|0|…|0|1", which is 295 characters long.
        for (int i = 0; i < 148; i++) {
            code.append(i == 147 ? "1" : "0").append(i < 147 ? "|" : "");
        }
        AddDeviceManager.getInstance().setDeviceList(new ArrayList<>(Collections.singletonList(new DeviceEntity(
                STATION, "Station", DeviceCategory.VIDEO_INTERCOM, DeviceSubCategory.VIDEO_INTERCOM_INDOOR,
                code.toString(), true, DeliverStatus.Undelivered, TrustStatus.Untrusted))));
        StandInDevice.get().put("/ISAPI/VideoIntercom/capabilities", "<VideoIntercomCap></VideoIntercomCap>");
        AddDeviceActivity page = AddDeviceFormsTest.open("SmartDevice");

        ServiceAdNetworkmodeFragmentBinding mode = DataBindingUtil.getBinding(AddDeviceFormsTest.fragment(page, SmartDeviceNetWorkModelFragment.class).getView());
        mode.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServiceAdInputinfoFragmentBinding form = DataBindingUtil.getBinding(AddDeviceFormsTest.fragment(page, SmartDeviceInputFragment.class).getView());
        form.deviceNameEt.setText("Hall switch");
        form.serialNoEt.setText("AABBCCDDEEFF0011");
        form.belongDeviceLayout.performClick();
        AddDeviceFormsTest.pick(0);
        form.roomLayout.performClick();
        AddDeviceFormsTest.pick(0);
        // With the name, serial, station and room all filled in, next must be enabled before the
        // click can send the add.
        assertTrue(form.nextButton.isEnabled());
        form.nextButton.performClick();

        SuccessSweetToast done = AddDeviceFormsTest.waitForSuccess();
        String added = StandInDevice.get().body("/ISAPI/VideoIntercom/SmartHome/devices");
        // The body must carry the typed serial as MACAddress, the typed name, and roomId 1 for the
        // room picked as entry 0.
        assertTrue(String.valueOf(added), added != null && added.contains("\"MACAddress\":\"AABBCCDDEEFF0011\"")
                && added.contains("\"deviceName\":\"Hall switch\"") && added.contains("\"roomId\":1"));
        // The page is checked as finishing only after the success toast is dismissed and the
        // looper has run.
        done.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /**
     * A station as the Flutter device list hands it (no capability list) is not offered in the
     * smart-device form: the page says there is no device to choose.
     */
    @Test
    public void stationWithoutCapabilityListIsNotOffered() throws Exception {
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        // the kinds of device the start-up lets the EZVIZ models match
        CategoryUtil.addSupportedCategories(DeviceCategory.VIDEO_INTERCOM);
        CloudDevice cloud = new CloudDevice();
        cloud.setSerialNo(STATION);
        cloud.setType("DS-KH6320");
        cloud.setStatus(1);
        DeviceTypeUtils.INSTANCE.saveDeviceList(Collections.singletonList(cloud));
        // This shows that saveDeviceList turned the cloud record into an indoor-station entry. The
        // station therefore matches the form by kind, and only its missing capability list keeps
        // it out of the picker.
        assertEquals(DeviceSubCategory.VIDEO_INTERCOM_INDOOR, AddDeviceManager.getInstance().getDeviceList().get(0).getSubCategory());
        AddDeviceActivity page = AddDeviceFormsTest.open("SmartDevice");
        ServiceAdInputinfoFragmentBinding form = DataBindingUtil.getBinding(AddDeviceFormsTest.fragment(page, SmartDeviceInputFragment.class).getView());

        form.belongDeviceLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With no host to offer, tapping the host field shows an error toast instead of a picker.
        // Its title is compared with the page's text for that case.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorSweetToast);
        assertEquals("没有设备可选择", ((TextView) ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.st_title)).getText().toString());
    }

    /**
     * The detector form (a door contact) with the station as its host: the station, which reports
     * it takes detectors, relates the detector to its first zone without one.
     */
    @Test
    public void detectorFormRelatesTheDetectorToTheStationsFirstFreeZone() throws Exception {
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        // The detector types are listed in an opt attribute, in contrast with the plain element
        // text used in the last test.
        StandInDevice.get().put("/ISAPI/VideoIntercom/capabilities",
                "<VideoIntercomCap><detectorType opt=\"magneticContact,smokeDetector\"/></VideoIntercomCap>");
        AddDeviceManager.getInstance().setDeviceList(new ArrayList<>(Collections.singletonList(new DeviceEntity(
                STATION, "Station", DeviceCategory.VIDEO_INTERCOM, DeviceSubCategory.VIDEO_INTERCOM_INDOOR,
                "", true, DeliverStatus.Undelivered, TrustStatus.Untrusted))));
        // zone 0 holds a door contact, zone 1 (an all-day zone) none
        int zones = StandInDevice.zoneCommand(2227);
        StandInDevice.get().config(zones, 0).put("wDetectorType", 1);
        StandInDevice.get().config(zones, 0).put("byDetectorSerialNo", "Q40000001".getBytes("UTF-8"));
        StandInDevice.get().config(zones, 1).put("byType", (byte) 1);
        AddDeviceActivity page = AddDeviceFormsTest.open("door_contact");
        ServiceAdEzvizinputinfoFragmentBinding form = DataBindingUtil.getBinding(AddDeviceFormsTest.fragment(page, DeviceInputFragment.class).getView());

        // Serial and code are typed before the host is picked. The relation body is checked only
        // for the serial.
        form.serialNoEdit.setText("Q40000003");
        form.verifyCodeEdit.setText("ABCDEF");
        form.belongDeviceLayout.performClick();
        AddDeviceFormsTest.pick(0);
        form.addButton.performClick();

        AddDeviceFormsTest.waitForSuccess();
        String related = StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/ZoneAssociatedDetectorCfg");
        // The relation body must name zone 1 and the typed serial, which shows that the occupied
        // zone 0 was skipped.
        assertTrue(String.valueOf(related), related != null && related.contains("<id>1</id>")
                && related.contains("<detectorSerialNo>Q40000003</detectorSerialNo>"));
    }

    /**
     * A station whose capability names its detector types as plain element text (no opt) takes
     * detectors: the detector form's host picker lists it.
     */
    @Test
    public void stationNamingDetectorTypesAsPlainTextIsOfferedAsDetectorHost() throws Exception {
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        // These are the same detector types as in the previous test, but given as element text
        // with no opt attribute.
        StandInDevice.get().put("/ISAPI/VideoIntercom/capabilities",
                "<VideoIntercomCap><detectorType>magneticContact,smokeDetector</detectorType></VideoIntercomCap>");
        AddDeviceManager.getInstance().setDeviceList(new ArrayList<>(Collections.singletonList(new DeviceEntity(
                STATION, "Station", DeviceCategory.VIDEO_INTERCOM, DeviceSubCategory.VIDEO_INTERCOM_INDOOR,
                "", true, DeliverStatus.Undelivered, TrustStatus.Untrusted))));
        AddDeviceActivity page = AddDeviceFormsTest.open("door_contact");
        ServiceAdEzvizinputinfoFragmentBinding form = DataBindingUtil.getBinding(AddDeviceFormsTest.fragment(page, DeviceInputFragment.class).getView());

        // The test ends by picking the first entry in the host picker and makes no assertion of
        // its own.
        form.belongDeviceLayout.performClick();

        AddDeviceFormsTest.pick(0);
    }
}
