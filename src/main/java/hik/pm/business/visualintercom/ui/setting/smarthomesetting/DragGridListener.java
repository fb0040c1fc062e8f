/*
 * Declares no methods; it is an empty interface.
 */
package hik.pm.business.visualintercom.ui.setting.smarthomesetting;

public interface DragGridListener {
}
