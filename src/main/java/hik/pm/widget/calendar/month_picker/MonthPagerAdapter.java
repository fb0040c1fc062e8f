/*
 * Supplies a ViewPager with one page per year from a minimum to a maximum date, each page a grid
 * of that year's months. Position and year are linked by the offset from the minimum year, and a
 * sparse array of holders keyed by position lets selection changes reach the pages that are
 * currently built. Selection is single: a click on any page goes through viewSelectedListener to
 * setSelectedMonth, which unchecks the old month, checks the new one and notifies
 * monthCheckedListener. Every setter calls notifyDataSetChanged, and because getItemPosition
 * reports every page as gone, existing pages are rebuilt with the new settings.
 */
package hik.pm.widget.calendar.month_picker;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.viewpager.widget.PagerAdapter;

import hik.pm.widget.calendar.month_picker.decorator.MonthEnableApply;
import hik.pm.widget.calendar.month_picker.decorator.MonthMarkedApply;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MonthPagerAdapter extends PagerAdapter {
    /**
     * The adapter's own instances; setDateRange copies the caller's times into them, so later
     * changes to the caller's Calendars do not move the range.
     */
    private final Calendar minCalendar = Calendar.getInstance();
    private final Calendar maxCalendar = Calendar.getInstance();
    /**
     * 范围内的年份总数
     */
    private int yearCount;
    /**
     * 被选中的月份
     */
    private Calendar selectedMonth;

    /**
     * 月份SingleChecked回调
     */
    MonthPicker.OnMonthCheckedListener monthCheckedListener;

    /**
     * 每页的内边距
     */
    private int verticalPadding;
    private int horizontalPadding;

    /**
     * Passed through each page to every MonthView.
     */
    private int cellStyle;

    /**
     * 各月文字样式
     */
    @StyleRes
    private int monthTextAppearance;
    /**
     * 各月背景drawable
     */
    @DrawableRes
    private int monthBackgroundRes;


    /**
     * 月份简写列表
     */
    private CharSequence[] weekNames;
    /**
     * Decorators handed to every page when it is built; null values are passed on unchanged.
     */
    private MonthEnableApply enableApply;
    private MonthMarkedApply markedApply;

    /**
     * 将PagerAdapter的position(从0开始)转换为年份, 即加上minCalendar中的年份.
     *
     * @param position 页面位置
     * @return 对应的年份
     */
    int positionToYear(int position) {
        return position + minCalendar.get(Calendar.YEAR);
    }

    /**
     * Inverse of positionToYear; null maps to -1 so callers can treat it as no page, and a year
     * before the minimum also gives a negative position.
     */
    int calendarToPosition(@Nullable Calendar month) {
        if (month == null) {
            return -1;
        }
        return month.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR);
    }

    void setPadding(int vPadding, int hPadding) {
        verticalPadding = vPadding;
        horizontalPadding = hPadding;
        notifyDataSetChanged();
    }

    void setCellStyle(int cellStyle) {
        this.cellStyle = cellStyle;
        notifyDataSetChanged();
    }

    void setDateRange(@NonNull Calendar min, @NonNull Calendar max) {
        minCalendar.setTimeInMillis(min.getTimeInMillis());
        maxCalendar.setTimeInMillis(max.getTimeInMillis());

        // Inclusive count: a range from 2020 to 2024 gives 5 pages.
        yearCount = maxCalendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR) + 1;
        notifyDataSetChanged();
    }

    void setEnableApply(MonthEnableApply apply) {
        this.enableApply = apply;
        notifyDataSetChanged();
    }

    void setMarkedApply(MonthMarkedApply apply) {
        this.markedApply = apply;
        notifyDataSetChanged();
    }

    @Nullable
    Calendar getSelectedMonth() {
        return selectedMonth;
    }

    void setSelectedMonth(@Nullable Calendar month) {
        // Both positions are computed before selectedMonth changes, so the old and the new page
        // can each be updated.
        int lastPosition = calendarToPosition(selectedMonth);
        int position = calendarToPosition(month);

        // The old month is unchecked and reported first even when the new month is the same one,
        // so the listener then sees an unchecked call followed by a checked call.
        if (lastPosition >= 0) {
            // Pages not currently built have no holder; they pick up the selection in
            // instantiateItem instead.
            ViewHolder lastHolder = holders.get(lastPosition, null);
            if (lastHolder != null) {
                lastHolder.view.setMonthChecked(selectedMonth, false);
            }

            if (monthCheckedListener != null) {
                monthCheckedListener.onMonthUnchecked(selectedMonth);
            }
        }

        // A null month, or one before the range, only clears the old selection.
        if (position >= 0) {
            ViewHolder currentHolder = holders.get(position, null);
            if (currentHolder != null) {
                currentHolder.view.setMonthChecked(month, true);
            }

            if (monthCheckedListener != null) {
                monthCheckedListener.onMonthChecked(month);
            }
        }
        selectedMonth = month;
    }

    void setMonthTextAppearance(@StyleRes int textAppearance) {
        monthTextAppearance = textAppearance;
        notifyDataSetChanged();
    }

    void setMonthBackground(@DrawableRes int background) {
        monthBackgroundRes = background;
        notifyDataSetChanged();
    }

    void setWeekNames(CharSequence[] monthNames) {
        weekNames = monthNames;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until setDateRange has set yearCount, three pages are reported.
        return yearCount == 0 ? 3 : yearCount;
    }

    /**
     * 创建对应年份的 MonthPagerView 并缓存其 ViewHolder
     *
     * @param container 待添加 MonthPagerView 的容器
     * @param position  MonthPagerView ViewPager的位置
     * @return 包含MonthPagerView的ViewHolder
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page starts at 1 January of the minimum year plus the position, e.g. position 2
        // with minimum 2020 builds 2022.
        int year = positionToYear(position);

        Calendar tempCalendar = new GregorianCalendar(year, Calendar.JANUARY, 1);
        MonthPagerView monthPagerView = new MonthPagerView(
                container.getContext(),
                verticalPadding,
                horizontalPadding,
                tempCalendar,
                weekNames, cellStyle, monthTextAppearance, monthBackgroundRes);
        monthPagerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        monthPagerView.setOnMonthViewSelectedListener(viewSelectedListener);

        monthPagerView.setDecorators(enableApply, markedApply);

        // Re-applies the stored selection; MonthPagerView ignores it when the month belongs to
        // another year.
        monthPagerView.setMonthChecked(selectedMonth, true);

        ViewHolder holder = new ViewHolder(position, monthPagerView);
        // Registered by position so setSelectedMonth can reach this page while it stays in the
        // ViewPager.
        holders.put(position, holder);
        container.addView(holder.view);
        // The holder, not the view, is the page key, which is why isViewFromObject unwraps it.
        return holder;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ViewHolder) object).view;
    }

    /**
     * 移除 MonthPagerView 并删除其缓存的 ViewHolder
     *
     * @param container 待删除 MonthPagerView 的容器
     * @param position  MonthPagerView ViewPager的位置
     * @param object    待删除 MonthPagerView 的 ViewHolder
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ViewHolder) object).view);
        // Removing the holder keeps setSelectedMonth from touching a detached view.
        holders.remove(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so pages are rebuilt from the current settings.
        return POSITION_NONE;
    }

    private static class ViewHolder {
        final int position;
        final MonthPagerView view;

        private ViewHolder(int position, MonthPagerView view) {
            this.position = position;
            this.view = view;
        }
    }

    private SparseArray<ViewHolder> holders = new SparseArray<>();

    /**
     * Carries clicks from any page into the adapter-wide single selection.
     */
    private MonthPagerView.OnMonthViewSelectedListener viewSelectedListener = new MonthPagerView.OnMonthViewSelectedListener() {
        @Override
        public void onMonthSelected(MonthView newMonth) {
            Calendar adapterMonth = newMonth.getCalendar();
            setSelectedMonth(adapterMonth);
        }
    };
}
