/*
 * Defines the contract for one item of the alarm host screen. The presenter requests the item's
 * ability and per-cell data by device serial. The view offers matching success callbacks, loading
 * show and hide calls, and setters for icon, title and subtitle.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IAlarmHostItemContract {

    interface IAlarmHostItemView extends IMvpBaseView<IAlarmHostItemPresenter> {
        void setItemIcon(int resId);

        void setItemTitle(String title);

        void setItemSubtitle(String subtitle);

        /**
         * 获取ability成功
         */
        void getAbilitySuccess();

        /**
         * 获取数据成功
         */
        void getDataSuccess();

        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 隐藏加载中
         */
        void hideLoading();

        /**
         * Maps an int item id to display text; the meaning of each id is left to the implementing
         * view.
         */
        String getItemText(int itemId);
    }

    /**
     * Both requests take a device serial; getAbilitySuccess and getDataSuccess on the view are
     * their completion callbacks.
     */
    interface IAlarmHostItemPresenter extends IMvpBasePresenter {

        /**
         * 获取整个列表项的ability
         */
        void getAbility(String deviceSerial);

        /**
         * 获取cell对应的数据
         */
        void getData(String deviceSerial);
    }
}
