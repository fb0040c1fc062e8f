/*
 * Defines the storage operations DBManager exposes: insert an ability, find one by serial number,
 * update one.
 */
package hik.pm.business.alarmhost.model.database;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;

/**
 * @description: alarmhost database manager interface
 */
public interface IDBManager {

    long insert(@NonNull AlarmHostAbility ability);

    AlarmHostAbility queryBySerialNo(@NonNull String serialNo);

    boolean update(@NonNull AlarmHostAbility ability);

}
