/*
 * Stacks a month-and-year header with arrow buttons above a ViewPager of month pages. Its public
 * setters forward the date range, checked day, week labels, listener and day decorators to the
 * adapter. The constructor reads styled attributes with built-in fallbacks, passes the day and
 * week styling to a CalendarPagerAdapter, and sets a default range of January 2000 through
 * December 2030. Two listeners keep header and pager in step: arrow clicks move the pager by one
 * page, and page changes rewrite the header date. onMeasure sizes the whole view from its width
 * and an aspect ratio, gives the header a fixed height and gives the pager the rest.
 */
package hik.pm.widget.calendar.day_picker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalsabex.cmp.function.calendar.R;

import hik.pm.widget.calendar.day_picker.decorator.DayEnableApply;
import hik.pm.widget.calendar.day_picker.decorator.DayMarkedApply;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日历控件，展示有效日期
 */
public class CalendarView extends ViewGroup {

    /**
     * Receives checked-day changes from the adapter. On a change, the old day's onDayUnchecked
     * comes before the new day's onDayChecked.
     */
    public interface OnDayCheckedListener {
        void onDayChecked(Calendar dayChecked);//选中日

        void onDayUnchecked(Calendar dayUnChecked);//取消选中
    }

    /**
     * Default range applied in the constructor; setDateRange replaces it.
     */
    private static final Calendar MIN_DATE = new GregorianCalendar(2000, 0, 1);
    private static final Calendar MAX_DATE = new GregorianCalendar(2030, 11, 31);
    /**
     * Holds -1 when no aspect-ratio attribute is set, which makes onMeasure keep the shape between
     * 0.5 and 2 instead.
     */
    private float aspectRatio;
    /**
     * Exact pixel height given to the header in onMeasure; the pager receives the view height
     * minus this.
     */
    private int monthYearHeight;

