/*
 * Declares the presenter and view pair for room selection, adding nothing beyond IBasePresenter
 * and an IBaseView typed to that presenter.
 */
package hik.pm.business.visualintercom.presenter.smartdevice;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface IRoomSelectContract {
    interface IRoomSelectPresenter extends IBasePresenter {

    }

    interface IRoomSelectView extends IBaseView<IRoomSelectPresenter> {

    }
}
