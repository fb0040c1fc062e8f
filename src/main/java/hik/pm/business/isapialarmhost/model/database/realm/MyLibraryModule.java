/*
 * Declares an empty Realm module that configurations can reference to choose their model classes.
 */
package hik.pm.business.isapialarmhost.model.database.realm;

import io.realm.annotations.RealmModule;

@RealmModule
public class MyLibraryModule { }
