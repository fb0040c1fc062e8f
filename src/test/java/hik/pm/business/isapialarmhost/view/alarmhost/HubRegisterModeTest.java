/*
 * Drives register mode through the app's own pages, for a hub seeded by HubStandIn whose ability
 * claims extension-module and register-mode support. The cloud's ISAPI map holds a capability
 * offering one device type and receiver address 1, plus one wireless receiver at address 1.
 * openRegisterMode walks from the host page through the settings bubble to the settings page. It
 * waits until the hub holds its register mode and extension modules, then opens
 * RegisterModeActivity from the settings row. Each test seeds the current mode under KEY before
 * opening, then reads back what the page wrote to that same key.
 */
package hik.pm.business.isapialarmhost.view.alarmhost;

import static standin.cloud.StandInClouds.idleUntil;
import standin.cloud.StandInClouds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProviders;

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

import hik.pm.business.isapialarmhost.HubStandIn;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahActivityRegisterModeBinding;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostSettingActivityBinding;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.RegisterModeViewModel;

/**
 * Register mode as the hub's settings page opens it (the settings page loads the mode, its
 * capability and the wireless receivers): entered for a detector on a receiver, and left again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubRegisterModeTest {
    /**
     * The register mode's ISAPI path: the capability sits at this path plus /capabilities, and the
     * tests both seed and read the mode here.
     */
    private static final String KEY = "/ISAPI/SecurityCP/Configuration/registerMode";
    private HubStandIn hub;

    @Before
    public void setUp() throws Exception {
        hub = HubStandIn.seed("Q20000081");
        StandInClouds.signInEzviz(RuntimeEnvironment.getApplication(), HubStandIn.baseUrl(), HubStandIn.token());
        // Both ability flags are set on the seeded device before any page opens.
        hub.device.getAlarmHostAbility().setSptExtensionModule(true);
        hub.device.getAlarmHostAbility().setSptRegisterMode(true);
        hub.cloud.isapi.put(KEY + "/capabilities", "{\"RegisterModeCap\":{\"exDevType\":{\"@opt\":[\"detetor\"]},"
                + "\"detetorRecvAddress\":{\"@opt\":[1]}}}");
        hub.cloud.isapi.put("/ISAPI/SecurityCP/Configuration/extensionModule", "{\"List\":["
                + "{\"ExtensionModule\":{\"id\":1,\"name\":\"Receiver 1\",\"address\":1,\"type\":\"wirelessRecv\"}}]}");
    }

    @After
    public void tearDown() {
        hub.remove();
    }

    /**
     * Each step uses the intent that the previous page started, so the steps must run in this
     * order; the returned page has already had its main looper idled.
     */
    private RegisterModeActivity openRegisterMode() throws Exception {
        AlarmHostActivity host = hub.openHostPage();
        BusinessIsahAlarmHostActivityBinding hostBinding = HubStandIn.bindingOf(host);
        hostBinding.settingIv.performClick();
        // The setting icon opens a dialog, and its setting_ll entry starts the settings page,
        // whose intent is read back from the host.
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ll).performClick();
        AlarmHostSettingActivity settings = Robolectric.buildActivity(AlarmHostSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The settings page loads the mode and the receivers asynchronously. idleUntil polls until
        // the mode is set and the cloned module list is non-empty, so the register mode page opens
        // with both in place.
        idleUntil(() -> hub.device.getRegisterMode() != null && !hub.device.getExtensionModuleListWithClone().isEmpty());
        ShadowLooper.idleMainLooper();
        BusinessIsahAlarmHostSettingActivityBinding binding = HubStandIn.bindingOf(settings);
        // The register-mode row is the binding's autoSaveRecordSetItem, and its root layout takes
        // the click.
        binding.autoSaveRecordSetItem.getmRootLayout().performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RegisterModeActivity.class.getName(), next.getComponent().getClassName());
        RegisterModeActivity page = Robolectric.buildActivity(RegisterModeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void registerModeIsEnteredForADetectorOnTheChosenReceiver() throws Exception {
        // The hub starts outside register mode, with receiver address 0.
        hub.cloud.isapi.put(KEY, "{\"RegisterMode\":{\"mode\":\"exit\",\"wirelessRecvAddress\":0}}");
        RegisterModeActivity page = openRegisterMode();
        RegisterModeViewModel viewModel = ViewModelProviders.of(page, new ViewModelFactory(page.getApplication()))
                .get(RegisterModeViewModel.class);
        // what the two pickers hand the view model
        viewModel.selectType(viewModel.typeNames()[0]);
        // With this seed data, the first type is the capability's single option and the first
        // receiver is Receiver 1 at address 1, which is what the body check expects.
        viewModel.getReceiverText().set(viewModel.receiverNames()[0]);

        BusinessIsahActivityRegisterModeBinding binding = HubStandIn.bindingOf(page);
        binding.actionButton.performClick();
        // The page finishes after its write, so the wait ends only once the cloud holds the body
        // the page sent.
        idleUntil(page::isFinishing);

        String body = hub.cloud.isapi.get(KEY);
        // The body must switch the mode to enter, with receiver address 1 and the chosen type; the
        // body itself is the failure message.
        assertTrue(body, body.contains("\"mode\":\"enter\"") && body.contains("\"wirelessRecvAddress\":1")
                && body.contains("\"exDevType\":\"detetor\""));
        // The page also leaves with RESULT_OK set.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void theChosenReceiverIsShownInItsRow() throws Exception {
        hub.cloud.isapi.put(KEY, "{\"RegisterMode\":{\"mode\":\"exit\",\"wirelessRecvAddress\":0}}");
        RegisterModeActivity page = openRegisterMode();
        RegisterModeViewModel viewModel = ViewModelProviders.of(page, new ViewModelFactory(page.getApplication()))
                .get(RegisterModeViewModel.class);
        // what the two pickers hand the view model
        viewModel.selectType(viewModel.typeNames()[0]);
        viewModel.getReceiverText().set(viewModel.receiverNames()[0]);
        // Idling lets the receiver text reach the row's bound view before it is read.
        ShadowLooper.idleMainLooper();

        BusinessIsahActivityRegisterModeBinding binding = HubStandIn.bindingOf(page);
        // rightText belongs to the widget library's layout, so its R class is used here, not the
        // module's.
        android.widget.TextView shown = binding.secondSettingItem.findViewById(hik.pm.widget.R.id.rightText);
        assertEquals(viewModel.receiverNames()[0], shown.getText().toString());
    }

    @Test
    public void anEnteredRegisterModeIsLeftFromThePage() throws Exception {
        // The hub is already in register mode, so the action button must read as the exit label.
        hub.cloud.isapi.put(KEY, "{\"RegisterMode\":{\"mode\":\"enter\",\"wirelessRecvAddress\":1,\"exDevType\":\"detetor\"}}");
        RegisterModeActivity page = openRegisterMode();
        BusinessIsahActivityRegisterModeBinding binding = HubStandIn.bindingOf(page);
        assertEquals(page.getString(R.string.business_isah_kExistRegisterMode), binding.actionButton.getText().toString());

        binding.actionButton.performClick();
        // The wait is on the device's cached mode turning to exit, not on the page finishing.
        idleUntil(() -> "exit".equals(hub.device.getRegisterMode().getMode()));

        assertTrue(hub.cloud.isapi.get(KEY), hub.cloud.isapi.get(KEY).contains("\"mode\":\"exit\""));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
