/*
 * Declares no constants, fields or methods, so it holds no state.
 */
package hik.pm.business.smartlock.ble.blelock.constant;

public class BleLockConstant {
}
