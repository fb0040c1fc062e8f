package hik.pm.widget.calendar.month_picker.decorator;

import androidx.annotation.NonNull;

import java.util.Calendar;

/**
 * 月是否可用应用
 */
public interface MonthEnableApply {
    /**
     * 判断月是否可用
     *
     * @param calendar 月
     * @return 可用结果。true 可用
     */
    boolean isEnabled(@NonNull Calendar calendar);
}
