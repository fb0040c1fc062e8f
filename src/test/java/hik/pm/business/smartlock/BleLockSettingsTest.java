package hik.pm.business.smartlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import hik.pm.business.smartlock.ui.add.BluetoothLockAddStepOpenActivity;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.business.smartlock.ui.setting.SettingActivity;
import hik.pm.business.smartlock.ui.setting.TypeSelectActivity;
import hik.pm.business.smartlock.ui.setting.WarningToneActivity;

/**
 * The lock's settings that run over its BLE link, with the link made by the lock page's switch:
 * the warning tones (command 20), the volume (23) and the fingerprint sensitivity (25) show only
 * while linked, and the value picked on their pages reaches the lock. The lock answers at the GATT
 * level ({@link GattLock}); the box gives the current values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleLockSettingsTest {
    private static final String LOCK = "L00000033";
    private NetBoxLock fixture;
    private GattLock lock;
    private SettingActivity settings;

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void warningToneSwitchedOnItsPageIsWrittenToTheLock() throws Exception {
        View remind = openSettingsOverTheLink(R.id.remind_tiv);
        idleUntil(() -> fixture.lock.getVoicePromptCfg() != null && fixture.lock.getVoicePromptCfg().isGreetings()); // the box's tones
        remind.findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        Activity tones = Robolectric.buildActivity(WarningToneActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        tones.findViewById(R.id.double_lock_sw).performClick(); // greetings, unlocked and lock were on
        byte[] set = lock.command();
        assertArrayEquals(new byte[]{20, 0, 0, 4, 0, 0x0F, 0, 0, 0}, Arrays.copyOf(set, 9));
        lock.answer(0, set, new byte[0]);
        idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(fixture.lock.getVoicePromptCfg().isBackLock());
    }

    @Test
    public void volumeAndSensitivityPickedOnTheirPageAreWrittenToTheLockAndShown() throws Exception {
        View volume = openSettingsOverTheLink(R.id.volume_tiv);
        byte[] set = pick(volume, 1, new byte[4]); // medium
        assertArrayEquals(new byte[]{23, 0, 0, 4, 0}, Arrays.copyOf(set, 5)); // the value is the level over the box's range (README)
        assertEquals(settings.getString(R.string.business_sl_kMiddle), subText(volume));

        View sensitivity = settings.findViewById(R.id.sensitivity_tiv);
        assertEquals(settings.getString(R.string.business_sl_kLow), subText(sensitivity)); // the box's 1
        set = pick(sensitivity, 0, new byte[8]); // high
        assertArrayEquals(new byte[]{25, 0, 0, 8, 0, 2, 0}, Arrays.copyOf(set, 7)); // high is the lock's 2
        assertEquals(settings.getString(R.string.business_sl_kHigh), subText(sensitivity));
    }

    /** Picks a level on the row's page; the lock takes the command (returned) and the page closes with the pick. */
    private byte[] pick(View row, int position, byte[] reply) throws Exception {
        row.findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        Intent toPick = shadowOf(settings).getNextStartedActivityForResult().intent;
        TypeSelectActivity page = Robolectric.buildActivity(TypeSelectActivity.class, toPick).setup().get();
        ((ListView) page.findViewById(R.id.volume_or_sensitivity_lv)).performItemClick(null, position, position);

        byte[] set = lock.command();
        lock.answer(0, set, reply);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss(); // the success toast
        idleUntil(page::isFinishing);
        shadowOf(settings).receiveResult(toPick, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return set;
    }

    private static String subText(View row) {
        return ((TextView) row.findViewById(hik.pm.widget.R.id.table_item_sub_text)).getText().toString();
    }

    /**
     * The lock page's switch, shown once the lock's abilities are read, links (the lock refuses the
     * app at first and is matched again, as the page offers), then the settings page opens from the
     * lock page; returns the given row once shown.
     */
    private View openSettingsOverTheLink(int row) throws Exception {
        NetBoxLock.putBleAbilities(3); // the page then reads over the link
        StandInDevice.get().put("/ISAPI/SmartLock/3/VoicePromptCfg",
                "{\"VoicePromptCfg\":{\"greetings\":true,\"backLock\":false,\"unlocked\":true,\"lock\":true}}");
        StandInDevice.get().put("/ISAPI/SmartLock/3/FingerprintCfg", "{\"FingerprintCfg\":{\"sensitivity\":1}}");
        fixture = NetBoxLock.open("Q00000033", LOCK, 3);
        SmartLockDetailActivity page = fixture.openLockPage();
        lock = new GattLock("00:11:22:33:44:88", fixture.ble);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        NetBoxLock.awaitBleSwitch(page);
        page.findViewById(R.id.bluetooth_open_close_layout).performClick();
        lock.advertise(LOCK);
        lock.acceptLink();
        lock.answerPairedAuth(false);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button) != null);
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        Intent toMatch = shadowOf(page).getNextStartedActivityForResult().intent;
        BluetoothLockAddStepOpenActivity match = Robolectric.buildActivity(BluetoothLockAddStepOpenActivity.class, toMatch).setup().get();
        match.findViewById(R.id.opened_btn).performClick();
        lock.answerAuth(true);
        answer(9, new byte[0]); // time
        answer(26, GattLock.bytes(12, 0x7F)); // ability: tones, volume and sensitivity
        ShadowDialog.getLatestDialog().dismiss(); // the success toast
        idleUntil(match::isFinishing);
        shadowOf(page).receiveResult(toMatch, shadowOf(match).getResultCode(), null);

        page.findViewById(R.id.setting_iv).performClick();
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View shown = settings.findViewById(row);
        SwipeRefreshLayout loading = settings.findViewById(R.id.refresh_view);
        idleUntil(() -> shown.getVisibility() == View.VISIBLE && !loading.isRefreshing()); // the box's values are read
        return shown;
    }

    private void answer(int code, byte[] data) throws InterruptedException {
        byte[] command = lock.command();
        assertEquals(code, command[0]);
        lock.answer(0, command, data);
    }
}
