package hik.pm.service.adddevice.presentation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.ezviz.device.model.DeviceCategory;

/** A scanned model number finds its sub-category and network modes in the asset add_device_category.json. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryUtilTest {

    @Test
    public void modelNumberFindsItsCategoryAndNetworkModes() {
        Gaia.init(RuntimeEnvironment.getApplication());

        AddDeviceSubCategory host = CategoryUtil.findSubCategory("DS-PW1-L/B");
        assertEquals(AddDeviceSubCategory.ALARM_HOST_WIRELESS, host);
        assertEquals(DeviceCategory.ALARM_HOST, CategoryUtil.getDeviceCategory(host));
        assertTrue(CategoryUtil.supportsAP(host));
        assertEquals(AddDeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB, CategoryUtil.findSubCategory("DS-PWA96-M-WE"));

        AddDeviceSubCategory access = CategoryUtil.findSubCategory("DS-K1T501SF");
        assertEquals(AddDeviceSubCategory.ACCESS_CONTROL_VIDEO, access);
        assertFalse(CategoryUtil.supportsWiFi(access));
        assertEquals(AddDeviceSubCategory.UNKNOWN, CategoryUtil.findSubCategory("XX-0000"));
    }
}
