/*
 * Holds eight float values that the full constructor sets all at once; the no-argument constructor
 * leaves every value at 0. After construction only the four view values can change, and the edges
 * stay as built.
 */
package hik.pm.service.player.param.p;

/**
 * Fish-eye correction values handed to the player: the view angles (phi, theta, rho, focus) and
 * the picture's edges (left, top, right, bottom).
 */
public class PCFishEyeParam {
    private float phi, theta, rho, focus;
    private float left, top, right, bottom;

    public PCFishEyeParam() {
    }

    /**
     * Argument order matters: the four view values come first, then the edges left, top, right and
     * bottom.
     */
    public PCFishEyeParam(float mPhi, float mTheta, float mRho, float mFocus,
                          float mLeft, float mTop, float mRight, float mBottom) {
        phi = mPhi;
        theta = mTheta;
        rho = mRho;
        focus = mFocus;
        left = mLeft;
        top = mTop;
        right = mRight;
        bottom = mBottom;
    }

    public float getPhi() {
        return phi;
    }

    public float getTheta() {
        return theta;
    }

    public float getRho() {
        return rho;
    }

    public float getFocus() {
        return focus;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    /**
     * Writes phi, the value getPhi returns; setOffsetX, setMaxZoom and setZoom likewise write
     * theta, rho and focus.
     */
    public void setMinZoom(float minZoom) {
        phi = minZoom;
    }

    public void setOffsetX(float offsetX) {
        theta = offsetX;
    }

    public void setMaxZoom(float maxZoom) {
        rho = maxZoom;
    }

    public void setZoom(float zoom) {
        focus = zoom;
    }
}
