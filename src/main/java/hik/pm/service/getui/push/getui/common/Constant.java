/*
 * Declares an empty class that holds no constants or methods.
 */
package hik.pm.service.getui.push.getui.common;

public class Constant {
}
