/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package hik.pm.business.smartlock.common;

public interface OnCallBack {
}
