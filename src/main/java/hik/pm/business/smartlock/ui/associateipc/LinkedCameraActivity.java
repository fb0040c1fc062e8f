/*
 * Shows the camera linked to one smart lock, looked up in NetBoxDeviceStore by the BOX_SERIAL and
 * SMARTLOCK_SERIAL extras. From this page the user can unlink the camera, play its video, or open
 * ConfigLinkedDeviceActivity to choose a camera. On each onResume and each onCameraDataChanged
 * call from the presenter, refreshMonitorInfo re-reads the lock's MonitorDeviceInfo and resolves a
 * CameraModel, and updateLinkedView then switches between the linked panel and the link entry.
 * CameraModel carries a device serial in name, a device name in description, a camera name in
 * address and a camera number in type, and buildVideoInfo reads these back in that sense for the
 * video API from Gaia.
 */
package hik.pm.business.smartlock.ui.associateipc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.augustus.video.api.AugustusCameraInfo;
import hik.pm.business.augustus.video.api.AugustusInfo;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.model.task.smartlock.SendPlayCameraListTask;
import hik.pm.business.smartlock.presenter.smartlock.ILinkedCameraContract;
import hik.pm.business.smartlock.presenter.smartlock.LinkedCameraPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.device.model.CameraModel;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class LinkedCameraActivity extends BaseActivity implements ILinkedCameraContract.ILinkedCameraView {
    private TitleBar titleBar;
    private LinearLayout linkedLayout;
    private TextView lockNameTv;
    private ImageView linkedStatusIcon;
    private TextView linkedStatusTv;
    private Button cancelLinkBtn;
    private ImageView videoIcon;
    private TextView videoInfoTv;
    private ImageView videoArrowIcon;
    private LinearLayout videoLayout;
    private LinearLayout linkCameraLayout;
    private ImageView linkCameraIcon;
    private ILinkedCameraContract.ILinkedCameraPresenter presenter;
    private String boxSerial;
    private String smartLockSerial;
    /**
     * Stays null when the intent has no extras or the store has no lock for the two serials;
     * refreshMonitorInfo then leaves monitorInfo null, so only the link entry is shown.
     */
    private SmartLockDevice smartLockDevice;
    private MonitorDeviceInfo monitorInfo;
    private boolean isAlive;
    /**
     * Rebuilt by queryCameraModel on each refresh; null when no camera could be resolved for the
     * linked device.
     */
    private CameraModel cameraModel;
    private IAugustusVideoApi augustusVideoApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_sl_linkedcamera_activity);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boxSerial = bundle.getString("BOX_SERIAL");
            smartLockSerial = bundle.getString("SMARTLOCK_SERIAL");
            smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, smartLockSerial);
        }

        if (null != smartLockDevice) {
            monitorInfo = smartLockDevice.getMonitorDeviceInfo();
        }
        isAlive = true;
        presenter = new LinkedCameraPresenter(this);

        Gaia gaia = Gaia.getInstance();
        augustusVideoApi = gaia.getApi(IAugustusVideoApi.class);

        // Only finds the views and attaches listeners; onResume, which follows onCreate, fills in
        // their contents.
        showOpenBluetoothDialog();
    }

    private void showOpenBluetoothDialog() {
        initTitleBar();

        linkedLayout = (LinearLayout) findViewById(R.id.linkedcamerall);
        lockNameTv = (TextView) findViewById(R.id.lockname_tv);
        if (smartLockDevice != null) {
            lockNameTv.setText(smartLockDevice.getLockName());
        }
        linkedStatusIcon = (ImageView) findViewById(R.id.linked_status_icon);
        linkedStatusTv = (TextView) findViewById(R.id.tv_linked_status);
        cancelLinkBtn = (Button) findViewById(R.id.cancellink_btn);
        videoIcon = (ImageView) findViewById(R.id.linked_camera_video_icon);
        videoLayout = (LinearLayout) findViewById(R.id.videoll);
        videoInfoTv = (TextView) findViewById(R.id.tv_linked_camera_video_info);
        videoArrowIcon = (ImageView) findViewById(R.id.linked_camera_video_arrow_icon);

        linkCameraLayout = (LinearLayout) findViewById(R.id.lindcamerall);
        linkCameraIcon = (ImageView) findViewById(R.id.linkcameraiv);

        initListeners();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setRightVisible(false);
        titleBar.setTitleRes(R.string.business_sl_kLinkedDevice);
    }

    private void initListeners() {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cancelLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.unlinkCamera(boxSerial, smartLockSerial);
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video opens only for linked status 1 with a resolved camera. In every other case
                // the tap does nothing, which matches updateLinkedView hiding the arrow.
                if (monitorInfo.getLinkedStatus() == 1 && null != cameraModel) {
                    SendPlayCameraListTask sendPlayCameraListTask = new SendPlayCameraListTask();
                    // The camera is handed to SendPlayCameraListTask before the video page opens;
                    // onDestroy sends null through the same task.
                    sendPlayCameraListTask.sendPlayCameras(cameraModel);

                    openVideoPage();
                }
            }
        });

        linkCameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到配置关联通道页面
                Intent intent = new Intent(LinkedCameraActivity.this, ConfigLinkedDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BOX_SERIAL", boxSerial);
                bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }

    private void openVideoPage() {
        AugustusInfo augustusInfo = buildVideoInfo();

        // The cameras are set before the page starts, so the video page has its list when it
        // opens.
        augustusVideoApi.setPlayCameras(augustusInfo);

        augustusVideoApi.startVideoPage(this);
    }

    private AugustusInfo buildVideoInfo() {
        ArrayList<AugustusCameraInfo> augustusCameraInfos = new ArrayList<>();
        AugustusCameraInfo augustusCameraInfo = new AugustusCameraInfo();
        // Undoes the field mapping queryCameraModel uses: name goes to deviceSerial, description
        // to deviceName, type to cameraNo and address to cameraName.
        augustusCameraInfo.deviceSerial = cameraModel.getName();
        augustusCameraInfo.deviceName = cameraModel.getDescription();
        augustusCameraInfo.cameraNo = cameraModel.getType();
        augustusCameraInfo.cameraName = cameraModel.getAddress();
        // Only one camera is sent, so it takes position 0.
        augustusCameraInfo.position = 0;

        augustusCameraInfos.add(augustusCameraInfo);

        AugustusInfo augustusInfo = new AugustusInfo();
        augustusInfo.cameras = augustusCameraInfos;
        augustusInfo.directPlay = 0;

        return augustusInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing first and then updating the view means a link made in
        // ConfigLinkedDeviceActivity appears as soon as this page returns.
        refreshMonitorInfo();
        updateLinkedView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        new SendPlayCameraListTask().sendPlayCameras(null);

        if (null != presenter) {
            presenter.start();
        }

    }

    @Override
    public void setPresenter(ILinkedCameraContract.ILinkedCameraPresenter presenter) {

    }

    @Override
    public String getStringById(@StringRes int id) {
        return getString(id);
    }

    @Override
    public void showLoading(String content) {
        super.showLoading4(content);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void onCameraDataChanged() {
        //刷新页面
        refreshMonitorInfo();
        updateLinkedView();
    }

    private void refreshMonitorInfo() {
        // Reads the current MonitorDeviceInfo from the stored lock object rather than keeping the
        // one taken in onCreate. Because cameraModel is derived from monitorInfo, it is re-queried
        // right after.
        monitorInfo = smartLockDevice != null ? smartLockDevice.getMonitorDeviceInfo() : null;
        cameraModel = queryCameraModel();
    }

    private void updateLinkedView() {
        // Four outcomes. A null monitorInfo shows the link entry. Status 1 with a camera shows the
        // camera name and the arrow. Status 1 without a camera shows the channel-failure text. Any
        // other status shows the connection-failure text.
        if (null != monitorInfo) {
            //关联通道 可能有3种状态：
            //1、关联设备连接失败的提示
            //2、关联通道获取失败的提示
            //3、正常显示关联通道
            linkedLayout.setVisibility(View.VISIBLE);
            linkCameraLayout.setVisibility(View.GONE);

            //关联状态
            linkedStatusIcon.setImageResource(R.mipmap.business_sl_list_link_bg);
            linkedStatusTv.setText(getString(R.string.business_sl_kAssociated));
            if (monitorInfo.getLinkedStatus() == 1) {
                if (null != cameraModel) {
                    //关联通道
                    videoIcon.setImageResource(R.mipmap.business_sl_list_camera_bg);
                    videoInfoTv.setText(cameraModel.getAddress());
                    videoArrowIcon.setVisibility(View.VISIBLE);
                } else {
                    //关联通道信息为空
                    videoIcon.setImageResource(R.mipmap.business_sl_list_abnormal_bg);
                    videoArrowIcon.setVisibility(View.INVISIBLE);
                    videoInfoTv.setText(getString(R.string.business_sl_kGetLinkedChannelFailed));
                }
            } else {
                //未连接设备
                videoIcon.setImageResource(R.mipmap.business_sl_list_abnormal_bg);
                videoArrowIcon.setVisibility(View.INVISIBLE);
                videoInfoTv.setText(getString(R.string.business_sl_kNetBoxConnectAssociatedDeviceFail));
            }
        } else {
            //没有关联设备信息，显示关联入口
            linkedLayout.setVisibility(View.GONE);
            linkCameraLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isActive() {
        return isAlive;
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

    /**
     * Tries two lookups. First, the linked serial as a device of its own, using its first camera.
     * If that device is unknown, the box device, choosing the camera whose index matches this
     * lock's position among the locks linked to that serial.
     */
    private CameraModel queryCameraModel() {
        if (null == monitorInfo) {
            return null;
        }
        // 先根据关联设备序列号查询
        String linkedDeviceSerial = monitorInfo.getDeviceSerial();
        GetDeviceBySerialTask deviceBySerialTask = new GetDeviceBySerialTask();
        DeviceModel associatedModel = deviceBySerialTask.getDeviceBySerial(linkedDeviceSerial);
        if (null != associatedModel) {
            List<EZCameraInfo> deviceCameras = associatedModel.getCameraList();
            // When the linked device is found but has no cameras, the result is null and the box
            // fallback is not tried.
            if (null == deviceCameras || deviceCameras.isEmpty()) {
                return null;
            }
            CameraModel cameraModel = new CameraModel();
            cameraModel.setName(linkedDeviceSerial);
            cameraModel.setDescription(associatedModel.getName());
            cameraModel.setAddress(deviceCameras.get(0).getCameraName());
            cameraModel.setType(deviceCameras.get(0).getCameraNo());

            return cameraModel;
        } else {
            // 查询不到时，根据智能锁在关联列表中的索引，从网盒设备的通道列表中取
            associatedModel = deviceBySerialTask.getDeviceBySerial(boxSerial);
            if (null != associatedModel) {
                List<SmartLockDevice> linkedSmartLockDevices = NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(linkedDeviceSerial);

                int cameraIndex = -1;
                // 找到设备锁对应的cameraindex
                if (null != linkedSmartLockDevices) {
                    for (int i = 0; i < linkedSmartLockDevices.size(); i++) {
                        SmartLockDevice linkedSmartLockDevice = linkedSmartLockDevices.get(i);

                        // The first lock whose serial matches this page's lock sets the index;
                        // later duplicates are ignored.
                        if (smartLockSerial.equals(linkedSmartLockDevice.getLockSerialNo())) {
                            cameraIndex = i;
                            break;
                        }
                    }
                }

                if (cameraIndex != -1) {
                    List<EZCameraInfo> deviceCameras = associatedModel.getCameraList();
                    // An index at or past the end of the box's camera list gives null; for
                    // example, index 2 with only 2 cameras.
                    if (null == deviceCameras || deviceCameras.size() <= cameraIndex) {
                        return null;
                    }

                    CameraModel cameraModel = new CameraModel();
                    // The camera comes from the box's list, so the name is the box serial. The
                    // video page gets that serial.
                    cameraModel.setName(boxSerial);
                    cameraModel.setDescription(associatedModel.getName());
                    cameraModel.setAddress(deviceCameras.get(cameraIndex).getCameraName());
                    cameraModel.setType(deviceCameras.get(cameraIndex).getCameraNo());

                    return cameraModel;
                }
            }


            // Reached when the box device is unknown, or when this lock is not in the list for the
            // linked serial.
            return null;
        }

    }
}
