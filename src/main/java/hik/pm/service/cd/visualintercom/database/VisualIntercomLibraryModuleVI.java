/*
 * Empty Realm module that RealmManager passes alongside the default module when it builds its
 * configuration.
 */
package hik.pm.service.cd.visualintercom.database;

import io.realm.annotations.RealmModule;

@RealmModule()
public class VisualIntercomLibraryModuleVI {
}
