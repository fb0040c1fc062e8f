package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;

/**
 * Contract for adding a phone entry or a white-list phone to a host.
 */
public interface IPhoneNumAddContract {
    interface IPhoneNumAddView extends IMvpBaseView<IPhoneNumAddPresenter> {
        void showLoading();
        void showError(String errorMessage);
        void hideLoading();
        void showSuccess(String message);
        void showTitle(int type);

        void finishPage();
    }

    interface IPhoneNumAddPresenter extends IMvpBasePresenter {
        /**
         * The caller passes whether the entry already exists, and for white phones the current
         * count, together with the entry itself.
         */
        void addPhoneParam(String deviceSerial, PhoneParam phoneParam, boolean phoneParamExist);
        void addWhitePhone(String deviceSerial, WhitePhone whitePhone, int phoneSize, boolean whitePhoneExist);
    }
}
