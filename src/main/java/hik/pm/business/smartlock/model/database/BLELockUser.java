/*
 * An empty public class: it holds no fields and defines no methods.
 */
package hik.pm.business.smartlock.model.database;

public class BLELockUser {
}
