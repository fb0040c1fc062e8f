/*
 * Lifecycle and setup calls the activity forwards to its handler; setCameraListType must come
 * before setup.
 */
package hik.pm.business.augustus.video.channellist.activity;

public interface ICameraListActivityDelegate {

    void setCameraListType(int cameraListType);

    void setup(boolean isLandscape);

    void applyOrientation(boolean isLandscape);

    void onStart();

    void onDestroy();
}
