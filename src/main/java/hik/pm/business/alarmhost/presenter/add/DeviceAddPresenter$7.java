/*
 * Error callback for a stream. While the view is still active, it hides progress and shows the
 * message that ErrorManager derives from the Throwable as a BaseHttpError.
 */
package hik.pm.business.alarmhost.presenter.add;

import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.functions.Consumer;

class DeviceAddPresenter$7 implements Consumer<Throwable> {
    DeviceAddPresenter presenter;

    @Override
    public void accept(Throwable error) throws Exception {
        onError(error);
    }

    public void onError(Throwable error)
            throws Exception {
        if (!presenter.view.isActive()) return;
        presenter.view.hideProgress();
        String msg = ErrorManager.getInstance().toBaseHttpError(error).getErrorMessage();
        presenter.view.showAddError(msg);
    }
}
