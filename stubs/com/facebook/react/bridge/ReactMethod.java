// Stand-in for React Native's @ReactMethod: marks the module methods that JavaScript may call. Kept
// at run time, so the stand-in's JavaScript side (a test or the start command) can find them.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
    boolean isBlockingSynchronousMethod() default false;
}
