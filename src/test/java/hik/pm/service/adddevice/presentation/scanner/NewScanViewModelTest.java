package hik.pm.service.adddevice.presentation.scanner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;

/** A scanned code is a device's code (and goes on to the add-device page) only when it carries a serial. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewScanViewModelTest {
    private NewScanViewModel viewModel;

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
        viewModel = new NewScanViewModel();
    }

    @Test
    public void onlyCodesCarryingASerialAreDeviceCodes() {
        // label lines: maker, serial, verify code, model
        assertTrue(viewModel.isDeviceQrCode("ZZ\r\nQ12345678\r\nABCDEF\r\nDS-PW1-L/B"));
        assertTrue(viewModel.isDeviceQrCode("Q12345678\nABCDEF"));
        assertFalse(viewModel.isDeviceQrCode("ZZ\nQ1234\nABCDEF\nDS-PW1"));
        assertFalse(viewModel.isDeviceQrCode("https://example.com/page"));
    }
}
