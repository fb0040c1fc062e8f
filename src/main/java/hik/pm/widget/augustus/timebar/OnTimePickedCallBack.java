package hik.pm.widget.augustus.timebar;

import java.util.Calendar;

/**
 * Receives the time picked on the bar, and the time values passed while dragging.
 */
public interface OnTimePickedCallBack {

    /**
     * 时间选中接口回调
     *
     * @param selectedTime Calendar
     * @param isUsed       true：选中的时间是录像文件回放时间，false：选中的时间是当前时间
     */
    void onTimePicked(Calendar selectedTime, boolean isUsed);

    /**
     * 拖动时间刻度尺时触发的接口
     *
     * @param trackTime 时间值
     */
    void onMoveTime(long trackTime);
}
