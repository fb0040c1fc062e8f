/*
 * Checks a direct cloud add. A local server is started and one of its accounts signed in for each
 * test. DeviceAddRequestViewModel.addDeviceEntry then gets a serial, its real verification code
 * and a category, and the test idles the main looper until the view model's serial result arrives.
 * It asserts that the server bound the device to that account and that the result carries the
 * device's cloud name.
 */
package hik.pm.service.adddevice.presentation.add;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.presentation.Event;
import hik.pm.service.adddevice.presentation.Resource;
import hik.pm.service.adddevice.presentation.Status;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import standin.cloud.StandInClouds;

/** A device added straight to the cloud from the add screen's request view model (serial and verification code). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceAddRequestTest {
    private static final String SERIAL = "E10000001";
    private CloudStandInServer server;
    private CloudState state;
    /**
     * The account is kept so its id can be compared with the device's accountId after the add.
     */
    private CloudState.Account account;

    @Before
    public void setUp() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        server = new CloudStandInServer().startServer();
        state = server.getState();
        account = state.account("13800000001");
        final String token = state.issueToken(account);
        StandInClouds.signIn(server.getBaseUrl(), token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void directAddPutsTheDeviceOnTheAccountAndOffersItsName() throws Exception {
        CloudState.Device device = state.device(SERIAL);
        DeviceAddViewModel model = new DeviceAddViewModel();
        model.setSerialNo(SERIAL);
        // This is the real code from the server's record, so the cloud accepts the add.
        model.setVerifyCode(device.validateCode);
        model.setSubCategory(AddDeviceSubCategory.ACCESS_CONTROL_ECO);
        model.setCategory(DeviceCategory.ACCESS_CONTROL);
        DeviceAddRequestViewModel viewModel = new DeviceAddRequestViewModel();

        // Null is passed as the third argument, and the outcome is read only through
        // getSerialResult.
        viewModel.addDeviceEntry(RuntimeEnvironment.getApplication(), model, null);
        Resource<String> result = null;
        // Polls for up to 5 s in 20 ms steps. If no event arrives, result stays null and the
        // status check throws a NullPointerException.
        long end = System.currentTimeMillis() + 5000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Event<Resource<String>> event = viewModel.getSerialResult().getValue();
            if (event != null) {
                result = event.getContentIfNotHandled();
            }
            Thread.sleep(20);
        }

        // The binding is read from the server's own state, so it shows that the request reached
        // the server and changed the account there.
        assertEquals(account.id, device.accountId);
        assertEquals(Status.SUCCESS, result.getStatus());
        assertEquals(device.name, result.getData());
    }
}
