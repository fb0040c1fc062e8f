/*
 * Stand-in for io.realm.annotations.RealmModule of Realm Java, whose native library can't load on the JVM:
 * marks a class that names the model classes of a library (all of them here).
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
}
