/*
 * Draws a filled bubble behind its children: a rounded rectangle inset by the arrow size on every
 * side, plus a triangle whose tip touches one outer edge. BubbleDialog picks the edge and the
 * offset along it through setArrow; callers can set the paint's colour and shadow.
 */
package hik.pm.widget.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A rounded bubble with a small arrow on one edge pointing at the view the bubble belongs to; its
 * content sits inside the bubble.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final int arrowSize;
    private final int radius;
    private BubbleDialog.Position arrowEdge = BubbleDialog.Position.BOTTOM;
    private int arrowCenter = -1;
    private int bubbleColor = 0xFFFFFFFF;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this line the bubble would never be
        // painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        arrowSize = (int) (8 * density);
        radius = (int) (6 * density);
        // Padding equal to the arrow size on all four sides keeps children inside the rounded
        // rectangle whichever edge the arrow is on; at density 3 that is 24 px, with a corner
        // radius of 18 px.
        setPadding(arrowSize, arrowSize, arrowSize, arrowSize);
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setShadowColor(int color) {
        paint.setShadowLayer(radius / 2f, 0, 0, color);
        invalidate();
    }

    /**
     * position is where the bubble stands from the clicked view: BOTTOM puts the arrow on the top
     * edge, and so on; center is the arrow's offset along that edge.
     */
    void setArrow(BubbleDialog.Position position, int center) {
        arrowEdge = position;
        arrowCenter = center;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        rect.set(arrowSize, arrowSize, w - arrowSize, h - arrowSize);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // -1 means no offset was given, so the arrow sits in the middle of its edge: h / 2 on the
        // left or right side, w / 2 on the top or bottom.
        float c = arrowCenter < 0 ? (arrowEdge == BubbleDialog.Position.LEFT || arrowEdge == BubbleDialog.Position.RIGHT ? h / 2 : w / 2) : arrowCenter;
        switch (arrowEdge) {
            case BOTTOM:
                // With the bubble below the view, the arrow rises from the top edge: with arrow
                // size 8 and c 100, the triangle runs (92, 8), (100, 0), (108, 8).
                path.moveTo(c - arrowSize, arrowSize);
                path.lineTo(c, 0);
                path.lineTo(c + arrowSize, arrowSize);
                break;
            case TOP:
                path.moveTo(c - arrowSize, h - arrowSize);
                path.lineTo(c, h);
                path.lineTo(c + arrowSize, h - arrowSize);
                break;
            case RIGHT:
                path.moveTo(arrowSize, c - arrowSize);
                path.lineTo(0, c);
                path.lineTo(arrowSize, c + arrowSize);
                break;
            case LEFT:
            default:
                path.moveTo(w - arrowSize, c - arrowSize);
                path.lineTo(w, c);
                path.lineTo(w - arrowSize, c + arrowSize);
                break;
        }
        path.close();
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
