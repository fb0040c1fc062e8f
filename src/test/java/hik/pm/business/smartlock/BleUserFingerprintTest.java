/*
 * Walks the lock page to one user's fingerprint page and lets that page link to a GattLock over
 * BLE. connectFingerprintPage seeds user 2 on the box, navigates lockPage → user list → user
 * detail → fingerprint page, presses connect, and answers the advertisement, the link and the
 * first authentication. readFingerprints then answers command 15 and waits until the page and
 * NetBoxDeviceStore both show two fingerprints. The tests build on this shared state: the
 * anti-hijack mark, a rematch after a refused authentication, and the Wi-Fi configuration sent
 * from the settings page over the same link.
 */
package hik.pm.business.smartlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.content.pm.PackageManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.netsdk.StandInDevice;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import hik.pm.business.smartlock.ui.add.BluetoothLockAddStepOpenActivity;
import hik.pm.business.smartlock.ui.add.BluetoothLockConfigNetworkActivity;
import hik.pm.business.smartlock.ui.setting.SettingActivity;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.business.smartlock.ui.userinfo.GetUserInfoListActivity;
import hik.pm.business.smartlock.ui.userinfo.SetAntiHijackingFingerprintActivity;
import hik.pm.business.smartlock.ui.userinfo.UserInfoDetailActivity;
import hik.pm.business.smartlock.ui.userinfo.UserVerifyModeDetailActivity;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.network.config.external.CheckNetworkManager;
import hik.pm.service.network.config.ui.wifi.WifiConnectActivity;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;

