/*
 * Declares an empty marker interface with no methods to implement.
 */
package hik.pm.service.network.setting.ui.networkmode;

public interface OnBackPageListener {
}
