/*
 * Defines the view calls the activation presenter makes: loading state, already-activated and
 * success. The presenter side adds nothing to its base interface.
 */
package hik.pm.service.network.config.presentation.sadp.activate;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IActivateDeviceContract {
    interface IView extends IMvpBaseView<IPresenter> {
        void setLoading(boolean isLoading);

        void showActivated();

        void showActivateSuccess();
    }

    interface IPresenter extends IMvpBasePresenter {
    }
}
