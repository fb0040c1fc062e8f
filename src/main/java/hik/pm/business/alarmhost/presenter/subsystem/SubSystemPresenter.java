/*
 * Presents arming, disarming and state refresh for one subsystem. setupAlarm and closeAlarm show
 * loading and run a device task asynchronously. On success they update the cached host view model
 * and its item view before notifying the view. refreshView only reads the cached model. Loading is
 * hidden one second after each result, not at once.
 */
package hik.pm.business.alarmhost.presenter.subsystem;

import android.os.Handler;

import hik.pm.business.alarmhost.model.task.subsystem.SubSystemCloseAlarmTask;
import hik.pm.business.alarmhost.model.task.subsystem.SubSystemSetupAlarmTask;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.alarmhost.view.manager.AlarmHostItemViewManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

public class SubSystemPresenter implements ISubSystemContract.ISubSystemPresenter {
    ISubSystemContract.ISubSystemView subSystemView;
    /**
     * Each presenter reuses one task instance for all its setup calls, and another for all its
     * close calls.
     */
    private SubSystemSetupAlarmTask setupAlarmTask = new SubSystemSetupAlarmTask();
    private SubSystemCloseAlarmTask closeAlarmTask = new SubSystemCloseAlarmTask();

    @Override
    public void setupAlarm(final String areaSerial, final int subSystemId, final int armMode) {
        subSystemView.showLoading("");
        SubSystemSetupAlarmTask.RequestValues requestValues = new SubSystemSetupAlarmTask.RequestValues(areaSerial, subSystemId, armMode);

        TaskHandler.getInstance()
                .executeAsync(setupAlarmTask,
                        requestValues,
                        new BaseTask.TaskCallback<Boolean, ErrorPair>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                // The host view model must still be registered under areaSerial;
                                // otherwise getViewModel returns null and this call throws. The
                                // cache is updated before the item view refreshes, so the redraw
                                // shows the new state.
                                AlarmHostViewModelManager.getInstance().getViewModel(areaSerial).setSubSystemArming(armMode, subSystemId);
                                AlarmHostItemViewManager.getInstance().getView(areaSerial).refresh();
                                dismissLoadingDelayed();
                                // Only modes 3 and 1 tell the view of success; any other mode just
                                // hides loading after the delay.
                                if (armMode == 3)
                                    subSystemView.onSetupSuccess();
                                else if (armMode == 1)
                                    subSystemView.onArmSuccess();
                            }

                            @Override
                            public void onError(ErrorPair error) {
                                dismissLoadingDelayed();
                                subSystemView.showSetupError(error.getDescription());
                            }
                        });
    }

    @Override
    public void closeAlarm(final String areaSerial, final int subSystemId) {
        subSystemView.showLoading("");
        SubSystemCloseAlarmTask.RequestValues requestValues = new SubSystemCloseAlarmTask.RequestValues(areaSerial, subSystemId);

        TaskHandler.getInstance()
                .executeAsync(closeAlarmTask,
                        requestValues,
                        new BaseTask.TaskCallback<Boolean, ErrorPair>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                // Closing records arming mode 0 for the subsystem.
                                AlarmHostViewModelManager.getInstance().getViewModel(areaSerial).setSubSystemArming(0, subSystemId);
                                AlarmHostItemViewManager.getInstance().getView(areaSerial).refresh();
                                dismissLoadingDelayed();
                                subSystemView.onCloseSuccess();
                            }

                            @Override
                            public void onError(ErrorPair error) {
                                dismissLoadingDelayed();
                                subSystemView.showCloseError(error.getDescription());
                            }
                        });
    }

    private void dismissLoadingDelayed() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one. The delay keeps the loading indicator visible for a second after
        // the result arrives.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                subSystemView.hideLoading();
            }
        }, 1000L);
    }

    @Override
    public void refreshView(final String areaSerial, final int subSystemId) {
        // Reads the cached view model without contacting the device, so the result is only as
        // fresh as the last update to that cache.
        SubSystemViewModel subSystemViewModel = AlarmHostViewModelManager.getInstance().getViewModel(areaSerial).getSubSystemById(subSystemId);
        subSystemView.setArmed(subSystemViewModel.hasArmedArea());
    }
}
