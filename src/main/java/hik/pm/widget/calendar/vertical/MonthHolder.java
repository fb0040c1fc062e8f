/*
 * Holds the views of one month row in the vertical calendar: a title, a container of week rows,
 * and for each week seven day cells kept in weekViews. The adapter creates it with the week count
 * as type, then calls addWeekRows once to inflate the rows, and on each bind fills the cells and
 * sets month and year. A day tap reads the day number from the cell's tag and calls back with this
 * holder's current month and year.
 */
package hik.pm.widget.calendar.vertical;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsabex.cmp.function.calendar.R;

import java.util.ArrayList;

public class MonthHolder extends RecyclerView.ViewHolder {
    public int month;
    public int year;
    public TextView monthLabel;
    public int weekCount;
    public ArrayList<WeekDayView[]> weekViews;

    private LinearLayout weeksContainer;
    private Context context;
    private VerticalCalendarView.Attributes attributes;
    private VerticalCalendarView.OnDayClickListener dayClickListener;

    public MonthHolder(View view, int type, VerticalCalendarView.Attributes attributes, VerticalCalendarView.OnDayClickListener listener) {
        super(view);
        // The cast needs the view inflated against the RecyclerView, so it carries RecyclerView
        // layout params; the bottom margin spaces months apart.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.setMargins(0, 0, 0, attributes.monthDividerSize);
        // Number of week rows to build, taken from the adapter's view type.
        this.weekCount = type;
        this.attributes = attributes;

        context = view.getContext();

        this.monthLabel = (TextView) view.findViewById(R.id.label_month);
        this.monthLabel.getLayoutParams().height = attributes.monthLabelHeight;

        weeksContainer = (LinearLayout) view.findViewById(R.id.weeks_container);


        this.weekViews = new ArrayList<MonthHolder.WeekDayView[]>();
        this.dayClickListener = listener;

    }

    /**
     * 添加星期行
     */
    public void addWeekRows() {
        // Each row is a centred horizontal strip of seven cells, dayHeight pixels tall.
        for (int i = 0; i < weekCount; i++) {
            LinearLayout week_container = new LinearLayout(this.context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, attributes.dayHeight);
            week_container.setLayoutParams(lp);
            week_container.setOrientation(LinearLayout.HORIZONTAL);
            week_container.setGravity(Gravity.CENTER);

            addDayViews(week_container);
            weeksContainer.addView(week_container);
        }
    }

    /**
     * 添加日期天
     *
     * @param parent
     */
    private void addDayViews(LinearLayout parent) {
        WeekDayView[] days_week_container = new WeekDayView[7];
        LayoutInflater inflater = LayoutInflater.from(this.context);

        for (int i = 0; i < 7; i++) {
            View v = inflater.inflate(R.layout.widget_calendar_day_view, parent, false);
            // The initial tag is the column index; bindDays replaces it with the day number the
            // click handler reads.
            v.setTag(i);
            v.getLayoutParams().width = attributes.dayWidth;

            View circle = v.findViewById(R.id.circle);

            View today_circle = v.findViewById(R.id.today_circle);
            View select_circle = v.findViewById(R.id.select_circle);


            today_circle.getLayoutParams().width = attributes.todayCircleSize;
            today_circle.getLayoutParams().height = attributes.todayCircleSize;
            select_circle.getLayoutParams().width = attributes.todayCircleSize;
            select_circle.getLayoutParams().height = attributes.todayCircleSize;

            TextView tv_date = (TextView) v.findViewById(R.id.tv_day);
            // The day text uses the same square size as both circles, so the number sits centred
            // over them.
            tv_date.getLayoutParams().width = attributes.todayCircleSize;
            tv_date.getLayoutParams().height = attributes.todayCircleSize;

            /**
             * 点击天回调
             */
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    // Tag 0 marks a padding cell, so only real day numbers are reported.
                    if (index > 0) {
                        // Marked is passed as false; the adapter's listener computes the real
                        // value.
                        dayClickListener.onDayClick(index, month, year, false);
                    }
                }
            });

            parent.addView(v);
            days_week_container[i] = new WeekDayView(v, tv_date, circle, today_circle, select_circle);
        }

        // One array of seven cells per row, appended in row order, so weekViews.get(i) is week i.
        this.weekViews.add(days_week_container);
    }

    /**
     * 周天视图
     */
    class WeekDayView {
        View rootView;//天最顶部根视图
        TextView dayText;//日期数字
        View circle;//数据小圆点
        View todayCircle;//当前日期圆圈
        View selectCircle;//选中的日期圆圈

        /**
         * Bundles the views of one day cell so binding does not repeat findViewById.
         */
        WeekDayView(View rootView, TextView dayText, View circle, View todayCircle, View selectCircle) {
            this.rootView = rootView;
            this.dayText = dayText;
            this.circle = circle;
            this.todayCircle = todayCircle;
            this.selectCircle = selectCircle;

            // All three indicators start hidden until binding decides which to show.
            this.circle.setVisibility(View.INVISIBLE);
            this.todayCircle.setVisibility(View.INVISIBLE);
            this.selectCircle.setVisibility(View.INVISIBLE);

        }
    }
}
