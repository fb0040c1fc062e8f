/*
 * Empty interface that declares no methods, so implementing it adds no behaviour.
 */
package hik.pm.business.alarmhost.view.subsystem;

public interface OnDataChangedListener {
}
