/*
 * Backs a vertical RecyclerView with a list of Month items that grows at both ends, three months
 * per load, starting with the current month and three months on each side. Each row is a
 * MonthHolder whose number of week rows equals the month's week count, passed through the view
 * type. Binding paints the title and every day cell from the shared today, selection and
 * marked-day state. Selected beats today, which beats other days, and future days get the disabled
 * colour. Day clicks are filtered here before reaching the outer listener.
 */
package hik.pm.widget.calendar.vertical;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsabex.cmp.function.calendar.R;

import hik.pm.widget.calendar.vertical.data.Day;
import hik.pm.widget.calendar.vertical.data.Month;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter {

    private final Context context;
    private VerticalCalendarView.Attributes attributes;
    private final List<String> monthNames;

    /**
     * Months here are 1-based (Calendar.MONTH plus one) across the adapter, matching Month objects
     * and the title lookup.
     */
    private int todayYear, todayMonth, todayDay;
    /**
     * Uses the same 1-based month convention as the today fields; these fields decide which cell
     * shows the select circle.
     */
    private int selectedYear, selectedMonth, selectedDay;

    /**
     * Kept in chronological order; earlier months are inserted at index 0 and later ones appended,
     * so positions shift on each backward load.
     */
    private final ArrayList<Month> months;
    /**
     * Keys are built by isDayMarked's string format; only key presence matters, not the Boolean
     * value.
     */
    private HashMap<String, Boolean> markedDays;

    /**
     * Month and year of the earliest entry in months; loadPreviousMonths continues from here.
     */
    private int firstMonth, firstYear;
    /**
     * Month and year of the latest entry in months; loadNextMonths continues from here.
     */
    private int lastYear, lastMonth;
    /**
     * Every load adds exactly this many months, and the insert notifications rely on that count.
     */
    private int monthsPerLoad = 3;

    private VerticalCalendarView.OnDayClickListener dayClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMonthHolder((MonthHolder) holder, position);
    }

    /**
     * 构造器
     *
     * @param context    上下文
     * @param attributes 自定义属性
     * @param today      今天
     */
    public CalendarAdapter(Context context, VerticalCalendarView.Attributes attributes, Calendar today) {
        this.context = context;
        this.attributes = attributes;
        // Indexed by month minus one, so the array is expected to hold twelve names, January
        // first.
        this.monthNames = Arrays.asList(context.getResources().getStringArray(R.array.widget_calendar_months));

        // Today comes from the live clock, while the passed Calendar only seeds the initial
        // selection.
        Calendar t = Calendar.getInstance();
        todayYear = t.get(Calendar.YEAR);
        todayMonth = t.get(Calendar.MONTH) + 1;
        todayDay = t.get(Calendar.DAY_OF_MONTH);

        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);

        months = new ArrayList<Month>();
        markedDays = new HashMap<String, Boolean>();

        // Both ends start at the current month, which is then the only entry before preloading.
        firstMonth = lastMonth = todayMonth;
        firstYear = lastYear = todayYear;

        // 添加当前月月份对象
        months.add(new Month(todayMonth, todayYear));
        // 预加载
        loadPreviousMonths();
        // After both loads the list holds seven months with the current one at position 3, which
        // the view scrolls to.
        loadNextMonths();
    }

    /**
     * 设置选择日期
     *
     * @param year
     * @param month
     * @param day
     */
    public void setSelectedDate(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        // A full refresh is used because the old and new selected cells may sit in any two months.
        this.notifyDataSetChanged();
    }

    /**
     * For RecyclerView recycler month view
     *
     * @param pos
     * @return
     */
    @Override
    public int getItemViewType(int pos) {
        // Using the week count as view type keeps holders with different row counts from being
        // recycled into each other.
        return months.get(pos).weeks.length;
    }

    /**
     * 创建Month视图
     *
     * @param parent 父视图
     * @param type   类型
     * @return 当月视图
     */
    public MonthHolder createMonthHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_calendar_month_view, parent, false);
        // Click filter: ignores days after today and a tap on the day already selected; anything
        // else goes to the outer listener.
        MonthHolder holder = new MonthHolder(view, type, attributes, new VerticalCalendarView.OnDayClickListener() {
            @Override
            public void onDayClick(int day, int month, int year, boolean isMarked) {
                if (year > todayYear || (year == todayYear && month > todayMonth) ||
                        (year == todayYear && month == todayMonth && day > todayDay)
                        || day == selectedDay && month == selectedMonth && year == selectedYear) {
                    return;
                }

                if (null != dayClickListener) {
                    // The holder always reports false for marked, so the real marked state is
                    // looked up here.
                    dayClickListener.onDayClick(day, month, year, isDayMarked(day, month, year));
                }
            }
        });
        // Rows must be built before binding, since bindDays indexes weekViews by week.
        holder.addWeekRows();
        return holder;
    }

    public void bindMonthHolder(MonthHolder holder, int pos) {
        Month month = months.get(pos);

        bindMonthTitle(holder, month);
        bindDays(holder, month);

        // Stored so the holder's click handler can report which month and year a tapped day
        // belongs to.
        holder.year = month.year;
        holder.month = month.month;
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    private boolean isDayMarked(int day, int month, int year) {
        // Day, month and year are joined with no separator, e.g. day 5, month 3 of year Y gives
        // "53" followed by Y's digits.
        String str = String.format("%d%d%d", day, month, year);
        if (markedDays.containsKey(str)) {
            return true;
        }
        return false;
    }

    private void bindMonthTitle(MonthHolder holder, Month month) {
        // The year is appended, after three spaces, only for months outside the current year.
        String monthYear = month.year != todayYear ? "   " + month.year : "";
        holder.monthLabel.setText(monthNames.get(month.month - 1) + monthYear);
        if (month.month == todayMonth && month.year == todayYear) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The current month's label is drawn 6sp larger than the configured size, converted to
            // pixels first.
            holder.monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.monthLabelSize + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, dm));
        } else {
            holder.monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.monthLabelSize);
        }
        holder.monthLabel.setTextColor(attributes.monthLabelColor);

    }

    private void bindDays(MonthHolder holder, Month month) {
        // Loops over the holder's rows; the view type guarantees the month has the same number of
        // weeks.
        for (int i = 0; i < holder.weekCount; i++) {
            MonthHolder.WeekDayView[] weekViews = holder.weekViews.get(i);
            Day[] month_days = month.weeks[i].days;

            for (int j = 0; j < 7; j++) {
                View circle = weekViews[j].circle;
                View parent_view = weekViews[j].rootView;
                TextView day_view = weekViews[j].dayText;
                // Padding cells hold day 0 and still get text, which is hidden later by a
                // transparent colour.
                day_view.setText("" + month_days[j].day);
                parent_view.setTag(month_days[j].day);
                // Tag carries the day number for the click handler; day 0 cells are made
                // unclickable.
                parent_view.setClickable(month_days[j].day != 0);

                int year = month.year;
                int m = month.month;
                int day = month_days[j].day;

                // set circle state
                circle.setVisibility(isDayMarked(day, m, year) ? View.VISIBLE : View.INVISIBLE);

                //选中天
                if (year == selectedYear && m == selectedMonth && day == selectedDay) {
                    // Selected day: only the select circle shows, filled with the configured
                    // selection colour.
                    day_view.setTextColor(attributes.selectDayTextColor);
                    day_view.setBackgroundColor(Color.TRANSPARENT);
                    weekViews[j].selectCircle.setVisibility(View.VISIBLE);
                    weekViews[j].todayCircle.setVisibility(View.GONE);
                    GradientDrawable drawable_select = (GradientDrawable) weekViews[j].selectCircle.getBackground();
                    drawable_select.setColor(attributes.selectDayBackgroundColor);
                } else if (year == todayYear && m == todayMonth && day == todayDay) {//今天
                    day_view.setTextColor(attributes.todayCircleColor);
                    day_view.setBackgroundColor(Color.TRANSPARENT);
                    weekViews[j].todayCircle.setVisibility(View.VISIBLE);
                    weekViews[j].selectCircle.setVisibility(View.GONE);
                    GradientDrawable drawable_today = (GradientDrawable) weekViews[j].todayCircle.getBackground();
                    drawable_today.setStroke(1, attributes.todayCircleColor);
                    drawable_today.setColor(attributes.dayBackgroundColor);

                } else {//非选中天
                    // Padding cell: text and background are both made transparent.
                    if (day == 0) {//无效天
                        day_view.setTextColor(Color.TRANSPARENT);
                        day_view.setBackgroundColor(Color.TRANSPARENT);
                    } else {//剩下的天
                        // Same future-day test as the click filter, so days that ignore taps also
                        // look disabled.
                        if (year > todayYear || (year == todayYear && m > todayMonth) ||
                                (year == todayYear && m == todayMonth && day > todayDay)) {
                            //未来不可用天
                            day_view.setTextColor(attributes.disableDayTextColor);
                            // The background resource is reset before being cast, so each bound
                            // cell gets its own drawable to recolour.
                            day_view.setBackgroundResource(R.drawable.widget_calendar_day_bg);
                            GradientDrawable drawable_day = (GradientDrawable) day_view.getBackground();
                            drawable_day.setColor(attributes.dayBackgroundColor);
                        } else {
                            //可用天
                            day_view.setTextColor(attributes.dayTextColor);
                            day_view.setBackgroundResource(R.drawable.widget_calendar_day_bg);
                            GradientDrawable drawable_day = (GradientDrawable) day_view.getBackground();
                            drawable_day.setColor(attributes.dayBackgroundColor);
                        }
                    }

                    // Hides both circles so a recycled cell does not keep today or selection marks
                    // from an earlier month.
                    weekViews[j].todayCircle.setVisibility(View.GONE);
                    weekViews[j].selectCircle.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Prepends three months before firstMonth, wrapping into the previous year when needed.
     */
    public void loadPreviousMonths() {
        if (firstMonth > monthsPerLoad) {
            // With firstMonth above 3 the three earlier months fit in the same year, e.g.
            // firstMonth 7 adds 6, 5, 4.
            for (int i = firstMonth - 1; i >= firstMonth - monthsPerLoad; i--) {
                months.add(0, new Month(i, firstYear));
            }
            firstMonth -= monthsPerLoad;
        } else {
            // Wrap case, e.g. firstMonth 2 in year Y: adds month 1 of Y, then sets firstMonth to
            // 12 - (3 - 2) = 11 and adds 12 and 11 of Y - 1.
            for (int i = firstMonth - 1; i > 0; i--) {
                months.add(0, new Month(i, firstYear));
            }

            int yearDiff = monthsPerLoad - firstMonth;
            firstMonth = 12 - yearDiff;
            firstYear -= 1;

            for (int i = 12; i >= firstMonth; i--) {
                months.add(0, new Month(i, firstYear));
            }
        }

        // Three new items are always at the front, so existing positions move down by three.
        notifyItemRangeInserted(0, monthsPerLoad);
    }

    public void loadNextMonths() {
        // Index of the last item before appending; new items start right after it.
        int index = months.size() - 1;

        // Three later months fit in the same year only when lastMonth is 9 or less.
        if (lastMonth <= 12 - monthsPerLoad) {
            for (int i = lastMonth + 1; i <= lastMonth + monthsPerLoad; i++) {
                months.add(new Month(i, lastYear));
            }
            lastMonth += monthsPerLoad;
        } else {
            for (int i = lastMonth + 1; i <= 12; i++) {
                months.add(new Month(i, lastYear));
            }
            // Wrap case, e.g. lastMonth 11: adds 12, then lastMonth becomes 11 + 3 - 12 = 2 in the
            // next year and months 1 and 2 are added.
            lastMonth = (lastMonth + monthsPerLoad) - 12;
            lastYear += 1;

            for (int i = 1; i <= lastMonth; i++) {
                months.add(new Month(i, lastYear));
            }
        }

        notifyItemRangeInserted(index + 1, monthsPerLoad);
    }

    public void setOnDayClickListener(VerticalCalendarView.OnDayClickListener listener) {
        this.dayClickListener = listener;
    }
}
