package hik.pm.business.smartlock.common;

/**
 * Door status
 */
public class DoorStatusConstant {
}
