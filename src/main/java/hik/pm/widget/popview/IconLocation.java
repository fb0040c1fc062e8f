package hik.pm.widget.popview;

/**
 * PopView图标位置
 * <ul>
 * <li>{@link #LEFT}</li>
 * <li>{@link #RIGHT}</li>
 * </ul>
 */

public enum IconLocation {
    /**
     * PopAdapter uses the left-icon layout only for LEFT. Anything else uses the right layout.
     */
    LEFT,   ///<图标左置
    RIGHT   ///<图标右置
}
