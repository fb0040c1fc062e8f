package hik.pm.widget.augustus.window.display.enums;

/**
 * Player Type Enum, which defines how the video stream should be rendered on the window.
 */
public enum WINDOW_PLAYER_TYPE {

    /**
     * SURFACE is the only constant for which isTexture() is false.
     */
    SURFACE(false),

    TEXTURE(true);

    private final boolean texture;

    WINDOW_PLAYER_TYPE(boolean texture) {
        this.texture = texture;
    }

    public boolean isTexture() {
        return texture;
    }
}
