/*
 * Screen for picking a Wi-Fi network and password and sending them through the presenter's
 * configWifi, using the login user id passed as AP_LOGIN_USER_ID. Tapping choose asks the
 * presenter for a Wi-Fi list for that id, which appears in an overlay. Picking an entry fills the
 * read-only SSID field and closes the overlay. The item click and the password watcher share one
 * rule for the save button: enabled once a network is picked and either its channel is 0 or a
 * password is typed. Closing the screen or a successful config logs the id out and resets it to
 * -1.
 */
package hik.pm.service.network.config.ui.ap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.domain.model.APWifi;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.external.NetworkConfigParam;
import hik.pm.service.network.config.external.OnNetworkConfigListener;
import hik.pm.service.network.config.presentation.ap.APWifiConfigPresenter;
import hik.pm.service.network.config.presentation.ap.IAPWifiConfigContract;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.service.network.config.ui.wifi.WifiConnectActivity;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.sweettoast.preset.WarningSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;

import java.util.ArrayList;
import java.util.List;

public class APWifiConfigActivity extends BaseActivity implements IAPWifiConfigContract.IView {

    private IAPWifiConfigContract.IPresenter presenter;

    private EditText ssidEdit;
    private TextView chooseText;
    private LinearLayout wifiLayout;
    private View maskView;
    private ListView wifiListView;
    private WifiListAdapter wifiAdapter;
    private ResetEditText passwordEdit;
    private Button saveButton;

    private SweetToast toast;

    /**
     * Feeds the overlay's list view; showWifiList fills it and every overlay close empties it.
     */
    private List<APWifi> wifiList;
    private boolean isActive;
    /**
     * Null until a list entry is picked; before that the password watcher does nothing.
     */
    private APWifi selectedWifi;
    /**
     * -1 means no login is held. It is the default when the extra is missing and the value after
     * logout.
     */
    private int selectedUserId = -1;

    @Override
    public void setPresenter(IAPWifiConfigContract.IPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_nc_ap_wifi_config_activity);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra leaves -1.
            selectedUserId = extras.getInt("AP_LOGIN_USER_ID", -1);
        }

        isActive = true;
        // Created before initViews because the adapter is built from it.
        wifiList = new ArrayList<>();
        initViews();

        new APWifiConfigPresenter(this);
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        titleBar.setTitle(getString(R.string.service_nc_kWiFiConfig));
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void initViews() {
        ssidEdit = findViewById(R.id.ssid);
        // A null key listener stops the keyboard from editing the SSID, so it changes only by
        // picking from the list.
        ssidEdit.setKeyListener(null);

        chooseText = findViewById(R.id.choose);
        chooseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadWifiList(selectedUserId);
            }
        });

        wifiLayout = findViewById(R.id.wifi_layout);
        wifiLayout.setVisibility(View.GONE);

        maskView = findViewById(R.id.mask_view);
        // Tapping outside the list closes the overlay and drops the loaded entries, so the next
        // load starts empty.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiLayout.setVisibility(View.GONE);
                wifiList.clear();
                wifiAdapter.notifyDataSetChanged();
            }
        });

        wifiListView = findViewById(R.id.wifi_listview);
        wifiAdapter = new WifiListAdapter(this, wifiList);
        wifiListView.setAdapter(wifiAdapter);
        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking a network with channel 6 while the password is empty disables
                // save until text is typed; picking one with channel 0 enables save even with no
                // password.
                selectedWifi = wifiList.get(position);
                ssidEdit.setText(selectedWifi.getSsid());
                chooseText.setText(getString(R.string.service_nc_kTapToEdit));
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password) && selectedWifi.getChannel() != 0) {
                    // 加密wifi，密码为空
                    saveButton.setEnabled(false);
                } else {
                    // 不加密wifi，获取密码正常
                    saveButton.setEnabled(true);
                }
                wifiLayout.setVisibility(View.GONE);
                wifiList.clear();
                wifiAdapter.notifyDataSetChanged();
            }
        });

        passwordEdit = findViewById(R.id.password);
        saveButton = findViewById(R.id.save_btn);
        // Disabled until a network is picked.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                // selectedWifi is always set when save is enabled, since only the item click or
                // the watcher with a non-null selection turns it on.
                presenter.configWifi(selectedUserId, selectedWifi, password);
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ignores typing before any selection and for channel-0 networks; for those, the
                // state set at selection stays.
                if (selectedWifi != null && selectedWifi.getChannel() != 0) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        saveButton.setEnabled(true);
                    } else {
                        saveButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    public void bindPresenter(IAPWifiConfigContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void showErrorToast(String errorMessage) {
        new ErrorSweetToast(this).setTitle(errorMessage)
                .enableDefaultTimeout()
                .setCancelableOnTouchOutside(true)
                .show();
    }

    @Override
    public String getResourceString(@StringRes int res) {
        return getString(res);
    }

    @Override
    public void showLoading(String message) {
        toast = new MaterialLoadingSweetToast(this).setTitle(message);
        toast.setCancelable(false);
        toast.show();
    }

    @Override
    public void hideLoading() {
        if (toast != null) {
            if (toast.isShowing()) {
                toast.dismiss();
            }
            toast = null;
        }
    }

    @Override
    public void showEmptyView() {
        new WarningSweetToast(this).setTitleRes(R.string.service_nc_kAPConfigNoWiFi)
                .setCancelableOnTouchOutside(true)
                .setCancelableByBack(true)
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public void showWifiList(List<APWifi> apWifiList) {
        // Appends to whatever is already in the list; the mask tap and the item click both clear
        // it when they close the overlay.
        wifiList.addAll(apWifiList);
        wifiAdapter.notifyDataSetChanged();
        wifiLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfigSuccess() {
        // Logs out first and resets the id, so a later close() does not log out again with the
        // same id.
        presenter.logout(selectedUserId);
        selectedUserId = -1;
        //提示有网络连接的情况
        if (NetworkConfigApi.getInstance().isConnecting()) {
            // The listener is told true only after the toast is dismissed; this branch does not
            // call finish() itself.
            SuccessSweetToast successSweetToast = new SuccessSweetToast(this);
            successSweetToast.setTitleRes(R.string.service_nc_kConfigSucceed);
            successSweetToast.enableDefaultTimeout();
            successSweetToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
                    if (param != null) {
                        OnNetworkConfigListener listener = param.getNetworkConfigListener();
                        if (listener != null) {
                            listener.onConfigResult(APWifiConfigActivity.this, true);
                        }
                    }
                }
            });
            successSweetToast.show();
        } else {    //当前未连接网络的弹窗，手动选择连接wi-fi
            WifiConnectActivity.startConnectFailed(this);
            finish();
        }
    }

    private void close() {
        // Logs out with whatever id is current: -1 if none was passed in or after a successful
        // config.
        presenter.logout(selectedUserId);
        selectedUserId = -1;
        finish();
    }
}
