/*
 * A ViewPager that ignores the parent's height limit and lets its content choose the height.
 */
package hik.pm.business.isapialarmhost.view.alarmhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * <p>
 * 自定义的viewpager，实现viewpager的内容高度等于子fragment的高度
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //heightMeasureSpec重新定义为Integer.MAX_VALUE右移两位的比较大int值

        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE >> 2),
                        MeasureSpec.AT_MOST)); //传入AT_MOST参数
    }
}
