/*
 * Declares the presenter and view pair for smart devices, adding nothing beyond IBasePresenter and
 * an IBaseView typed to that presenter.
 */
package hik.pm.business.visualintercom.presenter.smartdevice;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface ISmartDeviceContract {
    interface ISmartDevicePresenter extends IBasePresenter {

    }

    interface ISmartDeviceView extends IBaseView<ISmartDevicePresenter> {

    }
}
