package hik.pm.business.entrancecard.utils;

import android.os.AsyncTask;

public class AsyncTaskCompat {

    private AsyncTaskCompat() {
    }

    /**
     * Runs the task on the shared thread pool, so it does not wait behind other AsyncTasks.
     */
    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
