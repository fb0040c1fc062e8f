package hik.pm.business.combustiblegas.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.combustiblegas.databinding.BusinessCgdCombustibleGasActivityBinding;
import hik.pm.business.combustiblegas.databinding.BusinessSettingActivityBinding;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.gasdetector.entity.GasDetector;
import hik.pm.service.coredata.gasdetector.store.GasDetectorStore;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The gas detector's settings page as its detail page opens it: a name changed there reaches the
 * cloud and shows; a newer version offered there is installed; deleting the detector there takes
 * it off the account and closes both pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GasSettingTest {
    private static final String SERIAL = "GD0000041";
    /** One stand-in for the class: the relay's client keeps the first base URL. */
    private static CloudStandInServer server;
    /**
     * Fetched again in every setUp; tests set its versions before opening a page and read back its
     * name, version, account and ISAPI writes afterwards.
     */
    private CloudState.Device cloudDetector;
    /**
     * Handed to the store's detector as both its EZVIZ and its cloud device; the reboot test
     * changes its type after setUp and before the page is built.
     */
    private CloudDevice cloudDevice;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("sentinels_prefs2", app);
        // The server starts on the first test only, later setUps reuse it, and stopServer ends it
        // after the last test.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(account));
        EZSDK.getInstance().setAccessToken2(token);
        cloudDetector = state.device(SERIAL);
        // Set on every setUp, so each test starts with the detector on the account whatever an
        // earlier test did to accountId.
        cloudDetector.accountId = account.id;

        cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        cloudDevice.setName("Kitchen");
        cloudDevice.setStatus(1);
        GasDetector detector = new GasDetector();
        detector.setDeviceSerial(SERIAL);
        detector.setEzvizDevice(cloudDevice);
        detector.setCloudDevice(cloudDevice);
        GasDetectorStore.getInstance().addDevice(detector);
    }

    /** The account's device list holds the detector, as the start loads the cloud devices. */
    private static void onTheLinkDeviceList() {
        // The JSON is parsed with a TypeToken so Gson yields List<LinkDevice>; the list is saved
        // and the repository reloads from it. Tests that need the cloud device list call this
        // before opening the settings page.
        LinkStorage.INSTANCE.saveDevices(new Gson().<List<LinkDevice>>fromJson("[{\"deviceSerial\":\"" + SERIAL
                + "\",\"deviceName\":\"Kitchen\",\"status\":1}]", new TypeToken<List<LinkDevice>>() {}.getType()));
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void deletingFromTheSettingsPageRemovesTheDetectorAndClosesBothPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CombustibleGasActivity.class)
                .putExtra("deviceSerial", SERIAL);
        CombustibleGasActivity detail = Robolectric.buildActivity(CombustibleGasActivity.class, intent).setup().get();
        BusinessCgdCombustibleGasActivityBinding detailBinding = DataBindingUtil.getBinding(
                ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        // The close icon is expected to start SettingActivity for a result; the settings page is
        // then built from that captured intent, so it gets exactly the extras the detail page put
        // there.
        detailBinding.closeIcon.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), opened.intent.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened.intent).setup().get();
        BusinessSettingActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
        // The reset button raises a confirm dialog, and its right button confirms; the page
        // finishes once the deletion is done.
        binding.resetButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        idleUntil(() -> settings.isFinishing());

        assertNull(cloudDetector.accountId);
        // The settings page returns 1000, and the result is passed back to the detail page by hand
        // with receiveResult, which must be enough to finish the detail page as well.
        assertEquals(1000, shadowOf(settings).getResultCode());
        shadowOf(detail).receiveResult(opened.intent, 1000, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void nameChangedOnTheSettingsPageReachesTheCloudAndShowsThere() throws Exception {
        onTheLinkDeviceList();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("deviceSerial", SERIAL)).setup().get();
        BusinessSettingActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));

        // Clicking the root of the row bound as versionItem leads into the rename that
        // StandInClouds.rename completes; the wait ends when that row's right text shows the new
        // name.
        binding.versionItem.findViewById(hik.pm.widget.R.id.rootLayout).performClick();
        StandInClouds.rename(settings, "Boiler room");
        TextView shown = binding.versionItem.findViewById(hik.pm.widget.R.id.rightText);
        idleUntil(() -> "Boiler room".contentEquals(shown.getText()));

        assertEquals("Boiler room", cloudDetector.name);
        assertEquals("Boiler room", shown.getText().toString());
    }

    /** The version row shows the version the cloud answers for the detector, which the home's device list did not carry. */
    @Test
    public void versionRowShowsTheVersionTheCloudHolds() throws Exception {
        // Version equals newestVersion, so nothing newer can be offered and the update item must
        // stay GONE.
        cloudDetector.version = "V1.2.0 build 250101";
        cloudDetector.newestVersion = cloudDetector.version;
        onTheLinkDeviceList();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("deviceSerial", SERIAL)).setup().get();
        BusinessSettingActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
        // The version row has no binding of its own here; it is taken as the sibling just before
        // checkUpdateItem in their shared parent, so reordering those rows in the layout breaks
        // this lookup.
        ViewGroup rows = (ViewGroup) binding.checkUpdateItem.getParent();
        View versionRow = rows.getChildAt(rows.indexOfChild(binding.checkUpdateItem) - 1); // the row above the update item
        TextView shown = versionRow.findViewById(hik.pm.widget.R.id.rightText);
        idleUntil(() -> "V1.2.0 build 250101".contentEquals(shown.getText()));

        assertEquals("V1.2.0 build 250101", shown.getText().toString());
        assertEquals(View.GONE, binding.checkUpdateItem.getVisibility());
    }

    /** Opening the settings finds a newer version and offers it; taken, the detector upgrades through its restart. */
    @Test
    public void upgradeOfferedOnTheSettingsBringsTheDetectorToTheNewVersion() throws Exception {
        // newestVersion is above version, so opening the page should both show the update item and
        // raise an offer dialog; the wait needs both.
        cloudDetector.version = "V1.0.0 build 200101";
        cloudDetector.newestVersion = "V1.1.0 build 260101";
        onTheLinkDeviceList();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("deviceSerial", SERIAL)).setup().get();
        BusinessSettingActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
        idleUntil(() -> binding.checkUpdateItem.getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() != null);

        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        idleUntil(() -> {
            // Each round moves the main looper's clock on by five seconds so the page's scheduled
            // polls run, and the loop stops once the update item hides again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the upgrade state is polled every few seconds
            return binding.checkUpdateItem.getVisibility() == View.GONE;
        });

        assertEquals(View.GONE, binding.checkUpdateItem.getVisibility());
        assertEquals("V1.1.0 build 260101", cloudDetector.version);
    }

    /** A video smoke detector's settings offer a restart; confirmed, it reaches the detector over the relay. */
    @Test
    public void rebootConfirmedOnAVideoSmokeDetectorsSettingsRestartsIt() throws Exception {
        // The fire-control category is made supported and the type set before the page is built,
        // because for this type the row bound as clearCacheItem is expected to be shown (asserted
        // below).
        CategoryUtil.addSupportedCategories(DeviceCategory.INTELLIGENT_FIRE_CONTROL);
        cloudDevice.setType("NP-FVY1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("deviceSerial", SERIAL)).setup().get();
        BusinessSettingActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(View.VISIBLE, binding.clearCacheItem.getVisibility());

        binding.clearCacheItem.findViewById(hik.pm.widget.R.id.rootLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        idleUntil(() -> cloudDetector.isapi.containsKey("/ISAPI/System/reboot"));

        assertTrue(cloudDetector.isapi.containsKey("/ISAPI/System/reboot"));
    }
}
