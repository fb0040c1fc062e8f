/*
 * Contract for linking a device described by a MonitorDeviceInfo. The presenter takes the device
 * in linkDevice. The view shows loading and success, and reports errors either as a dialog
 * carrying a separate code and message or as a toast.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IConfigLinkedDeviceContract {

    public interface IConfigLinkedDeviceView extends IBaseView<IConfigLinkedDevicePresenter> {
        Context getContext();

        void hideLoading();

        void showAssociateSuccess();

        void showErrorDialog(String errorCode, String errorMsg);

        void showLoading(String content);

        void showErrorToast(String errorMsg);
    }

    public interface IConfigLinkedDevicePresenter extends IBasePresenter {
        void linkDevice(MonitorDeviceInfo deviceInfo);
    }
}
