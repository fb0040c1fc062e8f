/*
 * Adapts the time bar controller interface to the single AugustusTimeBarView it is built with,
 * forwarding each call to that view unchanged and keeping no state of its own. The callback, the
 * current time, the file list, the file count and the frozen flag all live in the view.
 */
package hik.pm.widget.augustus.timebar;

import java.util.Date;
import java.util.List;

final class AugustusTimeBarController implements IAugustusTimeBarController {
    private final AugustusTimeBarView timeBarView;

    AugustusTimeBarController(AugustusTimeBarView timeBarView) {
        this.timeBarView = timeBarView;
    }

    @Override
    public void setTimeBarCallback(OnTimePickedCallBack callback) {
        this.timeBarView.setTimeBarCallback(callback);
    }

    @Override
    public void setCurrentTime(Date time) {
        this.timeBarView.setCurrentTime(time);
    }

    @Override
    public void setFileInfoList(List<AugustusFileInfo> videoInfoList) {
        this.timeBarView.setFileInfoList(videoInfoList);
    }

    @Override
    public void scrollToTime(Date startTime) {
        // The interface's scroll request has no same-named method on the view, so the target time
        // is handed to the view's reset instead.
        this.timeBarView.reset(startTime);
    }

    @Override
    public int getFileCount() {
        return this.timeBarView.getFileCount();
    }

    @Override
    public void setFrozen(boolean enable) {
        this.timeBarView.setFrozen(enable);
    }
}
