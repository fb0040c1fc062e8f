/*
 * Reports an Rx failure through the presenter's view, and only while that view is active. A
 * SentinelsException shows the message of its error object, and any other throwable shows its own
 * getMessage(). The presenter field must be set before use.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.service.corebusiness.base.error.SentinelsException;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    SettingPresenter presenter;

    @Override
    public void accept(Throwable e) throws Exception {
        if (presenter.view.isActive()) {
            if (e instanceof SentinelsException) {
                SentinelsException exception = (SentinelsException) e;
                presenter.view.showGenericError(exception.getError().getErrorMessage());
            } else {
                presenter.view.showGenericError(e.getMessage());
            }
        }
    }
}
