package hik.pm.service.coredata.smartlock.database;

import io.realm.annotations.RealmModule;

/**若有多个module建立realm连接则需要提供@RealmModule*/
@RealmModule
public class SmartLockLibraryModule {
}
