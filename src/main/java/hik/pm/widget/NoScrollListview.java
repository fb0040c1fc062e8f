/*
 * A ListView that measures itself with an unbounded height, so it grows to fit all its rows
 * instead of scrolling them.
 */
package hik.pm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListview extends ListView {

    public NoScrollListview(Context context) {
        super(context);
    }


    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NoScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits, so the largest size it can carry is
     * Integer.MAX_VALUE shifted right by two.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //使用竖直方向不受约束的template
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
