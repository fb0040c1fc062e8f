/*
 * Starts a local cloud server for each test and signs in one of its accounts. It then opens the
 * add page with a device whose verification code can't match the cloud's, and idles the main
 * looper until an error toast appears. setUp must run before the page is built, because the
 * sign-in points the app's clouds at the server's base URL. tearDown stops the server, so each
 * test gets a fresh one.
 */
package hik.pm.service.adddevice.presentation.add;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.R;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add page as the scanner opens it: the cloud refuses the add, the page shows why and the device stays off the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddDeviceRefusedTest {
    /**
     * The serial is looked up in the server's state. The test reads that cloud-side record to
     * build a wrong code and to check that the device stays unbound.
     */
    private static final String SERIAL = "E10000002";
    private CloudStandInServer server;
    private CloudState state;

    @Before
    public void setUp() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        server = new CloudStandInServer().startServer();
        state = server.getState();
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account("13800000002")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongVerificationCodeIsShownAndNothingIsAdded() throws Exception {
        CloudState.Device device = state.device(SERIAL);
        DeviceAddViewModel model = new DeviceAddViewModel();
        model.setDeviceType("DS-K1T501SF");
        model.setSerialNo(SERIAL);
        // Prefixing the real code gives a mismatch whatever code the server issued, so the refusal
        // doesn't depend on the code's value.
        model.setVerifyCode("WRONG" + device.validateCode);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class)
                .putExtra("selectItemData", model);
        AddDeviceActivity page = Robolectric.buildActivity(AddDeviceActivity.class, start).setup().get();

        // the input step submits a filled-in serial and code by itself
        ErrorSweetToast toast = null;
        // The loop waits up to 10 s and idles the looper every 20 ms, which is about 500 passes,
        // while the add request answers. It stops as soon as the latest dialog is an
        // ErrorSweetToast. On timeout the toast stays null and the first assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (toast == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof ErrorSweetToast) {
                toast = (ErrorSweetToast) ShadowDialog.getLatestDialog();
            }
            Thread.sleep(20);
        }

        assertTrue(toast != null && toast.isShowing());
        assertEquals("validate code error", ((TextView) toast.findViewById(R.id.st_title)).getText().toString());
        // A null accountId means the server never bound the device to the signed-in account. The
        // page not finishing shows that the refusal leaves the user on the form.
        assertNull(device.accountId);
        assertFalse(page.isFinishing());
    }
}
