/*
 * Declares a class with no members, so it holds no constants.
 */
package hik.pm.service.cd.visualintercom.constant;

public class CloudMessageConstant {
}
