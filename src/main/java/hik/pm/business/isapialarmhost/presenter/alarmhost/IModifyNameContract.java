/*
 * Pairs an empty rename view with an empty presenter; the view is typed to that presenter through
 * IMvpBaseView.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IModifyNameContract {

    interface IModifyNamePresenter extends IMvpBasePresenter {
    }

    interface IModifyNameView extends IMvpBaseView<IModifyNamePresenter> {
    }
}
