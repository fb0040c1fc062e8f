/*
 * Callback for an update's integer progress and its final success or failure.
 */
package hik.pm.service.reactnative;

public interface UpdateProgressListener{
    void onProgress(int progress);
    void onFinished(boolean isSuccess);
}
