/*
 * Declares a public class with no fields or methods.
 */
package hik.pm.widget.popuplayout;

public class StatusBarUtil {
}
