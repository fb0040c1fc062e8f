/*
 * Sets out the contract for the add-card screen. The view can show loading, a CardViewModel, a
 * card number, toasts and the save outcome. Its presenter declares no methods of its own.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface ICardAddContract {

    interface ICardAddView extends IMvpBaseView<ICardAddPresenter> {
        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 显示卡片
         */
        void showCard(CardViewModel card);

        /**
         * 显示串口卡号
         */
        void showCardNumber(String cardNumber);

        /**
         * Takes an int, not literal message text.
         */
        void showToast(int toastRes);

        /**
         * 保存成功
         */
        void showSaveSuccess();

        /**
         * 保存失败
         */
        void showSaveFailure();

        void hideLoading();
    }

    interface ICardAddPresenter extends IMvpBasePresenter {

    }
}
