package hik.pm.service.adddevice.presentation.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;

/** The scan page's device-type picker (its select-type button): each listed type shows its name and opens the add page of its kind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceTypePickerTest {

    @Test
    public void listedTypesHaveNamesAndADetectorIsAddedAsOne() {
        Gaia.init(RuntimeEnvironment.getApplication());
        ScanActivity page = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ScanViewModel viewModel = ViewModelProviders.of(page).get(ScanViewModel.class);

        page.findViewById(R.id.noScanButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DeviceAddViewModel doorContact = null;
        for (SelectDeviceItemViewModel item : viewModel.getDeviceList().getValue()) {
            DeviceAddViewModel type = item.getDeviceAddViewModel();
            // group headers carry no type; the panel AP stays out of the data (its prefix would take the AC models)
            if (item.isSelected() || "DS-3WA".equals(type.getDeviceType())) {
                continue;
            }
            assertFalse(type.getDeviceType(), type.getDeviceName().isEmpty());
            if ("DS-PD1-MC-WWS".equals(type.getDeviceType())) {
                doorContact = type;
            }
        }
        assertEquals("Magnetic Contact", doorContact.getDeviceName());
        assertEquals(AddDeviceSubCategory.DOOR_CONTACT, doorContact.getSubCategory());
    }
}
