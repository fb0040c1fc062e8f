/*
 * Drives the hub's settings page and checks what each control writes. Before each test HubStandIn
 * seeds the hub, reusing one cloud server across the class, and Ezviz is signed in with the same
 * base URL and token. openSettings reaches the page through the host page's settings bubble. A
 * test drives one control and then polls with idleUntil until the cloud's isapi map or a field of
 * its device record changes. Written bodies are read back from cloudHub.isapi under the resource
 * path the page wrote. firstSubSystem gives the sub-system tests the binding of sub-system 1's
 * page.
 */
package hik.pm.business.isapialarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.content.Intent;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostSettingActivityBinding;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostSettingActivity;
import hik.pm.business.isapialarmhost.view.alarmhost.SubSystemSettingView;
import hik.pm.business.isapialarmhost.common.widget.DatePicker;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahSubsystemSetingItemBinding;
import androidx.databinding.DataBindingUtil;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.widget.Finger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The hub's settings page as its host page opens it (settings bubble): the speaker volume is
 * written to the hub over the ISAPI relay; rename; a sub-system's auto arming and disarm time;
 * auto record; upgrade; reboot; delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubSettingTest {
    private HubStandIn hub;
    /**
     * The hub's record on the cloud server. Its isapi map holds both the responses the page reads
     * and the bodies it writes.
     */
    private CloudState.Device cloudHub;

    @Before
    public void setUp() throws Exception {
        hub = HubStandIn.seed("Q20000041");
        cloudHub = hub.cloud;
        // A second sign-in, to Ezviz, on the same server and token. The rename, delete and upgrade
        // paths need it.
        StandInClouds.signInEzviz(RuntimeEnvironment.getApplication(), HubStandIn.baseUrl(), HubStandIn.token());
    }

    @After
    public void tearDown() {
        hub.remove();
    }

    private AlarmHostSettingActivity openSettings() throws InterruptedException {
        AlarmHostActivity host = hub.openHostPage();
        BusinessIsahAlarmHostActivityBinding hostBinding = HubStandIn.bindingOf(host);
        // The settings bubble opens a dialog whose "Setting" entry starts the settings page.
        hostBinding.settingIv.performClick();
        Finger.tapWords(ShadowDialog.getLatestDialog(), host.getString(R.string.business_isah_kSetting));
        Intent next = shadowOf(host).getNextStartedActivity();
        // The class name is checked before building, so a wrong entry fails with both names.
        assertEquals(AlarmHostSettingActivity.class.getName(), next.getComponent().getClassName());
        AlarmHostSettingActivity settings = Robolectric.buildActivity(AlarmHostSettingActivity.class, next).setup().get();
        // Runs the loads the page posted during setup before a test touches it.
        ShadowLooper.idleMainLooper();
        return settings;
    }

    /** Sub-system 1 enabled, with its auto arming (22:00, off) and disarming (07:00) times, and the volume. */
    private void seedSubSystemTimes(boolean autoDisarming) {
        // One sub-system time entry for sub-system 1. Auto arming is off at 22:00, and disarming
        // at 07:00 is on or off as autoDisarming says.
        cloudHub.isapi.put("/ISAPI/SecurityCP/Configuration/subSysTime", "{\"List\":[{\"SubSysTime\":{\"id\":1,"
                + "\"autoArmingEnable\":false,\"autoArming\":\"22:00\",\"autoDisarmingEnable\":" + autoDisarming
                + ",\"autoDisarming\":\"07:00\"}}]}");
        // The volume starts at 3, so a write of 7 shows as a change.
        cloudHub.isapi.put("/ISAPI/SecurityCP/Configuration/systemManage", "{\"Manage\":{\"sysVolume\":3}}");
        // the page lists the enabled sub-systems, as the host's sub-system list marks them
        hub.device.getSubSystem(1).setEnabled(true);
        // what an earlier test of the class wrote (the cloud stand-in lives for the class)
        cloudHub.isapi.remove("/ISAPI/SecurityCP/Configuration/subSysTime/1");
    }

    @Test
    public void speakerVolumeFromTheSettingsPageIsWrittenToTheHub() throws Exception {
        AlarmHostSettingActivity settings = openSettings();
        BusinessIsahAlarmHostSettingActivityBinding binding = HubStandIn.bindingOf(settings);

        // setProgress does not end a drag, so the listener's onStopTrackingTouch is called
        // directly to trigger the write.
        binding.speakerVolumeSeekBar.setProgress(7);
        shadowOf(binding.speakerVolumeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(binding.speakerVolumeSeekBar);
        String key = "/ISAPI/SecurityCP/Configuration/systemManage";
        // Waits until the page has written the systemManage resource, then reads its body.
        idleUntil(() -> cloudHub.isapi.containsKey(key));

        assertTrue(String.valueOf(cloudHub.isapi.get(key)), cloudHub.isapi.get(key).contains("\"sysVolume\":7"));
    }

    @Test
    public void renameFromTheNameRowReachesTheCloudThePageAndTheStoresHub() throws Exception {
        CloudState state = HubStandIn.state();
        // Binds the hub to the signed-in account so the cloud accepts the rename for it.
        cloudHub.accountId = state.account(state.ezvizLoginMobile).id;
        // the cloud repository holds no copy of the hub (a device list without it, whatever ran before)
        LinkStorage.INSTANCE.saveDevices(java.util.Collections.emptyList());
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        AlarmHostSettingActivity settings = openSettings();
        BusinessIsahAlarmHostSettingActivityBinding page = HubStandIn.bindingOf(settings);

        // The name row opens the rename input. StandInClouds.rename enters the new name and
        // confirms it.
        page.alarmHostNameLayout.performClick();
        StandInClouds.rename(settings, "Porch hub");
        // The model store is updated last in this flow, so the wait ends on it. The cloud and page
        // are checked after.
        idleUntil(() -> "Porch hub".equals(AlarmHostModelStore.getInstance().getDevice().getDeviceName()));

        assertEquals("Porch hub", cloudHub.name);
        assertEquals("Porch hub", page.deviceInfoValue.getText().toString());
        assertEquals("Porch hub", AlarmHostModelStore.getInstance().getDevice().getDeviceName());
    }

    @Test
    public void rebootConfirmedFromTheSettingsPageReachesTheHub() throws Exception {
        AlarmHostSettingActivity settings = openSettings();
        BusinessIsahAlarmHostSettingActivityBinding binding = HubStandIn.bindingOf(settings);

        // On this page the row bound as alarmHostNameSetItem opens the reboot confirmation.
        binding.alarmHostNameSetItem.getmRootLayout().performClick();
        // The confirmation's right button accepts.
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        String key = "/ISAPI/System/reboot";
        // The reboot resource's key only appears once the page has sent the request.
        idleUntil(() -> cloudHub.isapi.containsKey(key));

        assertTrue(cloudHub.isapi.containsKey(key));
    }

    @Test
    public void deleteFromTheSettingsPageTakesTheHubOffTheAccountAndClosesWithResult14() throws Exception {
        CloudState state = HubStandIn.state();
        // Binding to the signed-in account gives the delete an account to remove the hub from.
        cloudHub.accountId = state.account(state.ezvizLoginMobile).id;
        AlarmHostSettingActivity settings = openSettings();
        BusinessIsahAlarmHostSettingActivityBinding binding = HubStandIn.bindingOf(settings);

        // Here the view bound as rebootButton opens the delete confirmation.
        binding.rebootButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // The page finishes only after the delete has completed, so the wait ends on finishing.
        idleUntil(settings::isFinishing);

        // A null accountId means the cloud no longer binds the hub to any account.
        assertEquals(null, cloudHub.accountId);
        assertEquals(null, AlarmHostStore.getInstance().getDevice(hub.serial));
        // The page must close with result code 14 for its caller.
        assertEquals(14, shadowOf(settings).getResultCode());
    }

    @Test
    public void autoArmingSwitchedOnForASubSystemIsWrittenToTheHub() throws Exception {
        seedSubSystemTimes(false);
        BusinessIsahSubsystemSetingItemBinding binding = firstSubSystem();

        // The switch inside the auto arming row.
        android.widget.CompoundButton autoArm = binding.autoArmItem.findViewById(hik.pm.widget.R.id.rightIcon_switch);
        // The click happens while the switch reads as pressed, as under a finger.
        autoArm.setPressed(true);
        autoArm.performClick();
        autoArm.setPressed(false);
        String key = "/ISAPI/SecurityCP/Configuration/subSysTime/1";
        idleUntil(() -> cloudHub.isapi.containsKey(key));

        // Spaces are removed so the check holds for any spacing in the written JSON.
        String body = cloudHub.isapi.get(key).replace(" ", "");
        // The arming time must still be the seeded 22:00 when only the switch changes.
        assertTrue(body, body.contains("\"autoArmingEnable\":true") && body.contains("\"autoArming\":\"22:00\""));
    }

    @Test
    public void autoRecordSwitchedOffIsShownOffWhenTheSettingsPageOpensAgain() throws Exception {
        seedSubSystemTimes(false);
        AlarmHostSettingActivity settings = openSettings();
        BusinessIsahAlarmHostSettingActivityBinding page = HubStandIn.bindingOf(settings);
        // The switch shows the loaded value only after the refresh ends, and it must start on.
        idleUntil(() -> !page.refreshLayout.isRefreshing());
        android.widget.CompoundButton record = page.autoSaveRecordItem.findViewById(hik.pm.widget.R.id.rightIcon_switch);
        assertTrue(record.isChecked());

        record.setPressed(true);
        record.performClick();
        record.setPressed(false);
        // A second page from the same intent loads the setting again. It must read the value the
        // first page wrote.
        AlarmHostSettingActivity again = Robolectric.buildActivity(AlarmHostSettingActivity.class, settings.getIntent()).setup().get();
        BusinessIsahAlarmHostSettingActivityBinding pageAgain = HubStandIn.bindingOf(again);
        idleUntil(() -> !pageAgain.refreshLayout.isRefreshing());

        assertFalse(((android.widget.CompoundButton) pageAgain.autoSaveRecordItem
                .findViewById(hik.pm.widget.R.id.rightIcon_switch)).isChecked());
    }

    @Test
    public void disarmTimePickedForASubSystemIsWrittenToTheHub() throws Exception {
        seedSubSystemTimes(true);
        BusinessIsahSubsystemSetingItemBinding binding = firstSubSystem();

        // The disarm time row opens a popup window holding the DatePicker.
        binding.disarmTimeItem.getmRootLayout().performClick();
        android.view.View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Today's date with 6:45. The page must write it as "06:45", zero-padded.
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.set(java.util.Calendar.HOUR_OF_DAY, 6);
        time.set(java.util.Calendar.MINUTE, 45);
        ((DatePicker) picker.findViewById(R.id.ah_date_picker)).setDate(time.getTime());
        // Confirming the picker writes the time for sub-system 1.
        picker.findViewById(R.id.confirm).performClick();
        String key = "/ISAPI/SecurityCP/Configuration/subSysTime/1";
        idleUntil(() -> cloudHub.isapi.containsKey(key));

        String body = cloudHub.isapi.get(key).replace(" ", "");
        // Disarming stays enabled, as seeded, alongside the new time.
        assertTrue(body, body.contains("\"autoDisarming\":\"06:45\"") && body.contains("\"autoDisarmingEnable\":true"));
    }

    @Test
    public void upgradeOfferedWhenTheSettingsPageOpensIsStartedInTheCloud() throws Exception {
        CloudState state = HubStandIn.state();
        cloudHub.accountId = state.account(state.ezvizLoginMobile).id;
        // The hub's version is older than the newest version, so the cloud offers an upgrade.
        cloudHub.version = "V1.0.0 build 200101";
        cloudHub.newestVersion = "V1.1.0 build 210101";
        // the device list as the Flutter home page hands it over: the upgrade reads the hub's channels from it
        LinkStorage.INSTANCE.saveDevices(new Gson().<List<LinkDevice>>fromJson("[{\"deviceSerial\":\"" + hub.serial
                + "\",\"deviceName\":\"Hall hub\",\"detailPage\":\"AXIOM_HUB\",\"status\":1}]",
                new TypeToken<List<LinkDevice>>() {}.getType()));
        // Loads the handed-over list into the repository before the page opens, so the upgrade can
        // find the hub's channels.
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        AlarmHostSettingActivity settings = openSettings();
        BusinessIsahAlarmHostSettingActivityBinding page = HubStandIn.bindingOf(settings);
        // The update row becomes visible once the check has found the newer version. The offer
        // dialog is then the latest dialog.
        idleUntil(() -> page.checkUpdateItem.getVisibility() == android.view.View.VISIBLE);

        // the offer's "upgrade now"
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // Any status other than UPGRADE_NONE means the cloud received the upgrade start.
        idleUntil(() -> cloudHub.upgradeStatus != CloudState.UPGRADE_NONE);

        assertTrue(cloudHub.upgradeStatus != CloudState.UPGRADE_NONE);
    }

    /** The settings page, loaded, and its first sub-system page as the pager asks its adapter for it. */
    private BusinessIsahSubsystemSetingItemBinding firstSubSystem() throws InterruptedException {
        // Opens the settings page and keeps only its binding.
        BusinessIsahAlarmHostSettingActivityBinding page = HubStandIn.bindingOf(openSettings());
        // the page's load ends by refreshing the sub-system pages' switches
        idleUntil(() -> hub.device.getSystemTime(1) != null && !page.refreshLayout.isRefreshing());
        // Asks the pager's adapter for position 0, the first sub-system's page.
        SubSystemSettingView subSystem = (SubSystemSettingView) page.customViewPager.getAdapter()
                .instantiateItem(page.customViewPager, 0);
        // The sub-system page's first child is the bound layout, so its binding comes from that
        // child.
        return DataBindingUtil.getBinding(subSystem.getChildAt(0));
    }
}
