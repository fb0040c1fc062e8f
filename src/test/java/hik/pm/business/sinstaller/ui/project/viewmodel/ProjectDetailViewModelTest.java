/*
 * Signs an account in on a local cloud server that holds one project with a name and an address.
 * ProjectDetailViewModel is asked for that project by id. The test then idles the main looper and
 * polls the view model's LiveData until a Resource appears, giving up after about five seconds. It
 * checks that the Resource succeeded and carries the server's name and address.
 */
package hik.pm.business.sinstaller.ui.project.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.result.Resource;
import hik.pm.frame.gaia.extensions.result.Status;
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The project detail page's job: its view model asks the installer cloud (the stand-in) for the
 * project and publishes it. Runs in a sandbox of its own: the clouds' Retrofit clients keep the
 * first base URL they are built with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "hik.pm.business.sinstaller")
public class ProjectDetailViewModelTest {

    @Test
    public void projectDetailComesFromTheInstallerCloud() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        CloudStandInServer server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account("13800000002");
        String token = state.issueToken(account);
        CloudState.Project project = state.project(account, "Harbour offices");
        // The address is set only on the server side, so finding it in the result shows the data
        // came from the cloud.
        project.address = "1 Quay Road";
        StandInClouds.signIn(server.getBaseUrl(), token);

        ProjectDetailViewModel viewModel = new ProjectDetailViewModel();
        Map<String, String> params = new HashMap<>();
        // The view model takes its request as a map; "id" carries the project's id.
        params.put("id", project.id);
        viewModel.loadProjectDetail(params);

        Resource<ProjectInfo> result = null;
        // There are at most 100 tries with a 50 ms sleep between them, about five seconds in all;
        // each try idles the main looper so a result posted from the network thread reaches the
        // LiveData.
        for (int i = 0; i < 100 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            result = viewModel.getProjectDetailEvent().getValue();
            if (result == null) {
                // The sleep runs only while nothing has arrived, so a ready result ends the loop
                // at once.
                Thread.sleep(50);
            }
        }
        // A null here means no result arrived within the hundred tries.
        assertNotNull(result);
        // The error is used as the assertion message, so a failed load shows its cause instead of
        // just the wrong status.
        assertEquals(String.valueOf(result.getError()), Status.SUCCESS, result.getState());
        assertEquals("Harbour offices", result.getData().getProjectName());
        assertEquals("1 Quay Road", result.getData().getProjectAddress());
    }
}
