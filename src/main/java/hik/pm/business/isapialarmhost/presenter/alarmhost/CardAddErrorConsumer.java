/*
 * Error handler for card-add requests: while the presenter's view is active, it hides loading and
 * passes the ErrorManager-converted error message to showCardNumber.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.functions.Consumer;

class CardAddErrorConsumer implements Consumer<Throwable> {
    CardAddPresenter presenter;

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showCardNumber(ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage());
        }
    }
}
