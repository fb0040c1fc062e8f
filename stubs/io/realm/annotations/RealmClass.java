/*
 * Stand-in for io.realm.annotations.RealmClass of Realm Java, whose native library can't load on the JVM:
 * marks a model class (every RealmObject is one here).
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}
