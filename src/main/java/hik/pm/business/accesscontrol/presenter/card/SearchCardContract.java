/*
 * Contract for the card search screen: the presenter searches by keyword and selects a result, and
 * the view shows the matching cards with a loaded-everything flag, a card's detail, or a load
 * error that may clear the list.
 */
package hik.pm.business.accesscontrol.presenter.card;

import androidx.annotation.NonNull;

import hik.pm.business.accesscontrol.presenter.IBasePresenter;
import hik.pm.business.accesscontrol.presenter.IBaseView;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;

import java.util.List;

public interface SearchCardContract {
    interface IView extends IBaseView<IPresenter> {
        void showCards(@NonNull List<CardInfo> cards, boolean loadedAll);
        void showCardDetail(CardInfo cardInfo);
        void showLoadError(String message, boolean clearCards);
    }

    interface IPresenter extends IBasePresenter {
        void searchCards(String keyword);
        void selectCard(int position);
    }
}
