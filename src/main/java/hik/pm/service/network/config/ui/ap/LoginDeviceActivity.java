/*
 * Lets the user log in to a device whose IP and port come from the launching intent, using the
 * fixed user name "admin" and a typed password. The presenter is built last in onCreate and hands
 * itself back through setPresenter, which stores it for the save button. The button is enabled
 * only while the password field holds text. Clicking it copies the password into the shared login
 * info and calls login. The remaining methods serve the view contract: loading and error toasts,
 * an active flag, string lookup, and opening the Wi-Fi configuration page with a user id.
 */
package hik.pm.service.network.config.ui.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.domain.model.APLoginInfo;
import hik.pm.service.network.config.presentation.ap.ILoginDeviceContract;
import hik.pm.service.network.config.presentation.ap.LoginDevicePresenter;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;

public class LoginDeviceActivity extends BaseActivity implements ILoginDeviceContract.IView {
    /**
     * Static and not final, so every instance of this activity shares whatever value it holds when
     * onCreate runs.
     */
    private static String defaultUserName = "admin";

    private EditText userNameEdit;
    private ResetEditText passwordEdit;
    private Button saveButton;
    /**
     * True from onCreate until onDestroy; isActive reports it.
     */
    private boolean alive;
    private SweetToast toast;

    /**
     * One object filled in stages: IP and port in onCreate, user name right after, and the
     * password again on every save click.
     */
    private APLoginInfo loginInfo = new APLoginInfo();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_nc_ap_login_activity);
        Intent intent = getIntent();
        if (intent != null) {
            String ip = intent.getStringExtra("AP_LOGIN_IP");
            // If the extras are missing, the port falls back to 0 and the IP is whatever
            // getStringExtra returns for an absent key.
            int port = intent.getIntExtra("AP_LOGIN_PORT", 0);
            loginInfo.setIp(ip);
            loginInfo.setPort(port);
        }
        // Set outside the intent check, so the user name is filled even when there is no launching
        // intent.
        loginInfo.setUserName(defaultUserName);

        alive = true;

        // Views are wired before the presenter exists; this works because the click listener reads
        // the presenter field only when a click happens.
        initLoginViews();

        // The presenter registers itself through setPresenter
        new LoginDevicePresenter(this);
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        titleBar.setTitle(getString(R.string.service_nc_kLoginDevice));
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });
    }

    private void initLoginViews() {
        userNameEdit = findViewById(R.id.user_name);
        // With a null key listener the keyboard cannot edit the user name.
        userNameEdit.setKeyListener(null);
        passwordEdit = findViewById(R.id.password);
        saveButton = findViewById(R.id.save_btn);
        // Starts disabled, and the text watcher below enables it on the first non-empty input.
        saveButton.setEnabled(false);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text counts, including only spaces, so "  " enables the button.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is read untrimmed when the button is clicked, not cached from the
                // watcher.
                loginInfo.setPassword(passwordEdit.getText().toString());
                presenter.login(loginInfo);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishPage();
    }

    @Override
    public void setPresenter(ILoginDeviceContract.IPresenter presenter) {
        bindPresenter(presenter);
    }

    private ILoginDeviceContract.IPresenter presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        alive = false;
    }

    /**
     * Public setter used by setPresenter; login clicks depend on it having run first.
     */
    public void bindPresenter(ILoginDeviceContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return alive;
    }

    @Override
    public void showErrorToast(String errorMessage) {
        new ErrorSweetToast(this).setTitle(errorMessage).enableDefaultTimeout().show();
    }

    @Override
    public String getResourceString(@StringRes int resId) {
        return getString(resId);
    }

    @Override
    public void showLoading(String loadingMessage) {
        toast = new MaterialLoadingSweetToast(this).setTitle(loadingMessage);
        // Not cancelable, so the user cannot dismiss the spinner while a login is in progress.
        toast.setCancelable(false);
        toast.show();
    }

    @Override
    public void hideLoading() {
        // The null check lets this run when no loading toast was ever shown, and clearing the
        // field makes a second call do nothing.
        if (toast != null) {
            if (toast.isShowing()) {
                toast.dismiss();
            }
            toast = null;
        }
    }

    @Override
    public void showErrorCode(int userId) {
        // Passes the user id on to the AP Wi-Fi configuration page; finish then removes this login
        // page from the back stack.
        Intent intent = new Intent(this, APWifiConfigActivity.class);
        intent.putExtra("AP_LOGIN_USER_ID", userId);
        startActivity(intent);
        finish();
    }

    private void finishPage() {
        finish();
    }
}
