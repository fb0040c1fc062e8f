/*
 * Interface that declares no methods, so implementing it adds no members.
 */
package hik.pm.business.smartlock.ble.core;

public interface IBleOperator {
}
