/*
 * Declares the edit-card screen contract. Its view shows loading, a card type given as an int and
 * int-coded toasts, and its presenter adds nothing to IMvpBasePresenter.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface ICardEditContract {

    interface ICardEditView extends IMvpBaseView<ICardEditPresenter> {
        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 显示卡片类型
         */
        void showCardType(int type);

        /**
         * The argument is an int named error, not message text.
         */
        void showToast(int error);
    }

    interface ICardEditPresenter extends IMvpBasePresenter {
    }
}
