/*
 * Checks that the installer API looked up through Gaia, when asked to start the virtual project
 * from a plain activity, launches ProjectDetailActivity with the KEY_VIRTUAL_PROJECT extra set to
 * true.
 */
package hik.pm.business.sinstaller;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.business.sinstaller.api.ISentinelsInstallerApi;
import hik.pm.business.sinstaller.ui.project.ui.ProjectDetailActivity;
import hik.pm.frame.gaia.core.Gaia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The installer module as the start joins it: its API through Gaia. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SentinelsInstallerApiTest {

    @Test
    public void virtualProjectOpensTheProjectDetailPage() {
        Gaia.init(RuntimeEnvironment.getApplication());
        ISentinelsInstallerApi api = Gaia.getApi(ISentinelsInstallerApi.class);

        // setup() takes the activity through create, start and resume, so it is a live context
        // that can start another activity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        api.startVirtualProject(home);

        // Robolectric records the started intent instead of launching it; if nothing was started
        // this is null and the next line fails with a NullPointerException.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default is false, so a missing extra fails the assertion.
        assertTrue(next.getBooleanExtra("KEY_VIRTUAL_PROJECT", false));
    }
}
