/*
 * Handles a loaded batch of cards: every card is converted through the presenter's converter
 * before the view is checked, and the list is shown only while the view is active.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.service.coredata.alarmhost.entity.Card;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class CardsLoadedConsumer implements Consumer<List<Card>> {
    CardManagePresenter presenter;

    @Override
    public void accept(List<Card> cards) throws Exception {
        List<CardViewModel> cardViewModels = new ArrayList<>();
        for (Card card : cards) {
            CardViewModel cardViewModel = presenter.converter.convertCard(card);
            cardViewModels.add(cardViewModel);
        }

        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            // An empty batch enables load-more and a non-empty one disables it.
            if (cardViewModels.isEmpty()) {
                presenter.view.setLoadMoreEnabled(true);
            } else {
                presenter.view.setLoadMoreEnabled(false);
            }
            // The empty state is hidden in both cases, even when the batch holds zero cards.
            presenter.view.setEmptyVisible(false);
            presenter.view.showCardList(cardViewModels, false);
        }
    }
}
