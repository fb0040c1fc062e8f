/*
 * A vertical, endlessly scrolling calendar widget built from a styled attribute set, a weekday
 * label strip and a RecyclerView of months. init reads the XML attributes into an Attributes
 * object, inflates the layout, builds the CalendarAdapter and scrolls to the current month. A
 * scroll listener asks the adapter for three more months at whichever end is near, at most once
 * per scroll callback. Day clicks pass from the holder through the adapter's filter to this view's
 * listener, and setSelectedDate goes the other way to repaint the selection.
 */
package hik.pm.widget.calendar.vertical;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsabex.cmp.function.calendar.R;

import java.util.Calendar;

public class VerticalCalendarView extends FrameLayout {
    //ui
    private RecyclerView recyclerView;


    private CalendarAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;
    //上下文
    private Context context;
    //自定义属性
    private Attributes attributes;

    /**
     * Item count recorded when loading was last armed; growth beyond it arms the next load.
     */
    private int previousItemCount = 0;
    //滑动状态
    private boolean isIdle = true;

    //预加载解值
    private int preloadThreshold = 1;
    //正在显示在屏幕中的item数
    int visibleCount;
    //总item数
    int totalCount;
    //第一个可见视图位置
    int firstVisiblePosition;

    /**
     * Outer listener; may be set at any time, since the adapter's callback checks it for null on
     * each click.
     */
    private OnDayClickListener dayClickListener;


    public VerticalCalendarView(Context context) {
        super(context);
        init(null, 0);
    }

