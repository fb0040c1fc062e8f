/*
 * An empty class with no fields or methods.
 */
package hik.pm.service.imagemanager.business.playcomponent;

public class PCRect {
}
