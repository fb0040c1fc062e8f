/*
 * Declares an empty public class that holds no constants or other members.
 */
package hik.pm.service.corebusiness.smartlock.constant;

public class SmartLockBusinessConstant {
}
