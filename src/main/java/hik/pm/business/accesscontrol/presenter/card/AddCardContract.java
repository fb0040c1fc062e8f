/*
 * Contract for the add-card screen: the presenter fetches a new card number from the device and
 * adds a card, and the view shows progress, the number it got, or the error when fetching fails.
 */
package hik.pm.business.accesscontrol.presenter.card;

import hik.pm.business.accesscontrol.presenter.IBasePresenter;
import hik.pm.business.accesscontrol.presenter.IBaseView;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;

public interface AddCardContract {
    interface IView extends IBaseView<IPresenter> {
        void showProgress();
        void hideProgress();
        void showNewCardNo(String cardNo);
        void showLoadCardNoError(String errorMsg);
    }

    interface IPresenter extends IBasePresenter {
        void loadNewCardNo();
        void addCard(CardInfo cardInfo);
    }

}
