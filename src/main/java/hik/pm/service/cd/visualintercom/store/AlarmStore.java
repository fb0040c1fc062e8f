/*
 * Holds no state; its only constructor is private and it declares no members.
 */
package hik.pm.service.cd.visualintercom.store;

public class AlarmStore {
    private AlarmStore() {}
}
