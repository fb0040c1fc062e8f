/*
 * Runs a device firmware upgrade through DeviceUpgradePresenter against a local cloud server
 * started in setUp. setUp signs an account in and makes that account the owner of device SERIAL.
 * It also gives the device a newer version on the server and loads the device into the link device
 * list. The test then checks the version, starts the upgrade and waits for callback events. The
 * callback records each event as a string in events; awaitEvents polls that list and the
 * assertions read it by index.
 */
package hik.pm.service.ezviz.device.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.ezviz.device.model.manager.DeviceUpgradeManager;
import hik.pm.service.ezviz.device.view.upgrade.UpgradeDialogUtil;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * A device's firmware upgrade as the settings pages run it: the version check, the upgrade and its
 * progress polled until the new version is read back, through the link cloud (its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUpgradePresenterTest {
    /**
     * One serial shared by the server's device record, the saved link device and the presenter.
     */
    private static final String SERIAL = "H0000001";
    private CloudStandInServer server;
    private CloudState.Device cloudDevice;
    /**
     * Filled by the callback in call order, so index 0 is the version check result and index 1 is
     * the version update.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * onUpgradeCancelled adds nothing to events, so a cancel does not count toward awaitEvents and
     * only shows as its loop running out.
     */
    private final IDeviceUpgradeCallback callback = new IDeviceUpgradeCallback() {
        @Override
        public void onUpgradeAvailable(String newestVersion, String currentVersion) {
            events.add("available " + newestVersion + " over " + currentVersion);
        }

        @Override
        public void onUpgradeCancelled() {
        }

        @Override
        public void onNoUpgradeNeeded(String currentVersion) {
            events.add("none " + currentVersion);
        }

        @Override
        public void onVersionUpdated(String version) {
            events.add("updated " + version);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Gaia and SharedPreferenceUtil2 are set up with the application before the cloud and
        // storage calls below run.
        Gaia.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account("13800000003");
        // Signs the app in to the server's base URL with a token issued for this account, so later
        // cloud requests reach this server.
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(account));
        cloudDevice = state.device(SERIAL);
        // Making this account the owner and giving the device a newer version is what the check
        // compares against; the current version the test expects is not set here.
        cloudDevice.accountId = account.id;
        cloudDevice.newestVersion = "V2.0.0 build 260101";
        // One link device with status 1 is parsed from JSON; the TypeToken keeps the
        // List<LinkDevice> element type that erasure would lose.
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"" + SERIAL + "\",\"deviceName\":\"Hub\","
                + "\"detailPage\":\"IPC\",\"status\":1}]", new TypeToken<List<LinkDevice>>() {}.getType());
        // The parsed devices are saved to LinkStorage first, and the repository's device list is
        // then reloaded from the saved link devices.
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
    }

    @After
    public void tearDown() {
        // Dismisses the upgrade dialogs, including the toast shown in the test, before the server
        // stops.
        UpgradeDialogUtil.dismissAll();
        server.stop();
    }

    /** Runs the main looper's due work, and the pollings due within the given seconds, until n events came. */
    private void awaitEvents(int n, int seconds) throws InterruptedException {
        // Up to 750 rounds of 20 ms real sleep (about 15 s) give network threads time. Each round
        // then moves the main looper's clock on by the given seconds. With 5, polls scheduled up
        // to 5 s ahead run every round; with 0, only work already due runs.
        for (int i = 0; i < 750 && events.size() < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        }
    }

    @Test
    public void upgradeRunsFromTheVersionCheckToTheNewVersion() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceUpgradePresenter presenter = new DeviceUpgradePresenter(page, SERIAL, callback);

        presenter.checkLatestVersion();
        // Zero seconds: the version check needs only the results posted to the main thread, not
        // delayed work.
        awaitEvents(1, 0);
        assertEquals("available V2.0.0 build 260101 over V1.0.0 build 200101", events.get(0));

        // The upgrading toast is shown on the page before startUpgrade, so tearDown's dismissAll
        // has it to close.
        UpgradeDialogUtil.showUpgradingToast(page);
        presenter.startUpgrade();
        // Steps of 5 s let the progress polling move on without waiting that long in real time.
        awaitEvents(2, 5);

        assertEquals("updated V2.0.0 build 260101", events.get(1));
        // The new version must be read back both on the server record and in
        // DeviceUpgradeManager's per-serial cache.
        assertEquals("V2.0.0 build 260101", cloudDevice.version);
        assertEquals("V2.0.0 build 260101", DeviceUpgradeManager.getInstance().getVersion(SERIAL));
    }
}
