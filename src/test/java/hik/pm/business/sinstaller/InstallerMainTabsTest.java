package hik.pm.business.sinstaller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hikvision.cloudlink.guide.SelectIntoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sinstaller.account.InstallerAccount;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The installer section as a signed-in installer reaches it from the platform choice: the main
 * screen's home, projects and mine tabs, each filled from the installer cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallerMainTabsTest {
    private static final String MOBILE = "13900000031";
    private CloudStandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        Gaia.init(app);
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account(MOBILE);
        account.name = "Wang Installer";
        state.project(account, "North Tower");
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(account));
        // the EZVIZ SDK as the start-up sets it up (the project tab hands it the project's token)
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(token);
        HikCloudAccount.init(app);
        HikCloudAccount.setAccountType(AccountType.INSTALLER_ACCOUNT_TYPE);
        // the session a code login leaves (InstallerLoginTest signs in for real)
        InstallerAccount.INSTANCE.saveToken(state.issueToken(account), MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installerPlatformOpensTheTabsWithTheInstallersData() throws Exception {
        SelectIntoActivity choice = Robolectric.buildActivity(SelectIntoActivity.class).setup().get();
        choice.binding.firstTextView.performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // home: the project statistics of the installer's one project
        TextView normal = main.findViewById(R.id.tv_normal);
        idleUntil(() -> "1".contentEquals(normal.getText()));
        assertEquals("1", normal.getText().toString());

        BottomNavigationView tabs = main.findViewById(R.id.navigationView);
        tabs.setSelectedItemId(R.id.navigation_project);
        idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            return list != null && list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView projects = main.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = projects.getAdapter();
        RecyclerView.ViewHolder first = adapter.createViewHolder(projects, adapter.getItemViewType(0));
        adapter.bindViewHolder(first, 0);
        TextView firstName = first.itemView.findViewById(R.id.project_name);
        assertEquals("North Tower", firstName.getText().toString());

        tabs.setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.user_name) != null
                && "Wang Installer".contentEquals(((TextView) main.findViewById(R.id.user_name)).getText()));
        TextView userName = main.findViewById(R.id.user_name);
        assertEquals("Wang Installer", userName.getText().toString());
    }
}
