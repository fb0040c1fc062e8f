package hik.pm.business.smartlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.ui.setting.BelongBoxActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;

/**
 * The smart-lock module as other parts reach it, through Gaia: a net box that holds no lock yet
 * opens as the box's own page, with the name and version the device list gave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartLockApiTest {

    @Test
    public void netBoxWithoutLocksOpensItsBoxPage() {
        Gaia.init(RuntimeEnvironment.getApplication());
        NetBoxDevice box = new NetBoxDevice();
        box.setDeviceSerial("Q00000001");
        box.setDeviceName("Front door box");
        box.setVersion("V5.1.0");
        Map<String, NetBoxDevice> boxes = new HashMap<>();
        boxes.put("Q00000001", box);
        NetBoxDeviceStore.getInstance().addNetBoxDeviceList(boxes);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Gaia.getApi(ISmartLockApi.class).startSmartLockDetailPage(caller, "Q00000001");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BelongBoxActivity page = Robolectric.buildActivity(BelongBoxActivity.class, intent).setup().get();

        assertEquals("Front door box", ((TextView) page.findViewById(R.id.boxname)).getText().toString());
        assertEquals("V5.1.0", ((TextView) page.findViewById(R.id.version)).getText().toString());
    }
}
