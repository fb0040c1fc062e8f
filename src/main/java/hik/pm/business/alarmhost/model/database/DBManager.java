/*
 * Gives the app one shared access point to the alarm host ability table. A double-checked,
 * volatile lazy singleton opens the writable database on first use through DatabaseHandler and the
 * application context. Each operation is synchronized on that instance and delegates to
 * AlarmHostAbilityTable.
 */
package hik.pm.business.alarmhost.model.database;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.frame.gaia.core.Gaia;

/**
 * @Description: DataBaseManager类
 */
public class DBManager implements IDBManager {

    private boolean isInitialed = false;
    private AlarmHostAbilityTable abilityTable;


    private static volatile IDBManager instance;

    private DBManager() {
        // The database is opened here, so the first getInstance call pays for creating or
        // upgrading the schema.
        abilityTable = new AlarmHostAbilityTable(new DatabaseHandler(Gaia.getAppContext()).getWritableDatabase());
    }

    public static IDBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();

                }
            }
        }
        return instance;
    }

    @Override
    public synchronized long insert(@NonNull AlarmHostAbility ability) {
        // Because all three methods lock the same instance, inserts, updates and queries never
        // overlap.
        return abilityTable.insert(ability);
    }

    @Override
    public synchronized AlarmHostAbility queryBySerialNo(@NonNull String serialNo) {
        return abilityTable.queryBySerialNo(serialNo);
    }

    @Override
    public synchronized boolean update(@NonNull AlarmHostAbility ability) {
        return abilityTable.update(ability);
    }
}
