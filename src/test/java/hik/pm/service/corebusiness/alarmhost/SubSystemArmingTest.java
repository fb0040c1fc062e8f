package hik.pm.service.corebusiness.alarmhost;

import standin.cloud.StandInClouds;

import android.app.Application;

import com.hikvision.netsdk.StandInDevice;

import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.corebusiness.alarmhost.area.AreaBusiness;
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness;
import hik.pm.service.corebusiness.alarmhost.subsystem.SubSystemBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.corerequest.alarmhost.subsystem.SubSystemHCNetRequest;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.ezviz.device.data.transfer.TransferUserRepository;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import standin.cloud.CloudState;
import standin.cloud.CloudStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A legacy alarm host through the device SDK stand-in: sub-system arming read back, the zone list
 * and a zone renamed, and the siren volume of its settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubSystemArmingTest {
    /**
     * The serial joins everything together: the store entry, the cloud device and every business
     * object built in the tests.
     */
    private static final String SERIAL = "Q00000001";
    private CloudStandInServer server;
    /**
     * The same host object the business classes update, so tests can read its sub-system and zone
     * fields directly after each call.
     */
    private AlarmHostDevice host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        // A new cloud server per test, stopped in tearDown.
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        // Signs in with a token issued by the server for the login-mobile account; the no-login
        // test undoes this to force a failure.
        StandInClouds.signInEzviz(app, server.getBaseUrl(), state.issueToken(account));

        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        host = new AlarmHostDevice();
        host.setDeviceSerial(SERIAL);
        host.setCloudDevice(cloudDevice);
        host.setDeviceType(3);
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        // Sub-system 1 is the only one present; every arm and disarm call below targets it, and
        // getSubSystem(1) reads back this object.
        host.addSubSystem(subSystem);
        // The store is a process-wide singleton, so tearDown must remove this entry or the next
        // test would find a stale host.
        AlarmHostStore.getInstance().addDevice(host);
    }

    @After
    public void tearDown() {
        StandInDevice.get().reset();
        AlarmHostStore.getInstance().removeDevice(SERIAL);
        // a failed device login is remembered for a while; each test signs in afresh
        TransferUserRepository.getInstance().clear();
        // Cached user ids are dropped with the logins, so the next test logs into the device
        // again.
        SCUserIdManager.getInstance().clearUserIds();
        server.stop();
    }

    @Test
    public void armAwayThenDisarmReachTheDeviceAndReadBack() {
        SubSystemBusiness business = new SubSystemBusiness(SERIAL);
        // Away arming sets guard type 1 on the cached sub-system.
        assertTrue(business.armOut(1).blockingFirst());
        assertEquals(1, host.getSubSystem(1).getSubSystemGuardType());
        // A new request reads the live device signal map, and index 0 of the status array belongs
        // to sub-system 1, so this proves the command reached the device.
        assertEquals(1, new SubSystemHCNetRequest(host).getSignalMap().getData().bySubSystemGuardStatus[0]);

        assertTrue(business.disarm(1).blockingFirst());
        // Disarm is checked through getStatus, not the guard type, both on the cache and, at index
        // 0, on the device.
        assertEquals(0, host.getSubSystem(1).getStatus());
        assertEquals(0, new SubSystemHCNetRequest(host).getSignalMap().getData().bySubSystemGuardStatus[0]);
    }

    @Test
    public void armStayKeepsTheStayType() {
        assertTrue(new SubSystemBusiness(SERIAL).armHome(1).blockingFirst());
        // Stay arming gives type 3, kept apart from away's 1 on both the host and the device's
        // type array.
        assertEquals(3, host.getSubSystem(1).getSubSystemGuardType());
        assertEquals(3, new SubSystemHCNetRequest(host).getSignalMap().getData().bySubSystemGuardType[0]);
    }

    @Test
    public void zoneListLoadsWithNamesAndDropsUnpairedWirelessZones() throws Exception {
        // Three zone slots, indexes 0 to 2, matching the three configs put below.
        host.setZoneMax(3);
        host.setAlarmHostAbility(new AlarmHostAbility());
        StandInDevice device = StandInDevice.get();
        // Each zone index gets its own field map under this command, set through device.config.
        int zoneCommand = StandInDevice.zoneCommand(2237);
        device.config(zoneCommand, 0).put("byName", "Hall".getBytes("UTF-8"));
        device.config(zoneCommand, 1).put("byName", "Door".getBytes("UTF-8"));
        // Only zone 1 gets signal type 1, and it is the one missing from the returned list.
        device.config(zoneCommand, 1).put("byZoneSignalType", (byte) 1);
        device.config(zoneCommand, 2).put("byName", "Window".getBytes("UTF-8"));
        for (int zone = 0; zone < 3; zone++) {
            // All three zones are joined to sub-system 1, the host's only sub-system.
            device.config(zoneCommand, zone).put("byJointSubSystem", (byte) 1);
        }

        List<Zone> zones = new AreaBusiness(SERIAL).getZones().blockingFirst();

        assertEquals(2, zones.size());
        assertEquals("Hall", zones.get(0).getZoneName());
        assertEquals("Window", zones.get(1).getZoneName());
        // The host still keeps all three zones; only the returned list drops Door.
        assertEquals(3, host.getAllZoneList().size());
    }

    @Test
    public void withoutASignedInAccountArmingFailsWithTheLoginError() {
        // The access token and the cached device logins are cleared so the arm call has no way to
        // log in.
        EZSDK.getInstance().setAccessToken2(null);
        TransferUserRepository.getInstance().clear();
        SCUserIdManager.getInstance().clearUserIds();
        try {
            new SubSystemBusiness(SERIAL).armOut(1).blockingFirst();
            fail("arming without a device login must fail");
        } catch (SentinelsException expected) {
            // the login error is handed on
        }
        // On failure the cached guard type stays at its initial 0.
        assertEquals(0, host.getSubSystem(1).getSubSystemGuardType());
    }

    @Test
    public void renamedZoneIsReadBackWithTheNextZoneList() throws Exception {
        host.setZoneMax(2);
        host.setAlarmHostAbility(new AlarmHostAbility());
        StandInDevice device = StandInDevice.get();
        int zoneCommand = StandInDevice.zoneCommand(2237);
        for (int zone = 0; zone < 2; zone++) {
            device.config(zoneCommand, zone).put("byName", ("Zone " + zone).getBytes("UTF-8"));
            device.config(zoneCommand, zone).put("byJointSubSystem", (byte) 1);
        }
        AreaBusiness business = new AreaBusiness(SERIAL);
        // A first load puts the zones on the host before the rename.
        business.getZones().blockingFirst();

        // The rename targets index 1, which reads back as Porch while index 0 keeps its name.
        assertTrue(business.setZoneName(1, 1, "Porch").blockingFirst());

        // A new AreaBusiness reads the zones from the device again, so the name comes from the
        // device, not the first load.
        List<Zone> zones = new AreaBusiness(SERIAL).getZones().blockingFirst();
        assertEquals("Zone 0", zones.get(0).getZoneName());
        assertEquals("Porch", zones.get(1).getZoneName());
    }

    @Test
    public void sirenVolumeZeroSwitchesTheSpeakerOffAndAVolumeOn() {
        AlarmHostBusiness business = new AlarmHostBusiness(SERIAL);
        assertTrue(business.setSirenVolume(0).blockingFirst());
        // Volume 0 turns the switch state off, and the read-back volume is 0.
        assertFalse(business.getSwitchState().blockingFirst());
        assertEquals(0, (int) business.getSirenVolume().blockingFirst());

        assertTrue(business.setSirenVolume(6).blockingFirst());
        // Any nonzero volume, here 6, turns the switch back on.
        assertTrue(business.getSwitchState().blockingFirst());
        assertEquals(6, (int) business.getSirenVolume().blockingFirst());
    }

    @Test
    public void zonesPastTheFirstPageOfSixtyFourAreLoaded() throws Exception {
        // 70 zones is more than 64, so index 65 lies past the first 64 indexes 0 to 63.
        host.setZoneMax(70);
        host.setAlarmHostAbility(new AlarmHostAbility());
        StandInDevice device = StandInDevice.get();
        int zoneCommand = StandInDevice.zoneCommand(2237);
        // Only index 65 gets a name, so finding it proves the zones beyond 64 were read.
        device.config(zoneCommand, 65).put("byName", "Garage".getBytes("UTF-8"));
        for (int zone = 0; zone < 70; zone++) {
            device.config(zoneCommand, zone).put("byJointSubSystem", (byte) 1);
        }

        List<Zone> zones = new AreaBusiness(SERIAL).getZones().blockingFirst();

        // Every zone is joined to sub-system 1, so none is dropped and all 70 come back.
        assertEquals(70, zones.size());
        assertEquals("Garage", host.getZone(65).getZoneName());
    }
}
