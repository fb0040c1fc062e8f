/*
 * Listener interface with no methods, so implementers provide nothing.
 */
package hik.pm.service.imagemanager.view.images;

public interface OnDeleteImageListener {
}
