/*
 * Lays out one month as a grid: a weekday header row on top, then seven columns of day cells. The
 * constructor adds the week view as child 0, then invisible blank cells for the weekdays before
 * the 1st, one clickable cell per day, and more blanks until there are 49 children, so each child
 * index matches a grid slot. Measurement splits the given size into sevenths for every row, and
 * layout places cells left to right and wraps after each seventh. Clicks on real days go to the
 * single selected-day listener, while checked state and decorators are pushed in by the adapter.
 */
package hik.pm.widget.calendar.day_picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import hik.pm.widget.calendar.day_picker.decorator.DayEnableApply;
import hik.pm.widget.calendar.day_picker.decorator.DayMarkedApply;
import hik.pm.widget.calendar.day_picker.util.Calendars;

import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressLint("ViewConstructor")
class DayPagerView extends ViewGroup implements View.OnClickListener {
    /**
     * First day of the month this page shows; setDayChecked uses it to ignore days from other
     * months.
     */
    private Calendar month;
    private OnDayViewSelectedListener selectedListener;

    public DayPagerView(Context context, Calendar month,
                        @StyleRes int weekTextAppearance,
                        ColorStateList weekBackgroundColor,
                        ColorStateList dayBackgroundColor,
                        @StyleRes int dayTextAppearance,
                        @DrawableRes int dayDecoratorRes,
                        CharSequence[] weekStrings) {
        super(context);

        if (dayBackgroundColor != null) {
            setBackgroundColor(dayBackgroundColor.getDefaultColor());
        }

        //创建周的视图并将其添加到布局中
        WeekView weekView = new WeekView(context, weekStrings, weekTextAppearance);
        if (weekBackgroundColor != null){
            weekView.setBackgroundColor(weekBackgroundColor.getDefaultColor());
        }
        addView(weekView);

        //创建白天的视图并将其添加到布局中
        this.month = month;
        // DAY_OF_WEEK starts at Sunday = 1, so columns start on Sunday, and a month beginning on
        // Wednesday (4) gets three leading blanks.
        int dayDay = month.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < dayDay - 1; i++) {
            DayView dayView = new DayView(context, null, 0);
            addView(dayView);
        }

        int maxDaysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int posInArrayList = dayDay;// 保存该索引，以便我们可以知道下面开始和上面结束的天数。

        //创建适当的空白区域，以填充过去的视图和未来的视图。因为我们需要拥有跨越7个列数的视图，这需要一个公式来确定需要填补的视图。我们需要为上个月和下个月不存在的视图提供一些枯萎的视图。在此之后，需要在最后一排提供枯萎的视图，以确保我们达到了阵列列表的尽头（结束结果数）
        for (; posInArrayList < maxDaysInMonth + dayDay; posInArrayList++) {
            // Here the child index equals posInArrayList, and the day number is its offset from
            // dayDay plus one. With dayDay 4, index 4 is day 1 and index 34 is day 31.
            DayView dayView = new DayView(context,
                    new GregorianCalendar(month.get(Calendar.YEAR),
                            month.get(Calendar.MONTH),
                            posInArrayList - dayDay + 1),
                    dayTextAppearance);
            // Each real day gets its own drawable from the decorator resource, replacing DayView's
            // default background. Blanks keep the default and get no click listener.
            dayView.setDayBackground(ContextCompat.getDrawable(context, dayDecoratorRes));
            dayView.setOnClickListener(this);
            addView(dayView);
        }

