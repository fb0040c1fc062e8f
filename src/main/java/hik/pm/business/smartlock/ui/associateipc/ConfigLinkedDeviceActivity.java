/*
 * Lists the devices returned by GetAssociatedDeviceTask, each reduced to its first camera, and
 * lets the user pick one to link to the smart lock named by the BOX_SERIAL and SMARTLOCK_SERIAL
 * extras. Tapping an entry whose isEzvizDevice is true sends a MonitorDeviceInfo with platform 2
 * to the presenter at once. Tapping any other entry opens a keyboard dialog, whose confirm button
 * sends platform 1 with the typed password. The presenter answers through the view methods, which
 * use isForeground to decide whether to show a toast or dialog, and reads isAlive through
 * isActive.
 */
package hik.pm.business.smartlock.ui.associateipc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.ConfigLinkedDevicePresenter;
import hik.pm.business.smartlock.presenter.smartlock.IConfigLinkedDeviceContract;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.LinkedCameraInfo;
import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetAssociatedDeviceTask;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.sweetdialog.preset.ErrorSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关联设备通道页面
 *
 */
public class ConfigLinkedDeviceActivity extends BaseActivity implements IConfigLinkedDeviceContract.IConfigLinkedDeviceView {
    private TitleBar titleBar;
    private ListView channelListView;
    private View noDataView;
    private AssociatedChannelAdapter adapter;
    /**
     * The click listener indexes this list by list position, so it has to keep the same order and
     * length as the copy the adapter received.
     */
    private List<LinkedCameraInfo> linkedCameras = new ArrayList<>();
    /*选中的通道（不一定关联）*/
    private LinkedCameraInfo selectedCamera;
    private ConfigLinkedDevicePresenter presenter;
    private CustomKeyboardDialog keyboardDialog;
    private String boxSerial;
    private String smartLockSerial;
    /**
     * isForeground is true between onStart and onStop; isAlive is true from onCreate until
     * onDestroy.
     */
    private boolean isForeground;
    private boolean isAlive;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_sl_activity_config_linked_device);

        Intent  intent = getIntent();
        boxSerial = intent.getStringExtra("BOX_SERIAL");
        smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");

        isAlive = true;
        presenter = new ConfigLinkedDevicePresenter(this);
        presenter.execute(boxSerial, smartLockSerial);

        GetAssociatedDeviceTask task = new GetAssociatedDeviceTask();
        List<DeviceModel> devices = task.getAssociatedDevices();
        for (DeviceModel deviceModel : devices) {
            // Each device yields one entry built from its serial, its name and the first camera in
            // its list. get(0) needs a non-empty camera list, otherwise IndexOutOfBoundsException
            // ends onCreate.
            LinkedCameraInfo linkedCameraInfo = new LinkedCameraInfo();
            linkedCameraInfo.setDeviceSerial(deviceModel.getSerialNo());
            linkedCameraInfo.setDeviceName(deviceModel.getName());
            //只取第一个通道
            EZCameraInfo cameraInfo = deviceModel.getCameraList().get(0);
            linkedCameraInfo.setCameraNo(cameraInfo.getCameraNo());
            linkedCameraInfo.setCameraName(cameraInfo.getCameraName());
            linkedCameras.add(linkedCameraInfo);
        }

        // Called only after linkedCameras is filled, because the empty check and the adapter both
        // read it.
        showOpenBluetoothDialog();
    }

    private void showOpenBluetoothDialog(){
        initTitleBar();

        noDataView = findViewById(R.id.no_data_view);
        channelListView = (ListView) findViewById(R.id.channel_listview);

        // An empty list shows the no-data view in place of the list.
        if (linkedCameras.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
            channelListView.setVisibility(View.GONE);
        } else {
            channelListView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }

        // The adapter copies linkedCameras as it is now; later additions to the field would not
        // reach the rows.
        adapter = new AssociatedChannelAdapter(linkedCameras);
        channelListView.setAdapter(adapter);
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches linkedCameras because the adapter copied that list without
                // reordering it.
                selectedCamera = linkedCameras.get(position);
                // Ezviz entries go straight to the presenter. Other entries need a password first,
                // through keyboardDialog, which initPasswordDialog creates before any tap can be
                // delivered.
                if (selectedCamera.isEzvizDevice()) {
                    //萤石设备，不用输入密码
                    MonitorDeviceInfo monitorInfo = new MonitorDeviceInfo();
                    monitorInfo.setDeviceSerial(selectedCamera.getDeviceSerial());
                    monitorInfo.setDevicePlatform(2);
                    monitorInfo.setLinkedStatus(1);
                    presenter.linkDevice(monitorInfo);
                } else {
                    //其他设备需要输入密码
                    keyboardDialog.showDialog();
                }

            }
        });

        // keyboardDialog is created here, after the click listener is attached but before the user
        // can tap a row.
        initPasswordDialog();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setTitleRes(R.string.business_sl_kSelectChannel);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds the password view, turns the confirm button on or off as the text changes, and hands
     * the view and its edit text to a CustomKeyboardDialog that uses an ABC keyboard.
     */
    private void initPasswordDialog() {
        View passwordView = View.inflate(this, R.layout.business_sl_link_device_input_password_layout, null);
        final ResetEditText text = (ResetEditText) passwordView
                .findViewById(R.id.password_edit);
        final TextView confirmBtn = (TextView) passwordView.findViewById(R.id.confirm);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) confirmBtn
                .getLayoutParams();
        // Converts 10 dp to pixels, and adding 0.5 before the int cast rounds the result. With a
        // density of 2.625 this gives 26.25 + 0.5 = 26.75, so the margin is 26 px; with 1.5 it
        // gives 15.5, so 15 px.
        final int rightMargin = (int) (10 * getResources().getDisplayMetrics().density + 0.5);
        params.rightMargin = rightMargin;
        TextView cancelBtn = (TextView) passwordView.findViewById(R.id.cancel);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // keeps confirm disabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    // 设置按钮不可用
                    confirmBtn.setEnabled(false);
                    confirmBtn.setTextColor(ContextCompat.getColor(ConfigLinkedDeviceActivity.this, R.color.business_sl_btn_text_color_disable));
                } else {
                    confirmBtn.setEnabled(true);
                    confirmBtn.setTextColor(ContextCompat.getColor(ConfigLinkedDeviceActivity.this, R.color.business_sl_btn_text_color_normal));
                }
                params.rightMargin = rightMargin;
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed password is read before dismiss, because the dismiss listener below
                // clears the field.
                String password = text.getText().toString().trim();
                keyboardDialog.dismiss();

                MonitorDeviceInfo monitorInfo = new MonitorDeviceInfo();
                // selectedCamera is the entry from the most recent list tap, so confirm links
                // whichever row opened the dialog.
                monitorInfo.setDeviceSerial(selectedCamera.getDeviceSerial());
                monitorInfo.setDevicePlatform(1);
                monitorInfo.setPassword(password);
                monitorInfo.setLinkedStatus(1);
                presenter.linkDevice(monitorInfo);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardDialog.dismiss();
            }
        });
        keyboardDialog = new CustomKeyboardDialog(this);
        keyboardDialog.setPasswordView(passwordView);
        keyboardDialog.setEditText(text);
        keyboardDialog.setKeyboardType(KeyboardType.INPUTTYPE_ABC);
        keyboardDialog.setCanceledOnTouch(false);
        keyboardDialog.setBackKeyIntercept(true);
        keyboardDialog.setOnDismissListener(new CustomKeyboardDialog.OnDismissListener() {
            @Override
            public void onDismissed(String password) {
                // Clearing the field keeps a typed password from reappearing the next time the
                // dialog opens.
                if (text != null) {
                    text.getText().clear();
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, isActive returns false to the presenter.
        isAlive = false;
        presenter.start();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(String content) {
        super.showLoading4(content);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    /**
     * Does nothing; the presenter field is set in onCreate.
     */
    @Override
    public void setPresenter(IConfigLinkedDeviceContract.IConfigLinkedDevicePresenter presenter) {

    }

    @Override
    public void showAssociateSuccess() {
        // 提示关联成功，然后退出页面
        if (isForeground) {
            SweetToast successToast = new SuccessSweetToast(this).setTitle(getString(R.string.business_sl_kAssocicateSuccess));
            successToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            successToast.show();
        } else {
            finish();
        }

    }

    @Override
    public boolean isActive() {
        return isAlive;
    }

    @Override
    public void showErrorDialog(String errorCode, String errorMsg) {
        // An error that arrives while the page is stopped shows no dialog.
        if (isForeground) {
            new ErrorSweetDialog(this).setTitleText(errorCode).setDetailsText(errorMsg).setRightButtonTextRes(R.string.business_sl_kConfirm).show();
        }
    }

    @Override
    public void showMessage(String message) {
        showErrorToast(message);
    }

    @Override
    public void showErrorToast(String errorMsg) {
        SweetToast errorToast = new ErrorSweetToast(this).enableDefaultTimeout().setTitle(errorMsg);
        errorToast.show();
    }
}
