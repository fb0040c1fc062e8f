/*
 * Single-method listener told the boolean result of a log upload.
 */
package hik.pm.third.glog;

@FunctionalInterface
public interface OnGLogUploadListener {
    void onUploadFinished(boolean result);
}
