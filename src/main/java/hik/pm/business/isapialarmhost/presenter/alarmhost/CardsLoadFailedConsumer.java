/*
 * Load-failure handler for the card list: while the view is active, it hides loading, shows an
 * empty list, disables load-more and makes the empty state visible. The throwable is not
 * inspected.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

class CardsLoadFailedConsumer implements Consumer<Throwable> {
    CardManagePresenter presenter;

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showCardList(new ArrayList<CardViewModel>(), false);
            presenter.view.setLoadMoreEnabled(false);
            presenter.view.setEmptyVisible(true);
        }
    }

}
