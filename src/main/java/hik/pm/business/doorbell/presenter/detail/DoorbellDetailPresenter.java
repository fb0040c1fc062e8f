/*
 * Drives a doorbell detail screen. execute looks up the doorbell by serial number and builds its
 * alarm, network and TF-card helpers. queryTFCardStatus then runs those helpers together and fills
 * the view with the IP address and TF-card text. execute must run first; until it finds a
 * doorbell, queries and video starts do nothing and the name is empty. Running queries are held in
 * one CompositeDisposable that start clears, and live and playback both open the shared video page
 * for the device's first camera.
 */
package hik.pm.business.doorbell.presenter.detail;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.augustus.video.api.AugustusCameraInfo;
import hik.pm.business.augustus.video.api.AugustusInfo;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.business.doorbell.R;
import hik.pm.business.doorbell.util.ActivityUtil;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.business.doorbell.alarm.AlarmControlBusiness;
import hik.pm.service.business.doorbell.net.NetBusiness;
import hik.pm.service.business.doorbell.tfcard.TFCardBusiness;
import hik.pm.service.data.doorbell.constant.DoorbellConstant;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.data.doorbell.store.DoorbellManager;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DoorbellDetailPresenter implements IDoorbellDetailContract.IDoorbellDetailPresenter {
    private IDoorbellDetailContract.IDoorbellDetailView view;

    private Doorbell doorbell;
    private String deviceSerial;
    //业务处理
    private AlarmControlBusiness alarmControlBusiness;
    private NetBusiness netBusiness;
    private TFCardBusiness tfCardBusiness;

    /**
     * Holds status-query subscriptions so start can cancel any still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public DoorbellDetailPresenter(IDoorbellDetailContract.IDoorbellDetailView view) {
        this.view = view;
    }

    @Override
    public void execute(Object... objs) {
        // objs[0] must be the serial as a String; another type throws ClassCastException, and an
        // empty array throws ArrayIndexOutOfBoundsException.
        deviceSerial = (String) objs[0];
        // The helpers below are built from this result even if it is null; queryTFCardStatus and
        // startVideo check the field before using them.
        doorbell = DoorbellManager.getInstance().getDoorbellBySerialNo(deviceSerial);
        alarmControlBusiness = new AlarmControlBusiness(doorbell);
        netBusiness = new NetBusiness(doorbell);
        tfCardBusiness = new TFCardBusiness(doorbell);
    }

    @Override
    public void start() {
        if (disposables != null) {
            // clear disposes the current subscriptions but keeps the container usable, so later
            // queries can still be added.
            disposables.clear();
        }

        //清空Activity集合
        ActivityUtil.getInstance().clearActivities();
    }

    @Override
    public void queryTFCardStatus() {
        if (doorbell == null) {
            return;
        }
        // zip emits once, after each of the three loads has given one value; if any load errors,
        // the error consumer runs instead.
        io.reactivex.disposables.Disposable disposable = Observable.zip(alarmControlBusiness.loadArmingStatus(), netBusiness.fetchIpAddress(), tfCardBusiness.loadTFCardStatus(), new Function3<Boolean, String, DoorbellConstant.TFCARD_STATUS, Doorbell>() {
            @Override
            public Doorbell apply(Boolean armingStatus, String ipAddress, DoorbellConstant.TFCARD_STATUS tfCardStatus) throws Exception {
                //此处不使用其中参数，只是为了同步
                return doorbell;

            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable dispsable) throws Exception {
                // The later subscribeOn(mainThread) decides where doOnSubscribe runs, so the
                // loading indicator is shown on the main thread while the three loads still
                // subscribe on io.
                view.showLoading("");
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Doorbell>() {
            @Override
            public void accept(Doorbell doorbell) throws Exception {
                // A result arriving after the screen has gone is dropped without touching the
                // view.
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.resetView();

                    // Stays on the unknown text when the status is null or no view model's status
                    // string equals the enum's toString; the first match wins.
                    int tfCardTextResId = R.string.business_doorbell_kTFCardUnknown;
                    DoorbellConstant.TFCARD_STATUS tfCardStatus = doorbell.getTFCardStatus();
                    if (tfCardStatus != null) {
                        for (hik.pm.business.doorbell.constant.DoorbellConstant.TFCARD_STATUS_VIEW_MODEL statusModel : hik.pm.business.doorbell.constant.DoorbellConstant.TFCARD_STATUS_VIEW_MODEL.values()) {
                            if (statusModel.getStatus().equals(tfCardStatus.toString())) {
                                tfCardTextResId = statusModel.getTextResId();
                                break;
                            }
                        }
                    }
                    String tfCardText = view.getContext().getString(tfCardTextResId);
                    // The parameter shadows the field but is the same object, since apply returns
                    // the field.
                    view.showDeviceStatus(DoorbellDetailPresenter.this.doorbell.getIPAddress(), tfCardText);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.resetView();
                    // ErrorManager turns any failure into a message for display.
                    String errorString = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                    view.showError(errorString);
                }
            }
        });
        // Tracked so a later start cancels this query if it is still running.
        disposables.add(disposable);
    }

    @Override
    public void startLiveVideo() {
        startVideo(false);
    }

    @Override
    public void startPlaybackVideo() {
        startVideo(true);
    }

    @Override
    public String getDeviceName() {
        if (doorbell != null) {
            return doorbell.getEzvizDevice().getName();
        }
        // Empty when execute found no doorbell.
        return "";
    }

    private void startVideo(boolean isToPlayback) {
        if (doorbell == null) {
            return;
        }
        DeviceModel deviceModel = doorbell.getEzvizDevice();
        List<EZCameraInfo> cameraInfoList = deviceModel.getCameraList();
        // Without a camera, no video page opens and the view is not told.
        if (cameraInfoList == null || cameraInfoList.isEmpty()) {
            return;
        }

        AugustusCameraInfo cameraInfo = new AugustusCameraInfo();
        cameraInfo.deviceSerial = deviceModel.getSerialNo();
        cameraInfo.deviceName = deviceModel.getName();
        // Only the first camera is passed on, at position 0, with the device name as its camera
        // name.
        cameraInfo.cameraNo = cameraInfoList.get(0).getCameraNo();
        cameraInfo.cameraName = deviceModel.getName();
        cameraInfo.position = 0;
        List<AugustusCameraInfo> cameraInfoArrayList = new ArrayList<>();
        cameraInfoArrayList.add(cameraInfo);
        AugustusInfo augustusInfo = new AugustusInfo();
        augustusInfo.cameras = cameraInfoArrayList;
        // The video page opens on live view; its playback tab is chosen there (AugustusInfo has
        // no page type).
        //视频预览接口落地
        Gaia.getInstance();
        IAugustusVideoApi api = Gaia.getApi(IAugustusVideoApi.class);
        // When getApi gives null, no page opens.
        if (api != null) {
            api.setPlayCameras(augustusInfo);
            api.startVideoPage(view.getContext());
        }
    }
}
