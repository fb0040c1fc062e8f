/*
 * Empty holder class that defines no fields or methods.
 */
package hik.pm.business.smartlock.ble.constant;

public class GattAttributes {

}
