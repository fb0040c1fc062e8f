/*
 * Contract for a subsystem detail screen, whose view hides loading and then shows either the
 * detail or an ErrorPair, as SubSystemDetailPresenter$1 does.
 */
package hik.pm.business.alarmhost.presenter.subsystem;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface ISubSystemDetailContract {
    public interface ISubSystemDetailView extends IMvpBaseView<ISubSystemDetailPresenter> {
        void showError(ErrorPair errorPair);

        void hideLoading();

        void showDetail();
    }

    public interface ISubSystemDetailPresenter extends IMvpBasePresenter {

    }
}
