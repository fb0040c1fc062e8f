package hik.pm.business.alarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hikvision.netsdk.StandInDevice;

import hik.pm.business.alarmhost.api.IAlarmHostApi;
import hik.pm.business.alarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The alarm-host module as the app reaches it: its API through Gaia, and the host page it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmHostApiTest {
    private static final String SERIAL = "Q00000002";

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        AlarmHostDevice host = new AlarmHostDevice();
        host.setDeviceSerial(SERIAL);
        host.setCloudDevice(cloudDevice);
        host.setDeviceType(3);
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        host.addSubSystem(subSystem);
        AlarmHostStore.getInstance().addDevice(host);
    }

    @After
    public void tearDown() {
        StandInDevice.get().reset();
        AlarmHostStore.getInstance().removeDevice(SERIAL);
    }

    @Test
    public void hostPageOpensThroughGaia() {
        IAlarmHostApi api = Gaia.getApi(IAlarmHostApi.class);
        assertNotNull(api);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        api.startAlarmHostDetailPage(caller, SERIAL);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(AlarmHostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERIAL, next.getStringExtra("deviceSerial"));

        AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
    }
}
