/*
 * Success handler for a card fetch: while the view is active, it hides loading, then converts a
 * non-null card with the presenter's converter and shows it. A null card only hides loading.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.service.coredata.alarmhost.entity.Card;

import io.reactivex.functions.Consumer;

class CardConvertConsumer implements Consumer<Card> {
    CardAddPresenter presenter;

    @Override
    public void accept(Card card) throws Exception {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            if (card != null) {
                CardViewModel cardViewModel = presenter.converter.convertCard(card);
                presenter.view.showCard(cardViewModel);
            }
        }
    }
}
