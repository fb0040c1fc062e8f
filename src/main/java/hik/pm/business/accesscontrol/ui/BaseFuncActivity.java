/*
 * A base activity that gives feature screens toast, loading-dialog and keyboard helpers, plus an
 * isActive flag that is true between onCreate and onDestroy. The latest toast is kept in a field
 * so that onStop can cancel it. The loading dialog is also kept, so that at most one is shown at a
 * time.
 */
package hik.pm.business.accesscontrol.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.StringRes;

import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

public abstract class BaseFuncActivity extends Activity {

    /**
     * Only the most recent toast is referenced, so onStop cancels that one alone.
     */
    private ToastUtil toast;
    private MaterialLoadingSweetToast loadingToast;

    private boolean created;

    public void showToast(String text) {
        showToast(CommonToastType.SUCCESS, text);
    }

    public void showError(String text) {
        showToast(CommonToastType.ERROR, text);
    }

    public void hideLoading() {
        if (loadingToast != null) {
            loadingToast.dismiss();
        }
    }

    /**
     * Any previous dialog is dismissed first, so calling showLoading twice does not stack dialogs.
     * The dialog cannot be cancelled by the user and stays up until hideLoading runs. An empty or
     * null message gives a dialog with no title.
     */
    public void showLoading(String message) {
        if (loadingToast != null) {
            loadingToast.dismiss();
        }
        loadingToast = new MaterialLoadingSweetToast(this);
        loadingToast.setCancelable(false);
        boolean singleLine = TextUtils.isEmpty(message);
        loadingToast.setTitle(singleLine ? null : message);
        loadingToast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        created = false;
    }

    public boolean isActive() {
        return created;
    }

    /**
     * Does nothing when no view has focus; otherwise it hides the soft keyboard using the focused
     * view's window token.
     */
    protected void hideSoftKeyboard() {
        if (this.getCurrentFocus() != null) {
            //如果window上view获取焦点 && view不为空
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //拿到view的token
            IBinder token = this.getCurrentFocus().getWindowToken();
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    protected void showWarning(@StringRes int id) {
        showToast(CommonToastType.WARN, getString(id));
    }

    private void showToast(CommonToastType type, String text) {
        toast = new ToastUtil(this, type);
        toast.show(text);
    }
}
