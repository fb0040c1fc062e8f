/*
 * Subscription-start hook for card-add streams; shows the presenter's loading indicator without
 * checking whether the view is active.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class CardAddStartConsumer implements Consumer<Disposable> {

    CardAddPresenter presenter;

    @Override
    public void accept(Disposable disposable) throws Exception {
        presenter.view.showLoading();
    }
}
