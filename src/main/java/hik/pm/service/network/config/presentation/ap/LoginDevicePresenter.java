/*
 * Logs in to an AP device for the login screen. login shows a loading prompt and runs this
 * presenter's LoginTask through TaskHandler. If the view is still active, it then hides the prompt
 * and shows either the login type or the error description. It follows the same login flow as
 * APNetworkConnectPresenter, without the SADP search.
 */
package hik.pm.service.network.config.presentation.ap;

import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.network.config.R;
import hik.pm.service.network.config.domain.model.APLoginInfo;
import hik.pm.service.network.config.domain.task.ap.LoginTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.CheckUtil;

public class LoginDevicePresenter implements ILoginDeviceContract.IPresenter {
    private final ILoginDeviceContract.IView view;
    private final LoginTask loginTask;

    public LoginDevicePresenter(@NonNull ILoginDeviceContract.IView view) {
        this.view = CheckUtil.checkNotNull(view, "view cannot be null");
        loginTask = new LoginTask();

        this.view.setPresenter(this);
    }

    @Override
    public void login(final APLoginInfo loginInfo) {
        String prompt = view.getResourceString(R.string.service_nc_kLogining);
        // The prompt is shown without an isActive check; only the result handlers check it.
        view.showLoading(prompt);

        TaskHandler.getInstance().executeAsync(loginTask, loginInfo, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onSuccess(Void object) {
                if (view.isActive()) {
                    view.hideLoading();
                    // loginInfo is declared final, so this callback can read its login type after
                    // the task finishes.
                    view.showErrorCode(loginInfo.getLoginType());
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.hideLoading();
                    // An inactive view drops the error, so a screen that has been closed gets no
                    // toast.
                    view.showErrorToast(errorPair.getDescription());
                }
            }
        });
    }
}
