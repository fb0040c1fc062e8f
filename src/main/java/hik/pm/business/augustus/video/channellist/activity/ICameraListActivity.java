/*
 * Narrows the activity to the view, context and content calls that ActivityHandler needs, plus the
 * callback it uses to report a picked camera or, with null, a cancel.
 */
package hik.pm.business.augustus.video.channellist.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import hik.pm.business.augustus.video.channellist.handler.UICameraInfo;

public interface ICameraListActivity {

    View findViewById(@IdRes int id);

    Context getApplicationContext();

    void setContentView(@LayoutRes int id);

    /**
     * 选中通道时通知Proxy
     */
    @MainThread
    void onCameraSelected(@Nullable UICameraInfo cameraInfo);
}
