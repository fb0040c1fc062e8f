package hik.pm.business.isapialarmhost.view.area;

import static standin.cloud.StandInClouds.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hik.pm.business.isapialarmhost.HubStandIn;
import hik.pm.business.isapialarmhost.area.AreaDetailBinding;
import hik.pm.business.isapialarmhost.area.AreaSettingBinding;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;

/**
 * A hub zone's settings as the host page reaches them: the zone row opens the zone page, whose
 * title-bar button opens the settings page; its switches and delete reach the hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubZoneSettingTest {
    private HubStandIn hub;

    @Before
    public void setUp() throws Exception {
        hub = HubStandIn.seed("Q20000061");
    }

    @After
    public void tearDown() {
        hub.remove();
    }

    private AreaSettingActivity openZoneSettings() throws Exception {
        AlarmHostActivity host = hub.openHostPage();
        AreaItemView row = HubStandIn.find(host.getWindow().getDecorView(), AreaItemView.class);
        row.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(AreaDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(1, detailIntent.getIntExtra("areaNo", 0));
        AreaDetailActivity detail = Robolectric.buildActivity(AreaDetailActivity.class, detailIntent).setup().get();
        AreaDetailBinding detailBinding = HubStandIn.bindingOf(detail);
        detailBinding.titleBar.getRightLayout().performClick();
        Intent settingIntent = shadowOf(detail).getNextStartedActivity();
        AreaSettingActivity settings = Robolectric.buildActivity(AreaSettingActivity.class, settingIntent).setup().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    @Test
    public void chimeSwitchedOnFromTheZoneSettingsIsWrittenToTheZone() throws Exception {
        AreaSettingActivity settings = openZoneSettings();
        AreaSettingBinding binding = HubStandIn.bindingOf(settings);
        assertEquals("Front door", binding.areanameTv.getText().toString());

        binding.switcherDoorBell.setPressed(true);
        binding.switcherDoorBell.performClick();
        String key = "/ISAPI/SecurityCP/Configuration/zones/1";
        idleUntil(() -> hub.cloud.isapi.containsKey(key) && hub.device.getZone(1).isChimeEnabled());

        String body = hub.cloud.isapi.get(key);
        assertTrue(String.valueOf(body), body != null && body.contains("\"chimeEnabled\":true"));
        assertTrue(hub.device.getZone(1).isChimeEnabled());
    }

    @Test
    public void deletedZoneLeavesTheHubAndClosesTheSettingsWithResult11() throws Exception {
        AreaSettingActivity settings = openZoneSettings();
        AreaSettingBinding binding = HubStandIn.bindingOf(settings);

        binding.deleteBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        idleUntil(() -> hub.device.getZone(1) == null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        String body = hub.cloud.isapi.get("/ISAPI/SecurityCP/Configuration/zones/1");
        assertTrue(String.valueOf(body), body != null && body.contains("\"relateDetector\": false"));
        assertNull(hub.device.getZone(1));
        assertEquals(11, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void doubleZoneIsSetOnTheHubAndTheZonesReloaded() throws Exception {
        AreaSettingActivity settings = openZoneSettings();
        AreaSettingBinding binding = HubStandIn.bindingOf(settings);
        assertTrue(binding.switcherDoubleZone.isEnabled());

        binding.switcherDoubleZone.setPressed(true);
        binding.switcherDoubleZone.performClick();
        idleUntil(() -> shadowOf(settings).getResultCode() == -1);

        String body = hub.cloud.isapi.get("/ISAPI/SecurityCP/Configuration/zones/1");
        assertTrue(String.valueOf(body), body != null && body.contains("\"doubleZoneCfgEnable\":true"));
        assertEquals(-1, shadowOf(settings).getResultCode());
    }

    @Test
    public void silentAndStayAwaySwitchedOnFromTheZoneSettingsAreWrittenToTheZone() throws Exception {
        AreaSettingActivity settings = openZoneSettings();
        AreaSettingBinding binding = HubStandIn.bindingOf(settings);
        String key = "/ISAPI/SecurityCP/Configuration/zones/1";

        binding.switcherMute.setPressed(true);
        binding.switcherMute.performClick();
        binding.switcherMute.setPressed(false);
        idleUntil(() -> hub.device.getZone(1).isSilentEnabled());
        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"silentEnabled\":true"));

        binding.switcherBypass.setPressed(true);
        binding.switcherBypass.performClick();
        binding.switcherBypass.setPressed(false);
        idleUntil(() -> hub.device.getZone(1).isStayAwayEnabled());
        assertTrue(hub.cloud.isapi.get(key), hub.cloud.isapi.get(key).contains("\"stayAwayEnabled\":true"));
    }
}
