/*
 * Placeholder task that only logs a warning and never calls its callback, so nothing is delivered.
 */
package hik.pm.tool.taskscheduler;

import android.util.Log;

/**
 * @ClassName EmptyTask
 * @Description java类作用描述:一个空任务，可用于占位
 */

public class EmptyTask extends BaseTask<Void, Void, Void> {
    @Override
    protected void onExecute(Void request) {
        Log.w("EmptyTask", "execute EmptyTask, nothing will do.");
    }
}
