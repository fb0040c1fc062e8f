package hik.pm.business.sinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hikvision.cloudlink.guide.SelectIntoActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.sinstaller.ui.project.ui.ProjectBindingActivity;
import hik.pm.business.sinstaller.ui.project.ui.ProjectDetailActivity;
import hik.pm.business.sinstaller.ui.project.ui.ProjectEditActivity;
import hik.pm.business.sinstaller.ui.project.ui.ProjectNewActivity;
import hik.pm.business.sinstaller.ui.user.ui.MineChangePwdActivity;
import hik.pm.business.sinstaller.ui.user.ui.MineLogOffActivity;
import hik.pm.business.sinstaller.ui.user.ui.MineLogOffPrepareActivity;
import hik.pm.business.sinstaller.ui.user.ui.MineProjectActivity;
import hik.pm.business.sinstaller.ui.user.ui.MineSecurityActivity;
import hik.pm.business.sinstaller.ui.user.ui.MineSetActivity;
import hik.pm.business.sinstaller.ui.user.ui.StatisticsActivity;
import hik.pm.business.sinstaller.ui.user.utils.AppUtils;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sinstaller.account.InstallerAccount;
import hik.pm.service.statistics.DataStatistics;
import hik.pm.service.statistics.StatisticsLogcat;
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
    /**
     * One stand-in and one installer for the class: the clouds' Retrofit clients keep the first
     * base URL and token provider. Each test starts from the installer's one project.
     */
    private static CloudStandInServer server;
    private CloudState.Account account;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        Gaia.init(app);
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        account = state.account(MOBILE);
        state.projects.values().removeIf(p -> p.ownerAccountId.equals(account.id));
        state.devices.values().removeIf(d -> account.id.equals(d.accountId));
        account.name = "Wang Installer";
        account.companyName = "";
        account.status = "0";
        state.project(account, "North Tower").industryType = "2";
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(account));
        // the EZVIZ SDK as the start-up sets it up (the project tab hands it the project's token)
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(token);
        HikCloudAccount.init(app);
        HikCloudAccount.setAccountType(AccountType.INSTALLER_ACCOUNT_TYPE);
        // the session a code login leaves (InstallerLoginTest signs in for real)
        InstallerAccount.INSTANCE.saveToken(state.issueToken(account), MOBILE);
        InstallerAccount.INSTANCE.saveStatus("");
    }

    @AfterClass
    public static void tearDown() {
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

    /**
     * The projects tab's new-project button opens the creation page; a typed name and a type
     * picked from the cloud's list create the project in the installer cloud, the page goes on to
     * binding the new project, and the statistics of both taps reach the analytics.
     */
    @Test
    public void newProjectFromTheProjectsTabIsCreatedInTheCloud() throws Exception {
        InstallerAccount.INSTANCE.saveStatus("2");
        InstallerAccount.INSTANCE.saveStatusNum(5);
        DataStatistics.init(RuntimeEnvironment.getApplication(), "key");
        DataStatistics.setDebugMode(true);
        StatisticsLogcat.Companion.getInstance().clearLogs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_project);
        idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        main.findViewById(R.id.new_project_icon).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectNewActivity.class.getName(), next.getComponent().getClassName());

        ProjectNewActivity page = Robolectric.buildActivity(ProjectNewActivity.class, next).setup().get();
        ((EditText) page.findViewById(R.id.project_name_edit_text)).setText("South Wing");
        page.findViewById(R.id.project_type_ll).performClick();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.selectList);
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 4);
        RecyclerView.ViewHolder office = types.getAdapter().createViewHolder(types, types.getAdapter().getItemViewType(2));
        types.getAdapter().bindViewHolder(office, 2);
        office.itemView.performClick();
        assertEquals("Office", ((TextView) page.findViewById(R.id.project_type_tv)).getText().toString());
        page.findViewById(R.id.new_project_scan).performClick();
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);

        CloudState.Project created = null;
        for (CloudState.Project project : server.getState().projects.values()) {
            if ("South Wing".equals(project.name)) {
                created = project;
            }
        }
        assertEquals("3", created.industryType);
        Intent binding = shadowOf(page).peekNextStartedActivity();
        assertEquals(ProjectBindingActivity.class.getName(), binding.getComponent().getClassName());
        assertEquals(created.id, binding.getStringExtra("projectId"));
        String logs = StatisticsLogcat.Companion.getInstance().getLogLines().toString();
        assertTrue(logs, logs.contains("ADD_PROJECT_01") && logs.contains("ADD_PROJECT_04"));
        // the user tab's statistics page lists them, and its clean button drops them
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.mine_statics) != null);
        main.findViewById(R.id.mine_statics).performClick();
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lines = statistics.findViewById(R.id.list_view);
        assertEquals(StatisticsLogcat.Companion.getInstance().getLogLines().size(), lines.getAdapter().getCount());
        statistics.findViewById(R.id.clean_button).performClick();
        assertEquals(0, lines.getAdapter().getCount());
        assertTrue(StatisticsLogcat.Companion.getInstance().getLogLines().isEmpty());
    }

    /**
     * The user tab's settings lead to security and the password change, which the installer cloud
     * takes (old password checked) once both new entries agree.
     */
    @Test
    public void passwordChangedFromTheUserSettingsReachesTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        account.password = AppUtils.INSTANCE.encryptPassword(app, "Old12345a");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.mine_set) != null);
        main.findViewById(R.id.mine_set).performClick();
        MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.set_change_pwd).performClick();
        MineSecurityActivity security = Robolectric.buildActivity(MineSecurityActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        security.findViewById(R.id.set_change_pwd).performClick();
        MineChangePwdActivity change = Robolectric.buildActivity(MineChangePwdActivity.class,
                shadowOf(security).getNextStartedActivity()).setup().get();

        // a wrong old password: the cloud refuses it and the page stays
        ((EditText) change.findViewById(R.id.pwd_old)).setText("Wrong1234");
        ((EditText) change.findViewById(R.id.pwd_new_one)).setText("New12345b");
        ((EditText) change.findViewById(R.id.pwd_new_two)).setText("New12345b");
        change.findViewById(R.id.change_pwd).performClick();
        idleUntil(() -> false);
        assertFalse(change.isFinishing());
        assertEquals(AppUtils.INSTANCE.encryptPassword(app, "Old12345a"), account.password);

        ((EditText) change.findViewById(R.id.pwd_old)).setText("Old12345a");
        change.findViewById(R.id.change_pwd).performClick();
        idleUntil(change::isFinishing);

        assertTrue(change.isFinishing());
        assertEquals(AppUtils.INSTANCE.encryptPassword(app, "New12345b"), account.password);
    }

    /** The projects tab's first row, tapped: the project page it opens. */
    private static ProjectDetailActivity openFirstProject() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_project);
        idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView projects = main.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder row = projects.getAdapter().createViewHolder(projects, projects.getAdapter().getItemViewType(0));
        projects.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        return Robolectric.buildActivity(ProjectDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The project page's settings menu edits the project: a new name reaches the installer cloud. */
    @Test
    public void projectRenamedFromItsPageReachesTheCloud() throws Exception {
        ProjectDetailActivity detail = openFirstProject();
        idleUntil(() -> "North Tower".contentEquals(((TextView) detail.findViewById(R.id.projectNameTv)).getText()));
        detail.findViewById(R.id.setting_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.project_edit_ll).performClick();
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        ProjectEditActivity edit = Robolectric.buildActivity(ProjectEditActivity.class, open.intent).setup().get();
        EditText name = edit.findViewById(R.id.project_name_edit_text);
        idleUntil(() -> ((TextView) edit.findViewById(R.id.project_type_tv)).getText().length() > 0);
        assertEquals("North Tower", name.getText().toString());

        name.setText("North Tower B");
        edit.findViewById(R.id.project_info_edit).performClick();
        idleUntil(edit::isFinishing);

        CloudState.Project project = server.getState().projects.values().stream()
                .filter(p -> p.ownerAccountId.equals(account.id)).findFirst().get();
        assertEquals("North Tower B", project.name);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    /**
     * The project page's entrust entry asks the installer cloud for the owner's authorization
     * link, and its share hands the link's id to the share chooser with the company's name.
     */
    @Test
    public void entrustLinkIsSharedFromTheProjectPage() throws Exception {
        account.companyName = "Bright Installs";
        ProjectDetailActivity detail = openFirstProject();
        idleUntil(() -> "North Tower".contentEquals(((TextView) detail.findViewById(R.id.projectNameTv)).getText()));
        detail.findViewById(R.id.setting_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deposit_ll).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.project_request_trust_share_ll) != null);

        ShadowDialog.getLatestDialog().findViewById(R.id.project_request_trust_share_ll).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        String uuid = chooser.getStringExtra(Intent.EXTRA_TITLE);
        assertTrue(text, text.contains("Bright Installs") && text.endsWith(uuid + "#") && uuid.length() > 0);
    }

    /**
     * Log-off from the user tab's settings → security: once confirmed, the installer cloud drops
     * the account and the app signs the installer out.
     */
    @Test
    public void accountLoggedOffFromTheSecurityPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.mine_set) != null);
        main.findViewById(R.id.mine_set).performClick();
        MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.set_change_pwd).performClick();
        MineSecurityActivity security = Robolectric.buildActivity(MineSecurityActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        security.findViewById(R.id.set_logoff).performClick();
        MineLogOffPrepareActivity prepare = Robolectric.buildActivity(MineLogOffPrepareActivity.class,
                shadowOf(security).getNextStartedActivityForResult().intent).setup().get();
        prepare.findViewById(R.id.tv_logoff).performClick();
        MineLogOffActivity logOff = Robolectric.buildActivity(MineLogOffActivity.class,
                shadowOf(prepare).getNextStartedActivityForResult().intent).setup().get();

        logOff.findViewById(R.id.tv_logoff).performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        idleUntil(logOff::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(logOff).getResultCode());
        assertFalse(server.getState().accounts.containsKey(MOBILE));
        assertFalse(InstallerAccount.INSTANCE.isLogin());
    }

    /** The user tab's project entry asks the cloud for the installer's company and opens its page. */
    @Test
    public void approvedCompanyOpensFromTheUserTab() throws Exception {
        account.status = "1";
        account.companyName = "Bright Installs";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.mine_project) != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        main.findViewById(R.id.mine_project).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);

        MineProjectActivity company = Robolectric.buildActivity(MineProjectActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Bright Installs", ((TextView) company.findViewById(R.id.title_company)).getText().toString());
    }
}
