/*
 * An empty generic interface that takes a type parameter T and declares no methods.
 */
package hik.pm.widget.augustus.window.display.base;

public interface CommonCallback<T> {
}