        // Children always total 49: one week view, dayDay - 1 leading blanks, the month's days,
        // and 49 - (days + dayDay) trailing blanks. That last count is at least 11, since days +
        // dayDay is at most 38.
        for (; posInArrayList < 49; posInArrayList++) {
            DayView dayView = new DayView(context, null, 0);
            addView(dayView);
        }
    }

    /**
     * 检查日期是否位于此月数组中
     * 然后通知子色只在日子在里面时才勾选子色。
     * 如果日期不在里面，则什么也不做。
     */
    public void setDayChecked(Calendar day, boolean checked) {
        if (!Calendars.isSameMonth(day, month)) {
            // 如果日期不存在，则不执行任何操作
            return;
        }

        // Scanning starts at child 1 to skip the week view. Each cell is compared by its own date,
        // and the scan stops at the first match.
        int children = getChildCount();
        for (int i = 1; i < children; i++) {
            View child = getChildAt(i);
            if (child instanceof DayView) {
                DayView childDay = (DayView) child;
                Calendar calendar = childDay.getDate();
                // 检查日期是否仍然相同。我们需要检查这个而不是简单地检查我们期望的日期是否被放置在这个特定的索引上，因为日期可能不会分配给它被分配到的视图,也就是说我们正在处理一个回收视图。
                if (Calendars.isSameDay(day, calendar)) {
                    childDay.setChecked(checked);
                    break;
                }
            }
        }
    }

    void applyDayDecorators(DayEnableApply enableApply, DayMarkedApply markedApply) {
        // Both decorators run on every cell; inside DayView, cells without a date are left
        // unchanged.
        int childCount = getChildCount();

        // 开始时间为1，因为第一个孩子总是包含一周的日子，不需要装饰。
        for (int i = 1; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof DayView) {
                ((DayView) child).applyEnabled(enableApply);
                ((DayView) child).applyMarked(markedApply);
            }
        }
    }

    // 布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // The week view is laid out first at its measured size, and its height becomes the top of
        // the first day row.
        View firstView = getChildAt(0);
        int firstViewHeight = firstView.getMeasuredHeight();
        int width = firstView.getMeasuredWidth();
        int height = firstViewHeight;

        //首先布置第一个视图，以便我们有坐标。
        firstView.layout(0, 0, width, height);
        int topHeight = height;
        width = 0;
        // i counts day cells from 0, and width accumulates to give each cell's right edge. After
        // every seventh cell (i % 7 == 6) the row moves down by that cell's height and x returns
        // to 0. For example, with 100px cells, i = 7 lands at left 0 and top weekHeight + 100.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i + 1);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            width += measuredWidth;
            height = topHeight + measuredHeight;
            child.layout(width - measuredWidth, topHeight, width, height);
            if (i % 7 == 6) {
                topHeight += measuredHeight;
                width = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cWidthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cHeightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // UNSPECIFIED调用意味着父级在其尺寸方面是灵活的，但是如果实现是正确的，它不应该影响我们，因为我们将根据父级给我们的内容来计算我们的测量值。未指定的调用仅在同一布局的多次传递中发生（第二次通过传入的参数不同）。
        if (cHeightSpecMode == MeasureSpec.UNSPECIFIED || cWidthSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("CalendarPagerView should never be left to decide it's size");
        }

        // 在定义周时创建的因素
        int widthBasedOnModes = width;
        int heightBasedOnModes = height;
        // Sevenths are used in both directions. A 700 x 770 space gives 100 x 110 cells, and the
        // week row is also 110 high but full width. Remainder pixels from the integer division are
        // left unused.
        int itemWidth = widthBasedOnModes / 7;
        int itemHeight = heightBasedOnModes / 7;
        setMeasuredDimension(width, height);

        int childCount = getChildCount();
        //零位总是一周，我们要确保这是高规模的7个光束。
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));

        for (int i = 1; i < childCount; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onClick(View v) {
        if(selectedListener != null){
            // Only real day cells have this listener, so every click that arrives here comes from
            // a DayView.
            selectedListener.onDayViewSelected((DayView) v);
        }
    }

    public void setOnDayViewSelectedListener(OnDayViewSelectedListener listener){
        this.selectedListener = listener;
    }

    public interface OnDayViewSelectedListener{
        void onDayViewSelected(DayView view);
    }
}
