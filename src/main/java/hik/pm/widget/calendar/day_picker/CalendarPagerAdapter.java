/*
 * Supplies one month page per ViewPager position between a minimum and a maximum date, and builds
 * a DayPagerView for each page from the shared style values and day decorators. Positions map to
 * months by offsetting from the minimum month, and getPosition reverses that mapping. Live pages
 * are kept in viewHolders by position, so setCheckedDay can uncheck the old day and check the new
 * one on pages that are showing. A click inside any page comes back through daySelectedListener
 * into setCheckedDay. Each setter stores its value and calls notifyDataSetChanged, and because
 * getItemPosition returns POSITION_NONE the pager rebuilds every page with the new value.
 */
package hik.pm.widget.calendar.day_picker;

import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.viewpager.widget.PagerAdapter;

import hik.pm.widget.calendar.day_picker.decorator.DayEnableApply;
import hik.pm.widget.calendar.day_picker.decorator.DayMarkedApply;

import java.util.Calendar;
import java.util.GregorianCalendar;

class CalendarPagerAdapter extends PagerAdapter {
    /**
     * Only the millisecond values are copied in, so the adapter keeps no reference to the caller's
     * Calendar objects.
     */
    private final Calendar minCalendar = Calendar.getInstance();
    private final Calendar maxCalendar = Calendar.getInstance();
    /**
     * Zero until setDateRange runs; until then getCount reports three pages instead.
     */
    private int pageCount;


    @StyleRes
    private int weekTextAppearance;
    @StyleRes
    private int dayTextAppearance;
    @DrawableRes
    private int dayDecoratorRes;
    private ColorStateList dayBackgroundColor;
    private ColorStateList weekBackgroundColor;
    private CharSequence[] weekStrings;

    private DayEnableApply dayEnableApply;
    private DayMarkedApply dayMarkedApply;

    /**
     * The checked day, or null. It is kept here rather than in the views because pages are
     * destroyed and rebuilt as the user swipes.
     */
    private Calendar checkedDay;
    /**
     * Package-visible so CalendarView can assign it directly. setCheckedDay notifies it on each
     * uncheck and check.
     */
    CalendarView.OnDayCheckedListener listener;

    /**
     * Holds only the pages that are currently instantiated, keyed by position. A lookup miss means
     * the page is not live, and it picks up checkedDay when it is rebuilt.
     */
    private SparseArray<ViewHolder> viewHolders = new SparseArray<>();

    private DayPagerView.OnDayViewSelectedListener daySelectedListener = new DayPagerView.OnDayViewSelectedListener() {
        @Override
        public void onDayViewSelected(DayView view) {
            // 获取视图中分配的日期，而不是视图本身，因为视图可能会随着数据集的变化被回收。
            Calendar calendar = view.getDate();
            setCheckedDay(calendar);
        }
    };

    void setDateRange(@NonNull Calendar min, @NonNull Calendar max) {
        this.minCalendar.setTimeInMillis(min.getTimeInMillis());
        this.maxCalendar.setTimeInMillis(max.getTimeInMillis());

        // The month difference can be negative, but combined with the year difference it still
        // gives the span. For example, 2000-01 to 2030-12 is 30 * 12 + 11 + 1 = 372 pages, and
        // 2019-11 to 2020-02 is 12 - 9 + 1 = 4.
        int yearCount = maxCalendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR);
        int monthCount = maxCalendar.get(Calendar.MONTH) - minCalendar.get(Calendar.MONTH);
        // 月份将包含结束日期，所以基本上计算差值然后+1
        pageCount = (yearCount * 12) + monthCount + 1;