    private MonthYearView monthYearView;
    private ViewPager viewPager;
    private CalendarPagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        // 页面切换时更新标题中的年月
        @Override
        public void onPageSelected(int position) {
            // The adapter maps the position to a month, and the header is given the first day of
            // that month.
            int year = pagerAdapter.getYear(position);
            int month = pagerAdapter.getMonth(position);

            monthYearView.setCurrentDate(new GregorianCalendar(year, month, 1));
        }
    };
    private final MonthYearView.OnButtonClickListener buttonClickListener =
            new MonthYearView.OnButtonClickListener() {
                @Override
                public void onNextClick(View view) {
                    // Each button moves the pager exactly one page from its current item.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }

                @Override
                public void onPrevClick(View view) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            };

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.calendarViewStyle);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.VerticalCalendarView,
                        defStyleAttr, 0);

        // getFraction with base 1 returns the attribute's fraction as is, and the -1 default marks
        // it as unset.
        aspectRatio = a.getFraction(R.styleable.CalendarView_cv_aspectRatio, 1, 1, -1f);

        // dp 到 px
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                context.getResources().getDisplayMetrics());
        // The header height defaults to 44dp converted with the screen density, for example 132px
        // at a density of 3.
        monthYearHeight = a.getDimensionPixelSize(R.styleable.CalendarView_cv_monthYearHeight, height);

        int monthYearTextAppearance =
                a.getResourceId(R.styleable.CalendarView_cv_monthYearTextAppearance,
                        R.style.CalendarTextAppearance_MonthYear);
        int dayTextAppearance = a.getResourceId(R.styleable.CalendarView_cv_dayTextAppearance,
                R.style.CalendarTextAppearance_Day);
        int weekTextAppearance = a.getResourceId(R.styleable.CalendarView_cv_weekTextAppearance,
                R.style.CalendarTextAppearance_Week);
        int dayDecoratorRes =
                a.getResourceId(R.styleable.CalendarView_cv_dayDecorator,
                        R.drawable.widget_calendar_picker_view_background);

        // Horizontal padding for the button row defaults to 64dp in pixels and is replaced by the
        // attribute when one is present.
        int buttonWrapperPadding =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                        context.getResources().getDisplayMetrics());
        buttonWrapperPadding =
                a.getDimensionPixelSize(R.styleable.CalendarView_cv_buttonParentHorizontalPadding,
                        buttonWrapperPadding);

        // Arrow drawables come from the attributes when they are set, otherwise from the library's
        // own drawables.
        Drawable navigatePrev = a.hasValue(R.styleable.CalendarView_cv_prevButton)
                ? a.getDrawable(R.styleable.CalendarView_cv_prevButton)
                : ContextCompat.getDrawable(context, R.drawable.widget_calendar_action_previous);

        Drawable navigateNext = a.hasValue(R.styleable.CalendarView_cv_nextButton)
                ? a.getDrawable(R.styleable.CalendarView_cv_nextButton)
                : ContextCompat.getDrawable(context, R.drawable.widget_calendar_action_next);

        ColorStateList tintList = a.getColorStateList(R.styleable.CalendarView_cv_buttonTint);
        if (null == tintList) {
            tintList = ContextCompat.getColorStateList(context, R.color.widget_calendar_arrow_color);
        }

        // Each drawable is wrapped before tinting so setTintList works through DrawableCompat on
        // all API levels. Both arrows share one tint list.
        navigatePrev = DrawableCompat.wrap(navigatePrev);
        DrawableCompat.setTintList(navigatePrev, tintList);

        navigateNext = DrawableCompat.wrap(navigateNext);
        DrawableCompat.setTintList(navigateNext, tintList);

        // These values may stay null. A null week or title colour leaves that background untouched
        // further down, while the day colour falls back to white.
        CharSequence[] weekStrings =
                a.getTextArray(R.styleable.CalendarView_cv_weekString);
        ColorStateList titleBackgroundColor =
                a.getColorStateList(R.styleable.CalendarView_cv_titleBackgroundColor);
        ColorStateList weekBackgroundColor =
                a.getColorStateList(R.styleable.CalendarView_cv_weekBackgroundColor);
        ColorStateList dayBackgroundColor =
                a.getColorStateList(R.styleable.CalendarView_cv_dayBackgroundColor);

        if (null == dayBackgroundColor) {
            dayBackgroundColor = ContextCompat.getColorStateList(context, android.R.color.white);
        }

        // All attributes have been read at this point; the TypedArray must not be used after
        // recycle.
        a.recycle();

        // The header must exist before the setDateRange call below, which forwards the range to
        // it.
        monthYearView = new MonthYearView(context,
                monthYearTextAppearance,navigatePrev,navigateNext);

        monthYearView.setEdgeMargin(buttonWrapperPadding);
        if (null != titleBackgroundColor) {
            monthYearView.setBackgroundColor(titleBackgroundColor.getDefaultColor());
        }

        monthYearView.setOnButtonClickListener(buttonClickListener);

        viewPager = new ViewPager(context);
        pagerAdapter = new CalendarPagerAdapter();

        pagerAdapter.setDayTextAppearance(dayTextAppearance);
        pagerAdapter.setWeekBackgroundColor(weekBackgroundColor);
        pagerAdapter.setDayBackgroundColor(dayBackgroundColor);
        pagerAdapter.setWeekTextAppearance(weekTextAppearance);
        pagerAdapter.setDayBackgroundRes(dayDecoratorRes);
        pagerAdapter.setWeekStrings(weekStrings);

        // The range is set before the adapter is attached, so the pager gets the real page count.
        // The header is given MIN_DATE directly to match page 0.
        setDateRange(MIN_DATE, MAX_DATE);
        monthYearView.setCurrentDate(MIN_DATE);

        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);

        addView(monthYearView);
        addView(viewPager);
    }

    public void setFormatPattern(String pattern) {
        monthYearView.setDatePattern(pattern);
    }

    public void setWeekArray(String[] weekStrings) {
        // Replacing the labels makes the adapter rebuild every page.
        pagerAdapter.setWeekStrings(weekStrings);
    }

    public void setWeekArray(@ArrayRes int weeksArray) {
        setWeekArray(getResources().getStringArray(weeksArray));
    }

    public void scrollToDate(Calendar calendar) {
        // The page index is the adapter's month offset of the date from the range minimum.
        int position = pagerAdapter.getPosition(calendar);
        viewPager.setCurrentItem(position);
    }

    public void setCheckedDay(Calendar day) {
        // If the target page is not live yet, the adapter still records the day, and the page
        // applies it when it is built.
        scrollToDate(day);
        pagerAdapter.setCheckedDay(day);
    }

    public void setDateRange(Calendar min, Calendar max) {
        // The adapter recomputes its page count and rebuilds its pages; the header gets the same
        // range.
        pagerAdapter.setDateRange(min, max);
        monthYearView.setDateRange(min, max);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = 0;
        int height = 0;
        // The header sits at the top at its measured size, and the pager is placed directly
        // beneath it, both flush left.
        width += monthYearView.getMeasuredWidth();
        height += monthYearView.getMeasuredHeight();
        monthYearView.layout(0, 0, width, height);

        int topHeight = height;
        width = viewPager.getMeasuredWidth();
        height = topHeight + viewPager.getMeasuredHeight();
        viewPager.layout(0, topHeight, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec sizes are read here; the modes are not consulted.
        int widthMode = MeasureSpec.getSize(widthMeasureSpec);
        int heightModeSpec = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthMode;
        int height = heightModeSpec;

        // 如果设置了宽高比，则使用它
        if (aspectRatio != -1) {
            // For example, a width of 900 and a ratio of 1.5 give a height of 600.
            height = (int) (width / aspectRatio);
        } else {
            //如果宽与高比率不好看，只需将高度设置为适合此纵横比
            float currentAspectRatio = (float) width / height;
            // Without a ratio the given height is kept unless the shape is too wide or too tall.
            // Width 1080 against height 400 is 2.7, so the height becomes 540. Width 400 against
            // height 1000 is 0.4, so the height becomes 800.
            if (currentAspectRatio > 2) {
                height = (int) (width / 2f);
            } else if (currentAspectRatio < 0.5) {
                height = (int) (width / 0.5f);
            }
        }

        // Both children are given exactly the full width.
        int cWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        setMeasuredDimension(width, height);

        // 为Measure (Height)做一些计算
        int cMonthYearHeightSpec = MeasureSpec.makeMeasureSpec(monthYearHeight, MeasureSpec.EXACTLY);
        // The header is measured at exactly monthYearHeight, whatever the total height is.
        measureChild(monthYearView, cWidthSpec, cMonthYearHeightSpec);

        int heightAll = height;
        // The pager fills what remains; with a height of 540 and a 132px header it gets 408px.
        int cHeightSpec = MeasureSpec.makeMeasureSpec(heightAll - monthYearHeight,
                MeasureSpec.EXACTLY);
        measureChild(viewPager, cWidthSpec, cHeightSpec);
    }

    public void setOnDayCheckedListener(OnDayCheckedListener listener){
        // Stored on the adapter, which fires the callbacks.
        pagerAdapter.listener = listener;
    }

    @Nullable
    public Calendar getCheckedDay(){
        return pagerAdapter.getCheckedDay();
    }

    public void setDayEnableApply(DayEnableApply apply){
        // Setting either decorator makes the adapter rebuild all pages, so every day cell is
        // evaluated again.
        pagerAdapter.setDayEnableApply(apply);
    }

    public void setDayMarkedApply(DayMarkedApply apply){
        pagerAdapter.setDayMarkedApply(apply);
    }
}