    public VerticalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public VerticalCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Attributes must be read before inflating and building the adapter, because both size and
     * colour their views from them.
     */
    private void init(AttributeSet attrs, int defStyle) {
        context = getContext();

        attributes = new Attributes();
        readAttributes(attrs, defStyle);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added, so the root uses default layout params inside
        // this FrameLayout.
        View root = layoutInflater.inflate(R.layout.widget_calendar_vertical_calendar_view, null, false);
        addView(root);


        LinearLayout labelContainer = (LinearLayout) findViewById(R.id.label_days);
        labelContainer.setBackgroundColor(attributes.weekdayNameBackgroundColor);

        recyclerView = (RecyclerView) findViewById(R.id.calendar_rv);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter();
        // Position 3 is the current month, after the adapter prepends three earlier months in its
        // constructor.
        layoutManager.scrollToPosition(3);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //显示在屏幕上的item数量
                visibleCount = recyclerView.getChildCount();
                //总的item数
                totalCount = adapter.getItemCount();
                //第一个可见的item视图的位置
                firstVisiblePosition = ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();

                // Loading is armed only after the item count has grown, so one pass that reaches a
                // threshold triggers at most one load until new items arrive.
                if (isIdle && totalCount > previousItemCount) {
                    isIdle = false;
                    previousItemCount = totalCount;
                }
                //下拉加载更多
                if (!isIdle && totalCount - visibleCount <= firstVisiblePosition + preloadThreshold) {
                    // Near the bottom, e.g. 7 items, 2 visible, first visible 4: 7 - 2 <= 4 + 1,
                    // so three months are appended.
                    adapter.loadNextMonths();
                    isIdle = true;
                }

                //上拉预加载
                if (!isIdle && firstVisiblePosition <= preloadThreshold + 1) {
                    // Checked only when the bottom load did not run, since that sets isIdle back
                    // to true; triggers when the first visible position is 2 or less.
                    adapter.loadPreviousMonths();
                    isIdle = true;
                }
            }
        });
        invalidate();
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Values come from the view's XML and defStyle; the TypedArray must be recycled after the
        // last read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalCalendarView, defStyle, 0);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        TypedValue tv = new TypedValue();

        a.getValue(R.styleable.VerticalCalendarView_weekdayNameBackgroundColor, tv);
        if (tv.equals(1)) {
            attributes.weekdayNameBackgroundColor = ContextCompat.getColor(context, a
                    .getResourceId(R.styleable.VerticalCalendarView_weekdayNameBackgroundColor, R.color.widget_calendar_default_backgroundColor));
        } else {
            attributes.weekdayNameBackgroundColor = a
                    .getColor(R.styleable.VerticalCalendarView_weekdayNameBackgroundColor,
                            ContextCompat.getColor(context, R.color.widget_calendar_default_backgroundColor));
        }

        // Only a background that is not a ColorDrawable, including none, is replaced with the
        // default colour.
        if (!(getBackground() instanceof ColorDrawable)) {
            setBackgroundResource(R.color.widget_calendar_default_backgroundColor);
        }

        // Dimension defaults are given in dp and converted to pixels with the screen density, then
        // truncated to int.
        attributes.dayHeight = (int) a.getDimension(R.styleable.VerticalCalendarView_dayHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, dm));// rv_dayHeight = 48dp
        attributes.dayWidth = (int) a.getDimension(R.styleable.VerticalCalendarView_dayWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, dm));// dayWidth = 48dp
        attributes.todayCircleSize = (int) a.getDimension(R.styleable.VerticalCalendarView_todayCircleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm)); // todaySize = 32dp

        a.getValue(R.styleable.VerticalCalendarView_todayCircleColor, tv);
        if (tv.equals(1)) {
            attributes.todayCircleColor = ContextCompat.getColor(context, a
                    .getResourceId(R.styleable.VerticalCalendarView_todayCircleColor, R.color.widget_calendar_default_todayCircleColor));
        } else {
            attributes.todayCircleColor = a
                    .getColor(R.styleable.VerticalCalendarView_todayCircleColor,
                            ContextCompat.getColor(context, R.color.widget_calendar_default_todayCircleColor));
        }

        a.getValue(R.styleable.VerticalCalendarView_selectDayTextColor, tv);
        if (tv.equals(1)) {
            attributes.selectDayTextColor = ContextCompat.getColor(context, a
                    .getResourceId(R.styleable.VerticalCalendarView_selectDayTextColor, R.color.widget_calendar_default_selectDayTextColor));
        } else {
            attributes.selectDayTextColor = a
                    .getColor(R.styleable.VerticalCalendarView_selectDayTextColor,
                            ContextCompat.getColor(context, R.color.widget_calendar_default_selectDayTextColor));
        }

        a.getValue(R.styleable.VerticalCalendarView_selectDayBackgroundColor, tv);
        if (tv.equals(1)) {
            attributes.selectDayBackgroundColor = ContextCompat.getColor(context, a
                    .getResourceId(R.styleable.VerticalCalendarView_selectDayBackgroundColor, R.color.widget_calendar_default_selectDayBackgroundColor));
        } else {
            attributes.selectDayBackgroundColor = a
                    .getColor(R.styleable.VerticalCalendarView_selectDayBackgroundColor,
                            ContextCompat.getColor(context, R.color.widget_calendar_default_selectDayBackgroundColor));
        }

        a.getValue(R.styleable.VerticalCalendarView_disableDayTextColor, tv);
        if (tv.equals(1)) {
            attributes.disableDayTextColor = ContextCompat.getColor(context, a
                    .getResourceId(R.styleable.VerticalCalendarView_disableDayTextColor, R.color.widget_calendar_disable_day_text_color));
        } else {
            attributes.disableDayTextColor = a
                    .getColor(R.styleable.VerticalCalendarView_disableDayTextColor,
                            ContextCompat.getColor(context, R.color.widget_calendar_disable_day_text_color));
        }

        a.getValue(R.styleable.VerticalCalendarView_dayTextColor, tv);
        if (tv.equals(1)) {
            attributes.dayTextColor = ContextCompat.getColor(context, a
                    .getResourceId(R.styleable.VerticalCalendarView_dayTextColor, R.color.widget_calendar_enable_day_text_color));
        } else {
            attributes.dayTextColor = a
                    .getColor(R.styleable.VerticalCalendarView_dayTextColor,
                            ContextCompat.getColor(context, R.color.widget_calendar_enable_day_text_color));
        }

        a.getValue(R.styleable.VerticalCalendarView_dayBackgroundColor, tv);
        if (tv.equals(1)) {
            attributes.dayBackgroundColor = ContextCompat.getColor(context, a
                    .getResourceId(R.styleable.VerticalCalendarView_dayBackgroundColor, R.color.widget_calendar_default_dayBackgroundColor));
        } else {
            attributes.dayBackgroundColor = a
                    .getColor(R.styleable.VerticalCalendarView_dayBackgroundColor,
                            ContextCompat.getColor(context, R.color.widget_calendar_default_dayBackgroundColor));
        }

        a.getValue(R.styleable.VerticalCalendarView_eventCircleColor, tv);
        if (tv.equals(1)) {
            attributes.eventCircleColor = ContextCompat.getColor(context, a
                    .getResourceId(R.styleable.VerticalCalendarView_eventCircleColor, R.color.widget_calendar_default_eventCircleColor));
        } else {
            attributes.eventCircleColor = a
                    .getColor(R.styleable.VerticalCalendarView_eventCircleColor,
                            ContextCompat.getColor(context, R.color.widget_calendar_default_eventCircleColor));
        }

        attributes.monthDividerSize = (int) a.getDimension(R.styleable.VerticalCalendarView_monthDividerSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm));//monthDividerSize = 20dp
        // Kept as a float because the adapter passes it to setTextSize in pixel units.
        attributes.monthLabelSize = a.getDimension(R.styleable.VerticalCalendarView_monthLabelSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));//monthLabelSize = 14dp
        attributes.monthLabelHeight = (int) a.getDimension(R.styleable.VerticalCalendarView_monthLabelHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm));//monthLabelHeight = 24dp

        a.getValue(R.styleable.VerticalCalendarView_monthLabelColor, tv);
        if (tv.equals(1)) {
            attributes.monthLabelColor = ContextCompat.getColor(context, a
                    .getResourceId(R.styleable.VerticalCalendarView_monthLabelColor, R.color.widget_calendar_default_monthTextColor));
        } else {
            attributes.monthLabelColor = a
                    .getColor(R.styleable.VerticalCalendarView_monthLabelColor,
                            ContextCompat.getColor(context, R.color.widget_calendar_default_monthTextColor));
        }

        // Returns the TypedArray for reuse; no attribute may be read from it after this.
        a.recycle();
    }

    private void setupAdapter() {
        // The adapter's today argument only sets the first selection, so the view opens with the
        // current date selected.
        adapter = new CalendarAdapter(context, attributes, Calendar.getInstance());
        recyclerView.setAdapter(adapter);
        // The adapter listener forwards only clicks that passed its filter, with the marked state
        // it looked up.
        adapter.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(int day, int month, int year, boolean hasEvents) {
                if (null != dayClickListener) {
                    dayClickListener.onDayClick(day, month, year, hasEvents);
                }
            }
        });
    }

    /**
     * 设置日期点击事件
     */
    public void setOnDayClickListener(OnDayClickListener listener) {
        // Replaces any earlier listener; null stops callbacks without error.
        this.dayClickListener = listener;
    }

    public void setSelectedDate(final int year, final int month, final int day) {
        // Month is 1-based, as the adapter compares it against Calendar.MONTH plus one.
        adapter.setSelectedDate(year, month, day);
    }

    public interface OnDayClickListener {

        void onDayClick(int day, int month, int year, boolean hasEvents);
    }

    /**
     * Resolved sizes in pixels and colours as ARGB ints, filled once by readAttributes and shared
     * by reference with the adapter and every holder.
     */
    class Attributes {
        int weekdayNameBackgroundColor;
        int dayWidth;
        int dayHeight;
        int todayCircleColor;
        int todayCircleSize;
        int selectDayTextColor;
        int selectDayBackgroundColor;
        int disableDayTextColor;
        int dayTextColor;
        int dayBackgroundColor;
        float monthLabelSize;
        int monthLabelHeight;
        int monthDividerSize;
        int monthLabelColor;
        int eventCircleColor;

    }
}
