/*
 * Contract for saving a phone parameter or a white-list phone on a host: the presenter saves one
 * entry, and the view reports success as a toast or dialog and failures as text.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;

public interface IPhoneNumAddContract {
    interface IPhoneNumAddView extends IMvpBaseView<IPhoneNumAddPresenter> {
        /**
         * Takes a string resource id rather than ready text.
         */
        void showMessage(int resId);

        void hideLoading();

        void showSuccessToast();

        void showRequestError(String errorMsg);

        void showSuccessDialog();

        void showFailureMessage(String errorMsg);
    }

    interface IPhoneNumAddPresenter extends IMvpBasePresenter {
        void savePhoneParam(String deviceSerial, PhoneParam phoneParam, boolean isAdd);
        /**
         * Unlike savePhoneParam, also carries a zone number along with the entry.
         */
        void saveWhitePhone(String deviceSerial, WhitePhone whitePhone, int zoneNum, boolean isAdd);
    }
}
