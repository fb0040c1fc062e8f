/*
 * Empty supertype that controller callback interfaces extend, so BaseController can store any of
 * them.
 */
package hik.pm.service.imagemanager.control.base;

public interface OnBaseControllerListener {
}
