/*
 * Declares an empty interface with no methods.
 */
package hik.pm.service.reactnative;

public interface OnMessageListener {
}
