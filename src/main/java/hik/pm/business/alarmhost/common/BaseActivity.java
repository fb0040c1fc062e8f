/*
 * Base activity that owns a single loading toast and offers error and warning toasts.
 * onDataRefresh and onDataReset do nothing here and exist to be overridden.
 */
package hik.pm.business.alarmhost.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the most recent loading toast. dismissLoading closes it but keeps the reference, while
     * destroyLoading also clears it.
     */
    private MaterialLoadingSweetToast progressToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onDataRefresh() {

    }

    public void onDataReset() {

    }

    /**
     * Does nothing when no loading toast has been shown, or after destroyLoading.
     */
    public void dismissLoading() {
        if (null != progressToast) {
            progressToast.dismiss();
        }
    }

    /**
     * Each call closes the earlier toast, creates a new one and replaces the field. The toast
     * cannot be cancelled by the user, so code must dismiss it.
     */
    public void showLoading3(String content) {
        if (progressToast != null) {
            progressToast.dismiss();
        }
        progressToast = new MaterialLoadingSweetToast(this);
        progressToast.setCancelableByBack(false);
        // Null and empty content both pass null as the title, so an empty string never reaches the
        // toast.
        if (TextUtils.isEmpty(content)) {
            progressToast.setTitle(null);
        } else {
            progressToast.setTitle(content);
        }
        progressToast.show();
    }

    public void destroyLoading() {
        dismissLoading();
        progressToast = null;
    }

    /**
     * Each call builds a new error toast that closes after the widget's default timeout, and no
     * reference to it is kept.
     */
    public void showErrorToast(String content) {
        new ErrorSweetToast(this)
                .enableDefaultTimeout()
                .setTitle(content)
                .show();
    }


    public void showWarnToast(View view, String content) {
        ToastUtil toastUtil = new ToastUtil(this, CommonToastType.WARN);
        toastUtil.show(content);
    }

}
