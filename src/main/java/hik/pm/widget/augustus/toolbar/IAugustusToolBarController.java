/*
 * Declares no methods; the tool bar controller implements IAugustusNewToolBarController instead.
 */
package hik.pm.widget.augustus.toolbar;

public interface IAugustusToolBarController {
}
