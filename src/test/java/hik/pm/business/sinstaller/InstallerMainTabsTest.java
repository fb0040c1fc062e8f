package hik.pm.business.sinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hikvision.cloudlink.guide.SelectIntoActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
import hik.pm.business.sinstaller.ui.user.ui.MineProjectEmptyActivity;
import hik.pm.business.sinstaller.ui.user.ui.MineProjectSetActivity;
import hik.pm.business.sinstaller.ui.user.ui.apply.ApplySubmitActivity;
import hik.pm.business.sinstaller.ui.user.ui.MineSecurityActivity;
import hik.pm.business.sinstaller.ui.user.ui.MineSetActivity;
import hik.pm.business.sinstaller.ui.user.ui.StatisticsActivity;
import hik.pm.business.sinstaller.ui.user.utils.AppUtils;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sinstaller.account.InstallerAccount;
import hik.pm.service.statistics.DataStatistics;
import hik.pm.service.statistics.StatisticsLogcat;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.Finger;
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
        StandInClouds.signInEzviz(app, server.getBaseUrl(), token);
        HikCloudAccount.init(app);
        HikCloudAccount.setAccountType(AccountType.INSTALLER_ACCOUNT_TYPE);
        // the session a code login leaves (InstallerLoginTest signs in for real)
        InstallerAccount.INSTANCE.saveToken(state.issueToken(account), MOBILE);
        InstallerAccount.INSTANCE.saveStatus("");
        // the pages' fast-click guard (AppUtils.isNotFastClick, wall clock) forgets the last test's taps
        Thread.sleep(550);
    }

    @After
    public void closePages() {
        StandInClouds.closePages();
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    @Test
    public void installerPlatformOpensTheTabsWithTheInstallersData() throws Exception {
        // the project, its owner not bound, is to be frozen then
        server.getState().projects.values().stream().filter(p -> p.ownerAccountId.equals(account.id))
                .findFirst().get().frozenTime = "2031-06-30";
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
        assertEquals(main.getString(R.string.business_installer_kFreezeTime, "2031-06-30"),
                ((TextView) first.itemView.findViewById(R.id.device_manager_number)).getText().toString());

        tabs.setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.user_name) != null
                && "Wang Installer".contentEquals(((TextView) main.findViewById(R.id.user_name)).getText()));
        TextView userName = main.findViewById(R.id.user_name);
        assertEquals("Wang Installer", userName.getText().toString());
    }

    /**
     * The projects tab's new-project button opens the creation page; a typed name and a type
     * picked from the cloud's list create the project in the installer cloud, the page goes on to
     * binding the new project (whose finish opens the project's page), and the statistics of both
     * taps reach the analytics.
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
        // the binding page's component finished without an owner: the new project's page opens
        ProjectBindingActivity bindingPage = Robolectric.buildActivity(ProjectBindingActivity.class, binding).setup().get();
        bindingPage.exitToInstaller("createFinish");
        Intent projectPage = shadowOf(bindingPage).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), projectPage.getComponent().getClassName());
        assertEquals(created.id, projectPage.getStringExtra("projectId"));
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

    /** The user tab's tools: the Wi-Fi QR code page, and, with the camera allowed, the scanner. */
    @Test
    public void userTabToolsOpenTheWifiCodeAndTheScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.mine_wifi_tool) != null);
        main.findViewById(R.id.mine_wifi_tool).performClick();
        assertEquals(hik.pm.tool.wifiqrcodeutil.ui.WiFiQRGenrateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.mine_network_tool).performClick();
        assertEquals(hik.pm.service.scanner.device.scanner.ScannerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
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

    /** The main screen on its projects tab, once the tab lists the installer's projects. */
    private static MainActivity projectsTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_project);
        idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return main;
    }

    /** An uncertified installer with as many projects as allowed: the new-project button offers the company application instead. */
    @Test
    public void newProjectBeyondTheAllowanceLeadsToTheCompanyApplication() throws Exception {
        InstallerAccount.INSTANCE.saveStatusNum(1);
        MainActivity main = projectsTab();
        idleUntil(() -> "0".equals(HikCloudAccount.getInstallerAccountName()));
        main.findViewById(R.id.new_project_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();

        assertEquals(ApplySubmitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A certified installer without projects: the projects tab's empty page plays the cloud's tutorial video. */
    @Test
    public void certifiedInstallerWithoutProjectsIsOfferedTheTutorial() throws Exception {
        server.getState().projects.values().removeIf(p -> p.ownerAccountId.equals(account.id));
        server.getState().demoVideoUrl = server.getBaseUrl() + "files/tutorial.mp4";
        account.status = "1";
        InstallerAccount.INSTANCE.saveStatus("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_project);
        idleUntil(() -> main.findViewById(R.id.new_project_icon) != null
                && main.findViewById(R.id.new_project_icon).getVisibility() == View.VISIBLE);
        View page = (View) main.findViewById(R.id.no_data_layout).getParent(); // the tab's own bottom button
        idleUntil(() -> { // a tap before the cloud's video address has come only asks for it again
            page.findViewById(R.id.home_button).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });

        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(hik.pm.business.sinstaller.ui.project.ui.VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.getState().demoVideoUrl, video.getStringExtra("video_url"));
    }

    /** The projects tab's first row, tapped: the project page it opens. */
    private static ProjectDetailActivity openFirstProject() throws InterruptedException {
        MainActivity main = projectsTab();
        RecyclerView projects = main.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder row = projects.getAdapter().createViewHolder(projects, projects.getAdapter().getItemViewType(0));
        projects.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        return Robolectric.buildActivity(ProjectDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The project page (its creation date shown): the settings menu edits the project, a new name reaching the installer cloud. */
    @Test
    public void projectRenamedFromItsPageReachesTheCloud() throws Exception {
        ProjectDetailActivity detail = openFirstProject();
        idleUntil(() -> "North Tower".contentEquals(((TextView) detail.findViewById(R.id.projectNameTv)).getText()));
        assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date()),
                ((TextView) detail.findViewById(R.id.project_create_time_tv)).getText().toString());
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
     * An unbound project's binding entry opens the owner-binding page; the owner's random code typed
     * on its keyboard binds the project in the installer cloud (an unknown code is refused and the
     * page stays), and the project page, given the result, shows the project bound.
     */
    @Test
    public void projectBoundWithTheOwnersRandomCodeFromItsPage() throws Exception {
        server.getState().ownerCodes.put("482913", "13700000001");
        ProjectDetailActivity detail = openFirstProject();
        idleUntil(() -> "North Tower".contentEquals(((TextView) detail.findViewById(R.id.projectNameTv)).getText()));
        detail.findViewById(R.id.project_state_binding).performClick();
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        ProjectBindingActivity binding = Robolectric.buildActivity(ProjectBindingActivity.class, open.intent).setup().get();
        CloudState.Project project = server.getState().projects.get(open.intent.getStringExtra("projectId"));

        binding.exitToInstaller("showRandom"); // as the page's component calls the bridge
        hik.pm.widget.keyboardview.KeyTaps.type(ShadowDialog.getLatestDialog(), "111111");
        idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("random code invalid", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(hik.pm.widget.R.id.toast_text)).getText().toString());
        assertFalse(binding.isFinishing());
        assertEquals(0, project.bindStatus);

        binding.exitToInstaller("showRandom");
        hik.pm.widget.keyboardview.KeyTaps.type(ShadowDialog.getLatestDialog(), "482913");
        idleUntil(binding::isFinishing);
        assertEquals(1, project.bindStatus);
        assertEquals("13700000001", project.ownerPhone);
        shadowOf(detail).receiveResult(open.intent, shadowOf(binding).getResultCode(), null);
        idleUntil(() -> detail.findViewById(R.id.project_number).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.project_state_hint).getVisibility());
        // the project page, read again, names the bound owner's phone
        TextView owner = detail.findViewById(R.id.project_owner_phone_tv);
        idleUntil(() -> "13700000001".contentEquals(owner.getText()));
        assertEquals("13700000001", owner.getText().toString());
    }

    /** A project the installer cloud has locked: its page offers no settings, topology or device adding, only the lock hint. */
    @Test
    public void lockedProjectPageOffersNoActions() throws Exception {
        server.getState().projects.values().stream().filter(p -> p.ownerAccountId.equals(account.id)).findFirst().get().frozenStatus = 2;
        ProjectDetailActivity detail = openFirstProject();
        String locked = detail.getString(R.string.business_installer_project_state_lock);
        idleUntil(() -> locked.contentEquals(((TextView) detail.findViewById(R.id.project_state_text)).getText()));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.project_lock_hint).getVisibility());
        for (int action : new int[]{R.id.setting_iv, R.id.ivTopology, R.id.add_device_ll, R.id.project_add_hint}) {
            assertEquals(View.GONE, detail.findViewById(action).getVisibility());
        }
    }

    /** The project page's add entry, with the camera allowed, opens the device scanner. */
    @Test
    public void projectPageAddEntryOpensTheDeviceScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ProjectDetailActivity detail = openFirstProject();
        idleUntil(() -> "North Tower".contentEquals(((TextView) detail.findViewById(R.id.projectNameTv)).getText()));
        detail.findViewById(R.id.add_device_ll).performClick();
        assertEquals(hik.pm.service.adddevice.presentation.scanner.ScanActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A project without devices: its page's settings menu deletes it from the installer cloud, and the page closes. */
    @Test
    public void emptyProjectDeletedFromItsPage() throws Exception {
        hik.pm.service.cloud.device.LinkStorage.INSTANCE.saveDevices(new java.util.ArrayList<>());
        ProjectDetailActivity detail = openFirstProject();
        idleUntil(() -> "North Tower".contentEquals(((TextView) detail.findViewById(R.id.projectNameTv)).getText()));
        detail.findViewById(R.id.setting_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.project_delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        idleUntil(detail::isFinishing);

        assertTrue(detail.isFinishing());
        assertTrue(server.getState().projects.values().stream().noneMatch(p -> p.ownerAccountId.equals(account.id)));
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
        MineProjectActivity company = openCompanyPage();
        TextView title = company.findViewById(R.id.title_company);
        idleUntil(() -> "Bright Installs".contentEquals(title.getText())); // the page reads the company from the cloud
        assertEquals("Bright Installs", title.getText().toString());
    }

    /** The approved installer's company page, as the user tab's project entry opens it. */
    private MineProjectActivity openCompanyPage() throws Exception {
        account.status = "1";
        account.companyName = "Bright Installs";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        // the tab has read the approved state (an earlier test's late answers may store another first)
        idleUntil(() -> main.findViewById(R.id.project_card) != null
                && main.getString(R.string.business_installer_approve_succeed)
                .contentEquals(((TextView) main.findViewById(R.id.project_card)).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        idleUntil(() -> "1".equals(HikCloudAccount.getInstallerAccountName())); // what the entry reads
        main.findViewById(R.id.mine_project).performClick();
        String page = MineProjectActivity.class.getName();
        idleUntil(() -> { // other pages the tab may have started before it are passed over
            Intent next = shadowOf(main).peekNextStartedActivity();
            while (next != null && !page.equals(next.getComponent().getClassName())) {
                shadowOf(main).getNextStartedActivity();
                next = shadowOf(main).peekNextStartedActivity();
            }
            return next != null;
        });

        return Robolectric.buildActivity(MineProjectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The company page's contact row: a new contact name saved there reaches the installer cloud. */
    @Test
    public void companyContactChangedFromTheCompanyPageReachesTheCloud() throws Exception {
        MineProjectActivity company = openCompanyPage();
        company.findViewById(R.id.rl_project_name).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(company).getNextStartedActivityForResult();
        MineProjectSetActivity contact = Robolectric.buildActivity(MineProjectSetActivity.class, asked.intent).setup().get();
        ((EditText) contact.findViewById(R.id.et_data)).setText("LiMing");
        Thread.sleep(550);
        contact.findViewById(R.id.tv_save).performClick();
        idleUntil(contact::isFinishing);

        assertEquals("LiMing", account.linkman);
        assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
    }

    /** The company page's picture: one picked in the album's picker and previewed is uploaded to the installer cloud as the company's. */
    @Test
    public void companyPictureAddedFromTheCompanyPageReachesTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.ContentValues row = new android.content.ContentValues(); // a picture in the media store
        row.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "shop.jpg");
        android.net.Uri shop = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(shop)) {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        account.companyPic = "";
        account.pic = "";
        MineProjectActivity company = openCompanyPage();
        Thread.sleep(550);
        company.findViewById(R.id.add_Image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        hik.pm.business.sinstaller.ui.user.utils.takephoto.PhotoPickerActivity picker = Robolectric.buildActivity(
                hik.pm.business.sinstaller.ui.user.utils.takephoto.PhotoPickerActivity.class,
                shadowOf(company).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_check).performClick();
        picker.findViewById(R.id.photo_preview).performClick(); // confirmed from the preview, which closes the picker too
        Robolectric.buildActivity(hik.pm.business.sinstaller.ui.user.utils.takephoto.PreviewSelectPicActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get().findViewById(R.id.commit).performClick();
        idleUntil(() -> !account.companyPic.isEmpty());

        assertTrue(picker.isFinishing());
        assertTrue(account.companyPic, account.companyPic.contains("/files/"));
        assertEquals("", account.pic); // not the installer's own picture
    }

    /**
     * An installer without an approved company: the user tab's project entry leads to the
     * company state page, whose approve entry opens the application page.
     */
    @Test
    public void companyApplicationOpensFromTheUserTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.project_card) != null
                && main.getString(R.string.business_installer_no_approve)
                .contentEquals(((TextView) main.findViewById(R.id.project_card)).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        main.findViewById(R.id.mine_project).performClick();
        MineProjectEmptyActivity state = Robolectric.buildActivity(MineProjectEmptyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(state.findViewById(R.id.company_identify_layout).isShown());
        state.findViewById(R.id.company_identify_tv).performClick();

        ApplySubmitActivity apply = Robolectric.buildActivity(ApplySubmitActivity.class,
                shadowOf(state).getNextStartedActivityForResult().intent).setup().get();
        // no company handed in: the page says so and takes no application
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(apply.isFinishing());
    }

    /** The company state page stays under the application it opens, and shows the state the application left once it returns. */
    @Test
    public void companyStatePageShowsTheStateTheApplicationLeft() throws Exception {
        MineProjectEmptyActivity state = Robolectric.buildActivity(MineProjectEmptyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineProjectEmptyActivity.class).putExtra("sign", "0")).setup().get();
        state.findViewById(R.id.company_identify_tv).performClick();
        ShadowActivity.IntentForResult apply = shadowOf(state).getNextStartedActivityForResult();
        assertFalse(state.isFinishing()); // was: closed as the application opened, so no result came back
        account.status = "2"; // the application submitted
        shadowOf(state).receiveResult(apply.intent, Activity.RESULT_OK, null);
        idleUntil(() -> state.findViewById(R.id.company_verity_layout).isShown());
        assertTrue(state.findViewById(R.id.company_verity_layout).isShown());
    }

    /** A shop picture picked for the approval form and removed again leaves one add tile, not two. */
    @Test
    public void shopPictureRemovedLeavesOneAddTile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.io.File picture = new java.io.File(app.getCacheDir(), "shop.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        ApplySubmitActivity apply = openApplication();
        RecyclerView shop = apply.findViewById(R.id.rcl_shop_image);
        Thread.sleep(550);
        tap(shop.getChildAt(0).findViewById(R.id.apply_user_front));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        assertEquals(hik.pm.business.sinstaller.ui.user.utils.takephoto.PhotoPickerActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        org.greenrobot.eventbus.EventBus.getDefault().post(new hik.pm.business.sinstaller.ui.user.utils.takephoto.event
                .ImagePathEvent(java.util.Collections.singletonList(picture.getAbsolutePath())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shop.getAdapter().getItemCount()); // the picture and the add tile
        tap(shop.getChildAt(0).findViewById(R.id.iv_user_close));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shop.getAdapter().getItemCount()); // was: two add tiles
    }

    /** A refused installer: the company state page's resubmit entry opens the application page with the last application's category. */
    @Test
    public void refusedApplicationReopensWithTheLastCategory() throws Exception {
        account.status = "3";
        account.enterpriseType = "3"; // as the refused application left it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.project_card) != null
                && main.getString(R.string.business_installer_approve_error)
                .contentEquals(((TextView) main.findViewById(R.id.project_card)).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        main.findViewById(R.id.mine_project).performClick();
        MineProjectEmptyActivity state = Robolectric.buildActivity(MineProjectEmptyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(state.findViewById(R.id.company_identify_fail_layout).isShown());
        state.findViewById(R.id.company_identify_again_tv).performClick();

        ApplySubmitActivity apply = Robolectric.buildActivity(ApplySubmitActivity.class,
                shadowOf(state).getNextStartedActivity()).setup().get();
        java.lang.reflect.Field sort = ApplySubmitActivity.class.getDeclaredField("sortData"); // the category the page sends again
        sort.setAccessible(true);
        idleUntil(() -> { try { return sort.get(apply) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        assertEquals(3, ((hik.pm.service.sentinelsinstaller.data.user.ProjectSortData) sort.get(apply)).getType());
    }

    /** A row of a list the page shows, bound, with its view of the given id clicked. */
    private static void clickRow(RecyclerView.Adapter adapter, int position, int viewId) {
        RecyclerView.ViewHolder row = adapter.createViewHolder(
                new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.findViewById(viewId).performClick();
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The page's date picker, as shown: its year wheel set, then confirmed. */
    private static void pickDate(View row, int year) {
        row.performClick();
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup content = (android.view.ViewGroup) picker.getContentView();
        if (year > 0) {
            ((android.widget.NumberPicker) ((android.view.ViewGroup) content.getChildAt(1)).getChildAt(0)).setValue(year);
        }
        ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
    }

    /** A tap where a user can tap: on a view that is shown, enabled and has a size. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle(); // the window's layout
        assertTrue(view.isShown() && view.isEnabled() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** The text of the page's latest warning toast. */
    private static String toastText() {
        return ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(hik.pm.widget.R.id.toast_text)).getText().toString();
    }

    /** A picture slot tapped, the album chosen, and the picker's pick handed back as it posts it. */
    private static void pickPhoto(ApplySubmitActivity apply, int slot, java.io.File picture) throws Exception {
        Thread.sleep(550);
        tap(apply.findViewById(slot));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        assertEquals(hik.pm.business.sinstaller.ui.user.utils.takephoto.PhotoPickerActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        org.greenrobot.eventbus.EventBus.getDefault().post(new hik.pm.business.sinstaller.ui.user.utils.takephoto.event
                .ImagePathEvent(java.util.Collections.singletonList(picture.getAbsolutePath())));
    }

    /**
     * The company approval as the Flutter mine page opens it with the installer's company: the
     * form filled through its own pickers, still saying what each value and picture is, submitted
     * with the three pictures; the installer cloud holds the application under review, and the user tab
     * shows it so.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures as drawn over their slots
    public void companyApplicationSubmittedIsUnderReviewOnTheUserTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudState state = server.getState();
        state.locations.clear();
        CloudState.Location province = new CloudState.Location("15", "Møre og Romsdal");
        CloudState.Location city = new CloudState.Location("1563", "Sunndal");
        CloudState.Location district = new CloudState.Location("156301", "Sunndalsøra");
        district.children.add(new CloudState.Location("156301001", "Øra"));
        city.children.add(district);
        province.children.add(city);
        state.locations.add(province);
        java.io.File picture = new java.io.File(app.getCacheDir(), "card.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);

        ApplySubmitActivity apply = openApplication();

        ((EditText) apply.findViewById(R.id.emall)).setText("wang@example.com");
        ((EditText) apply.findViewById(R.id.company_name)).setText("Bright Installs");
        ((EditText) apply.findViewById(R.id.company_address)).setText("1 Lake Road");
        ((EditText) apply.findViewById(R.id.card_info)).setText("330106199001011234");
        ((EditText) apply.findViewById(R.id.shop_info)).setText("91330106MA0000007X");
        tap(apply.findViewById(R.id.tv_apply_submit)); // no contact name: refused
        assertEquals(apply.getString(R.string.business_installer_apply_empty_name), toastText());
        assertFalse(apply.isFinishing());
        ((EditText) apply.findViewById(R.id.name)).setText("Wang");
        Thread.sleep(550);
        tap(apply.findViewById(R.id.apply_sort));
        RecyclerView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.project_sort);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the dialog's first layout
        tap(sorts.getChildAt(2));
        assertEquals("工程商/安装商", ((TextView) apply.findViewById(R.id.tv_sort)).getText().toString());

        Thread.sleep(550);
        tap(apply.findViewById(R.id.apply_location));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof
                hik.pm.business.sinstaller.ui.user.utils.addresspick.AreaPickerDialog);
        android.app.Dialog area = ShadowDialog.getLatestDialog();
        for (String level : new String[]{"provinceAdapter", "cityAdapter", "districtAdapter", "streetAdapter"}) {
            clickRow((RecyclerView.Adapter) field(area, level), 0, R.id.imgInto);
        }
        area.findViewById(R.id.tv_save).performClick();
        assertEquals("Møre og RomsdalSunndalSunndalsøraØra", ((TextView) apply.findViewById(R.id.tv_position)).getText().toString());

        pickDate(apply.findViewById(R.id.number_valid), 0);
        pickDate(apply.findViewById(R.id.number_valid_end), 2033);
        pickDate(apply.findViewById(R.id.shop_number_valid), 0);
        pickDate(apply.findViewById(R.id.shop_number_valid_end), 2043);
        assertEquals("2033-11-11", ((TextView) apply.findViewById(R.id.start_end)).getText().toString());
        pickPhoto(apply, R.id.apply_user_front, picture);
        pickPhoto(apply, R.id.apply_user_behind, picture);
        pickPhoto(apply, R.id.apply_business, picture);
        // filled, the form still says what each value and picture is
        shadowOf(Looper.getMainLooper()).idle();
        View form = (View) apply.findViewById(R.id.tv_apply_submit).getParent();
        Bitmap drawn = Bitmap.createBitmap(form.getWidth(), form.getHeight(), Bitmap.Config.ARGB_8888);
        form.draw(new Canvas(drawn));
        for (String slot : new String[]{"ID card, front", "ID card, back", "Business licence"}) {
            // was: the picture (black) drawn over the slot's label
            View label = Finger.shownText(form, slot);
            View frame = (View) label.getParent();
            assertNotEquals(slot, Color.BLACK, drawn.getPixel(frame.getLeft() + label.getLeft() + 1,
                    frame.getTop() + label.getTop() + 1));
        }
        int[] values = {R.id.name, R.id.emall, R.id.tv_sort, R.id.tv_position, R.id.recommend_id, R.id.card_info,
                R.id.start_time, R.id.start_end, R.id.shop_info, R.id.shop_start_time, R.id.shop_start_end};
        String[] labels = {"Contact name", "E-mail", "Company type", "Region", "Referrer ID", "ID card no.",
                "ID card valid from", "ID card valid until", "Licence no.", "Licence valid from", "Licence valid until"};
        for (int i = 0; i < labels.length; i++) {
            View value = apply.findViewById(values[i]);
            Finger.bringIntoSight(value);
            TextView label = (TextView) Finger.shownText(form, labels[i]);
            Finger.assertBeside(label, value);
            assertEquals(labels[i], 1, label.getLayout().getLineCount()); // whole, not cut or wrapped
            assertTrue(labels[i], label.getLayout().getLineWidth(0) <= label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight());
        }
        assertTrue(((TextView) apply.findViewById(R.id.tv_position)).getLineCount() > 1); // the long region wraps in its column
        View shopHeading = Finger.shownText(form, "Shop pictures");
        Finger.bringIntoSight(shopHeading);
        assertTrue(shopHeading.getBottom() <= apply.findViewById(R.id.rcl_shop_image).getTop());

        tap(apply.findViewById(R.id.tv_apply_submit));
        idleUntil(apply::isFinishing);
        assertTrue(apply.isFinishing());
        assertEquals("Bright Installs", account.companyName);
        assertEquals("Wang", account.linkman);
        assertEquals("wang@example.com", account.companyEmail);
        assertEquals("3", account.enterpriseType);
        // the two ID card sides and the licence, uploaded, each stored under its own name
        java.util.List<String> pics = account.applicationPics;
        assertEquals(3, pics.size());
        assertTrue(pics.toString(), pics.get(0).contains("/files/") && pics.get(0).endsWith("id_card_front.jpg"));
        assertTrue(pics.toString(), pics.get(1).endsWith("id_card_back.jpg"));
        assertTrue(pics.toString(), pics.get(2).endsWith("license.jpg"));
        assertEquals("2", account.status);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.project_card) != null
                && main.getString(R.string.business_installer_approve_on)
                .contentEquals(((TextView) main.findViewById(R.id.project_card)).getText()));
        assertEquals(main.getString(R.string.business_installer_approve_on),
                ((TextView) main.findViewById(R.id.project_card)).getText().toString());
    }

    /** The company approval as the Flutter mine page opens it (route mine_company_approve) with the installer's company. */
    private static ApplySubmitActivity openApplication() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.Map<String, Object> company = new java.util.HashMap<>();
        company.put("id", 7);
        company.put("enterpriseNo", "E0007");
        com.hikvision.cloudlink.fluttet.PageRouter.routeToPage(home, "nativePage?mine_company_approve",
                new java.util.HashMap<>(), 0, company);
        return Robolectric.buildActivity(ApplySubmitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The approval form's photo dialog: the camera takes the ID card's front into the app's file provider, and the slot shows it. */
    @Test
    public void cameraPhotoOfTheApprovalFormFillsItsSlot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        ApplySubmitActivity apply = openApplication();
        tap(apply.findViewById(R.id.apply_user_front));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));

        ShadowActivity.IntentForResult capture = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        android.net.Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // the camera writes its picture where it was told and returns
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30,
                    java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(apply).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.iv_user_front).getVisibility());
    }

    /** The device list as the Flutter side hands it over: one camera of the installer's project. */
    private CloudState.Device projectCamera() {
        CloudState.Project project = server.getState().projects.values().stream()
                .filter(p -> p.ownerAccountId.equals(account.id)).findFirst().get();
        CloudState.Device camera = server.getState().device("P0000031");
        camera.accountId = account.id;
        camera.projectId = project.id;
        camera.name = "Gate camera";
        hik.pm.service.cloud.device.LinkStorage.INSTANCE.saveDevices(new com.google.gson.Gson().fromJson(
                "[{\"deviceSerial\":\"P0000031\",\"deviceName\":\"Gate camera\",\"deviceType\":\"DS-2CD2T47\","
                        + "\"detailPage\":\"IPC\",\"status\":1}]",
                new com.google.gson.reflect.TypeToken<java.util.List<hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice>>() {}.getType()));
        return camera;
    }

    /** The project page lists the project's devices; a device's remark edited there reaches the installer cloud. */
    @Test
    public void deviceRemarkEditedOnTheProjectPageReachesTheCloud() throws Exception {
        CloudState.Device camera = projectCamera();
        ProjectDetailActivity detail = openFirstProject();
        RecyclerView devices = detail.findViewById(R.id.recyclerview);
        idleUntil(() -> devices.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = devices.getAdapter().createViewHolder(devices, devices.getAdapter().getItemViewType(0));
        devices.getAdapter().bindViewHolder(row, 0);
        assertEquals("Gate camera", ((TextView) row.itemView.findViewById(R.id.device_name_item_tv)).getText().toString());

        row.itemView.findViewById(R.id.device_remark_item_tv).performClick();
        row.itemView.findViewById(R.id.device_remark_edit_tv).performClick();
        android.app.Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(hik.pm.widget.R.id.edit)).setText("Faces the gate");
        remark.findViewById(hik.pm.widget.R.id.confirmTv).performClick();
        idleUntil(() -> !remark.isShowing());

        assertEquals("Faces the gate", camera.remark);
        assertFalse(remark.isShowing());
    }

    /** The project page's settings menu opens the project's operation log, listed from the installer cloud. */
    @Test
    public void operationLogOpensFromTheProjectPage() throws Exception {
        CloudState.Device camera = projectCamera();
        java.util.Map<String, String> change = new java.util.HashMap<>();
        change.put("deviceSerial", camera.serial);
        change.put("projectId", camera.projectId);
        change.put("deviceName", "Yard camera");
        boolean[] saved = {false};
        new hik.pm.service.sentinelsinstaller.business.project.SentinelsInstallerBusiness().updateDeviceInfo(change)
                .subscribe(ok -> saved[0] = true);
        idleUntil(() -> saved[0]);
        ProjectDetailActivity detail = openFirstProject();
        idleUntil(() -> "North Tower".contentEquals(((TextView) detail.findViewById(R.id.projectNameTv)).getText()));
        detail.findViewById(R.id.setting_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operationLL).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(camera.projectId, next.getStringExtra("projectId"));

        hik.pm.business.sinstaller.message.MessageListActivity log = Robolectric.buildActivity(
                hik.pm.business.sinstaller.message.MessageListActivity.class, next).setup().get();
        RecyclerView list = log.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        String shown = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1) {
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 1);
                list.getAdapter().bindViewHolder(row, i);
                shown += ((TextView) row.itemView.findViewById(R.id.message_operator)).getText() + "|";
            }
        }
        assertEquals("Wang Installer|", shown); // the one change, by the installer
    }

    /**
     * The user tab's head image opens its page; a picture picked from the album and cropped is
     * uploaded to the installer cloud as the installer's picture, and the tab reads it back.
     */
    @Test
    public void headImageChangedFromTheUserTabReachesTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_user);
        idleUntil(() -> main.findViewById(R.id.user_name) != null
                && "Wang Installer".contentEquals(((TextView) main.findViewById(R.id.user_name)).getText()));
        main.findViewById(R.id.user_icon).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        hik.pm.business.sinstaller.ui.user.ui.MIneHeadImageActivity head = Robolectric.buildActivity(
                hik.pm.business.sinstaller.ui.user.ui.MIneHeadImageActivity.class, opened.intent).setup().get();

        head.findViewById(R.id.tv_change_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        java.io.File picture = new java.io.File(app.getCacheDir(), "me.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(head).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // the crop page writes its square into the file it was given
        ShadowActivity.IntentForResult crop = shadowOf(head).getNextStartedActivityForResult();
        android.net.Uri cropped = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(picture.toPath(), new java.io.File(cropped.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(head).receiveResult(crop.intent, Activity.RESULT_OK, null);
        android.app.Dialog uploading = ShadowDialog.getLatestDialog(); // closed once the cloud's answer reaches the page
        idleUntil(() -> !account.pic.isEmpty() && !uploading.isShowing());
        assertTrue(account.pic, account.pic.contains("/files/"));

        head.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(head).getResultCode());
    }

    /** The home tab's project cards: the demo card opens the virtual project's page, the statistics card the projects tab. */
    @Test
    public void homeProjectCardsOpenTheVirtualProjectAndTheProjectsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> "1".contentEquals(((TextView) main.findViewById(R.id.tv_normal)).getText()));
        androidx.fragment.app.Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof hik.pm.business.sinstaller.ui.home.ui.HomeFragment).findFirst().get();
        hik.pm.business.sinstaller.databinding.BusinessInstallerFragmentHomeNewBinding cards =
                androidx.databinding.DataBindingUtil.getBinding(home.requireView());
        cards.homeTestProject.getRoot().performClick();
        Intent demo = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), demo.getComponent().getClassName());
        assertTrue(demo.getBooleanExtra("KEY_VIRTUAL_PROJECT", false));

        cards.homeProject.getRoot().performClick();
        assertEquals(R.id.navigation_project, ((BottomNavigationView) main.findViewById(R.id.navigationView)).getSelectedItemId());
    }

    /**
     * The home tab shows the installer cloud's banner and tools: the banner and a link tool open
     * their web pages, a group tool its page of links, whose link opens its web page.
     */
    @Test
    public void homeBannerAndToolOpenTheirPages() throws Exception {
        CloudState state = server.getState();
        state.homeBanners.add(new String[]{server.getBaseUrl() + "files/spring.jpg", "https://news.example/spring", "Spring"});
        state.homeTools.add(new String[]{"Manual", "link", "https://help.example/manual"});
        state.homeTools.add(new String[]{"Guides", "groupLink", "", "Wiring", "https://help.example/wiring"});
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView tools = main.findViewById(R.id.home_tools);
            idleUntil(() -> tools.getAdapter() != null && tools.getAdapter().getItemCount() == 2);
            clickRow(tools.getAdapter(), 0, R.id.home_item);
            Intent tool = shadowOf(main).getNextStartedActivity();
            assertEquals(hik.pm.business.sinstaller.ui.home.ui.WebActivity.class.getName(), tool.getComponent().getClassName());
            assertEquals("https://help.example/manual", tool.getStringExtra("url"));
            clickRow(tools.getAdapter(), 1, R.id.home_item);
            Activity group = Robolectric.buildActivity(hik.pm.business.sinstaller.ui.home.ui.ToolMoreActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            RecyclerView links = group.findViewById(R.id.rcl_tools);
            clickRow(links.getAdapter(), 0, R.id.tool_root);
            assertEquals("https://help.example/wiring", shadowOf(group).getNextStartedActivity().getStringExtra("url"));

            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager)
                    ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
            ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
            Intent banner = shadowOf(main).getNextStartedActivity();
            assertEquals("https://news.example/spring", banner.getStringExtra("url"));
            assertEquals("Spring", banner.getStringExtra("title"));
        } finally {
            state.homeBanners.clear();
            state.homeTools.clear();
        }
    }
}
