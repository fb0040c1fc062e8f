/*
 * Tests SmartLockAbilityDao, which keeps smart-lock capability rows over Realm through the shared
 * RealmManager. setUp sets up preferences, creates and opens the database and clears every row, so
 * each test starts empty; tearDown closes it. The tests cover adding rows keyed by serial,
 * replacing a row with the same serial, reading rows again after a close and reopen, updating
 * detector size by serial, and deleting by field or by object.
 */
package hik.pm.service.coredata.smartlock.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import hik.pm.service.coredata.smartlock.database.dao.SmartLockAbilityDao;
import hik.pm.tool.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The smart-lock capability store over Realm (the in-memory stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartLockRealmStoreTest {
    /**
     * A singleton, so rows would carry over between tests without the clear in setUp.
     */
    private final RealmManager manager = RealmManager.getInstance();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.initialize(app, "smartlock_realm_test", false);
        manager.createRealmDatebase(app, 1);
        manager.open();
        // Clearing must succeed or the counts checked below would be wrong.
        assertTrue(manager.createSmartLockAbilityDao().clearDatebase());
    }

    @After
    public void tearDown() {
        manager.close();
    }

    /**
     * Builds a row with only the serial and the detector size set.
     */
    private static SmartLockCapabilityRealmTable capability(String serialNo, int detectorSize) {
        SmartLockCapabilityRealmTable table = new SmartLockCapabilityRealmTable();
        table.setSerialNo(serialNo);
        table.setDetectorSize(detectorSize);
        return table;
    }

    @Test
    public void savedCapabilityIsReadBackAfterReopenAndReplacedBySerial() {
        SmartLockAbilityDao dao = manager.createSmartLockAbilityDao();
        assertTrue(dao.addOrUpdate(capability("L1", 2)));
        assertTrue(dao.addOrUpdate(capability("L2", 3)));
        // Closing and opening again shows the rows are still there in the next session.
        manager.close();

        manager.open();
        dao = manager.createSmartLockAbilityDao();
        assertEquals(2, dao.findById("L1").getDetectorSize());
        // Adding a row with serial L1 again replaces its detector size, and the count stays at 2.
        assertTrue(dao.addOrUpdate(capability("L1", 4)));
        assertEquals(4, dao.findById("L1").getDetectorSize());
        assertEquals(2, dao.findAll(SmartLockCapabilityRealmTable.class).size());
    }

    @Test
    public void detectorSizeUpdateWritesTheStoredRowAndAnUnknownLockFails() {
        SmartLockAbilityDao dao = manager.createSmartLockAbilityDao();
        dao.addOrUpdate(capability("L1", 2));

        // The two-argument form changes the detector size of the row stored for that serial.
        assertTrue(dao.addOrUpdate("L1", 6));
        assertEquals(6, dao.findById("L1").getDetectorSize());
        // No row for the serial: the transaction is cancelled and the next write still goes through.
        assertFalse(dao.addOrUpdate("none", 1));
        assertNull(dao.findById("none"));
        assertTrue(dao.addOrUpdate("L1", 7));
        assertEquals(7, dao.findById("L1").getDetectorSize());
    }

    @Test
    public void deletesRemoveOnlyTheMatchingRows() {
        SmartLockAbilityDao dao = manager.createSmartLockAbilityDao();
        dao.addOrUpdate(capability("L1", 1));
        dao.addOrUpdate(capability("L2", 2));

        // Deletes by the serialNo field value, leaving L2 in place.
        assertTrue(dao.deleteByField(SmartLockCapabilityRealmTable.class, "serialNo", "L1"));
        assertNull(dao.findById("L1"));
        // Deletes the object read back from the store, after which no row is left.
        assertTrue(dao.delete(dao.findById("L2")));
        assertEquals(0, dao.findAll(SmartLockCapabilityRealmTable.class).size());
        // An object that was never stored can't be deleted.
        assertFalse(dao.delete(capability("L3", 3)));
    }
}
