/*
 * Contract for the scan-to-add screen: the presenter validates a scanned string and tells the view
 * which serial to show.
 */
package hik.pm.business.isapialarmhost.presenter.add;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IScanAddContract {
    interface IView extends IMvpBaseView<IPresenter> {
        void showDeviceSerial(String serial);
    }

    interface IPresenter extends IMvpBasePresenter {
        boolean handleScanResult(String scanResult);
    }
}
