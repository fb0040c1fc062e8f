package hik.pm.business.smartlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.ui.setting.BelongBoxActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The smart-lock module as other parts reach it, through Gaia: a net box that holds no lock yet
 * opens as the box's own page, with the name and version the device list gave it; an upgrade
 * offered there runs in the cloud, shows the box restarting, and ends on the new version; renamed
 * from its menu, the name reaches the cloud and shows; deleted from there, it leaves the account
 * and the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartLockApiTest {
    /**
     * Null until boxOnTheAccount first needs it; the lock-less first test never starts it, which
     * is why stopServer checks for null.
     */
    private static CloudStandInServer server;

    @Test
    public void netBoxWithoutLocksOpensItsBoxPage() {
        // No cloud sign-in here: the page's name and version come from the store entry put in
        // below.
        Gaia.init(RuntimeEnvironment.getApplication());
        NetBoxDevice box = new NetBoxDevice();
        box.setDeviceSerial("Q00000001");
        box.setDeviceName("Front door box");
        box.setVersion("V5.1.0");
        Map<String, NetBoxDevice> boxes = new HashMap<>();
        boxes.put("Q00000001", box);
        NetBoxDeviceStore.getInstance().addNetBoxDeviceList(boxes);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Only the box serial is passed; Robolectric records the started intent on the caller
        // rather than launching it, so the test builds the page from that intent.
        Gaia.getApi(ISmartLockApi.class).startSmartLockDetailPage(caller, "Q00000001");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BelongBoxActivity page = Robolectric.buildActivity(BelongBoxActivity.class, intent).setup().get();

        assertEquals("Front door box", ((TextView) page.findViewById(R.id.boxname)).getText().toString());
        assertEquals("V5.1.0", ((TextView) page.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void netBoxUpgradeFromItsPageRunsThroughTheRestartToTheNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudState.Device cloudBox = boxOnTheAccount("Q00000002");
        // A version above the V5.1.0 that boxOnTheAccount gives the box, so the cloud has an
        // upgrade to offer.
        cloudBox.newestVersion = "V5.2.0";
        cloudBox.rebootReads = 1;
        BelongBoxActivity page = openBoxPage("Q00000002");

        page.findViewById(R.id.checkupdatell).performClick();
        // The first dialog with a right button is the upgrade offer; its right button accepts it.
        Dialog offer = waitForDialog(hik.pm.widget.sweetdialog.R.id.right_button);
        offer.findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        String restartText = app.getString(R.string.business_sl_kDeviceRestart);
        // An array, so the lambda below can set it while the captured variable stays effectively
        // final.
        boolean[] restartShown = {false};
        TextView version = page.findViewById(R.id.version);
        // The restart message may be gone before the version changes, so every shown dialog is
        // checked on each poll and a sighting is kept with |= rather than overwritten.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the upgrade state is polled every few seconds
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView details = dialog.findViewById(hik.pm.widget.sweetdialog.R.id.details_text);
                restartShown[0] |= details != null && restartText.equals(details.getText().toString());
            }
            return "V5.2.0".equals(version.getText().toString());
        });

        assertTrue(restartShown[0]);
        assertEquals("V5.2.0", version.getText().toString());
        // The version must change in the cloud's record too, not only on the page.
        assertEquals("V5.2.0", cloudBox.version);
    }

    @Test
    public void netBoxDeletedFromItsPageMenuLeavesTheAccountAndTheStore() throws Exception {
        CloudState.Device cloudBox = boxOnTheAccount("Q00000003");
        BelongBoxActivity page = openBoxPage("Q00000003");

        page.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        // Lets the title bar's popup menu come up before its content view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView menu = findRecycler(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Position 1 is the delete entry; the rename test uses position 0.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog confirm = waitForDialog(hik.pm.widget.sweetdialog.R.id.right_button);
        confirm.findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        // The page finishes only after the cloud and the store have both been updated.
        idleUntil(() -> page.isFinishing());

        assertEquals(8, shadowOf(page).getResultCode());
        // The box is unbound from the account on the cloud side.
        assertNull(cloudBox.accountId);
        assertNull(NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial("Q00000003"));
    }

    @Test
    public void netBoxRenamedFromItsPageMenuReachesTheCloudAndShows() throws Exception {
        CloudState.Device cloudBox = boxOnTheAccount("Q00000004");
        // the account's device list holds the box, as the cloud devices are loaded at the start
        LinkStorage.INSTANCE.saveDevices(new Gson().<List<LinkDevice>>fromJson("[{\"deviceSerial\":\"Q00000004\","
                + "\"deviceName\":\"Gate box\",\"detailPage\":\"NetBox\",\"status\":1}]", new TypeToken<List<LinkDevice>>() {}.getType()));
        // Loads the saved link devices into the repository, so the box is known there before the
        // rename.
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        // The page from openBoxPage only supplies the intent; a page held by its controller can be
        // paused and resumed below.
        ActivityController<BelongBoxActivity> controller = Robolectric.buildActivity(BelongBoxActivity.class,
                openBoxPage("Q00000004").getIntent()).setup();
        BelongBoxActivity page = controller.get();

        page.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView menu = findRecycler(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInClouds.rename(page, "Garden box");
        // Waits for the store entry to hold the new name, which is only set after the cloud has
        // taken it.
        idleUntil(() -> "Garden box".equals(NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial("Q00000004").getDeviceName()));
        // Pausing and resuming lets the page read the box again before its name view is checked.
        controller.pause().resume();

        assertEquals("Garden box", cloudBox.name);
        assertEquals("Garden box", ((TextView) page.findViewById(R.id.boxname)).getText().toString());
    }

    @After
    public void tearDown() {
        // Only the store is emptied between tests; the server and the sign-in stay for the next
        // test.
        NetBoxDeviceStore.getInstance().clearNetBoxDeviceMap();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped once for the class, and only if some test started it.
        if (server != null) {
            server.stop();
        }
    }

    /** A box of version V5.1.0 on the signed-in account, as the device list hands it to the module. */
    private static CloudState.Device boxOnTheAccount(String serial) throws Exception {
        if (server == null) { // one server for the class: the cloud clients keep the first base URL
            server = new CloudStandInServer().startServer();
        }
        // Gaia and the preferences are set up on every call, as each test gets a fresh
        // application.
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("sentinels_prefs2", app);
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        String token = state.issueToken(account);
        EZSDK.getInstance().setAccessToken2(token);
        StandInClouds.signIn(server.getBaseUrl(), token);
        // the start loads the cloud device repository (LoadingActivity), which takes over the device tasks
        HikCloudDeviceRepository.INSTANCE.hashCode();
        // The cloud record is bound to the account and starts at the same version as the store
        // entry made below.
        CloudState.Device cloudBox = state.device(serial);
        cloudBox.accountId = account.id;
        cloudBox.version = "V5.1.0";
        NetBoxDevice box = new NetBoxDevice();
        box.setDeviceSerial(serial);
        box.setDeviceName("Gate box");
        box.setVersion("V5.1.0");
        Map<String, NetBoxDevice> boxes = new HashMap<>();
        boxes.put(serial, box);
        NetBoxDeviceStore.getInstance().addNetBoxDeviceList(boxes);
        return cloudBox;
    }

    /** The box page as the module's API opens it for a box without locks. */
    private static BelongBoxActivity openBoxPage(String serial) {
        // The caller only collects the intent the API starts; the box page is then built and set
        // up from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISmartLockApi.class).startSmartLockDetailPage(caller, serial);
        return Robolectric.buildActivity(BelongBoxActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * Searches depth first in child order and returns the first RecyclerView found, or null when
     * there is none; a bare View that is no ViewGroup ends its branch.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog that holds the view once it shows, running the main looper's pollings meanwhile. */
    private static Dialog waitForDialog(int viewId) throws InterruptedException {
        // Each poll moves the main looper's clock 5 seconds on, so dialogs shown after a delay or
        // a polling step come up.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return shownWith(viewId) != null;
        });
        return shownWith(viewId);
    }

    private static Dialog shownWith(int viewId) {
        // Only the latest dialog is looked at; it counts only while it is showing and holds the
        // view.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && latest.findViewById(viewId) != null ? latest : null;
    }
}
