/*
 * Callback for a task that yields AlarmArea lists, bound to the outer presenter through this$0. On
 * either outcome it first hides loading on that presenter's detailView, then shows the detail or
 * passes the ErrorPair on. The loaded list is not forwarded, since showDetail takes no data.
 */
package hik.pm.business.alarmhost.presenter.subsystem;

import hik.pm.business.alarmhost.model.entity.AlarmArea;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

class SubSystemDetailPresenter$1 implements BaseTask.TaskCallback<List<AlarmArea>, ErrorPair> {
    final SubSystemDetailPresenter this$0;

    SubSystemDetailPresenter$1(SubSystemDetailPresenter this$0) {
        this.this$0 = this$0;
    }

    public void onSuccess(List<AlarmArea> data) {
        this.this$0.detailView.hideLoading();
        this.this$0.detailView.showDetail();
    }

    public void onError(ErrorPair error) {
        this.this$0.detailView.hideLoading();
        this.this$0.detailView.showError(error);
    }
}