/**
 * A user's fingerprints over the lock's BLE link, from the lock page's user list: the fingerprint
 * page connects (scan, link, authentication), reads the user's fingerprints (command 15) and marks
 * the one picked on the anti-hijack page (command 11); a lock that refuses the app is matched again
 * through the add flow's first step, and the page goes on over the link; with the link up, the
 * lock's settings send the box's Wi-Fi to the lock (command 18). The lock answers at the GATT level
 * ({@link GattLock}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleUserFingerprintTest {
    /**
     * This serial is both advertised and used as the NetBoxDeviceStore key in the assertions.
     */
    private static final String LOCK = "L00000031";
    private NetBoxLock fixture;
    private GattLock lock;
    /**
     * The settings test keeps the lock page so that it can open the settings from it after
     * linking.
     */
    private SmartLockDetailActivity lockPage;
    private UserVerifyModeDetailActivity page;

    @After
    public void tearDown() {
        // Every test opens the fixture through connectFingerprintPage, so it is always set by the
        // time this runs.
        fixture.close();
    }

    @Test
    public void fingerprintsAreReadAndThePickedOneMarkedAntiHijack() throws Exception {
        connectFingerprintPage(true);
        readFingerprints();

        ListView rows = page.findViewById(R.id.fingerprint_content_view);
        // Position 4 is the anti-hijack row: 0 is the count, 1 and 2 are the fingerprints, and 3
        // is the add row.
        rows.performItemClick(null, 4, 4); // count, fingerprints 1 and 2, add, anti-hijack
        Intent toPick = shadowOf(page).getNextStartedActivityForResult().intent;
        SetAntiHijackingFingerprintActivity pick = Robolectric.buildActivity(SetAntiHijackingFingerprintActivity.class, toPick).setup().get();
        ListView choices = pick.findViewById(R.id.business_sl_fingerprint_list);
        // The choices are exactly the two fingerprints that readFingerprints supplied.
        assertEquals(2, choices.getAdapter().getCount());
        // Position 1 picks the second fingerprint, fingerprint 2.
        choices.performItemClick(null, 1, 1);
        // Robolectric does not deliver activity results by itself, so the pick is passed back to
        // the page manually.
        shadowOf(page).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        byte[] mark = lock.command();
        // The frame is code 11 (11, 0), sync flag 1, length 8 (8, 0), user 2 as two bytes (2, 0),
        // then fingerprint 2.
        assertArrayEquals(new byte[]{11, 0, 1, 8, 0, 2, 0, 2}, Arrays.copyOf(mark, 8)); // user 2, fingerprint 2
        lock.answer(0, mark, new byte[0]);
        // The store marks fingerprint 2 only once the lock has answered with status 0.
        assertTrue(NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(LOCK, 2).getFingerprintByFingerprintNo(2).isAntiHijacking());
    }

    @Test
    public void refusedAppIsMatchedAgainThroughTheAddFlow() throws Exception {
        // With false, the first authentication is refused, and the packet that was refused is kept
        // for comparison.
        byte[] refused = connectFingerprintPage(false);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button) != null);
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        Intent toMatch = shadowOf(page).getNextStartedActivityForResult().intent;
        BluetoothLockAddStepOpenActivity match = Robolectric.buildActivity(BluetoothLockAddStepOpenActivity.class, toMatch).setup().get();

        match.findViewById(R.id.opened_btn).performClick();
        // The rematch resends the same bytes, so the new packet must equal the refused one.
        assertArrayEquals(refused, lock.answerAuth(true)); // the refused authentication, sent again
        byte[] time = lock.command();
        assertEquals(9, time[0]);
        lock.answer(0, time, new byte[0]);
        byte[] ability = lock.command();
        assertEquals(26, ability[0]);
        // Twelve bytes of 0x7F are the ability data the match accepts here.
        lock.answer(0, ability, GattLock.bytes(12, 0x7F));
        ShadowDialog.getLatestDialog().dismiss(); // the success toast
        idleUntil(match::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(match).getResultCode());

        // Passing OK back makes the page continue over the link, and its next frame is the
        // command-15 read.
        shadowOf(page).receiveResult(toMatch, Activity.RESULT_OK, null);
        readFingerprints();
    }

    /** With the link up, the lock's settings offer the box's network: the Wi-Fi goes to the lock (command 18), then the box's network check opens. */
    @Test
    public void boxWifiGoesOverTheLinkFromTheSettings() throws Exception {
        // Abilities are put on the box before the page is built.
        NetBoxLock.putBleAbilities(3);
        connectFingerprintPage(true);
        readFingerprints();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network must look like connected Wi-Fi before the Wi-Fi page reads it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Android reports the SSID in quotes; the frame checked below carries it without them.
        shadowOf(wifi).setSSID("\"Home\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // Waiting for the switch means the lock page has read its abilities before the settings
        // open.
        NetBoxLock.awaitBleSwitch(lockPage);
        lockPage.findViewById(R.id.setting_iv).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        View reconfigure = settings.findViewById(R.id.reconfiguration_network_tiv);
        idleUntil(() -> reconfigure.getVisibility() == View.VISIBLE);
        reconfigure.findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        Activity wifiPage = Robolectric.buildActivity(BluetoothLockConfigNetworkActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) wifiPage.findViewById(R.id.wifi_password)).setText("secret12");
        wifiPage.findViewById(R.id.next_btn).performClick();

        byte[] config = lock.command();
        assertEquals(18, config[0]);
        // After the first 13 bytes the frame holds the SSID and then the password; trim removes
        // any zero bytes around them.
        assertEquals("Homesecret12", new String(Arrays.copyOfRange(config, 13, config.length)).trim());
        lock.answer(0, config, new byte[0]);
        Intent check = shadowOf(wifiPage).getNextStartedActivity();
        assertEquals(WifiConnectActivity.class.getName(), check.getComponent().getClassName());
        // The network check is aimed at the box's serial, which was given to NetBoxLock.open.
        assertEquals("Q00000031", CheckNetworkManager.getInstance().getAddress());
    }

    /** Lock page → users → Anna → fingerprints; the page's connect button links to the lock. Returns the app's authentication. */
    private byte[] connectFingerprintPage(boolean accepted) throws Exception {
        // Seeds user 2, Anna, on the box before the fixture opens, so that the user list shows
        // her.
        StandInDevice.get().putLockUser(3, 2, "Anna", "normal", 2, 0, 0);
        fixture = NetBoxLock.open("Q00000031", LOCK, 3);
        lockPage = fixture.openLockPage();
        lock = new GattLock("00:11:22:33:44:66", fixture.ble);
        Application app = RuntimeEnvironment.getApplication();
        // BLE must be reported as present before the fingerprint page tries to connect.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        lockPage.findViewById(R.id.business_sl_page_user).performClick();
        GetUserInfoListActivity listPage = Robolectric
                .buildActivity(GetUserInfoListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) listPage.findViewById(R.id.userinfo_list)).getRefreshableView();
        // Row 1 of the two-row list is the one that opens Anna.
        idleUntil(() -> users(list) != null && users(list).getCount() == 2);
        users(list).getView(1, null, list).performClick();
        UserInfoDetailActivity userPage = Robolectric
                .buildActivity(UserInfoDetailActivity.class, shadowOf(listPage).getNextStartedActivity()).setup().get();
        userPage.findViewById(R.id.user_verify_mode_fingerprint_layout).performClick();
        page = Robolectric.buildActivity(UserVerifyModeDetailActivity.class,
                shadowOf(userPage).getNextStartedActivityForResult().intent).setup().get();

        // The connect button starts a scan; advertise waits until a scan callback is registered
        // before it answers.
        page.findViewById(R.id.connect_ble_btn).performClick();
        lock.advertise(LOCK);
        lock.acceptLink();
        return lock.answerAuth(accepted);
    }

    /** The lock answers command 15 for user 2 with fingerprints 1 and 2; the page lists them. */
    private void readFingerprints() throws InterruptedException {
        byte[] read = lock.command();
        // The read frame is code 15, sync flag 0, length 8 (8, 0), and user 2 (2, 0).
        assertArrayEquals(new byte[]{15, 0, 0, 8, 0, 2, 0}, Arrays.copyOf(read, 7));
        // An 18-byte answer whose first two bytes are 1 and 2 gives the page fingerprints 1 and 2.
        byte[] user = new byte[18];
        user[0] = 1;
        user[1] = 2;
        lock.answer(0, read, user);
        ListView rows = page.findViewById(R.id.fingerprint_content_view);
        // Five rows: the count, two fingerprints, the add row and the anti-hijack row.
        idleUntil(() -> rows.getAdapter().getCount() == 5);
        assertEquals(2, NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(LOCK, 2).getFingerprintNum());
    }

    private static ListAdapter users(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Unwrapping a HeaderViewListAdapter makes the count and positions those of the user
        // adapter alone.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
