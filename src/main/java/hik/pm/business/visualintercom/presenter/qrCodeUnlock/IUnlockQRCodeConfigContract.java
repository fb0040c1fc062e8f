/*
 * Declares the contract between the QR-code unlock configuration screen and its presenter. The
 * view supplies a Context and is told when configuration succeeds. The presenter reports the
 * configured validity and type and runs the configuration.
 */
package hik.pm.business.visualintercom.presenter.qrCodeUnlock;

import android.content.Context;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface IUnlockQRCodeConfigContract {
    interface IUnlockQRCodeConfigPresenter extends IBasePresenter{
        /**
         * 获取二维码的有效时长
         * @return 二维码的有效时长
         */
        int getQRCodeUnlockType();

        /**
         * 获取二维码配置类型
         * @return 二维码配置类型
         */
        int getQRCodeConfigState();
        /**
         * 配置二维码——获取门禁设备二维码密钥、配置门禁设备二维码密钥、配置二维码
         * 根据设备生成二维码
         */
        void configQRCode();
    }

    interface IUnlockQRCodeConfigView extends IBaseView<IUnlockQRCodeConfigPresenter>{
        /**
         * The presenter uses this Context to load the loading-message string and to convert the QR
         * code size from dp to pixels.
         */
        Context getContext();

        /**
         * 配置二维码成功
         */
        void showConfigSuccess();
    }
}
