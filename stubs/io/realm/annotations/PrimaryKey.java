/*
 * Stand-in for io.realm.annotations.PrimaryKey of Realm Java, whose native library can't load on the JVM:
 * marks the field whose value keys an object, so a second write of the same key updates it.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
