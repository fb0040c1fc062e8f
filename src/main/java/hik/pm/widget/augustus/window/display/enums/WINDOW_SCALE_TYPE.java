package hik.pm.widget.augustus.window.display.enums;

/**
 * pattern of scale between width and height of pattern of AugustusWindow.
 */
public enum WINDOW_SCALE_TYPE {

    /**
     * default value, it means that there's no pattern of scale.
     */
    DEFAULT(-1F),
    /**
     * this pattern is 4:3.
     */
    FOUR_VS_THREE(4F / 3F),
    /**
     * this pattern is 16:9.
     */
    SIXTEEN_VS_NINE(16F / 9F);

    private final float ratio;

    WINDOW_SCALE_TYPE(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Width over height, e.g. about 1.333 for FOUR_VS_THREE; DEFAULT returns -1, so check for a
     * positive ratio first.
     */
    public float getRatio() {
        return ratio;
    }
}
