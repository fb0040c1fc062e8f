/*
 * Stores the four edges unchanged and derives the size from them: left 10 and right 110 give getX
 * 10 and getWidth 100. A width or height turns negative if an edge pair is reversed.
 */
package hik.pm.service.player.param.p;

/**
 * A rectangle of the display, by its edges.
 */
public class PCRect {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public PCRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getX() {
        return left;
    }

    public float getY() {
        return top;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }
}
