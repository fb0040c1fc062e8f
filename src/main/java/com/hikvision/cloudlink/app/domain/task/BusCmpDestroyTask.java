/*
 * A scheduler task whose execution calls destroy, a method with an empty body.
 */
package com.hikvision.cloudlink.app.domain.task;

import hik.pm.tool.taskscheduler.BaseTask;

public class BusCmpDestroyTask extends BaseTask<Void, Void, Void> {

    @Override
    protected void onExecute(Void requestValues) {
        destroy();
    }


    public void destroy() {
    }
}
