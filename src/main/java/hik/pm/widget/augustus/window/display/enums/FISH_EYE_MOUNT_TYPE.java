/*
 * Mount types with int codes; since declaration order differs from code order, use value rather
 * than ordinal().
 */
package hik.pm.widget.augustus.window.display.enums;

public enum FISH_EYE_MOUNT_TYPE {

    NONE(0),

    CEILING(3),

    FLOOR(2),

    WALL(1);

    public final int value;

    FISH_EYE_MOUNT_TYPE(int value) {
        this.value = value;
    }
}
