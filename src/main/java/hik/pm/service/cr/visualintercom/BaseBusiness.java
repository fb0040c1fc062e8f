/*
 * Declares an empty public class with no fields or methods.
 */
package hik.pm.service.cr.visualintercom;

public class BaseBusiness {
}
