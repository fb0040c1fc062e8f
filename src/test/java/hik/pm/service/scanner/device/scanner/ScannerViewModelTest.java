/*
 * Tests ScannerViewModel's parsing of QR text and SelectDeviceManager's manual search. Text
 * separated by carriage returns yields the serial, verification code and sub-category. An empty
 * text gives a false scan result, and a lower-case query finds one matching model.
 */
package hik.pm.service.scanner.device.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel;
import hik.pm.service.scanner.device.util.SelectDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerViewModelTest {

    @Test
    public void scannedCodeGivesSerialVerifyCodeAndModel() {
        ScannerViewModel viewModel = new ScannerViewModel();
        // Q12345678 becomes the serial, ABCDEF the verification code and DS-PWA96 the
        // sub-category. The first field is not checked.
        viewModel.handleQrResult("www\rQ12345678\rABCDEF\rDS-PWA96");
        assertTrue(viewModel.getScanResult().getValue());
        assertEquals("Q12345678", viewModel.getSerialNo());
        assertEquals("ABCDEF", viewModel.getVerifyCode());
        assertEquals("DS-PWA96", viewModel.getSubCategory());
    }

    @Test
    public void emptyCodeFails() {
        ScannerViewModel viewModel = new ScannerViewModel();
        // Empty input still sets the scan result, to false. If it were left null, unboxing in
        // assertFalse would throw.
        viewModel.handleQrResult("");
        assertFalse(viewModel.getScanResult().getValue());
    }

    @Test
    public void manualSelectionFiltersByModelOrName() {
        // Gaia is initialised before the manager is first used.
        Gaia.init(RuntimeEnvironment.getApplication());
        // The query ds-3e matches the model DS-3E, so matching ignores case, and exactly one entry
        // matches.
        List<SelectDeviceViewModel> found = SelectDeviceManager.Companion.getInstance().filterViewModels("ds-3e");
        assertEquals(1, found.size());
        assertEquals("DS-3E", found.get(0).getDeviceType());
        assertEquals("Switch", found.get(0).getDisplayName());
    }
}
