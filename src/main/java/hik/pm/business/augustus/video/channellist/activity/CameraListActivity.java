/*
 * Hosts the channel picker and returns the picked camera to its caller as an activity result. It
 * reads the list type from the "camera_list_type" extra, defaulting to -1, and hands it to an
 * ActivityHandler that builds and owns the views. The type must reach the handler before setup,
 * because setup builds the filtered list.
 */
package hik.pm.business.augustus.video.channellist.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import hik.pm.business.augustus.video.channellist.handler.ActivityHandler;
import hik.pm.business.augustus.video.channellist.handler.UICameraInfo;

public class CameraListActivity extends Activity implements ICameraListActivity {

    private ICameraListActivityDelegate presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPresenter();
        super.onCreate(savedInstanceState);

        Intent startIntent = getIntent();
        int cameraListType = -1;
        if (startIntent != null) {
            cameraListType = startIntent.getIntExtra("camera_list_type", -1);
        }
        presenter.setCameraListType(cameraListType);
        Configuration configuration = getResources().getConfiguration();
        presenter.setup(isLandscape(configuration));
        // Called by hand so the fullscreen flag matches the starting orientation; it also
        // reapplies the handler's orientation, which setup already set.
        onConfigurationChanged(configuration);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean landscape = isLandscape(newConfig);
        if (landscape) {
            // Landscape hides the status bar; portrait restores it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        presenter.applyOrientation(landscape);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public View findViewById(@IdRes int viewId) {
        // Plain delegation, which also fulfils ICameraListActivity.findViewById for the handler.
        return super.findViewById(viewId);
    }

    @MainThread
    @Override
    public void onCameraSelected(@Nullable UICameraInfo cameraInfo) {
        // A picked camera goes back under "selected_camera" with RESULT_OK. Null, sent by the back
        // area or the mask, gives RESULT_CANCELED. Either way the activity finishes.
        if (cameraInfo != null) {
            Intent result = new Intent();
            result.putExtra("selected_camera", cameraInfo);
            setResult(Activity.RESULT_OK, result);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    private void initPresenter() {
        presenter = new ActivityHandler<>(this);
    }

    private boolean isLandscape(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
