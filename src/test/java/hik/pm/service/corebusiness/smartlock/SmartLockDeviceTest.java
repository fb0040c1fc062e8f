package hik.pm.service.corebusiness.smartlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hikvision.netsdk.StandInDevice;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hik.pm.business.smartlock.NetBoxLock;
import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.corebusiness.smartlock.business.latewarn.SetLateAlertBusiness;
import hik.pm.service.corebusiness.smartlock.business.user.GetUserInfoBusiness;
import hik.pm.service.corebusiness.smartlock.business.vistor.VisitorListBusiness;
import hik.pm.service.coredata.smartlock.entity.LateWarning;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockStatus;
import hik.pm.service.coredata.smartlock.entity.TemporaryPassword;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.coredata.smartlock.store.SmartLockStore;
import hik.pm.service.corerequest.smartlock.param.UserInfoSearchResult;

/**
 * A net box's lock over the cloud relay login and the device stand-in: status, users and their
 * late alerts, and the visitors' temporary passcodes (silent hours: SmartLockSettingTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartLockDeviceTest {
    private static final String BOX = "Q00000011";
    private static final String LOCK = "L00000011";
    private NetBoxLock fixture;
    private SmartLockDevice lock;

    @Before
    public void setUp() throws Exception {
        fixture = NetBoxLock.open(BOX, LOCK, 3);
        lock = fixture.lock;
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void lockStatusIsReadFromTheDeviceAndKeptOnTheLock() {
        StandInDevice.get().put("/ISAPI/SmartLock/3/SmartLockStatus", "<SmartLockStatus><voltage>42</voltage>"
                + "<strength>3</strength><doorStatus>Open</doorStatus><online>true</online>"
                + "<defenceCtrl>arm</defenceCtrl></SmartLockStatus>");

        // The status is fetched through the API that Gaia looks up, not through a business class.
        SmartLockStatus status = Gaia.getApi(ISmartLockApi.class).getSmartLockStatus(BOX, LOCK).blockingFirst();

        assertEquals(42, status.getVoltage());
        assertEquals("Open", status.getDoorStatus());
        // The voltage of 42 is also copied onto the lock object as its electric value, along with
        // online and defence control.
        assertEquals(42, lock.getElectric());
        assertTrue(lock.isOnline());
        assertEquals("arm", lock.getDefenceCtrl());
    }

    @Test
    public void visitorPasscodesAreListedAndARemovedOneLeavesTheLockAndTheList() {
        StandInDevice device = StandInDevice.get();
        // Two visitor passcodes, ids 5 and 6; id 6 has visitorValid false yet is still listed.
        device.put("/ISAPI/SmartLock/3/TemporaryPasswordList", "<TemporaryPasswordList>"
                + "<TemporaryPassword><passwordID>5</passwordID><visitorName>Cleaner</visitorName>"
                + "<startTime>2026-01-01T08:00:00</startTime><endTime>2026-01-31T18:00:00</endTime>"
                + "<visitorValid>true</visitorValid></TemporaryPassword>"
                + "<TemporaryPassword><passwordID>6</passwordID><visitorName>Guest</visitorName>"
                + "<startTime>2026-02-01T08:00:00</startTime><endTime>2026-02-02T18:00:00</endTime>"
                + "<visitorValid>false</visitorValid></TemporaryPassword></TemporaryPasswordList>");
        VisitorListBusiness business = new VisitorListBusiness();

        List<TemporaryPassword> visitors = business.getVisitorList(BOX, LOCK).blockingFirst();
        assertEquals(2, visitors.size());
        assertEquals("Cleaner", visitors.get(0).getVisitorName());

        assertTrue(business.deleteVisitor(BOX, LOCK, 5).blockingFirst());
        // device.body returns the request sent to this path, so the test sees the removal the lock
        // received.
        String sent = device.body("/ISAPI/SmartLock/3/TemporaryPassword");
        assertTrue(sent, sent.contains("<passwordID>5</passwordID>") && sent.contains("<operation>remove</operation>"));
        // The kept list drops passcode 5 as well, leaving only 6.
        List<TemporaryPassword> left = SmartLockStore.getInstance().getTemporaryPasswordList(LOCK);
        assertEquals(1, left.size());
        assertEquals(6, left.get(0).getPasswordID());
    }

    @Test
    public void lockUsersAreListedWithTheirTypesAndVerifyModes() {
        StandInDevice.get().putLockUser(3, 2, "Anna", "normal", 0, 2, 0);

        // true starts the list from the beginning; false continues after the kept list, as the
        // next test shows.
        UserInfoSearchResult result = new GetUserInfoBusiness().getUserList(BOX, LOCK, true).blockingFirst();

        List<UserInfo> users = result.getUserInfoList();
        assertEquals(2, users.size());
        assertEquals("Admin", users.get(0).getUserName());
        assertEquals(1, users.get(0).getUserType());
        assertEquals(1, users.get(0).getFingerprintNum());
        assertEquals("Anna", users.get(1).getUserName());
        // The "normal" type reads as 4, while Admin reads as 1.
        assertEquals(4, users.get(1).getUserType());
        assertEquals(2, users.get(1).getCardNum());
        assertFalse(result.hasMore());
        // Both users are kept in the net box store for this lock.
        assertEquals(2, NetBoxDeviceStore.getInstance().getSmartLockListByUserInfo(LOCK).size());
    }

    @Test
    public void moreLockUsersLoadFromWhereTheKeptListEnds() {
        // Ids 2 to 25 plus Admin id 1 make 25 users.
        for (int id = 2; id <= 25; id++) {
            StandInDevice.get().putLockUser(3, id, "User " + id, "normal", 1, 0, 0);
        }
        GetUserInfoBusiness business = new GetUserInfoBusiness();

        UserInfoSearchResult first = business.getUserList(BOX, LOCK, true).blockingFirst();
        // The first load returns 20 users, ids 1 to 20, and reports more.
        assertEquals(20, first.getUserInfoList().size());
        assertTrue(first.hasMore());

        UserInfoSearchResult more = business.getUserList(BOX, LOCK, false).blockingFirst();
        assertEquals(5, more.getUserInfoList().size());
        // The next load starts at id 21, giving the remaining 5; the store then holds all 25.
        assertEquals(21, more.getUserInfoList().get(0).getUserId());
        assertFalse(more.hasMore());
        assertEquals(25, NetBoxDeviceStore.getInstance().getSmartLockListByUserInfo(LOCK).size());
    }

    @Test
    public void lateAlertSetForAUserComesBackWithTheUserList() {
        // Days 1 and 3 for user 1, Admin, turn on positions 0 and 2 of the week list read back
        // below.
        assertTrue(new SetLateAlertBusiness().setLateAlertTime(BOX, LOCK, 1, Arrays.asList(1, 3), "22:00", "23:30")
                .blockingFirst());

        // The user list reads the late alert back along with the user.
        UserInfo admin = new GetUserInfoBusiness().getUserList(BOX, LOCK, true).blockingFirst().getUserInfoList().get(0);

        LateWarning late = admin.getLateWarning();
        assertTrue(late.isEnable());
        assertEquals("[true, false, true, false, false, false, false]", late.getWeekInfo().toString());
        assertEquals("22:00", late.getStartTime());
        assertEquals("23:30", late.getEndTime());
    }
}
