package com.hikvision.cloudlink.fluttet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import hik.pm.business.switches.topo.TopoActivity;

/** A Flutter page's route, as the started App hands it through FlutterBoost to PageRouter. */
@RunWith(RobolectricTestRunner.class)
public class RouteNativeConfigTest {

    @Test
    public void topologyRouteOpensTheSwitchModulesTopologyPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("isHaveSwitch", 1);

        FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_topology",
                new HashMap<>(), 0, params);

        assertEquals(TopoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
