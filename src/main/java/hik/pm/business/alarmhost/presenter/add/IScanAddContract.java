/*
 * Pairs a scan-add view and presenter: the presenter checks a raw scan string and returns whether
 * it was accepted, and on success the view receives the parsed serial number.
 */
package hik.pm.business.alarmhost.presenter.add;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IScanAddContract {

    interface IView extends IMvpBaseView<IPresenter> {

        /**
         * 序列号解析成功
         * @param serialNo 序列号
         */
        void onSerialParsed(String serialNo);
    }

    interface IPresenter extends IMvpBasePresenter {

        /**
         * 将扫描到的内容进行解析
         * @param scanResult 扫描结果
         */
        boolean checkScanResult(String scanResult);
    }
}
