/*
 * Handles re-login: it notifies the app presenter first, then logs out through LogoutTask, and
 * reports success with no payload once both calls return.
 */
package com.hikvision.cloudlink.app.domain.task;

import com.hikvision.cloudlink.app.App;

import hik.pm.service.ezviz.account.task.login.LogoutTask;
import hik.pm.tool.taskscheduler.BaseTask;

public class ReloginTask extends BaseTask<Void, Void, Void> {
    @Override
    protected void onExecute(Void requestValues) {
        App.getPresenter().onRelogin();
        new LogoutTask().logout();
        getCallback().onSuccess(null);
    }
}
