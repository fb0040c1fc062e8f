/*
 * Stand-in for io.realm.annotations.Required of Realm Java, whose native library can't load on the JVM:
 * marks a field that may not be null (not checked by the stand-in).
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
