/*
 * Adds a start point, an end point and an operation type to the fisheye settings. The points are
 * final and getters return the same objects, so callers change them in place. reset clears both
 * points to (0, 0) and the type to NONE after resetting the base fields.
 */
package hik.pm.widget.augustus.window.display.param.entity;

import android.graphics.PointF;

/**
 * Class extends {@link AugustusFishEyeParam} to param for fish [V3]
 */
public class AugustusFishEyeParamV3 extends AugustusFishEyeParam {
    private final PointF startPoint = new PointF(0, 0);
    private final PointF endPoint = new PointF(0, 0);

    private OPTIONAL_TYPE optionalType = OPTIONAL_TYPE.NONE;

    public static enum OPTIONAL_TYPE {
        NONE, MOVE, SCAN, ZOOM
    }

    @Override
    public void reset() {
        super.reset();
        startPoint.set(0, 0);
        endPoint.set(0, 0);
        optionalType = OPTIONAL_TYPE.NONE;
    }

    public OPTIONAL_TYPE getOptionalType() {
        return optionalType;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }
}
