/*
 * Receives the start of an item drag and each move of the item from one position to another.
 */
package hik.pm.business.visualintercom.common;

public interface ItemDragListener {
    void onItemDragStart(int position);
    void onItemMoved(int startPosition, int endPosition);
}
