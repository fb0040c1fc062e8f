/*
 * Callbacks a DragGridView adapter implements to mark and reorder dragged items.
 */
package hik.pm.business.visualintercom.ui.setting.smarthomesetting;

public interface DragGridBaseAdapter {
    void onItemDragStart(int position);

    void onItemSwap(int oldPosition, int newPosition);
}
