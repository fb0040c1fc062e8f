/*
 * Runs the one-tap registration screen for the alarm host held in AlarmHostModelStore. Tapping the
 * register text swaps it for a tip, shows a frame animation and asks the presenter to reset the
 * host by serial. The presenter calls back through the IAutoRegisterView methods to show progress,
 * trigger queryRegisterResult, which loads zones, and report success, failure or errors. Success
 * and failure show a one-second toast and close the screen when it dismisses, while errors stop
 * the animation and show a dismissible toast. isActive reports whether the screen is between
 * onCreate and onDestroy.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.alarmhost.AutoRegisterPresenter;
import hik.pm.business.alarmhost.presenter.alarmhost.IAutoRegisterContract;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class AutoRegisterActivity extends BaseActivity implements IAutoRegisterContract.IAutoRegisterView {
    private TitleBar titleBar;
    private ImageView animationView;
    private TextView registerText;
    private TextView registerTip;
    private AnimationDrawable loadingAnim;
    private IAutoRegisterContract.IAutoRegisterPresenter presenter;
    private AlarmHostDevice device;
    private boolean isActive;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.alarmhost.IAutoRegisterContract.IAutoRegisterPresenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(IAutoRegisterContract.IAutoRegisterPresenter presenter) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_autoregister);

        // Read once at creation; when no device is loaded, the reset and zone-loading calls below
        // do nothing.
        device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        initViews();
        // The presenter is created after initViews because its callbacks touch the views; it
        // receives this view through its constructor.
        createPresenter();
        isActive = true;
    }

    @Override
    protected void onDestroy() {
        // Removing the drawable from the view, then clearing each frame's callback and the
        // animation's own, drops the references between the animation and the views when the
        // screen goes away.
        animationView.setBackgroundDrawable(null);
        if (loadingAnim != null) {
            loadingAnim.stop();
            int count = loadingAnim.getNumberOfFrames();
            for (int i = 0; i < count; i++) {
                Drawable frame = loadingAnim.getFrame(i);
                if (frame != null) {
                    if (frame instanceof BitmapDrawable) {
                        Bitmap b = ((BitmapDrawable) frame).getBitmap();
                        if (b.isRecycled()) {
                            b.recycle();
                        }
                    }
                    frame.setCallback(null);
                }
            }
            loadingAnim.setCallback(null);
            loadingAnim = null;
        }
        // presenter is created in onCreate, so it is set here, and it is detached before
        // super.onDestroy runs.
        presenter.detachView();
        super.onDestroy();
        isActive = false;
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleBarBackground(R.color.business_ah_colorClear);
        titleBar.setTitleRes(R.string.business_ah_kOneTapRegister);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);


        animationView = findViewById(R.id.auto_register_iv);
        registerText = findViewById(R.id.register_tv);
        // The animation is created once here and reused; it only becomes the view's background
        // when registration starts.
        loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable
                .business_ah_auto_register_anim);

        BitmapFactory.decodeResource(getResources(), R.drawable
                .business_ah_auto_register_anim);
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerText.setVisibility(View.GONE);
                registerTip.setVisibility(View.VISIBLE);
                animationView.setBackgroundDrawable(loadingAnim);
                animationView.setVisibility(View.VISIBLE);
                startRegister();
            }
        });
        // registerTip is looked up after the click listener is set, which works because the
        // listener reads the field only when clicked.
        registerTip = (TextView) findViewById(R.id.register_tip);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void createPresenter() {
        presenter = new AutoRegisterPresenter(this);
    }

    private void startRegister() {
        // The animation starts before the reset request is issued, so the frames run while it is
        // pending.
        if (loadingAnim != null) {
            loadingAnim.start();
        }
        if (device != null) {
            presenter.resetAlarmHost(device.getDeviceSerial());
        }
    }

    @Override
    public void showRegistering(String msg) {
        registerText.setVisibility(View.GONE);
        registerTip.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReadyState() {
        registerText.setVisibility(View.VISIBLE);
        registerTip.setVisibility(View.GONE);
        animationView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void queryRegisterResult() {
        // Called back by the presenter to check the outcome; it loads zones for the same serial
        // that was reset.
        if (device != null) {
            presenter.loadZones(device.getDeviceSerial());
        }
    }

    @Override
    public void onRegisterError(String msg) {
        // An error stops the animation and shows a toast but keeps the screen open.
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        showErrorToast(msg);
    }

    @Override
    public void onRegisterSuccess() {
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        // The toast has a 1000 ms timeout, and finish runs from its dismiss listener, so the
        // message is seen before the screen closes.
        SweetToast toast = new SuccessSweetToast(this)
                .setTitle(getString(R.string.business_ah_kRegistSucceed))
                .setTimeout(1000L);
        toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        toast.show();
    }

    @Override
    public void onRegisterFailed(String msg) {
        // Shows the message for one second and closes the screen when the toast dismisses.
        SweetToast toast = new ErrorSweetToast(this)
                .setTitle(msg)
                .setTimeout(1000L);
        toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        toast.show();
    }

    @Override
    public boolean isActive() {
        return this.isActive;
    }

    @Override
    public void showErrorToast(String msg) {
        // Uses the toast's default timeout and can be dismissed by back or an outside touch; the
        // activity stays open.
        final SweetToast toast = new ErrorSweetToast(this)
                .setTitle(msg)
                .enableDefaultTimeout()
                .setCancelableByBack(true)
                .setCancelableOnTouchOutside(true);
        toast.show();
    }
}
