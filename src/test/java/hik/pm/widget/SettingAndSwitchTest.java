/*
 * Robolectric tests that build widgets in a real activity, drive them with method calls or clicks,
 * and check the texts they show and the values their listeners receive. Listeners append to lists,
 * and the assertions compare each list's toString, so one comparison checks both the number and
 * the order of the callbacks.
 */
package hik.pm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.universalloading.SettingView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingAndSwitchTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void settingItemShowsItsTextsAndReportsAClick() {
        LSettingItem item = new LSettingItem(activity);
        item.setLeftText("Name");
        item.setRightText("Front door");
        final List<Boolean> clicks = new ArrayList<>();
        // The listener receives a Boolean, and each call adds that Boolean to clicks.
        item.setmOnLSettingItemClick(clicks::add);

        assertEquals("Name", ((TextView) item.findViewById(R.id.leftText)).getText().toString());
        assertEquals("Front door", ((TextView) item.findViewById(R.id.rightText)).getText().toString());
        item.getmRootLayout().performClick();
        // One click on the root layout gives exactly one callback, and its Boolean argument is
        // false here.
        assertEquals("[false]", clicks.toString());
    }

    @Test
    public void switchTogglesOnTapAndReportsEachChange() {
        IOSSwitch sw = new IOSSwitch(activity);
        final List<Boolean> states = new ArrayList<>();
        sw.setOnSwitchStateChangeListener(states::add);

        // A tap on an off switch turns it on and reports true.
        sw.performClick();
        assertTrue(sw.isOn());
        // Calling setOn(true) on a switch that is already on adds no entry, so the list ends as
        // [true, false]: true from the tap and false from setOn(false).
        sw.setOn(true);
        sw.setOn(false);
        assertFalse(sw.isOn());
        assertEquals("[true, false]", states.toString());
    }

    @Test
    public void typedToastShowsItsText() {
        new ToastUtil(activity, CommonToastType.ERROR).show("Network error");
        // The typed toast uses a custom view, so the text is read from R.id.toast_text inside the
        // view of the latest toast that Robolectric recorded.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Network error", text.getText().toString());
    }

    @Test
    public void deviceSettingPageShowsTheNameAndReportsItsTap() {
        SettingView page = new SettingView(activity);
        final List<String> taps = new ArrayList<>();
        // The listener has a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        page.setModifyListener(() -> {
            taps.add("modify");
            return kotlin.Unit.INSTANCE;
        });
        page.setDeviceName("Gate camera");
        LSettingItem nameItem = page.findViewById(R.id.name_item);
        assertEquals("Gate camera", ((TextView) nameItem.findViewById(R.id.rightText)).getText().toString());
        // A click on the name item's root layout runs the modify listener once.
        nameItem.getmRootLayout().performClick();
        assertEquals("[modify]", taps.toString());
    }
}
