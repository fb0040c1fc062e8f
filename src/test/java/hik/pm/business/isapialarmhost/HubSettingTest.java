package hik.pm.business.isapialarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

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


import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostSettingActivityBinding;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostSettingActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The hub's settings page as its host page opens it (settings bubble): the speaker volume is
 * written to the hub over the ISAPI relay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubSettingTest {
    private static final String SERIAL = "Q20000041";
    private CloudStandInServer server;
    private CloudState.Device cloudHub;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("sentinels_prefs2", app);
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        final String token = state.issueToken(account);
        cloudHub = state.device(SERIAL);
        String url = server.getBaseUrl();
        StandInClouds.signIn(url, token);
        StandInClouds.signInEzviz(app, url, token);

        CloudDevice model = new CloudDevice();
        model.setSerialNo(SERIAL);
        AlarmHostDevice hub = new AlarmHostDevice();
        hub.setDeviceSerial(SERIAL);
        hub.setCloudDevice(model);
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        hub.addSubSystem(subSystem);
        AlarmHostStore.getInstance().addDevice(hub);
    }

    @After
    public void tearDown() {
        AlarmHostStore.getInstance().removeDevice(SERIAL);
        server.stop();
    }

    private static <T extends androidx.databinding.ViewDataBinding> T bindingOf(Activity page) {
        return DataBindingUtil.getBinding(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    }

    private AlarmHostSettingActivity openSettings() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IISAPIAlarmHostApi.class).startAlarmHostDetailPage(caller, SERIAL);
        AlarmHostActivity host = Robolectric.buildActivity(AlarmHostActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        BusinessIsahAlarmHostActivityBinding hostBinding = bindingOf(host);
        hostBinding.settingIv.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ll).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AlarmHostSettingActivity.class.getName(), next.getComponent().getClassName());
        AlarmHostSettingActivity settings = Robolectric.buildActivity(AlarmHostSettingActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    @Test
    public void speakerVolumeFromTheSettingsPageIsWrittenToTheHub() throws Exception {
        AlarmHostSettingActivity settings = openSettings();
        BusinessIsahAlarmHostSettingActivityBinding binding = bindingOf(settings);

        binding.speakerVolumeSeekBar.setProgress(7);
        shadowOf(binding.speakerVolumeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(binding.speakerVolumeSeekBar);
        String key = "/ISAPI/SecurityCP/Configuration/systemManage";
        idleUntil(() -> cloudHub.isapi.containsKey(key));

        assertTrue(String.valueOf(cloudHub.isapi.get(key)), cloudHub.isapi.get(key).contains("\"sysVolume\":7"));
    }
}
