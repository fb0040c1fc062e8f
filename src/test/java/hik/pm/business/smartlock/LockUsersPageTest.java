package hik.pm.business.smartlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.hikvision.netsdk.StandInDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.ble.core.impl.BleService;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.business.smartlock.ui.sensor.SmartSensorListActivity;
import hik.pm.business.smartlock.ui.unlockrecord.OpenSmartLockRecordActivity;
import hik.pm.business.smartlock.ui.userinfo.AddUserInfoActivity;
import hik.pm.business.smartlock.ui.userinfo.GetUserInfoListActivity;
import hik.pm.business.smartlock.ui.userinfo.UserInfoSettingActivity;
import hik.pm.business.smartlock.ui.userinfo.UserValidTimeSettingActivity;
import hik.pm.business.smartlock.ui.userinfo.UserInfoDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.smartlock.constant.SMARTLOCK_MODE;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.pulltorefresh.PullToRefreshListView;
import hik.pm.widget.weekpicker.WeekPicker;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import standin.cloud.CloudState;
import standin.cloud.CloudStandInServer;

/**
 * A net-box lock's page entries as the program opens them: the list shows the users the lock holds,
 * and a user's cards deleted from the user's page are gone from the lock; a user's valid time set on
 * its settings is written to the lock and read back, one chosen for a new user goes back to the add
 * page; the detector list shows
 * the box's detectors related to the lock, and one deleted there leaves the box; the record page
 * shows the day's unlocks of the lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockUsersPageTest {
    private static final String BOX = "Q00000021";
    private static final String LOCK = "L00000021";
    private CloudStandInServer server;

    @After
    public void tearDown() {
        StandInDevice.get().reset();
        NetBoxDeviceStore.getInstance().clearNetBoxDeviceMap();
        SCUserIdManager.getInstance().clearUserIds();
        server.stop();
    }

    /** The lock page as the program opens it from the box's device entry, over the BLE service. */
    private SmartLockDetailActivity openLockPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("sentinels_prefs2", app);
        Gaia.getApi(ISmartLockApi.class).initRealm(app, 4);
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(state.issueToken(state.account(state.ezvizLoginMobile)));
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(BOX);
        NetBoxDevice box = new NetBoxDevice();
        box.setDeviceSerial(BOX);
        box.setCloudDevice(cloudDevice);
        box.setDeviceType(SMARTLOCK_MODE.SMARTLOCK_TYPE_NETBOX);
        Map<String, NetBoxDevice> boxes = new HashMap<>();
        boxes.put(BOX, box);
        NetBoxDeviceStore.getInstance().addNetBoxDeviceList(boxes);
        SmartLockDevice lock = new SmartLockDevice(LOCK, false, "Front");
        lock.setLockID(3);
        NetBoxDeviceStore.getInstance().putSmartLock(BOX, lock);

        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.onBind(null));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISmartLockApi.class).startSmartLockDetailPage(caller, BOX, LOCK);
        SmartLockDetailActivity page = Robolectric
                .buildActivity(SmartLockDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && page.findViewById(R.id.business_sl_page_user) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return page;
    }

    @Test
    public void userListShowsTheLockUsersAndACardDeleteReachesTheLock() throws Exception {
        StandInDevice.get().putLockUser(3, 2, "Anna", "normal", 1, 2, 0);
        SmartLockDetailActivity lockPage = openLockPage();
        lockPage.findViewById(R.id.business_sl_page_user).performClick();
        Intent toList = shadowOf(lockPage).getNextStartedActivity();
        GetUserInfoListActivity listPage = Robolectric.buildActivity(GetUserInfoListActivity.class, toList).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) listPage.findViewById(R.id.userinfo_list)).getRefreshableView();
        ListAdapter users = waitForUsers(list, 2);

        assertTrue(((TextView) users.getView(0, null, list)).getText().toString().startsWith("Admin"));
        TextView anna = (TextView) users.getView(1, null, list);
        assertTrue(anna.getText().toString().startsWith("Anna"));

        anna.performClick();
        UserInfoDetailActivity userPage = Robolectric
                .buildActivity(UserInfoDetailActivity.class, shadowOf(listPage).getNextStartedActivity()).setup().get();
        userPage.findViewById(R.id.verify_mode_card_delete_icon).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(hik.pm.widget.sweetdialog.R.id.right_button).performClick();
        for (int i = 0; i < 100 && !userPage.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(userPage.isFinishing());
        Map<String, String> annaOnLock = StandInDevice.get().lockUsers(3).get(2);
        assertEquals("0", annaOnLock.get("cardNum"));
        assertEquals("1", annaOnLock.get("fingerprintNum"));
    }

    @Test
    public void detectorListShowsTheLockDetectorsAndADeleteReachesTheBox() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        StandInDevice device = StandInDevice.get();
        device.put("/ISAPI/SmartLock/3/RelateDetectorCfg/capabilities",
                xml + "<RelateDetectorCfg><DetectorList size=\"4\"/></RelateDetectorCfg>");
        device.put("/ISAPI/SmartLock/DetectorMatched", xml + "<DetectorMatched><MatchedList>"
                + matched(1, "D0001", "Window") + matched(2, "D0002", "Hall") + matched(5, "D0005", "Garage")
                + "</MatchedList></DetectorMatched>");
        device.put("/ISAPI/SmartLock/3/RelateDetectorCfg", xml + "<RelateDetectorCfg><ActionList>"
                + "<Action><detectorID>1</detectorID><detectorSerialNo>D0001</detectorSerialNo><detectorName>Window</detectorName></Action>"
                + "<Action><detectorID>2</detectorID><detectorSerialNo>D0002</detectorSerialNo><detectorName>Hall</detectorName></Action>"
                + "</ActionList></RelateDetectorCfg>");
        SmartLockDetailActivity lockPage = openLockPage();

        lockPage.findViewById(R.id.business_sl_page_sensor).performClick();
        SmartSensorListActivity listPage = Robolectric
                .buildActivity(SmartSensorListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) listPage.findViewById(R.id.sensor_list)).getRefreshableView();
        ListAdapter detectors = waitForUsers(list, 2);
        View hall = detectors.getView(1, null, list);
        assertEquals("Hall", ((TextView) hall.findViewById(R.id.smartDetector_name)).getText().toString());

        ContextMenuBuilder menu = new ContextMenuBuilder(listPage);
        hall.createContextMenu(menu);
        listPage.onContextItemSelected(menu.getItem(0));
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.confirm).performClick();
        for (int i = 0; i < 100 && detectors.getCount() != 1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, detectors.getCount());
        String sent = device.body("/ISAPI/SmartLock/Detector/2/AddDetector");
        assertTrue(String.valueOf(sent), sent != null && sent.contains("D0002") && sent.contains("<pairOperation>remove<"));
    }

    @Test
    public void validTimeSetOnAUsersSettingsReachesTheLockAndIsReadBack() throws Exception {
        StandInDevice.get().putLockUser(3, 2, "Anna", "normal", 1, 2, 0);
        SmartLockDetailActivity lockPage = openLockPage();
        lockPage.findViewById(R.id.business_sl_page_user).performClick();
        GetUserInfoListActivity listPage = Robolectric
                .buildActivity(GetUserInfoListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) listPage.findViewById(R.id.userinfo_list)).getRefreshableView();
        waitForUsers(list, 2).getView(1, null, list).performClick();
        UserInfoDetailActivity userPage = Robolectric
                .buildActivity(UserInfoDetailActivity.class, shadowOf(listPage).getNextStartedActivity()).setup().get();
        userPage.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        UserInfoSettingActivity settings = Robolectric
                .buildActivity(UserInfoSettingActivity.class, shadowOf(userPage).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.valid_time_config_layout).performClick();
        Intent toValidTime = shadowOf(settings).getNextStartedActivity();
        UserValidTimeSettingActivity validTime = Robolectric
                .buildActivity(UserValidTimeSettingActivity.class, toValidTime).setup().get();
        ShadowLooper.idleMainLooper();

        ((EditText) validTime.findViewById(R.id.business_sl_start_date)).setText("2030-03-01");
        ((EditText) validTime.findViewById(R.id.business_sl_end_date)).setText("2030-04-30");
        ((EditText) validTime.findViewById(R.id.business_sl_start_time)).setText("08:30");
        ((EditText) validTime.findViewById(R.id.business_sl_end_time)).setText("18:00");
        ((WeekPicker) validTime.findViewById(R.id.weekpicker)).setSelectedWeek(Arrays.asList(1, 3, 5));
        validTime.findViewById(R.id.save_btn).performClick();
        String path = "/ISAPI/SmartLock/3/ValidPeriodCfg/2";
        for (int i = 0; i < 100 && StandInDevice.get().body(path) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(StandInDevice.get().body(path));

        UserValidTimeSettingActivity again = Robolectric
                .buildActivity(UserValidTimeSettingActivity.class, toValidTime).setup().get();
        EditText startTime = again.findViewById(R.id.business_sl_start_time);
        for (int i = 0; i < 100 && !"08:30".equals(startTime.getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("08:30", startTime.getText().toString());
        assertEquals("2030-03-01", ((EditText) again.findViewById(R.id.business_sl_start_date)).getText().toString());
        assertEquals("2030-04-30", ((EditText) again.findViewById(R.id.business_sl_end_date)).getText().toString());
        assertEquals("18:00", ((EditText) again.findViewById(R.id.business_sl_end_time)).getText().toString());
        assertEquals(Arrays.asList(1, 3, 5), ((WeekPicker) again.findViewById(R.id.weekpicker)).getSelectedWeek());
    }

    @Test
    public void validTimeChosenForANewUserGoesBackToTheAddPage() throws Exception {
        SmartLockDetailActivity lockPage = openLockPage();
        lockPage.findViewById(R.id.business_sl_page_user).performClick();
        GetUserInfoListActivity listPage = Robolectric
                .buildActivity(GetUserInfoListActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        listPage.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        AddUserInfoActivity addPage = Robolectric
                .buildActivity(AddUserInfoActivity.class, shadowOf(listPage).getNextStartedActivity()).setup().get();
        addPage.findViewById(R.id.valid_time_tiv).findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        ShadowActivity.IntentForResult toValidTime = shadowOf(addPage).getNextStartedActivityForResult();
        UserValidTimeSettingActivity validTime = Robolectric
                .buildActivity(UserValidTimeSettingActivity.class, toValidTime.intent).setup().get();
        ((EditText) validTime.findViewById(R.id.business_sl_start_date)).setText("2030-03-01");
        ((EditText) validTime.findViewById(R.id.business_sl_end_date)).setText("2030-04-30");
        ((EditText) validTime.findViewById(R.id.business_sl_start_time)).setText("08:30");
        ((EditText) validTime.findViewById(R.id.business_sl_end_time)).setText("18:00");
        ((WeekPicker) validTime.findViewById(R.id.weekpicker)).setSelectedWeek(Arrays.asList(6, 7));
        validTime.findViewById(R.id.save_btn).performClick();

        assertTrue(validTime.isFinishing());
        shadowOf(addPage).receiveResult(toValidTime.intent, shadowOf(validTime).getResultCode(),
                shadowOf(validTime).getResultIntent());
        addPage.findViewById(R.id.valid_time_tiv).findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        UserValidTimeSettingActivity shownAgain = Robolectric.buildActivity(UserValidTimeSettingActivity.class,
                shadowOf(addPage).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("08:30", ((EditText) shownAgain.findViewById(R.id.business_sl_start_time)).getText().toString());
        assertEquals("2030-04-30", ((EditText) shownAgain.findViewById(R.id.business_sl_end_date)).getText().toString());
        assertEquals(Arrays.asList(6, 7), ((WeekPicker) shownAgain.findViewById(R.id.weekpicker)).getSelectedWeek());
        UserValidTime handed = shownAgain.getIntent().getParcelableExtra("USER_VALID_TIME");
        assertEquals((1 << 5) | (1 << 6), handed.getWeekAvail());
        assertEquals(8 * 3600 + 30 * 60, handed.getStartTime());
    }

    private static String matched(int id, String serial, String name) {
        return "<MatchedAction><detectorID>" + id + "</detectorID><detectorSerialNo>" + serial
                + "</detectorSerialNo><detectorName>" + name + "</detectorName><online>true</online></MatchedAction>";
    }

    @Test
    public void recordPageShowsTodaysUnlocksOfTheLock() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        StandInDevice.get().putOpenDoorLog(3, today + "T08:10:00", "Anna", 1);
        StandInDevice.get().putOpenDoorLog(3, today + "T00:00:30", "Ben", 3);
        StandInDevice.get().putOpenDoorLog(4, today + "T09:00:00", "Other lock", 1);
        SmartLockDetailActivity lockPage = openLockPage();

        lockPage.findViewById(R.id.operationlog_item_layout).performClick();
        OpenSmartLockRecordActivity recordPage = Robolectric
                .buildActivity(OpenSmartLockRecordActivity.class, shadowOf(lockPage).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) recordPage.findViewById(R.id.list_record)).getRefreshableView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 100 && !shown.toString().contains("Ben"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            shown.setLength(0);
            ListAdapter rows = list.getAdapter();
            for (int row = 0; row < rows.getCount(); row++) {
                shown.append(texts(rows.getView(row, null, list))).append('|');
            }
        }

        assertTrue(shown.toString(), shown.indexOf("Anna") >= 0 && shown.indexOf("Anna") < shown.indexOf("Ben"));
        assertTrue(shown.toString(), !shown.toString().contains("Other lock"));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static ListAdapter waitForUsers(ListView list, int count) throws InterruptedException {
        ListAdapter adapter = null;
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            adapter = list.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter != null && adapter.getCount() >= count) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(count, adapter.getCount());
        return adapter;
    }
}
