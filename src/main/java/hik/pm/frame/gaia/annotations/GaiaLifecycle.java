package hik.pm.frame.gaia.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于总线生命周期监听，在此注解的类，必须实现接口{@link hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle}。
 * 属于编译时注解
 *
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface GaiaLifecycle {

}
