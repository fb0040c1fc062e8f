/*
 * Empty view model type for system time, with no fields.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

public class SystemTimeViewModel {
}
