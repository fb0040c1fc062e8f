/*
 * Utility class that declares no members.
 */
package hik.pm.business.doorbell.util;

public class Tools {

}
