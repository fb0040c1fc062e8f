package hik.pm.widget.augustus.timebar;

import java.util.Date;
import java.util.List;

/**
 * Public control surface for the time bar. The implementation forwards each call unchanged to the
 * view.
 */
public interface IAugustusTimeBarController {
    /**
     * 设置时间条回调
     *
     * @param callback OnTimePickedCallBack
     */
    void setTimeBarCallback(OnTimePickedCallBack callback);

    /**
     * 设置当前时间
     *
     * @param time 当前时间Date
     */
    void setCurrentTime(Date time);

    /**
     * 设置需要显示的文件信息列表
     *
     * @param videoInfoList 文件信息列表List<AugustusFileInfo>
     */
    void setFileInfoList(List<AugustusFileInfo> videoInfoList);

    /**
     * 时间条滚动到目标时间
     *
     * @param time 目标时间Date
     */
    void scrollToTime(Date time);

    /**
     * 获取时间条文件数
     *
     * @return 文件数
     */
    int getFileCount();

    /**
     * 设置时间条是否可拖动
     *
     * @param enable 时间条可拖动返回false，否则返回true
     */
    void setFrozen(boolean enable);
}
