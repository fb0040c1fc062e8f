package hik.pm.business.alarmhost.presenter.alarmhost;

import io.reactivex.functions.Consumer;

/**
 * Any stream error dismisses loading and shows a fixed failure toast while the view is active. The
 * throwable's own details are not shown.
 */
class AlarmHostPresenter$7 implements Consumer<Throwable> {
    AlarmHostPresenter presenter;

    AlarmHostPresenter$7(AlarmHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view.isActive()) {
            presenter.view.dismissLoading();
            presenter.view.showErrorToast("获取失败");
        }
    }
}
