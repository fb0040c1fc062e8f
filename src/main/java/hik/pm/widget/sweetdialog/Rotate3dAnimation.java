/*
 * Rotates a view about one axis using the platform Camera. The start angle, end angle, axis and
 * pivot come from XML attributes. The constructor stores each pivot as a type and a value.
 * initialize turns the pivot into pixels once the view and parent sizes are known, and creates the
 * camera. applyTransformation then builds each frame's matrix from the interpolated angle, so
 * frames rely on initialize having run first.
 */
package hik.pm.widget.sweetdialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/*
 * A 3D rotation animation that can rotate around the X, Y and Z axes.
 */

public class Rotate3dAnimation extends Animation {

    /**
     * Rotation on the X axis.
     */
    private static final int X_AXIS = 0;

    /**
     * Rotation on the Y axis.
     */
    private static final int Y_AXIS = 1;

    /**
     * Rotation on the Z axis.
     */
    private static final int Z_AXIS = 2;

    /**
     * Created in initialize, so it is null until the animation has been initialized.
     */
    private Camera camera;

    private float fromDegrees;

    private float toDegrees;

    /**
     * Despite the name, this holds the pivot X in pixels. It is set early for absolute pivots and
     * recomputed in initialize.
     */
    private float resolvedWidth;

    private float resolvedHeight;

    /**
     * 0, 1 and 2 select the X, Y and Z axis; any other value leaves the frame unrotated.
     */
    private int rollType;

    /**
     * One of Animation's ABSOLUTE, RELATIVE_TO_SELF or RELATIVE_TO_PARENT, telling how pivotX is
     * read.
     */
    private int pivotXType = ABSOLUTE;

    private int pivotYType = ABSOLUTE;

    private float pivotX = 0.0f;

    private float pivotY = 0.0f;

    protected static class Description {
        public int type;

        public float value;
    }

    public Rotate3dAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Rotate3dAnimation);

        fromDegrees = a.getFloat(R.styleable.Rotate3dAnimation_fromDeg, 0.0f);
        toDegrees = a.getFloat(R.styleable.Rotate3dAnimation_toDeg, 0.0f);
        rollType = a.getInt(R.styleable.Rotate3dAnimation_rollType, 0);

        Description d

                = parsePivot(a.peekValue(R.styleable.Rotate3dAnimation_pivotX));
        pivotXType = d.type;
        pivotX = d.value;

        d = parsePivot(a.peekValue(R.styleable.Rotate3dAnimation_pivotY));
        pivotYType = d.type;
        pivotY = d.value;

        // Recycled only after the last attribute read, since the array cannot be read afterwards.
        a.recycle();

        // Gives absolute pivots a pixel value before initialize runs.
        applyAbsolutePivot();
    }

    /**
     * The specified dimension can be a value or a percentage.
     */
    Description parsePivot(TypedValue value) {
        Description d = new Description();
        if (value == null) {
            d.type = ABSOLUTE;
            d.value = 0;
        } else {
            // A fraction is relative: "50%" gives RELATIVE_TO_SELF and "50%p" gives
            // RELATIVE_TO_PARENT, each with value 0.5.
            if (value.type == TypedValue.TYPE_FRACTION) {
                d.type = ((value.data & TypedValue.COMPLEX_UNIT_MASK)
                        == TypedValue.COMPLEX_UNIT_FRACTION_PARENT) ?
                        RELATIVE_TO_PARENT : RELATIVE_TO_SELF;
                d.value = TypedValue.complexToFloat(value.data);
                return d;
            } else if (value.type == TypedValue.TYPE_FLOAT) { // This is a value
                d.type = ABSOLUTE;
                d.value = value.getFloat();
                return d;
            } else if (value.type >= TypedValue.TYPE_FIRST_INT &&
                    value.type <= TypedValue.TYPE_LAST_INT) { // This is a value
                d.type = ABSOLUTE;
                d.value = value.data;
                return d;
            }
        }

        // Null and any type not matched above end as an absolute pivot of 0.
        d.type = ABSOLUTE;
        d.value = 0.0f;

        return d;
    }

    private void applyAbsolutePivot() {
        if (pivotXType == ABSOLUTE) {
            resolvedWidth = pivotX;
        }

        if (pivotYType == ABSOLUTE) {
            resolvedHeight = pivotY;
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        camera = new Camera();

        // resolveSize scales relative values by the matching size, e.g. RELATIVE_TO_SELF 0.5 on a
        // 200 px wide view gives a pivot X of 100.
        resolvedWidth = resolveSize(pivotXType, pivotX, width, parentWidth);
        resolvedHeight = resolveSize(pivotYType, pivotY, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // The angle is linear in the interpolated time: going from 0 to 90 degrees, time 0.5 gives
        // 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float resolvedWidth = this.resolvedWidth;
        final float resolvedHeight = this.resolvedHeight;

        final Matrix matrix = t.getMatrix();

        // Saving and restoring keeps each frame's rotation from piling onto the previous one.
        camera.save();

        switch (rollType) {
            case X_AXIS:
                camera.rotateX(degrees);
                break;
            case Y_AXIS:
                camera.rotateY(degrees);
                break;
            case Z_AXIS:
                camera.rotateZ(degrees);
                break;
            default:
                break;
        }

        camera.getMatrix(matrix);
        camera.restore();

        // The pre-translate moves the pivot to the origin before the rotation, and the
        // post-translate moves it back. With pivot (100, 50) the view turns about that point
        // rather than its top-left corner.
        matrix.preTranslate(-resolvedWidth, -resolvedHeight);

        matrix.postTranslate(resolvedWidth, resolvedHeight);
    }
}
