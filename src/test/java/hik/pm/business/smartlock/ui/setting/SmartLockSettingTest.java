/*
 * Drives the net box lock's SettingActivity the way the lock page opens it, using intent extras
 * for the box serial, lock serial and lock type, then clicks through it and the pages it starts
 * with Robolectric. Each test waits with idleUntil until the change lands, either on the shared
 * lock entity or in NetBoxDeviceStore. It then checks the body that StandInDevice recorded for the
 * ISAPI path the page wrote to. Every test gets its own NetBoxLock fixture from setUp, and
 * tearDown closes it.
 */
package hik.pm.business.smartlock.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.videogo.openapi.bean.EZCameraInfo;

import com.hikvision.netsdk.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import hik.pm.business.smartlock.NetBoxLock;
import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.ui.associateipc.ConfigLinkedDeviceActivity;
import hik.pm.business.smartlock.ui.associateipc.LinkedCameraActivity;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.data.source.IDeviceRepositoryDelegate;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;

/**
 * A net box lock's settings page as its detail page opens it: the name row opens the name page,
 * and the typed name is written to the box and kept on the lock; the linked-camera row links a
 * camera of the account, which the LAN search finds, to the lock on the box; the silent hours
 * read from the box show, and changed on their page or switched off, reach it; a lock deleted
 * there leaves the box and the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartLockSettingTest {
    /**
     * Used both to open the fixture and as the page's extras, so the page finds the same box and
     * lock that the fixture put in place.
     */
    private static final String BOX = "Q00000051";
    private static final String LOCK = "L00000051";
    private NetBoxLock fixture;
    /**
     * The entity the settings page changes in place; tests poll its fields to know when an
     * asynchronous write has finished.
     */
    private SmartLockDevice lock;

    @Before
    public void setUp() throws Exception {
        // A fresh box and lock for each test, so no test sees the changes of another.
        fixture = NetBoxLock.open(BOX, LOCK, 2);
        lock = fixture.lock;
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test even when it fails, so a failing test still closes its
        // fixture.
        fixture.close();
    }

    /** The settings page as the lock page opens it. */
    private static SettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BOX_SERIAL", BOX);
        bundle.putString("SMARTLOCK_SERIAL", LOCK);
        bundle.putSerializable("SMART_LOCK_TYPE", SmartLockType.NETBOX_SMART_LOCK);
        intent.putExtras(bundle);
        // setup() takes the activity through create, start, resume and visible before the test
        // touches its views.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Runs the main-thread work the page posted on opening, so its first loads have been
        // dispatched before any click.
        ShadowLooper.idleMainLooper();
        return settings;
    }

    @Test
    public void lockNameTypedOnTheNamePageIsWrittenToTheBoxAndKept() throws Exception {
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.locknamell).performClick();
        // Robolectric only records the started intent, so the next page is built by hand from it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetSmartLockNameActivity.class.getName(), next.getComponent().getClassName());
        SetSmartLockNameActivity namePage = Robolectric.buildActivity(SetSmartLockNameActivity.class, next).setup().get();
        ((EditText) namePage.findViewById(R.id.smartlock_name_text)).setText("Backdoor");
        namePage.findViewById(R.id.set_smartlock_name_btn).performClick();
        // The name is written asynchronously; waiting on the lock entity avoids reading the
        // recorded body before the request is sent.
        idleUntil(() -> "Backdoor".equals(lock.getLockName()));

        assertEquals("Backdoor", lock.getLockName());
        String sent = StandInDevice.get().body("/ISAPI/VideoIntercom/SmartLock/0/addSmartLock");
        // sent is null when nothing reached the path; String.valueOf puts the body, or null, in
        // the failure message.
        assertTrue(String.valueOf(sent), sent != null && sent.contains("Backdoor") && sent.contains(LOCK));
    }

    @Test
    public void cameraLinkedFromTheSettingsIsFoundOnTheLanAndHandedToTheBox() throws Exception {
        StandInDevice device = StandInDevice.get();
        String serial = device.serialNo;
        // While this serial is set, the device answers the LAN search as the camera; the finally
        // block puts the old value back for later tests.
        device.serialNo = "DS-2CD2T47G1-L20200101AACHC12345678"; // the camera answering the LAN search
        try {
            CompatDelegateKtKt.registerPropertyDelegate();
            final CloudDevice camera = new CloudDevice();
            camera.setSerialNo("C12345678");
            camera.setName("Porch camera");
            camera.setType("DS-2CD2T47G1-L");
            camera.setChannelNum(1);
            EZCameraInfo channel = new EZCameraInfo();
            channel.setDeviceSerial("C12345678");
            channel.setCameraNo(1);
            channel.setCameraName("Porch");
            camera.setCameraList(Collections.singletonList(channel));
            // The repository delegate knows only this camera: getDevice returns null for any other
            // serial, and fetchAllDevices returns a one-element list.
            DeviceRepository.getInstance().setDelegate(new IDeviceRepositoryDelegate() {
                @Override
                public DeviceModel getDevice(String deviceSerial) {
                    return camera.getSerialNo().equals(deviceSerial) ? camera : null;
                }

                @Override
                public DataResult<List<DeviceModel>> fetchAllDevices() {
                    return new DataResult<List<DeviceModel>>(Collections.<DeviceModel>singletonList(camera));
                }
            });
            SettingActivity settings = openSettings();

            settings.findViewById(R.id.linkedcamerall).performClick();
            LinkedCameraActivity linked = Robolectric
                    .buildActivity(LinkedCameraActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            linked.findViewById(R.id.linkcameraiv).performClick();
            ConfigLinkedDeviceActivity channels = Robolectric
                    .buildActivity(ConfigLinkedDeviceActivity.class, shadowOf(linked).getNextStartedActivity()).setup().get();
            ListView list = channels.findViewById(R.id.channel_listview);
            // The only channel sits at position 0, so clicking that row picks the Porch channel
            // and opens the password dialog.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Dialog password = ShadowDialog.getLatestDialog();
            ((EditText) password.findViewById(R.id.password_edit)).setText("cam12345");
            password.findViewById(R.id.confirm).performClick();
            // The lock's monitor info stays null until the link is stored, so this wait ends only
            // after the box call.
            idleUntil(() -> lock.getMonitorDeviceInfo() != null);

            assertEquals("C12345678", lock.getMonitorDeviceInfo().getDeviceSerial());
            String sent = device.body("/ISAPI/SmartLock/2/AddMonitorDevice");
            // The test sets neither the address nor the port; it expects the values found by the
            // LAN search to reach the box along with the typed password and the serial.
            assertTrue(String.valueOf(sent), sent != null && sent.contains("<ip>127.0.0.1</ip>")
                    && sent.contains("<port>8000</port>") && sent.contains("<password>cam12345</password>")
                    && sent.contains("<serialNo>C12345678</serialNo>"));
        } finally {
            device.serialNo = serial;
        }
    }

    @Test
    public void lockDeletedFromTheSettingsLeavesTheBoxAndTheStore() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.delete_btn).performClick();
        // The delete button opens a popup window instead of a dialog; its confirm view comes from
        // the widget module's R.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(hik.pm.widget.R.id.confirm).performClick();
        // Deletion is asynchronous, so the test waits until the store lookup for this box and lock
        // returns null.
        idleUntil(() -> NetBoxDeviceStore.getInstance().getSmartLockBySerial(BOX, LOCK) == null);

        assertNull(NetBoxDeviceStore.getInstance().getSmartLockBySerial(BOX, LOCK));
        String sent = StandInDevice.get().body("/ISAPI/VideoIntercom/SmartLock/0/addSmartLock");
        // Removal goes to the same addSmartLock path that the name test writes to; a remove marker
        // in the body tells it apart.
        assertTrue(String.valueOf(sent), sent != null && sent.contains(LOCK) && sent.contains(">remove<"));
    }

    /** Silent hours read from the box show on the settings; narrowed to weekdays on their page, or switched off, they reach the box. */
    @Test
    public void silentHoursReadFromTheBoxAreNarrowedToWeekdaysAndSwitchedOff() throws Exception {
        String path = "/ISAPI/SmartLock/2/SilentModeCfg";
        // Builds seven Action entries, Monday to Sunday, each from 22:00 to 06:00, so the box
        // reports size="7".
        StringBuilder week = new StringBuilder();
        for (String day : new String[] {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) {
            week.append("<Action><week>").append(day).append("</week><startTime>22:00</startTime><endTime>06:00</endTime></Action>");
        }
        StandInDevice.get().put(path, "<SilentModeCfg><enabled>true</enabled><TimeList size=\"7\">" + week + "</TimeList></SilentModeCfg>");
        SettingActivity settings = openSettings();
        TextView hours = settings.findViewById(R.id.mutesettimetv);
        // The hours are read from the box after the page opens, so the test waits for the text
        // before asserting it.
        idleUntil(() -> hours.getText().toString().startsWith("22:00"));
        // The end, 06:00, comes before the start, 22:00, so the expected label carries the
        // next-day suffix.
        assertEquals("22:00-06:00(" + settings.getString(R.string.business_sl_kNextDay) + ")", hours.getText().toString());
        // All seven days set is expected to read as the every-day label.
        assertEquals(settings.getString(R.string.business_sl_kEveryday), text(settings, R.id.mutesetweektv));

        settings.findViewById(R.id.mutesetll).performClick();
        ShadowActivity.IntentForResult toHours = shadowOf(settings).getNextStartedActivityForResult();
        SilentSetActivity hoursPage = Robolectric.buildActivity(SilentSetActivity.class, toHours.intent).setup().get();
        // Each click switches its day off, leaving Monday to Friday: five Action entries.
        hoursPage.findViewById(hik.pm.widget.R.id.saturday).performClick(); // the weekend is left out
        hoursPage.findViewById(hik.pm.widget.R.id.sunday).performClick();
        hoursPage.findViewById(R.id.save_btn).performClick();
        // Saving writes to the box; size="5" confirms the weekend days were dropped.
        idleUntil(() -> StandInDevice.get().body(path).contains("size=\"5\""));
        // Robolectric does not hand the result back by itself, so RESULT_OK is delivered by hand
        // before the week label is checked.
        shadowOf(settings).receiveResult(toHours.intent, Activity.RESULT_OK, null);
        // The five weekdays are expected to read as the weekday label.
        assertEquals(settings.getString(R.string.business_sl_kWeekday), text(settings, R.id.mutesetweektv));

        settings.findViewById(R.id.smart_lock_silent_config_ll).performClick();
        idleUntil(() -> StandInDevice.get().body(path).contains("<enabled>false<"));
        String sent = StandInDevice.get().body(path);
        // Switching off is expected to change only the enabled flag: the five days and their 22:00
        // start are still sent.
        assertTrue(sent, sent.contains("<enabled>false<") && sent.contains("size=\"5\"") && sent.contains("<startTime>22:00<"));
        // With silent mode off, the time row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.mutesetll).getVisibility());
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
