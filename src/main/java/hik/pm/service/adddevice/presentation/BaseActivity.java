/*
 * Base class for the add-device screens. onCreate applies a light status bar, registers the
 * activity with ActivityUtil, then calls initViews, initData and getTitleBar in that order. It
 * also wires the title bar's left button to onBackPressed. onDestroy unregisters the activity, and
 * the class offers a shared loading toast and error toasts.
 */
package hik.pm.service.adddevice.presentation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.util.ActivityUtil;
import hik.pm.tool.utils.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BaseActivity extends AppCompatActivity {
    private SweetToast mLoadingToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightStatusBar(this);
        // Paired with removeActivity in onDestroy, so ActivityUtil's list only holds activities
        // that have not been destroyed.
        ActivityUtil.getInstance().addActivity(this);
        initViews();
        initData();

        // Called after initViews, so a subclass can return a title bar from the layout it set
        // there. A null return skips the back-button wiring.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through onBackPressed rather than finish, so subclasses that override
                    // back handling also control the title bar's left button.
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

    /**
     * 初始化view
     */
    protected abstract void initViews();

    /**
     * 初始化数据，默认为空
     */
    public void initData(){}

    /**
     * 获取TitleBar
     * @return TitleBar
     */
    protected abstract TitleBar getTitleBar();

    /**
     * Creates one non-cancelable loading toast on first use and reuses it on later calls, so
     * repeated calls do not stack toasts.
     */
    protected void showLoading() {
        if (mLoadingToast == null) {
            mLoadingToast = new MaterialLoadingSweetToast(this);
            mLoadingToast.setCancelable(false);
            mLoadingToast.setDetailsRes(R.string.service_ad_kLoading);
        }
        mLoadingToast.show();
    }

    protected void hideLoading() {
        // Does nothing if showLoading was never called.
        if (mLoadingToast != null) {
            mLoadingToast.dismiss();
        }
    }

    /**
     * A new toast each call; back, an outside touch or the default timeout can dismiss it.
     */
    protected void showErrorToast(String message) {
        new ErrorSweetToast(this)
                .setTitle(message)
                .setCancelableByBack(true)
                .setCancelableOnTouchOutside(true)
                .enableDefaultTimeout()
                .show();
    }

    protected void showErrorToastWithView(@NonNull View view, @DrawableRes int resId, String message){
        // Unlike showErrorToast, back and outside touches do not dismiss it; only the default
        // timeout closes it.
        new ErrorSweetToast(this)
                .setTitle(message)
                .setCancelableByBack(false)
                .setCancelableOnTouchOutside(false)
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
