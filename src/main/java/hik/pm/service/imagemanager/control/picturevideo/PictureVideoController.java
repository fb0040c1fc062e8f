/*
 * Rescans saved pictures and videos on a pool thread and reports the stages through the listener.
 * The background step reloads the shared InnerManager while holding its monitor, then calls
 * onLoadStart and onLoadPrepared from that worker thread. onLoadSuccess or onLoadFailure follows
 * on the main thread. A PictureVideoControllerListener must be set before startLoading, because
 * each callback is made on the cast listener.
 */
package hik.pm.service.imagemanager.control.picturevideo;

import android.content.Context;
import android.os.AsyncTask;

import hik.pm.service.imagemanager.control.base.BaseController;
import hik.pm.service.imagemanager.manager.InnerManager;

import java.lang.ref.WeakReference;

public class PictureVideoController extends BaseController {
    private Context context;

    private InnerManager innerManager;

    public PictureVideoController(Context context) {
        this.context = context;
        innerManager = InnerManager.getInstance();
    }

    /**
     * THREAD_POOL_EXECUTOR lets this load run in parallel with other AsyncTasks instead of queuing
     * behind them on the serial executor.
     */
    public void startLoading() {
        new LoadThumbnailTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private boolean loadImages() {
        // Locking the singleton keeps two overlapping loads from clearing and refilling the shared
        // index at the same time.
        synchronized (innerManager) {
            innerManager.reload(context);
        }

        ((PictureVideoControllerListener) this.listener).onLoadStart();

        ((PictureVideoControllerListener) this.listener).onLoadPrepared();

        return true;
    }

    /**
     * doInBackground runs on a pool thread and onPostExecute on the main thread, so only the
     * result callbacks arrive on the UI thread.
     */
    private class LoadThumbnailTask extends AsyncTask<Object, Void, Boolean> {
        protected WeakReference<PictureVideoController> controllerRef;
        PictureVideoController controller;

        public LoadThumbnailTask(PictureVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
            this.controller = controllerRef.get();
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return loadInBackground(params);
        }

        protected Boolean loadInBackground(Object... params) {
            return loadImages();
        }

        @Override
        protected void onPostExecute(Boolean loadResult) {
            onLoadResult(loadResult);
        }

        protected void onLoadResult(Boolean loadResult) {
            if (loadResult) {
                ((PictureVideoControllerListener) this.controller.listener).onLoadSuccess();
            } else {
                ((PictureVideoControllerListener) this.controller.listener).onLoadFailure();
            }
        }
    }
}
