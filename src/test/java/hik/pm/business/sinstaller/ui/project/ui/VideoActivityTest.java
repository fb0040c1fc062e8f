/*
 * Builds VideoActivity from an intent with a URL and a name, as the Flutter route does. It checks
 * that the JzvdStd player holds that URL and that the back arrow finishes the page.
 */
package hik.pm.business.sinstaller.ui.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cn.jzvd.JzvdStd;

import hik.pm.business.sinstaller.R;
import hik.pm.frame.gaia.core.Gaia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The tutorial video page that the Flutter route "video_activity" opens: the player takes the
 * route's URL and starts it; the back arrow closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoActivityTest {

    @Test
    public void playsTheRoutesVideoAndClosesOnBack() {
        Gaia.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("video_url", "http://127.0.0.1/tutorial.mp4")
                .putExtra("video_name", "项目教程");
        // setup() runs create, start and resume, so the player has been configured from the intent
        // extras before it is inspected.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();

        JzvdStd player = activity.findViewById(R.id.videoplayer);
        // String.valueOf turns the URL object into text; a missing source would give "null" and
        // fail the comparison.
        assertEquals("http://127.0.0.1/tutorial.mp4", String.valueOf(player.jzDataSource.getCurrentUrl()));

        activity.findViewById(R.id.video_back).performClick();
        // finish() only marks the activity as finishing; it is not destroyed until the controller
        // steps below.
        assertTrue(activity.isFinishing());
        // This drives the rest of the lifecycle so the activity does not stay resumed after the
        // test.
        controller.pause().stop().destroy();
    }
}
