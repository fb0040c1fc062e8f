package hik.pm.service.adddevice.presentation.add;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.frame.gaia.core.Gaia;
import standin.cloud.StandInClouds;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.service.adddevice.presentation.widget.AddDevicePointDialog;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkActivity;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add page's way into network set-up, as the scanner opens it with a device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddDeviceNetworkSetUpTest {

    private ActivityController<AddDeviceActivity> open(String type, String serial, String code) {
        Gaia.init(RuntimeEnvironment.getApplication());
        // the add page's request view model builds its cloud requests on creation; none is sent here
        StandInClouds.signedOut();
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        DeviceAddViewModel model = new DeviceAddViewModel();
        model.setDeviceType(type);
        model.setSerialNo(serial);
        model.setVerifyCode(code);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class)
                .putExtra("selectItemData", model);
        ActivityController<AddDeviceActivity> page = Robolectric.buildActivity(AddDeviceActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** A wireless K-line camera goes to the front-back IPC steps; when they end, the add page closes with 100. */
    @Test
    public void wirelessKCameraGoesToTheIpcStepsAndThePageClosesWhenTheyEnd() {
        ActivityController<AddDeviceActivity> page = open("DS-IPC-K12W", "E10000013", "ABCDEF");

        // the input step submits the filled-in serial and code; the camera is offered the set-up
        Dialog point = ShadowDialog.getLatestDialog();
        assertTrue(point instanceof AddDevicePointDialog);
        point.findViewById(R.id.networkConfig).performClick();

        Intent steps = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(IpcNetworkActivity.class.getName(), steps.getComponent().getClassName());
        NetworkConfigParam param = NetworkConfigManager.getInstance().getConfigParam();
        assertEquals(NetworkConfigParam.CategoryMode.FRONT_BACK, param.getCategoryMode());
        assertEquals(NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE, param.getApMode());

        // the IPC steps' success (or their dialog's cancel) tells the listeners; the add page comes back and ends
        NetworkConfigManager.getInstance().notifyConfigNetworkListeners();
        Intent back = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), back.getComponent().getClassName());
        page.newIntent(back);
        assertEquals(100, shadowOf(page.get()).getResultCode());
        assertTrue(page.get().isFinishing());
    }

    /** The add page closed during its set-up: a later set-up's success opens no add page from it (it would have no device). */
    @Test
    public void aClosedAddPageOpensNothingWhenALaterSetUpEnds() {
        ActivityController<AddDeviceActivity> page = open("DS-IPC-K12W", "E10000013", "ABCDEF");
        ShadowDialog.getLatestDialog().findViewById(R.id.networkConfig).performClick();
        shadowOf(page.get()).getNextStartedActivity();
        page.pause().stop().destroy();

        NetworkConfigManager.getInstance().notifyConfigNetworkListeners();
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }
}
