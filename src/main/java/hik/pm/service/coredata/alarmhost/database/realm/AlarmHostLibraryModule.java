package hik.pm.service.coredata.alarmhost.database.realm;

import io.realm.annotations.RealmModule;

/**
 * 报警主机数据库的 Realm 模块定义
 */
@RealmModule
public class AlarmHostLibraryModule {
}
