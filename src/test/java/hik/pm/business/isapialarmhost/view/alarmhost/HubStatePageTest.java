package hik.pm.business.isapialarmhost.view.alarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import hik.pm.business.isapialarmhost.HubStandIn;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding;
import hik.pm.widget.Finger;

/**
 * The hub's communication state as the host page's settings bubble opens it: what the host page
 * read from GET /ISAPI/SecurityCP/status/host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubStatePageTest {
    private HubStandIn hub;

    @Before
    public void setUp() throws Exception {
        hub = HubStandIn.seed("Q20000071");
    }

    @After
    public void tearDown() {
        hub.remove();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void statePageShowsTheLinksAndBatteryTheHubReported() throws Exception {
        AlarmHostActivity host = hub.openHostPage();
        BusinessIsahAlarmHostActivityBinding hostBinding = HubStandIn.bindingOf(host);
        hostBinding.settingIv.performClick();
        Finger.tapWords(ShadowDialog.getLatestDialog(), host.getString(R.string.business_isah_kAlarmHostStatus));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AlarmHostStateActivity.class.getName(), next.getComponent().getClassName());

        AlarmHostStateActivity state = Robolectric.buildActivity(AlarmHostStateActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        collect(state.findViewById(android.R.id.content), texts);

        // wired "normal", Wi-Fi "break", mobile "normal" at signal 4, battery at 15 %
        assertTrue(texts.toString(), texts.contains(state.getString(R.string.business_isah_kWiredStatusNormal)));
        assertTrue(texts.toString(), texts.contains(state.getString(R.string.business_isah_kWiredStatusBreak)));
        assertTrue(texts.toString(), texts.contains(state.getString(R.string.business_isah_kSignalStrong)));
        assertTrue(texts.toString(), texts.contains("15%"));
        assertTrue(texts.toString(), texts.contains(state.getString(R.string.business_isah_kUndervoltage)));
    }
}
