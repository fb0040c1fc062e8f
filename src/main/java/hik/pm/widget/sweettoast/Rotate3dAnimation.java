/*
 * Rotates a view about its X, Y or Z axis in 3D, sweeping from a start angle to an end angle, with
 * every setting read from XML animation attributes. The constructor reads the angles, the axis and
 * both pivots. parsePivot turns each pivot into a unit type and a number. Absolute pivots are
 * resolved at once, while self- or parent-relative ones wait for initialize, when sizes are known.
 * Each frame, applyTransformation rotates the shared Camera and writes the result, shifted to the
 * pivot, into the transformation matrix.
 */
package hik.pm.widget.sweettoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    /**
     * Pixel pivot that each frame rotates around; relative pivots only hold a real value once
     * initialize has run.
     */
    private float resolvedPivotX;
    private float resolvedPivotY;

    protected static class Description {
        public int type;
        public float value;
    }

    private Camera camera;
    private float fromDegrees;
    private float toDegrees;
    /**
     * Axis selector read by applyTransformation: 0 is X, 1 is Y and 2 is Z. Any other value leaves
     * the camera unrotated, so the two translations cancel and the matrix stays identity.
     */
    private int rollType;

    private int pivotXType = ABSOLUTE;

    private int pivotYType = ABSOLUTE;

    private float pivotXValue = 0.0f;

    private float pivotYValue = 0.0f;

    public Rotate3dAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Rotate3dAnimation);

        fromDegrees = a.getFloat(R.styleable.Rotate3dAnimation_fromDeg, 0.0f);
        toDegrees = a.getFloat(R.styleable.Rotate3dAnimation_toDeg, 0.0f);
        rollType = a.getInt(R.styleable.Rotate3dAnimation_rollType, 0);

        Description d = parsePivot(a.peekValue(R.styleable.Rotate3dAnimation_pivotX));
        pivotXType = d.type;
        pivotXValue = d.value;

        d = parsePivot(a.peekValue(R.styleable.Rotate3dAnimation_pivotY));
        pivotYType = d.type;
        pivotYValue = d.value;

        a.recycle();

        resolvePivots();
    }

    /**
     * Maps a pivot value to Animation's units. "50%" becomes RELATIVE_TO_SELF 0.5 and "50%p"
     * becomes RELATIVE_TO_PARENT 0.5. A float or integer is taken as absolute pixels. Null, or any
     * other type such as a dimension, falls through to absolute 0, the top-left corner.
     */
    Description parsePivot(TypedValue value) {
        Description d = new Description();
        if (value == null) {
            d.type = ABSOLUTE;
            d.value = 0;
        } else {
            if (value.type == TypedValue.TYPE_FRACTION) {
                d.type = (value.data & TypedValue.COMPLEX_UNIT_MASK) ==
                        TypedValue.COMPLEX_UNIT_FRACTION_PARENT ? RELATIVE_TO_PARENT : RELATIVE_TO_SELF;
                d.value = TypedValue.complexToFloat(value.data);
                return d;
            } else if (value.type == TypedValue.TYPE_FLOAT) {
                d.type = ABSOLUTE;
                d.value = value.getFloat();
                return d;
            } else if (value.type >= TypedValue.TYPE_FIRST_INT &&
                    value.type <= TypedValue.TYPE_LAST_INT) {
                d.type = ABSOLUTE;
                d.value = value.data;
                return d;
            }
        }

        d.type = ABSOLUTE;
        d.value = 0.0f;

        return d;
    }

    private void resolvePivots() {
        if (pivotXType == ABSOLUTE) {
            resolvedPivotX = pivotXValue;
        }
        if (pivotYType == ABSOLUTE) {
            resolvedPivotY = pivotYValue;
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        camera = new Camera();

        // resolveSize multiplies a relative value by the matching size, so RELATIVE_TO_SELF 0.5 on
        // a 200 px wide view gives a pivot X of 100; absolute values pass through.
        resolvedPivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        resolvedPivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear blend of the two angles: going from 0 to 90, an interpolatedTime of 0.5 gives 45
        // degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = resolvedPivotX;
        final float centerY = resolvedPivotY;
        final Matrix matrix = t.getMatrix();

        final Camera camera = this.camera;

        // save and restore stop the reused camera's rotation from piling up, so each frame starts
        // unrotated.
        camera.save();
        switch (rollType) {
            case 0:
                camera.rotateX(degrees);
                break;
            case 1:
                camera.rotateY(degrees);
                break;
            case 2:
                camera.rotateZ(degrees);
                break;
        }
        camera.getMatrix(matrix);
        camera.restore();

        // The camera rotates around the origin, so the pivot is moved to the origin before the
        // rotation and moved back after it.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
