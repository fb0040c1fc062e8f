/*
 * Contract for applying one delay value to a list of outputs on a device identified by serial
 * number. The view turns a delay number into display text through getDelayName, and dispose lets
 * the presenter release pending work.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.Output;

import java.util.List;

public interface IOutputSettingContract {
    interface IOutputDelaySettingView extends IMvpBaseView<IOutputDelaySettingPresenter> {
        void showProgress(String msg);

        void hideProgress();

        void finishPage();

        String getDelayName(int delay);
    }

    interface IOutputDelaySettingPresenter extends IMvpBasePresenter {
        void dispose();

        void saveOutputDelay(String serialNumber, List<Output> outputList, int delay);
    }
}
