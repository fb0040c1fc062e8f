package hik.pm.business.entrancecard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import hik.pm.business.entrancecard.api.IEntranceCardApi;
import hik.pm.business.entrancecard.utils.ShakeListener;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.tool.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/** Shake to unlock follows the saved shake setting when the app starts the module. */
@RunWith(RobolectricTestRunner.class)
public class EntranceCardApiTest {

    @After
    public void stopListening() {
        ShakeListener.getInstance().stop();
    }

    @Test
    public void initListensForShakesOnlyWhenTheSettingIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.initialize(app, "sentinels_prefs", true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Gaia.init(app);
        IEntranceCardApi api = Gaia.getApi(IEntranceCardApi.class);

        SharedPreferenceUtil.put("IS_SHAKE_OPEN", true);
        api.init(app);
        assertTrue(shadowOf(sensors).hasListener(ShakeListener.getInstance()));

        api.setShakeStatus(false);
        assertFalse(api.isShakeOpen());
        assertFalse(shadowOf(sensors).hasListener(ShakeListener.getInstance()));
    }
}
