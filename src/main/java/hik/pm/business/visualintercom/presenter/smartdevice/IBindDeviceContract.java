/*
 * Declares the presenter and view pair for device binding, adding nothing beyond IBasePresenter
 * and an IBaseView typed to that presenter.
 */
package hik.pm.business.visualintercom.presenter.smartdevice;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface IBindDeviceContract {
    interface IBindDevicePresenter extends IBasePresenter {

    }

    interface IBindDeviceView extends IBaseView<IBindDevicePresenter> {

    }
}
