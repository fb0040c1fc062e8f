package hik.pm.widget.calendar.month_picker.decorator;

import androidx.annotation.NonNull;

import java.util.Calendar;

/**
 * 月是否标记应用
 */
public interface MonthMarkedApply {
    /**
     * 判断月是否标记
     *
     * @param calendar 月
     * @return 标记结果。 true 标记
     */
    boolean isMarked(@NonNull Calendar calendar);
}
