/*
 * A ViewPager whose height follows the page registered at the current position. Pages are stored
 * by position through addPageView. onMeasure measures the current page with an unbounded height
 * and forces that height as an exact spec. Every scroll step calls requestLayout, so the height is
 * measured again as pages move.
 */
package hik.pm.business.isapialarmhost.view.alarmhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * <p>
 * 自定义 ViewPage，高度取当前页面视图测量出的高度
 */
public class CustomViewPage extends ViewPager {
    private int pageHeight = 0;
    /**
     * Keyed by position; adding a view at a position already in use replaces the earlier view.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();
    private int currentPosition;

    public CustomViewPage(Context context) {
        super(context);
    }

    public CustomViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measures only when the map size exceeds the position; for example, with pages 0 and 1
        // added and position 1, the view under key 1 is measured.
        if (pageViews.size() > currentPosition) {
            View view = pageViews.get(currentPosition);
            view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            pageHeight = view.getMeasuredHeight();
        }
        // With no pages added, the parent's spec is kept. Otherwise the last stored pageHeight is
        // used, even if this pass did not measure.
        heightMeasureSpec = pageViews.size() != 0 ? View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        if (pageViews.size() > position) {
            // The cast requires LinearLayout params, and the height applied is the stored
            // pageHeight from the latest measure.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
            } else {
                layoutParams.height = pageHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    public void addPageView(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    protected void onPageScrolled(int i, float v, int i1) {
        super.onPageScrolled(i, v, i1);
        requestLayout();
    }
}
