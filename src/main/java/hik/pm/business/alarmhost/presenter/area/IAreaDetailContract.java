/*
 * Pairs a view and presenter for one area's detail screen, where the presenter updates or removes
 * an area by name and id. The view shows a loading dialog in between and reports each outcome
 * through its own success and error callbacks.
 */
package hik.pm.business.alarmhost.presenter.area;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IAreaDetailContract {
    interface IAreaDetailView extends IMvpBaseView<IAreaDetailPresenter> {
        String getString(int stringId);
        //加载指定字符串

        void showLoading(String loadingPrompt);
        //显示加载对话框,提示语可变

        void hideLoading();
        //隐藏加载对话框

        void onUpdateSuccess();

        void showUpdateError(String errMsg);

        void onDeleteSuccess();

        void showDeleteError(String errMsg);
    }

    interface IAreaDetailPresenter extends IMvpBasePresenter {
        void updateArea(String name, int areaId);

        void removeArea(String name, int areaId);
    }
}
