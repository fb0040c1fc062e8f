/*
 * Holds fisheye view settings. The zoom bounds, zoom and offset have no setters and keep their
 * initial values. The epsilon, radii and center offset are protected so subclasses can change
 * them, and reset restores only those four fields to their initial values.
 */
package hik.pm.widget.augustus.window.display.param.entity;

/**
 * Class map to param for fish
 */
public class AugustusFishEyeParam {
    private float minZoom = 0.2f;
    private float offsetX = 0.0f;
    private float maxZoom = 0.8f;
    private float zoom = 1.0f;

    protected float epsilon = 0.00001f;

    protected float radiusX = 0.49f;
    protected float radiusY = 0.49f;
    protected float centerOffset = 0.0f;

    public void reset() {
        epsilon = 0.00001f;
        radiusX = 0.49f;
        radiusY = 0.49f;
        centerOffset = 0.0f;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getZoom() {
        return zoom;
    }

    public float getEpsilon() {
        return epsilon;
    }

    public float getRadiusX() {
        return radiusX;
    }

    public float getRadiusY() {
        return radiusY;
    }

    public float getCenterOffset() {
        return centerOffset;
    }
}
