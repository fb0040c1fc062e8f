/*
 * Lays out the twelve months of one year as a two-row, six-column grid of MonthView cells, each
 * square and sized from the available width. The year comes from the Calendar passed in, and each
 * cell holds a Calendar for the first day of its month. Clicks on any cell go to a single
 * OnMonthViewSelectedListener, while checking and decorating are applied from outside through
 * setMonthChecked and setDecorators, which scan the children.
 */
package hik.pm.widget.calendar.month_picker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import hik.pm.widget.calendar.month_picker.decorator.MonthEnableApply;
import hik.pm.widget.calendar.month_picker.decorator.MonthMarkedApply;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MonthPagerView extends GridLayout implements View.OnClickListener {
    private Calendar yearCalendar;

    private int verticalPadding;
    private int horizontalPadding;

    private OnMonthViewSelectedListener viewSelectedListener;

    /**
     * monthNames must hold at least twelve entries, read by index 0 to 11 in row order.
     */
    public MonthPagerView(Context context,
                          int vPadding,
                          int hPadding,
                          Calendar pagerCalendar,
                          CharSequence[] monthNames, int cellStyle, @StyleRes int monthTextApperance, @DrawableRes int background) {
        super(context);
        verticalPadding = vPadding;
        horizontalPadding = hPadding;

        // The padding is also kept in fields because onMeasure derives the cell size from it.
        setPadding(hPadding, vPadding, hPadding, vPadding);

        yearCalendar = pagerCalendar;
        int year = yearCalendar.get(Calendar.YEAR);
        for (int j = 0; j < 2; j++) {
            for (int i = 0; i < 6; i++) {
                int currentIndex = j * 6 + i;
                CharSequence monthName = monthNames[currentIndex];

                // Calendar months are zero-based, so index 0 is January and index 11 December; row
                // 0 holds January to June.
                Calendar monthCalendar = new GregorianCalendar(year, currentIndex, 1);
                MonthView monthView = new MonthView(context, cellStyle, monthCalendar, monthName, monthTextApperance);
                // The background resource is loaded separately for each cell.
                monthView.setDrawable(ContextCompat.getDrawable(context, background));
                monthView.setOnClickListener(this);

                Spec rowSpec = GridLayout.spec(j);
                Spec columnSpec = GridLayout.spec(i);
                LayoutParams layoutParams = new LayoutParams(rowSpec, columnSpec);
                // CENTER gravity places each cell in the middle of its grid slot.
                layoutParams.setGravity(Gravity.CENTER);

                addView(monthView, layoutParams);
            }
        }
    }

    /**
     * Ignores months from other years, so the adapter can pass one selection to every page;
     * otherwise sets the checked state of the first cell with the same year and month, then stops.
     */
    public void setMonthChecked(Calendar newMonth, boolean singleChecked) {
        if (!isSameYear(newMonth, yearCalendar)) {
            return;
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (!(child instanceof MonthView)) {
                continue;
            }

            MonthView monthView = (MonthView) child;
            if (isSameMonth(newMonth, monthView.getCalendar())) {
                monthView.setChecked(singleChecked);
                break;
            }
        }
    }

    /**
     * Applies both decorators to every MonthView child, in child order.
     */
    void setDecorators(MonthEnableApply enableApply, MonthMarkedApply markApply) {
        int monthViewCount = getChildCount();
        for (int i = 0; i < monthViewCount; i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView) {
                MonthView monthView = (MonthView) child;
                monthView.applyEnabled(enableApply);
                monthView.applyMarked(markApply);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width and height must be bounded or exact; an unspecified mode throws instead of
        // choosing a size.
        if (heightMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("MonthPicker should never be left to decide it's size");
        }

        // Cells are square: with width 720 and horizontal padding 24 the content is 672 and each
        // cell 112px.
        int contentWidth = measuredWidth - horizontalPadding * 2;
        int itemWidth = contentWidth / 6;

        int childCount = getChildCount();
        // Rows are the child count divided by six, rounded up; twelve children give two rows, so
        // the height becomes 224 plus twice the vertical padding, whatever height the parent
        // offered.
        int rowCount = childCount % 6 == 0 ? childCount / 6 : childCount / 6 + 1;
        measuredHeight = rowCount * itemWidth + verticalPadding * 2;

        setMeasuredDimension(measuredWidth, measuredHeight);

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each child is forced to exactly itemWidth in both directions.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);

            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    public void onClick(View v) {
        // The cast holds because only the MonthView cells register this view as their click
        // listener.
        if (viewSelectedListener != null) {
            viewSelectedListener.onMonthSelected((MonthView) v);
        }
    }

    public void setOnMonthViewSelectedListener(OnMonthViewSelectedListener listener) {
        viewSelectedListener = listener;
    }

    public interface OnMonthViewSelectedListener {
        void onMonthSelected(MonthView newMonth);
    }

    private boolean isSameYear(Calendar monthA, Calendar monthB) {
        if (monthA == null || monthB == null) {
            return false;
        }

        return monthA.get(Calendar.YEAR) == monthB.get(Calendar.YEAR);
    }

    /**
     * Same year-and-month test as Calendars.isSameMonth, with null giving false.
     */
    private boolean isSameMonth(Calendar monthA, Calendar monthB) {
        if (monthA == null || monthB == null) {
            return false;
        }

        return monthA.get(Calendar.YEAR) == monthB.get(Calendar.YEAR)
                && monthA.get(Calendar.MONTH) == monthB.get(Calendar.MONTH);
    }
}
