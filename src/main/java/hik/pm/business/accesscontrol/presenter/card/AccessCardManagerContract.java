/*
 * Pairs the view and presenter of the card list screen. The presenter loads, refreshes and selects
 * cards and sends add and search actions back to the view. The view shows the list with a flag
 * saying whether every card is loaded, a card's detail, or a load error that may clear the list.
 */
package hik.pm.business.accesscontrol.presenter.card;

import androidx.annotation.NonNull;

import hik.pm.business.accesscontrol.presenter.IBasePresenter;
import hik.pm.business.accesscontrol.presenter.IBaseView;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;

import java.util.List;

public interface AccessCardManagerContract {
    interface IView extends IBaseView<IPresenter> {
        void showCards(@NonNull List<CardInfo> cards, boolean loadedAll);
        void showCardDetail(CardInfo cardInfo);
        void showLoadError(String message, boolean clearCards);
        void openAddCard();
        void openSearch();
    }

    interface IPresenter extends IBasePresenter {
        void loadCards();
        void refreshCards();
        void onAddCard();
        void onSearch();
        void selectCard(int position);
    }
}
