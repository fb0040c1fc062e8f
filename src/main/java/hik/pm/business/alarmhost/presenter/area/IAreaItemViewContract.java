/*
 * Defines the contract for a single area item. The presenter loads, saves, deletes or toggles an
 * area by name and id. The view answers with loading control and a success or error callback for
 * each action, and it also exposes a Context that a presenter can use to reach Android resources.
 */
package hik.pm.business.alarmhost.presenter.area;

import android.content.Context;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IAreaItemViewContract {

    public interface IAreaItemView extends IMvpBaseView<IAreaItemPresenter> {
        void showLoading(String loadingMsg);
        //显示加载对话框，提示语可变

        void hideLoading();
        //隐藏加载对话框

        void onSaveSuccess();

        void showSaveError(String errMsg);

        void onDeleteSuccess();

        void showDeleteError(String errMsg);

        void onToggleSuccess();

        void showToggleError(String errMsg);

        void onArmSuccess();

        Context getContext();

        void setupAlarmFail(String errMsg);
    }

    public interface IAreaItemPresenter extends IMvpBasePresenter {
        void loadItem(String name, int areaId);

        void saveItem(String name, int areaId);

        void deleteItem(String name, int areaId);

        void toggleItem(String name, int areaId);
    }
}
