/*
 * Defines the view and presenter pair for saving an area's output triggers. The presenter applies
 * a list of Output entries for one area and index. The view shows a loading prompt, then reports
 * onSaveSuccess or showSaveError.
 */
package hik.pm.business.alarmhost.presenter.area;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.Output;

import java.util.List;

public interface IAreaAssociateTriggerContract {

    interface ITriggerView extends IMvpBaseView<ITriggerPresenter> {

        String getResourceString(int stringId);
        //加载指定字符串

        void showLoading(String loadingPrompt);
        //显示加载对话框,加载提示语可变

        void hideLoading();
        //隐藏加载对话框

        void onSaveSuccess();

        void showSaveError(String errMsg);
    }

   interface ITriggerPresenter extends IMvpBasePresenter {

       void applyTriggers(String name, int areaId, int index, List<Output> outputs);
    }
}
