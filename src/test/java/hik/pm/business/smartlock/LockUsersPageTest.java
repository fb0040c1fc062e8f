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
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.netsdk.StandInDevice;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.ble.core.impl.BleService;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.business.smartlock.ui.userinfo.GetUserInfoListActivity;
import hik.pm.business.smartlock.ui.userinfo.UserInfoDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.smartlock.constant.SMARTLOCK_MODE;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import standin.cloud.CloudState;
import standin.cloud.CloudStandInServer;

/**
 * A net-box lock's users, from the lock page as the program opens it: the list shows the users the
 * lock holds, and a user's cards deleted from the user's page are gone from the lock.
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

    @Test
    public void userListShowsTheLockUsersAndACardDeleteReachesTheLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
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
        StandInDevice.get().putLockUser(3, 2, "Anna", "normal", 1, 2, 0);

        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.onBind(null));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISmartLockApi.class).startSmartLockDetailPage(caller, BOX, LOCK);
        SmartLockDetailActivity lockPage = Robolectric
                .buildActivity(SmartLockDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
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
