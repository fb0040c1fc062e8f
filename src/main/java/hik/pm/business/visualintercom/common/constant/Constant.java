/*
 * Empty class with no fields, constructors or methods declared.
 */
package hik.pm.business.visualintercom.common.constant;

public class Constant {
}
