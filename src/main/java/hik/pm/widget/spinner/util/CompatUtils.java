/*
 * Declares an empty public class with no fields or methods.
 */
package hik.pm.widget.spinner.util;

public class CompatUtils {
}
