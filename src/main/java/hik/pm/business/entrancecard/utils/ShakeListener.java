/*
 * One shared instance registers for accelerometer events between start and stop. It calls the
 * listener set by setOnShakeListener when the acceleration magnitude minus gravity reaches the
 * threshold, at most once per interval. sensorManager doubles as the started flag: start returns
 * early while it is set, and stop clears it. Because the instance is shared, whichever listener
 * was set last is the one called.
 */
package hik.pm.business.entrancecard.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer while started and reports a shake to its OnShakeListener.
 */
public class ShakeListener implements SensorEventListener {

    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 15f;
    /** Shakes closer together than this are one shake. */
    private static final long SHAKE_INTERVAL_MS = 2000;

    private static final ShakeListener INSTANCE = new ShakeListener();

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastShakeTime;

    public interface OnShakeListener {
        void onShake();
    }

    private ShakeListener() {
    }

    public static ShakeListener getInstance() {
        return INSTANCE;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    public void start(Context context) {
        // A second start without a stop is ignored, so the listener is never registered twice.
        if (context == null || sensorManager != null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer nothing is registered, yet sensorManager stays set, so further
        // start calls return early until stop.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // At rest the magnitude is about 9.81, so force is near 0; a reading of (20, 15, 0) gives
        // magnitude 25 and force about 15.19, which counts as a shake.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastShakeTime only moves when a shake is reported, so the interval runs from the last
        // reported shake; its initial 0 lets the first shake through.
        if (now - lastShakeTime < SHAKE_INTERVAL_MS) {
            return;
        }
        lastShakeTime = now;
        if (onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
