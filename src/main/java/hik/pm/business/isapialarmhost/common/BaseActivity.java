/*
 * Base activity that gives subclasses one shared loading indicator and toast helpers. The
 * loadingToast field holds the current indicator: showLoading replaces it, dismissLoading4 hides
 * it but keeps the reference, and releaseLoading hides it and clears the reference, so a later
 * dismiss does nothing.
 */
package hik.pm.business.isapialarmhost.common;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

public class BaseActivity extends AppCompatActivity {
    private MaterialLoadingSweetToast loadingToast;

    /**
     * Does nothing when no loading toast exists, for example before the first showLoading or after
     * releaseLoading.
     */
    public void dismissLoading4() {
        if (null != loadingToast) {
            loadingToast.dismiss();
        }
    }

    public void showLoading(@StringRes int stringId) {
        // getString throws Resources.NotFoundException for an unknown id, so nothing is shown in
        // that case.
        String string = getString(stringId);
        showLoading(string);
    }

    /**
     * Each call closes the earlier toast and builds a new non-cancelable one. Empty or null text
     * shows no loading text.
     */
    public void showLoading(String string) {
        if (loadingToast != null) {
            loadingToast.dismiss();
        }
        loadingToast = new MaterialLoadingSweetToast(this);
        loadingToast.setCancelable(false);

        if (TextUtils.isEmpty(string)) {
            loadingToast.setTitle(null);
        }
        else {
            loadingToast.setTitle(string);
        }
        loadingToast.show();
    }

    public void releaseLoading() {
        dismissLoading4();
        loadingToast = null;
    }

    protected void showToast(@StringRes int messageId) {
        // Resolves the message from a string resource id through ToastUtil.
        ToastUtil.show(this, messageId);
    }

    protected void showErrorToast(String message) {
        // Each call builds a new error toast that closes itself after the default timeout.
        new ErrorSweetToast(this).setTitle(message)
                .enableDefaultTimeout()
                .show();
    }

    protected void showErrorToast(View view, String message) {
        new ErrorSweetToast(this).setTitle(message)
                .enableDefaultTimeout()
                .show();
    }
}
