/*
 * Releases app-wide resources as a task. It cleans up the native SDK started by InitializeAppTask,
 * clears the image cache, resets the transferred user and stored user ids, and then calls
 * BusCmpDestroyTask.destroy.
 */
package com.hikvision.cloudlink.app.domain.task;

import com.hikvision.cloudlink.app.App;
import com.hikvision.netsdk.HCNetSDK;

import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.ezviz.device.task.reset.ResetTransferUserTask;
import hik.pm.service.ezviz.image.loader.ImageLoader;
import hik.pm.tool.taskscheduler.BaseTask;

public class ReleaseResourceTask extends BaseTask<Void, Void, Void> {

    @Override
    protected void onExecute(Void requestValues) {
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        ImageLoader.clearImageCache(App.getContext());

        new ResetTransferUserTask().transferUser();
        SCUserIdManager.getInstance().clearUserIds();

        // destroy is called directly instead of scheduling the task, so it runs synchronously
        // here.
        new BusCmpDestroyTask().destroy();
    }
}
