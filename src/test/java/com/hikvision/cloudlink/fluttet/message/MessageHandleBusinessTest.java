/*
 * Checks that MessageHandleBusiness opens the camera's video page for an alarm message, and that
 * it records the play mode and start time in AugustusParamManager. setUp registers one camera,
 * with one channel, in the DeviceRepository delegate, so the serial and channel number that
 * message() carries resolve to it. Each test calls the business method on a bare host activity,
 * then reads the started intent and the singletons PlayCameraManager and AugustusParamManager.
 * Those singletons outlive a test, so the preview test sets the play flag to 0 before it runs.
 */
package com.hikvision.cloudlink.fluttet.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.videogo.openapi.bean.EZCameraInfo;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import hik.pm.business.augustus.video.api.AugustusParamManager;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.data.source.IDeviceRepositoryDelegate;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.cloud.StandInClouds;

/**
 * An alarm message tapped on the Flutter message page: its camera's video page opens, live for a
 * preview, in playback from 15 seconds before the alarm for a replay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageHandleBusinessTest {
    /**
     * Used both in the message map and by the delegate's lookup; any other serial makes getDevice
     * return null.
     */
    private static final String SERIAL = "M00000001";

    @Before
    public void setUp() {
        // Gaia is initialised with the Robolectric application before the device repository and
        // the play managers are used.
        Gaia.init(RuntimeEnvironment.getApplication());
        // the device repository builds its cloud requests on first use; no request leaves here
        StandInClouds.signedOut();
        CompatDelegateKtKt.registerPropertyDelegate();
        final CloudDevice camera = new CloudDevice();
        camera.setSerialNo(SERIAL);
        camera.setName("Yard");
        EZCameraInfo channel = new EZCameraInfo();
        // Channel 2 matches the message's channelNo, and assertCameraPageOpened expects 2 back as
        // the current camera's stream type.
        channel.setCameraNo(2);
        channel.setCameraName("Yard gate");
        camera.setCameraList(Collections.singletonList(channel));
        // The delegate answers for this one serial only, returning null for any other id, and its
        // full list holds just this camera.
        DeviceRepository.getInstance().setDelegate(new IDeviceRepositoryDelegate() {
            @Override
            public DeviceModel getDevice(String deviceId) {
                return SERIAL.equals(deviceId) ? camera : null;
            }

            @Override
            public DataResult<List<DeviceModel>> fetchAllDevices() {
                return new DataResult<List<DeviceModel>>(Collections.<DeviceModel>singletonList(camera));
            }
        });
    }

    /**
     * The message fields MessageHandleBusiness reads: the serial, the device name, the channel
     * number as an Integer and the alarm time as yyyy-MM-dd HH:mm:ss text.
     */
    private static Map<String, Object> message() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", SERIAL);
        map.put("deviceName", "Yard");
        map.put("channelNo", 2);
        // With this time a replay should start at 09:59:55, fifteen seconds earlier.
        map.put("time", "2024-05-06 10:00:10");
        return map;
    }

    private static void assertCameraPageOpened(Activity host) {
        // getNextStartedActivity consumes the intent, so a second call on the same host would
        // return the next one or null.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(IPCDetailActivity.class.getName(), next.getComponent().getClassName());
        // The current camera comes from the singleton PlayCameraManager; its address must be the
        // device serial and its stream type the channel number 2.
        assertEquals(SERIAL, PlayCameraManager.getInstance().getCurrentCamera().getAddress());
        assertEquals(2, PlayCameraManager.getInstance().getCurrentCamera().getStreamType());
    }

    @Test
    public void replayOpensPlaybackFifteenSecondsBeforeTheAlarm() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new MessageHandleBusiness().showReplay(host, message());

        assertCameraPageOpened(host);
        // the page reads these to start in playback at the selected date
        assertEquals(1, AugustusParamManager.getInstance().getDirectPlay());
        // The expected Date is 10:00:10 minus 15 seconds, which is 09:59:55, parsed with the
        // default locale and time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2024-05-06 09:59:55"),
                AugustusParamManager.getInstance().getPlaybackTime());
    }

    @Test
    public void previewOpensTheLivePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The param manager is shared with the replay test, which leaves it at 1, so resetting it
        // here shows that the preview leaves it at 0 and the test does not just read a leftover
        // value.
        AugustusParamManager.getInstance().setDirectPlay(0);
        new MessageHandleBusiness().showDetectPreview(host, message());

        assertCameraPageOpened(host);
        assertEquals(0, AugustusParamManager.getInstance().getDirectPlay());
    }
}