        notifyDataSetChanged();
    }

    int getMonth(int position) {
        // Counts months from the minimum month and wraps at twelve. With a November minimum (month
        // 10), position 3 gives (3 + 10) % 12 = 1, which is February.
        return (position + minCalendar.get(Calendar.MONTH)) % 12;
    }

    int getYear(int position) {
        // Uses the same offset and carries whole years. With a November 2019 minimum, position 3
        // gives 13 / 12 + 2019 = 2020.
        return (position + minCalendar.get(Calendar.MONTH)) / 12 + minCalendar.get(Calendar.YEAR);
    }

    int getPosition(@Nullable Calendar calendar) {
        if (calendar == null) {
            return -1;
        }

        // This is the inverse of getMonth and getYear and ignores the day. It is not clamped, so a
        // date before the minimum month gives a negative value and a date past the maximum gives a
        // value at or beyond pageCount.
        return (calendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR)) * 12
                + calendar.get(Calendar.MONTH) - minCalendar.get(Calendar.MONTH);
    }

    void setDayEnableApply(DayEnableApply dayEnableApply) {
        this.dayEnableApply = dayEnableApply;
        notifyDataSetChanged();
    }

    void setDayMarkedApply(DayMarkedApply dayMarkedApply) {
        this.dayMarkedApply = dayMarkedApply;
        notifyDataSetChanged();
    }

    @Nullable
    Calendar getCheckedDay() {
        return checkedDay;
    }

    void setCheckedDay(@Nullable Calendar day) {
        // Both positions are computed before any view changes. The old day is unchecked and
        // reported first, then the new one is checked and reported. Null only unchecks, and
        // passing the same day again fires both callbacks. Pages missing from viewHolders are
        // skipped here and receive the state later from instantiateItem.
        Calendar lastChecked = checkedDay;

        checkedDay = day;

        int oldPosition = getPosition(lastChecked);
        int newPosition = getPosition(checkedDay);

        if (oldPosition >= 0) {
            // 内部保持一个viewholder缓存，可以从中获取视图
            ViewHolder oldHolder = viewHolders.get(oldPosition, null);
            if (oldHolder != null) {
                // 如果该viewholder正在使用，我们将取消选择旧的视图。
                oldHolder.dayPagerView.setDayChecked(lastChecked, false);
            }

            if (listener != null) {
                listener.onDayUnchecked(lastChecked);
            }
        }

        if (newPosition >= 0) {
            ViewHolder newHolder = viewHolders.get(newPosition, null);
            if (newHolder != null) {
                // 如果该viewholder正在使用，我们将选择新的视图。
                newHolder.dayPagerView.setDayChecked(checkedDay, true);
            }

            if (listener != null) {
                listener.onDayChecked(checkedDay);
            }
        }
    }

    void setWeekTextAppearance(@StyleRes int textAppearance) {
        this.weekTextAppearance = textAppearance;
        notifyDataSetChanged();
    }

    void setDayTextAppearance(@StyleRes int textAppearance) {
        this.dayTextAppearance = textAppearance;
        notifyDataSetChanged();
    }

    void setDayBackgroundRes(@DrawableRes int dayDecoratorRes) {
        this.dayDecoratorRes = dayDecoratorRes;
        notifyDataSetChanged();
    }

    void setWeekStrings(CharSequence[] weekStrings) {
        this.weekStrings = weekStrings;
        notifyDataSetChanged();
    }

    void setWeekBackgroundColor(ColorStateList color) {
        this.weekBackgroundColor = color;
        notifyDataSetChanged();
    }

    void setDayBackgroundColor(ColorStateList color) {
        this.dayBackgroundColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no date range set, pageCount is zero and three pages are reported.
        return pageCount == 0 ? 3 : pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem hands back the ViewHolder as the key object, so the page view is matched
        // through it.
        return view == ((ViewHolder) object).dayPagerView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page is built from scratch from the first day of its month. setDayChecked below
        // only affects this page when checkedDay falls in that month.
        int month = getMonth(position);
        int year = getYear(position);

        Calendar month1 = new GregorianCalendar(year, month, 1);
        DayPagerView view = new DayPagerView(container.getContext(),
                // 使用日历
                month1,

                //样式数据
                weekTextAppearance,
                weekBackgroundColor,
                dayBackgroundColor,
                dayTextAppearance,
                dayDecoratorRes,
                weekStrings
        );

        // 注册监听回调
        view.setOnDayViewSelectedListener(daySelectedListener);

        // 应用所有日期装饰器。
        view.applyDayDecorators(dayEnableApply, dayMarkedApply);

        // 检查所有选中或取消的日期
        view.setDayChecked(checkedDay, true);
        ViewHolder holder = new ViewHolder(position, view);

        // The holder must be cached before it is returned, so that setCheckedDay can reach this
        // page while it is live.
        viewHolders.put(position, holder);

        container.addView(holder.dayPagerView);
        return holder;
    }

    // 移除页面视图并从缓存中删除其viewholder
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ViewHolder) object).dayPagerView);
        viewHolders.remove(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and recreate every page on
        // notifyDataSetChanged. This is how the setters' new styles and decorators reach pages
        // that already exist.
        return POSITION_NONE;
    }

    /**
     * Pairs a page view with the position it was created for; ViewPager keeps it as the key object
     * for that page.
     */
    private static class ViewHolder {
        final int position;
        final DayPagerView dayPagerView;

        private ViewHolder(int position, DayPagerView dayPagerView) {
            this.position = position;
            this.dayPagerView = dayPagerView;
        }
    }
}
