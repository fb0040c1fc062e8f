/*
 * Checks the hub's state page and card list, reached from the host page's settings bubble, by the
 * texts those pages show. The first test gathers every TextView text under the content view and
 * looks for the link, signal, battery and power words. The second test runs with native graphics
 * so that text is measured as drawn. It checks that the host's Wi-Fi word stays on one line and
 * that each state and card value sits beside its label, using Finger. Each test seeds its own hub
 * through HubStandIn and removes it afterwards.
 */
package hik.pm.business.isapialarmhost.view.alarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import hik.pm.business.isapialarmhost.HubStandIn;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahCardManageActivityBinding;
import hik.pm.business.isapialarmhost.view.expanddevice.card.CardManagerActivity;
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

    /**
     * Walks the tree depth first, adding each TextView's text in child order. A TextView subclass
     * such as a Button counts as text and is not descended into; other leaf views add nothing.
     */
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
        // Finger.tapWords taps the dialog entry that shows the status label, and that entry starts
        // the state page.
        Finger.tapWords(ShadowDialog.getLatestDialog(), host.getString(R.string.business_isah_kAlarmHostStatus));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AlarmHostStateActivity.class.getName(), next.getComponent().getClassName());

        AlarmHostStateActivity state = Robolectric.buildActivity(AlarmHostStateActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        // Collecting starts at the content root, so the page's own layout is searched and not the
        // rest of the decor.
        collect(state.findViewById(android.R.id.content), texts);

        // wired "normal", Wi-Fi "break", mobile "normal" at signal 4, battery at 15 %
        assertTrue(texts.toString(), texts.contains(state.getString(R.string.business_isah_kWiredStatusNormal)));
        // kWiredStatusBreak is the Wi-Fi link's word here, the same string the second test expects
        // beside the Wi-Fi label.
        assertTrue(texts.toString(), texts.contains(state.getString(R.string.business_isah_kWiredStatusBreak)));
        assertTrue(texts.toString(), texts.contains(state.getString(R.string.business_isah_kSignalStrong)));
        assertTrue(texts.toString(), texts.contains("15%"));
        // The power row must also read undervoltage, alongside the 15% battery text.
        assertTrue(texts.toString(), texts.contains(state.getString(R.string.business_isah_kUndervoltage)));
    }

    /**
     * Looks up the view showing the value and fails naming that value if none shows it, then
     * checks it against the label.
     */
    private static void assertBeside(View root, int label, String value) {
        View shown = Finger.shownText(root, value);
        assertNotNull(value + " is not shown", shown);
        assertBeside(root, label, shown);
    }

    /**
     * Resolves the label through the root's resources and finds the view showing it. Finger then
     * checks that the value stands beside it; the found label view must be a TextView for the
     * cast.
     */
    private static void assertBeside(View root, int label, View value) {
        String words = root.getResources().getString(label);
        View shownLabel = Finger.shownText(root, words);
        assertNotNull(words + " is not shown", shownLabel);
        Finger.assertBeside((TextView) shownLabel, value);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void stateAndCardValuesReadBesideTheirLabelsAndTheStatusRowKeepsEachOnOneLine() throws Exception {
        // The card capability and one enabled card are seeded before the host page opens; the card
        // page later lists this card.
        hub.cloud.isapi.put("/ISAPI/SecurityCP/Configuration/card/capabilities", "{\"CardCap\":{}}");
        hub.cloud.isapi.put("/ISAPI/SecurityCP/Configuration/card",
                "{\"List\":[{\"Card\":{\"id\":1,\"enabled\":true,\"seq\":\"C123\",\"name\":\"Anna\"}}]}");
        AlarmHostActivity host = hub.openHostPage();
        String disconnected = host.getString(R.string.business_isah_kWiredStatusBreak);
        // the host page's status row: Wi-Fi "break" on a 320 dp screen
        TextView wifi = host.findViewById(R.id.wifi_state_tv);
        assertEquals(disconnected, wifi.getText().toString());
        // getLineCount depends on measured text, which the NATIVE graphics mode provides; a count
        // of 1 means the break word fits the status row.
        assertEquals(1, wifi.getLineCount());

        BusinessIsahAlarmHostActivityBinding hostBinding = HubStandIn.bindingOf(host);
        hostBinding.settingIv.performClick();
        Finger.tapWords(ShadowDialog.getLatestDialog(), host.getString(R.string.business_isah_kAlarmHostStatus));
        AlarmHostStateActivity state = Robolectric.buildActivity(AlarmHostStateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View page = state.findViewById(android.R.id.content);
        // wired "normal", Wi-Fi "break", mobile "normal" at signal 4, battery at 15 %
        assertBeside(page, R.string.business_isah_kWifiNetwork, disconnected);
        assertBeside(page, R.string.business_isah_kMobileNetwork,
                state.getString(R.string.business_isah_kSignalStrong));
        assertBeside(page, R.string.business_isah_kWiredNetwork,
                state.getString(R.string.business_isah_kWiredStatusNormal));
        // The flow row is matched against the exact text 0.0/0.0MB.
        assertBeside(page, R.string.business_isah_kMonthFlow, "0.0/0.0MB");
        assertBeside(page, R.string.business_isah_kBatteryLevel, "15%");
        assertBeside(page, R.string.business_isah_kPowerStatus, state.getString(R.string.business_isah_kUndervoltage));
        // The state page is closed before the settings bubble is used again.
        state.finish();

        hostBinding.settingIv.performClick();
        Finger.tapWords(ShadowDialog.getLatestDialog(), host.getString(R.string.business_isah_kCard));
        CardManagerActivity cards = Robolectric.buildActivity(CardManagerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView rows = HubStandIn.<BusinessIsahCardManageActivityBinding>bindingOf(cards).refreshListView
                .getRefreshableView();
        // The list fills only after the card request returns, so idleUntil waits for the card's
        // name to show.
        idleUntil(() -> Finger.shownText(rows, "Anna") != null);
        View row = Finger.shownText(rows, "Anna");
        // Climbs from the name's TextView to the list's direct child, so that every check below
        // stays inside that one card row.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        assertBeside(row, R.string.business_isah_kName, "Anna");
        assertBeside(row, R.string.business_isah_kCardNumber, "C123");
        // HubStandIn.find supplies the row's SwitchCompat, which is checked as the value beside
        // the enabled label.
        SwitchCompat enabled = HubStandIn.find(row, SwitchCompat.class);
        assertBeside(row, R.string.business_isah_kEnabled, enabled);
        // The switch must be on and narrower than half the row's width.
        assertTrue(enabled.isChecked() && enabled.getWidth() < row.getWidth() / 2);
    }
}
