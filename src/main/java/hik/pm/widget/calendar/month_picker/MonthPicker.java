/*
 * Shows a year header with previous and next arrows above a ViewPager of months, whose pages come
 * from MonthPagerAdapter. The constructor first inflates the layout and binds the child views,
 * then reads styled attributes to tint the arrows, style the header and pager, and configure the
 * adapter before attaching it. Each page change, by swipe or by the arrows, rewrites the header
 * year, and an arrow is disabled while the shown year equals the year of the lower or upper bound.
 * Selection, the checked-month listener and the enable and mark rules are forwarded to the
 * adapter, which holds that state.
 */
package hik.pm.widget.calendar.month_picker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalsabex.cmp.function.calendar.R;

import hik.pm.widget.calendar.month_picker.decorator.MonthEnableApply;
import hik.pm.widget.calendar.month_picker.decorator.MonthMarkedApply;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MonthPicker extends LinearLayout implements View.OnClickListener {
    // 默认最小月份（2000年1月）
    private static final Calendar minDate = new GregorianCalendar(2000, 0, 1);
    // 默认最大月份（2030年12月）
    private static final Calendar maxDate = new GregorianCalendar(2030, 11, 31);
    /**
     * Final, so they can only be assigned in the constructor; they are read later to build the
     * adapter.
     */
    private final int monthPagerVerticalPadding;
    private final int monthPagerHorizontalPadding;
    private LinearLayout yearTitleLayout;
    private ImageView prevButton;
    private ImageView nextButton;
    private TextView yearText;
    private ViewPager monthPager;
    private MonthPagerAdapter monthAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Only the year of the page matters here; the month and day given to the calendar
            // exist only to build a valid date for updateYearTitle.
            int year = monthAdapter.positionToYear(position);
            GregorianCalendar calendar = new GregorianCalendar(year, 1, 1);
            updateYearTitle(calendar);
        }
    };
    private Calendar minBound;
    private Calendar maxBound;

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.monthPickerStyle);
    }

    /**
     * initView must run first, because every later step writes to the views it looks up and the
     * adapter needs the bounds it sets.
     */
    public MonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

        // appearance of this view
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.MonthPicker, defStyleAttr, 0);


        // --- apply buttonTint
        Drawable prevArrow = typedArray.hasValue(R.styleable.MonthPicker_mp_prevButton) ?
                typedArray.getDrawable(R.styleable.MonthPicker_mp_prevButton)
                : ContextCompat.getDrawable(context, R.drawable.widget_calendar_action_previous);
        Drawable nextArrow = typedArray.hasValue(R.styleable.MonthPicker_mp_nextButton) ?
                typedArray.getDrawable(R.styleable.MonthPicker_mp_nextButton)
                : ContextCompat.getDrawable(context, R.drawable.widget_calendar_action_next);
        ColorStateList buttonTint = typedArray.hasValue(R.styleable.MonthPicker_mp_buttonTint)
                ? typedArray.getColorStateList(R.styleable.MonthPicker_mp_buttonTint)
                : ContextCompat.getColorStateList(getContext(), R.color.widget_calendar_arrow_color);
        // Wrapping and then calling mutate gives each arrow its own drawable state, so the tint
        // does not leak into other users of the same drawable resource.
        prevArrow = DrawableCompat.wrap(prevArrow).mutate();
        DrawableCompat.setTintList(prevArrow, buttonTint);
        nextArrow = DrawableCompat.wrap(nextArrow).mutate();
        DrawableCompat.setTintList(nextArrow, buttonTint);
        prevButton.setImageDrawable(prevArrow);
        nextButton.setImageDrawable(nextArrow);

        // --- apply mp_yearTextAppearance
        int yearTextAppearance = typedArray.getResourceId(R.styleable.MonthPicker_mp_yearTextAppearance, R.style.MonthPickerTextAppearance_Year);
        TextViewCompat.setTextAppearance(yearText, yearTextAppearance);

        // --- apply mp_yearTitleBackgroundColor
        int backgroundColor = typedArray.getColor(R.styleable.MonthPicker_mp_yearTitleBackgroundColor, 0);
        // The fallback of 0 is a fully transparent color, so without the attribute the header
        // shows whatever lies behind it.
        yearTitleLayout.setBackgroundColor(backgroundColor);

        // --- apply mp_yearTitleHeight
        int yearTitleHeight = typedArray.getDimensionPixelSize(R.styleable.MonthPicker_mp_yearTitleHeight,
                (int) getResources().getDimension(R.dimen.yearTitleDefaultHeight));
        // The existing layout params object is changed in place, before the first layout pass, so
        // no setLayoutParams call follows.
        ViewGroup.LayoutParams params = yearTitleLayout.getLayoutParams();
        params.height = yearTitleHeight;

        // --- apply mp_monthPagerViewBackgroundColor
        int monthPagerBackgroundColor = typedArray.getColor(R.styleable.MonthPicker_mp_monthPagerViewBackgroundColor, Color.WHITE);
        monthPager.setBackgroundColor(monthPagerBackgroundColor);

        // --- apply mp_monthPagerViewVerticalPadding, mp_monthPagerViewHorizontalPadding
        monthPagerVerticalPadding = typedArray.getDimensionPixelSize(R.styleable.MonthPicker_mp_monthPagerViewVerticalPadding,
                (int) getResources().getDimension(R.dimen.monthPagerViewDefaultVerticalPadding));
        monthPagerHorizontalPadding = typedArray.getDimensionPixelSize(R.styleable.MonthPicker_mp_monthPagerViewHorizontalPadding,
                (int) getResources().getDimension(R.dimen.monthPagerViewDefaultHorizontalPadding));

        // --- apply mp_monthTextAppearance, mp_monthDecorator, mp_monthDecoratorRadius
        int monthTextAppearance = typedArray.getResourceId(R.styleable.MonthPicker_mp_monthTextAppearance, R.style.MonthPickerTextAppearance_Month);
        int monthDecorator = typedArray.getResourceId(R.styleable.MonthPicker_mp_monthDecorator, R.drawable.widget_calendar_picker_view_background);
        int monthDecoratorRadius = typedArray.getDimensionPixelSize(R.styleable.MonthPicker_mp_monthDecoratorRadius,
                (int) getResources().getDimension(R.dimen.monthDecoratorDefaultRadius));

        // --- apply mp_monthString
        CharSequence[] monthText = typedArray.getTextArray(R.styleable.MonthPicker_mp_monthString);
        // getTextArray returns null when the attribute is absent, and the month names then come
        // from the bundled string array.
        if (monthText == null) {
            monthText = getResources().getStringArray(R.array.month_array);
        }

        monthAdapter = new MonthPagerAdapter();
        monthAdapter.setPadding(monthPagerVerticalPadding, monthPagerHorizontalPadding);
        monthAdapter.setMonthTextAppearance(monthTextAppearance);
        monthAdapter.setMonthBackground(monthDecorator);
        monthAdapter.setCellStyle(monthDecoratorRadius);
        monthAdapter.setWeekNames(monthText);
        // The bounds come from initView, which for now always means the static 2000 to 2030 range.
        monthAdapter.setDateRange(minBound, maxBound);

        // The listener keeps the year header in step with the pager whenever the selected page
        // changes.
        monthPager.addOnPageChangeListener(pageChangeListener);
        monthPager.setAdapter(monthAdapter);

        // --- clean up
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem clamps the position to the adapter's range, and updateYearTitle disables
        // an arrow at a bound, so repeated clicks never go outside the pages.
        if (v == prevButton) {
            monthPager.setCurrentItem(monthPager.getCurrentItem() - 1);
        } else if (v == nextButton) {
            monthPager.setCurrentItem(monthPager.getCurrentItem() + 1);
        }
    }

    private void initView() {
        // The bounds must be set before updateYearTitle below, which compares the shown year
        // against them.
        minBound = minDate;
        maxBound = maxDate;

        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // The layout is attached directly to this view, so the findViewById calls below search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_calendar_month_picker_layout, this, true);

        yearTitleLayout = (LinearLayout) findViewById(R.id.year_title);

        prevButton = (ImageView) findViewById(R.id.preview_action_image);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.next_action_image);
        nextButton.setOnClickListener(this);
        yearText = (TextView) findViewById(R.id.year_text);
        // The title starts at the minimum year, so the previous arrow starts disabled because that
        // year equals minBound's year.
        updateYearTitle(minDate);

        monthPager = (ViewPager) findViewById(R.id.month_view_pager);
        // pager height derived from the screen width and the pager paddings
        int width = getResources().getDisplayMetrics().widthPixels;
        // The pager is sized to fit one third of the width left after the horizontal padding, plus
        // the vertical padding on top and bottom. For example, a 1080-pixel width with 30 pixels
        // of horizontal and 20 of vertical padding gives (1080 - 60) / 3 + 40 = 380 pixels.
        monthPager.getLayoutParams().height = (width - 2 * monthPagerHorizontalPadding) / 3 + 2 * monthPagerVerticalPadding;
    }

    /**
     * set the view pager to a specific position
     *
     * @param calendar a calendar representative of date to be selected
     */
    private void setCurrentMonth(Calendar calendar) {
        // The mapping from date to page index belongs to the adapter, so the picker never computes
        // positions itself.
        int position = monthAdapter.calendarToPosition(calendar);
        monthPager.setCurrentItem(position);
    }

    @Nullable
    public Calendar getCheckDay() {
        // Returns null when the adapter holds no selected month.
        return monthAdapter.getSelectedMonth();
    }

    public void setCheckedDay(Calendar date) {
        // The pager is first scrolled to the page that holds the date, and only then is the month
        // marked as selected in the adapter.
        setCurrentMonth(date);
        monthAdapter.setSelectedMonth(date);
    }

    public void setOnMonthCheckedListener(OnMonthCheckedListener onMonthCheckedListener) {
        // The listener is stored directly in the adapter, so it may be set at any time after
        // construction.
        monthAdapter.monthCheckedListener = onMonthCheckedListener;
    }

    /**
     * A class to be called when a month in the pager being selected or unselected
     */
    public interface OnMonthCheckedListener {
        void onMonthChecked(Calendar day);

        void onMonthUnchecked(Calendar day);
    }

    public void setMonthEnableApply(MonthEnableApply enableApply) {
        monthAdapter.setEnableApply(enableApply);
    }

    public void setMonthMarkedApply(MonthMarkedApply markedApply) {
        monthAdapter.setMarkedApply(markedApply);
    }

    private void updateYearTitle(Calendar calendar) {
        yearText.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        // Each arrow is enabled unless the shown year equals the year of its bound; a null bound
        // leaves the arrow enabled.
        prevButton.setEnabled(!isSameYear(calendar, minBound));
        nextButton.setEnabled(!isSameYear(calendar, maxBound));
    }

    private boolean isSameYear(Calendar c1, Calendar c2) {
        // The comparison is null-safe and looks only at the YEAR field, so any two dates within
        // one calendar year count as equal.
        return (c1 != null && c2 != null && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR));
    }
}
