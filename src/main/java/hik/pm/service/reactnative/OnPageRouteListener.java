/*
 * Declares a callback with one method, onPageRoute, which takes no arguments.
 */
package hik.pm.service.reactnative;

public interface OnPageRouteListener {
    void onPageRoute();
}
