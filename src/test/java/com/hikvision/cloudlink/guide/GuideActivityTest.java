/*
 * Drives the first-start guide in Robolectric: moves its ViewPager to the last of three pages and
 * taps the state text. It then checks the intent for the Flutter container with the home page URL,
 * that the guide finishes, and that the guide-shown flag is stored unencrypted in the preferences.
 */
package com.hikvision.cloudlink.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.cloudlink.R;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hik.pm.tool.utils.persisitence.EncryptionType;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

/** The guide of a first start: its last page opens the Flutter home page, and is not shown again. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastPageOpensTheHomePage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // There are three pages, so index 2 is the last one, and the tap below is made only on
        // that page.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The state text is tapped after the page switch, while the last page is current.
        guide.findViewById(R.id.tv_state).performClick();

        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(BoostFlutterActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("app_page", home.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        assertTrue(guide.isFinishing());
        // the next start skips the guide (LoadingActivity reads this)
        assertTrue(SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION).getValue("SP_KEY_GUIDE_20", false));
    }
}
