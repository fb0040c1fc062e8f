/*
 * Declares the motion detection settings contract: the presenter loads and saves a sensitivity,
 * and the view shows the selectable levels as integers and confirms a save.
 */
package hik.pm.business.doorbell.presenter.config;

import hik.pm.business.doorbell.util.IBasePresenter;
import hik.pm.business.doorbell.util.IBaseView;

import java.util.List;

public interface IMotionDetectionConfigContract {
    interface IMotionDetectionConfigView extends IBaseView<IMotionDetectionConfigPresenter> {
        void showSaveSucceed();

        void showSensitivityLevels(List<Integer> sets);
    }

    interface IMotionDetectionConfigPresenter extends IBasePresenter {
        void loadSensitivity();

        void saveSensitivity();
    }
}
