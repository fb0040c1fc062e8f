/*
 * Notifies a listener when edit mode is entered and when it is left.
 */
package hik.pm.business.visualintercom.common;

public interface ItemDragVHListener {
    void onEnterEditMode();
    void onExitEditMode();
}
