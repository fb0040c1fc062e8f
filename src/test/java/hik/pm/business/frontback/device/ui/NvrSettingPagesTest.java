/*
 * Runs the NVR detail page and the settings pages it opens end to end under Robolectric, against a
 * CloudStandInServer whose CloudState the tests both seed and read back. Each test first calls
 * openNvrPage. It then follows every intent a click starts by building the next activity from that
 * intent, and clicks views reached through data binding or resource ids. idleUntil waits for the
 * page to react, and the assertions check both the UI and the server's device record. setUp runs
 * its steps in order: preferences and Gaia, then sign-in, then the device list is saved, loaded
 * and announced, so the API knows the serial before any page opens.
 */
package hik.pm.business.frontback.device.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.augustus.video.main.nvr.NVRDetailActivity;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.business.frontback.databinding.BusinessFbActivityDeviceSettingBinding;
import hik.pm.business.frontback.databinding.BusinessFbActivityModifyDeviceNameBinding;
import hik.pm.business.frontback.databinding.BusinessFbActivityNvrIpcInfoSettingBinding;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The NVR's settings pages as the NVR page opens them through the front-back API: the NVR's own
 * settings (delete through the link cloud) and a channel's settings with its info page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NvrSettingPagesTest {
    /**
     * Used for the server record, inside the JSON device list and in every page call; all three
     * must agree for the pages and the cloud to refer to one NVR.
     */
    private static final String SERIAL = "N0031";
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    /**
     * Server-side record of the NVR, fetched again in each setUp; tests change it (newestVersion,
     * camera) and then read it to prove a page reached the cloud.
     */
    private CloudState.Device cloudNvr;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        Gaia.init(app);
        // The static field is null only before the first test, so the class starts one server;
        // stopServer shuts it down after the last test.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        // The token issued for the account is exchanged through signIn, and its result is what the
        // SDK sign-in on the next line is given.
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(account));
        // the EZVIZ SDK as the start-up sets it up (the NVR page's business asks it for the token)
        StandInClouds.signInEzviz(app, server.getBaseUrl(), token);
        cloudNvr = state.device(SERIAL);
        // Binds the NVR to the signed-in account; the delete test expects this field to be null
        // again afterwards.
        cloudNvr.accountId = account.id;
        // Matches the detailPage value in the JSON list below.
        cloudNvr.detailPage = "NVR";
        CompatDelegateKtKt.registerPropertyDelegate();
        HikCloudAccount.setAccountType(AccountType.EZVIZ_ACCOUNT_TYPE);
        // as the Flutter home page hands the list over, then the start-up passes it on
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"N0031\",\"deviceName\":\"Yard NVR\","
                + "\"detailPage\":\"NVR\",\"status\":1,\"cameraList\":[{\"deviceSerial\":\"N0031\",\"cameraNo\":1,"
                + "\"cameraName\":\"Gate\"},{\"deviceSerial\":\"N0031\",\"cameraNo\":2,\"cameraName\":\"Garage\"}]}]",
                new TypeToken<List<LinkDevice>>() {}.getType());
        // Order matters: the list is stored first, the repository then loads from that storage,
        // and only then is the API told the devices changed.
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A bare Activity is enough as the host to start from; the started intent is taken from
     * Robolectric's record instead of being launched, then the NVR page is built from it so it
     * sees whatever extras the API put there.
     */
    private static NVRDetailActivity openNvrPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IFrontBackApi.class).startFrontBackPage(home, SERIAL);
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(NVRDetailActivity.class, next).setup().get();
    }

    @Test
    public void shareOnTheNvrPageAsksTheAppToShareTheNvr() {
        // the launch screen's receiver of the app's local broadcasts opens the share page from them
        List<Intent> sent = new ArrayList<>();
        // Registered before the page opens so the share broadcast cannot be missed; the filter's
        // action is the one the page's share button broadcasts with.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("app.cloudLink.local.broadcast"));
        NVRDetailActivity nvrPage = openNvrPage();
        nvrPage.findViewById(hik.pm.business.augustus.video.R.id.iv_share).performClick();
        // LocalBroadcastManager delivers through a handler on the main looper, so without this
        // idle the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast: a second send from the same click would fail here.
        assertEquals(1, sent.size());
        assertEquals("shareDevice", sent.get(0).getStringExtra("operateAction"));
        assertEquals(SERIAL, sent.get(0).getStringExtra("deviceSerial"));
        assertEquals("Yard NVR", sent.get(0).getStringExtra("deviceName"));
    }

    @Test
    public void nvrSettingsFromTheNvrPageDeleteTheNvrInTheCloud() throws Exception {
        NVRDetailActivity nvrPage = openNvrPage();
        nvrPage.findViewById(hik.pm.business.augustus.video.R.id.iv_set).performClick();
        Intent next = shadowOf(nvrPage).getNextStartedActivity();
        assertEquals(FrontBackSettingActivity.class.getName(), next.getComponent().getClassName());

        FrontBackSettingActivity settings = Robolectric.buildActivity(FrontBackSettingActivity.class, next)
                .setup().get();
        // The activity's layout is inflated through data binding, so its binding is recovered from
        // the first child of the content view.
        BusinessFbActivityDeviceSettingBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
        // This row is the delete action (its text is checked as "Delete device" elsewhere); the
        // click opens a confirmation dialog whose right button confirms.
        binding.deviceSettingText.performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // Deleting waits on the cloud's answer, after which the page finishes itself with
        // RESULT_OK.
        idleUntil(settings::isFinishing);

        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // A cleared accountId is the server's proof that the NVR was unbound from the account.
        assertNull(cloudNvr.accountId);
    }

    /** Each row of the NVR's settings page names what it shows or sets. */
    @Test
    public void nvrSettingsRowsShowTheirLabels() throws Exception {
        NVRDetailActivity nvrPage = openNvrPage();
        nvrPage.findViewById(hik.pm.business.augustus.video.R.id.iv_set).performClick();
        FrontBackSettingActivity settings = Robolectric.buildActivity(FrontBackSettingActivity.class,
                shadowOf(nvrPage).getNextStartedActivity()).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        BusinessFbActivityDeviceSettingBinding binding = DataBindingUtil.getBinding(rows);
        // the page's upgrade check answered: its row hidden (no new version), or the version row marked (one)
        idleUntil(() -> binding.deviceSettingFirst.getVisibility() == View.GONE
                || binding.deviceSettingFourth.findViewById(hik.pm.widget.R.id.updateIndicator).isShown());
        List<String> labels = new ArrayList<>();
        // Only direct children of the root are walked; hidden rows are skipped by isShown, so the
        // upgrade row drops out when no new version exists.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof hik.pm.widget.settingview.LSettingItem && row.isShown()) {
                labels.add(((TextView) row.findViewById(hik.pm.widget.R.id.leftText)).getText().toString()
                        + "=" + ((TextView) row.findViewById(hik.pm.widget.R.id.rightText)).getText());
            }
        }
        // Each entry is "left=right"; Model, Version and Restart show empty right text, e.g.
        // "Model=".
        assertEquals(java.util.Arrays.asList("Device name=Yard NVR", "Serial number=N0031", "Model=", "Version=",
                "Restart="), labels);
        assertEquals("Delete device", binding.deviceSettingText.getText().toString());
    }

    @Test
    public void nvrIsUpgradedFromItsSettingsPage() throws Exception {
        // Gives the cloud a newer version to report, so the upgrade check shows the upgrade row
        // and its dialog.
        cloudNvr.newestVersion = "V5.0.0 build 260101";
        NVRDetailActivity nvrPage = openNvrPage();
        nvrPage.findViewById(hik.pm.business.augustus.video.R.id.iv_set).performClick();
        FrontBackSettingActivity settings = Robolectric.buildActivity(FrontBackSettingActivity.class,
                shadowOf(nvrPage).getNextStartedActivity()).setup().get();
        BusinessFbActivityDeviceSettingBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
        // The upgrade row turning visible shows the check has answered and the offer dialog is up.
        idleUntil(() -> binding.deviceSettingFirst.getVisibility() == View.VISIBLE);
        // the page offers the new version at once: upgrade now
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // the page asks the upgrade's status on a timer: the wait moves the clock on
        idleUntil(() -> {
            // idleFor moves the looper clock one second per round, which runs the delayed status
            // polls that a plain idle would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return binding.deviceSettingFirst.getVisibility() == View.GONE;
        });

        assertEquals(View.GONE, binding.deviceSettingFirst.getVisibility());
        // The server's version now equals the offered one, so the upgrade finished on the cloud
        // side, not only on the page.
        assertEquals("V5.0.0 build 260101", cloudNvr.version);
    }

    @Test
    public void nvrRenamedFromItsSettingsReachesTheCloudAndTheSettingsPage() throws Exception {
        NVRDetailActivity nvrPage = openNvrPage();
        nvrPage.findViewById(hik.pm.business.augustus.video.R.id.iv_set).performClick();
        FrontBackSettingActivity settings = Robolectric.buildActivity(FrontBackSettingActivity.class,
                shadowOf(nvrPage).getNextStartedActivity()).setup().get();
        BusinessFbActivityDeviceSettingBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
        // The click goes to the view returned by getmRootLayout, and it opens the rename page.
        binding.deviceSettingSecond.getmRootLayout().performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModifyDeviceNameActivity.class.getName(), next.getComponent().getClassName());

        ModifyDeviceNameActivity rename = Robolectric.buildActivity(ModifyDeviceNameActivity.class, next).setup().get();
        EditText name = rename.findViewById(hik.pm.service.ezviz.device.R.id.device_name);
        // The rename page starts with the current name taken from the device list.
        assertEquals("Yard NVR", name.getText().toString());
        name.setText("Gate NVR");
        rename.findViewById(hik.pm.service.ezviz.device.R.id.complete_btn).performClick();
        // The settings activity is still alive while the rename page runs, so its name row updates
        // once the cloud answers.
        TextView shown = binding.deviceSettingSecond.findViewById(hik.pm.widget.R.id.rightText);
        idleUntil(() -> "Gate NVR".contentEquals(shown.getText())); // the name row, once the rename is answered

        assertEquals("Gate NVR", cloudNvr.name);
        assertEquals("Gate NVR", shown.getText().toString());
    }

    @Test
    public void channelSettingsShowTheChannelAndRenameItInTheCloud() throws Exception {
        NVRDetailActivity nvrPage = openNvrPage();
        // as a long press on the NVR page's second window asks for it
        Gaia.getApi(IFrontBackApi.class).startNVRIPCSettingPage(nvrPage, SERIAL, 2, 105);
        // The page is started for a result, so it is recorded by getNextStartedActivityForResult,
        // not by getNextStartedActivity.
        Intent next = shadowOf(nvrPage).getNextStartedActivityForResult().intent;
        assertEquals(NVRIpcSettingActivity.class.getName(), next.getComponent().getClassName());

        NVRIpcSettingActivity channel = Robolectric.buildActivity(NVRIpcSettingActivity.class, next).setup().get();
        assertEquals("Garage", ((TextView) channel.findViewById(R.id.device_name)).getText().toString());
        channel.findViewById(R.id.device_set).performClick();
        Intent info = shadowOf(channel).getNextStartedActivityForResult().intent;
        assertEquals(NVRIpcInfoSettingActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Garage", info.getStringExtra("KEY_DEVICE_NAME"));
        // A default of 0 makes a missing channel extra fail instead of passing.
        assertEquals(2, info.getIntExtra("KEY_DEVICE_CHANNEL", 0));

        // the info page's name row opens the rename page, whose new name reaches the cloud
        cloudNvr.camera(2, "Garage");
        NVRIpcInfoSettingActivity infoPage = Robolectric.buildActivity(NVRIpcInfoSettingActivity.class, info)
                .setup().get();
        BusinessFbActivityNvrIpcInfoSettingBinding infoBinding = DataBindingUtil.getBinding(
                ((ViewGroup) infoPage.findViewById(android.R.id.content)).getChildAt(0));
        infoBinding.firstItem.getmRootLayout().performClick();
        Intent rename = shadowOf(infoPage).getNextStartedActivityForResult().intent;
        NVRChangeNameActivity renamePage = Robolectric.buildActivity(NVRChangeNameActivity.class, rename)
                .setup().get();
        BusinessFbActivityModifyDeviceNameBinding renameBinding = DataBindingUtil.getBinding(
                ((ViewGroup) renamePage.findViewById(android.R.id.content)).getChildAt(0));
        renameBinding.deviceNameEdit.setText("Carport");
        renameBinding.completeButton.performClick();
        // The rename page finishes with RESULT_OK only after the cloud has answered.
        idleUntil(renamePage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(renamePage).getResultCode());
        // Reads the last entry of the cloud's camera list, the one seeded above, for the new name.
        assertEquals("Carport", cloudNvr.cameras.get(cloudNvr.cameras.size() - 1).name);
    }
}
