package hik.pm.business.sinstaller.ui.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.hikvision.cloudlink.fluttet.PageRouter;

import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.business.sinstaller.R;
import hik.pm.business.switches.topo.TopoActivity;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The project page's devices and topology after the app's start-up (its listener opens the
 * sentinels topology): the virtual project as its Flutter route opens it, and a project of the
 * installer without a switch; the user tab's help and album, which the same listener opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectTopologyTest {
    /** One stand-in for the class: the clouds' clients keep the first base URL. */
    private static CloudStandInServer server;
    private CloudState.Account installer;

    /** The installer signed in on the Flutter side (installer cloud and EZVIZ SDK). */
    @Before
    public void signIn() throws Exception {
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        installer = state.account("13900000032");
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(installer));
        StandInClouds.signInEzviz(RuntimeEnvironment.getApplication(), server.getBaseUrl(), token);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static ProjectDetailActivity open(Intent intent) {
        ProjectDetailActivity page = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The route's virtual project lists its sample devices; a camera opens its virtual live view, the topology the demo one. */
    @Test
    public void virtualProjectRouteListsItsSampleDevices() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.routeToPage(home, "nativePage?virtual_project", new HashMap<>(), 0, new HashMap<>());
        ProjectDetailActivity page = open(shadowOf(home).getNextStartedActivity());

        assertEquals("别墅安防体验项目", ((TextView) page.findViewById(R.id.projectNameTv)).getText().toString());
        RecyclerView devices = page.findViewById(R.id.recyclerview);
        assertEquals(8, devices.getAdapter().getItemCount());
        RecyclerView.ViewHolder camera = devices.getAdapter().createViewHolder(devices, devices.getAdapter().getItemViewType(1));
        devices.getAdapter().bindViewHolder(camera, 1);
        assertEquals("门口摄像机", ((TextView) camera.itemView.findViewById(R.id.device_name_item_tv)).getText().toString());
        camera.itemView.performClick();
        Intent live = shadowOf(page).getNextStartedActivity();
        assertEquals(IPCDetailActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("KEY_VIRTUAL_PROJECT", false));

        page.findViewById(R.id.ivTopology).performClick();
        assertEquals(TopoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A project without a switch: the topology icon offers the sentinels topology, which the start-up's listener opens. */
    @Test
    public void projectWithoutASwitchOffersTheSentinelsTopology() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectDetailActivity page = open(new Intent(home, ProjectDetailActivity.class)
                .putExtra(ProjectDetailActivity.PROJECT_ID, server.getState().project(installer, "Depot").id));
        StandInClouds.idleUntil(() -> "Depot".contentEquals(((TextView) page.findViewById(R.id.projectNameTv)).getText()));

        page.findViewById(R.id.ivTopology).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.go_sentinels_topology_tv).performClick();

        assertEquals(TopoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The installer main screen's user tab: its help and album entries open their pages through the start-up's listener. */
    @Test
    public void userTabHelpAndAlbumOpenThroughTheStartUpsListener() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hik.pm.business.sinstaller.MainActivity main = Robolectric.buildActivity(hik.pm.business.sinstaller.MainActivity.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigationView))
                .setSelectedItemId(R.id.navigation_user);
        StandInClouds.idleUntil(() -> main.findViewById(R.id.mine_problem) != null);
        main.findViewById(R.id.mine_problem).performClick();
        assertEquals(com.hikvision.cloudlink.my.SettingHelpActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.mine_image_tool).performClick();
        assertEquals(hik.pm.service.imagemanager.view.images.PictureVideoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
