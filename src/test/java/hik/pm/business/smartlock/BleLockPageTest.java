package hik.pm.business.smartlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import hik.pm.business.smartlock.ui.add.BluetoothLockAddStepOpenActivity;
import hik.pm.business.smartlock.ui.add.BluetoothLockAddStepSearchActivity;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;

/**
 * The lock page's own BLE switch: it scans for the lock, links to the address found and
 * authenticates as a paired app (type 1, encrypted with the auth key); a lock that refuses the app
 * makes the page offer a rematch, and once the add flow's first step has matched it the switch
 * shows the link up; when the link drops, the switch links again, reads the lock's ability (26) and
 * sets its time (9), and shows the lock ready. The lock answers at the GATT level ({@link GattLock}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleLockPageTest {
    private static final String LOCK = "L00000032";
    private NetBoxLock fixture;
    private SmartLockDetailActivity page;
    private GattLock lock;

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void refusedAppIsMatchedAgainThenTheSwitchLinksToAReadyLock() throws Exception {
        fixture = NetBoxLock.open("Q00000032", LOCK, 3);
        NetBoxLock.putBleAbilities(3);
        page = fixture.openLockPage();
        lock = new GattLock("00:11:22:33:44:77", fixture.ble);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        NetBoxLock.awaitBleSwitch(page);
        assertEquals(1, switchLinks(false)[0]); // a paired app's packet: the lock decrypts it with the auth key
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button) != null);
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        Intent toMatch = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LOCK, toMatch.getStringExtra("BLUETOOTH_LOCK_ID"));
        BluetoothLockAddStepOpenActivity match = Robolectric.buildActivity(BluetoothLockAddStepOpenActivity.class, toMatch).setup().get();
        match.findViewById(R.id.opened_btn).performClick();
        lock.answerAuth(true);
        answer(9, new byte[0]); // time
        answer(26, GattLock.bytes(12, 0x7F)); // ability
        ShadowDialog.getLatestDialog().dismiss(); // the success toast
        idleUntil(match::isFinishing);
        shadowOf(page).receiveResult(toMatch, shadowOf(match).getResultCode(), null);
        assertEquals(R.drawable.business_sl_bluetooth_open_btn_selector, switchIcon());

        lock.drop();
        assertEquals(R.drawable.business_sl_bluetooth_closed_btn_selector, switchIcon());
        switchLinks(true);
        answer(26, GattLock.bytes(12, 0x7F)); // ability, then the lock's time: the lock is ready
        answer(9, new byte[0]);
        idleUntil(() -> switchIcon() == R.drawable.business_sl_bluetooth_open_btn_selector);
        assertEquals(R.drawable.business_sl_bluetooth_open_btn_selector, switchIcon());
    }

    /**
     * The add flow's search: the lock found is picked and, while the app connects to it, the user
     * leaves the app and comes back; the search is back, scanning, and lists the lock again.
     */
    @Test
    public void searchLeftWhileConnectingScansAgainOnReturn() throws Exception {
        fixture = NetBoxLock.open("Q00000033", "L00000033", 3);
        lock = new GattLock("00:11:22:33:44:78", GattLock.bindService());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothLockAddStepOpenActivity open = Robolectric.buildActivity(BluetoothLockAddStepOpenActivity.class).setup().get();
        open.findViewById(R.id.opened_btn).performClick();
        ActivityController<BluetoothLockAddStepSearchActivity> search = Robolectric
                .buildActivity(BluetoothLockAddStepSearchActivity.class, shadowOf(open).getNextStartedActivityForResult().intent).setup();
        ListView found = search.get().findViewById(R.id.ble_device_lv);
        lock.advertise("L00000033");
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

        search.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the rescan starts shortly after
        lock.advertise("L00000033");
        assertEquals(1, found.getAdapter().getCount());
    }

    /** The page's BLE switch: scan, link, authentication; returns the app's packet. */
    private byte[] switchLinks(boolean accepted) throws Exception {
        page.findViewById(R.id.bluetooth_open_close_layout).performClick();
        lock.advertise(LOCK);
        lock.acceptLink();
        return lock.answerPairedAuth(accepted);
    }

    private void answer(int code, byte[] data) throws InterruptedException {
        byte[] command = lock.command();
        assertEquals(code, command[0]);
        lock.answer(0, command, data);
    }

    private int switchIcon() {
        ImageView icon = page.findViewById(R.id.bluetooth_open_close_btn);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
