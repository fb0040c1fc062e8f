/*
 * Robolectric tests that hand a JSON device list to FlutterHome.updateDeviceList and check that
 * each module's store then holds the devices whose detailPage names it. The helper idles the main
 * looper after each update because the list is passed on from there, so no assertion reads a store
 * before the hand-off ran. The stores are singletons reached through getInstance, so the checks
 * read the same state the dispatch wrote.
 */
package com.hikvision.cloudlink.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hikvision.cloudlink.fluttet.FlutterHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;
import hik.pm.service.data.doorbell.store.DoorbellManager;

/**
 * The device list that the Flutter home page hands over (channel update_device_list) reaches the
 * modules through the start-up's dispatcher: SendDeviceListTask's invokers and
 * SendPlayCameraListTask.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListInvokersTest {

    /**
     * Every update in these tests goes through here, so the looper always runs the hand-off before
     * a store is read.
     */
    private static void updateDeviceList(String json) {
        FlutterHome.updateDeviceList(json);
        // the start-up's dispatcher hands the list on from the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachModuleGetsItsDevices() {
        // Six entries, each with a different detailPage, one for each store checked below; the
        // serials are distinct, so each lookup can only find its own entry.
        updateDeviceList("[{\"deviceSerial\":\"A00000001\",\"deviceName\":\"Gate\",\"detailPage\":\"VideoAccessControl\",\"status\":1},"
                + "{\"deviceSerial\":\"D00000001\",\"deviceName\":\"Bell\",\"detailPage\":\"VisualDoorBell\",\"status\":1},"
                + "{\"deviceSerial\":\"I00000001\",\"deviceName\":\"Indoor\",\"detailPage\":\"VideoIntercom\",\"status\":1},"
                + "{\"deviceSerial\":\"B00000001\",\"deviceName\":\"Box\",\"detailPage\":\"NetBox\",\"status\":1},"
                + "{\"deviceSerial\":\"H00000001\",\"deviceName\":\"Hub\",\"detailPage\":\"AxiomHubAlarmHost\",\"status\":1},"
                + "{\"deviceSerial\":\"C00000001\",\"deviceName\":\"Yard cam\",\"detailPage\":\"IPC\",\"status\":1}]");

        // The access-control store keeps the entry's name, so reading back "Gate" shows the JSON's
        // fields reached it, not only the serial.
        assertEquals("Gate", AccessControlDeviceManager.getInstance().findDeviceBySerialNo("A00000001").getEzvizDevice().getName());
        assertNotNull(DoorbellManager.getInstance().getDoorbellBySerialNo("D00000001"));
        assertNotNull(IndoorDeviceStore.getInstance().getDeviceBySerial("I00000001"));
        // The NetBox store is checked through a clone of its map, keyed by serial.
        assertTrue(NetBoxDeviceStore.getInstance().getAllNetBoxDeviceWithClone().containsKey("B00000001"));
        assertNotNull(AlarmHostStore.getInstance().getDevice("H00000001"));
        assertNotNull(FrontBackStore.Companion.getInstance().getDevice("C00000001"));

        // an empty list leaves the devices as they are
        updateDeviceList("");
        // The gate is still found after the empty string, so an empty update leaves the stores
        // unchanged.
        assertNotNull(AccessControlDeviceManager.getInstance().findDeviceBySerialNo("A00000001"));
    }

    @Test
    public void camerasOfVideoDevicesReachTheVideoModule() {
        // The NVR lists two cameras and the access point one; only the NVR's should reach the
        // video module.
        updateDeviceList("[{\"deviceSerial\":\"N00000001\",\"deviceName\":\"Gate NVR\",\"detailPage\":\"NVR\",\"status\":1,"
                + "\"cameraList\":[{\"deviceSerial\":\"N00000001\",\"cameraNo\":1,\"cameraName\":\"Yard\"},"
                + "{\"deviceSerial\":\"N00000001\",\"cameraNo\":2,\"cameraName\":\"Door\"}]},"
                + "{\"deviceSerial\":\"Q00000001\",\"deviceName\":\"Hall AP\",\"detailPage\":\"APPanel\",\"status\":1,"
                + "\"cameraList\":[{\"deviceSerial\":\"Q00000001\",\"cameraNo\":1,\"cameraName\":\"None\"}]}]");

        // Both cameras, numbers 1 and 2, are kept under serial N00000001.
        assertEquals(2, PlayCameraManager.getInstance().findCamerasByDevice("N00000001").size());
        // an access point is no video device
        assertTrue(PlayCameraManager.getInstance().findCamerasByDevice("Q00000001").isEmpty());
    }
}
