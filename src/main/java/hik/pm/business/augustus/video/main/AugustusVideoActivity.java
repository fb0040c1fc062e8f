/*
 * Hosts the video screen. onCreate reads the virtual-project flag from the intent and passes it to
 * PlayCameraManager, then either locks the screen to portrait or builds a sensor listener that
 * hands orientation back to the system when the phone turns. initData pulls the name, verify code
 * and serial for camera 0 and gives them to a RootViewHandler, which then receives the start,
 * orientation-change and destroy events. The activity also acts as the IActivityCompact the
 * handler uses to reach the window, context and views. On destroy it releases the shared
 * singletons before telling the handler.
 */
package hik.pm.business.augustus.video.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.api.AugustusParamManager;
import hik.pm.business.augustus.video.dialog.InputVerifyCodeDialog;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.handler.IActivityCompact;
import hik.pm.business.augustus.video.handler.RootViewHandler;
import hik.pm.business.augustus.video.manager.AugustusWindowManager;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.util.ScreenWakeAndLockUtil;
import hik.pm.business.augustus.video.util.StatusBarUtil;
import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.intercom.component.IntercomComponent;
import hik.pm.widget.augustus.window.display.manager.StreamPasswordManager;

public class AugustusVideoActivity extends AppCompatActivity implements IActivityCompact {
    private String deviceName = "";
    private String password = "";
    private String deviceSerial = "";
    /**
     * Fixed at 0 by initData; the same index goes to AugustusParamManager and to RootViewHandler.
     */
    private int cameraIndex;
    private int streamType;
    private IActivityLifeListener lifeListener;
    /**
     * Last snapped angle (0, 90, 180 or 270), or -1 before any reading and while the phone lies
     * flat; -1 equals ORIENTATION_UNKNOWN, so the first snapped reading always counts as a change.
     */
    private int orientation = -1;
    /**
     * Stays null in a virtual project, and both the delayed enable and onDestroy check for that.
     */
    private OrientationEventListener orientationListener = null;
    private boolean virtualProject = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_av_activity_augustus_video);
        StatusBarUtil.initStatusBar(this);
        virtualProject = this.getIntent().getBooleanExtra("KEY_VIRTUAL_PROJECT", false);
        PlayCameraManager.getInstance().setVirtualProject(virtualProject);
        ScreenWakeAndLockUtil.getInstance().init(getApplicationContext());
        // A virtual project is locked to portrait and gets no orientation listener.
        if (virtualProject) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            initOrientationListener();
        }

        // Must run after the flag is read, since initData chooses where the device name comes from
        // based on it.
        initData();
        //延迟一秒后启用横竖屏监听
        Handler handler = new Handler();
        // The null check covers the virtual-project case, where no listener was built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != orientationListener) {
                    orientationListener.enable();
                }
            }
        }, 1000);
    }

    private void initOrientationListener() {
        orientationListener = new OrientationEventListener(AugustusVideoActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The previous snapped angle, kept so a change can be detected after this reading
                // is snapped.
                int o = AugustusVideoActivity.this.orientation;
                if (orientation == ORIENTATION_UNKNOWN) {// 手机平放时，检测不到有效的角度
                    AugustusVideoActivity.this.orientation = ORIENTATION_UNKNOWN;
                    return;
                }
                // Readings snap only within 10 degrees of a right angle: 355 becomes 0 and 95
                // becomes 90, while 45 or 135 leave the stored angle as it was, so no change is
                // seen.
                if (orientation > 350 || orientation < 10) {
                    AugustusVideoActivity.this.orientation = 0;
                } else if (orientation > 80 && orientation < 100) {
                    AugustusVideoActivity.this.orientation = 90;
                } else if (orientation > 170 && orientation < 190) {
                    AugustusVideoActivity.this.orientation = 180;
                } else if (orientation > 260 && orientation < 280) {
                    AugustusVideoActivity.this.orientation = 270;
                }

                // The snapped angle is stored before this check, so turning auto-rotate back on
                // does not replay turns made while it was off. A missing setting only prints the
                // exception, and the code carries on as if auto-rotate were on.
                try {
                    int accelerSystemValue = Settings.System.getInt(AugustusVideoActivity.this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    if (accelerSystemValue == 0) {
                        //系统自动旋转开关已关闭
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // The requested orientation is cleared only when the snapped angle changed, not on
                // every sensor tick.
                if (o != AugustusVideoActivity.this.orientation) {
                    //方向发生变化，交由系统决定屏幕方向
                    AugustusVideoActivity.super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };
    }

    /**
     * Reads camera 0's details into the fields and only then builds the root handler, because the
     * handler gets them as constructor arguments. If no camera info exists, the name, password and
     * serial stay empty strings.
     */
    protected void initData() {
        cameraIndex = 0;
        streamType = AugustusParamManager.getInstance().getStreamType();
        AugustusParamManager.getInstance().setCameraIndex(cameraIndex);
        CameraInfo initCameraInfo = PlayCameraManager.getInstance().getCameraInfo(cameraIndex);
        if (null != initCameraInfo) {
            if (virtualProject) {
                deviceName = this.getIntent().getStringExtra("KEY_DEVICE_NAME");
            } else {
                deviceName = initCameraInfo.getDeviceName();
            }
            // The verify code stored for the camera's channel number, or an empty string when
            // there is none.
            password = initCameraInfo.getVerifyCodes().get(initCameraInfo.getChannelNo(), "");
            deviceSerial = initCameraInfo.getDeviceSerial();
        }
        //对讲模块初始化
        IntercomComponent.init(getApplication());
        //初始化根目录view
        initRootView(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // The singletons are cleared and the sensor listener disabled before the handler gets
        // onActivityDestroy, and all of this runs before super.onDestroy.
        StreamPasswordManager.getInstance().clear();
        InputVerifyCodeDialog.getInstance().release();
        AugustusWindowManager.getInstance().release();
        ScreenWakeAndLockUtil.getInstance().release();
        ImageManager.getInstance().release();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        lifeListener.onActivityDestroy();
        super.onDestroy();
    }


    /**
     * Creates the handler from the current fields. initData passes false because onStart, which
     * follows onCreate, makes the first onActivityStart call; passing true would start it a second
     * time.
     */
    protected void initRootView(boolean autoPlay) {
        lifeListener = new RootViewHandler(this, cameraIndex, streamType, deviceName, password, deviceSerial);
        if (autoPlay) {
            lifeListener.onActivityStart();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != lifeListener) {
            lifeListener.onActivityStart();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, is reported as false.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (null != lifeListener) {
            lifeListener.onOrientationChanged(isLandscape);
        }
    }

    /**
     * These three IActivityCompact methods give the handler the window, this activity as its
     * context, and view lookup.
     */
    @Override
    public Window getActivityWindow() {
        return getWindow();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public View findViewById(int viewId) {
        return super.findViewById(viewId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 103, a result other than RESULT_OK or 3 keeps the screen open and refreshes
        // the shown device name. RESULT_OK or 3 closes this screen and reports RESULT_OK to its
        // caller. The cast relies on lifeListener being the RootViewHandler built in initRootView.
        if (requestCode == 103) {
            if (resultCode != RESULT_OK && resultCode != 3) {
                //刷新设备名称
                ((RootViewHandler) lifeListener).refreshDeviceName();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
