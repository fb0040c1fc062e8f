package hik.pm.service.network.setting.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.hikvision.netsdk.StandInDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.cd.base.DirectConnectDevice;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.cd.network.entity.APLoginInfo;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.networkmode.ApLoginViewModelStore;

/**
 * The device login dialog of the network set-up: confirming a password drops the cached login of
 * that address (SCUserIdManager), so the next request logs in again with the new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkConnectDialogLoginTest {

    @After
    public void tearDown() {
        // The StandInDevice singleton and SCUserIdManager's cached user ids both outlive a test,
        // so both are cleared for the next one.
        StandInDevice.get().reset();
        SCUserIdManager.getInstance().clearUserIds();
    }

    private static long logins() {
        return StandInDevice.get().requests().stream().filter(r -> r.startsWith("LOGIN 127.0.0.1:8000")).count();
    }

    @Test
    public void confirmedPasswordDropsTheCachedLoginOfTheAddress() {
        DirectConnectDevice address = new DirectConnectDevice();
        address.setIp("127.0.0.1");
        address.setPort(8000);
        address.setUsername("admin");
        address.setPassword("old");
        EntityDevice earlier = new EntityDevice();
        earlier.setRType(EntityDevice.RType.IP);
        earlier.setDirectConnectDevice(address);
        assertTrue(SCUserIdManager.getInstance().loginDevice(earlier));
        // The second call is served from the cache, so two calls give a count of 1.
        assertTrue(SCUserIdManager.getInstance().loginDevice(earlier));
        assertEquals(1, logins());

        Activity activity = Robolectric.setupActivity(Activity.class);
        NetworkConfigManager.getInstance().setConfigParam(
                new NetworkConfigParam.NetworkConfigParamBuilder(activity, "D00000061").build());
        // The ip and port match those of the cached login above, which is what lets the confirm
        // drop that entry.
        new NetworkConnectDialog(activity, 2, false).showLoginDialog("127.0.0.1", 8000);
        // Runs the posted main-looper work so the dialog is showing before ShadowDialog looks for
        // it.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.loginPasswordEt)).setText("new");
        dialog.findViewById(R.id.yes).performClick();

        APLoginInfo login = ApLoginViewModelStore.getInstance().getLoginInfo();
        assertEquals("new", login.getDirectConnectDevice().getPassword());
        // With the cache entry gone, this login reaches the device again and the count rises from
        // 1 to 2.
        assertTrue(SCUserIdManager.getInstance().loginDevice(login));
        assertEquals(2, logins());
    }
}
