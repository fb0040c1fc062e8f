/*
 * Describes the card management screen. The view toggles an empty-list hint and shows a card
 * number, a total count and pages of CardViewModel items. The isAppend flag on showCardList
 * separates adding a page from replacing the list, and load-more is switched through
 * setLoadMoreEnabled.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

import java.util.List;

public interface ICardManageContract {

    interface ICardManageView extends IMvpBaseView<ICardManagePresenter> {
        /**
         * 设置无卡片提示是否可见
         */
        void setEmptyVisible(boolean isVisible);

        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 显示串口卡号
         */
        void showCardNumber(String cardNumber);

        /**
         * 显示总卡片数
         */
        void showCardCount(int count);

        /**
         * 显示卡片列表
         */
        void showCardList(List<CardViewModel> cards, boolean isAppend);

        /**
         * 设置是否允许加载更多
         */
        void setLoadMoreEnabled(boolean enable);

        /**
         * Takes an int message id rather than a string.
         */
        void showToast(int msgId);

        void hideLoading();
    }

    interface ICardManagePresenter extends IMvpBasePresenter {

    }
}
