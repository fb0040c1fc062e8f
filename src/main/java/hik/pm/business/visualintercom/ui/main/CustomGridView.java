package hik.pm.business.visualintercom.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that lays out all of its rows instead of scrolling.
 */

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the height spec with AT_MOST so GridView measures every row. The bound is shifted
     * right by two because MeasureSpec keeps the mode in the top two bits and the size must fit in
     * the rest.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // allow the grid to grow as tall as its content needs
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width spec from the parent passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
